/*
 * Binds CategoryItem objects to message rows, showing each item's preview text in the stc.otf font
 * and a favorite icon chosen from the current theme. Each bind attaches a new
 * FavoriteToggleListener with the row's current position. The listener uses that position to flip
 * the item and, when mode is the favorites list type, to remove it.
 */
package com.brasatia.gw.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatia.gateway.R;
import com.brasatia.gw.model.CategoryItem;
import com.brasatia.gw.util.ThemeHelper;

import java.util.List;

public class MessageListAdapter extends ArrayAdapter {

    final ActionBarActivity activity;
    public List items;
    /**
     * FavoriteToggleListener compares this against Constants.ListType.FAVORITES to decide whether
     * unfavorited rows are removed.
     */
    int mode = 0;

    public MessageListAdapter(Context context, List items, int mode) {
        super(context, R.layout.message_list_item, items);
        this.activity = (ActionBarActivity) context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // reuse views
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.message_list_item, null);
            // configure view holder
            MessageViewHolder viewHolder = new MessageViewHolder();
            viewHolder.label = (TextView) view.findViewById(R.id.label);
            viewHolder.favIcon = (ImageView) view.findViewById(R.id.set_fav);

            view.setTag(viewHolder);
        }

        // fill data
        MessageViewHolder holder = (MessageViewHolder) view.getTag();
        CategoryItem item = (CategoryItem) items.get(position);

        try {
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/stc.otf");
            holder.label.setTypeface(typeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.label.setText(item.preview);

        // Index 0 holds the favorite icon and index 1 the non-favorite one; both are resolved
        // against the theme resource that ThemeHelper reports.
        int attrs[] = { R.attr.fav1Icon, R.attr.fav0Icon };
        int themeNum = ThemeHelper.getThemeResource();
        TypedArray ta = activity.getTheme().obtainStyledAttributes(themeNum, attrs);

        int iconRes = 0;
        // update fav icon
        try {
            if (((CategoryItem) items.get(position)).visible) {
               // If the theme lacks the attribute, the fallback is the R.attr.fav0Icon value
               // itself.
               iconRes = ta.getResourceId(0, R.attr.fav0Icon);
            } else {
                iconRes = ta.getResourceId(1, R.attr.fav0Icon);
            }
            holder.favIcon.setImageResource(iconRes);

            ta.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaced on every bind, so after a removal and notifyDataSetChanged each row's listener
        // carries its new position.
        holder.favIcon.setOnClickListener(new FavoriteToggleListener(
                this, item, position));

        return view;

    }

}
