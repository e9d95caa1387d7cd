/*
 * Gathers the app's fixed values in nested static classes: a developer flag, a log tag, integer
 * codes for download items, image groups and list kinds, and keys for passing images.
 */
package com.brasatia.gw.util;

/**
 * Class storing application constants
 * 
 */
public final class Constants {

	private Constants() {
	}

	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
		public static final String TAG = "GreatWords";
	}

	public static class DownloadItemType{
		public static final int IMAGE = 1;
		public static final int MESSAGE = 2;
	}
	/**
	 * These codes start at 3, so they never clash with the download item codes 1 and 2.
	 */
	public static class ImagesType{
		public static final int RECENT = 3;
		public static final int STICKERS	=4;
		public static final int TOP10=5;
	}
	public static class ListType {
		public static final int NORMAL = 1;
		public static final int FAVORITES = 2;
		public static final int TOP100	=3;
	}
	public static class Extra {
		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
	}
	

}
