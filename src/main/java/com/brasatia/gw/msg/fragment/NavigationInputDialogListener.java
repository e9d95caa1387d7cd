/*
 * Sends the text typed into the feedback dialog through the fragment when the dialog's button is
 * clicked.
 */
package com.brasatia.gw.msg.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Listener for feedback dialog. Passes non-empty input to the fragment.
 *
 */

class NavigationInputDialogListener implements android.content.DialogInterface.OnClickListener {
    final NavigationDrawerFragment2 fragment;

    NavigationInputDialogListener(NavigationDrawerFragment2 fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Read at click time, so it holds the final typed text.
        String feedbackMsg = input.getText().toString();
        // Empty input sends nothing; input made only of spaces is not trimmed, so it is sent.
        if (feedbackMsg.length() > 0) {
            fragment.sendFeedback(feedbackMsg);
        }

    }

    private final EditText input;
}
