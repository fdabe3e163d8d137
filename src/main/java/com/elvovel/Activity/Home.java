/*
 * Runs the main screen for one of three catalogues, chosen by the static from value (1, 2 or 3,
 * and 2 when nothing was chosen yet). The screen has a side drawer and a header of icons that swap
 * fragments in content_frame. onCreate fills the header, sends a menu request through AsyncReuse
 * and shows a SectionHome fragment. When the internet is on, it then runs one of three AsyncTasks
 * that fetch a twitterID list for the catalogue; a parsed answer refreshes the header, requests
 * the menu again and replaces the home fragment. Every menu reply lands in getData, which builds
 * the ten-item drawer list whose positions onItemClick switches on.
 */
package com.elvovel.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvovel.Adapter.CustomListAdapter;
import com.elvovel.App;
import com.elvovel.AsyncReuse.AsyncReuse;
import com.elvovel.AsyncReuse.GetResponse;
import com.elvovel.R;
import com.elvovel.constants.Api;
import com.elvovel.constants.Constants;
import com.elvovel.fragment.GalleryFragment;
import com.elvovel.fragment.Gallery_Photo_Fragment;
import com.elvovel.fragment.News_Fragment;
import com.elvovel.fragment.SectionHome;
import com.elvovel.fragment.Video_Album;
import com.elvovel.fragment.Video_page;
import com.elvovel.implementor.OnButtonClickListener;
import com.elvovel.model.DataSideMenu;
import com.elvovel.utility.LogUtil;
import com.elvovel.utility.MyContextWrapper;
import com.elvovel.utility.MyUtils;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener, GetResponse, OnButtonClickListener {


    /**
     * Catalogue number that every screen built here reads: -1 before the first Home, then 1, 2 or
     * 3. It is static so navigateUserToHomeActivity can hand the choice to the next Home it
     * starts, which reads it in getDataFromIntent.
     */
    public static int from = -1;
    /**
     * Drawer entries, in the exact order the cases of onItemClick expect; getData replaces this
     * list on each menu reply.
     */
    List<DataSideMenu> static_menus = new ArrayList<DataSideMenu>();
    DrawerLayout drawer;
    /**
     * tweetdata, tweetdata1 and tweetdata2 hold the twitterID parsed by the Club, FC and SG tasks.
     * Each parse loop overwrites its field, so only the last array entry's value remains.
     */
    String tweetdata;
    String tweetdata1;
    String tweetdata2;
    CustomListAdapter adapter1;
    FrameLayout mHostFragment;
    ImageView drawermenu;
    ImageView homeheader;
    TextView headtxt;
    TextView headtxtleft;
    ImageView videoheader;
    ImageView instaheader;
    ImageView galleryheader;
    ListView listView;
    /**
     * lblleft and lblright are static, so the labels set by the latest onCreate are shared by
     * every Home instance.
     */
    static String lblleft;
    static String lblright;
    ImageView headernews;
    ImageView iv_logo_header;
    private TextView tv_title;
    private ActionBarDrawerToggle mDrawerToggle;
    private int flag = 0;
    private LinearLayout ll_main;
    private LinearLayout ll_home;
    RelativeLayout header;
    private static final String TAG = "Home";
    /**
     * Holds the AsyncReuse built last by executeServerReq or executeServerReq1; each build
     * replaces it, so callers configure and execute it right after building it.
     */
    private AsyncReuse requestServer;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with App.locale before any resource lookup, so layouts and
        // strings resolve in the chosen language from the first inflation.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, App.locale));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        // Must run before anything below reads from: it turns the initial -1 into 2 and stores the
        // catalogue with MyUtils.
        getDataFromIntent();

        drawermenu = (ImageView) findViewById(R.id.drawermenu);
        mHostFragment = (FrameLayout) findViewById(R.id.content_frame);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        header = (RelativeLayout) findViewById(R.id.header);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        homeheader = (ImageView) findViewById(R.id.homeheader);
        homeheader.setOnClickListener(this);

        videoheader = (ImageView) findViewById(R.id.videoheader);
        videoheader.setOnClickListener(this);

        instaheader = (ImageView) findViewById(R.id.instaheader);
        instaheader.setOnClickListener(this);

        galleryheader = (ImageView) findViewById(R.id.galleryheader);
        galleryheader.setOnClickListener(this);

        iv_logo_header = (ImageView) findViewById(R.id.iv_logo_header);
        headernews = (ImageView) findViewById(R.id.headernews);
        tv_title = (TextView) findViewById(R.id.tv_title);

        // Only 1, 2 and 3 set a title; any other value leaves the text the layout gives.
        if (from == 1) {
            tv_title.setText(getResources().getString(R.string.ai_ain_club));
        } else if (from == 2) {
            tv_title.setText(getResources().getString(R.string.ai_ain_fc));
        } else if (from == 3) {
            tv_title.setText(getResources().getString(R.string.ai_ain_sg));
        }
        // lblleft is set to lblFC next, so the check after it picks the FC logo and news header
        // on every onCreate. Catalogue-specific headers are set in the IdTwitter tasks'
        // onPostExecute, started after displaySelectedScreen below.
        lblright = getResources().getString(R.string.txt_al_ain);
        lblleft = getResources().getString(R.string.lblFC);

        if (lblleft.equals(getResources().getString(R.string.lblFC))) {
            iv_logo_header.setImageResource(R.drawable.new_logo_al_ain_fc);
            headernews.setImageResource(R.drawable.bg_image_news);

        } else if (lblleft.equals(getResources().getString(R.string.lblSG))) {
            iv_logo_header.setImageResource(R.drawable.new_logo_al_ain_sg);
            headernews.setImageResource(R.drawable.bk_3);

        } else {
            iv_logo_header.setImageResource(R.drawable.new_logo_al_ain_club);
            headernews.setImageResource(R.drawable.bk_1);
        }

        // headtxt shows the catalogue label and headtxtleft the fixed side text; the twitter task
        // for the matching catalogue may overwrite both later.
        headtxt = (TextView) findViewById(R.id.headtxt);
        headtxt.setText(lblleft);
        headtxtleft = (TextView) findViewById(R.id.headtxtleft);
        headtxtleft.setText(lblright);


        ActionBarDrawerToggle t = new ActionBarDrawerToggle(this, drawer,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Shift the content along with the drawer, mirrored for right-to-left layouts
                if (MyUtils.isEnglish()) {
                    // For example, an ll_main width of 1080 and a slideOffset of 0.5 give 540, so
                    // ll_home moves to x = 540 in English and to x = -540 otherwise.
                    float slideX1 = slideOffset * ll_main.getWidth();
                    ll_home.setX(slideX1);
                } else {
                    float slideX1 = slideOffset * ll_main.getWidth();
                    ll_home.setX(-slideX1);
                }
            }
        };
        // syncState aligns the toggle with the drawer's current open or closed state after the
        // listener is attached.
        drawer.setDrawerListener(t);
        t.syncState();
        drawermenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.Print(TAG, "drawer --> " + drawer);
                // Closes whichever side is open. Only when both sides are closed does it open the
                // side that matches the language: START for English, END otherwise.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    if (MyUtils.isEnglish()) {
                        drawer.openDrawer(Gravity.START);
                    } else {
                        drawer.openDrawer(Gravity.END);
                    }
                }
            }
        });
        // The first menu request and the first SectionHome come before the twitter task; that
        // task's onPostExecute later replaces the fragment and requests the menu again.
        displaySelectedScreen();
        // Without a connection no task runs, so the header keeps the FC defaults set above and the
        // stored catalogue stays as getDataFromIntent left it.
        if (App.Utils.IsInternetOn()) {
            // from 1 picks the Club task and 3 the SG task; 2 and any other value fall through to
            // the FC task.
            if (from == 1) {
                new IdTwitterForClub().execute();
            } else if (from == 3) {
                new IdTwitterforSG().execute();
            } else {
                new IdTwitterforFC().execute();
            }
        }

        // Registers this Home with the fragments and SettingsActivity so their buttons reach
        // onButtonClick. It runs on every onCreate, so each new Home registers itself again after
        // a catalogue switch.
        setButtonClicks();
    }

    private void setButtonClicks() {
        SectionHome.setClickOnButton(this);
        GalleryFragment.setClickOnButton(this);
        Video_Album.setClickOnButton(this);
        Gallery_Photo_Fragment.setClickOnButton(this);
        Video_page.setClickOnButton(this);
        News_Fragment.setClickOnButton(this);
        SettingsActivity.setClickOnButton(this);
    }

    /**
     * Uses the static from, not Intent extras. -1 means no catalogue was chosen yet and becomes 2,
     * and the result is saved under Constants.catalogue for other screens to read.
     */
    private void getDataFromIntent() {
        if (from == -1) {
            from = 2;
        }
        MyUtils.putInt(Constants.catalogue, from);
        LogUtil.Print(TAG, "From --> " + from);
    }

    /**
     * Builds the menu request without sending it. It picks menuEnglish or menuArbi by the stored
     * language and appends from, so from 2 in English gives Api.menuEnglish + 2. Each branch
     * registers this Home as the GetResponse receiver. Only from values 1, 2 and 3 build a new
     * request; any other value leaves requestServer as it was. Callers then set the body, the
     * method and the dialog text, and execute it.
     */
    private void executeServerReq() {
        if (MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)) {

            LogUtil.Print(TAG, "Catalogue:----" + from);
            if (from == 1) {
                requestServer = new AsyncReuse(Api.menuEnglish + 1, true, this, getApplicationContext());
                requestServer.getResponse = this;
            } else if (from == 2) {
                requestServer = new AsyncReuse(Api.menuEnglish + 2, true, this, getApplicationContext());
                requestServer.getResponse = this;
            } else if (from == 3) {
                requestServer = new AsyncReuse(Api.menuEnglish + 3, true, this, getApplicationContext());
                requestServer.getResponse = this;
            }
        } else {
            if (from == 1) {
                requestServer = new AsyncReuse(Api.menuArbi + 1, true, this, getApplicationContext());
                requestServer.getResponse = this;
            } else if (from == 2) {
                requestServer = new AsyncReuse(Api.menuArbi + 2, true, this, getApplicationContext());
                requestServer.getResponse = this;
            } else if (from == 3) {
                requestServer = new AsyncReuse(Api.menuArbi + 3, true, this, getApplicationContext());
                requestServer.getResponse = this;
            }
        }
    }

    @Override
    public void getData(String ans) {

        try {

            static_menus = new ArrayList<DataSideMenu>();
            static_menus.add(new DataSideMenu(R.drawable.ic_alien_club_new_side_menu, getResources().getString(R.string.aiain_club)));
            static_menus.add(new DataSideMenu(R.drawable.ic_alien_fc_new_side_menu, getResources().getString(R.string.aiain_fc)));
            static_menus.add(new DataSideMenu(R.drawable.ic_alien_sg_new_side_menu, getResources().getString(R.string.aiain_sg)));
            static_menus.add(new DataSideMenu(R.drawable.ic_twitter_new_side_menu, getResources().getString(R.string.news)));
            static_menus.add(new DataSideMenu(R.drawable.ic_video_new_side_menu, getResources().getString(R.string.video_home)));
            static_menus.add(new DataSideMenu(R.drawable.ic_gallary_new_side_menu, getResources().getString(R.string.text_gallery)));
            static_menus.add(new DataSideMenu(R.drawable.ic_id_new_side_menu, getResources().getString(R.string.enawy_card)));
            static_menus.add(new DataSideMenu(R.drawable.ic_ticket_new_side_menu, getResources().getString(R.string.buy_tickets)));
            static_menus.add(new DataSideMenu(R.drawable.ic_call_new_side_menu, getResources().getString(R.string.contact_us)));
            static_menus.add(new DataSideMenu(R.drawable.ic_setting_new_side_menu, getResources().getString(R.string.action_settings)));
            listView = (ListView) findViewById(R.id.lst_menu_items);
            adapter1 = new CustomListAdapter(this, static_menus);
            listView.setAdapter(adapter1);
            listView.setOnItemClickListener(this);

            LogUtil.Print(TAG, "Static_list:--" + static_menus);

        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter1.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


        LogUtil.Print(TAG, "position --> " + i);
        Fragment fragment = null;
        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;

        switch (i) {
            case 0:
                // Cases 0 to 2 map position to catalogue by adding one, e.g. position 1 restarts
                // Home with catalogue 2.
                navigateUserToHomeActivity(1);
                break;
            case 1:
                navigateUserToHomeActivity(2);
                break;
            case 2:
                navigateUserToHomeActivity(3);
                break;
            case 3:
                // The news screen goes on the back stack, so Back returns to the previous fragment
                // rather than finishing.
                fragment = new News_Fragment();
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case 4:
                navigateUserToVideoFragment();
                break;
            case 5:
                navigateUserToGalleryFragment();
                break;
            case 6:
                // The card and ticket entries need a link in App.USER_DETAILS; when the details or
                // the link are missing, a server error toast appears instead.
                if (App.USER_DETAILS != null && App.USER_DETAILS.getCardLink() != null) {

                    Intent intent = new Intent(Home.this, WebViewActivity.class);
                    intent.putExtra(Constants.data, App.USER_DETAILS.getCardLink());
                    intent.putExtra(Constants.title, getResources().getString(R.string.enawy_card));
                    startActivity(intent);

                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
                break;
            case 7:
                if (App.USER_DETAILS != null && App.USER_DETAILS.getTicketLink() != null) {
                    Intent intent1 = new Intent(Home.this, WebViewActivity.class);
                    intent1.putExtra(Constants.data, App.USER_DETAILS.getTicketLink());
                    intent1.putExtra(Constants.title, getResources().getString(R.string.buy_tickets));
                    startActivity(intent1);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
                break;
            case 8:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                // The contact link gets 1 appended for English and 0 otherwise.
                intent2.putExtra(Constants.data, MyUtils.isEnglish() ? Api.contactUsLink + "1" : Api.contactUsLink + "0");
                intent2.putExtra(Constants.title, getResources().getString(R.string.contact_us));
                startActivity(intent2);
                break;
            case 9:
                Intent intent3 = new Intent(this, SettingsActivity.class);
                // SettingsActivity receives the current catalogue as the int extra from.
                intent3.putExtra("from", from);
                startActivity(intent3);
                break;
        }

        closeDrawerIfOpen();
    }

    private void closeDrawerIfOpen() {
        // Closes at most one side, checking START first.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        }
    }

    @Override
    public void onClick(View v) {

        if (App.Utils.IsInternetOn()) {

            int id = v.getId();
            if (id == R.id.homeheader) {
                navigateUserToHomeActivity(from);
            }

            if (id == R.id.galleryheader) {
                navigateUserToGalleryFragment();
            }

            if (id == R.id.instaheader) {
                // Opens News_Fragment on the back stack, the same as drawer position 3.
                Fragment fragment = new News_Fragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }

            if (id == R.id.videoheader) {
                navigateUserToVideoFragment();
            }

        } else {
            MyUtils.makeToast(getResources().getString(R.string.internet_connection_error));
        }

    }

    /**
     * Assigns the static field through Home.from because the parameter shadows it. It then starts
     * a new Home, which reads the value in getDataFromIntent, and finishes this one.
     */
    private void navigateUserToHomeActivity(int from) {
        Home.from = from;
        Intent i = new Intent(this, Home.class);
        startActivity(i);
        finish();
    }

    /**
     * Settings calls this and navigateUserToVideoFragment through onButtonClick while Home is
     * stopped beneath it, so the transactions allow state loss.
     */
    private void navigateUserToGalleryFragment() {

        Fragment fragment = new GalleryFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        // Setting the arguments after replace is fine, because nothing is applied until the
        // transaction commits.
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        fragment.setArguments(bundle);

        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    private void navigateUserToVideoFragment() {
        // Same steps as the gallery method, with Video_Album. The drawer, the video icon and
        // onButtonClick case 1 all use it.
        Fragment fragment = new Video_Album();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        fragment.setArguments(bundle);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            if (fm.getBackStackEntryCount() == 1) {
                LogUtil.Print("count", ".." + fm.getBackStackEntryCount());
                finish();
            } else {
                super.onBackPressed();
            }
        }


    }


    /**
     * Builds, without sending, a request to Api.twitter_id for catalogue 2 with the stored
     * language, registers this Home as receiver and sets flag to 2.
     */
    private void executeServerReq1() {
        if (MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)) {
            requestServer = new AsyncReuse(Api.twitter_id + 2 + "&l=" + Constants.IS_ENGLISH, true, this, getApplicationContext());
            requestServer.getResponse = this;
            flag = 2;
        } else {
            requestServer = new AsyncReuse(Api.twitter_id + 2 + "&l=" + Constants.IS_ARABIC, true, this, getApplicationContext());
            requestServer.getResponse = this;
            flag = 2;
        }
    }

    /**
     * Sends the menu request with body id=10 and shows a SectionHome that carries from as its
     * argument. Adding it to the back stack creates the single entry that onBackPressed treats as
     * the bottom.
     */
    private void displaySelectedScreen() {

        Fragment fragment = new SectionHome();
        // Must come first: it builds the requestServer that the next four calls configure and
        // start.
        executeServerReq();
        requestServer.getObjectQ("id=" + 10);
        requestServer.getRequestMethod("POST");
        requestServer.setDialogtext("Loading...");
        requestServer.execute();

        //replacing the fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        fragment.setArguments(bundle);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        ft.addToBackStack(null);
        ft.commit();

        closeDrawerIfOpen();
    }

    @Override
    public void onButtonClick(int flag) {
        LogUtil.Print(TAG, "Flag --> " + flag);

        switch (flag) {
            case 0:
                navigateUserToGalleryFragment();
                break;
            case 1:
                navigateUserToVideoFragment();
                break;
        }
    }

    /**
     * Fetches the twitterID list for catalogue 3 in the stored language. On a JSON array answer it
     * stores catalogue 3, shows the SG header when from is 3, requests the menu with body id=13
     * and replaces the content fragment.
     */
    class IdTwitterforSG extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... arg0) {

            // Stays null when the request throws IOException; onPostExecute treats null as no
            // answer.
            String response = null;
            try {
                HttpResponse resp;

                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost;

                if (MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)) {
                    // The URL is twitter_id, then the catalogue number, then the language
                    // parameter, e.g. twitter_id + 3 + "&l=" + IS_ENGLISH.
                    httppost = new HttpPost(Api.twitter_id + 3 + "&l=" + Constants.IS_ENGLISH);
                } else {
                    httppost = new HttpPost(Api.twitter_id + 3 + "&l=" + Constants.IS_ARABIC);
                }

                resp = httpclient.execute(httppost);

                HttpEntity ent = resp.getEntity();
                response = EntityUtils.toString(ent);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // No answer (the request failed), or a Home already left for another one, keeps the
            // header, catalogue and screen as they are. A stopped Home still takes the answer.
            if (result == null || isFinishing() || isDestroyed()) return;
            try {
                // A reply that is not a JSON array throws here and skips everything below,
                // including the catalogue store and the new fragment.
                JSONArray t = new JSONArray(result);
                int length = t.length();
                // Entries without a twitterID string are logged and skipped. An empty array still
                // runs every step after the loop.
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject obj = t.getJSONObject(i);
                        tweetdata2 = obj.getString("twitterID");
                        LogUtil.Print(TAG, tweetdata2);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                // onCreate starts this task only when from is 3, so the check below normally
                // passes and the header switches to SG.
                MyUtils.putInt(Constants.catalogue, 3);
                LogUtil.Print("Catelogue:===", from + "");
                if (from == 3) {

                    headtxtleft.setText(getResources().getString(R.string.txt_al_ain));
                    headtxt.setText(getResources().getString(R.string.lblSG));
                    iv_logo_header.setImageResource(R.drawable.new_logo_al_ain_sg);
                    headernews.setImageResource(R.drawable.bk_3);

                }
                // Second menu request of this Home, with body id=13. It replaces requestServer,
                // and its reply also goes to getData.
                executeServerReq();
                requestServer.getObjectQ("id=" + 13);
                requestServer.getRequestMethod("POST");
                requestServer.setDialogtext("Loading...");
                requestServer.execute();

                Fragment fragment = new SectionHome();
                FragmentManager fragmentManager = getSupportFragmentManager();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("from", from);
                fragment.setArguments(bundle1);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                // No addToBackStack here, so the SectionHome from displaySelectedScreen is swapped
                // out while the back stack count stays at 1.
                fragmentTransaction.commitAllowingStateLoss();

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Same flow as the SG task, for catalogue 2. It also runs for any from other than 1 or 3. It
     * keeps the last twitterID in tweetdata1, stores catalogue 2, sets the FC header only when
     * from is 2 and requests the menu with body id=12.
     */
    class IdTwitterforFC extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... arg0) {

            String response = null;
            try {
                HttpResponse resp;

                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost;

                if (MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)) {
                    httppost = new HttpPost(Api.twitter_id + 2 + "&l=" + Constants.IS_ENGLISH);
                } else {
                    httppost = new HttpPost(Api.twitter_id + 2 + "&l=" + Constants.IS_ARABIC);
                }

                resp = httpclient.execute(httppost);

                HttpEntity ent = resp.getEntity();
                response = EntityUtils.toString(ent);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // No answer (the request failed), or a Home already left for another one, keeps the
            // header, catalogue and screen as they are. A stopped Home still takes the answer.
            if (result == null || isFinishing() || isDestroyed()) return;
            try {
                // As in the SG task, a reply that is not a JSON array skips everything below, and
                // the catalogue stays as getDataFromIntent stored it.
                JSONArray t = new JSONArray(result);
                int length = t.length();
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject obj = t.getJSONObject(i);
                        tweetdata1 = obj.getString("twitterID");
                        LogUtil.Print(TAG, tweetdata1);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                MyUtils.putInt(Constants.catalogue, 2);
                LogUtil.Print("Catelogue:===", from + "");
                if (from == 2) {

                    headtxtleft.setText(getResources().getString(R.string.txt_al_ain));
                    headtxt.setText(getResources().getString(R.string.lblFC));
                    iv_logo_header.setImageResource(R.drawable.new_logo_al_ain_fc);
                    headernews.setImageResource(R.drawable.bg_image_news);

                }
                executeServerReq();
                requestServer.getObjectQ("id=" + 12);
                requestServer.getRequestMethod("POST");
                requestServer.setDialogtext("Loading...");
                requestServer.execute();

                Fragment fragment = new SectionHome();
                FragmentManager fragmentManager = getSupportFragmentManager();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("from", from);
                fragment.setArguments(bundle1);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                // Replaces the fragment without a back stack entry, so onBackPressed still sees
                // one entry and finishes from the home screen.
                fragmentTransaction.commitAllowingStateLoss();

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Same flow for catalogue 1. It keeps the last twitterID in tweetdata, stores catalogue 1,
     * sets the Club header when from is 1 and requests the menu with body id=11.
     */
    class IdTwitterForClub extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... arg0) {

            String response = null;
            try {
                HttpResponse resp;

                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost;

                if (MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)) {
                    httppost = new HttpPost(Api.twitter_id + 1 + "&l=" + Constants.IS_ENGLISH);
                } else {
                    httppost = new HttpPost(Api.twitter_id + 1 + "&l=" + Constants.IS_ARABIC);
                }

                resp = httpclient.execute(httppost);

                HttpEntity ent = resp.getEntity();
                response = EntityUtils.toString(ent);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // No answer (the request failed), or a Home already left for another one, keeps the
            // header, catalogue and screen as they are. A stopped Home still takes the answer.
            if (result == null || isFinishing() || isDestroyed()) return;
            try {
                JSONArray t = new JSONArray(result);
                int length = t.length();
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject obj = t.getJSONObject(i);
                        tweetdata = obj.getString("twitterID");
                        LogUtil.Print(TAG, tweetdata);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                MyUtils.putInt(Constants.catalogue, 1);
                LogUtil.Print("Catelogue:===", from + "");
                if (from == 1) {
                    // The Club header uses the text_ai_ain string, not the txt_al_ain string the
                    // other two tasks use, together with the logo_home_screen logo.
                    headtxtleft.setText(getResources().getString(R.string.text_ai_ain));
                    headtxt.setText(getResources().getString(R.string.lblClub));
                    iv_logo_header.setImageResource(R.drawable.logo_home_screen);
                    headernews.setImageResource(R.drawable.bk_1);

                }
                executeServerReq();
                requestServer.getObjectQ("id=" + 11);
                requestServer.getRequestMethod("POST");
                requestServer.setDialogtext("Loading...");
                requestServer.execute();
                Fragment fragment = new SectionHome();
                FragmentManager fragmentManager = getSupportFragmentManager();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("from", from);
                fragment.setArguments(bundle1);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                // Committing with state loss allowed lets the swap happen even when Home is
                // stopped when the reply arrives.
                fragmentTransaction.commitAllowingStateLoss();

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }
}
