/*
 * Runs the checker's runUpdate on a background thread. Afterwards, on the main thread, it shows
 * the notification for the kind of content that update_type says was last saved.
 */
package com.brasatia.gw.net;

import android.os.AsyncTask;

import com.brasatia.gw.util.AppUtils;

class UpdateTask extends AsyncTask {
    final UpdateChecker owner;

    UpdateTask(UpdateChecker checker) {
        owner = checker;
    }


    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... params) {
        owner.runUpdate();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // A value of 1, which is also the default when the preference is unset, selects the
        // message notice. Any other value selects images.
        if (AppUtils.getIntPref("update_type", 1) == 1) {
            owner.notifyNewMessages();
        } else {
            owner.notifyNewImages();
        }
    }

}
