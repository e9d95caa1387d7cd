/*
 * Only dismisses the dialog when its button is clicked; the stored activity is not used.
 */
package com.brasatia.gateway;

import android.content.DialogInterface;

class TabDismissOnlyListener implements DialogInterface.OnClickListener {

    TabDismissOnlyListener(final TabMainActivity activity) {
        this.activity = activity;
    }

    final TabMainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

}
