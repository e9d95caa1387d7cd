/*
 * Clears the today_updated flag, rebuilds the tabs with argument 2 and moves the pager to position
 * 4; the dialog is dismissed only if all of these succeed.
 */
package com.brasatia.gateway;

import android.content.DialogInterface;

import com.brasatia.gw.util.AppUtils;

class TodayUpdateListener implements DialogInterface.OnClickListener {

    TodayUpdateListener(final TabMainActivity activity) {
        this.activity = activity;
    }

    final TabMainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            AppUtils.putBoolPref(activity.context, "today_updated", false);
            activity.setupTabs(2);
            activity.pager.setCurrentItem(4);
            dialog.dismiss();
        } catch (Exception e) {

        }

    }

}
