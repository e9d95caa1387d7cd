/*
 * Provides static access to the app's SQLite database file. Readers turn rows of the vmsg view and
 * the msg_cat table into CategoryItem and ImageSettings lists. Writers set the favourite, seen,
 * top-priority and category-visibility flags, and bulk loaders replace messages or categories from
 * asset files. Every method opens its own read-write connection to the files directory path joined
 * with the dbname string resource and closes it on the normal path, so calls share no connection.
 * ensureDatabase must run first, because it extracts the file from a zip when it is missing and
 * the other opens do not create it; every public method catches its own exceptions and returns a
 * partial list, an empty item, 0 or false instead.
 */
package com.brasatia.gw.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasatia.gateway.R;
import com.brasatia.gw.model.CategoryItem;
import com.brasatia.gw.model.ImageSettings;
import com.brasatia.gw.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MessageStore {
	
	/**
	 * Returns up to 300 shown messages from the vmsg view, newest id first, leaving out rows whose
	 * msg_cat is 10.
	 */
	public static List<CategoryItem> getVisibleMessages(Context ctx, String search)
	{
		List<CategoryItem> messages=new ArrayList<CategoryItem>();
		try
		{
			// Without the create flag, openDatabase throws when the file is missing; the catch
			// then returns an empty list, so ensureDatabase has to have created the file
			// beforehand.
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			 
			StringBuilder sb=new StringBuilder();
			sb.append("SELECT  * FROM [vmsg]  ");
			sb.append(" WHERE msg_cat <> 10 and IS_SHOW = 1 order by id desc limit 300 ");			 
			Cursor cursor = db.rawQuery(sb.toString(), null);
			 
			 
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					CategoryItem item = new CategoryItem();
					// Columns are read by position, so the vmsg view must keep this order: 0
					// label, 1 preview, 2 name, 3 visible, 4 extra, 5 isNew, 6 seen. Every message
					// reader in this class repeats the same mapping.
					item.label=cursor.getString(0);
					item.preview=cursor.getString(1);
					item.name=cursor.getString(2);
				
					// A flag is true only for the exact text "1". A NULL in column 3, 5 or 6 makes
					// equals throw, and the catch then returns the rows gathered before it.
					item.visible=cursor.getString(3).equals("1");
					item.extra=cursor.getString(4);
					
					item.isNew=cursor.getString(5).equals("1");
					item.seen=cursor.getString(6).equals("1");
					
					messages.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			
			return messages;
		} catch (Exception e)
		{
			return messages;
		}
	}
	
	
	/**
	 * Returns up to 50 shown messages with a positive is_top, in ascending order, so the message
	 * that setTopMessages gave priority 1 comes first.
	 */
	public static List<CategoryItem> getTopMessages(Context ctx)
	{
		List<CategoryItem> messages=new ArrayList<CategoryItem>();
		try
		{
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			 
			StringBuilder sb=new StringBuilder();
			sb.append("SELECT  * FROM [vmsg]  ");
			sb.append(" WHERE is_top>0  and IS_SHOW = 1 order by is_top limit 50");			 
			Cursor cursor = db.rawQuery(sb.toString(), null);
			 
			 
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					CategoryItem item = new CategoryItem();
					item.label=cursor.getString(0);
					item.preview=cursor.getString(1);
					item.name=cursor.getString(2);
				
					item.visible=cursor.getString(3).equals("1");
					item.extra=cursor.getString(4);
					
					item.isNew=cursor.getString(5).equals("1");
					item.seen=cursor.getString(6).equals("1");
					
					messages.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			
			return messages;
		} catch (Exception e)
		{
			return messages;
		}
	}
	
	
	/**
	 * Builds a reading queue with the current message first, then shown unseen messages matching
	 * search, then shown seen ones, each group newest first. Rows whose label equals the current
	 * message's label are skipped so that message appears only once.
	 */
	public static List<CategoryItem> getUnseenMessages(Context ctx, String search, String current_msg)
	{
		List<CategoryItem> messages=new ArrayList<CategoryItem>();
		try
		{
			// If current_msg matches no shown row, getMessageById returns a CategoryItem holding
			// no database values, and that item still heads the list.
			CategoryItem first_msg = getMessageById(ctx,current_msg);
			messages.add(first_msg);
			
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			 
			StringBuilder sb=new StringBuilder();
			sb.append("SELECT  * FROM [vmsg]  ");
			// search is inserted as raw SQL text before the fixed conditions, so it must be a
			// complete boolean expression; otherwise rawQuery throws and the caller receives only
			// the first message.
			sb.append(" WHERE   " + search + " and IS_SEEN = 0 and IS_SHOW = 1 order by id desc");			 
			Cursor cursor = db.rawQuery(sb.toString(), null);
			 
			 
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					CategoryItem item = new CategoryItem();
					item.label=cursor.getString(0);
					item.preview=cursor.getString(1);
					item.name=cursor.getString(2);
				
					item.visible=cursor.getString(3).equals("1");
					item.extra=cursor.getString(4);
					
					item.isNew=cursor.getString(5).equals("1");
					item.seen=cursor.getString(6).equals("1");
					
					// Comparing labels is what removes the duplicate of the current message; a row
					// whose own label is NULL makes equals throw and ends the read there.
					if (!item.label.equals(first_msg.label)) messages.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			 
			StringBuilder sb2=new StringBuilder();
			sb2.append("SELECT  * FROM [vmsg]  ");
			// The second pass reuses the same search with IS_SEEN = 1, so seen messages always
			// follow every unseen one regardless of id.
			sb2.append(" WHERE " + search + " and IS_SEEN = 1 and IS_SHOW = 1 order by id desc");			 
			Cursor cursor2 = db.rawQuery(sb2.toString(), null);
			 
			 
			// looping through all rows and adding to list
			if (cursor2.moveToFirst()) {
				do {
					CategoryItem item = new CategoryItem();
					item.label=cursor2.getString(0);
					item.preview=cursor2.getString(1);
					item.name=cursor2.getString(2);
				
					item.visible=cursor2.getString(3).equals("1");
					item.extra=cursor2.getString(4);
					
					item.isNew=cursor2.getString(5).equals("1");
					item.seen=cursor2.getString(6).equals("1");
					
					if (!item.label.equals(first_msg.label)) messages.add(item);
				} while (cursor2.moveToNext());
			}
			
			cursor2.close();
			db.close();
			
			return messages;
		} catch (Exception e)
		{
			return messages;
		}
	}

	/**
	 * Same queue shape as getUnseenMessages, limited to rows with is_new=1: the current message,
	 * then new unseen, then new seen, newest first within each group.
	 */
	public static List<CategoryItem> getNewUnseenMessages(Context ctx, String current_msg)
	{
		List<CategoryItem> messages=new ArrayList<CategoryItem>();
		try
		{
			CategoryItem first_msg = getMessageById(ctx,current_msg);
			messages.add(first_msg);
			
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			 
			
			StringBuilder sb2=new StringBuilder();
			sb2.append("SELECT  * FROM [vmsg]  ");
			sb2.append(" WHERE   is_new=1 and IS_SEEN = 0  and IS_SHOW = 1 order by id desc");			 
			Cursor cursor2 = db.rawQuery(sb2.toString(), null);
			 
			 
			// looping through all rows and adding to list
			if (cursor2.moveToFirst()) {
				do {
					CategoryItem item = new CategoryItem();
					item.label=cursor2.getString(0);
					item.preview=cursor2.getString(1);
					item.name=cursor2.getString(2);
				
					item.visible=cursor2.getString(3).equals("1");
					item.extra=cursor2.getString(4);
					
					item.isNew=cursor2.getString(5).equals("1");
					item.seen=cursor2.getString(6).equals("1");
					if (!item.label.equals(first_msg.label)) messages.add(item);
				} while (cursor2.moveToNext());
			}
			cursor2.close();
			 
			StringBuilder sb=new StringBuilder();
			sb.append("SELECT  * FROM [vmsg]  ");
			sb.append(" WHERE is_new=1 and IS_SEEN = 1 and IS_SHOW = 1 order by id desc");			 
			Cursor cursor = db.rawQuery(sb.toString(), null);
			 
			 
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					CategoryItem item = new CategoryItem();
					item.label=cursor.getString(0);
					item.preview=cursor.getString(1);
					item.name=cursor.getString(2);
				
					item.visible=cursor.getString(3).equals("1");
					item.extra=cursor.getString(4);
					
					item.isNew=cursor.getString(5).equals("1");
					item.seen=cursor.getString(6).equals("1");
					if (!item.label.equals(first_msg.label)) messages.add(item);
				} while (cursor.moveToNext());
			}
			
			
			cursor.close();
			db.close();
			
			return messages;
		} catch (Exception e)
		{
			e.printStackTrace();
			return messages;
		}
	}

	/**
	 * Queue for the top list: the current message, then unseen top messages, then seen ones, each
	 * group ascending by is_top with no row limit.
	 */
	public static List<CategoryItem> getTopUnseenMessages(Context ctx, String current_msg)
	{
		List<CategoryItem> messages=new ArrayList<CategoryItem>();
		try
		{
			CategoryItem first_msg = getMessageById(ctx,current_msg);
			messages.add(first_msg);
			
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			 
			StringBuilder sb=new StringBuilder();
			sb.append("SELECT  * FROM [vmsg]  ");
			sb.append(" WHERE   is_top>0 and IS_SEEN = 0 and IS_SHOW = 1 order by is_top ");			 
			Cursor cursor = db.rawQuery(sb.toString(), null);
			 
			 
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					CategoryItem item = new CategoryItem();
					item.label=cursor.getString(0);
					item.preview=cursor.getString(1);
					item.name=cursor.getString(2);
				
					item.visible=cursor.getString(3).equals("1");
					item.extra=cursor.getString(4);
					
					item.isNew=cursor.getString(5).equals("1");
					item.seen=cursor.getString(6).equals("1");
					
					if (!item.label.equals(first_msg.label)) messages.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			 
			StringBuilder sb2=new StringBuilder();
			sb2.append("SELECT  * FROM [vmsg]  ");
			sb2.append(" WHERE is_top>0 and IS_SEEN = 1 and IS_SHOW = 1 order by is_top ");			 
			Cursor cursor2 = db.rawQuery(sb2.toString(), null);
			 
			 
			// looping through all rows and adding to list
			if (cursor2.moveToFirst()) {
				do {
					CategoryItem item = new CategoryItem();
					item.label=cursor2.getString(0);
					item.preview=cursor2.getString(1);
					item.name=cursor2.getString(2);
				
					item.visible=cursor2.getString(3).equals("1");
					item.extra=cursor2.getString(4);
					
					item.isNew=cursor2.getString(5).equals("1");
					item.seen=cursor2.getString(6).equals("1");
					if (!item.label.equals(first_msg.label)) messages.add(item);
				} while (cursor2.moveToNext());
			}
			
			cursor2.close();
			db.close();
			
			return messages;
		} catch (Exception e)
		{
			return messages;
		}
	}
	
	
	/**
	 * Returns shown messages matching the caller's raw SQL condition. Because the condition comes
	 * last in the statement, it may carry its own order by or limit, and without one the row order
	 * is whatever SQLite yields.
	 */
	public static List<CategoryItem> getMessagesWhere(Context ctx, String search)
	{
		List<CategoryItem> messages=new ArrayList<CategoryItem>();
		try
		{
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			 
			StringBuilder sb=new StringBuilder();
			sb.append("SELECT  * FROM [vmsg]  ");
			sb.append(" WHERE    IS_SHOW = 1 and " + search);			 
			Cursor cursor = db.rawQuery(sb.toString(), null);
			 
			 
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					CategoryItem item = new CategoryItem();
					item.label=cursor.getString(0);
					item.preview=cursor.getString(1);
					item.name=cursor.getString(2);
				
					item.visible=cursor.getString(3).equals("1");
					item.extra=cursor.getString(4);
					
					item.isNew=cursor.getString(5).equals("1");
					item.seen=cursor.getString(6).equals("1");
					
					messages.add(item);
				} while (cursor.moveToNext());
			}
			 
			
			cursor.close();
			db.close();
			
			return messages;
		} catch (Exception e)
		{
			return messages;
		}
	}
	
	/**
	 * Lists shown messages still flagged is_new, a flag that importMessages sets on exactly the
	 * last imported batch.
	 */
	public static List<CategoryItem> getNewMessages(Context ctx)
	{
		List<CategoryItem> messages=new ArrayList<CategoryItem>();
		try
		{
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			 
			StringBuilder sb=new StringBuilder();
			sb.append("SELECT  * FROM [vmsg]  ");
			sb.append(" WHERE is_new = 1 and IS_SHOW = 1 order by id desc");			 
			Cursor cursor = db.rawQuery(sb.toString(), null);
			 
			 
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					CategoryItem item = new CategoryItem();
					item.label=cursor.getString(0);
					item.preview=cursor.getString(1);
					item.name=cursor.getString(2);
					item.visible=cursor.getString(3).equals("1");
					item.extra=cursor.getString(4); 
					item.isNew=cursor.getString(5).equals("1");
					
					// Logs the raw seen column before it is turned into a boolean.
					AppUtils.logDebug(cursor.getString(6));
					item.seen=cursor.getString(6).equals("1");
					
					messages.add(item);
				} while (cursor.moveToNext());
			}
			
			
			cursor.close();
			db.close();
			
			return messages;
		} catch (Exception e)
		{
			return messages;
		}
	}
	
	/**
	 * Favourites are filtered on fav alone, so messages with IS_SHOW = 0 are included here too.
	 */
	public static List<CategoryItem> getFavorites(Context ctx)
	{
		List<CategoryItem> messages=new ArrayList<CategoryItem>();
		try
		{
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			 
			StringBuilder sb=new StringBuilder();
			sb.append("SELECT  * FROM [vmsg]  ");
			sb.append(" WHERE fav = 1 order by id desc");			 
			Cursor cursor = db.rawQuery(sb.toString(), null);
			 
			 
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					CategoryItem item = new CategoryItem();
					item.label=cursor.getString(0);
					item.preview=cursor.getString(1);
					item.name=cursor.getString(2);
				
					item.visible=cursor.getString(3).equals("1");
					item.extra=cursor.getString(4);
					
					item.isNew=cursor.getString(5).equals("1");
					item.seen=cursor.getString(6).equals("1");
					
					messages.add(item);
				} while (cursor.moveToNext());
			}
			
			
			cursor.close();
			db.close();
			
			return messages;
		} catch (Exception e)
		{
			return messages;
		}
	}
	
	/**
	 * Maps every msg_cat row to ImageSettings: column 0 to value, 1 to key, 2 to the new-message
	 * count and 3 to visible.
	 */
	public static List<ImageSettings> getAllCategories(Context ctx)
	{
		List<ImageSettings> categories=new ArrayList<ImageSettings>();
		try
		{
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			 
			
			String selectQuery="select * from msg_cat"; 
			Cursor cursor = db.rawQuery(selectQuery, null);
			 
			 
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					ImageSettings category=new ImageSettings();
					category.value=cursor.getString(0);
					category.key=cursor.getString(1);
					// Column 2 must hold integer text: "3" gives hasNew true and newCount 3, and
					// "0" gives false and 0. A NULL or non-numeric value throws and ends the list
					// at the rows already read.
					category.hasNew=Integer.parseInt(cursor.getString(2))>0;
					category.newCount=Integer.parseInt(cursor.getString(2));
					category.visible=cursor.getString(3).equals("1");
					// Removes every occurrence of the literal text shown, its trailing space
					// included, from the name.
					category.key=category.key.replace("????? ", "");
					categories.add(category);
				} while (cursor.moveToNext());
			}
			
			
			cursor.close();
			db.close();
			
			return categories;
		} catch (Exception e)
		{
			return categories;
		}
	}
	
	/**
	 * Same mapping as getAllCategories, restricted to categories whose is_show is 1, the flag that
	 * setCategoryShown writes.
	 */
	public static List<ImageSettings> getShownCategories(Context ctx)
	{
		List<ImageSettings> categories=new ArrayList<ImageSettings>();
		try
		{
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			 
			
			String selectQuery="select * from msg_cat where is_show=1"; 
			Cursor cursor = db.rawQuery(selectQuery, null);
			 
			 
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					ImageSettings category=new ImageSettings();
					category.value=cursor.getString(0);
					category.key=cursor.getString(1);
					category.hasNew=Integer.parseInt(cursor.getString(2))>0;
					category.newCount=Integer.parseInt(cursor.getString(2));
					category.visible=cursor.getString(3).equals("1");
					category.key=category.key.replace("????? ", "");
					categories.add(category);
				} while (cursor.moveToNext());
			}
			
			
			cursor.close();
			db.close();
			
			return categories;
		} catch (Exception e)
		{
			return categories;
		}
	}
	
	
	/**
	 * Stores is_fav as decimal text in FAV for the row with this ID, and getFavorites later reads
	 * rows where fav = 1. The logged update count is 0 when no row matches.
	 */
	public static void setFavorite(String msg_id, Context ctx, int is_fav)
	{
		try
		{
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			values.put("FAV", Integer.toString(is_fav));
			int res=db.update("MESSAGEs", values, "ID=?", new String[] { msg_id });
			AppUtils.logDebugWithValue("setFav", res);
			db.close();
		} catch (Exception e)
		{
		}
	}
	
	/**
	 * Replaces the top list: every row with IS_TOP above 0 is reset to 0, then the space-separated
	 * ids receive priorities 1, 2, 3 in the order given.
	 */
	public static void setTopMessages(String ids, Context ctx)
	{
		SQLiteDatabase db = null;
		try
		{
			db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			
			ContentValues values = new ContentValues();
			values.put("IS_TOP", 0);
			// This reset runs before beginTransaction and commits on its own. If the priority loop
			// then fails and its transaction rolls back, no message keeps a top priority.
			db.update("MESSAGEs", values, "IS_TOP>0", null); //reset all, set priority only for listed
			
			values.clear();
			values.put("IS_TOP", 1);
			db.beginTransaction();
			// Splitting on a single space keeps the empty tokens between repeated spaces, and each
			// one still uses up a priority. For example, "12  7" yields "12", "" and "7", so 12
			// gets 1 and 7 gets 3; trailing spaces produce no tokens.
			String[] msg_ids=ids.split(" ");
			
			int priority=1;
			for (String msg_id : msg_ids)
			{
				msg_id=msg_id.trim();
				
				values.clear();
				values.put("IS_TOP", priority);
				// An id that matches no row updates nothing (res 0) but still advances priority.
				int res=db.update("MESSAGEs", values, "ID=?", new String[] { msg_id });
				AppUtils.logDebugWithValue("TOP IMG Updated: ", res);
				priority++;
			}
			// setTransactionSuccessful is reached only after every update, so endTransaction
			// commits the whole batch or none of it.
			db.setTransactionSuccessful();
			db.endTransaction();
			
		} catch (Exception e)
		{
			// An exception here ends the open transaction; the close below releases the database.
			e.printStackTrace();
			if (db != null && db.inTransaction())
				db.endTransaction();
		}
		// The close has its own try so that a failed open, which leaves db null, ends quietly.
		try
		{db.close();
		} catch (Exception ex)
		{}
	}
	
	
	/**
	 * Sets IS_SEEN to 1 for one message id, which moves it from the unseen group to the seen group
	 * in the queue readers.
	 */
	public static void markAsSeen(String msg_id, Context ctx)
	{
		try
		{
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			values.put("IS_SEEN", 1);
			db.update("MESSAGEs", values, "ID=?", new String[] { msg_id });
			db.close();
		} catch (Exception e)
		{
		}
	}
	
	/**
	 * Extracts the bundled database only when the file is absent, so an existing database and its
	 * flags are never overwritten. The boolean from unzipDatabase is not checked.
	 */
	public static void ensureDatabase(Context ctx)
	{
		try
		{
			File datafile = new File(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname));
			if (!datafile.exists())
			{
				unzipDatabase(ctx);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Looks up one shown message by id, passing the id as a bound parameter.
	 */
	public static CategoryItem getMessageById(Context ctx, String id)
	{
		CategoryItem item = new CategoryItem();
		 
		try
		{
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			 
			StringBuilder sb=new StringBuilder();
			sb.append("SELECT  * FROM [vmsg]  ");
			sb.append(" WHERE id = ? and IS_SHOW = 1 order by id desc");			 
			Cursor cursor = db.rawQuery(sb.toString(), new String[] { id });
			 
			 
			// the last matching row wins
			if (cursor.moveToFirst()) {
				do {
					item.label=cursor.getString(0);
					item.preview=cursor.getString(1);
					item.name=cursor.getString(2);
				
					item.visible=cursor.getString(3).equals("1");
					item.extra=cursor.getString(4);
					
					item.isNew=cursor.getString(5).equals("1");
					item.seen=cursor.getString(6).equals("1");
				} while (cursor.moveToNext());
			}
			
			
			cursor.close();
			db.close();
			
			
			// When no shown row has this id, or any step fails, the returned item carries no
			// values from the database.
			return item;
		} catch (Exception e)
		{
			return item;
		}
	}

	/**
	 * Queue of shown messages outside msg_cat 10: the current message first, then unseen, then
	 * seen, newest first within each group.
	 */
	public static List<CategoryItem> getRelatedMessages(Context ctx, String search, String current_msg)
	{
		List<CategoryItem> messages=new ArrayList<CategoryItem>();
		try
		{
			CategoryItem first_msg = getMessageById(ctx,current_msg);
			messages.add(first_msg);
			
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			 
			StringBuilder sb=new StringBuilder();
			sb.append("SELECT  * FROM [vmsg]  ");
			sb.append(" WHERE msg_cat <> 10 and IS_SEEN = 0 and IS_SHOW = 1 order by id desc");			 
			Cursor cursor = db.rawQuery(sb.toString(), null);
			 
			 
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					CategoryItem item = new CategoryItem();
					item.label=cursor.getString(0);
					item.preview=cursor.getString(1);
					item.name=cursor.getString(2);
				
					item.visible=cursor.getString(3).equals("1");
					item.extra=cursor.getString(4);
					
					item.isNew=cursor.getString(5).equals("1");
					item.seen=cursor.getString(6).equals("1");
					// This inner try lets a row whose label comparison throws be skipped without
					// ending the whole unseen read.
					try
					{
						if (!item.label.equals(first_msg.label)) messages.add(item);
					} catch (Exception ex)
					{ex.printStackTrace();}
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			
			StringBuilder sb2=new StringBuilder();
			sb2.append("SELECT  * FROM [vmsg]  ");
			sb2.append(" WHERE msg_cat <> 10 and IS_SEEN = 1 and IS_SHOW = 1 order by id desc");			 
			Cursor cursor2 = db.rawQuery(sb2.toString(), null);
			 
			 
			// looping through all rows and adding to list
			if (cursor2.moveToFirst()) {
				do {
					CategoryItem item = new CategoryItem();
					item.label=cursor2.getString(0);
					item.preview=cursor2.getString(1);
					item.name=cursor2.getString(2);
				
					item.visible=cursor2.getString(3).equals("1");
					item.extra=cursor2.getString(4);
					
					item.isNew=cursor2.getString(5).equals("1");
					item.seen=cursor2.getString(6).equals("1");
					
					if (!item.label.equals(first_msg.label)) messages.add(item);
				} while (cursor2.moveToNext());
			}
			
			cursor2.close();
			db.close();
			
			return messages;
		} catch (Exception e)
		{
			return messages;
		}
	}
	
	
	
	/**
	 * Deletes every row of MESSAGES inside one transaction. importWords calls it on a separate
	 * connection just before importMessages, so the delete is already committed when the import
	 * begins.
	 */
	public static void clearMessages(Context ctx)
	{
		try
		{
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			db.beginTransaction();
			db.delete("MESSAGES", null, null);
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		 } catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads words.txt from the assets as UTF-8 and turns the text before the first ';' on each
	 * line into a message with label "1" and name "2". importMessages stores name as MSG_CAT, so
	 * every imported row goes to category 2.
	 */
	public static int importWords(Context ctx)
	{
		try
		{
			
			 List<CategoryItem> messages=new ArrayList<CategoryItem>();
			 

			 
			InputStream input = ctx.getAssets().open("words.txt");
			BufferedReader br = new BufferedReader(new InputStreamReader(input, "UTF-8"));
			
			int n_processed=0;
		    String line;
		    StringBuilder builder = new StringBuilder();
		    while ((line = br.readLine()) != null) {
		        builder.append(line);
		         try
		        {
		        	CategoryItem item = new CategoryItem();
		    		item.label="1";
		    		// A line whose split yields no first element, such as ";" alone, throws here;
		    		// that row is skipped but n_processed still counts it.
		    		item.preview=line.split(";")[0];
		    		item.name="2";
		    		messages.add(item);
		        } catch (Exception ex)
		        {ex.printStackTrace();}
		        n_processed++;
		    }

		    br.close();
			
			
			// An empty asset file leaves the stored messages untouched. Otherwise the table is
			// cleared and refilled, and the method returns the number of lines read, not the
			// number of rows inserted.
			if (n_processed>0)
			{
				clearMessages(ctx);
				importMessages(messages,ctx);
				return n_processed;
			} else
			return 0;
			 
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return 0;
		}
	}
	
	
	
	/**
	 * Reads cats.txt from the assets with the platform default charset, one id;name pair per line,
	 * and replaces the category table with those pairs.
	 */
	public static void loadCategoriesFromAssets(Context ctx)
	{
		try
		{
			List<ImageSettings> categories=new ArrayList<ImageSettings>();
			BufferedReader br = new BufferedReader(new InputStreamReader(ctx.getAssets().open("cats.txt")));
			 
		    String line;
		    StringBuilder builder = new StringBuilder();
		    while ((line = br.readLine()) != null) {
		        builder.append(line + "\n");
		      
		    }

		    br.close();
			// Rejoining the lines with newlines and splitting again gives back the same lines; an
			// empty file still yields one empty string, which then fails at index 1 below.
			String [] cats=builder.toString().split("\n");
			for (String c:cats)
			{
				ImageSettings cat=new ImageSettings();
				// "5;News" gives value "5" and key "News". A line without ';' throws at index 1
				// and jumps to the catch before saveCategories runs, so the stored categories stay
				// as they were.
				cat.value=c.split(";")[0];
				cat.key=c.split(";")[1];
				categories.add(cat);
			}
			saveCategories(categories,ctx);
			
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Replaces msg_cat in one transaction: it deletes all rows, inserts each ID and NAME, then
	 * commits.
	 */
	public static void saveCategories(List<ImageSettings> categories, Context ctx)
	{
		try
		{
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			db.beginTransaction();
			db.delete("msg_cat", null, null);
			for (ImageSettings cat:categories)
			{
				ContentValues values = new ContentValues();
				values.put("ID", cat.value);
				values.put("NAME", cat.key);
				// insert signals a failed row, such as a constraint violation, by returning -1
				// instead of throwing, so that row is left out while the others still commit.
				db.insert("msg_cat", null, values);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		 } catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets IS_SHOW on one category, the flag that getShownCategories filters on.
	 */
	public static void setCategoryShown(String cat_id, Context ctx, int is_shown)
	{
		try
		{
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			values.put("IS_SHOW", is_shown);
			db.update("MSG_CAT", values, "ID=?", new String[] { cat_id });
			db.close();
		} catch (Exception e)
		{
		}
	}
	
	/**
	 * Appends each message inside one transaction and flags only this batch as new. IS_NEW is
	 * first cleared on every category and every message, then set on each inserted row and on its
	 * category.
	 */
	public static void importMessages(List<CategoryItem> messages,Context ctx)
	{
		try
		{
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname), null, SQLiteDatabase.OPEN_READWRITE);
			 
			
			StringBuilder sb_id=new StringBuilder();
			sb_id.append("select max(ID) from messages");
			Cursor cursor_id = db.rawQuery(sb_id.toString(), null);
			if (cursor_id.moveToFirst()) 
			{
				cursor_id.getString(0);
			}
			cursor_id.close();
			
			
			String categoryId = "";

			db.beginTransaction();
			
			//reset all new categories
			ContentValues resetValues = new ContentValues();
			resetValues.put("IS_NEW", "0");
			db.update("MSG_CAT", resetValues, null,null);
			db.update("MESSAGES", resetValues, null,null);
			
			for (CategoryItem msg:messages)
			{
				
				
				ContentValues values = new ContentValues();
				values.put("MESSAGE", msg.preview);
				// msg.name is stored as the category id, and the same value selects the category
				// row flagged new below.
				values.put("MSG_CAT", msg.name);
				values.put("fav", 0);
				values.put("IS_NEW", 1);
				values.put("IS_seen", 0);
				
				categoryId = msg.name;

				db.insert("MESSAGES", null, values);
				
				ContentValues newValues = new ContentValues();
				newValues.put("IS_NEW", "1");
				// The category flag is written once per message, and repeats for the same category
				// just write the same value again.
				db.update("MSG_CAT", newValues, "ID=?", new String[] { categoryId });
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Logs the expected path and reports whether the database file exists; it also returns false
	 * when building the path throws.
	 */
	public static boolean databaseExists(Context ctx)
	{
		try
		{
			AppUtils.logDebug(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname));
			File dbFile = new File(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname));
			return dbFile.exists();
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * Extracts mersal.zip from the files directory onto the database path and returns false on an
	 * I/O error.
	 */
	private static boolean unzipDatabase(Context ctx) {
		try {
		String zipFile = ctx.getFilesDir().getPath()+"/mersal.zip";


		FileInputStream fis = new FileInputStream(new File(zipFile));
		BufferedInputStream bis = new BufferedInputStream(fis);
		ZipInputStream zis = new ZipInputStream(bis);

		ZipEntry ze;
		// Each entry reopens the database path, which FileOutputStream truncates, so with several
		// entries only the last one's bytes remain.
		while ((ze = zis.getNextEntry()) != null) {

		ByteArrayOutputStream oS = new ByteArrayOutputStream();
		int nRead;
		byte[] buf = new byte[1024];


		FileOutputStream fout = new FileOutputStream(ctx.getFilesDir().getPath()+ctx.getResources().getString(R.string.dbname));
		// Copies up to 1024 bytes per read. read returns -1 at the end of the current entry, not
		// at the end of the zip, and the outer loop then moves to the next entry.
		while ((nRead = zis.read(buf)) != -1) {
		oS.write(buf, 0, nRead);
		fout.write(oS.toByteArray());
		oS.reset();
		}
		fout.close();

		zis.closeEntry();
		}

		zis.close();
		return true;
		}
		catch (IOException e) {
		e.printStackTrace();
		return false;
		}
		} 
}
