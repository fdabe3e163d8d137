/*
 * Text view that applies a bold typeface as soon as it is built, whichever of the three standard
 * constructors inflation or code uses: App's Arabic font when App.isArabicLanguage() returns true,
 * otherwise App's bold font. Each constructor calls super first so the view exists before
 * setTypeface runs, then repeats the same language check with Typeface.BOLD.
 */
package com.elvovel.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.elvovel.App;

public class BoldFontTextView extends AppCompatTextView {

    public BoldFontTextView(Context context) {
        super(context);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar, Typeface.BOLD);
        } else {
            setTypeface(App.app_font_bold, Typeface.BOLD);
        }
    }

    public BoldFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar, Typeface.BOLD);
        } else {
            setTypeface(App.app_font_bold, Typeface.BOLD);
        }
    }

    public BoldFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (App.isArabicLanguage()) {
            setTypeface(App.app_font_ar, Typeface.BOLD);
        } else {
            setTypeface(App.app_font_bold, Typeface.BOLD);
        }
    }
}
