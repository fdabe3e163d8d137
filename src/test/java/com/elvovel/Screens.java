package com.elvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.elvovel.Activity.Home;
import com.elvovel.Adapter.TabAdapter;
import com.elvovel.constants.Constants;
import com.elvovel.utility.MyUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.ClubServer;

/**
 * Shared steps of the app's tests: the stand-in server, a chosen language, and running the main
 * looper while the app's requests go to the stand-in over loopback.
 */
final class Screens {

    /** Starts the stand-in, forgets what it recorded, and clears the app's static state. */
    static void fresh(String language) {
        ClubServer.start();
        ClubServer.reset();
        Home.from = -1;
        App.USER_DETAILS = null;
        if (language != null) {
            App.changeLang(language);
        }
    }

    /** Runs the main looper until done holds (10 s at most), so background answers land. */
    static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for a while, for work that has no end to wait for. */
    static void settle() {
        long end = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Home started as the launcher path starts it, once its drawer menu has answered. */
    static Home home() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        idleUntil(() -> ((ListView) home.findViewById(R.id.lst_menu_items)).getAdapter() != null);
        settle();
        return home;
    }

    /** The activity that from started, of the expected class, started as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The album list of a year's tab in a gallery or video pager, as the tab's view holds it now. */
    static RecyclerView albums(ViewPager pager, int tab) {
        return ((TabAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerViewGallery);
    }

    static Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static boolean english() {
        return MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH);
    }
}
