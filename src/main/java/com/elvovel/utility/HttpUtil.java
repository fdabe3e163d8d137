/*
 * Runs one prepared HTTP request synchronously on a new client with default parameters and returns
 * the response as a string. A 200 status returns the body text, any other status returns only the
 * reason phrase, and an IOException returns null after its stack trace is printed. The execute
 * call blocks until the response arrives, and the body is read fully before returning.
 */
package com.elvovel.utility;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HttpUtil {

    public String getHttpResponse(HttpRequestBase pobjRequest) {
        HttpResponse pobjHttpRes = null;
        String pszResponse = null;

        try {
            HttpParams httpParameters = new BasicHttpParams();

            HttpClient objHttpClient = new DefaultHttpClient(httpParameters);
            pobjHttpRes = objHttpClient.execute(pobjRequest);

            int iStatusCode = pobjHttpRes.getStatusLine().getStatusCode();
            String szReason = pobjHttpRes.getStatusLine().getReasonPhrase();

            StringBuilder builder = new StringBuilder();

            if (iStatusCode == HttpStatus.SC_OK) {
                HttpEntity entity = pobjHttpRes.getEntity();
                InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content,"UTF-8"),8);
                String szLine;

                // readLine strips line terminators, so a multi-line body such as "a\nb" comes back
                // joined as "ab".
                while ((szLine = reader.readLine()) != null) {
                    builder.append(szLine);
                }
                reader.close();
            } else {
                // For a 404, for example, the caller receives the reason phrase text instead of a
                // body, and both cases come back as the same String type.
                builder.append(szReason);
            }
            objHttpClient.getConnectionManager().shutdown();
            pszResponse = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pszResponse;
    }
}
