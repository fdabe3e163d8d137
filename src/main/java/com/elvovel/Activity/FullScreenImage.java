/*
 * Shows a full-screen swipeable pager of images that starts at a position passed in the launching
 * intent. onCreate chooses the source from the gname extra: an empty name builds a
 * SectionImageAdapter at once over two image strings from the intent. A non-empty name creates an
 * AsyncReuse request in executeServerReq, and getData later parses the album reply into photolist,
 * sets the title and installs a MyCustomPagerAdapter. The close button finishes the activity.
 */
package com.elvovel.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvovel.Adapter.AndroidVersion;
import com.elvovel.Adapter.MyCustomPagerAdapter;
import com.elvovel.Adapter.SectionImageAdapter;
import com.elvovel.App;
import com.elvovel.AsyncReuse.AsyncReuse;
import com.elvovel.AsyncReuse.GetResponse;
import com.elvovel.R;
import com.elvovel.constants.Api;
import com.elvovel.constants.Constants;
import com.elvovel.utility.LogUtil;
import com.elvovel.utility.MyContextWrapper;
import com.elvovel.utility.MyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenImage extends AppCompatActivity implements View.OnClickListener, GetResponse {

    RelativeLayout relativeLayout;
    /**
     * Starting page from the gposition extra; it is applied with setCurrentItem only after an
     * adapter is set, because the pager cannot move to a page before it has an adapter.
     */
    int id;
    ImageView btnclose;
    ViewPager viewPager;
    MyCustomPagerAdapter myCustomPagerAdapter;
    private AsyncReuse requestServer;
    private List<AndroidVersion> photolist;
    String name, ablname;
    TextView abltitle;
    private static final String TAG = "FullScreenImage";
    int[] images = {R.drawable.image_al_ain_club_home_screen, R.drawable.logo_square_section_screen, R.drawable.bg_image_news, R.drawable.bg_texure_home_scren};
    SectionImageAdapter adapter;
    /**
     * Holds img1 at index 0 and img2 at index 1, so a gposition of 1 opens on img2.
     */
    private ArrayList<String> homeSection = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale that App.applyLocale last set, so this screen's
        // resources resolve in the chosen language.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, App.locale));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        btnclose = (ImageView) findViewById(R.id.btnclose);
        btnclose.setOnClickListener(this);
        abltitle = (TextView) findViewById(R.id.abltitle);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        name = getIntent().getStringExtra(Constants.gname);
        // An empty name selects the local two-image mode; any other name is appended to the album
        // URL in executeServerReq.
        if (name.equals("")) {
            id = getIntent().getExtras().getInt(Constants.gposition);
            homeSection.add(getIntent().getStringExtra(Constants.img1));
            homeSection.add(getIntent().getStringExtra(Constants.img2));
            abltitle.setText("");
            adapter = new SectionImageAdapter(getApplicationContext(), homeSection);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(id);
        } else {
            id = getIntent().getExtras().getInt(Constants.gposition);
            // With no connection only a snackbar is shown, and the pager stays without an adapter.
            if (App.Utils.IsInternetOn()) {
                executeServerReq();
                // These calls configure the request that executeServerReq has just created, so
                // they must come after it.
                requestServer.getObjectQ("id=8");
                requestServer.getRequestMethod("POST");
                requestServer.setDialogtext("Loading...");
                requestServer.execute();
            } else {
                Snackbar snackbar = Snackbar.make(relativeLayout, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        }
    }

    private void executeServerReq() {
        // Only a stored value equal to IS_ENGLISH picks the English endpoint; any other value,
        // including an empty one, picks the Arabic endpoint.
        if (MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)) {
            requestServer = new AsyncReuse(Api.galphotoEnglish + name, true, FullScreenImage.this, getApplicationContext());
            requestServer.getResponse = this;
        } else {
            requestServer = new AsyncReuse(Api.galphotoArbi + name, true, FullScreenImage.this, getApplicationContext());
            requestServer.getResponse = this;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnclose:
                finish();
                break;
        }
    }

    /**
     * Expects an object with album_title and album_photos. A missing title or photo id aborts the
     * parse, leaving the title and pager unchanged; a missing photo array gives an empty pager.
     */
    @Override
    public void getData(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            ablname=jsonObject.getString("album_title");
            JSONArray jsonArray = jsonObject.optJSONArray("album_photos");
            photolist = new ArrayList<>();
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                AndroidVersion data = new AndroidVersion();
                data.setPhoto_id(jsonObject1.getInt("id"));
                // The relative image path is joined to Api.imgurl; a missing image key yields just
                // the prefix, because optString returns an empty string.
                data.setGal_img(Api.imgurl + jsonObject1.optString("image"));
                LogUtil.Print(TAG, data.getGal_img());
                photolist.add(data);
            }
            abltitle.setText(ablname);
            myCustomPagerAdapter = new MyCustomPagerAdapter(getApplicationContext(), photolist);
            viewPager.setAdapter(myCustomPagerAdapter);
            // The position comes from the intent, so it may exceed the photo count; ViewPager
            // clamps it to the last page.
            viewPager.setCurrentItem(id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
