/*
 * Exercises SettingsActivity as it is opened from Home's drawer. loadedHome waits until the drawer
 * has an adapter and App.USER_DETAILS is filled; openSettings then clicks entry 9 and builds the
 * SettingsActivity that was started. One test checks that the notification toggle writes
 * Constants.onstate and that a new Settings reads it back. The same test checks that the language
 * row stores Arabic and reopens Home right to left. The other test checks where each bar entry and
 * link leads. tap reduces each started Intent to a short string, so one assertEquals covers both
 * the screen and its page.
 */
package com.elvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvovel.Activity.Home;
import com.elvovel.Activity.SettingsActivity;
import com.elvovel.constants.Api;
import com.elvovel.constants.Constants;
import com.elvovel.fragment.GalleryFragment;
import com.elvovel.fragment.Video_Album;
import com.elvovel.utility.MyUtils;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Home (catalogue 2) with its drawer and home data loaded from the stand-in. */
    private static ActivityController<Home> loadedHome() {
        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        ListView menu = home.get().findViewById(R.id.lst_menu_items);
        // Both answers arrive in the background, so the looper is pumped until the drawer has its
        // adapter and the home data is set. settle then lets any follow-up work finish.
        Screens.idleUntil(() -> menu.getAdapter() != null && App.USER_DETAILS != null);
        Screens.settle();
        return home;
    }

    /** Settings as the app opens it: Home's drawer entry 9. */
    private static SettingsActivity openSettings(Home home) {
        ListView menu = home.findViewById(R.id.lst_menu_items);
        // getChildAt(9) returns the tenth laid-out row, so this relies on the drawer having at
        // least ten rows on screen. Position and id are both 9.
        menu.performItemClick(menu.getChildAt(9), 9, 9);
        return Screens.next(home, SettingsActivity.class);
    }

    private static String arabic(Context context, int id) {
        // Copies the current configuration and sets an Arabic locale on the copy. The string then
        // comes from the Arabic resources without changing the locale of the context passed in.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(Constants.IS_ARABIC));
        return context.createConfigurationContext(config).getString(id);
    }

    /** What tapping the view started: the screen (and the page it loads), or the action and its link. */
    private static String tap(SettingsActivity settings, int id) {
        settings.findViewById(id).performClick();
        Intent intent = Screens.nextIntent(settings);
        // An intent without a component is an implicit one, such as a social link. It is reported
        // as its action, a space and its data URI.
        if (intent.getComponent() == null) return intent.getAction() + " " + intent.getData();
        String page = intent.getStringExtra(Constants.data);
        // For an explicit intent, the short class name is relative to the package, for example
        // ".Activity.WebViewActivity". It is followed by the Constants.data page when one is
        // present.
        return intent.getComponent().getShortClassName() + (page == null ? "" : " " + page);
    }

    @Test
    public void notificationToggleIsKeptAndLanguageRowReopensHomeInArabic() {
        Screens.fresh(Constants.IS_ENGLISH);
        Home home = loadedHome().get();

        SettingsActivity first = openSettings(home);
        ToggleButton toggle = first.findViewById(R.id.tb_notification);
        // fresh left Constants.onstate unwritten, so the toggle starts off.
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(MyUtils.getBoolean(Constants.onstate));
        // A second Settings is opened so the checked state must come from storage, not from the
        // first screen's views.
        SettingsActivity second = openSettings(home);
        assertTrue(((ToggleButton) second.findViewById(R.id.tb_notification)).isChecked());

        TextView language = second.findViewById(R.id.tv_language);
        assertEquals(second.getString(R.string.lblLangEnglish), language.getText().toString());
        language.performClick();
        assertEquals(Constants.IS_ARABIC, MyUtils.getString(Constants.LANGUAGE));
        Home arabicHome = Screens.next(second, Home.class);
        Screens.settle();
        TextView title = arabicHome.findViewById(R.id.tv_title);
        // The expected text is resolved with an Arabic configuration, so the check does not depend
        // on the locale the test itself runs in.
        assertEquals(arabic(home, R.string.ai_ain_fc), title.getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, title.getLayoutDirection());
        // The home data was asked for in Arabic (catalogue 2's news title in data.json).
        TextView news = Screens.shown(arabicHome).getView().findViewById(R.id.tv_news_title);
        assertEquals("النادي يتعاقد مع مهاجم جديد", news.getText().toString());
    }

    @Test
    public void barEntriesOpenWhatTheirCodeSays() {
        Screens.fresh(Constants.IS_ENGLISH);
        ActivityController<Home> controller = loadedHome();
        Home home = controller.get();
        SettingsActivity settings = openSettings(home);
        // As on a device, Home is stopped beneath Settings; Settings closes onto Home's new screen.
        controller.pause().stop();

        settings.findViewById(R.id.tv_gallery).performClick();
        // Idling the main looper lets Home's pending fragment change run before the shown fragment
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GalleryFragment.class, Screens.shown(home).getClass());
        // Settings finishes itself after switching Home's fragment, so a new Settings is opened
        // for each further entry.
        assertTrue(settings.isFinishing());
        settings = openSettings(home);
        settings.findViewById(R.id.tv_videos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Video_Album.class, Screens.shown(home).getClass());
        settings = openSettings(home);

        // The card and ticket pages end in l=en because fresh chose English.
        assertEquals(".Activity.WebViewActivity " + Api.BASE_URL + "card?l=en", tap(settings, R.id.tv_card));
        assertEquals(".Activity.WebViewActivity " + Api.BASE_URL + "tickets?l=en", tap(settings, R.id.tv_buy_ticket));
        assertEquals(Intent.ACTION_VIEW + " http://www.facebook.com/ElvovelFC", tap(settings, R.id.iv_fb));
        assertEquals(Intent.ACTION_VIEW + " https://twitter.com/ElvovelFC", tap(settings, R.id.iv_twtr));
        assertEquals(Intent.ACTION_VIEW + " http://www.instagram.com/elvovelfc", tap(settings, R.id.iv_insta));

        // Opened from catalogue 2, the bar hides its entry; the others reopen Home on theirs.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_alain_2).getVisibility());
        // tap starts Home again. Home.from, read after the tap, shows the catalogue the entry set:
        // 1 or 3.
        assertEquals(".Activity.Home 1", tap(settings, R.id.tv_alain_1) + " " + Home.from);
        assertEquals(".Activity.Home 3", tap(settings, R.id.tv_alain_3) + " " + Home.from);
    }
}
