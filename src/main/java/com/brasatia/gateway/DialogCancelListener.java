/*
 * Cancels the dialog when its button is clicked; cancel, unlike dismiss, also notifies any cancel
 * listener set on that dialog.
 */
package com.brasatia.gateway;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    DialogCancelListener(final TabMainActivity activity) {
        this.activity = activity;
    }

    final TabMainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
