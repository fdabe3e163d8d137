/*
 * Checks the main home screen once its loading finishes. The Facebook header opens its link in a
 * view intent. The third row of the list opens Home with a new header and saves catalogue 3. A
 * social link that was never loaded, because the screen first opened offline, opens nothing even
 * after the device is back online.
 */
package com.elvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvovel.Activity.Home;
import com.elvovel.Activity.MainHome;
import com.elvovel.constants.Constants;
import com.elvovel.utility.MyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {

    /** A finger's tap (DOWN then UP) at the middle of the row, as RecyclerItemClickListener needs. */
    private static void tapRow(RecyclerView list, int position) {
        // Scrolls first so that the row is laid out; otherwise its holder would be null.
        list.scrollToPosition(position);
        Screens.settle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The middle of the row, from its left and right and its top and bottom edges within the
        // list.
        float x = (row.getLeft() + row.getRight()) / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP 50 ms after the DOWN at the same point counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void socialLinksAndTheSgRowOpenTheirTargets() {
        Screens.fresh(Constants.IS_ENGLISH);
        MainHome main = Robolectric.buildActivity(MainHome.class).setup().get();
        // The progress bar is hidden only when loading ends, so the links and rows are in place
        // after this wait.
        Screens.idleUntil(() -> main.findViewById(R.id.cpb).getVisibility() == View.GONE);
        main.findViewById(R.id.fbheader).performClick();
        Intent facebook = Screens.nextIntent(main);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/ElvovelClub", facebook.getDataString());

        RecyclerView rows = main.findViewById(R.id.recyclerViewHome);
        // The list has 3 rows, and the tap on index 2 hits the last one.
        assertEquals(3, rows.getAdapter().getItemCount());
        tapRow(rows, 2);
        Screens.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Home sg = Screens.next(main, Home.class);
        assertEquals(sg.getString(R.string.ai_ain_sg), ((TextView) sg.findViewById(R.id.tv_title)).getText().toString());
        // That row saves catalogue 3 before Home opens.
        assertEquals(3, MyUtils.getInt(Constants.catalogue));
    }

    @Test
    public void aSocialLinkNeverLoadedOpensNothing() {
        Screens.fresh(Constants.IS_ENGLISH);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline only while the screen is set up, so its links are never loaded.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainHome main = Robolectric.buildActivity(MainHome.class).setup().get();
        shadowOf(cm).setActiveNetworkInfo(online);
        main.findViewById(R.id.fbheader).performClick();
        // The device is online again by this click, yet the link was never loaded, so no activity
        // starts.
        assertNull(Screens.nextIntent(main));
    }
}
