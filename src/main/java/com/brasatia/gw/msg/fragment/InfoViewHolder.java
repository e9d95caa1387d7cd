package com.brasatia.gw.msg.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for the info dialog options
 *
 */

class InfoViewHolder {
    /**
     * Only title and flag are read by InfoListAdapter; the adapter reference is fixed at creation.
     */
    final InfoListAdapter adapter;

    /**
     * Caches the row's title and icon views so they are looked up once per inflated row.
     */
    InfoViewHolder(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    protected TextView title;
    protected ImageView flag;
}
