/*
 * Opens the message a user taps in the message list, choosing how by the fragment's messageType.
 * Types 1 to 4 start a separate message activity and count clicks in a preference so that an
 * interstitial loads on some of them. Type 6 swaps a pager fragment into the container. Any other
 * type only marks the row as selected.
 */
package com.brasatia.gw.msg.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brasatia.gateway.MessageActivity;
import com.brasatia.gateway.R;
import com.brasatia.gateway.TabMainActivity;
import com.brasatia.gw.model.CategoryItem;
import com.brasatia.gw.util.AppUtils;

/**
 * Listener for message item click
 *
 */

class MessageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MessageListFragment fragment;

    MessageItemClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens new activity with current message
     */
    @Override
    public void onItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        // Selection is updated first, for every message type.
        fragment.selectItem(position);
        AppUtils.logDebug("Message Item " + ((CategoryItem) fragment.adapter.items.get(position)).label);
        CategoryItem msg = (CategoryItem) fragment.adapter.items.get(position);
        MessagePagerFragment pager = null;
        switch (fragment.messageType) {
            case 1:
            case 2:
            case 3:
            case 4:

                try {
                    // The counter runs 0, 1, 2, 3 across clicks; a click that finds 3 loads the
                    // interstitial and stores 0, so one click in four triggers it.
                    int cnt = AppUtils.getIntPref("show_list_ad", 0);
                    if (cnt < 3) {
                        cnt++;
                    } else {
                        ((TabMainActivity) fragment.activity).loadBackInterstitial();
                        cnt = 0;
                    }
                    AppUtils.putIntPref("show_list_ad", cnt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The row's label goes as the message id and its name as the category id, together
                // with the list position and type.
                Intent intent = new Intent(fragment.getActivity(),
                        MessageActivity.class);
            /* Passes message ID to message activity*/
                intent.putExtra("msg_id", msg.label);
                intent.putExtra("pos", position);
                intent.putExtra("msg_type", fragment.messageType);
                intent.putExtra("cat_id", msg.name);
                fragment.startActivity(intent);
                break;
            case 6:
                // The pager receives the same category, position, type and message id that the
                // activity path sends, plus the list's current filter.
                pager = new MessagePagerFragment(
                        msg.name, position,
                        fragment.messageType,
                        msg.label
                        , fragment.filter
                );

                // Adding the swap to the back stack lets Back return to the list, and the
                // msg_pager tag lets the fragment be found by name.
                fragment.activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, pager, "msg_pager")
                        .addToBackStack("")
                        .commit();
                break;
        }
    }
}
