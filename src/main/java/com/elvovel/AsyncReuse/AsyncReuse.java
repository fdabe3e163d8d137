/*
 * Runs one HTTP request on an AsyncTask. onPreExecute may show a progress dialog, doInBackground
 * builds a GET or a form-encoded POST and reads the answer through HttpUtil, and onPostExecute
 * closes the dialog and passes the body to getResponse. A null result shows the app's server-error
 * alert and skips the callback. The setters must be called before execute(), because
 * doInBackground reads those fields on a worker thread, and an AsyncTask runs only once, so each
 * request needs a new instance.
 */
package com.elvovel.AsyncReuse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elvovel.R;
import com.elvovel.utility.HttpUtil;
import com.elvovel.utility.LogUtil;
import com.elvovel.utility.MyUtils;

import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * Sends one request to the club server off the main thread and hands the answer to getResponse.
 * Set getResponse, then the body, method and dialog text, then call execute().
 */
public class AsyncReuse extends AsyncTask<Void, Void, String> {
    private static final String TAG = "AsyncReuse";
    /**
     * This public field is read on the main thread in onPostExecute; if it is left null, a
     * successful answer is dropped.
     */
    public GetResponse getResponse;
    private final String url;
    private final boolean showDialog;
    private final Activity activity;
    private String body = "";
    private String method = "GET";
    private String dialogText = "";
    private ProgressDialog dialog;

    public AsyncReuse(String url, boolean showDialog, Activity activity, Context context) {
        this.url = url;
        this.showDialog = showDialog;
        this.activity = activity;
    }

    /**
     * The form-encoded body of a POST, e.g. "id=2".
     */
    public void getObjectQ(String body) {
        this.body = body;
    }

    public void getRequestMethod(String method) {
        this.method = method;
    }

    public void setDialogtext(String text) {
        dialogText = text;
    }

    @Override
    protected void onPreExecute() {
        // No dialog is shown for an activity that is finishing, because its window may already be
        // gone.
        if (showDialog && activity != null && !activity.isFinishing()) {
            dialog = ProgressDialog.show(activity, null, dialogText);
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpRequestBase request;
        // Any method other than POST, in any letter case, falls back to GET, and the body is then
        // not sent.
        if (method.equalsIgnoreCase("POST")) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new StringEntity(body, ContentType.APPLICATION_FORM_URLENCODED));
            request = post;
        } else {
            request = new HttpGet(url);
        }
        LogUtil.Print(TAG, method + " " + url + " " + body);
        return new HttpUtil().getHttpResponse(request);
    }

    /**
     * No answer at all (the server could not be reached) shows the server-error alert instead.
     */
    @Override
    protected void onPostExecute(String result) {
        // The dialog is dismissed before the result is handled, so it never outlives the request,
        // even when the alert follows.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (result == null) {
            if (activity != null && !activity.isFinishing()) {
                MyUtils.ShowAlert(activity, activity.getString(R.string.text_server_error), activity.getString(R.string.app_name));
            }
        } else if (getResponse != null) {
            getResponse.getData(result);
        }
    }
}
