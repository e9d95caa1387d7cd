/*
 * Forwards each click on a drawer list row to the owning fragment's selectItem, so all drawer
 * selection handling stays in the fragment.
 */
package com.brasatia.gw.msg.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Drawer item click callback. Passes event processing to the fragment.
 *
 */

class DrawerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NavigationDrawerFragment2 fragment;

    DrawerItemClickListener(NavigationDrawerFragment2 fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only the row position is passed on; the adapter's row id is ignored.
        fragment.selectItem(position);
    }
}
