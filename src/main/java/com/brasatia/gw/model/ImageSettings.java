package com.brasatia.gw.model;

/**
 * A key/value pair with flags, used for a category or a photoset: value holds its id and key its
 * title. Instances default to visible, not pending, position 0 and version "1".
 */
public class ImageSettings {

	public String key;
	public String value;
	public boolean selected;
	public boolean pending = false;
	public String version = "1";
	
	public boolean visible = true;
	public int position = 0;
	public boolean hasNew;
	public int newCount;

	public void setValue(String value) { this.value = value; }
	public String getValue() { return value; }
	public void setKey(String key) { this.key = key; }
	public String getKey() { return key; }
	public void setVersion(String version) { this.version = version; }
	public void setPending(boolean pending) { this.pending = pending; }
	public void setPosition(int position) { this.position = position; }
	public void setSelected(boolean selected) { this.selected = selected; }
	public boolean isSelected() { return selected; }
	
}
