/*
 * Checks the language rule App applies at start and again in onConfigurationChanged. Without a
 * saved choice, the device's language is followed but never saved. A saved language is reapplied,
 * and an unknown saved one becomes English and is saved over.
 */
package com.elvovel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.elvovel.constants.Constants;
import com.elvovel.utility.MyUtils;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** App.onCreate's language rule; onConfigurationChanged runs the same rule again. */
@RunWith(RobolectricTestRunner.class)
public class AppLanguageTest {

    /**
     * Reruns the rule through onConfigurationChanged with the current configuration and returns
     * the language App then holds.
     */
    private static String rerun() {
        Application app = RuntimeEnvironment.getApplication();
        app.onConfigurationChanged(app.getResources().getConfiguration());
        return App.locale.getLanguage();
    }

    @Test
    @Config(qualifiers = "ar")
    public void withNoSavedLanguageTheDevicesIsFollowedButNotSaved() {
        assertEquals(Constants.IS_ARABIC, App.locale.getLanguage());
        assertEquals("", MyUtils.getString(Constants.LANGUAGE));

        // With nothing saved the rule falls back to the default locale; French is not one of the
        // app's languages, so the result is English, and it is still not saved.
        Locale.setDefault(Locale.FRENCH);
        assertEquals(Constants.IS_ENGLISH, rerun());
        assertEquals("", MyUtils.getString(Constants.LANGUAGE));
    }

    @Test
    public void savedLanguageIsReappliedAndAnUnknownOneBecomesEnglish() {
        assertEquals(Constants.IS_ENGLISH, App.locale.getLanguage());

        MyUtils.putString(Constants.LANGUAGE, Constants.IS_ARABIC);
        assertEquals(Constants.IS_ARABIC, rerun());

        // "fr" is an unknown saved value: the rerun gives English and replaces the saved value
        // with English.
        MyUtils.putString(Constants.LANGUAGE, "fr");
        assertEquals(Constants.IS_ENGLISH, rerun());
        assertEquals(Constants.IS_ENGLISH, MyUtils.getString(Constants.LANGUAGE));
    }
}
