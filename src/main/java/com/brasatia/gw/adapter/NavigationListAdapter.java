/*
 * Binds an array of menu names to navigation rows, each with a label and an icon looked up from
 * the current theme by the row's position. Views are reused through a NavigationViewHolder kept as
 * the row's tag.
 */
package com.brasatia.gw.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatia.gateway.R;
import com.brasatia.gw.util.ThemeHelper;

public class NavigationListAdapter extends ArrayAdapter {

    private final ActionBarActivity activity;
    private final String[] names;

    /**
     * The context must be an ActionBarActivity, since it is cast and its inflater and theme are
     * used.
     */
    public NavigationListAdapter(Context context, String[] values) {
        super(context, R.layout.navigation_list_item, values);
        this.activity = (ActionBarActivity) context;
        this.names = values;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // reuse views
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.navigation_list_item, null);
            // configure view holder
            NavigationViewHolder viewHolder = new NavigationViewHolder();
            viewHolder.label = (TextView) view.findViewById(R.id.label);
            viewHolder.icon = (ImageView) view.findViewById(R.id.icon);

            view.setTag(viewHolder);
        }

        // fill data
        NavigationViewHolder holder = (NavigationViewHolder) view.getTag();
        String menuItem = names[position];

        // The row position indexes this array: row 2 gets playIcon, while rows 0 and 3 both get
        // mailIcon.
        int attrs[] = {R.attr.mailIcon, R.attr.shareIcon, R.attr.playIcon,
                R.attr.mailIcon, R.attr.infoIcon, R.attr.settingIcon, R.attr.helpIcon};
        int themeResource = ThemeHelper.getThemeResource();

        TypedArray ta = activity.getTheme().obtainStyledAttributes(themeResource, attrs);

        // If the theme doesn't define the attribute at this position, the fallback is the
        // R.attr.shareIcon value.
        int drawableRes = ta.getResourceId(position, R.attr.shareIcon);
        holder.icon.setImageResource(drawableRes);

        ta.recycle();

        holder.label.setText(menuItem);

        return view;

    }

}
