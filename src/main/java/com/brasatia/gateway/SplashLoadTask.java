/*
 * Prepares the app's data behind a progress dialog. The background work deletes two old database
 * files if present, downloads from the first URL and falls back to the second, imports words, and
 * loads the top images and today's photos. Progress percentages travel as strings from
 * publishProgress to the dialog. When the work ends, dialog 0 is dismissed, version and
 * update-time preferences are saved and the next step is scheduled. Dialog 0 is shown in
 * onPreExecute, so that method and onLoadFinished must stay paired.
 */
package com.brasatia.gateway;

import android.os.AsyncTask;
import android.util.Log;

import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.util.AppUtils;
import com.brasatia.gw.img.db.ImageDao;
import com.brasatia.gw.net.RemoteContentLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class SplashLoadTask extends AsyncTask {
    
    SplashLoadTask(final SplashActivity activity) {
        this.activity = activity;
    }

    final SplashActivity activity;
    
    /**
     * Returns true only when the copy and every message store step after it finish without an
     * exception; any exception yields false, which makes prepareData try the second address.
     */
    private boolean downloadFile(String address) {
        try {
            URL url = new URL(address);
            URLConnection conection = url.openConnection();
            conection.connect();
            // this will be useful so that you can show a tipical 0-100% progress bar
            int lenghtOfFile = conection.getContentLength();

            Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
            AppUtils.logDebug(address);

            // download the file
            InputStream input = new BufferedInputStream(url.openStream());
            final String path = activity.getFilesDir().getPath() + "/mersal.zip";
            OutputStream output = new FileOutputStream(path);

            byte data[] = new byte[1024];

            long total = 0;
            int count;
            // total is a long so total * 100 cannot overflow on large files; for example, 512 of
            // 2048 bytes gives (512 * 100) / 2048 = 25.
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress, when the server gave the length....
                if (lenghtOfFile > 0)
                    publishProgress(new String[] { "" + (int) ((total * 100) / lenghtOfFile) });
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();

            // These store and preference steps sit inside the download method, so they run again
            // when the fallback download is tried.
            MessageStore.ensureDatabase(activity.context);
            String topMessages = activity.getString(R.string.msg_top_10);
            AppUtils.putStringPref("m_top", topMessages);
            AppUtils.putBoolPref("top10_updated", true);
            MessageStore.setTopMessages(topMessages, activity.context);
            MessageStore.loadCategoriesFromAssets(activity.context);
            return true;

        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The first address is tried first and the second is used only if that attempt fails, so the
     * array needs two entries whenever the first fails; importWords runs whatever the download
     * result, and the method always returns null.
     */
    protected String prepareData(String... downloadUrls) {
        try {
            if (new File("/data/data/com.brasatia.kalimat/Kalimat2.db").exists()) {
                new File("/data/data/com.brasatia.kalimat/Kalimat2.db").delete();
            }
            if (new File("/data/data/com.brasatia.kalimat/Kalimat.db").exists()) {
                new File("/data/data/com.brasatia.kalimat/Kalimat.db").delete();
            }

        } catch (Exception e) {
        }
        // fall back to the second address when the first download fails
        if (!downloadFile(downloadUrls[0])) {
            downloadFile(downloadUrls[1]);
        }
        MessageStore.importWords(activity.context);

        // A failure in any of these steps skips the rest of the block but still lets the task
        // finish normally.
        try {
            activity.initData();
            String topImages = activity.getString(R.string.img_top_10);
            AppUtils.putStringPref("i_top", topImages);
            ImageDao.setTopImages(topImages, activity.context);
            RemoteContentLoader.fetchTodayPhotos(activity.context, activity.context.getString(R.string.today_ps),
                    activity.context.getString(R.string.today_title));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs on the UI thread; the result is always null and is ignored.
     */
    protected void onLoadFinished(String unused) {
        activity.dismissDialog(0);
        AppUtils.putIntPref("m_version", activity.getResources().getInteger(R.integer.m_version));
        AppUtils.putLongPref(activity.context, "last_update_time",
                System.currentTimeMillis());
        AppUtils.putIntPref(activity.context, "c_version", 1);
        activity.scheduleNext(500);

    }

    protected void updateProgress(String... progress) {
        Log.d("ANDRO_ASYNC", progress[0]);
        // The value arrives as a whole-number string built in downloadFile, so parseInt turns it
        // back into 0-100 for the dialog.
        activity.progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast works only when execute is given a String[]; any other array type throws a
        // ClassCastException here.
        return prepareData((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoadFinished((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showDialog(0);
    }

    @Override
    protected void onProgressUpdate(Object... progress) {
        updateProgress((String[]) progress);
    }

};
