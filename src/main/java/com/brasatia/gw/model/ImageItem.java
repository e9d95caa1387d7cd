/*
 * Mutable holder for one image row. The database backups fill id, url, categoryId, the favorite,
 * top, new and seen flags, title and imageId from a VIMAGES cursor row. The flags other than
 * favorite start false. setNew and isNew work on newFlag, and the CatId accessors work on
 * categoryId.
 */
package com.brasatia.gw.model;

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
	public int itemType;
	public String imageId;

	public void setId(String id) { this.id = id; }
	public String getId() { return id; }
	public void setUrl(String url) { this.url = url; }
	public String getUrl() { return url; }
	public void setCatId(String catId) { categoryId = catId; }
	public String getCatId() { return categoryId; }
	public void setTitle(String title) { this.title = title; }
	public void setFav(boolean fav) { favorite = fav; }
	public void setPinned(boolean pinned) { this.pinned = pinned; }
	public void setNew(boolean isNew) { newFlag = isNew; }
	public boolean isNew() { return newFlag; }
	public void setSeen(boolean seen) { this.seen = seen; }
	public void setItemType(int itemType) { this.itemType = itemType; }
	public void setImageId(String imageId) { this.imageId = imageId; }

}
