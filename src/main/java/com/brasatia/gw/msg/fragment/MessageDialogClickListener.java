/*
 * Applies the choice made in a message text options dialog to the message on the pager's current
 * page. The resulting text is stored back into the adapter item at currentPage. It is then written
 * into that page's visible text view, which is found by using the pager's current item as its tag.
 */
package com.brasatia.gw.msg.fragment;

import android.content.DialogInterface;
import android.widget.TextView;

import com.brasatia.gateway.R;
import com.brasatia.gw.db.MessageStore;

/**
 * Listener for the message text options dialog. Option 11 restores the original text.
 *
 */

class MessageDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final MessagePagerFragment fragment;

    MessageDialogClickListener(MessagePagerFragment fragment) {
        this.fragment = fragment;
    }

    private int selectedAction;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {

            // Index 11 maps to action 0, and every other index maps to index plus one, so index 0
            // gives style 1 and index 10 gives style 11.
            if (which == 11) {
                selectedAction = 0;
            } else {
                selectedAction = which + 1;
            }
            if (selectedAction == 0) {
                // Action 0 reloads the stored message by the item's label and copies its preview
                // back, undoing any earlier styles.
                fragment.adapter.items.get(fragment.currentPage).preview =
                        MessageStore.getMessageById(fragment.activity,
                                fragment.adapter.items.get(fragment.currentPage).label
                        ).preview;
            } else {
                String preview = fragment.adapter.items.get(fragment.currentPage).preview;
                // The style is applied to the current, possibly already styled, preview, so
                // successive choices build on each other.
                fragment.adapter.items.get(fragment.currentPage).preview =
                        fragment
                                .applyStyle(
                                        selectedAction, preview);
            }
            // Relies on currentPage and the pager's current item being equal;
            // MessagePageChangeListener keeps them in step.
            TextView textView = ((TextView) fragment.pager.findViewWithTag(fragment.pager.getCurrentItem()).findViewById(R.id.msg_text));
            textView.setText(fragment.adapter.items.get(fragment.currentPage).preview);
        } catch (Exception e) {

        }
    }
}
