/*
 * Binds a list of message models to rows inflated from messages_list_item, each showing a title, a
 * bookmark icon and a background colour. setMessages must be called before the list asks for its
 * count, because items starts null. getView reuses a recycled row when one is passed in. On every
 * call it reads the bookmarked id from the default shared preferences key "bm". It tags each row
 * with its model, so code holding only the view can get the message back.
 */
package com.brasatia.gw.adapters;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatia.gw.R;
import com.brasatia.gw.data.MsgModel;

import java.util.List;
import java.util.Random;

public class MessagesListAdapter extends BaseAdapter {
    Context con = null;

    public void setMessages(List<MsgModel> lst) {
        items = lst;

    }

    /**
     * Static, so every adapter instance shares it: calling setMessages on one replaces the rows
     * that all instances show.
     */
    private static List<MsgModel> items;
    Random random = new Random();

    public MessagesListAdapter(Context context) {
        con = context;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0; a row's message is reached through getItem or the view tag
        // instead.
        return 0;
    }

    private int getRand() {
        return random.nextInt(255) + 1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout row;
        row = null;

        TextView titleView = null;
        ImageView bookmarkIcon = null;

        if (convertView == null) {
            row = (LinearLayout) LayoutInflater.from(con).inflate(
                    R.layout.messages_list_item, parent, false);
            titleView = (TextView) row.findViewById(R.id.title);
            bookmarkIcon = (ImageView) row.findViewById(R.id.icon);

        } else {
            // A recycled row is reused as it is; its child views are looked up again because no
            // view holder is kept.
            row = (LinearLayout) convertView;
            titleView = (TextView) row.findViewById(R.id.title);
            bookmarkIcon = (ImageView) row.findViewById(R.id.icon);

        }
        // Any exception while reading the title falls back to the text ".", so the row still
        // renders.
        try {
            if (items.size() > 0)
                titleView.setText(items.get(position).title);
            else
                titleView.setText(".");
        } catch (Exception e) {
            titleView.setText(".");
        }

        // The id must parse as a decimal integer; this parse sits outside the try, so a
        // non-numeric id throws from getView.
        int id = Integer.parseInt(items.get(position).id);
        String bookmarkId = PreferenceManager.getDefaultSharedPreferences(con)
                .getString("bm", "0");
        // The icon shows only when a bookmark is stored and it equals this row's id. For example,
        // "bm" = "42" shows it on row "42" and hides it elsewhere, and the default "0" hides it on
        // every row.
        if (!bookmarkId.equals("0")) {
            if (items.get(position).id.equals(bookmarkId))
                bookmarkIcon.setVisibility(View.VISIBLE);
            else
                bookmarkIcon.setVisibility(View.GONE);
        } else
            bookmarkIcon.setVisibility(View.GONE);
        // The background alternates by id parity, not position: id 1094 gets msg_item_bg_od and
        // 1093 the other colour, so gaps in the ids can give neighbouring rows the same colour.
        if (id % 2 == 0)
            row.setBackgroundColor(con.getResources().getColor(
                    R.color.msg_item_bg_od));
        else
            row.setBackgroundColor(con.getResources().getColor(
                    R.color.abs__bright_foreground_holo_dark));

        // The model is attached to the row so click handlers can read the message from the view
        // alone.
        row.setTag(items.get(position));

        return row;

    }
}
