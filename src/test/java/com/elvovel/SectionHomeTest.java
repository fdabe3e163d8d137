/*
 * Walks through the club home screen that Home shows: the match pager and its arrows, the news
 * header link, the second image and the play button. A fragment lifecycle callback, registered
 * before Home goes past create, collects every fragment whose view is created. This lets the test
 * wait for the second SectionHome that Home shows later. After each tap the test reads the Intent
 * that Home started and, where needed, builds the target activity from it to check what that
 * activity loads.
 */
package com.elvovel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvovel.Activity.FullScreenImage;
import com.elvovel.Activity.Home;
import com.elvovel.Activity.Video_play;
import com.elvovel.Activity.WebViewActivity;
import com.elvovel.constants.Api;
import com.elvovel.constants.Constants;
import com.elvovel.fragment.SectionHome;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SectionHomeTest {

    /**
     * Checks the current page, the title string, and that only the arrow leading to the other page
     * is visible: the right arrow on page 0, the left arrow on page 1.
     */
    private static void assertMatchPage(View view, int page, int title) {
        assertEquals(page, ((ViewPager) view.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(view.getContext().getString(title), ((TextView) view.findViewById(R.id.tv_match_title)).getText().toString());
        assertEquals(page == 0 ? View.VISIBLE : View.GONE, view.findViewById(R.id.iv_right).getVisibility());
        assertEquals(page == 1 ? View.VISIBLE : View.GONE, view.findViewById(R.id.iv_left).getVisibility());
    }

    @Test
    public void matchPagerNewsSectionImageAndVideoOfTheFcHome() {
        Screens.fresh(Constants.IS_ENGLISH);
        // The controller stops after create() so that the callback below is in place before the
        // remaining lifecycle steps run and create the fragment views.
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).create();
        List<Fragment> sections = new ArrayList<>();
        // The false flag limits the callback to this manager's own fragments and leaves out
        // fragments nested inside them.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                        sections.add(f);
                    }
                }, false);
        Home home = controller.start().postCreate(null).resume().visible().get();
        // Home shows a second SectionHome once the catalogue's twitter id has come back.
        Screens.idleUntil(() -> sections.size() == 2 && Screens.shown(home) == sections.get(1)
                && ((ViewPager) sections.get(1).getView().findViewById(R.id.pager)).getAdapter().getCount() == 2);
        assertEquals(SectionHome.class, Screens.shown(home).getClass());
        View view = Screens.shown(home).getView();
        assertMatchPage(view, 0, R.string.next_match);
        // The right arrow moves to page 1, the previous match. The left arrow below brings the
        // pager back to page 0.
        view.findViewById(R.id.iv_right).performClick();
        assertMatchPage(view, 1, R.string.previous_match);
        view.findViewById(R.id.iv_left).performClick();
        assertMatchPage(view, 0, R.string.next_match);

        view.findViewById(R.id.iv_header_news).performClick();
        WebViewActivity web = Screens.next(home, WebViewActivity.class);
        // The English advert link is expected because fresh chose English.
        assertEquals(Api.advEnglish, web.getIntent().getStringExtra(Constants.data));
        assertEquals(Api.advEnglish, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        view.findViewById(R.id.secimg2).performClick();
        Intent images = Screens.nextIntent(home);
        // The second image's extra is Api.imgurl followed by the file name from the home data.
        assertEquals(Api.imgurl + "red.png", images.getStringExtra(Constants.img2));
        FullScreenImage full = Robolectric.buildActivity(FullScreenImage.class, images).setup().get();
        ViewPager fullPager = full.findViewById(R.id.viewPager);
        // FullScreenImage is built from the same intent. It pages over two images and opens on the
        // tapped one, at index 1.
        assertEquals(2, fullPager.getAdapter().getCount());
        assertEquals(1, fullPager.getCurrentItem());

        view.findViewById(R.id.play_video).performClick();
        Video_play video = Screens.next(home, Video_play.class);
        // The play button's link is checked twice: as the intent extra and as the URL the player's
        // WebView last loaded.
        String url = "https://www.youtube.com/watch?v=fc000000002";
        assertEquals(url, video.getIntent().getStringExtra(Constants.video));
        assertEquals(url, shadowOf((WebView) video.findViewById(R.id.youtubePlayerView)).getLastLoadedUrl());
    }
}
