/*
 * Handles the exit dialog's third option: it dismisses the dialog and, when the fragment has a
 * listener, reports option id 1005.
 */
package com.brasatia.gw.msg.fragment;

import android.view.View;

/**
 * Listener for third option in exit dialog
 *
 */

class ExitShareListener implements android.view.View.OnClickListener {
    final ExitFragment fragment;
    ExitShareListener(ExitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            // Dismissal comes first, so the listener runs after the dialog has been told to close.
            fragment.getDialog().dismiss();
            if (fragment.listener != null) {
                fragment.listener.onOptionSelected(1005);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
