package com.brasatia.gateway;

import android.graphics.drawable.Drawable;

/**
 * One share list row: its text and its icon drawable.
 */
public class ShareItem {
    
    /**
     * Stores the given text and icon exactly as passed; the getters return the same references,
     * and nothing here checks them for null.
     */
    public ShareItem (final ShareActivity activity, String text, Drawable icon) {
        this.activity = activity;
        this.text = text;
        this.icon = icon;
    }
    
    final ShareActivity activity;
    
    private String text;
    private Drawable icon;

    public String getText() {
        return text;
    }

    public Drawable getIcon() {
        return icon;
    }

}
