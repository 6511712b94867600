/*
 * Opens a connection to url, sends params as a form body only for POST, then reads the whole
 * response into memory and packs the status and body into a Bundle. Any I/O failure, such as a
 * timeout or an unreachable host, ends in the catch and returns null instead of a Bundle. The call
 * blocks until the response is read, which is why HTTPAsyncTask makes it from its background step.
 */
package com.data.util;

import android.os.Bundle;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Makes one blocking HTTP call. The Bundle holds the status code under TAG_STATUS_CODE and the
 * body under TAG_RESPONCEBODY, both as text. A failed call returns null.
 */
public class MakeHttpRequest {

    public Bundle makeServiceCall(String url, String method, List<NameValuePair> params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // Allows up to 15 s to connect and 30 s between reads; exceeding either limit throws
            // an IOException and so returns null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // POST sends the params as a form body
            if ("POST".equals(method) && params != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8"));
                out.close();
            }
            int statusCode = connection.getResponseCode();
            // Codes of 400 and above come with the error stream, which can be null when the server
            // sent no body; the loop then reads nothing and the body is empty.
            InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            connection.disconnect();

            Bundle bundle = new Bundle();
            bundle.putString(GlobalUtil.TAG_STATUS_CODE, String.valueOf(statusCode));
            bundle.putString(GlobalUtil.TAG_RESPONCEBODY, body.toString("UTF-8"));
            return bundle;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
