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
    public InfoItem(InfoFragment fragment, String label, Drawable icon) {

        this.fragment = fragment;
        this.label = label;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Label and icon are set only in the constructor; no setters change them afterwards.
     */
    private String label;
    private Drawable icon;
}
