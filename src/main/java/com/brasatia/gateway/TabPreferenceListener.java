/*
 * Stores true under the given preference key and then closes the dialog; if saving throws, the
 * exception is swallowed and the dialog stays open.
 */
package com.brasatia.gateway;

import android.content.DialogInterface;

import com.brasatia.gw.util.AppUtils;

class TabPreferenceListener implements DialogInterface.OnClickListener {

    TabPreferenceListener(final TabMainActivity activity, final String key) {
        this.activity = activity;
        this.key = key;
    }

    final TabMainActivity activity;
    private final String key;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            AppUtils.putBoolPref(activity.context, key, true);
            dialog.dismiss();
        } catch (Exception e) {

        }

    }

}
