package com.brasatia.gw.msg.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for shared options
 *
 */

class ShareViewHolder {
    final ShareListAdapter adapter;

    /**
     * Caches the row's title and icon views so they are looked up once per inflated row.
     */
    ShareViewHolder(ShareListAdapter adapter1) {
        adapter = adapter1;
    }

    protected TextView title;
    protected ImageView flag;
}
