/*
 * Closes the info dialog when its close view is clicked.
 */
package com.brasatia.gw.msg.fragment;

import android.view.View;

/**
 * Call back for close info dialog fragment
 *
 */

class InfoCloseClickListener implements android.view.View.OnClickListener {
    final InfoFragment fragment;

    InfoCloseClickListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            fragment.getDialog().dismiss();
        } catch (Exception e) {
            // Any failure while dismissing, such as a null dialog, is only printed and never
            // rethrown.
            e.printStackTrace();
        }
    }
}
