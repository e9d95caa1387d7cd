/*
 * Adapts a list of ShareOption entries into rows of the share_list_item layout, each showing the
 * option's title and icon. getView inflates a row only when no recycled view is offered. It stores
 * the row's two child views in a ShareViewHolder tag, so later reuse of that row skips the view
 * lookups.
 */
package com.brasatia.gw.img.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatia.gateway.R;

import java.util.List;

/**
 * The Class ShareListAdapter.
 */
public class ShareListAdapter extends ArrayAdapter {

	/** The items. */
	private final List items;
	
	/** The activity. */
	private final Activity activity;
	
	/** The owner. */
	final PagerFragment owner;

	/**
	 * Instantiates a new share list adapter.
	 *
	 * @param fragment the fragment
	 * @param activity the activity
	 * @param items the items
	 */
	public ShareListAdapter(PagerFragment fragment, final Activity activity,
			final List items) {
		// The superclass gets the same list, so its getCount and getItem follow what getView reads
		// here. Every element must be a ShareOption or the casts below throw.
		super(activity, R.layout.share_list_item, items);
		this.owner = fragment;
		this.activity = activity;
		this.items = items;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		if (rowView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.share_list_item, null);
			final ShareViewHolder viewHolder = new ShareViewHolder(this);
			viewHolder.nameView = (TextView) rowView.findViewById(R.id.name);
			viewHolder.flagView = (ImageView) rowView.findViewById(R.id.flag);
			rowView.setTag(viewHolder);
		}

		// Reached for both new and recycled rows. A recycled row already carries the holder set
		// when it was first inflated, so only the text and image are rebound.
		ShareViewHolder holder = (ShareViewHolder) rowView.getTag();
		holder.nameView.setText(((ShareOption) items.get(position)).getTitle());
		holder.flagView.setImageDrawable(((ShareOption) items.get(position))
				.getIcon());

		return rowView;
	}
}
