/*
 * Loads five typefaces from the app's asset folder in the constructor and exposes them as public
 * fields for callers to read. Since all five are created up front, building one object reads every
 * font file even if a caller needs only one.
 */
package com.elvovel.utility;

import android.content.Context;
import android.graphics.Typeface;

public class CustomFont {

    public Typeface font_regular, font_bold, font_light, font_medium, font_ar;

    public CustomFont(Context context) {
        font_regular = Typeface.createFromAsset(context.getAssets(), "MyriadPro-Regular.otf");
        font_bold = Typeface.createFromAsset(context.getAssets(), "MyriadPro-Bold.otf");
        font_light = Typeface.createFromAsset(context.getAssets(), "MyriadPro-It.otf");
        font_medium = Typeface.createFromAsset(context.getAssets(), "MyriadPro-Semibold.otf");
        font_ar = Typeface.createFromAsset(context.getAssets(), "GE_Thameen_DemiBold.otf");
    }
}
