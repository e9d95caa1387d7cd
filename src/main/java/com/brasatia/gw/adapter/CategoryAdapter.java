/*
 * Binds a list of ImageSettings objects to list rows, showing each one's key as a label in the
 * bundled stc.otf font. Rows are reused through a CategoryViewHolder stored as the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.brasatia.gw.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brasatia.gateway.R;
import com.brasatia.gw.model.ImageSettings;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter {

    private final ActionBarActivity activity;
    private final List items;

    /**
     * The context must be an ActionBarActivity, since the constructor casts it and getView uses
     * its inflater and assets.
     */
    public CategoryAdapter(Context context, List items) {
        // The layout passed here only matters to ArrayAdapter's default getView; rows are inflated
        // from cat_list_item below.
        super(context, R.layout.navigation_list_item, items);
        this.activity = (ActionBarActivity) context;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // reuse views
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.cat_list_item, null);
            // configure view holder
            CategoryViewHolder viewHolder = new CategoryViewHolder();
            viewHolder.label = (TextView) view.findViewById(R.id.label);

            view.setTag(viewHolder);
        }

        // fill data
        CategoryViewHolder holder = (CategoryViewHolder) view.getTag();
        ImageSettings item = (ImageSettings) items.get(position);
        String cat = item.key;

        // The font is loaded on each bind; if the asset can't be read, the label keeps its default
        // typeface and the text is still set.
        try {
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/stc.otf");
            holder.label.setTypeface(typeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.label.setText(cat);

        return view;

    }

}
