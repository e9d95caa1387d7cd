package com.brasatia.gateway;

import android.os.AsyncTask;
import android.util.Log;

import com.github.johnpersano.supertoasts.util.Style;
import com.brasatia.gw.util.AppUtils;

/**
 * Sends the post in the background, then shows the sent toast and closes the activity, or on a
 * failed send shows the no-connection toast and keeps the form.
 */
class PostSendTask extends AsyncTask {
    
    protected String sendMessage(String... fields) {
        // A failed send returns its error, so the sent toast is not shown and the form stays open.
        try {
            activity.sendForm(fields[0], fields[1], fields[2]);
        } catch (Exception e) {
            return e.toString();
        }
        return null;

    }

    protected void onSendFinished(String error) {
        if (error != null) {
            AppUtils.showToast(activity.getString(R.string.no_internet), Style.RED);
            return;
        }
        AppUtils.showToast(activity.getString(R.string.msg_sent_succ), Style.BLACK);
        activity.finish();

    }

    protected void onSendProgress(String... progress) {
        Log.d("ANDRO_ASYNC", progress[0]);
    }

    PostSendTask(final PostActivity activity) {
        this.activity = activity;
    }

    final PostActivity activity;

    /**
     * Params must be the String[] built by PostSendListener: message, type value, author.
     */
    protected Object doInBackground(Object... params) {
        return sendMessage((String[]) params);
    }

    protected void onPostExecute(Object result) {
        onSendFinished((String) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onProgressUpdate(Object... progress) {
        onSendProgress((String[]) progress);
    }

};
