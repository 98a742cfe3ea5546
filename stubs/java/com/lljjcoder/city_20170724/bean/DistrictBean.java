// Stand-in for CityPicker's DistrictBean: a district. The stand-in's data stop at cities, so the
// listener gets null for it.
package com.lljjcoder.city_20170724.bean;

public class DistrictBean {
}
