/*
 * Dismisses the dialog and then finishes the activity that holds it; the dismiss comes first so
 * the dialog is closed before its activity goes away.
 */
package com.brasatia.gateway;

import android.content.DialogInterface;

class TabExitListener implements DialogInterface.OnClickListener {

    TabExitListener(final TabMainActivity activity) {
        this.activity = activity;
    }

    final TabMainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // if this button is clicked, close
        // current activity
        dialog.dismiss();

        activity.finish();
    }

}
