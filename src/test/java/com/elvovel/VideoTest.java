/*
 * Follows the video header from Home to a playing clip. Video_Album shows one tab of albums per
 * year; an album opens Video_page with its clips, and a clip starts Video_play. Each step waits
 * for the answer it needs, then reads rows through their view holders. Finally, Video_page.getData
 * is fed JSON that holds only a title, to check that the list is emptied rather than keeping the
 * earlier clips.
 */
package com.elvovel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvovel.Activity.Home;
import com.elvovel.Activity.Video_play;
import com.elvovel.constants.Constants;
import com.elvovel.fragment.Video_Album;
import com.elvovel.fragment.Video_page;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void headerIconLeadsFromAYearsAlbumsToAPlayingVideo() {
        Screens.fresh(Constants.IS_ENGLISH);
        Home home = Screens.home();
        home.findViewById(R.id.videoheader).performClick();
        Screens.settle();
        Fragment videos = Screens.shown(home);
        assertEquals(Video_Album.class, videos.getClass());

        TabLayout tabs = videos.getView().findViewById(R.id.tab_gal);
        ViewPager pager = videos.getView().findViewById(R.id.vp_gallery);
        // The tabs run from 2017 up to the current year, which gives year − 2016 tabs. Tab 1
        // therefore reads 2018, and the selected tab reads the current year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(year - 2016, tabs.getTabCount());
        assertEquals(String.valueOf(year), tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        tabs.getTabAt(1).select();
        assertEquals("2018", tabs.getTabAt(1).getText().toString());
        RecyclerView first2018 = Screens.albums(pager, 1);
        // first2018 is tab 1's list as it is now. The wait lasts until the first page of albums
        // has arrived in it.
        Screens.idleUntil(() -> first2018.getAdapter().getItemCount() > 0);
        Screens.settle();
        // Another year's tab and back: the year's list is built again from the first page.
        pager.setCurrentItem(5, false);
        tabs.getTabAt(1).select();
        Screens.settle();
        // The list is looked up again after the return to tab 1, because the tab's view may have
        // been replaced while another tab was current.
        RecyclerView albums = Screens.albums(pager, 1);
        assertEquals(5, albums.getAdapter().getItemCount());
        TextView first = albums.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_gallery_title);
        assertEquals("Match highlights", first.getText().toString());

        albums.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle();
        Fragment album = Screens.shown(home);
        assertEquals(Video_page.class, album.getClass());
        RecyclerView clips = album.getView().findViewById(R.id.recyclerViewV);
        Screens.idleUntil(() -> clips.getAdapter() != null);
        Screens.settle();
        TextView name = album.getView().findViewById(R.id.albumv_name);
        assertEquals("Match highlights", name.getText().toString());
        // The album holds two clips. The second clip's title, and below its link, are checked.
        assertEquals(2, clips.getAdapter().getItemCount());
        TextView second = clips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_video_title);
        assertEquals("Elvovel 1-1 Al Nasr", second.getText().toString());

        clips.findViewHolderForAdapterPosition(1).itemView.performClick();
        Video_play play = Screens.next(home, Video_play.class);
        String link = "https://www.youtube.com/watch?v=fc000000004";
        assertEquals(link, play.getIntent().getStringExtra(Constants.video));
        assertEquals(link, shadowOf((WebView) play.findViewById(R.id.youtubePlayerView)).getLastLoadedUrl());

        // An album answer without its video array: the title over an empty list.
        ((Video_page) album).getData("{\"album_title\":\"Empty\"}");
        // The title and the list change straight after the call, with no looper pumping in
        // between.
        assertEquals("Empty", name.getText().toString());
        assertEquals(0, clips.getAdapter().getItemCount());
    }
}
