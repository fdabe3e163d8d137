/*
 * Checks where SplashScreen leads after its delay: to the language picker MainActivity when no
 * language is stored, and to Home when one is. runSplash advances the main looper in two steps.
 * Nothing may be started by 2.9 s, and the splash must be finishing by 3.1 s, which pins the delay
 * between those two times.
 */
package com.elvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvovel.Activity.Home;
import com.elvovel.Activity.MainActivity;
import com.elvovel.constants.Constants;
import com.elvovel.utility.MyUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SplashScreen runSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void firstLaunchLeadsToLanguagePicker() {
        // Precondition: a fresh test has no stored language, and reading the key returns the empty
        // string.
        assertEquals("", MyUtils.getString(Constants.LANGUAGE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(runSplash()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedLanguageLeadsToHome() {
        MyUtils.putString(Constants.LANGUAGE, Constants.IS_ARABIC);
        assertEquals(Home.class.getName(),
                shadowOf(runSplash()).getNextStartedActivity().getComponent().getClassName());
    }
}
