/*
 * Renders the share options as rows of the share_list_item layout, each showing an item's title
 * and icon. Rows are reused: a newly inflated row stores a ShareItemViewHolder as its tag, and
 * every call reads the holder back and rebinds it for the requested position.
 */
package com.brasatia.gw.msg.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatia.gateway.R;

import java.util.List;

public class ShareItemAdapter extends ArrayAdapter {
  final ShareFragment owner;
  private final Activity activity;
  private final List items;

  public ShareItemAdapter(ShareFragment shareFragment, Activity activity, List items) {
    super(activity, R.layout.share_list_item, items);
    owner = shareFragment;
    this.activity = activity;
    this.items = items;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rowView = convertView;
    // reuse views
    if (rowView == null) {
      LayoutInflater inflater = activity.getLayoutInflater();
      // Inflating with a null parent skips the parent's layout params. A reused row keeps the
      // holder created at its first inflation.
      rowView = inflater.inflate(R.layout.share_list_item, null);
      // configure view holder
      ShareItemViewHolder viewHolder = new ShareItemViewHolder(this);
      viewHolder.titleView = (TextView) rowView.findViewById(R.id.name);
      viewHolder.iconView = (ImageView) rowView.findViewById(R.id.flag);
      rowView.setTag(viewHolder);
    }
    // fill data
    ShareItemViewHolder holder = (ShareItemViewHolder) rowView.getTag();
    // The cast requires every list entry to be a ShareItem.
    holder.titleView.setText(((ShareItem)items.get(position)).getTitle());
    holder.iconView.setImageDrawable(((ShareItem)items.get(position)).getIcon());
		
    return rowView;
  }
}
