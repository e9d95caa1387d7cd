package com.brasatia.gw.data;

/**
 * The Class MsgModel.
 */
public class MsgModel {

	/** The id. */
	public String id;
	
	/** The title. */
	public String title;
	
	/**
	 * Mirrors the IS_NEW column, which the table defaults to 1.
	 */
	public boolean isNew=false;
	
	public boolean is_fav;
}
