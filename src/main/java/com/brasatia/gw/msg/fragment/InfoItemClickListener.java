/*
 * Turns a click on one of the info dialog's rows into an option id for the fragment's host, then
 * closes the dialog. Row positions 0 to 4 map to ids 1003 to 1007, that is, the position plus
 * 1003.
 */
package com.brasatia.gw.msg.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * listener for Info list item click
 *
 */

class InfoItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final InfoFragment fragment;

    InfoItemClickListener(InfoFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView adapterview, View view, int pos, long id) {

        // With no host there is nobody to notify, so the dialog simply closes.
        if (fragment.host == null) {
            fragment.getDialog().dismiss();
            return;
        }
        // A position outside 0 to 4 sends no id, but the dialog below still closes.
        switch (pos) {
            case 0: {
                fragment.host.onItemSelected(1003);
                break;
            }
            case 1: {
                fragment.host.onItemSelected(1004);
                break;
            }
            case 2: {
                fragment.host.onItemSelected(1005);
                break;
            }
            case 3: {
                fragment.host.onItemSelected(1006);
                break;
            }
            case 4: {
                fragment.host.onItemSelected(1007);
                break;
            }
        }

        // Dismissal follows the host callback, so the callback runs while the dialog is still
        // shown.
        fragment.getDialog().dismiss();

    }
}
