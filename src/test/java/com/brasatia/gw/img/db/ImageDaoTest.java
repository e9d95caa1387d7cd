/*
 * Checks ImageDao on the picture database as App.firstLaunch builds it before each test: the top
 * order and its replacement, the order of related images, the favourite flag, and what
 * ImageDbHelper's upgrade keeps in preferences before rebuilding.
 */
package com.brasatia.gw.img.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brasatia.gateway.App;
import com.brasatia.gw.util.AppUtils;

/** The picture data rules, on the database as the first launch builds it (images 1001-1005 in category 4). */
@RunWith(RobolectricTestRunner.class)
public class ImageDaoTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void firstLaunch() throws Exception {
		App.firstLaunch();
	}


	@Test
	public void topImagesFollowTheOrderGivenToSetTopImages() {
		assertEquals("1002 1005 1001", App.ids(ImageDao.getTopImages(ctx)));
		// Short ids come back offset by 1000 and in the given order: "7 3 1" gives 1007 1003 1001.
		ImageDao.setTopImages("7 3 1", ctx);
		assertEquals("1007 1003 1001", App.ids(ImageDao.getTopImages(ctx)));
	}

	@Test
	public void relatedImagesAreTheCurrentThenUnseenThenSeen() {
		ImageDao.markSeen("1005", ctx);
		ImageDao.markSeen("1003", ctx);
		// In category 4 with current 1003: 1003 first although seen, then unseen 1004 1002 1001 by
		// falling id, then seen 1005.
		assertEquals("1003 1004 1002 1001 1005", App.ids(ImageDao.getRelatedImages(ctx, "4", "1003")));
	}

	@Test
	public void favouriteFlagRoundTrip() {
		// 1002 is the first top image (IS_TOP 1): that flag is not the favourite one.
		assertFalse(ImageDao.getImage(ctx, "1002").favorite);
		// The last argument sets the flag with 1 and clears it with 0.
		ImageDao.setFavorite("1002", ctx, 1);
		assertTrue(ImageDao.getImage(ctx, "1002").favorite);
		assertEquals("1002", App.ids(ImageDao.getFavorites(ctx)));
		ImageDao.setFavorite("1002", ctx, 0);
		assertFalse(ImageDao.getImage(ctx, "1002").favorite);
		assertEquals("", App.ids(ImageDao.getFavorites(ctx)));
	}

	@Test
	public void upgradeSavesFavouriteAndSeenIdsBeforeRebuilding() {
		ImageDao.setFavorite("1002", ctx, 1);
		ImageDao.markSeen("1005", ctx);
		ImageDbHelper helper = new ImageDbHelper(ctx);
		SQLiteDatabase db = helper.getWritableDatabase();
		// onUpgrade is called directly on an open database, so the rebuild runs without a version
		// change.
		helper.onUpgrade(db, 1, 2);
		db.close();
		// Each saved id is followed by a newline: "1002\n" for one favourite.
		assertEquals("1002\n", AppUtils.getStringPref(ctx, "old_fav", null));
		assertEquals("1005\n", AppUtils.getStringPref(ctx, "old_seen", null));
		// The rebuilt table has no favourites; the old ids survive only in the preferences.
		assertEquals("", App.ids(ImageDao.getFavorites(ctx)));
	}
}
