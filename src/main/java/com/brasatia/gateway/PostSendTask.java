package com.brasatia.gateway;

import android.os.AsyncTask;
import android.util.Log;

import com.brasatia.gw.util.AppUtils;

/**
 * Sends the post in the background, then shows the sent toast and closes the activity.
 */
class PostSendTask extends AsyncTask {
    
    protected String sendMessage(String... aurl) {
        // A failed send is swallowed and null is still returned, so the sent toast shows either
        // way.
        try {
            activity.sendForm(aurl[0], aurl[1], aurl[2]);
        } catch (Exception e) {
        }
        return null;

    }

    protected void onSendFinished(String unused) {
        AppUtils.showToast(activity.getString(R.string.msg_sent_succ), 0);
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
