/*
 * Text view that sets App's regular typeface after super in each of its three constructors; unlike
 * the other regular-font views it makes no language check, so the Arabic font is never applied
 * here.
 */
package com.elvovel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elvovel.App;

public class RegularFontPageTextview extends TextView {

    public RegularFontPageTextview(Context context) {
        super(context);
        setTypeface(App.app_font_regular);
    }

    public RegularFontPageTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(App.app_font_regular);
    }

    public RegularFontPageTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(App.app_font_regular);
    }
}
