package com.brasatia.gateway;

import android.graphics.drawable.Drawable;

/**
 * One share list row: its text and its icon drawable, which the parameter named resID holds
 * despite the name.
 */
public class ShareItem {
    
    public ShareItem (final ShareActivity activity, String text, Drawable resID) {
        this.activity = activity;
        this.text = text;
        this.icon = resID;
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
