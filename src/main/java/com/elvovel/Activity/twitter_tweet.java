/*
 * Screen that shows the text of one tweet with a back image that closes it; like the web-view
 * screen, it wraps its base context with App.locale so its layout uses the app's language.
 */
package com.elvovel.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvovel.App;
import com.elvovel.R;
import com.elvovel.utility.MyContextWrapper;

/**
 * Shows one tweet, whose text comes in the "tweet" extra.
 */
public class twitter_tweet extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, App.locale));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_tweet);
        ((TextView) findViewById(R.id.tv_tweet)).setText(getIntent().getStringExtra("tweet"));
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
