// Stand-in for CityPicker (city_20170724)'s CityPickerView: show() puts up an
// android.app.AlertDialog with two NumberPickers, province and city, read from the data file
// cities.txt beside this class on the classpath; "确定" calls onSelected(province, city, null),
// "取消" calls onCancel(). Look-only settings without a NumberPicker counterpart (visible item
// count, item padding, district wheel) are only accepted.
package com.lljjcoder.city_20170724;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    private final Builder options;
    private final List<ProvinceBean> provinces = loadProvinces();
    private OnCityItemClickListener listener;
    private AlertDialog dialog;

    private CityPickerView(Builder options) {
        this.options = options;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the picker; while it is showing, a further call does nothing. */
    public void show() {
        if (dialog != null && dialog.isShowing()) return;
        Context context = options.context;
        final NumberPicker provincePicker = wheel(context, options.provinceCyclic);
        final NumberPicker cityPicker = wheel(context, options.cityCyclic);
        String[] provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinceNames.length; i++) provinceNames[i] = provinces.get(i).getName();
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(provinceNames.length - 1);
        provincePicker.setDisplayedValues(provinceNames);
        int provinceIndex = indexOf(provinceNames, options.province);
        provincePicker.setValue(provinceIndex);
        fillCities(cityPicker, provinces.get(provinceIndex), options.city);
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                fillCities(cityPicker, provinces.get(newVal), null));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        row.addView(provincePicker, half);
        row.addView(cityPicker, new LinearLayout.LayoutParams(half));

        dialog = new AlertDialog.Builder(context)
                .setTitle(options.title)
                .setView(row)
                .setPositiveButton("确定", (d, which) -> {
                    ProvinceBean province = provinces.get(provincePicker.getValue());
                    CityBean city = province.getCityList().get(cityPicker.getValue());
                    if (listener != null) listener.onSelected(province, city, null);
                })
                .setNegativeButton("取消", (d, which) -> {
                    if (listener != null) listener.onCancel();
                })
                .setOnCancelListener(d -> {
                    if (listener != null) listener.onCancel();
                })
                .create();
        dialog.show();
        if (options.confirmTextColor != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(options.confirmTextColor));
        }
    }

    private NumberPicker wheel(Context context, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(cyclic);
        if (options.textSize > 0) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    options.textSize, context.getResources().getDisplayMetrics()));
        }
        if (options.textColor != null) picker.setTextColor(options.textColor);
        return picker;
    }

    private static void fillCities(NumberPicker cityPicker, ProvinceBean province, String preferred) {
        String[] names = new String[province.getCityList().size()];
        for (int i = 0; i < names.length; i++) names[i] = province.getCityList().get(i).getName();
        // Displayed values must never be shorter than the range, so clear them before resizing.
        cityPicker.setDisplayedValues(null);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(names.length - 1);
        cityPicker.setDisplayedValues(names);
        cityPicker.setValue(indexOf(names, preferred));
    }

    /** Index of the first name that starts with the wanted one ("山东" finds "山东省"), else 0. */
    private static int indexOf(String[] names, String wanted) {
        if (wanted == null || wanted.isEmpty()) return 0;
        for (int i = 0; i < names.length; i++) {
            if (names[i].startsWith(wanted)) return i;
        }
        return 0;
    }

    /** Reads "省: 市, 市" lines; '#' starts a comment line. */
    private static List<ProvinceBean> loadProvinces() {
        List<ProvinceBean> result = new ArrayList<>();
        // The library reads the province and city data bundled in its own assets; this stub needs
        // a cities.txt resource beside this class and throws if it is absent or unreadable,
        // already on build(), because loadProvinces runs as a field initializer.
        InputStream in = CityPickerView.class.getResourceAsStream("cities.txt");
        if (in == null) throw new IllegalStateException("cities.txt is missing beside CityPickerView");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int colon = line.indexOf(':');
                if (line.isEmpty() || line.startsWith("#") || colon < 0) continue;
                ProvinceBean province = new ProvinceBean(line.substring(0, colon).trim());
                for (String city : line.substring(colon + 1).split(",")) {
                    if (!city.trim().isEmpty()) province.getCityList().add(new CityBean(city.trim()));
                }
                if (!province.getCityList().isEmpty()) result.add(province);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read cities.txt", e);
        }
        return result;
    }

    public static class Builder {

        private final Context context;
        private int textSize;
        private Integer textColor;
        private String title;
        private String province;
        private String city;
        private String confirmTextColor;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** The province shown first (matched by its name's start). */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        /** The city shown first (matched by its name's start). */
        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        /** The stand-in's data hold provinces and cities only, so it always shows just those. */
        public Builder onlyShowProvinceAndCity(boolean only) {
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}
