package com.brasatia.gw.data;

/**
 * The Class ImageModel.
 */
public class ImageModel {

	/** The id. */
	public String id;
	
	/** The url. */
	public String url;
	
	/**
	 * Mirrors the IS_NEW column, which the table defaults to 1.
	 */
	public boolean isNew=false;
	
	public boolean is_fav;
	 
}
