/*
 * Checks Home's header and the saved catalogue as the user moves between the drawer, the bottom
 * bar and the home header. Each move starts a new Home, and the header that Home shows follows the
 * catalogue chosen last. Holding the app's requests in a list lets answers arrive after a Home has
 * stopped or been destroyed, and the test checks that such late answers do not change the saved
 * catalogue. A stopped server leaves Home on its first section.
 */
package com.elvovel;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.elvovel.Activity.Home;
import com.elvovel.constants.Constants;
import com.elvovel.fragment.SectionHome;
import com.elvovel.utility.MyUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.ClubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Compares both the title and the header label with the expected string resources in the
     * activity's language.
     */
    private static void assertHeader(Home home, int title, int label) {
        assertEquals(home.getString(title), ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(home.getString(label), ((TextView) home.findViewById(R.id.headtxt)).getText().toString());
    }

    @Test
    public void drawerAndBottomBarReopenHomeWithTheCataloguesHeader() {
        Screens.fresh(Constants.IS_ENGLISH);
        Home home = Screens.home();
        ListView menu = home.findViewById(R.id.lst_menu_items);
        // The drawer has 10 entries, and Home opens on SectionHome with the header given by its
        // string resources.
        assertEquals(10, menu.getAdapter().getCount());
        assertEquals(SectionHome.class, Screens.shown(home).getClass());
        assertHeader(home, R.string.ai_ain_fc, R.string.lblFC);

        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Home club = Screens.next(home, Home.class);
        Screens.settle();
        assertHeader(club, R.string.ai_ain_club, R.string.lblClub);

        Screens.shown(club).getView().findViewById(R.id.tv_alain_3).performClick();
        Home sg = Screens.next(club, Home.class);
        Screens.settle();
        assertHeader(sg, R.string.ai_ain_sg, R.string.lblSG);

        // The home header keeps the catalogue chosen last, so the new Home still shows the same
        // header as the one before it.
        sg.findViewById(R.id.homeheader).performClick();
        Home again = Screens.next(sg, Home.class);
        Screens.settle();
        assertHeader(again, R.string.ai_ain_sg, R.string.lblSG);
    }

    private static void runQueued(List<Runnable> requests) {
        // Copies the list and clears it before running, so any request started by an answer waits
        // for the next call instead of changing the list while it is being walked.
        List<Runnable> now = new ArrayList<>(requests);
        requests.clear();
        now.forEach(Runnable::run);
        Screens.settle();
    }

    @Test
    public void answersLandingOnAStoppedOrLeftHomeKeepItsCatalogue() {
        Screens.fresh(Constants.IS_ENGLISH);
        // The app's requests wait here until the test lets them run.
        List<Runnable> requests = new ArrayList<>();
        // From here on every AsyncTask is added to this list instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        Home.from = 1;
        ActivityController<Home> club = Robolectric.buildActivity(Home.class).setup();
        // The Club Home is stopped before its answers arrive; after it is resumed it must still
        // show the Club header.
        club.pause().stop();
        runQueued(requests);
        club.start().resume();
        assertHeader(club.get(), R.string.ai_ain_club, R.string.lblClub);

        ActivityController<Home> left = Robolectric.buildActivity(Home.class).setup();
        // Sets aside the requests of the Home that is about to be left, so they can be run after
        // the next Home's requests.
        List<Runnable> leftsRequests = new ArrayList<>(requests);
        requests.clear();
        Screens.shown(left.get()).getView().findViewById(R.id.tv_alain_3).performClick();
        Home sg = Screens.next(left.get(), Home.class);
        left.pause().stop().destroy();
        runQueued(requests);
        // The left Club Home's answers land after the SG Home's.
        runQueued(leftsRequests);
        assertHeader(sg, R.string.ai_ain_sg, R.string.lblSG);
        // The late answers of the destroyed Home leave the catalogue saved by the last choice, 3.
        assertEquals(3, MyUtils.getInt(Constants.catalogue));
    }

    @Test
    public void anUnreachableServerLeavesHomeOnItsFirstScreen() {
        Screens.fresh(Constants.IS_ENGLISH);
        // The server is started again in finally, so the tests that follow can reach it even if an
        // assertion fails.
        ClubServer.stop();
        try {
            Home home = Robolectric.buildActivity(Home.class).setup().get();
            Screens.settle();
            assertEquals(SectionHome.class, Screens.shown(home).getClass());
            assertHeader(home, R.string.ai_ain_fc, R.string.lblFC);
        } finally {
            ClubServer.start();
        }
    }
}
