/*
 * Sends the text typed into the given field as feedback when the dialog button is clicked.
 */
package com.brasatia.gateway;

import android.content.DialogInterface;
import android.widget.EditText;

class TabInputListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = input.getText().toString();
        // Empty input is ignored, so clicking with a blank field closes nothing else and sends no
        // feedback.
        if (value.length() > 0) {
            activity.sendFeedback(value);
        }
    }

    TabInputListener(final TabMainActivity activity, final EditText input) {
        this.activity = activity;
        this.input = input;
    }

    final TabMainActivity activity;
    private final EditText input;
}
