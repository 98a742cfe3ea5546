package com.dorromex.qxun.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits and one dot, at most two decimals, no leading dot; a change that would
 * break that is refused.
 */
public class CashierInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole text as it would be after the edit. "12.3" with "4" typed at the end gives
        // "12.34".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the edit; returning the replaced span leaves the field unchanged. "12.345"
        // and ".5" fail, "12." passes, and empty passes so everything can be deleted.
        return result.isEmpty() || result.matches("\\d+(\\.\\d{0,2})?") ? null : dest.subSequence(dstart, dend);
    }
}
