/*
 * Checks Page_Title, which loads a page's title and HTML by its id and shows them in a TextView
 * and a WebView. The language saved at the time of loading decides which text comes back. Offline,
 * the title stays empty.
 */
package com.elvovel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvovel.Activity.MainActivity;
import com.elvovel.constants.Constants;
import com.elvovel.fragment.Page_Title;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageTitleTest {

    /** Hosts a Page_Title for the page id in an activity. */
    private static View hosted(String id) {
        // Any AppCompatActivity can host the fragment; MainActivity is used here.
        AppCompatActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Page_Title fragment = new Page_Title();
        Bundle args = new Bundle();
        args.putString(Constants.id, id);
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so the fragment's view exists when it is
        // returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** A hosted Page_Title once its title has come. */
    private static View page(String id) {
        View page = hosted(id);
        TextView title = page.findViewById(R.id.pagetitle);
        // Waits for a non-empty title, so it is only used when an answer is expected.
        Screens.idleUntil(() -> title.getText().length() > 0);
        return page;
    }

    private static void assertPage(View page, String title, String html) {
        assertEquals(title, ((TextView) page.findViewById(R.id.pagetitle)).getText().toString());
        // The WebView is checked through the HTML last passed to loadData.
        assertEquals(html, shadowOf((WebView) page.findViewById(R.id.wb_content)).getLastLoadData().data);
    }

    @Test
    public void showsThePagesTitleAndHtmlInTheChosenLanguage() {
        Screens.fresh(Constants.IS_ENGLISH);
        assertPage(page("3"), "First team", "<p>Coach and 25 players.</p>");
        // Switches the saved language before the next page is loaded, so page 4 comes back in
        // Arabic.
        App.changeLang(Constants.IS_ARABIC);
        assertPage(page("4"), "الملعب", "<p>يتسع ملعب إلفوفل لثلاثين ألف متفرج.</p>");
    }

    @Test
    public void offlineThePageOpensEmpty() {
        Screens.fresh(Constants.IS_ENGLISH);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The test uses hosted and not page, because page would wait for a title that never comes
        // offline.
        assertEquals("", ((TextView) hosted("3").findViewById(R.id.pagetitle)).getText().toString());
    }
}
