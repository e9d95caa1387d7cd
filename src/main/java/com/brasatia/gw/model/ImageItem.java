package com.brasatia.gw.model;

/**
 * Plain holder filled from database rows. imageId holds the IMG_ID column as text.
 */
public class ImageItem {

	public String id;
	public String url;
	public String categoryId;
	public String title;
	public boolean favorite;
	public boolean newFlag = false;
	public boolean top = false;
	public boolean seen = false;
	public boolean pinned = false;
	public int rank;
	public String imageId;

}
