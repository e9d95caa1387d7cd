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

/**
 * Adapter for the info dialog option list
 *
 */

public class InfoListAdapter extends ArrayAdapter {
    final InfoFragment fragment;

    public InfoListAdapter(InfoFragment fragment, Activity activity, List item) {
        super(activity, R.layout.share_list_item, item);
        this.fragment = fragment;
        this.activity = activity;
        this.item = item;
    }

    /**
     * The list holds exactly one row per option, and the position indexes it directly.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        View rowView = view;
        // Inflates a row and attaches its holder only when no view is recycled; recycled rows
        // reuse the holder in their tag.
        if (view == null) {
            LayoutInflater layoutinflater = activity.getLayoutInflater();
            // With a null parent the root layout_ attributes of share_list_item are ignored, and
            // the row gets default layout params from the ListView.
            rowView = layoutinflater.inflate(R.layout.share_list_item, null);
            InfoViewHolder viewHolder = new InfoViewHolder(this);
            viewHolder.title = (TextView) rowView.findViewById(R.id.name);
            viewHolder.flag = (ImageView) rowView.findViewById(R.id.flag);
            rowView.setTag(viewHolder);
        }
        // Recycled rows must come from this adapter, because the tag is cast straight to
        // InfoViewHolder.
        InfoViewHolder holder = (InfoViewHolder) rowView.getTag();
        // Every element of the list must be an InfoItem, or the cast throws.
        holder.title.setText(((InfoItem) item.get(position)).getLabel());
        holder.flag.setImageDrawable(((InfoItem) item.get(position)).getIcon());

        return rowView;
    }

    private final Activity activity;
    private final List item;
}
