/*
 * Stand-in for EditTextPassword (com.marlonmafra.android.widget), which can't be had here: Maven
 * Central does not serve it. Written from the app's calls, which only read getText(). An EditText
 * whose input is a hidden password (unless the layout gives another password input type).
 */
package com.marlonmafra.android.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextPassword extends EditText {

    public EditTextPassword(Context context) {
        this(context, null);
    }

    public EditTextPassword(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextPassword(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int variation = getInputType() & InputType.TYPE_MASK_VARIATION;
        if (variation != InputType.TYPE_TEXT_VARIATION_PASSWORD
                && variation != InputType.TYPE_NUMBER_VARIATION_PASSWORD
                && variation != InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
