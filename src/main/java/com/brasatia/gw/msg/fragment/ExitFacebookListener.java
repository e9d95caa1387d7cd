/*
 * Handles the exit dialog's second option: it closes the dialog, then reports option id 1004 to
 * the fragment's listener when one is set.
 */
package com.brasatia.gw.msg.fragment;

import android.view.View;

/**
 * Listener for second option in exit dialog.
 *
 */

class ExitFacebookListener implements android.view.View.OnClickListener {
    final ExitFragment fragment;

    ExitFacebookListener(ExitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            fragment.getDialog().dismiss();
            if (fragment.listener != null) {
                fragment.listener.onOptionSelected(1004);
            }

        } catch (Exception e) {
            // A null dialog or an error thrown by the listener ends here and is only printed, so
            // the option may go unreported.
            e.printStackTrace();
        }

    }
}
