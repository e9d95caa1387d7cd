package com.brasatia.gw.msg.fragment;

import android.graphics.drawable.Drawable;

/**
 * One option of the info dialog list
 *
 */

public class InfoItem {
    final InfoFragment fragment;

    /**
     * Holds only the label and icon that InfoListAdapter shows for one row.
     */
    public InfoItem(InfoFragment fragment1, String label, Drawable icon1) {

        fragment = fragment1;
        this.label = label;
        icon = icon1;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    private String label;
    private Drawable icon;
}
