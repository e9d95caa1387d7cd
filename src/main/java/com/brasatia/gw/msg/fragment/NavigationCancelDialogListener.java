/*
 * Cancels the feedback dialog when this button is clicked; nothing is sent and the fragment is not
 * called.
 */
package com.brasatia.gw.msg.fragment;

import android.content.DialogInterface;

/**
 * Close feedback dialog.
 *
 */

class NavigationCancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final NavigationDrawerFragment2 fragment;

    NavigationCancelDialogListener(NavigationDrawerFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
