/*
 * Caches a share row's title and icon views so ShareItemAdapter can rebind a reused row without
 * looking them up again.
 */
package com.brasatia.gw.msg.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ShareItemViewHolder {
  protected TextView titleView;
  protected ImageView iconView;

	ShareItemViewHolder(ShareItemAdapter shareItemAdapter) {
		adapter = shareItemAdapter;
	}

	final ShareItemAdapter adapter;
}
