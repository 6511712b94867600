/*
 * Runs one HTTP call as an AsyncTask. onPreExecute shows the message on the main thread,
 * doInBackground makes the blocking request on a worker thread, and onPostExecute closes the
 * dialog and passes the Bundle on. As with any AsyncTask, it must be started with execute() from
 * the main thread and runs only once.
 */
package com.data.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * Makes the call of MakeHttpRequest off the main thread, shows message while it runs and hands the
 * result to handler.onTaskComplete on the main thread. A dialog needs an activity, so with any
 * other context the message is a toast.
 */
public class HTTPAsyncTask extends AsyncTask<Void, Void, Bundle> {
    private final Context context;
    private final AsyncTaskHandler<String> handler;
    private final String url, method, message;
    private final List<NameValuePair> params;
    /**
     * Set only when context is an activity, so it stays null in the toast case.
     */
    private ProgressDialog progress;

    public HTTPAsyncTask(Context context, AsyncTaskHandler<String> handler, String url, String method,
                         List<NameValuePair> params, String message) {
        this.context = context;
        this.handler = handler;
        this.url = url;
        this.method = method;
        this.params = params;
        this.message = message;
    }

    @Override
    protected void onPreExecute() {
        if (context instanceof Activity) {
            progress = ProgressDialog.show(context, null, message, true);
        } else {
            Utility.ShowToast(context, message);
        }
    }

    @Override
    protected Bundle doInBackground(Void... voids) {
        return new MakeHttpRequest().makeServiceCall(url, method, params);
    }

    @Override
    protected void onPostExecute(Bundle result) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        // The handler is called even when the call failed, with a null Bundle.
        handler.onTaskComplete(result);
    }
}
