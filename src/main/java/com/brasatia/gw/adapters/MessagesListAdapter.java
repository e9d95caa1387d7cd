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

/**
 * Adapter over a shared message list; the list is static, so every instance shows whatever
 * setMessages last stored.
 */
public class MessagesListAdapter extends BaseAdapter {
    Context con = null;

    public void setMessages(List<MsgModel> lst) {
        items = lst;

    }

    private static List<MsgModel> items;
    Random r = new Random();

    public MessagesListAdapter(Context c) {
        con = c;
    }

    /**
     * Throws if setMessages has not been called yet, since items starts out null.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    private int getRand() {
        return r.nextInt(255) + 1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout ll;
        ll = null;

        TextView catTxt = null;
        ImageView bmImageView = null;

        if (convertView == null) {
            ll = (LinearLayout) LayoutInflater.from(con).inflate(
                    R.layout.messages_list_item, parent, false);
            catTxt = (TextView) ll.findViewById(R.id.title);
            bmImageView = (ImageView) ll.findViewById(R.id.icon);

        } else {
            ll = (LinearLayout) convertView;
            catTxt = (TextView) ll.findViewById(R.id.title);
            bmImageView = (ImageView) ll.findViewById(R.id.icon);

        }
        try {
            if (items.size() > 0)
                catTxt.setText(items.get(position).title);
            else
                catTxt.setText(".");
        } catch (Exception e1) {
            catTxt.setText(".");
        }

        // The id must parse as an integer; its parity picks the row background, so a non-numeric
        // id throws here.
        int id = Integer.parseInt(items.get(position).id);
        // The stored "bm" id marks one row with the icon; "0" means no row is marked.
        String bm = PreferenceManager.getDefaultSharedPreferences(con)
                .getString("bm", "0");
        if (!bm.equals("0")) {
            if (items.get(position).id.equals(bm))
                bmImageView.setVisibility(View.VISIBLE);
            else
                bmImageView.setVisibility(View.GONE);
        } else
            bmImageView.setVisibility(View.GONE);
        // Even and odd ids alternate the two backgrounds, so rows alternate only when ids are
        // consecutive.
        if (id % 2 == 0)
            ll.setBackgroundColor(con.getResources().getColor(
                    R.color.msg_item_bg_od));
        else
            ll.setBackgroundColor(con.getResources().getColor(
                    R.color.abs__bright_foreground_holo_dark));

        // The row's model is kept as the tag so click handlers can read it back from the view.
        ll.setTag(items.get(position));

        return ll;

    }
}
