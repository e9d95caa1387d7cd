/*
 * Flips a category's shown state when its row in CatsActivity's list is tapped. It sets the shared
 * "data_change" flag, which TabMainActivity clears on create and on destroy. It then writes 0 to
 * MessageStore for the item's value when the item is visible and 1 when it is not, toggles the
 * item's visible flag and redraws the list.
 */
package com.brasatia.gateway;

import android.view.View;
import android.widget.AdapterView;

import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.util.AppUtils;

class CatsItemClickListener implements AdapterView.OnItemClickListener {

    final CatsActivity catsActivity;

    CatsItemClickListener(CatsActivity catsActivity) {
        this.catsActivity = catsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            AppUtils.putBoolPref("data_change", true);
            if (catsActivity.adapter.items.get(position).visible) {
                MessageStore.setCategoryShown(catsActivity.adapter.items.get(position).value, catsActivity.activity, 0);
            } else {
                MessageStore.setCategoryShown(catsActivity.adapter.items.get(position).value, catsActivity.activity, 1);
            }
            // The flag flips only after the store write returns. Any exception before this line
            // skips the toggle, so the row keeps its old state.
            catsActivity.adapter.items.get(position).visible = !catsActivity.adapter.items.get(position).visible;
            catsActivity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
