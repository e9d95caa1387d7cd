/*
 * Opens the GreatWords SQLite database at version 1, creating MSGS, IMAGES and RECENT on first
 * open and dropping and recreating all three on a version change. DatabaseManager builds a new
 * helper for each call and reads columns by position, so the column order in these CREATE
 * statements must match its readers. New rows start with IS_NEW 1 and IS_FAV 0 unless the insert
 * sets them.
 */
package com.brasatia.gw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * IDs are supplied by the asset files rather than generated, so reinserting an existing ID
	 * conflicts on the primary key.
	 */
	private String MSGS_TABLE = "CREATE TABLE [MSGS] ([ID] INTEGER  NOT NULL PRIMARY KEY,[MESSAGE] TEXT  NOT NULL," +
			"[IS_NEW] INTEGER DEFAULT 1," +
			" [IS_FAV] INTEGER DEFAULT 0)";
	
	
	private String IMAGES_TABLE = "CREATE TABLE [IMAGES] ([ID] INTEGER  NOT NULL PRIMARY KEY" 
			+ " ,[URL] TEXT  NOT NULL, " +
			" [IS_FAV] INTEGER DEFAULT 0," +
			"[IS_NEW] INTEGER DEFAULT 1)";
	/**
	 * AUTOINCREMENT makes each new RECENT ID larger than any earlier one, which is what gives
	 * addToRecent's reinserted entries the newest position.
	 */
	private static final String RECENT_TABLE = "create table RECENT (" + "[ID] INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,"	 + 
			"LINK_ID INTEGER not null"
			+ ");";
	private static final String DATABASE_NAME = "GreatWords";
	/**
	 * Raising this runs onUpgrade on the next open, which wipes every table.
	 */
	private static final int DATABASE_VERSION = 1;

	public MyDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void onCreate(SQLiteDatabase db) {
		Log.v("MyDatabaseHelper.class.getName()", "Create");
		db.execSQL(IMAGES_TABLE);
		db.execSQL( 
				RECENT_TABLE);
		db.execSQL(MSGS_TABLE);
	}

	/**
	 * Drops MSGS, IMAGES and RECENT, losing favourites, then recreates them.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v(MyDatabaseHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS IMAGES");
		db.execSQL("DROP TABLE IF EXISTS MSGS");
		db.execSQL("DROP TABLE IF EXISTS RECENT");
		onCreate(db);
	}

}
