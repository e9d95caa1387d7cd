/*
 * Handles the exit dialog's first option by closing the dialog and passing option id 1003 to the
 * fragment's listener when one is present.
 */
package com.brasatia.gw.msg.fragment;

import android.view.View;

/**
 * Listener for first option in exit dialog
 *
 */

class ExitRateListener implements android.view.View.OnClickListener {
    final ExitFragment fragment;

    ExitRateListener(ExitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            fragment.getDialog().dismiss();
            // Without a listener the dialog still closes, but no option is reported.
            if (fragment.listener != null) {
                fragment.listener.onOptionSelected(1003);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
