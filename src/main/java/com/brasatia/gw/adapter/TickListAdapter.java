/*
 * Shows a list of ImageSettings as rows with a label in the stc.otf font and a tick icon that is
 * on for visible items and off otherwise. setItems supplies the list and must run before the list
 * view asks for the count, because items starts null.
 */
package com.brasatia.gw.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatia.gateway.R;
import com.brasatia.gw.model.ImageSettings;

import java.util.List;
import java.util.Random;

public class TickListAdapter extends BaseAdapter {

    public List<ImageSettings> items;
    Context context = null;
    Random random = new Random();

    /**
     * The context must be an Activity, since getView casts it to get the inflater.
     */
    public TickListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    // called for every item in the list. This method creates the view for
    // each item
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // get reference to the row
        LinearLayout itemParent = null;
        TextView label = null;
        ImageView imageView = null;

        // No holder is kept, so reused rows look up the label and icon again; both branches end
        // with the same two views.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            itemParent = (LinearLayout) inflater.inflate(R.layout.cats_list_item,
                    parent, false);
            label = (TextView) itemParent.findViewById(R.id.text1);
            imageView = (ImageView) itemParent.findViewById(R.id.imageButton1);

        } else {
            itemParent = (LinearLayout) convertView;
            label = (TextView) itemParent.findViewById(R.id.text1);
            imageView = (ImageView) itemParent.findViewById(R.id.imageButton1);

        }

        ImageSettings catItem = (ImageSettings) items.get(position);
        if (!catItem.visible) {
            imageView.setImageResource(R.drawable.ic_action_tick_off);
        } else {
            imageView.setImageResource(R.drawable.ic_action_tick_on);
        }

        try {
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
                    "fonts/stc.otf");
            label.setTypeface(typeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }

        label.setText(catItem.key);
        // The row's tag is the ImageSettings object itself, so code given the row view can read
        // the item back from it.
        itemParent.setTag(items.get(position));

        return itemParent;

    }

}
