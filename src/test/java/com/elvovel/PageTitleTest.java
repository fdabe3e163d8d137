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

    /** Hosts a Page_Title for the page id in an activity and waits for its title. */
    private static View page(String id) {
        AppCompatActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Page_Title fragment = new Page_Title();
        Bundle args = new Bundle();
        args.putString(Constants.id, id);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView title = fragment.getView().findViewById(R.id.pagetitle);
        Screens.idleUntil(() -> title.getText().length() > 0);
        return fragment.getView();
    }

    private static void assertPage(View page, String title, String html) {
        assertEquals(title, ((TextView) page.findViewById(R.id.pagetitle)).getText().toString());
        assertEquals(html, shadowOf((WebView) page.findViewById(R.id.wb_content)).getLastLoadData().data);
    }

    @Test
    public void showsThePagesTitleAndHtmlInTheChosenLanguage() {
        Screens.fresh(Constants.IS_ENGLISH);
        assertPage(page("3"), "First team", "<p>Coach and 25 players.</p>");
        App.changeLang(Constants.IS_ARABIC);
        assertPage(page("4"), "الملعب", "<p>يتسع ملعب إلفوفل لثلاثين ألف متفرج.</p>");
    }

    @Test
    public void offlineThePageOpensEmpty() {
        Screens.fresh(Constants.IS_ENGLISH);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        AppCompatActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Page_Title fragment = new Page_Title();
        Bundle args = new Bundle();
        args.putString(Constants.id, "3");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("", ((TextView) fragment.getView().findViewById(R.id.pagetitle)).getText().toString());
    }
}
