/*
 * Settings screen for language and notifications, plus shortcuts to the other clubs, the card and
 * ticket pages, the gallery and videos, and social links. The "from" intent extra (default 2)
 * picks which of the three club shortcuts is hidden and which visible one gets the weighted
 * layout. Language taps switch the app language and reopen Home. The notification toggle is saved
 * in preferences. Card and ticket links open in WebViewActivity, and social links open in a
 * browser, all read from App.USER_DETAILS. Gallery and videos taps hand an index to a static
 * listener set through setClickOnButton, then close this screen.
 */
package com.elvovel.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvovel.App;
import com.elvovel.R;
import com.elvovel.constants.Constants;
import com.elvovel.implementor.OnButtonClickListener;
import com.elvovel.utility.LogUtil;
import com.elvovel.utility.MyContextWrapper;
import com.elvovel.utility.MyUtils;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SettingsActivity";
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_language;
    private TextView tv_notification_text;
    private TextView tv_gallery;
    private TextView tv_videos;
    private TextView tv_language_text;
    private TextView tv_card;
    private TextView tv_alain_1;
    private TextView tv_alain_2;
    private TextView tv_alain_3;
    private TextView tv_buy_ticket;
    private ToggleButton tb_notification;
    private ImageView iv_fb;
    private ImageView iv_insta;
    private ImageView iv_twtr;
    /**
     * Defaults to 2 when the intent has no "from" extra, so the tv_alain_2 shortcut is hidden by
     * default.
     */
    private int from = 2;
    /**
     * Static, so it is shared by every instance and kept until setClickOnButton replaces it. While
     * it is null, gallery and video taps do nothing.
     */
    private static OnButtonClickListener listener;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, App.locale));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The order matters: from must be read before findViewBId uses it, and findViewByID must
        // run before the three calls after it, which use those views.
        getDataFromIntent();
        findViewByID();
        setUpHeaderView();
        main();
        setData();
        findViewBId();
    }

    private void getDataFromIntent() {
        if (getIntent() != null) {
            from = getIntent().getIntExtra("from", 2);
        }
    }

    private void findViewByID() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_language = (TextView) findViewById(R.id.tv_language);
        tv_notification_text = (TextView) findViewById(R.id.tv_notification_text);
        tv_language_text = (TextView) findViewById(R.id.tv_language_text);
        tb_notification = (ToggleButton) findViewById(R.id.tb_notification);
    }

    private void setUpHeaderView() {
        tv_title.setText(getResources().getString(R.string.action_settings));
        tv_language_text.setText(getResources().getString(R.string.language));
        tv_notification_text.setText(getResources().getString(R.string.notification));
    }

    private void main() {
        iv_back.setOnClickListener(this);
        tv_language.setOnClickListener(this);
        tb_notification.setOnClickListener(this);
    }

    private void setData() {
        // Starts the toggle from the stored Constants.onstate value. onClick writes it back after
        // each tap.
        tb_notification.setChecked(MyUtils.getBoolean(Constants.onstate));
        tv_language.setText(MyUtils.isEnglish() ? getResources().getString(R.string.lblLangEnglish) : getResources().getString(R.string.blLangArain));
    }

    @Override
    public void onClick(View view) {
        if (view == iv_back) {
            onBackPressed();
        } else if (view == tv_language) {
            // Flips between the two languages, then opens Home with the extra "from" set to 2, so
            // the screens reload in the new language.
            if (MyUtils.isEnglish()) {
                App.changeLang(Constants.IS_ARABIC);
            } else {
                App.changeLang(Constants.IS_ENGLISH);
            }
            Intent intent = new Intent(this, Home.class);
            intent.putExtra("from", 2);
            startActivity(intent);
        } else if (view == tb_notification) {
            LogUtil.Print(TAG, "tb_notification.isChecked() --> " + tb_notification.isChecked());
            // Saves the state the toggle has after the tap, so the next launch of this screen
            // shows the same state.
            MyUtils.putBoolean(Constants.onstate, tb_notification.isChecked());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.Print(TAG, "onConfigurationChanged");
    }

    private void findViewBId() {
        tv_card = (TextView) findViewById(R.id.tv_card);
        tv_alain_1 = (TextView) findViewById(R.id.tv_alain_1);
        tv_alain_2 = (TextView) findViewById(R.id.tv_alain_2);
        tv_alain_3 = (TextView) findViewById(R.id.tv_alain_3);
        tv_buy_ticket = (TextView) findViewById(R.id.tv_buy_ticket);
        tv_gallery = (TextView) findViewById(R.id.tv_gallery);
        tv_videos = (TextView) findViewById(R.id.tv_videos);
        iv_fb = (ImageView) findViewById(R.id.iv_fb);
        iv_twtr = (ImageView) findViewById(R.id.iv_twtr);
        iv_insta = (ImageView) findViewById(R.id.iv_insta);
        // A width of 0 with weight 0.16 lets the weight set the width, plus a left margin of
        // margin_7dp. These params go on one of the visible shortcuts.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.16f);
        layoutParam.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_7dp), 0, 0, 0);
        // The shortcut for from is hidden and the other two are shown. The params go on the last
        // visible one in English and the first visible one in Arabic. For example, from 1 hides
        // tv_alain_1, and English styles tv_alain_3. Any value other than 1 or 2 takes the final
        // branch.
        if (from == 1) {
            tv_alain_1.setVisibility(View.GONE);
            tv_alain_2.setVisibility(View.VISIBLE);
            tv_alain_3.setVisibility(View.VISIBLE);
            if (MyUtils.isEnglish()) {
                tv_alain_3.setLayoutParams(layoutParam);
            } else {
                tv_alain_2.setLayoutParams(layoutParam);
            }
        } else if (from == 2) {
            tv_alain_1.setVisibility(View.VISIBLE);
            tv_alain_2.setVisibility(View.GONE);
            tv_alain_3.setVisibility(View.VISIBLE);
            if (MyUtils.isEnglish()) {
                tv_alain_3.setLayoutParams(layoutParam);
            } else {
                tv_alain_1.setLayoutParams(layoutParam);
            }
        } else {
            tv_alain_1.setVisibility(View.VISIBLE);
            tv_alain_2.setVisibility(View.VISIBLE);
            tv_alain_3.setVisibility(View.GONE);
            if (MyUtils.isEnglish()) {
                tv_alain_2.setLayoutParams(layoutParam);
            } else {
                tv_alain_1.setLayoutParams(layoutParam);
            }
        }

        tv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs both the user details and a card link; otherwise a server-error toast
                // shows and nothing opens.
                if (App.USER_DETAILS != null && App.USER_DETAILS.getCardLink() != null) {
                    Intent intent = new Intent(SettingsActivity.this, WebViewActivity.class);
                    intent.putExtra(Constants.data, App.USER_DETAILS.getCardLink());
                    intent.putExtra(Constants.title, getResources().getString(R.string.enawy_card));
                    startActivity(intent);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
            }
        });

        tv_alain_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // navigateUserToHomeActivity passes the shortcut index to Home through the static
                // Home.from.
                navigateUserToHomeActivity(1);
            }
        });

        tv_alain_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateUserToHomeActivity(2);
            }
        });

        tv_alain_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateUserToHomeActivity(3);
            }
        });


        tv_buy_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.USER_DETAILS != null && App.USER_DETAILS.getTicketLink() != null) {
                    Intent intent = new Intent(SettingsActivity.this, WebViewActivity.class);
                    intent.putExtra(Constants.data, App.USER_DETAILS.getTicketLink());
                    intent.putExtra(Constants.title, getResources().getString(R.string.buy_tickets));
                    startActivity(intent);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
            }
        });



        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 means gallery and 1 means videos. The screen closes only when a listener
                // received the tap.
                if (listener != null) {
                    listener.onButtonClick(0);
                    finish();
                }
            }
        });

        tv_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onButtonClick(1);
                    finish();
                }
            }
        });

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.USER_DETAILS != null && App.USER_DETAILS.getFacebook() != null) {
                    String url = App.USER_DETAILS.getFacebook();
                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        url = "http://" + url;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
            }
        });

        iv_twtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same checks and scheme handling as the Facebook link, using the Twitter link.
                if (App.USER_DETAILS != null && App.USER_DETAILS.getTwitter() != null) {
                    String url = App.USER_DETAILS.getTwitter();
                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        url = "http://" + url;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }

            }
        });

        iv_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same checks and scheme handling as the Facebook link, using the Instagram link.
                if (App.USER_DETAILS != null && App.USER_DETAILS.getInstagram() != null) {
                    String url = App.USER_DETAILS.getInstagram();
                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        url = "http://" + url;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
            }
        });
    }

    /**
     * Replaces the shared listener for all instances. Pass null to make gallery and video taps do
     * nothing.
     */
    public static void setClickOnButton(OnButtonClickListener listenerObject) {
        listener = listenerObject;
    }

    private void navigateUserToHomeActivity(int index) {
        // Home.from must be set before startActivity, because Home reads the catalogue from it,
        // not from the intent. The flags clear the task, so Home starts a new task and Back does
        // not return here.
        Home.from = index;
        Intent intent = new Intent(this, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Only calls super, so the static listener is kept after this screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
