/*
 * Holds one share option's title and icon for ShareItemAdapter. Both are fixed at construction,
 * and the owning dialog is kept in owner.
 */
package com.brasatia.gw.msg.fragment;

import android.graphics.drawable.Drawable;

public class ShareItem {
  private Drawable icon;
  private String title;
  final ShareFragment owner;

  public ShareItem(ShareFragment shareFragment, String title, Drawable icon) {
    owner = shareFragment;

    this.title = title;
    this.icon = icon;
  }
  public String getTitle() {
    return title;
  }
  public Drawable getIcon() {
    return icon;
  }
}
