package com.brasatia.gw.msg.fragment;

import android.graphics.drawable.Drawable;

/**
 * Common shared option model
 *
 */

public class ShareItem2 {
    final InfoFragment fragment;

    /**
     * Holds only the label and icon that ShareListAdapter shows for one row.
     */
    public ShareItem2(InfoFragment fragment1, String label, Drawable icon1) {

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
