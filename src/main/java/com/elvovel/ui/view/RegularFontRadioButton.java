/*
 * Radio button whose label font is chosen in every constructor right after super: App's Arabic
 * font when App.isArabicLanguage() returns true, otherwise App's regular font. The one-argument
 * setTypeface is used, so no bold or other style flag is requested, and the check runs only when
 * the button is built.
 */
package com.elvovel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.elvovel.App;

public class RegularFontRadioButton extends RadioButton {

    public RegularFontRadioButton(Context context) {
        super(context);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar);
        } else {
            setTypeface(App.app_font_regular);
        }
    }

    public RegularFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar);
        } else {
            setTypeface(App.app_font_regular);
        }
    }

    public RegularFontRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar);
        } else {
            setTypeface(App.app_font_regular);
        }
    }
}
