/*
 * Drives the gallery against the test server: year tabs from 2017 to the current year, album
 * paging by scrolling, an album's photo grid and the full-screen pager. It reads the requests back
 * from the log to count the pages asked for. It also checks that the Club's bar survives a back
 * press from an album and that a year shown again reloads from its first page.
 */
package com.elvovel;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvovel.Activity.FullScreenImage;
import com.elvovel.Activity.Home;
import com.elvovel.Adapter.TabAdapter;
import com.elvovel.constants.Constants;
import com.elvovel.fragment.GalleryFragment;
import com.elvovel.fragment.Gallery_Photo_Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** The album pages the app asked the server for, as logged by its request task. */
    private static List<String> albumRequests(String year) {
        // Picks out the English requests (l=en, c=2) for one year and keeps only the page number
        // after "&p=". For example, a message holding "gallery_albums?l=en&c=2&y=2018&p=2" adds
        // "2".
        List<String> pages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AsyncReuse")) {
            if (item.msg.contains("gallery_albums?l=en&c=2&y=" + year + "&p=")) {
                pages.add(item.msg.replaceAll(".*&p=(\\d+).*", "$1"));
            }
        }
        return pages;
    }

    // A screen short enough that the first page's second row is out of sight, so only scrolling
    // asks for the next page (on a taller one the first layout already reaches the threshold).
    @Test
    @Config(qualifiers = "w320dp-h360dp")
    public void galleryPagesAlbumsOfAYearAndOpensAPhotoFullScreen() {
        Screens.fresh(Constants.IS_ENGLISH);
        Home home = Screens.home();
        ListView menu = home.findViewById(R.id.lst_menu_items);
        // Entry 5 of the drawer menu opens the gallery.
        menu.performItemClick(menu.getChildAt(5), 5, 5);
        Screens.settle();
        Fragment gallery = Screens.shown(home);
        assertEquals(GalleryFragment.class, gallery.getClass());

        TabLayout tabs = gallery.getView().findViewById(R.id.tab_gal);
        ViewPager pager = gallery.getView().findViewById(R.id.vp_gallery);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // One tab per year from 2017 on, so in 2025 there are 2025 - 2016 = 9 tabs, 2017 to 2025.
        assertEquals(year - 2016, tabs.getTabCount());
        assertEquals("2017", tabs.getTabAt(0).getText().toString());
        // The last tab, the current year, is selected on opening.
        assertEquals(tabs.getTabCount() - 1, tabs.getSelectedTabPosition());
        assertEquals(String.valueOf(year), tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        View newest = ((TabAdapter) pager.getAdapter()).getItem(tabs.getTabCount() - 1).getView();
        // The current year has no albums on the server, so its page ends with the error text shown
        // and an empty list.
        Screens.idleUntil(() -> newest.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) newest.findViewById(R.id.recyclerViewGallery)).getAdapter().getItemCount());

        tabs.getTabAt(1).select();
        View y2018 = ((TabAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView albums = y2018.findViewById(R.id.recyclerViewGallery);
        Screens.idleUntil(() -> albums.getAdapter().getItemCount() > 0);
        Screens.settle();
        // The first page of 2018 holds 4 albums, and only page 1 has been asked for so far.
        assertEquals(4, albums.getAdapter().getItemCount());
        assertEquals(List.of("1"), albumRequests("2018"));
        assertEquals("Season opener", title(albums, 0));
        // Scrolling to the last of the 4 albums reaches the load threshold and asks for page 2.
        albums.scrollToPosition(3);
        Screens.idleUntil(() -> albums.getAdapter().getItemCount() > 4);
        Screens.settle();
        albums.scrollToPosition(5);
        Screens.settle();
        // The third page came back empty: scrolling to the end again asks for nothing more.
        albums.scrollToPosition(0);
        Screens.settle();
        albums.scrollToPosition(5);
        Screens.settle();
        // 4 albums from page 1 plus 2 from page 2 make 6, and the empty page 3 is asked for only
        // once.
        assertEquals(6, albums.getAdapter().getItemCount());
        assertEquals(List.of("1", "2", "3"), albumRequests("2018"));
        assertEquals(View.GONE, y2018.findViewById(R.id.tv_error).getVisibility());

        assertEquals("Awards night", title(albums, 5));
        // Album 5 is already laid out after the scroll to position 5, so its holder is not null.
        albums.findViewHolderForAdapterPosition(5).itemView.performClick();
        Screens.settle();
        Fragment album = Screens.shown(home);
        assertEquals(Gallery_Photo_Fragment.class, album.getClass());
        TextView name = album.getView().findViewById(R.id.album_name);
        RecyclerView photos = album.getView().findViewById(R.id.recyclerViewPhoto);
        Screens.idleUntil(() -> photos.getAdapter() != null);
        Screens.settle();
        assertEquals("Awards night", name.getText().toString());
        assertEquals(2, photos.getAdapter().getItemCount());

        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        FullScreenImage full = Screens.next(home, FullScreenImage.class);
        // The second photo is tapped, so the full-screen screen gets the album id "206" and
        // position 1, and its pager opens on item 1.
        assertEquals("206", full.getIntent().getStringExtra(Constants.gname));
        assertEquals(1, full.getIntent().getIntExtra(Constants.gposition, -1));
        ViewPager photoPager = full.findViewById(R.id.viewPager);
        Screens.idleUntil(() -> photoPager.getAdapter() != null);
        assertEquals("Awards night", ((TextView) full.findViewById(R.id.abltitle)).getText().toString());
        assertEquals(2, photoPager.getAdapter().getCount());
        assertEquals(1, photoPager.getCurrentItem());

        // An album answer without its photo array: the title over an empty grid and pager.
        ((Gallery_Photo_Fragment) album).getData("{\"album_title\":\"Empty\"}");
        assertEquals("Empty", name.getText().toString());
        assertEquals(0, photos.getAdapter().getItemCount());
        full.getData("{\"album_title\":\"Empty\"}");
        assertEquals("Empty", ((TextView) full.findViewById(R.id.abltitle)).getText().toString());
        assertEquals(0, photoPager.getAdapter().getCount());
    }

    @Test
    public void anAlbumsBackButtonKeepsItsCataloguesBar() {
        Screens.fresh(Constants.IS_ENGLISH);
        // from = 1 makes Home open with the Club header, as HomeTest checks.
        Home.from = 1;
        Home home = Screens.home();
        home.findViewById(R.id.galleryheader).performClick();
        Screens.settle();
        ((TabLayout) Screens.shown(home).getView().findViewById(R.id.tab_gal)).getTabAt(1).select();
        ViewPager pager = Screens.shown(home).getView().findViewById(R.id.vp_gallery);
        // Waits for 2018's albums and then opens the first one before coming back.
        RecyclerView albums = Screens.albums(pager, 1);
        Screens.idleUntil(() -> albums.getAdapter().getItemCount() > 0);
        Screens.settle();
        albums.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle();
        Screens.shown(home).getView().findViewById(R.id.btnback).performClick();
        Screens.settle();
        assertEquals(GalleryFragment.class, Screens.shown(home).getClass());
        // The Club's bar hides the Club's own entry.
        assertEquals(View.GONE, Screens.shown(home).getView().findViewById(R.id.tv_alain_1).getVisibility());
        assertEquals(View.VISIBLE, Screens.shown(home).getView().findViewById(R.id.tv_alain_2).getVisibility());
    }

    @Test
    public void aYearShownAgainListsItsAlbumsFromTheFirstPage() {
        Screens.fresh(Constants.IS_ENGLISH);
        Home home = Screens.home();
        home.findViewById(R.id.galleryheader).performClick();
        Screens.settle();
        TabLayout tabs = Screens.shown(home).getView().findViewById(R.id.tab_gal);
        ViewPager pager = Screens.shown(home).getView().findViewById(R.id.vp_gallery);
        tabs.getTabAt(1).select();
        // On this taller screen the first page's layout already asks for the second.
        Screens.idleUntil(() -> albumRequests("2018").size() == 2);
        Screens.settle();
        // Far enough for the pager to destroy the year's view (a smooth scroll keeps it until it ends).
        pager.setCurrentItem(5, false);
        // Coming back to 2018 lists its albums again from page 1 (1, 2, then 1, 2 again) and ends
        // with the same 6 albums.
        tabs.getTabAt(1).select();
        Screens.settle();
        assertEquals(6, Screens.albums(pager, 1).getAdapter().getItemCount());
        assertEquals(List.of("1", "2", "1", "2"), albumRequests("2018"));
    }

    private static String title(RecyclerView albums, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // scroll to the row first or use rows already on screen.
        View row = albums.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_gallery_title)).getText().toString();
    }
}
