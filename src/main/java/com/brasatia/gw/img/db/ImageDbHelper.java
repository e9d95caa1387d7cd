/*
 * Creates and upgrades the image SQLite database: categories, images, a recent list, the VEC
 * tables and today's images, plus two views that join them. onCreate builds the schema on first
 * open. When the version resource rises, onUpgrade first saves the ids of seen and favorite images
 * as string preferences through AppUtils. It then drops everything and calls onCreate, so no rows
 * survive apart from those saved id lists.
 */
package com.brasatia.gw.img.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brasatia.gateway.R;
import com.brasatia.gw.model.ImageItem;
import com.brasatia.gw.util.AppUtils;

public class ImageDbHelper extends SQLiteOpenHelper {
	
	/**
	 * Kept from the constructor so that the upgrade backups have a Context for their preference
	 * writes.
	 */
	private Context context = null;
	
	
	private String createCatsSql = "CREATE TABLE [CATS] ([ID] INTEGER  NOT NULL PRIMARY KEY ,[TITLE] TEXT  NOT NULL,[IS_NEW] INTEGER DEFAULT 0,[IS_VISIBLE] INTEGER DEFAULT 1)";
	private String createImagesSql = "CREATE TABLE [IMAGES] ([ID] TEXT  NOT NULL unique,[URL] TEXT  NOT NULL,[CAT_ID] INTEGER, [IS_FAV] INTEGER DEFAULT 0,[IS_NEW] INTEGER DEFAULT 1,[IS_TOP] INTEGER DEFAULT 0,IMG_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[IS_SEEN] INTEGER DEFAULT 0)";
	/**
	 * Lists only images whose category has IS_VISIBLE set to 1. The columns come in the order ID,
	 * URL, CAT_ID, IS_FAV, IS_TOP, IS_NEW, TITLE, IMG_ID, IS_SEEN, which the backup methods read
	 * by index 0 to 8, so reordering this select shifts those reads.
	 */
	private String createImagesViewSql = "CREATE VIEW [VIMAGES] AS  SELECT IMAGES.ID AS ID,  IMAGES.URL  , IMAGES.CAT_ID AS CAT_ID,IMAGES.IS_FAV AS IS_FAV, IMAGES.IS_TOP as IS_TOP, IMAGES.IS_NEW AS IS_NEW, CATS.TITLE AS TITLE, IMAGES.IMG_ID AS IMG_ID, IMAGES.IS_SEEN AS IS_SEEN  FROM IMAGES, CATS ON IMAGES.CAT_ID = CATS.ID where CATS.IS_VISIBLE=1";
	
	
	private String createVecSql = "CREATE TABLE [VEC] ([ID] INTEGER  NOT NULL PRIMARY KEY ,[TITLE] TEXT  NOT NULL,[PS] TEXT  NOT NULL)";
	private String createVecImagesSql = "CREATE TABLE [VEC_IMAGES] ([ID] TEXT  NOT NULL,[URL] TEXT  NOT NULL,[TITLE] TEXT  NOT NULL,IMG_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT)";
	private String createTodayImagesSql = "CREATE TABLE [TODAY_IMAGES] ([ID] TEXT  NOT NULL,[URL] TEXT  NOT NULL,IMG_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[IS_SEEN] INTEGER DEFAULT 0)";
	/**
	 * Joins RECENT.LINK_ID to IMAGES.ID, so a recent entry appears only while its image row
	 * exists; onCreate runs it last, after both tables.
	 */
	private String createRecentViewSql = "CREATE VIEW [VRECENT] AS  SELECT RECENT.LINK_ID,  IMAGES.URL  , IMAGES.CAT_ID, IMAGES.IS_FAV, IMAGES.CAT_ID,RECENT.ID AS ID FROM RECENT, IMAGES ON RECENT.LINK_ID = IMAGES.ID";
	
	
	/**
	 * Stores the ids of seen, visible images in the old_seen preference, one per line with a
	 * trailing newline; ids a and b give "a\nb\n". Each row is read into an ImageItem, but only
	 * its id is kept. With no matching rows the preference is not written, so any earlier value
	 * stays.
	 */
	private void backupSeenImages(SQLiteDatabase db) {
		String ids = "";
		ImageItem item = null;

		String seenSql = "SELECT  * FROM [VIMAGES]  WHERE is_seen=1";
		Cursor cursor = db.rawQuery(seenSql, null);
		if (cursor.moveToFirst()) {
			do {
				item = new ImageItem();
				item.id = cursor.getString(0);
				item.url = cursor.getString(1);
				item.categoryId = cursor.getString(2);
				item.favorite = cursor.getString(3).equals("1") ? true : false;
				item.top = cursor.getString(4).equals("1") ? true : false;
				item.newFlag = cursor.getString(5).equals("1") ? true : false;
				item.title = cursor.getString(6);
				item.imageId = cursor.getString(7);			
				item.seen = cursor.getString(8).equals("1") ? true : false;
				
				ids += item.id + "\n";
				
			} while (cursor.moveToNext());
			
			AppUtils.putStringPref(context, "old_seen", ids);
		}
		cursor.close();
	}
	
	/**
	 * Works like backupSeenImages for IS_FAV=1 rows and writes old_fav; images in hidden
	 * categories are left out because VIMAGES filters them.
	 */
	private void backupFavoriteImages(SQLiteDatabase db) {
		String ids = "";
		ImageItem item = null;
		
		String favoriteSql = "SELECT  * FROM [VIMAGES]  WHERE is_fav=1";
		Cursor cursor = db.rawQuery(favoriteSql, null);
		if (cursor.moveToFirst()) {
			do {
				item = new ImageItem();
				item.id = cursor.getString(0);
				item.url = cursor.getString(1);
				item.categoryId = cursor.getString(2);
				item.favorite = cursor.getString(3).equals("1") ? true : false;
				item.top = cursor.getString(4).equals("1") ? true : false;
				item.newFlag = cursor.getString(5).equals("1") ? true : false;
				item.title = cursor.getString(6);
				item.imageId = cursor.getString(7);			
				item.seen = cursor.getString(8).equals("1") ? true : false;
				
				ids += item.id + "\n";
				
			} while (cursor.moveToNext());
			
			AppUtils.putStringPref(context, "old_fav", ids);
		}
		cursor.close();
	}
	
	
	

	/**
	 * Name and version come from resources; raising img_db_version makes SQLiteOpenHelper call
	 * onUpgrade on the next open.
	 */
	public ImageDbHelper(Context context) {
		super(context, context.getString(R.string.img_db), null, context.getResources().getInteger(R.integer.img_db_version));
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v("MyDatabaseHelper.class.getName()", "Create");
		
		db.execSQL(createCatsSql);
		db.execSQL(createImagesSql);
		
		db.execSQL("create table RECENT ([ID] INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,LINK_ID INTEGER not null);");

		
		db.execSQL(createImagesViewSql);
		db.execSQL(createVecSql);
		db.execSQL(createVecImagesSql);
		db.execSQL(createTodayImagesSql);
		db.execSQL(createRecentViewSql);
	}

	
	 	  
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An exception in either backup is printed and the upgrade goes on. A failure in the seen
		// backup also skips the favorite one.
		try {
			backupSeenImages(db);
			backupFavoriteImages(db);
		} catch(Exception e) {
			e.printStackTrace();
		}

		try {
			// The backups above read VIMAGES before its tables are dropped here.
			db.execSQL("DROP TABLE IF EXISTS IMAGES");
			db.execSQL("DROP TABLE IF EXISTS CATS");
			db.execSQL("DROP TABLE IF EXISTS RECENT");
			db.execSQL("DROP TABLE IF EXISTS MSGS");
			
			
			db.execSQL("DROP VIEW IF EXISTS VRECENT");
		} catch(Exception e){
			
		}

		
	 	// From here all six tables and both views are dropped, then onCreate rebuilds the empty
	 	// schema from the same SQL used for a fresh install.
	 	Log.v(ImageDbHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
	 	
		db.execSQL("DROP TABLE IF EXISTS IMAGES");
		db.execSQL("DROP TABLE IF EXISTS CATS");
		db.execSQL("DROP TABLE IF EXISTS RECENT");
		
		db.execSQL("DROP TABLE IF EXISTS VEC");
		db.execSQL("DROP TABLE IF EXISTS VEC_IMAGES");
		db.execSQL("DROP TABLE IF EXISTS TODAY_IMAGES");
		
		
		try {
			db.execSQL("DROP VIEW IF EXISTS VRECENT");		
		} catch(Exception e) {
			
		}
		
		try {
			db.execSQL("DROP VIEW IF EXISTS VIMAGES");		
		} catch(Exception e) {
			
		}
		 
		onCreate(db);
	 }

}
