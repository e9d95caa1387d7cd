/*
 * Opens the stored URL in a viewing app when clicked, or shows a no-internet toast and closes the
 * dialog when there is no network.
 */
package com.brasatia.gateway;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.brasatia.gw.util.AppUtils;

class TabOpenLinkListener implements DialogInterface.OnClickListener {

    TabOpenLinkListener(final TabMainActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    final TabMainActivity activity;
    private final String url;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (!AppUtils.isNetworkAvailable()) {
            Toast.makeText(activity.getApplicationContext(), activity.context.getResources()
                .getString(R.string.no_internet), Toast.LENGTH_LONG)
                .show();
            dialog.dismiss();
        } else {
            // If no app can open the URL, the exception is swallowed before the dismiss call, so
            // the dialog stays open.
            try {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse(url));
                activity.startActivity(myIntent);
                dialog.dismiss();
            } catch (Exception e) {

            }
        }

    }

}
