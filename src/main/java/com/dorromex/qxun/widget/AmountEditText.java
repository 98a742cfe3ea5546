/*
 * An EditText set up for money amounts: a decimal number keyboard plus a CashierInputFilter that
 * refuses invalid edits.
 */
package com.dorromex.qxun.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A money amount field: digits, one dot and at most two decimals (CashierInputFilter).
 */
public class AmountEditText extends EditText {

    public AmountEditText(Context context) {
        this(context, null);
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        // Passing the platform editTextStyle keeps the default EditText look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // setFilters replaces every filter, including any maxLength given in the layout XML.
        setFilters(new InputFilter[]{new CashierInputFilter()});
    }
}
