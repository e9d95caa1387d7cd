package com.brasatia.gateway;

import android.view.View;
import android.widget.EditText;

import com.github.johnpersano.supertoasts.util.Style;
import com.brasatia.gw.util.AppUtils;

/**
 * Checks the post form when the send button is clicked and, if it is complete, starts a background
 * PostSendTask with the message text, the chosen type value and the author name.
 */
class PostSendListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        try {
            int pos = activity.spinner.getSelectedItemPosition();
            EditText authorText = (EditText) activity.findViewById(R.id.author_text);
            EditText msgText = (EditText) activity.findViewById(R.id.post_msg);
            // The empty-message check runs first, so an empty form with no type chosen shows only
            // the no-text toast.
            if (msgText.getText().length() == 0) {
                AppUtils.showToast(activity.getString(R.string.no_text), Style.RED);
            } else if (pos < 0) {
                AppUtils.showToast(activity.getString(R.string.choose_msg_type), Style.RED);
            } else {
                // PostSendTask reads the array by position (message, type value, author), so keep
                // this order; for example, pos 2 sends items.get(2).value as the second field.
                new PostSendTask(activity).execute(new String[] { msgText.getText().toString(),
                        activity.items.get(pos).value, authorText.getText().toString() });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    PostSendListener(final PostActivity activity) {
        this.activity = activity;
    }
    
    final PostActivity activity;
    
}
