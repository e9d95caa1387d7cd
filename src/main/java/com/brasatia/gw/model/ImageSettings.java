package com.brasatia.gw.model;

/**
 * A key/value pair with flags. Instances default to visible, not pending, position 0 and version
 * "1".
 */
public class ImageSettings {

	public String key;
	public String value;
	public boolean selected;
	public boolean pending = false;
	public String version = "1";
	
	public boolean visible = true;
	public int position = 0;
	
}
