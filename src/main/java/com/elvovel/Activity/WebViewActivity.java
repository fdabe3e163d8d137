/*
 * Screen that shows a titled web page: onCreate puts the Constants.title extra into the header,
 * loads the Constants.data extra into the WebView, and the back image closes the screen.
 * attachBaseContext wraps the base context with App.locale before any layout is inflated, so the
 * screen's strings follow the app's chosen language.
 */
package com.elvovel.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvovel.App;
import com.elvovel.R;
import com.elvovel.constants.Constants;
import com.elvovel.utility.MyContextWrapper;

/**
 * Opens the page whose URL comes in the Constants.data extra, under the title in Constants.title.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, App.locale));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(Constants.title));
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webView);
        // Pages that rely on JavaScript would not run without this, because the WebView default is
        // off.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay inside this screen instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page loads only after the client is set, so redirects of this first page also stay
        // inside the view.
        webView.loadUrl(getIntent().getStringExtra(Constants.data));
    }
}
