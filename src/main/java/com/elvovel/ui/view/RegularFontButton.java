/*
 * Button that sets its typeface in every constructor, right after super: App's Arabic font when
 * App.isArabicLanguage() returns true, otherwise App's regular font. The one-argument setTypeface
 * is used here, so no style flag such as bold is passed, unlike the bold text view.
 */
package com.elvovel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.elvovel.App;

public class RegularFontButton extends Button {

    public RegularFontButton(Context context) {
        super(context);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar);
        } else {
            setTypeface(App.app_font_regular);
        }
    }

    public RegularFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar);
        } else {
            setTypeface(App.app_font_regular);
        }
    }

    public RegularFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar);
        } else {
            setTypeface(App.app_font_regular);
        }
    }
}
