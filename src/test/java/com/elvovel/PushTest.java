/*
 * Checks how MyFirebaseMessagingService handles incoming pushes and new tokens under Robolectric.
 * The first test delivers three messages and checks the shadow NotificationManager after each one.
 * With Constants.onstate not yet written, nothing is posted. Once it is set, a message built from
 * an empty Bundle is still not posted, and a message from message() is posted exactly once. The
 * second test gives the service a token, taps the English button on MainActivity, and waits until
 * ClubServer has recorded a registration that carries that token.
 */
package com.elvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.elvovel.Activity.Home;
import com.elvovel.Activity.MainActivity;
import com.elvovel.constants.Constants;
import com.elvovel.notification.MyFirebaseMessagingService;
import com.elvovel.utility.MyUtils;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ClubServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Puts the title and body under the gcm.n.* keys of a Bundle, with gcm.n.e set to "1". The
     * test relies on such a message being posted, while a message built from an empty Bundle is
     * not.
     */
    private static RemoteMessage message(String title, String body) {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", body);
        return new RemoteMessage(data);
    }

    /**
     * Besides the title and text extras, checks where a tap on the notification leads. The shadow
     * of its PendingIntent yields the wrapped Intent, whose component must be Home.
     */
    private static void assertShown(Notification notification, String title, String body) {
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(body, notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Home.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messageIsPostedOnlyWhileNotificationsAreOn() {
        // The shadow of this manager records every posted notification, so its list is read after
        // each delivery.
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // Constants.onstate has not been written in this test yet, so this delivery must leave the
        // list empty.
        service.onMessageReceived(message("Match day", "Kick-off at 8"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        MyUtils.putBoolean(Constants.onstate, true);
        // A data-only message has no notification to show.
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        service.onMessageReceived(message("Match day", "Kick-off at 8"));
        // Once, on the app's channel under the app's name.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The lookup is by id 1, so the service must post under that id or this returns null. The
        // expected title is the app name, not the message's "Match day".
        Notification onChannel = shadowOf(manager).getNotification(1);
        assertEquals(MyFirebaseMessagingService.ADMIN_CHANNEL_ID, onChannel.getChannelId());
        assertShown(onChannel, service.getString(R.string.app_name), "Kick-off at 8");
    }

    @Test
    public void newTokenIsSentByTheLanguagePickersRegistration() {
        // Null skips App.changeLang, so no language is chosen before the picker's button is
        // tapped.
        Screens.fresh(null);
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("push-token-4");

        MainActivity picker = Robolectric.buildActivity(MainActivity.class).setup().get();
        picker.findViewById(R.id.eng).performClick();
        // Registration is sent in the background, so the looper is pumped until ClubServer has
        // recorded one. The most recently recorded registration is the one whose token is checked.
        Screens.idleUntil(() -> !ClubServer.registrations().isEmpty());
        assertEquals("push-token-4", ClubServer.registrations().get(ClubServer.registrations().size() - 1).get("token"));
    }
}
