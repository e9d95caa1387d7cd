/*
 * Handles taps on the favorite icon of a message row. It writes the new state through
 * MessageStore, flips the row's visible flag, swaps the icon, shows a toast and refreshes the
 * adapter.
 */
package com.brasatia.gw.adapter;

import android.view.View;
import android.widget.ImageView;

import com.brasatia.gateway.R;
import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.model.CategoryItem;
import com.brasatia.gw.util.AppUtils;
import com.brasatia.gw.util.Constants;
import com.github.johnpersano.supertoasts.util.Style;

class FavoriteToggleListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    private final CategoryItem item;
    private final int position;

    FavoriteToggleListener(MessageListAdapter adapter, CategoryItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The data_change preference is set to true on every tap, before anything else changes.
        AppUtils.putBoolPref("data_change", true);

        // Read from the captured item before the flip, so it is the new state: a row that is
        // currently visible writes 0, and a hidden one writes 1.
        int value = item.visible ? 0 : 1;
        MessageStore.setFavorite(item.label, adapter.activity, value);
        ((CategoryItem) adapter.items.get(position)).visible = !((CategoryItem) adapter.items
                .get(position)).visible;

        // update the icon
        ((ImageView) view).setImageResource(((CategoryItem) adapter.items
                .get(position)).visible ? R.drawable.ic_action_fav_light
                : R.drawable.ic_action_fav_0_light);

        AppUtils.showToast(((CategoryItem) adapter.items.get(position)).visible ?
                adapter.activity.getResources().getString(R.string.fav_added) : adapter.activity.getResources().getString(R.string.fav_removed), Style.BLACK);

        // update the interface
        if (adapter.mode == Constants.ListType.FAVORITES) {
            // For favorites, an unfavorited row is dropped at once; removing shifts later positions,
            // and notifyDataSetChanged rebinds rows so their listeners get fresh positions.
            adapter.items.remove(position);
        }

        // Also runs outside favorites mode, so the icon and listeners are rebound from the updated
        // list.
        adapter.notifyDataSetChanged();
    }
}
