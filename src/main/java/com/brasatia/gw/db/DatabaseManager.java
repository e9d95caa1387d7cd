/*
 * Reads and writes the MSGS, IMAGES and RECENT tables through static methods. Each method builds
 * its own MyDatabaseHelper, gets a writable database and closes it before returning. readAll seeds
 * the tables from the links.txt and words.txt assets: it parses each line as "id;text",
 * batch-inserts the rows inside one transaction, then records db_created in default shared
 * preferences. The readers map cursor columns by position to ImageModel or MsgModel and turn
 * stored "\n" escapes into real line breaks. They take limits and id lists from the preferences
 * show_limit, top_imgs and top_msgs. Most methods catch their own failures, so readers return
 * whatever rows they collected and writers return false, log or stay silent.
 */
package com.brasatia.gw.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.brasatia.gw.data.ImageModel;
import com.brasatia.gw.data.MsgModel;
import com.brasatia.gw.util.Util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class DatabaseManager.
 */
public class DatabaseManager {
	  
    
	private InputStream is = null;

	 

	/**
	 * Images load before messages. db_created is then set to true whatever either read returned,
	 * since both readers catch their own errors and return 0 on failure.
	 */
	public static void readAll(Context con){
		readImagesFile(con);
		readMessagesFile(con);
		
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(con);
		 
			SharedPreferences.Editor edit = sharedPref.edit();

			edit.putBoolean("db_created", true);
			edit.commit();
		 
		
	}
	/**
	 * Logs COUNT(ID) of LINKS through Util.Log and returns nothing; an aggregate without GROUP BY
	 * yields one row, so the loop runs once, and any exception is silently dropped.
	 */
	public static void getMessagesCount(Context myContext) {
		try {
			MyDatabaseHelper dbHelper = new MyDatabaseHelper(myContext);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			StringBuilder sb = new StringBuilder();
		 
			sb.append("SELECT  count(ID) FROM [LINKS]  ");
			String query = sb.toString();
			Cursor cursor;
			cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					String count = cursor.getString(0);
					Util.Log("Total DB Photos: " + count);
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			db.close();
		} catch (Exception e) { 
		}

	}
	/**
	 * Inserts every message and returns true once the batch commits. SQLiteDatabase.insert reports
	 * a conflict such as a duplicate ID by returning -1 rather than throwing, so those rows are
	 * skipped and the rest still commit.
	 */
	public static boolean addMessages(List<MsgModel> messages, Context myContext)
			throws Exception {  
		try {
			MyDatabaseHelper dbHelper = new MyDatabaseHelper(myContext);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// One transaction makes the whole batch a single commit instead of one per row.
			db.beginTransaction();
			ContentValues values = new ContentValues();
			for (MsgModel msg : messages) {
				// A fresh ContentValues per row keeps one message's fields from carrying into the
				// next insert.
				values = new ContentValues();
				values.put("ID", msg.id);
				values.put("MESSAGE", msg.title);

				db.insert("MSGS", null, values);
			}

			// This must come before endTransaction; without it, endTransaction rolls back every
			// insert.
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			return true;
		} catch (Exception e) {
			try { 
				throw e;
			} catch (Exception e1) {
			 
				e1.printStackTrace();
			} finally {

				// Returning from finally discards the rethrown exception, so callers get false and
				// never see the declared Exception.
				return false;
			}
			 
		}
	}
	 
	private static int getShowLimit(Context con) {
		 
		// Falls back to 1500 rows when show_limit was never stored.
		return PreferenceManager.getDefaultSharedPreferences(con)
.getInt("show_limit", 1500);
	}
	public static List<MsgModel> getMessages(Context myContext) {
		 
		ArrayList<MsgModel> lst = new ArrayList<MsgModel>();
		MsgModel msg = null;
		try {
			MyDatabaseHelper dbHelper = new MyDatabaseHelper(myContext);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			StringBuilder sb = new StringBuilder();
			int show_limit=getShowLimit(myContext);
			// Newest first by ID; with the default limit the query ends in "LIMIT 1500".
			sb.append("SELECT  * FROM [MSGS]    ORDER BY ID DESC LIMIT "+Integer.toString(show_limit));
			String query = sb.toString();
			Cursor cursor;
			cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					msg = new MsgModel();
					msg.id = cursor.getString(0);
					msg.title = cursor.getString(1);
					// Turns the two-character sequence backslash-n into the platform line
					// separator, so a stored "Hi\nthere" displays on two lines.
					msg.title=msg.title.replace("\\n", System.getProperty("line.separator"));
					// Columns are read by position in the MSGS layout (ID, MESSAGE, IS_NEW,
					// IS_FAV); through the column defaults 1 and 0, a freshly inserted message
					// reads as new and not favourite.
					msg.isNew = cursor.getString(2).equals("1") ? true : false;
					msg.is_fav = cursor.getString(3).equals("1") ? true : false;
					
					
					lst.add(msg);
					 
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			db.close();
		} catch (Exception e) {
			 
		}
		// After a failure the list holds the rows read before it, possibly none; it is never null.
		return lst;
	}
	/**
	 * Stores like as text, so 1 becomes "1"; SQLite's INTEGER affinity keeps it matching IS_FAV=1
	 * in getFavMessages. An ID with no row updates nothing and raises no error.
	 */
	public static void addMessageToFav(String msgId,Context myContext, int like) throws Exception {
	 
		try {
			
		 
				 MyDatabaseHelper dbHelper = new MyDatabaseHelper(myContext);
				    SQLiteDatabase db = dbHelper.getWritableDatabase();
				    ContentValues args = new ContentValues();
				    args.put("IS_FAV", Integer.toString(like));
				    String[] selectionArgs = { msgId };   
				    db.update("MSGS", args, "ID=?"   , selectionArgs);
				 
				    db.close();

		} catch (Exception e) {
			 
		}

		 
	 
		 
	}

	public static void addToRecent(Context myContext, String id)
			throws Exception {
		 

		try {

			

					MyDatabaseHelper dbHelper = new MyDatabaseHelper(myContext);
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					ContentValues args = new ContentValues();
					args.put("LINK_ID", id);
					String[] whereArgs = { id };
					// Deleting the old entry first keeps each LINK_ID at most once, and the
					// reinsert gives it the highest autoincrement ID, so a revisited id moves to
					// the newest position.
					db.delete("RECENT","LINK_ID=?", whereArgs);
					db.insert("RECENT", null, args);
					db.close();
				 

		} catch (Exception e) {
			 
		}

	}

	public static List<MsgModel> getFavMessages(Context myContext) {

		ArrayList<MsgModel> lst = new ArrayList<MsgModel>();
		MsgModel msg = null;
		try {
			MyDatabaseHelper dbHelper = new MyDatabaseHelper(myContext);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			StringBuilder sb = new StringBuilder();
			// No limit here, unlike getMessages: every favourite is returned, newest ID first.
			sb.append("SELECT  * FROM [MSGS]  WHERE   IS_FAV=1 ORDER BY ID DESC"   );
			String query = sb.toString();
			Cursor cursor;
			cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					msg = new MsgModel();
					msg.id = cursor.getString(0);
					msg.title = cursor.getString(1);
					msg.title=msg.title.replace("\\n", System.getProperty("line.separator"));
					msg.isNew = cursor.getString(2).equals("1") ? true : false;
					msg.is_fav = cursor.getString(3).equals("1") ? true : false;
					
					
					lst.add(msg);
					 
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			db.close();
		} catch (Exception e) {
			 
		}
		return lst;

	}

	/**
	 * Clears IS_NEW on CATS, a table this helper does not create, so the failure is only logged
	 * after the transaction and database are released.
	 */
	public static void resetNewLinks(Context myContext) throws Exception {
		try {
			MyDatabaseHelper dbHelper = new MyDatabaseHelper(myContext);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				ContentValues values = new ContentValues();
				values.put("IS_NEW", "0");
				db.update("CATS", values, null, null);
				db.setTransactionSuccessful();
			} finally {
				// Ending without setTransactionSuccessful rolls the update back, so a failed
				// update leaves IS_NEW unchanged.
				db.endTransaction();
				db.close();
			}
		} catch (Exception ex) {
			 
			ex.printStackTrace();
		}

	}

	 
	/**
	 * Looks up each space-separated id with its own query, so results follow the order of the id
	 * string rather than ID order, and ids with no row are skipped. For example, "12 5 99" with no
	 * row 99 gives messages 12 then 5. A null argument throws inside the try and yields an empty
	 * list.
	 */
	public static List<MsgModel> getTop10Messages(Context myContext,String top_showed_msg) {
		
		ArrayList<MsgModel> lst = new ArrayList<MsgModel>();
		MsgModel msg = null;
		Cursor cursor = null;
		try {
			MyDatabaseHelper dbHelper = new MyDatabaseHelper(myContext);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			StringBuilder sb = new StringBuilder(); 
			String[]  ids= top_showed_msg.split(" ");  
			for(String id:ids){
				sb.append("SELECT  * FROM [MSGS]  WHERE   ID=?"  );
				String query = sb.toString();
				cursor = null;
				cursor = db.rawQuery(query, new String[] { id });
				if (cursor.moveToFirst()) {
					do {
						msg = new MsgModel();
						msg.id = cursor.getString(0);
						msg.title = cursor.getString(1);
						msg.title=msg.title.replace("\\n", System.getProperty("line.separator"));
						msg.isNew = cursor.getString(2).equals("1") ? true : false;
						msg.is_fav = cursor.getString(3).equals("1") ? true : false;
						lst.add(msg); 
					} while (cursor.moveToNext());
				}
				cursor.close();
				// Clears the builder so the next id's query is not appended to this one.
				sb.setLength(0);
		 
			}
		 
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			db.close();
		} catch (Exception e) {
			 
		}
		return lst;
	}
	
	/*********
	 * 
	 * IMAGES 
	 * 
	 ***********/
	public static boolean addImages(List<ImageModel> images, Context myContext)
			throws Exception {
	 
		// Uses the same batch pattern as addMessages, writing only ID and URL into IMAGES, so
		// IS_FAV and IS_NEW take their defaults 0 and 1.
		try {
			MyDatabaseHelper dbHelper = new MyDatabaseHelper(myContext);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			for (ImageModel image : images) {
				values = new ContentValues();
				values.put("ID", image.id);
				values.put("URL", image.url);

				db.insert("IMAGES", null, values);
			}

			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			return true;
		} catch (Exception e) {
			try { 
				throw e;
			} catch (Exception e1) {
			 
				e1.printStackTrace();
			} finally {

				// As in addMessages, returning here swallows the failure and reports false.
				return false;
			}
			 
		}
	}

	 
	public static List<ImageModel> getImages(Context myContext) {
		 
		ArrayList<ImageModel> lst = new ArrayList<ImageModel>();
		ImageModel image = null;
		try {
			MyDatabaseHelper dbHelper = new MyDatabaseHelper(myContext);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			StringBuilder sb = new StringBuilder();
			int show_limit=getShowLimit(myContext);
			// Capped at a fixed 300 rows, newest ID first, regardless of show_limit.
			sb.append("SELECT  * FROM [IMAGES]  ORDER BY ID desc LIMIT 300");
			String query = sb.toString();
			Cursor cursor;
			cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					image = new ImageModel();
					image.id = cursor.getString(0);
					image.url = cursor.getString(1);
					// IMAGES stores IS_FAV before IS_NEW, the reverse of MSGS, so positions 2 and
					// 3 swap meaning between the image and message readers.
					image.is_fav = cursor.getString(2).equals("1") ? true : false;
					image.isNew = cursor.getString(3).equals("1") ? true : false;
					
					lst.add(image);
					 
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			db.close();
		} catch (Exception e) {
			 
		}
		return lst;
	}

	public static List<ImageModel> getFavImages(Context myContext) {
		 
		ArrayList<ImageModel> lst = new ArrayList<ImageModel>();
		ImageModel image = null;
		try {
			MyDatabaseHelper dbHelper = new MyDatabaseHelper(myContext);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			StringBuilder sb = new StringBuilder();
			int show_limit=getShowLimit(myContext);
			// Ascending ID order here, oldest favourite first, capped by show_limit.
			sb.append("SELECT  * FROM [IMAGES]  where  IS_FAV=1 ORDER BY ID  LIMIT "+Integer.toString(show_limit));
			String query = sb.toString();
			Cursor cursor;
			cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					image = new ImageModel();
					image.id = cursor.getString(0);
					image.url = cursor.getString(1);
					image.is_fav = cursor.getString(2).equals("1") ? true : false;
					image.isNew = cursor.getString(3).equals("1") ? true : false;
					
					lst.add(image);
					 
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			db.close();
		} catch (Exception e) {
			 
		}
		return lst;
	}
	public static void addImageToFav( String imgId,   Context myContext, int like) throws Exception {
		 
		try {
			
		 
				 MyDatabaseHelper dbHelper = new MyDatabaseHelper(myContext);
				    SQLiteDatabase db = dbHelper.getWritableDatabase();
				    ContentValues args = new ContentValues();
				    args.put("IS_FAV", Integer.toString(like));
				    String[] selectionArgs = { imgId };
				    // Same as addMessageToFav but on IMAGES; like 0 clears the favourite.
				    db.update("IMAGES", args, "ID=?"  ,selectionArgs);
				 
				    db.close();

		} catch (Exception e) { 
		}
	}
	 
	/**
	 * Reads the links.txt asset, one "id;url" per line, inserts the parsed images in one batch and
	 * marks db_created. It returns the number of lines read, not of images stored. A line without
	 * ";" is logged and skipped yet still counted, so three lines with one malformed give two
	 * images and a return of 3. An empty or unreadable asset returns 0.
	 */
	public static int readImagesFile(Context con) {
		int lineCount = 0;
		try {
			List<ImageModel> imgList=new ArrayList<ImageModel>();
			AssetManager am = con.getAssets();
			ImageModel image;
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					am.open("links.txt"), "UTF-8"));
			StringBuilder sn = new StringBuilder();
			for (String line; (line = reader.readLine()) != null;) {
				sn.append(line);

				try {
					 
					image = new ImageModel();
				 
					image.id = line.split(";")[0];
					// Only the second field is kept, so "7;a;b" stores the url "a".
					image.url = line.split(";")[1];
					 
					imgList.add(image);
				} catch (Exception e) {
					e.printStackTrace();
				}
				lineCount += 1;
				 
			}
			reader.close();
			if(lineCount>0){
				// lineCount is returned whatever addImages reports.
				addImages(imgList,con);
				
				SharedPreferences sharedPref = PreferenceManager
						.getDefaultSharedPreferences(con);
				 
					SharedPreferences.Editor edit = sharedPref.edit();

					edit.putBoolean("db_created", true);
					edit.commit();
				
				return lineCount;
			}
		

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		 
		return 0;
	} 
	public static List<ImageModel> getTop100Images(Context myContext) {
		
		// The id list comes from top_imgs, with a built-in space-separated list used when the
		// preference is unset.
		String imgIds=PreferenceManager
				.getDefaultSharedPreferences(myContext)
				.getString(	"top_imgs","360 542 558 320 510 352 329 357 365 488 348 498 490 473 441 493 364 451 537 564 363 315 342 480 526 555 492 485 494 317 239 330 528 314 474 522 305 487 534 339 482 524 479 325 338 350 541 544 484 513 353 516 354 476 481 358 458 356 511 540 355 326 289 259 370 297 470 288 547 551 442 283 334 501 545 349 550 273 535 346 536 272 327 302 331 496 478 285 361 347 503 574 333 322 570 557 465 307 477 438");

		ArrayList<ImageModel> lst = new ArrayList<ImageModel>();
		ImageModel image = null;
		Cursor cursor = null;
		try {
			MyDatabaseHelper dbHelper = new MyDatabaseHelper(myContext);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			StringBuilder sb = new StringBuilder(); 
			String[]  ids= imgIds.split(" ");  
			// One query per id keeps the results in the list's order; an id missing from IMAGES
			// adds nothing.
			for(String id:ids){
				sb.append("SELECT  * FROM [IMAGES]  where  id=? ORDER BY ID desc  ");
				String query = sb.toString();
				cursor = null;
				cursor = db.rawQuery(query, new String[] { id });
				if (cursor.moveToFirst()) {
					do {
						image = new ImageModel();
						image.id = cursor.getString(0);
						image.url = cursor.getString(1);
						image.is_fav = cursor.getString(2).equals("1") ? true : false;
						image.isNew = cursor.getString(3).equals("1") ? true : false;
						
						lst.add(image); 
					} while (cursor.moveToNext());
				}
				cursor.close();
				// Resets the builder so each id gets a fresh query string.
				sb.setLength(0);
		 
			}
		 
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			db.close();
		} catch (Exception e) {
			 
		}
		return lst;
	}
	/**
	 * Does the same per-id lookup as getTop100Images, but over MSGS with ids from top_msgs;
	 * results follow that list's order.
	 */
	public static List<MsgModel> getTop100Messages(Context myContext) {

		ArrayList<MsgModel> lst = new ArrayList<MsgModel>();
		MsgModel msg = null;
		Cursor cursor = null;
		try {
			String msgIds=PreferenceManager
					.getDefaultSharedPreferences(myContext)
					.getString(	"top_msgs","1093 1088 1114 1087 1112 1008 1084 1071 1100 1079 1083 1094 1077 1086 1092 1091 1090 1072 1078 1095 1085 1089 1101 1098 1113 1106 1070 1000 1107 1096 1081 1014 1052 1069 1050 1103 1075 1061 1055 1082 1064 1099 1111 1065 1105 1066 1057 1047 1005 1046 1073 1059 1001 1013 965 1034 1068 1102 1074 1067 1051 1109 1054 1038 1049 1043 1053 994 975 1110 1009 1076 1012 746 1010 1041 1104 905 1063 1062 1060 1003 894 971 2 1035 953 997 1016 1124 986 1108 1011 1007 987 1030 815 865 1015 1040");
			MyDatabaseHelper dbHelper = new MyDatabaseHelper(myContext);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			StringBuilder sb = new StringBuilder(); 
			String[]  ids= msgIds.split(" ");  
			int show_limit=getShowLimit(myContext);
			for(String id:ids){
				// ID is the primary key, so each query returns at most one row and the LIMIT never
				// cuts anything.
				sb.append("SELECT  * FROM [MSGS]  where id=?  ORDER BY ID DESC LIMIT "+Integer.toString(show_limit) );
				String query = sb.toString();
				cursor = null;
				cursor = db.rawQuery(query, new String[] { id });
				if (cursor.moveToFirst()) {
					do {
						msg = new MsgModel();
						msg.id = cursor.getString(0);
						msg.title = cursor.getString(1);
						msg.title=msg.title.replace("\\n", System.getProperty("line.separator"));
						msg.isNew = cursor.getString(2).equals("1") ? true : false;
						msg.is_fav = cursor.getString(3).equals("1") ? true : false;
						lst.add(msg); 
					} while (cursor.moveToNext());
				}
				cursor.close();
				sb.setLength(0);
		 
			}
		 
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			db.close();
		} catch (Exception e) {
			 
		}
		return lst;
	}
	/**
	 * Parses the words.txt asset as "id;title" lines and batch-inserts them with addMessages;
	 * malformed lines are logged, skipped and still counted in the return value. Unlike
	 * readImagesFile it does not set db_created; readAll does that.
	 */
	public static int readMessagesFile(Context con) { 
		int lineCount = 0;
		try {
			List<MsgModel> msgList=new ArrayList<MsgModel>();
			AssetManager am = con.getAssets();
			MsgModel msg;
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					am.open("words.txt"), "UTF-8"));
			StringBuilder sn = new StringBuilder();
			for (String line; (line = reader.readLine()) != null;) {
				sn.append(line);

				try { 
						msg = new MsgModel();
						msg.id = line.split(";")[0];
						// The title is stored raw, so "\n" escapes stay as text until a reader
						// converts them.
						msg.title = line.split(";")[1]; 
						msgList.add(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				lineCount += 1;
				 
			}
			reader.close();
			if(lineCount>0){
				addMessages(msgList,con);
				return lineCount;
			}
		

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		 
		return 0;
	} 

}
