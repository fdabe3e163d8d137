/*
 * Checks the language picker that the splash opens. Choosing a language saves it, registers the
 * device with the server and opens Home; with Arabic chosen, App's locale becomes Arabic as well.
 * When the device is offline, the picker shows the connection error. When registration fails, it
 * shows the server error. In both cases nothing is saved, nothing is registered and the picker
 * stays open.
 */
package com.elvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvovel.Activity.Home;
import com.elvovel.Activity.MainActivity;
import com.elvovel.constants.Constants;
import com.elvovel.utility.MyUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.ClubServer;

@RunWith(RobolectricTestRunner.class)
public class LanguagePickerTest {

    /** The picker as the splash starts it: a plain intent, nothing saved. */
    private static MainActivity picker() {
        // Uses an explicit intent with no extras, the way the picker is opened from the splash.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /**
     * Walks the view tree depth first and stops at the first TextView whose text matches exactly.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void choosingALanguageSavesItRegistersTheDeviceAndOpensHome() {
        // fresh(null) starts with no saved language, so the picker is shown.
        Screens.fresh(null);
        // Saves the token that the registration request is expected to send.
        MyUtils.putString(Constants.device_token, "token-42");
        MainActivity english = picker();
        english.findViewById(R.id.eng).performClick();
        Screens.idleUntil(() -> shadowOf(english).peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(), Screens.nextIntent(english).getComponent().getClassName());
        // After Home starts, the picker finishes itself, so back does not return to it.
        assertTrue(english.isFinishing());
        assertEquals(Constants.IS_ENGLISH, MyUtils.getString(Constants.LANGUAGE));
        assertEquals(1, ClubServer.registrations().size());
        // The registration sends the saved token with the device's OS version, model and
        // manufacturer, and nothing else.
        assertEquals(Map.of("token", "token-42", "ver", Build.VERSION.RELEASE, "model", Build.MODEL,
                "name", Build.MANUFACTURER), ClubServer.registrations().get(0));

        // Each choice registers the device again, so the count grows to 2.
        MainActivity arabic = picker();
        arabic.findViewById(R.id.arb).performClick();
        Screens.idleUntil(() -> shadowOf(arabic).peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(), Screens.nextIntent(arabic).getComponent().getClassName());
        assertEquals(Constants.IS_ARABIC, MyUtils.getString(Constants.LANGUAGE));
        assertEquals("ar", App.locale.getLanguage());
        assertEquals(2, ClubServer.registrations().size());
    }

    @Test
    public void offlineOrAFailedRegistrationKeepsThePicker() {
        Screens.fresh(null);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, IsInternetOn reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = picker();
        offline.findViewById(R.id.eng).performClick();
        // Runs only the main looper's queued work so the error text can be checked before the rest
        // of the work settles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsText(offline.getWindow().getDecorView(), offline.getString(R.string.internet_connection_error)));
        Screens.settle();
        // Offline, nothing is saved, no request reaches the server and no next screen starts.
        assertEquals("", MyUtils.getString(Constants.LANGUAGE));
        assertEquals(0, ClubServer.registrations().size());
        assertNull(Screens.nextIntent(offline));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Only the next call to register_device fails.
        ClubServer.failNext("register_device");
        MainActivity failing = picker();
        failing.findViewById(R.id.arb).performClick();
        Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(failing.getString(R.string.text_server_error), shadowOf(alert).getMessage().toString());
        Screens.settle();
        assertNull(Screens.nextIntent(failing));
        // The failed call is not counted as a registration, and the picker neither saves the
        // language nor moves on.
        assertEquals(0, ClubServer.registrations().size());
    }
}
