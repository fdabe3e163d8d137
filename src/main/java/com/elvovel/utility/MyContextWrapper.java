/*
 * Gives an activity a base context whose resources, locale and layout direction follow a chosen
 * language, by copying the current configuration and building a new context from it. A null locale
 * leaves the context and the default locale as they were.
 */
package com.elvovel.utility;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives an activity a base context whose resources and layout direction follow the app's
 * language.
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (locale != null) {
            // Locale.setDefault changes the default for the whole process, so number and date
            // formatting elsewhere follow the chosen language too.
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            context = context.createConfigurationContext(configuration);
        }
        return new MyContextWrapper(context);
    }
}
