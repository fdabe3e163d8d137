/*
 * Checks the web links that Home offers from the drawer and from the home screen's social icons.
 * The online runs cover English and Arabic, and a separate test covers the offline case.
 * assertOpens taps a drawer entry and builds the started WebViewActivity to check its URL and
 * title. viewIntent returns the ACTION_VIEW link a social icon starts. toastOf runs a tap and
 * returns the toast it left, failing if anything was started. For the offline test, the shadow
 * ConnectivityManager reports no active network before Home starts.
 */
package com.elvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvovel.Activity.Home;
import com.elvovel.Activity.WebViewActivity;
import com.elvovel.constants.Api;
import com.elvovel.constants.Constants;
import com.elvovel.fragment.SectionHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private static Home startHome(String language) {
        Screens.fresh(language);
        return Screens.home();
    }

    private static void tapDrawer(Home home, int position) {
        ListView menu = home.findViewById(R.id.lst_menu_items);
        // The row's position is also passed as its id.
        menu.performItemClick(menu.getChildAt(position), position, position);
    }

    /** Follows the drawer entry to WebViewActivity, which must load url under title. */
    private static void assertOpens(Home home, int position, String url, int title) {
        tapDrawer(home, position);
        WebViewActivity web = Screens.next(home, WebViewActivity.class);
        assertEquals(url, web.getIntent().getStringExtra(Constants.data));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(home.getString(title), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Taps a view in the fragment now shown and returns the data string of the ACTION_VIEW intent
     * it started.
     */
    private static String viewIntent(Home home, int id) {
        Screens.shown(home).getView().findViewById(id).performClick();
        Intent intent = Screens.nextIntent(home);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** The toast a tap shows; the tap must open nothing. */
    private static String toastOf(Home home, Runnable tap) {
        ShadowToast.reset();
        tap.run();
        Screens.settle();
        assertNull(Screens.nextIntent(home));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void drawerAndBottomBarOpenTheLinksOfTheHomeData() {
        Home home = startHome(Constants.IS_ENGLISH);
        // The drawer links come from the home data, so the test waits for it before tapping.
        Screens.idleUntil(() -> App.USER_DETAILS != null);
        assertOpens(home, 6, Api.BASE_URL + "card?l=en", R.string.enawy_card);
        assertOpens(home, 7, Api.BASE_URL + "tickets?l=en", R.string.buy_tickets);
        // The contact-us link ends in 1 for English; the Arabic run below expects 0.
        assertOpens(home, 8, Api.contactUsLink + "1", R.string.contact_us);

        assertEquals(SectionHome.class, Screens.shown(home).getClass());
        assertEquals("http://www.facebook.com/ElvovelFC", viewIntent(home, R.id.iv_fb));
        assertEquals("https://twitter.com/ElvovelFC", viewIntent(home, R.id.iv_twtr));
        assertEquals("http://www.instagram.com/elvovelfc", viewIntent(home, R.id.iv_insta));

        Home arabic = startHome(Constants.IS_ARABIC);
        assertOpens(arabic, 8, Api.contactUsLink + "0", R.string.contact_us);
    }

    @Test
    public void offlineTheLinksAndHeaderIconsOnlyTellWhy() {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is cleared before Home starts, so Home's first requests already find
        // no network.
        shadowOf(network).setActiveNetworkInfo(null);
        Home home = startHome(Constants.IS_ENGLISH);
        assertNull(App.USER_DETAILS);
        String serverError = home.getString(R.string.text_server_error);
        // Without home data, the drawer links and the social icon only show the server error.
        assertEquals(serverError, toastOf(home, () -> tapDrawer(home, 6)));
        assertEquals(serverError, toastOf(home, () -> tapDrawer(home, 7)));
        View fb = Screens.shown(home).getView().findViewById(R.id.iv_fb);
        assertEquals(serverError, toastOf(home, fb::performClick));

        String offline = home.getString(R.string.internet_connection_error);
        // The header icons show the connection error instead, and each tap leaves SectionHome in
        // place.
        for (int icon : new int[] {R.id.galleryheader, R.id.videoheader, R.id.instaheader}) {
            assertEquals(offline, toastOf(home, () -> home.findViewById(icon).performClick()));
            assertEquals(SectionHome.class, Screens.shown(home).getClass());
        }
    }
}
