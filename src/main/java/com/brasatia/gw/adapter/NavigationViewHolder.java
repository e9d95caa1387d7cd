/*
 * Caches a navigation row's label and icon views for reuse across binds.
 */
package com.brasatia.gw.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NavigationViewHolder {
  public TextView label;
    public ImageView icon;
}
