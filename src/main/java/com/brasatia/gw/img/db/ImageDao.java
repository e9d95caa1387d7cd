/*
 * Stores and reads the app's image catalogue in SQLite through ImageDbHelper. Image rows are read
 * from VIMAGES, TODAY_IMAGES and vec_images, and categories from CATS; writes go to IMAGES, CATS,
 * TODAY_IMAGES, RECENT and VEC. Every method opens its own database handle, runs its queries or
 * updates, maps rows to ImageItem or ImageSettings, and closes the handle, so no state is kept
 * between calls. The two importers parse text assets into lists and pass them to saveCategories or
 * saveImages. The readers named WithSelected, and getRelatedImages, first look up the chosen image
 * so it heads the list, then append unseen rows before seen ones.
 */
package com.brasatia.gw.img.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasatia.gateway.R;
import com.brasatia.gw.model.ImageItem;
import com.brasatia.gw.model.ImageSettings;
import com.brasatia.gw.util.AppUtils;
import com.brasatia.gw.util.Constants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ImageDao
{

	/**
	 * Returns up to 100 VIMAGES rows with a positive IS_TOP, ordered by that value, so the image
	 * that setTopImages put at position 1 comes first; every item is tagged TOP10.
	 */
	public static List getTopImages(Context context)
	{
		List images = new ArrayList();
		SQLiteDatabase db;
		Cursor cursor = null;
		try {
			db = (new ImageDbHelper(context)).getWritableDatabase();
			String limit = "100";
			String limitQuery = "SELECT  * FROM [VIMAGES]  WHERE IS_TOP >0   " +
					"ORDER BY is_top LIMIT  ";
			// The limit is appended as text, giving "... ORDER BY is_top LIMIT  100".
			limitQuery = limitQuery + limit;
			cursor = db.rawQuery(limitQuery, null);

			// moveToFirst is false on an empty result, so the list comes back empty rather than
			// failing.
			if (cursor.moveToFirst()) {
				do {
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId(cursor.getString(2));
					// The column indices follow the VIMAGES order id, url, cat id, fav, top (read as
					// pinned), new, title, img id, seen. A NULL in any compared
					// column makes equals throw. The catch then returns only the rows read so far.
					image.setPinned( (cursor.getString(4).equals("1")));
					image.setFav(  (cursor.getString(3).equals("1")) );
					image.setNew((cursor.getString(5).equals("1")));
					image.setTitle(cursor.getString(6));
					image.setItemType(Constants.ImagesType.TOP10);
					image.setImageId(cursor.getString(7));
					image.setSeen((cursor.getString(8).equals("1")));

					images.add(image);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return images;
		}

		// Closing sits in its own try so that a failure while closing is ignored and the rows
		// already read are still returned.
		try
		{
			cursor.close();
			db.close();
		} catch (Exception e)
		{
		}

		return images;
	}

	/**
	 * Lists every VIMAGES row of one category, highest IMG_ID first, with item type 1; the seen
	 * flag is not read here.
	 */
	public static List getCategoryImages(Context context, String catId)
	{
		List images = new ArrayList();
		SQLiteDatabase db;
		Cursor cursor = null;
		try {
			db = (new ImageDbHelper(context)).getWritableDatabase();
			String limit = "0";
			String limitQuery = "SELECT  * FROM [VIMAGES]  WHERE CAT_ID = ?" +
					"  ORDER BY IMG_ID DESC LIMIT  ";
			String realQuery = "";
			// limit is fixed at "0", so this branch picks the query with no LIMIT clause.
			if (limit.equals("0"))
			{
				realQuery = "SELECT  * FROM [VIMAGES]  WHERE CAT_ID = ?" +
						"  ORDER BY IMG_ID DESC   ";
			}
			else
			{
				realQuery = limitQuery + limit;
			}

			// catId is bound as a parameter; String.valueOf turns a null catId into the text
			// "null" rather than SQL NULL.
			cursor = db.rawQuery(realQuery, new String[]{String.valueOf(catId)});

			if (cursor.moveToFirst()) {
				do {
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId(cursor.getString(2));
					image.setPinned((cursor.getString(4).equals("1")));
					image.setFav((cursor.getString(3).equals("1")));
					image.setItemType(1);

					image.setNew((cursor.getString(5).equals("1")));
					image.setTitle(cursor.getString(6));
					image.setImageId(cursor.getString(7));


					images.add(image);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return images;
		}

		try
		{
			cursor.close();
			db.close();
		} catch (Exception e)
		{
		}

		return images;
	}


	/**
	 * Builds a viewer list for one category: the current image first (type 1), then the category's
	 * unseen rows, then its seen rows, each pass ordered by IMG_ID descending. currentId is
	 * skipped in both passes, so the current image appears only once.
	 */
	public static List getRelatedImages(Context context, String cat, String currentId)
	{
		List images = new ArrayList();
		SQLiteDatabase db;
		Cursor cursor = null;
		try
		{
			// getImage throws when currentId matches no row; the catch below then returns the
			// still-empty list.
			ImageItem selected = getImage(context, currentId);
			selected.setItemType(1);
			images.add(selected);

			db = (new ImageDbHelper(context)).getWritableDatabase();
			AppUtils.getStringPref("show_limit2", "100");
			String query = "SELECT  * FROM [VIMAGES]  WHERE is_seen=0 " +
					"and  CAT_ID = ?" +
					"  ORDER BY IMG_ID DESC   ";

			cursor = db.rawQuery(query, new String[]{String.valueOf(cat)});

			if (cursor.moveToFirst()) {
				do {
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId(cursor.getString(2));
					image.setPinned((cursor.getString(4).equals("1")));
					image.setFav((cursor.getString(3).equals("1")));
					image.setItemType(1);

					image.setNew((cursor.getString(5).equals("1")));
					image.setTitle(cursor.getString(6));
					image.setImageId(cursor.getString(7));
					image.setSeen((cursor.getString(8).equals("1")));

					// This inner try handles only this first pass: a row with a null id throws on
					// equals, is skipped, and the loop goes on. In the second pass the same case
					// ends the read through the outer catch.
					try
					{
						if (!image.getId().equals(currentId))
						{
							images.add(image);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				} while (cursor.moveToNext());
			}

			query = "SELECT  * FROM [VIMAGES]  WHERE is_seen=1 " +
					"and  CAT_ID = ?" +
					"  ORDER BY IMG_ID DESC   ";

			// The first cursor is closed before this second one replaces it.
			cursor.close();
			cursor = db.rawQuery(query, new String[]{String.valueOf(cat)});

			if (cursor.moveToFirst()) {
				do {
					// Rows from this seen pass get no setItemType call, so they keep the type that
					// ImageItem starts with.
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId(cursor.getString(2));
					image.setPinned((cursor.getString(4).equals("1")));
					image.setFav((cursor.getString(3).equals("1")));

					image.setNew((cursor.getString(5).equals("1")));
					image.setTitle(cursor.getString(6));
					image.setImageId(cursor.getString(7));
					image.setSeen((cursor.getString(8).equals("1")));

					if (!image.getId().equals(currentId))
					{
						images.add(image);
					}


				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return images;
		}

		try
		{
			cursor.close();
			db.close();
		} catch (Exception e)
		{
		}

		return images;
	}

	/**
	 * Adds a RECENT row whose LINK_ID getRecentImages later matches against VIMAGES.ID. Failures
	 * are swallowed. Adding the same id twice stores two rows, but the IN subquery still returns
	 * that image only once.
	 */
	public static void addRecent(String linkId, Context context)
	{
		SQLiteDatabase db;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("LINK_ID", linkId);

			db.insert("RECENT", null, cv);
			db.close();
		} catch (Exception e)
		{
		}
	}

	/**
	 * Writes flag as text into IS_FAV of the IMAGES row with this ID. The readers treat only "1"
	 * as a favourite, so 1 marks the image and any other number clears it.
	 */
	public static void setFavorite(String id, Context context, int flag)
	{
		SQLiteDatabase db;

		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("IS_FAV", Integer.toString(flag));
			db.update("IMAGES", cv, "ID=?", new String[]{id});
			db.close();
		} catch (Exception e)
		{
		}
	}

	/**
	 * Inserts one VEC row inside a transaction. The method returns true once the transaction has
	 * ended without an exception, and false when any step throws.
	 */
	public static boolean insertVec(String title, String id, String link, Context context)
	{
		boolean success = false;
		SQLiteDatabase db;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("ID", id);
			cv.put("TITLE", title);
			cv.put("PS", link);
			// title is stored in the TITLE column and link in PS.
			db.insert("VEC", null, cv);
			db.setTransactionSuccessful();
			// endTransaction commits here because setTransactionSuccessful was called just before
			// it.
			db.endTransaction();

			success = true;
			db.close();
		} catch (Exception e)
		{
			success = false;
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * Upserts categories by ID in one transaction: each ImageSettings value is the CATS ID and its
	 * key is the TITLE. For example, ("Nature", "3") with ID 3 already present only renames row 3;
	 * with ID 3 absent, a row with ID 3 and TITLE Nature is inserted.
	 */
	public static boolean saveCategories(List categoriesList, Context context)
	{
		boolean success = false;
		SQLiteDatabase db;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();
			db.beginTransaction();
			// The list is cast element by element, so an element that is not an ImageSettings
			// throws ClassCastException, and the method returns false.
			for (ImageSettings settings : (List<ImageSettings>) categoriesList)
			{
				String selectQuery = "select * from CATS WHERE ID=?";
				Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(settings.getValue())});
				AppUtils.logDebug(settings.getKey());
				ContentValues cv = new ContentValues();
				if (cursor.moveToFirst())
				{
					cv.put("TITLE", settings.getKey());
					db.update("CATS", cv, "ID=?", new String[]{settings.getValue()});
				}
				else
				{
					cv.put("ID", settings.getValue());
					cv.put("TITLE", settings.getKey());
					db.insert("CATS", null, cv);
				}
				// Each lookup cursor is closed inside the loop, so the number of open cursors does
				// not grow with the size of the list.
				cursor.close();
			}
			// The commit is reached only when every category in the loop has been processed
			// without an exception.
			db.setTransactionSuccessful();
			db.endTransaction();

			success = true;
			db.close();
		} catch (Exception e)
		{
			success = false;
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * Returns the first VIMAGES row whose ID equals imgId, with no item type set. When no row
	 * matches, images.get(0) throws IndexOutOfBoundsException to the caller, both after a normal
	 * read and from the catch.
	 */
	public static ImageItem getImage(Context context, String imgId)
	{
		List images = new ArrayList();
		SQLiteDatabase db;
		Cursor cursor = null;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();
			AppUtils.getStringPref("show_limit2", "100");
			// imgId is placed into the SQL text as is, so it must be a bare numeric value: "12"
			// gives "WHERE  ID = 12".
			String query = "SELECT  * FROM [VIMAGES]  WHERE  ID = " + imgId + "  ORDER BY IMG_ID DESC   ";

			cursor = db.rawQuery(query, null);

			if (cursor.moveToFirst())
			{
				do
				{
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId(cursor.getString(2));
					image.setPinned((cursor.getString(4).equals("1")));
					image.setFav((cursor.getString(3).equals("1")));
					image.setNew((cursor.getString(5).equals("1")));
					image.setTitle(cursor.getString(6));
					image.setImageId(cursor.getString(7));

					image.setSeen((cursor.getString(8).equals("1")));

					images.add(image);

				} while (cursor.moveToNext());
			}
		} catch (Exception e)
		{
			e.printStackTrace();

			return (ImageItem) images.get(0);
		}

		try
		{
			cursor.close();
			db.close();
		} catch (Exception e)
		{
		}

		return (ImageItem) images.get(0);
	}

	/**
	 * Takes space-separated IMG_IDs and ranks them. It first zeroes every positive IS_TOP, then
	 * numbers the given ids from 1 upward. For example, "17 4 9" sets IMG_ID 17 to 1, 4 to 2 and 9
	 * to 3.
	 */
	public static void setTopImages(String imgIds, Context context)
	{
		SQLiteDatabase db;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();

			ContentValues resetFlags = new ContentValues();
			resetFlags.put("IS_TOP", 0);
			// This reset runs before the transaction starts, so the old ranking is already cleared
			// if the numbering loop later fails.
			db.update("IMAGES", resetFlags, "IS_TOP>0", null);
			AppUtils.logDebug("TOP IMG Updating");


			ContentValues positionValues = new ContentValues();

			int counter = 1;
			positionValues.put("IS_TOP", 1);

			db.beginTransaction();
			// The split is on single spaces. "17  4" yields an empty token, which matches no row
			// but still takes position 2, so IMG_ID 4 gets 3.
			String[] items = imgIds.split(" ");

			// IS_TOP holds the 1-based position of each id in the list
			for (String imgId : items)
			{

				String[] whereArgs = {imgId.trim()};
				positionValues.clear();
				positionValues.put("IS_TOP", counter);
				// ret is the number of rows updated; it is 0 when the IMG_ID is not in IMAGES.
				int ret = db.update("IMAGES", positionValues, "IMG_ID=?", whereArgs);
				counter++;
				AppUtils.logDebugWithValue("TOP IMG Updated: ", ret);
			}

			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e)
		{
			e.printStackTrace();
			return;
		}

		try
		{
			db.close();
		} catch (Exception e)
		{

		}
	}

	/**
	 * Compacts the database and then sets IS_NEW to "0" on every CATS row. IMAGES is not touched.
	 */
	public static boolean resetNewFlags(Context context)
	{
		boolean success = false;
		SQLiteDatabase db;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();

			// SQLite cannot run VACUUM inside a transaction, so it has to come before
			// beginTransaction.
			db.execSQL("VACUUM");

			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("IS_NEW", "0");

			// Because of this inner catch, a failed update still commits an empty transaction and
			// returns true.
			try
			{
				db.update("CATS", cv, null, null);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			db.setTransactionSuccessful();
			db.endTransaction();

			success = true;
			db.close();
		} catch (Exception e)
		{
			success = false;
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * Replaces the contents of TODAY_IMAGES with the given items, storing only URL and ID; IS_SEEN
	 * is left to the column default.
	 */
	public static boolean saveTodayImages(List imageList, Context context)
	{
		boolean success = false;
		SQLiteDatabase db;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();

			try
			{
				// Removing the table's sqlite_sequence entry drops the last AUTOINCREMENT key
				// recorded for it. The clearing happens outside the transaction, so a failed
				// insert later leaves the table empty.
				db.delete("TODAY_IMAGES", null, null);
				db.execSQL("delete from sqlite_sequence where name='TODAY_IMAGES'");
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			db.beginTransaction();
			for (ImageItem img : (List<ImageItem>) imageList)
			{

				ContentValues cv = new ContentValues();
				cv.put("URL", img.getUrl());
				cv.put("ID", img.getId());
				db.insert("TODAY_IMAGES", null, cv);

			}
			db.setTransactionSuccessful();
			db.endTransaction();

			success = true;
			db.close();
		} catch (Exception e)
		{
			success = false;
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * Same layout as getRelatedImages but over IS_NEW=1 rows across all categories: the selected
	 * image first, then unseen new rows, then seen new rows. Rows in the seen pass get no item
	 * type.
	 */
	public static List getNewImagesWithSelected(Context context, String selected)
	{
		List images = new ArrayList();
		SQLiteDatabase db;
		Cursor cursor = null;
		try
		{
			ImageItem selecteditem = getImage(context, selected);
			selecteditem.setItemType(6);
			images.add(selecteditem);

			db = (new ImageDbHelper(context)).getWritableDatabase();

			String query = "SELECT  * FROM [VIMAGES]  WHERE is_seen=0 " +
					"and  IS_NEW =1 " +
					" ORDER BY IMG_ID DESC   ";


			cursor = db.rawQuery(query, null);

			if (cursor.moveToFirst())
			{
				do
				{
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId(cursor.getString(2));
					image.setPinned((cursor.getString(4).equals("1")));
					image.setFav((cursor.getString(3).equals("1")));

					image.setNew((cursor.getString(5).equals("1")));
					image.setTitle(cursor.getString(6));
					image.setImageId(cursor.getString(7));
					image.setItemType(6);


					image.setSeen((cursor.getString(8).equals("1")));

					if (!image.getId().equals(selected))
					{
						images.add(image);
					}

				} while (cursor.moveToNext());
			}

			query = "SELECT  * FROM [VIMAGES]  WHERE is_seen=1 " +
					"and  IS_NEW=1 " +
					" ORDER BY IMG_ID DESC   ";

			cursor.close();
			cursor = db.rawQuery(query, null);

			if (cursor.moveToFirst())
			{
				do
				{
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId(cursor.getString(2));
					image.setPinned((cursor.getString(4).equals("1")));
					image.setFav((cursor.getString(3).equals("1")));

					image.setNew((cursor.getString(5).equals("1")));
					image.setTitle(cursor.getString(6));
					image.setImageId(cursor.getString(7));
					image.setSeen((cursor.getString(8).equals("1")));

					if (!image.getId().equals(selected))
					{
						images.add(image);
					}

				} while (cursor.moveToNext());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return images;
		}

		try
		{
			cursor.close();
			db.close();
		} catch (Exception e)
		{
		}

		return images;
	}


	/**
	 * Loads categories from the cat.txt asset. A line "2;5;Animals" becomes value "5", version "2"
	 * and key "Animals". saveCategories stores only the ID and the title.
	 */
	public static void importCategories(Context context)
	{
		try
		{
			List list = new ArrayList();

			BufferedReader reader = null;
			StringBuilder builder = null;
			reader = new BufferedReader(
					new InputStreamReader(context.getAssets().open("cat.txt")));

			builder = new StringBuilder();

			String line = "";

			while ((line = reader.readLine()) != null)
			{
				// Trailing empty strings are dropped by split, so the final newline adds no empty
				// entry. A blank line in the middle gives an entry with no fields.
				builder.append(line + "\n");
			}

			reader.close();

			// Each line is "version;id;title"
			String[] cats = builder.toString().split("\n");


			// There is no per-line catch: a line with fewer than three fields throws
			// ArrayIndexOutOfBoundsException, and the outer catch abandons the import before
			// anything is saved.
			for (String cat : cats)
			{
				ImageSettings category = new ImageSettings();

				category.setValue(cat.split(";")[1]);
				category.setVersion(cat.split(";")[0].trim());
				AppUtils.logDebug(cat.split(";")[0]);
				category.setKey(cat.split(";")[2]);
				list.add(category);

			}

			ImageDao.saveCategories(list, context);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Setting IS_SEEN to "1" moves the image from the unseen pass to the seen pass in
	 * getRelatedImages, getNewImagesWithSelected and getTopImagesWithSelected.
	 */
	public static void markSeen(String imgId, Context context)
	{
		SQLiteDatabase db;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("IS_SEEN", "1");
			db.update("IMAGES", cv, "ID=?", new String[]{imgId});
			db.close();
		} catch (Exception e)
		{
		}
	}

	/**
	 * Compacts the database, then in one transaction clears IS_NEW on all categories and images,
	 * inserts each item, and adds 1 to its category's IS_NEW. CATS.IS_NEW therefore ends as the
	 * number of batch items in that category, whether or not they are flagged new: three items
	 * with category 5 leave row 5 at 3.
	 */
	public static boolean saveImages(List imageList, Context context)
	{
		boolean success = false;
		SQLiteDatabase db;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();

			// VACUUM comes before beginTransaction, because SQLite refuses to run it inside a
			// transaction.
			db.execSQL("VACUUM");

			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("IS_NEW", "0");
			try
			{
				db.update("CATS", cv, null, null);
				db.update("IMAGES", cv, null, null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			for (ImageItem img : (List<ImageItem>) imageList)
			{

				cv = new ContentValues();
				cv.put("URL", img.getUrl());
				cv.put("CAT_ID", img.getCatId());
				cv.put("ID", img.getId());
				if (img.isNew())
				{
					cv.put("IS_NEW", "1");
				}
				else
				{
					cv.put("IS_NEW", "0");
				}
				db.insert("IMAGES", null, cv);
				try
				{
					// catId is placed into the SQL text, so it must be numeric. This catch lets a
					// failed count skip only that item's increment.
					db.execSQL("update cats set IS_NEW=IS_NEW+1 where ID=" + img.getCatId());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			db.setTransactionSuccessful();
			db.endTransaction();

			success = true;
			db.close();
		} catch (Exception e)
		{
			success = false;
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * Returns favourites, highest IMG_ID first, with item type 2. The row cap comes from the
	 * "show_limit2" preference, which defaults to "100". That value is appended to the SQL text,
	 * so it must be numeric.
	 */
	public static List getFavorites(Context context)
	{
		List images = new ArrayList();
		SQLiteDatabase db;
		Cursor cursor = null;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();
			String limit = AppUtils.getStringPref("show_limit2", "100");
			String limitQuery = "SELECT  * FROM [VIMAGES]  WHERE IS_FAV =1  " +
					" ORDER BY IMG_ID DESC LIMIT  ";

			// A limit of "0" means no limit
			String realQuery = "";
			if (limit.equals("0"))
			{
				realQuery = "SELECT  * FROM [VIMAGES]  WHERE IS_FAV =1  " +
						" ORDER BY IMG_ID DESC";
			} else
			{
				realQuery = limitQuery + limit;
			}

			cursor = db.rawQuery(realQuery, null);

			if (cursor.moveToFirst())
			{
				do
				{
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setTitle(cursor.getString(6));
					image.setCatId(cursor.getString(2));
					image.setImageId(cursor.getString(7));
					image.setPinned((cursor.getString(4).equals("1")));
					image.setFav((cursor.getString(3).equals("1")));
					image.setNew((cursor.getString(5).equals("1")));
					image.setItemType(2);


					images.add(image);
				} while (cursor.moveToNext());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return images;
		}

		try
		{
			cursor.close();
			db.close();
		} catch (Exception e)
		{
		}

		return images;
	}

	/**
	 * Same layout as getRelatedImages but over ranked rows: the selected image (TOP10) first, then
	 * unseen ranked rows, then seen ranked rows, each pass ordered by IS_TOP. With rank 1 seen and
	 * rank 2 unseen, the order is selected, 2, then 1.
	 */
	public static List getTopImagesWithSelected(Context context, String selectedId)
	{
		List images = new ArrayList();
		SQLiteDatabase db;
		Cursor cursor = null;
		try
		{
			ImageItem selecteditem = getImage(context, selectedId);
			selecteditem.setItemType(Constants.ImagesType.TOP10);

			images.add(selecteditem);


			db = (new ImageDbHelper(context)).getWritableDatabase();
			AppUtils.getStringPref("show_limit2", "100");
			String query = "SELECT  * FROM [VIMAGES]  WHERE is_seen=0 " +
					"and  IS_TOP >0 " +
					" ORDER BY IS_TOP     ";

			cursor = db.rawQuery(query, null);

			if (cursor.moveToFirst())
			{
				do
				{
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId(cursor.getString(2));
					image.setPinned((cursor.getString(4).equals("1")));
					image.setFav((cursor.getString(3).equals("1")));

					image.setNew((cursor.getString(5).equals("1")));
					image.setTitle(cursor.getString(6));
					image.setItemType(Constants.ImagesType.TOP10);
					image.setImageId(cursor.getString(7));
					image.setSeen((cursor.getString(8).equals("1")));

					if (!image.getId().equals(selectedId))
					{
						images.add(image);
					}

				} while (cursor.moveToNext());
			}

			query = "SELECT  * FROM [VIMAGES]  WHERE is_seen=1 " +
					"and   IS_TOP >0 " +
					" ORDER BY IS_TOP     ";

			cursor.close();
			cursor = db.rawQuery(query, null);

			if (cursor.moveToFirst())
			{
				do
				{
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId(cursor.getString(2));
					image.setPinned((cursor.getString(4).equals("1")));
					image.setFav((cursor.getString(3).equals("1")));

					image.setNew((cursor.getString(5).equals("1")));
					image.setTitle(cursor.getString(6));
					image.setImageId(cursor.getString(7));
					image.setSeen((cursor.getString(8).equals("1")));

					if (!image.getId().equals(selectedId))
					{
						images.add(image);
					}

				} while (cursor.moveToNext());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return images;
		}

		try
		{
			cursor.close();
			db.close();
		} catch (Exception e)
		{
		}

		return images;
	}

	/**
	 * Marks a TODAY_IMAGES row as seen, which moves it to the second pass of
	 * getTodayImagesWithSelected.
	 */
	public static void markTodaySeen(String imgId, Context context)
	{
		SQLiteDatabase db;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("IS_SEEN", "1");
			db.update("TODAY_IMAGES", cv, "ID=?", new String[]{imgId});
			db.close();
		} catch (Exception e)
		{
		}
	}

	/**
	 * Looks up one TODAY_IMAGES row by id. Like getImage, it throws IndexOutOfBoundsException when
	 * nothing matches, and imgId must be a plain numeric value because it is concatenated into the
	 * query.
	 */
	public static ImageItem getTodayImage(Context context, String imgId)
	{
		List images = new ArrayList();
		SQLiteDatabase db;
		Cursor cursor = null;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();
			String query = "SELECT  * FROM [TODAY_IMAGES]  WHERE  ID = " + imgId + "  ORDER BY IMG_ID DESC   ";


			cursor = db.rawQuery(query, null);

			if (cursor.moveToFirst())
			{
				do
				{
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					// These rows get no category or title from the table, so a fixed category "0"
					// and a string resource title are used; column 2 is not read.
					image.setCatId("0");
					image.setItemType(8);
					image.setTitle(context.getString(R.string.action_wizard));

					image.setSeen((cursor.getString(3).equals("1")));

					images.add(image);
				} while (cursor.moveToNext());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return (ImageItem) images.get(0);
		}

		try
		{
			cursor.close();
			db.close();
		} catch (Exception e)
		{
		}

		return (ImageItem) images.get(0);
	}

	/**
	 * Returns up to 100 IS_NEW=1 rows ordered by CAT_ID descending, so images of the same category
	 * sit next to each other. All are tagged type 6.
	 */
	public static List getNewImagesByCategory(Context context)
	{
		List images = new ArrayList();
		SQLiteDatabase db;
		Cursor cursor = null;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();
			String limit = "100";
			String limitQuery = "SELECT  * FROM [VIMAGES]  WHERE IS_NEW =1  " +
					" ORDER BY CAT_ID DESC LIMIT  ";

			limitQuery = limitQuery + limit;

			cursor = db.rawQuery(limitQuery, null);

			if (cursor.moveToFirst())
			{
				do
				{
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId(cursor.getString(2));
					image.setPinned((cursor.getString(4).equals("1")));
					image.setFav((cursor.getString(3).equals("1")));

					image.setNew((cursor.getString(5).equals("1")));
					image.setTitle(cursor.getString(6));
					image.setImageId(cursor.getString(7));
					image.setItemType(6);

					image.setSeen((cursor.getString(8).equals("1")));
					images.add(image);

				} while (cursor.moveToNext());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return images;
		}

		try
		{
			cursor.close();
			db.close();
		} catch (Exception e)
		{
		}

		return images;
	}

	/**
	 * Returns up to 100 images whose ID appears in RECENT. The order is by IMG_ID, not by when
	 * addRecent was called.
	 */
	public static List getRecentImages(Context context)
	{
		List images = new ArrayList();
		SQLiteDatabase db;
		Cursor cursor = null;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();
			String limit = "100";
			String limitQuery = "SELECT  * FROM [VIMAGES]  WHERE " +
					"ID in (select link_id from RECENT) " +
					" ORDER BY IMG_ID DESC LIMIT  ";

			limitQuery = limitQuery + limit;

			cursor = db.rawQuery(limitQuery, null);

			if (cursor.moveToFirst())
			{
				do
				{
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId(cursor.getString(2));
					image.setPinned((cursor.getString(4).equals("1")));
					image.setFav((cursor.getString(3).equals("1")));

					image.setNew((cursor.getString(5).equals("1")));
					image.setTitle(cursor.getString(6));
					image.setImageId(cursor.getString(7));
					image.setItemType(Constants.ImagesType.RECENT);

					images.add(image);

				} while (cursor.moveToNext());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return images;
		}

		try
		{
			cursor.close();
			db.close();
		} catch (Exception e)
		{
		}

		return images;
	}

	/**
	 * Same layout over TODAY_IMAGES: getTodayImage's item first, then unseen rows, then seen rows,
	 * all type 8. The selected id is skipped in both passes.
	 */
	public static List getTodayImagesWithSelected(Context context, String selectedId)
	{
		List images = new ArrayList();
		SQLiteDatabase db;
		Cursor cursor = null;
		try
		{

			// getTodayImage throws when selectedId has no row, and the catch then returns the
			// empty list.
			ImageItem selecteditem = getTodayImage(context, selectedId);
			selecteditem.setItemType(8);

			images.add(selecteditem);


			db = (new ImageDbHelper(context)).getWritableDatabase();
			String query = "SELECT  * FROM [TODAY_IMAGES]  WHERE is_seen=0 " +
					" " +
					" ORDER BY IMG_ID DESC   ";

			cursor = db.rawQuery(query, null);

			if (cursor.moveToFirst())
			{
				do
				{
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId("0");
					image.setTitle(context.getString(R.string.action_wizard));
					image.setItemType(8);

					image.setSeen((cursor.getString(3).equals("1")));

					if (!image.getId().equals(selectedId))
					{
						images.add(image);
					}


				} while (cursor.moveToNext());
			}

			query = "SELECT  * FROM [TODAY_IMAGES]  WHERE is_seen=1 " +
					"    " +
					" ORDER BY IMG_ID DESC   ";

			cursor.close();
			cursor = db.rawQuery(query, null);

			if (cursor.moveToFirst())
			{
				do
				{
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId("0");
					image.setTitle(context.getString(R.string.action_wizard));
					image.setItemType(8);

					image.setSeen((cursor.getString(3).equals("1")));

					if (!image.getId().equals(selectedId))
					{
						images.add(image);
					}

				} while (cursor.moveToNext());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return images;
		}

		try
		{
			cursor.close();
			db.close();
		} catch (Exception e)
		{
		}

		return images;
	}

	/**
	 * Returns only the CATS rows whose column 3 is "1", mapping column 0 to the value, 1 to the
	 * key and 2 to the position. Every returned category has pending set to true.
	 */
	public static List getCategories(Context context)
	{
		List categories = new ArrayList();
		SQLiteDatabase db;
		Cursor cursor = null;
		try
		{
			// The handle is opened from AppUtils.appContext; the context argument is not used.
			db = (new ImageDbHelper(AppUtils.appContext)).getWritableDatabase();
			String query = "SELECT  * FROM [CATS]";
			cursor = db.rawQuery(query, null);

			if (cursor.moveToFirst())
			{
				do
				{
					ImageSettings category = new ImageSettings();
					category.setValue(cursor.getString(0));
					category.setKey(cursor.getString(1));
					category.setPending(true);
					// getInt returns 0 for a NULL position. A NULL in column 3 throws on equals,
					// and the catch returns the categories collected so far.
					category.setPosition(cursor.getInt(2));
					category.setSelected((cursor.getString(3).equals("1")));
					if (category.isSelected())
					{
						categories.add(category);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return categories;
		}

		try
		{
			cursor.close();
			db.close();
		} catch (Exception e)
		{
		}

		return categories;
	}

	/**
	 * Loads images from the imgs2.txt asset and passes them to saveImages, which replaces the
	 * IS_NEW flags. The new flag goes to lines whose counter exceeds numLines - 45: with 100
	 * lines, counters 56 to 100 are new. With fewer than 45 lines, every line is new.
	 */
	public static void importTodayImages(Context context)
	{
		try
		{
			List list = new ArrayList();

			BufferedReader reader = null;
			StringBuilder builder = null;
			reader = new BufferedReader(
					new InputStreamReader(context.getAssets().open("imgs2.txt")));

			builder = new StringBuilder();

			String line = "";

			while ((line = reader.readLine()) != null)
			{
				builder.append(line + "\n");
			}

			reader.close();

			int numLines= builder.toString().split("\n").length;
			int counter =1;

			// Each line is "id;url;catId"; the last 45 parsed lines are flagged as new
			String[] imgs = builder.toString().split("\n");


			for (String img : imgs)
			{
				// A malformed line is skipped here without advancing counter. With 100 lines and
				// one bad one, good lines reach only 99, so 44 are flagged new.
				try
				{
					ImageItem image = new ImageItem();

					image.setId(img.split(";")[0]);
					image.setUrl(img.split(";")[1]);
					image.setCatId(img.split(";")[2]);

					if (counter > (numLines-45))
					{
						image.setNew(true);
					}


					list.add(image);
					counter++;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}

			ImageDao.saveImages(list, context);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns vec_images rows, highest IMG_ID first, capped by the "show_limit2" preference ("0"
	 * means no cap). Column 2 is the title and column 3 is read only for the debug log; every item
	 * is type 7 with category "0".
	 */
	public static List getVecImages(Context context)
	{
		List images = new ArrayList();
		SQLiteDatabase db;
		Cursor cursor = null;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();
			String limit = AppUtils.getStringPref("show_limit2", "100");
			String limitQuery = "SELECT  * FROM [vec_images]  " +
					"ORDER BY IMG_ID DESC LIMIT  ";
			String realQuery = "";
			if (limit.equals("0"))
			{
				realQuery = "SELECT  * FROM [vec_images]  " +
						"ORDER BY IMG_ID DESC";
			}
			else
			{
				realQuery = limitQuery + limit;
			}

			cursor = db.rawQuery(realQuery, null);

			if (cursor.moveToFirst())
			{
				do
				{
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId("0");
					image.setItemType(7);
					image.setTitle(cursor.getString(2));
					AppUtils.logDebugWithValue("IMG ID", cursor.getInt(3));
					images.add(image);
				} while (cursor.moveToNext());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return images;
		}
		try
		{
			cursor.close();
			db.close();
		} catch (Exception e)
		{
		}
		return images;
	}

	/**
	 * Returns every TODAY_IMAGES row with no row limit, highest IMG_ID first, each as type 8 with
	 * category "0" and the resource title; seen comes from column 3.
	 */
	public static List getTodayImages(Context context)
	{
		List images = new ArrayList();
		SQLiteDatabase db;
		Cursor cursor = null;
		try
		{
			db = (new ImageDbHelper(context)).getWritableDatabase();
			String query = "SELECT  * FROM [TODAY_IMAGES]  " +
					"ORDER BY IMG_ID DESC";

			cursor = db.rawQuery(query, null);

			if (cursor.moveToFirst())
			{
				do
				{
					ImageItem image = new ImageItem();
					image.setId(cursor.getString(0));
					image.setUrl(cursor.getString(1));
					image.setCatId("0");
					image.setItemType(8);
					image.setTitle(context.getString(R.string.action_wizard));

					image.setSeen((cursor.getString(3).equals("1")));



					images.add(image);
				} while (cursor.moveToNext());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return images;
		}
		try
		{
			cursor.close();
			db.close();
		} catch (Exception e)
		{
		}
		return images;
	}
}
