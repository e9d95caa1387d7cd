/*
 * Holds the title and icon of one row in the share dialog, along with the fragment that built it.
 */
package com.brasatia.gw.img.fragment;

import android.graphics.drawable.Drawable;

public class ShareOption
{
	final PagerFragment owner;
private String title;
private Drawable icon;

public ShareOption (PagerFragment fragment, String title, Drawable icon)
{
	owner = fragment;
	this.title = title;
	this.icon = icon;
}

public String getTitle()
{
	return title;
}

public Drawable getIcon()
{
	return icon;
}
	
}
