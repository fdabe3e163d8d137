/*
 * Editable text field that picks its typeface during construction in each of its three
 * constructors: App's Arabic font when App.isArabicLanguage() returns true, otherwise App's
 * regular font. The choice is made once, after super, so a later language change does not affect
 * fields already built.
 */
package com.elvovel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.elvovel.App;

public class RegularFontEditText extends EditText {

    public RegularFontEditText(Context context) {
        super(context);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar);
        } else {
            setTypeface(App.app_font_regular);
        }
    }

    public RegularFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar);
        } else {
            setTypeface(App.app_font_regular);
        }
    }

    public RegularFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar);
        } else {
            setTypeface(App.app_font_regular);
        }
    }
}
