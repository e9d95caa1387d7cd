/*
 * Builds TabMainActivity from the first-launch intent with two grid columns, switches it to the
 * picture tabs, and then drives the grids, the ImagesActivity pager, favourites, sharing, saving
 * and pick mode through the real views. Pictures load through the app's shared image loader, so
 * the helpers wait until a cell shows the 8-pixel-wide photo, or a page's loading view is gone,
 * before any assertion. Written files are checked by their first bytes, and database state is read
 * back through ImageDao.
 */
package com.brasatia.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import com.brasatia.gw.adapter.ImagePagerAdapter;
import com.brasatia.gw.img.db.ImageDao;
import com.brasatia.gw.model.GalleryAdapter;
import com.brasatia.gw.model.ImageItem;
import com.brasatia.gw.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The picture jobs through the screens as the app starts them, on the first launch's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private TabMainActivity main;

	/** The first launch, then the main screen switched to the picture tabs from its menu. */
	@Before
	public void startPictureTabs() throws Exception {
		Intent next = App.firstLaunch();
		// Set before the activity is built, so the grids start with two columns, as the first test
		// checks.
		AppUtils.putStringPref("show_columns", "2");
		main = Robolectric.buildActivity(TabMainActivity.class, next).setup().get();
		// Switches to the picture set from the menu; every grid below belongs to that set.
		shadowOf(main).clickMenuItem(R.id.action_img);
	}

	/** Selects the tab and returns its grid once its first cell shows its picture (or it has none). */
	private GridView tab(int position) throws Exception {
		main.getSupportActionBar().setSelectedNavigationItem(position);
		// The picture tabs' fragments carry item ids from 200, so tab 4 is tagged 204 after the
		// pager id.
		String tag = "android:switcher:" + R.id.pager + ":" + (200 + position);
		// The fragment and its view appear only after the looper runs, so this waits up to ten
		// seconds and fails the test otherwise.
		assertTrue(App.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null, 10000));
		GridView grid = (GridView) main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.gridview);
		// Then waits for an empty grid, or for cell 0 to show the loaded photo; a timeout here is
		// not asserted, so the caller's checks decide.
		App.waitUntil(() -> grid.getCount() == 0
				|| grid.getChildCount() > 0 && isStandInPhoto(((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable()), 10000);
		return grid;
	}

	/** The stand-in's photo.jpg is 8x8; the loading placeholder is not. */
	private static boolean isStandInPhoto(Drawable d) {
		// True only for a BitmapDrawable 8 pixels wide; any other drawable, such as the
		// placeholder, gives false.
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 8;
	}


	/** The file's first three bytes: ffd8ff for a JPEG, 89504e for a PNG. */
	private static String head(File file) throws Exception {
		byte[] b = Files.readAllBytes(file.toPath());
		// Three bytes as six lowercase hex digits; a file shorter than three bytes throws.
		return String.format("%02x%02x%02x", b[0], b[1], b[2]);
	}

	private static File stream(Intent send) {
		return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	/** Taps the cell of the first tab's grid and opens the pager it starts, its picture loaded. */
	private ImagesActivity openPager(int position) throws Exception {
		return openPager(tab(0), position);
	}

	private ImagesActivity openPager(GridView grid, int position) throws Exception {
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
		Intent open = shadowOf(main).getNextStartedActivity();
		ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class, open).setup().get();
		// Opening counts as done once the current page's loading view is gone.
		assertTrue(App.waitUntil(() -> page(images).findViewById(R.id.loading).getVisibility() == View.GONE, 10000));
		return images;
	}

	private static ViewPager pager(Activity images) {
		return (ViewPager) images.findViewById(R.id.pager);
	}

	private static ImageItem shown(Activity images) {
		return ((ImagePagerAdapter) pager(images).getAdapter()).items.get(pager(images).getCurrentItem());
	}

	private static View page(Activity images) {
		// Pages are found by a tag equal to their position; the tagged view sits inside the page,
		// so its parent is the page.
		return (View) pager(images).findViewWithTag(pager(images).getCurrentItem()).getParent();
	}

	private static ImageButton heart(Activity images) {
		return (ImageButton) page(images).findViewById(R.id.ImageButton111);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private AlertDialog shareDialog(Activity images) throws Exception {
		images.findViewById(R.id.action_share_img).performClick();
		// Never true: this only lets the dialog appear before it is read as the latest one.
		App.waitUntil(() -> false, 300);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void eachGridShowsItsPicturesOrItsEmptyText() throws Exception {
		GridView category = tab(0);
		// The category grid lists 1005 down to 1001, and its first picture lands in the loader's
		// disk cache under its remote address as a JPEG.
		assertEquals("1005 1004 1003 1002 1001", App.ids(((GalleryAdapter) category.getAdapter()).items));
		assertEquals(2, category.getNumColumns());
		assertTrue(isStandInPhoto(((ImageView) category.getChildAt(0).findViewById(R.id.image)).getDrawable()));
		File jpg = ImageLoader.getInstance().getDiskCache().get("http://farm2.staticflickr.com/2/1005_e5f6a7_m.jpg");
		assertEquals("ffd8ff", head(jpg));

		// Tab 1 holds 8 pictures, tab 2 the top order 1002 1005 1001, tab 3 no favourites and so
		// its empty view with fav_empty_text, and tab 4 the three today pictures.
		assertEquals(8, tab(1).getCount());
		assertEquals("1002 1005 1001", App.ids(((GalleryAdapter) tab(2).getAdapter()).items));
		GridView favourites = tab(3);
		assertEquals(0, favourites.getCount());
		assertEquals(View.VISIBLE, favourites.getEmptyView().getVisibility());
		assertEquals(ctx.getString(R.string.fav_empty_text), ((TextView) favourites.getEmptyView()).getText().toString());
		GridView today = tab(4);
		assertEquals("3003 3002 3001", App.ids(((GalleryAdapter) today.getAdapter()).items));
		assertTrue(isStandInPhoto(((ImageView) today.getChildAt(0).findViewById(R.id.image)).getDrawable()));
	}

	@Test
	public void tappingACellOpensThePagerOnItAndMarksShownPagesSeen() throws Exception {
		// Cell 1 is 1004; the pager opens on it with five items, so the counter reads 1 of 5.
		ImagesActivity images = openPager(1);
		assertEquals("1004", shown(images).id);
		assertEquals(View.VISIBLE, heart(images).getVisibility());
		assertEquals("1 من 5", text(images, R.id.total_imgs));
		// The expected text is images_seen with its 10 replaced by the unseen count: 5 - 1 = 4
		// after the first page, then 3 after the second.
		assertEquals(ctx.getString(R.string.images_seen).replace("10", "4"), text(images, R.id.unseen_imgs));
		assertTrue(ImageDao.getImage(ctx, "1004").seen);

		pager(images).setCurrentItem(1);
		App.waitUntil(() -> false, 300);
		assertEquals("2 من 5", text(images, R.id.total_imgs));
		assertEquals(ctx.getString(R.string.images_seen).replace("10", "3"), text(images, R.id.unseen_imgs));
		assertTrue(ImageDao.getImage(ctx, shown(images).id).seen);

		// Opening the today grid at cell 2 (3001) starts a separate pager of 3 items: 3 - 1 = 2
		// unseen, and after pages 1 and 2 none remain, shown as images_seen_all.
		ImagesActivity today = openPager(tab(4), 2);
		assertEquals("3001", shown(today).id);
		assertEquals("1 من 3", text(today, R.id.total_imgs));
		assertEquals(ctx.getString(R.string.images_seen).replace("10", "2"), text(today, R.id.unseen_imgs));
		assertTrue(((ImageItem) ImageDao.getTodayImages(ctx).get(2)).seen);
		pager(today).setCurrentItem(1);
		pager(today).setCurrentItem(2);
		assertEquals(ctx.getString(R.string.images_seen_all), text(today, R.id.unseen_imgs));

		// The first pager keeps its own list while the today pager is open.
		pager(images).setCurrentItem(2);
		assertTrue(ImageDao.getImage(ctx, shown(images).id).seen);
	}

	@Test
	public void heartStoresTheFavouriteThatTheFavouritesGridShows() throws Exception {
		ImagesActivity images = openPager(2);
		// The heart swaps to ic_action_heart_4 and sets the favorite flag on 1003, the cell at
		// position 2.
		heart(images).performClick();
		assertEquals(R.drawable.ic_action_heart_4, shadowOf(heart(images).getDrawable()).getCreatedFromResId());
		assertTrue(ImageDao.getImage(ctx, "1003").favorite);
		// Finished before the favourites tab is selected, which must then list exactly 1003.
		images.finish();

		GridView favourites = tab(3);
		assertEquals("1003", App.ids(((GalleryAdapter) favourites.getAdapter()).items));
		ImagesActivity fromFavourites = openPager(favourites, 0);
		assertEquals(R.drawable.ic_action_heart_4, shadowOf(heart(fromFavourites).getDrawable()).getCreatedFromResId());
		// Opened from favourites, the heart already shows the favourite; tapping it clears the
		// flag and empties the favourites list.
		heart(fromFavourites).performClick();
		assertFalse(ImageDao.getImage(ctx, "1003").favorite);
		assertEquals(0, ImageDao.getFavorites(ctx).size());
	}

	@Test
	public void shareDialogSendsOrSavesThePictureAsPng() throws Exception {
		AppUtils.putStringPref("directory_name", "Pics");
		ImagesActivity images = openPager(0);
		// Registers an activity that resolves image/png sends for the package the first share row
		// targets, so that row can start it directly.
		ResolveInfo whatsapp = new ResolveInfo();
		whatsapp.activityInfo = new ActivityInfo();
		whatsapp.activityInfo.name = "com.whatsapp.ContactPicker";
		whatsapp.activityInfo.applicationInfo = new ApplicationInfo();
		whatsapp.activityInfo.applicationInfo.packageName = "com.whatsapp";
		shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), whatsapp);

		AlertDialog dialog = shareDialog(images);
		assertEquals(ctx.getResources().getStringArray(R.array.share_img_titles).length, dialog.getListView().getCount());
		// Row 0 sends the picture straight to that registered package as a PNG; row 1 wraps a PNG
		// send in a chooser.
		shadowOf(dialog).clickOnItem(0);
		Intent sent = shadowOf(images).getNextStartedActivity();
		assertEquals("com.whatsapp", sent.getComponent().getPackageName());
		assertEquals("image/png", sent.getType());
		assertEquals("89504e", head(stream(sent)));

		shadowOf(shareDialog(images)).clickOnItem(1);
		Intent chooser = shadowOf(images).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", share.getType());
		assertEquals("89504e", head(stream(share)));

		// The folder already holds earlier pictures; the one just saved is the one shown.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Pics");
		folder.mkdirs();
		// Nine earlier files are placed in DCIM/Pics first, so the save must add exactly one file,
		// named from picture id 1005 and ending in .png.
		for (int i = 0; i < 9; i++)
			new File(folder, "earlier" + i + ".png").createNewFile();
		shadowOf(shareDialog(images)).clickOnItem(2);
		File[] saved = folder.listFiles((dir, name) -> !name.startsWith("earlier"));
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().startsWith("1005") && saved[0].getName().endsWith(".png"));
		assertEquals("89504e", head(saved[0]));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ctx.getString(R.string.save_dialog_text), shadowOf(offer).getMessage().toString());
		// Accepting the save dialog opens the saved file with a view intent; this polls because
		// that intent is started later.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(App.waitUntil(() -> shadowOf(images).peekNextStartedActivity() != null
				&& Intent.ACTION_VIEW.equals(shadowOf(images).peekNextStartedActivity().getAction()), 5000));
		assertEquals(Uri.fromFile(saved[0]), shadowOf(images).peekNextStartedActivity().getData());
	}

	@Test
	public void pickReturnsTheSavedPicturePath() throws Exception {
		// With the pick preference on, the pager shows the pick panel, and its button returns
		// RESULT_OK with a path extra to a saved PNG, then finishes.
		AppUtils.putBoolPref("pick", true);
		ImagesActivity images = openPager(0);
		assertEquals(View.VISIBLE, images.findViewById(R.id.b_panel_2).getVisibility());
		images.findViewById(R.id.btn_pick).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(images).getResultCode());
		assertEquals("89504e", head(new File(shadowOf(images).getResultIntent().getStringExtra("path"))));
		assertTrue(images.isFinishing());
	}
}
