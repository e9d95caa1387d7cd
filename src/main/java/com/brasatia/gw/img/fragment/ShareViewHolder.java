package com.brasatia.gw.img.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The Class ShareViewHolder.
 */
class ShareViewHolder {

	/** The adapter. */
	final ShareListAdapter adapter;
	
	/** The name view. */
	protected TextView nameView;
	
	/** The flag view. */
	protected ImageView flagView;

	/**
	 * Instantiates a new share view holder.
	 *
	 * @param shareListAdapter the share list adapter
	 */
	ShareViewHolder(ShareListAdapter shareListAdapter) {
		// The holder keeps a link back to the adapter that created it.
		this.adapter = shareListAdapter;
	}

}
