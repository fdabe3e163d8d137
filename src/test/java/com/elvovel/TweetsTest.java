/*
 * Checks how the FC account's tweets reach the screen. home sets Home.from before building Home,
 * so that catalogue is used, and waits for the home data. list waits until the wanted fragment is
 * shown and its RecyclerView has an adapter. row scrolls each position into view, because only
 * rows near the screen get bound. The tests compare row texts with FC, follow a tweet button to
 * twitter_tweet, and check that a catalogue without a twitter id shows the server error. They also
 * call TwitterAPI directly with a wrong key and with the app's key.
 */
package com.elvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvovel.Activity.Home;
import com.elvovel.Activity.twitter_tweet;
import com.elvovel.constants.Constants;
import com.elvovel.fragment.News_Fragment;
import com.elvovel.fragment.SectionHome;
import com.elvovel.social.twitter.TwitterAPI;
import com.elvovel.social.twitter.TwitterTweet;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TweetsTest {

    /** The FC account's tweets in data.json, newest first. */
    private static final List<String> FC = List.of("Matchday! Elvovel FC vs Al Hilal.",
            "Training in the stadium today.", "Full time: Elvovel FC 3-0 Al Shabab.",
            "Tickets on sale now.", "Welcome to our new striker.");

    /** Home of a catalogue, started as Android would, once its section home has had its answer. */
    private static Home home(int catalogue) {
        Screens.fresh(Constants.IS_ENGLISH);
        // This is set after fresh, which resets Home.from to -1, and before the activity is built.
        Home.from = catalogue;
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Screens.idleUntil(() -> App.USER_DETAILS != null);
        Screens.settle();
        return home;
    }

    /** The list of the fragment now shown, once its tweets have arrived. */
    private static RecyclerView list(Home home, Class<? extends Fragment> type, int id) {
        Screens.idleUntil(() -> type.isInstance(Screens.shown(home)) && Screens.shown(home).getView() != null
                && ((RecyclerView) Screens.shown(home).getView().findViewById(id)).getAdapter() != null);
        Screens.settle();
        return Screens.shown(home).getView().findViewById(id);
    }

    /** Row i of the list, scrolled onto the screen and laid out. */
    private static View row(RecyclerView list, int i) {
        // scrollToPosition only requests a layout. The wait pumps the looper until a view holder
        // for position i is bound.
        list.scrollToPosition(i);
        Screens.idleUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The texts of the list's rows, in order. */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(R.id.tv_news_text)).getText().toString());
        }
        return texts;
    }

    private static List<String> texts(List<TwitterTweet> tweets) {
        List<String> texts = new ArrayList<>();
        tweets.forEach(t -> texts.add(t.getText()));
        return texts;
    }

    @Test
    public void sectionHomeShowsThreeNewestAndNewsListsAllFromDrawerAndHeader() {
        Home home = home(2);
        // The section home shows only the first three of the five tweets.
        assertEquals(FC.subList(0, 3), rows(list(home, SectionHome.class, R.id.recyclerView)));

        ListView menu = home.findViewById(R.id.lst_menu_items);
        // Drawer entry 3 opens the news list, which must hold all five tweets in order.
        menu.performItemClick(menu.getChildAt(3), 3, 0);
        RecyclerView news = list(home, News_Fragment.class, R.id.recyclerViewNews);
        assertEquals(FC, rows(news));

        row(news, 1).findViewById(R.id.btn_tweet).performClick();
        twitter_tweet tweet = Screens.next(home, twitter_tweet.class);
        assertEquals(FC.get(1), tweet.getIntent().getStringExtra("tweet"));
        assertEquals(FC.get(1), ((TextView) tweet.findViewById(R.id.tv_tweet)).getText().toString());

        // The drawer's fragment is kept so the wait below can tell when the header tap has
        // replaced it.
        Fragment fromDrawer = Screens.shown(home);
        home.findViewById(R.id.instaheader).performClick();
        Screens.idleUntil(() -> Screens.shown(home) != fromDrawer);
        RecyclerView again = list(home, News_Fragment.class, R.id.recyclerViewNews);
        assertEquals(FC, rows(again));
        row(again, 4).findViewById(R.id.btn_tweet).performClick();
        assertEquals(FC.get(4), Screens.nextIntent(home).getStringExtra("tweet"));
    }

    @Test
    public void newsWithoutAccountShowsServerError() {
        Home home = home(3);
        // Catalogue 3's home data has no twitter id, which is the case this test covers.
        assertNull(App.USER_DETAILS.getTwitterID());
        // Toasts left from loading Home are cleared, so only the toast from the news tap is read.
        ShadowToast.reset();
        ListView menu = home.findViewById(R.id.lst_menu_items);
        menu.performItemClick(menu.getChildAt(3), 3, 0);
        Screens.settle();
        assertTrue(Screens.shown(home) instanceof News_Fragment);
        assertEquals(home.getString(R.string.text_server_error), ShadowToast.getTextOfLatestToast());
        // No tweets were fetched, so the list was never given an adapter.
        assertNull(((RecyclerView) Screens.shown(home).getView().findViewById(R.id.recyclerViewNews)).getAdapter());
    }

    @Test
    public void onlyTheAppsKeyGetsTweets() {
        Screens.fresh(null);
        // A wrong key yields an empty list rather than null.
        assertEquals(List.of(), new TwitterAPI("wrong", "secret").getTwitterTweets("ElvovelFC"));
        List<TwitterTweet> tweets = new TwitterAPI(Constants.TWITTER_API_KEY, Constants.TWITTER_API_SECRET)
                .getTwitterTweets("ElvovelFC");
        assertNotNull(tweets);
        assertEquals(FC, texts(tweets));
    }
}
