/*
 * Caches a share row's name and icon views, stored as the row tag, so ShareListAdapter avoids
 * repeated findViewById calls.
 */
package com.brasatia.gateway;

import android.widget.ImageView;
import android.widget.TextView;

class ShareListHolder {
    
    ShareListHolder(final ShareListAdapter adapter) {
        this.adapter = adapter;
    }
    
    final ShareListAdapter adapter;
    
    protected TextView nameView;
    protected ImageView flagView;

}
