/*
 * Caches a message row's label and favorite icon views for reuse across binds.
 */
package com.brasatia.gw.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
  public TextView label;
  public ImageView favIcon;
}
