/*
 * Empty package-private class with no fields or methods.
 */
package com.dorromex.qxun.ui.main.message.complain;

class TouSuBean {
}
