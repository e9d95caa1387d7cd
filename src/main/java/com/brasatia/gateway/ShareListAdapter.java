/*
 * Builds share list rows from ShareItem objects, reusing recycled row views and a tag holder so
 * each view lookup happens only once per inflated row.
 */
package com.brasatia.gateway;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ShareListAdapter extends ArrayAdapter<ShareItem> {
    
    /**
     * Both ShareActivity and a plain Activity context are taken; only the context is used to get
     * the inflater, and items is the same list handed to ArrayAdapter.
     */
    public ShareListAdapter(final ShareActivity activity, Activity context, List<ShareItem> items) {
        super(context, R.layout.share_list_item, items);
        this.activity = activity;
        this.context = context;
        this.items = items;
    }
    
    final ShareActivity activity;
    private final Activity context;
    private final List<ShareItem> items;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        // A new row is inflated and its holder filled only when there is no recycled view to
        // reuse.
        if (row == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            row = inflater.inflate(R.layout.share_list_item, null);

            ShareListHolder holder = new ShareListHolder(this);
            holder.nameView = (TextView) row.findViewById(R.id.name);
            holder.flagView = (ImageView) row.findViewById(R.id.flag);

            row.setTag(holder); 
        }

        // This runs for new and reused rows alike, so a reused row always gets the current
        // position's text and icon rather than old content.
        ShareListHolder holder = (ShareListHolder) row.getTag();
        holder.nameView.setText(items.get(position).getText());
        holder.flagView.setImageDrawable(items.get(position).getIcon());

        return row;
    }

}
