/*
 * Plain text view that sets its typeface in each of its three constructors once super has run:
 * App's Arabic font if App.isArabicLanguage() returns true, otherwise App's regular font. No style
 * flag is passed, and the language is checked only at construction time.
 */
package com.elvovel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elvovel.App;

public class RegularFontTextView extends TextView {

    public RegularFontTextView(Context context) {
        super(context);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar);
        } else {
            setTypeface(App.app_font_regular);
        }
    }

    public RegularFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar);
        } else {
            setTypeface(App.app_font_regular);
        }
    }

    public RegularFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar);
        } else {
            setTypeface(App.app_font_regular);
        }
    }
}
