/*
 * Checks which typefaces the screens use in each language: Settings uses the regular and bold
 * faces in English and the Arabic face for both in Arabic. After switching to Arabic, Home's
 * buttons show the Arabic face while the gallery's year tabs keep the regular face.
 */
package com.elvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvovel.Activity.Home;
import com.elvovel.Activity.SettingsActivity;
import com.elvovel.constants.Constants;
import com.elvovel.fragment.GalleryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {

    /**
     * Assumes the view with this id is a TextView; any other view makes the cast throw.
     */
    private static Typeface face(View root, int id) {
        return ((TextView) root.findViewById(id)).getTypeface();
    }

    /** Settings' regular text and bold title in the saved language's faces. */
    private static void assertSettingsFaces(Typeface regular, Typeface bold) {
        // A new Settings activity is built on each call, so it reads whichever language is saved
        // at that moment.
        View settings = Robolectric.buildActivity(SettingsActivity.class).setup().get().getWindow().getDecorView();
        assertSame(regular, face(settings, R.id.tv_language_text));
        // setTypeface(face, BOLD) shows a new Typeface.create(face, BOLD): equal, not the same.
        assertEquals(Typeface.create(bold, Typeface.BOLD), face(settings, R.id.tv_title));
    }

    @Test
    public void customViewsShowTheLanguagesFacesAndTabsTheRegularOne() {
        Screens.fresh(Constants.IS_ENGLISH);
        assertSettingsFaces(App.app_font_regular, App.app_font_bold);

        // changeLang switches the saved language, so the second check expects the Arabic face for
        // both the regular and the bold text.
        App.changeLang(Constants.IS_ARABIC);
        assertSettingsFaces(App.app_font_ar, App.app_font_ar);

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Lets Home's loading finish so that the fragment it shows and its views exist.
        Screens.settle();
        assertSame(App.app_font_ar, face(Screens.shown(home).getView(), R.id.btnnews));
        home.findViewById(R.id.galleryheader).performClick();
        // Runs the click's queued work on the main looper so that the gallery fragment replaces
        // the home section before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GalleryFragment.class, Screens.shown(home).getClass());
        TabLayout years = Screens.shown(home).getView().findViewById(R.id.tab_gal);
        // The TabLayout's first child is the strip that holds one view per tab; each tab's
        // TextView children are checked one by one.
        ViewGroup strip = (ViewGroup) years.getChildAt(0);
        assertEquals("2017", years.getTabAt(0).getText());
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) strip.getChildAt(i);
            for (int j = 0; j < tab.getChildCount(); j++) {
                if (tab.getChildAt(j) instanceof TextView) {
                    assertSame(App.app_font_regular, ((TextView) tab.getChildAt(j)).getTypeface());
                }
            }
        }
    }
}
