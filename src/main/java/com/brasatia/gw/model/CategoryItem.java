package com.brasatia.gw.model;

/**
 * Plain holder for a message row: label holds the message id, preview its text, name its category
 * id and visible its favorite flag. The favorite, seen and top flags start false.
 */
public class CategoryItem {

	public String id;
	public String name;
	public String label;
	public boolean visible;
	public String preview;
	public boolean favorite = false;
	public boolean seen = false;
	public boolean top = false;
	public String extra;
	public boolean isNew = false;

}
