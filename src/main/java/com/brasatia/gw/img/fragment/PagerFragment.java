/*
 * Shows a swipeable pager of images for one listing type, lets the user share, save or pick the
 * current image, and keeps a page counter and a count of unseen images. onAttach stores the host
 * activity, onCreate restores the saved type, page and ids, and onCreateView loads the list for
 * the type from ImageDao, builds the adapter and jumps to the starting page. PageChangeListener
 * then keeps lastPage and imageId in step with the visible page. Share, save and pick all take the
 * bitmap from the current page's ImageView and write it to external storage.
 */
package com.brasatia.gw.img.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.brasatia.gateway.ImagesActivity;
import com.brasatia.gateway.R;
import com.brasatia.gateway.TrackerType;
import com.brasatia.gateway.UILApplication;
import com.brasatia.gw.adapter.ImagePagerAdapter;
import com.brasatia.gw.adapter.ImagePagerCallback;
import com.brasatia.gw.img.db.ImageDao;
import com.brasatia.gw.model.ImageItem;
import com.brasatia.gw.util.AppUtils;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The Class PagerFragment.
 */
public class PagerFragment extends Fragment implements ImagePagerCallback {

/** The Constant IMAGE_TYPE_RELATED. */
private static final int IMAGE_TYPE_RELATED = 1;

/** The Constant IMAGE_TYPE_FAVORITES. */
private static final int IMAGE_TYPE_FAVORITES = 2;

/** The Constant IMAGE_TYPE_RECENT. */
private static final int IMAGE_TYPE_RECENT = 3;

/** The Constant IMAGE_TYPE_TOP. */
private static final int IMAGE_TYPE_TOP = 5;

/** The Constant IMAGE_TYPE_NEW. */
private static final int IMAGE_TYPE_NEW = 6;

/** The Constant IMAGE_TYPE_VECTORS. */
private static final int IMAGE_TYPE_VECTORS = 7;

/** The Constant IMAGE_TYPE_TODAY. */
private static final int IMAGE_TYPE_TODAY = 8;

/** The image type. */
private int imageType = IMAGE_TYPE_RELATED;

/** The total images view. */
TextView totalImagesView;

/** The unseen images view. */
TextView unseenImagesView;

/** The share options. */
private List shareOptions;

/** The category name view. */
private TextView categoryNameView;

/** The share titles. */
private TypedArray shareTitles;

/** The pick button. */
private ImageButton pickButton;

/** The last page. */
int lastPage;

/** The image id. */
String imageId = "0";

/** The category id. */
private String categoryId;

/** The activity. */
ImagesActivity activity;

/** The pager. */
private ViewPager pager;

/** The adapter. */
ImagePagerAdapter adapter;

/**
 * Instantiates a new pager fragment.
 */
public PagerFragment() {

}

/**
 * Instantiates a new pager fragment.
 *
 * @param categoryId the category id
 * @param lastPageNoLimit the last page no limit
 * @param imageType the image type
 * @param imageId the image id
 */
public PagerFragment(String categoryId, int lastPageNoLimit,
	int imageType, String imageId) {

    // Only types other than TODAY, RELATED, NEW and TOP keep the given start page; those four
    // start at page 0. For example FAVORITES with lastPageNoLimit 4 opens on the fifth image,
    // while TOP with 4 opens on the first.
    if (imageType != IMAGE_TYPE_TODAY && imageType != IMAGE_TYPE_RELATED
	    && imageType != IMAGE_TYPE_NEW && imageType != IMAGE_TYPE_TOP) {
	this.lastPage = lastPageNoLimit;
    } else {
	this.lastPage = 0;
    }

    this.categoryId = categoryId;
    this.imageType = imageType;
    this.imageId = imageId;
}

/**
 * Show share dialog.
 */
private void showShareDialog() {

    // The option list is rebuilt on each call, and its order must match the indices handled in
    // ShareDialogListener: 0 WhatsApp only, 1 chooser, 2 save to gallery.
    buildShareOptions();
    ShareListAdapter adapter = new ShareListAdapter(this, activity, shareOptions);

    // 1. Instantiate an AlertDialog.Builder with its constructor
    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
	    activity);
    // 2. Chain together various setter methods to set the dialog
    // characteristics
    builder.setTitle(getString(R.string.action_share_via))
	    .setNegativeButton(getString(R.string.dialog_close),
		    new CancelDialogListener(this))
	    .setAdapter(adapter, new ShareDialogListener(this));
    // 3. Get the AlertDialog from create()
    android.app.AlertDialog dialog = builder.create();

    dialog.show();

}

/**
 * Save image to gallery.
 */
final void saveImageToGallery() {

    // In SimpleDateFormat mm is minutes and ss is seconds; createTempFile below adds its own
    // random digits to keep names apart.
    final String pattern = "mm-ss";
    String tstamp = new SimpleDateFormat(pattern, Locale.US).format(new Date());
    // The current page's ImageView is found by a tag equal to its position; if no view has that
    // tag or its drawable is not a BitmapDrawable, this throws before anything is written.
    ImageView img = (ImageView) pager.findViewWithTag(pager.getCurrentItem());
    img.setDrawingCacheEnabled(true);
    String dir_name = AppUtils.getStringPref(activity, "directory_name",
	    getResources().getString(R.string.def_directory));

    // The file prefix is the item id followed by the stamp, e.g. id 42 at minute 7 second 9 gives
    // 4207-09.
    String fname = adapter.items.get(pager.getCurrentItem()).id + tstamp;
    Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
    File myfile = null;
    try {

	File sdCardDirectory = Environment
		.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
	// The target is a subfolder of the public DCIM directory; mkdir makes only that last level and
	// its result is not checked, so a missing folder shows up as an exception from createTempFile,
	// which ends the method.
	File dir = new File(sdCardDirectory.getAbsolutePath() + "/"
		+ dir_name + "/");
	dir.mkdir();
	myfile = File.createTempFile(fname, ".png", new File(
		sdCardDirectory.getAbsolutePath() + "/" + dir_name + "/"));
    } catch (Exception e) {
	e.printStackTrace();
	return;
    }
    FileOutputStream out;
    try {
	out = new FileOutputStream(myfile);
	bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
	out.close();

	try {
	    AppUtils.showToast(myfile.getAbsolutePath(), Style.BLACK);
	} catch (Exception e) {
	    e.printStackTrace();
	}

	// The media scanner broadcast makes the new file visible to gallery apps; it has its own try
	// so a failure there still leads on to the save dialog.
	try {
	    Intent mediaScanIntent = new Intent(
		    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    File f = new File(myfile.getAbsolutePath());
	    Uri contentUri = Uri.fromFile(f);
	    mediaScanIntent.setData(contentUri);
	    activity.sendBroadcast(mediaScanIntent);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    } catch (Exception e) {
	e.printStackTrace();
	return;
    }

    try {
	// The save dialog is shown only once the file was written.
	showSaveDialog(myfile);
    } catch (Exception e) {
	e.printStackTrace();
    }

}

/**
 * Show save dialog.
 */
private void showSaveDialog(File file) {
    // 1. Instantiate an AlertDialog.Builder with its constructor
    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
	    activity);
    builder.setIcon(R.drawable.ic_action_save);
    // 2. Chain together various setter methods to set the dialog
    // characteristics
    builder.setMessage(getString(R.string.save_dialog_text))
	    .setTitle(getString(R.string.save_dialog_title))
	    .setPositiveButton(getString(R.string.save_dialog_show),
		    new SaveDialogListener(this, file))
	    .setNegativeButton(getString(R.string.dialog_cancel),
		    new DismissDialogListener(this));

    // 3. Get the AlertDialog from create()
    android.app.AlertDialog dialog = builder.create();

    dialog.show();
}

/**
 * Save share image.
 *
 * @return the string
 * @throws IOException the file could not be written
 */
final String saveShareImage() throws IOException {

    // Writes the current image into the app's share folder and returns its absolute path, which
    // PickClickListener hands back to the calling activity.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
	    Locale.US);
    String currentDateandTime = sdf.format(new Date());
    Bitmap.CompressFormat format;
    String ext = ".png";
    format = Bitmap.CompressFormat.PNG;
    String path = Environment.getExternalStorageDirectory() + "/Android/data/"
	    + activity.getPackageName() + "/share/";

    // The item id comes from lastPage, which PageChangeListener keeps equal to the selected page,
    // while the bitmap below comes from the pager's current item.
    String itemId = adapter.items.get(this.lastPage).id;

    File dir = new File(path);
    if (!dir.exists()) {
	dir.mkdirs();
    }
    // Every file in the share folder is deleted first, so it holds at most the one file written
    // here; the outer catch also covers listFiles returning null.
    try {
	for (File f : dir.listFiles()) {
	    try {
		f.delete();
	    } catch (Exception e) {

	    }
	}
    } catch (Exception e) {

    }

    // The file is named by the item id alone, with no extension; its content is PNG.
    File file =new File(path+itemId);

    ImageView img = (ImageView) pager.findViewWithTag(pager.getCurrentItem());
    img.setDrawingCacheEnabled(true);
    Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();

    Bitmap blankBitmap = Bitmap.createBitmap(155, 155,
	    Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(blankBitmap);
    c.drawColor(Color.WHITE);

    FileOutputStream out = new FileOutputStream(file);
    if (ext.equals(".png")) {
	bitmap.compress(format, 100, out);
    } else {
	bitmap.compress(format, 100, out);

    }
    out.close();
    return file.getAbsolutePath();

}

/**
 * Builds the share options.
 */
private void buildShareOptions() {

    // Builds one ShareOption per entry of share_img_titles; the index picks the icon, so titles 0,
    // 1 and 2 get the WhatsApp, share and save icons and any later title keeps the default share
    // icon.
    shareOptions = new ArrayList();
    shareTitles = getResources().obtainTypedArray(R.array.share_img_titles);

    for (int i = 0; i < shareTitles.length(); i++) {
	Drawable icon = getResources().getDrawable(R.drawable.ic_action_share2);
	switch (i) {
	case 0:
	    icon = getResources().getDrawable(R.drawable.ic_action_whatsapp);
	    break;
	case 1:
	    icon = getResources().getDrawable(R.drawable.ic_action_share2);
	    break;
	case 2:
	    icon = getResources().getDrawable(R.drawable.ic_action_save);
	    break;
	}

	shareOptions.add(new ShareOption(this, shareTitles.getString(i), icon));
    }
    // The TypedArray is recycled once its strings are read and is not used again.
    shareTitles.recycle();
}

/**
 * Track share.
 */
final void trackShare() {

    // Vector images are not recorded; for the others the current item goes into the recent list,
    // and the analytics event is only sent if that succeeds.
    if (imageType != IMAGE_TYPE_VECTORS) {

	try {
	    ImageDao.addRecent(adapter.items.get(pager.getCurrentItem()).id,
		    activity);
	    try {
		String link = adapter.items.get(pager.getCurrentItem()).imageId;
		trackEvent("ImgPager", "ImgShare", adapter.items
			.get(pager.getCurrentItem()).categoryId, link);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}

/**
 * Track event.
 *
 * @param category the category
 * @param action the action
 * @param label the label
 * @param value the value
 */
private void trackEvent(String category, String action, String label,
	String value) {

    Tracker t = ((UILApplication) activity
	    .getApplicationContext())
	    .getTracker(TrackerType.GLOBAL_TRACKER);
    t.setScreenName(category);
    // The arguments are shifted by one: category becomes the screen name, action the event
    // category, label the event action and value the event label. For a share that gives ImgPager,
    // ImgShare, the item's category id and its imageId.
    t.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(action)
	    .setAction(label).setLabel(value).build());
    // Clearing the screen name afterwards keeps it off later hits on this shared tracker.
    t.setScreenName(null);
}

/**
 * Share image.
 *
 * @param only_whatsapp the only whatsapp
 * @throws IOException the file could not be written
 */
void shareImage(boolean only_whatsapp) throws IOException {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
	    Locale.US);
    String currentDateandTime = sdf.format(new Date());
    Bitmap.CompressFormat format;
    String ext = ".png";
    format = Bitmap.CompressFormat.PNG;
    String path = Environment.getExternalStorageDirectory() + "/Android/data/"
	    + activity.getPackageName() + "/share/";

    // The name follows the yyyy-MM-dd-HH-mm-ss stamp plus .jpg, while the content and MIME type
    // are PNG; the folder is emptied first, as in saveShareImage.
    String filename = currentDateandTime + ".jpg";

    File dir = new File(path);
    if (!dir.exists()) {
	dir.mkdirs();
    }
    try {
	for (File f : dir.listFiles()) {
	    try {
		f.delete();
	    } catch (Exception e) {

	    }
	}
    } catch (Exception e) {

    }

    File file = new File(path + filename);

    ImageView img = (ImageView) pager.findViewWithTag(pager.getCurrentItem());
    img.setDrawingCacheEnabled(true);
    Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();

    Bitmap blankBitmap = Bitmap.createBitmap(155, 155,
	    Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(blankBitmap);
    c.drawColor(Color.WHITE);

    FileOutputStream out = new FileOutputStream(file);
    if (ext.equals(".png")) {
	bitmap.compress(format, 100, out);
    } else {
	bitmap.compress(format, 100, out);

    }
    out.close();

    Intent share = new Intent(Intent.ACTION_SEND);

    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    share.setType("image/png");

    // With only_whatsapp, every activity that handles this send and whose class name contains
    // whatsapp is started directly; if several match each is started, and if none match nothing
    // happens and no error is raised.
    if (only_whatsapp) {
	PackageManager pm = activity.getPackageManager();
	List<ResolveInfo> activityList = pm.queryIntentActivities(share, 0);
	for (final ResolveInfo app : activityList) {
	    if ((app.activityInfo.name).contains("whatsapp")) {
		final ActivityInfo activityInfo = app.activityInfo;
		final ComponentName name = new ComponentName(
			activityInfo.applicationInfo.packageName, activityInfo.name);
		share.addCategory(Intent.CATEGORY_LAUNCHER);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		share.setComponent(name);
		startActivity(share);
	    }
	}
    } else {
	try {

	    startActivity(Intent.createChooser(share, getResources()
		    .getString(R.string.share_title)));
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

}

/**
 * Setup page listener.
 */
private void setupPageListener() {
    pager.setOnPageChangeListener(new PageChangeListener(this));
}

/**
 * Update page indicator.
 *
 * @param pos the pos
 */
void updatePageIndicator(int pos) {
    try {
	// The counter reads position plus one, pager_from, then the list size, e.g. pos 2 of 12 items
	// shows 3 and 12.
	int total = adapter.items.size();
	totalImagesView.setText(Integer.toString(pos + 1) + " "
		+ getString(R.string.pager_from) + " " + Integer.toString(total));

	// Seen state is tracked only for the TODAY, RELATED, NEW and TOP lists; other types get a
	// blank unseen line.
	if (imageType == IMAGE_TYPE_TODAY
		|| imageType == IMAGE_TYPE_RELATED
		|| imageType == IMAGE_TYPE_NEW
		|| imageType == IMAGE_TYPE_TOP) {
	    if (!adapter.items.get(pos).seen) {
		// An unseen image is marked seen, in memory and through ImageDao, when the network is
		// available; offline only pinned images are marked. TODAY images use markTodaySeen instead
		// of markSeen.
		if(AppUtils.isNetworkAvailable()){
			    adapter.items.get(pos).seen = true;
			    if (imageType == IMAGE_TYPE_TODAY) {
				ImageDao.markTodaySeen(adapter.items.get(pos).id, activity);
			    } else {
				
				ImageDao.markSeen(adapter.items.get(pos).id, activity);
			    }
		}
		else{
		    if (adapter.items.get(pos).pinned == true && adapter.items.get(pos).seen == false) {
				
			adapter.items.get(pos).seen = true;
			if (imageType == IMAGE_TYPE_TODAY) {
			    ImageDao.markTodaySeen(adapter.items.get(pos).id, activity);
			} else {
			    ImageDao.markSeen(adapter.items.get(pos).id, activity);
			}
		    }
			
		}
	    }

	    // The unseen count is recomputed over the whole list each time, so it already reflects the
	    // page just marked.
	    int unseen = 0;
	    for (ImageItem it : adapter.items) {
		if (!it.seen) {
		    unseen++;
		}
	    }
	    if (unseen == 0) {
		unseenImagesView.setText(getString(R.string.images_seen_all));
	    } else {
		// The images_seen text carries 10 as a placeholder that is replaced by the count, e.g. 4
		// unseen turns 10 into 4.
		unseenImagesView.setText(getString(R.string.images_seen).replace("10",
			Integer.toString(unseen)));
	    }
	} else {
	    unseenImagesView.setText(" ");
	}

    } catch (Exception e) {
	e.printStackTrace();
    }
}

/** {@inheritDoc} */
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_pager2, container, false);
    // onPagerCreating and onPagerCreated tell the activity before and after the pager is built.
    activity.onPagerCreating();
    try {
	pickButton = (ImageButton) v.findViewById(R.id.btn_pick);
	// With the pick preference true the panel holding the pick button stays visible; otherwise it
	// is hidden.
	if (!AppUtils.getBoolPref("pick", false)) {
	    ((LinearLayout) v.findViewById(R.id.b_panel_2))
		    .setVisibility(View.GONE);
	}
    } catch (Exception e) {
	e.printStackTrace();
    }

    try {
	totalImagesView = (TextView) v.findViewById(R.id.total_imgs);
	unseenImagesView = (TextView) v.findViewById(R.id.unseen_imgs);
	unseenImagesView.setAnimation(AnimationUtils.loadAnimation(activity,
		R.anim.to_top));
	totalImagesView.setAnimation(AnimationUtils.loadAnimation(activity,
		R.anim.to_top));
	categoryNameView = (TextView) v.findViewById(R.id.cat_name);
	categoryNameView.setAnimation(AnimationUtils.loadAnimation(activity,
		R.anim.to_top));

	// Each step replaces the previous list only when imageType matches its type, so exactly one
	// ImageDao query runs for the seven known types and any other value leaves the list null.
	// RELATED also takes categoryId and imageId; NEW, TOP and TODAY take imageId.
	final ArrayList<ImageItem> items = imageType == IMAGE_TYPE_RELATED ? (ArrayList) ImageDao
		.getRelatedImages(activity, categoryId, imageId) : null;
	final ArrayList<ImageItem> items2 = imageType == IMAGE_TYPE_RECENT ? (ArrayList) ImageDao
		.getRecentImages(activity) : items;
	final ArrayList<ImageItem> items3 = imageType == IMAGE_TYPE_FAVORITES ? (ArrayList) ImageDao
		.getFavorites(activity) : items2;
	final ArrayList<ImageItem> items4 = imageType == IMAGE_TYPE_NEW ? (ArrayList) ImageDao
		.getNewImagesWithSelected(activity, imageId) : items3;
	final ArrayList<ImageItem> items5 = imageType == IMAGE_TYPE_TOP ? (ArrayList) ImageDao
		.getTopImagesWithSelected(activity, imageId) : items4;
	final ArrayList<ImageItem> items6 = imageType == IMAGE_TYPE_VECTORS ? (ArrayList) ImageDao
		.getVecImages(activity) : items5;
	final ArrayList<ImageItem> items7 = imageType == IMAGE_TYPE_TODAY ? (ArrayList) ImageDao
		.getTodayImagesWithSelected(activity, imageId) : items6;

	pager = (ViewPager) v.findViewById(R.id.pager);
	// The adapter's items list is shared: PageChangeListener, updatePageIndicator and the save and
	// share methods all read it by position.
	adapter = new ImagePagerAdapter(activity, items7, this, true);
	pager.setAdapter(adapter);
    } catch (Exception e) {
	e.printStackTrace();
    }
    pickButton.setOnClickListener(new PickClickListener(this));

    v.findViewById(R.id.buttom_panel2);

    try {

	setupPageListener();

	// Page 0 is the pager's default, so only a non-zero page needs a jump; updatePageIndicator is
	// then called directly so the counter and seen state are set for the starting page.
	if (lastPage != 0) {

	    pager.setCurrentItem(lastPage, true);
	}
	updatePageIndicator(lastPage);
	categoryNameView.setText(AppUtils.getStringPref("cat_name"));
    } catch (Exception e) {
	e.printStackTrace();
    }
    activity.onPagerCreated();

    try {
	// A screen view goes to the app tracker, then an ImgView event with the image type as its
	// event label.
	Tracker t = ((UILApplication) activity.getApplication())
		.getTracker(TrackerType.APP_TRACKER);
	// Set screen name.
	t.setScreenName("ImgPagerFragment");

	// Send a screen view.
	t.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());

	trackEvent("ImgPager", "ImgView", "Images",
		Integer.toString(imageType));

    } catch (Exception e) {
	e.printStackTrace();
    }

    return v;
}

/** {@inheritDoc} */
@Override
public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Every use of activity depends on this cast; a host that is not an ImagesActivity throws
    // ClassCastException here.
    this.activity = (ImagesActivity) activity;

}

/** {@inheritDoc} */
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
	try {
	    // Restores the same keys that onSaveInstanceState writes. This runs before onCreateView, so the
	    // restored type and page take effect there.
	    imageType = savedInstanceState.getInt("IMAGE_TYPE");
	    lastPage = savedInstanceState.getInt("last_page");
	    categoryId = savedInstanceState
		    .getString("cat_id");
	    imageId = savedInstanceState.getString("img_id");
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

}

/** {@inheritDoc} */
@Override
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Inflate the menu; this adds items to the action bar if it is present.
    inflater.inflate(R.menu.img_pager, menu);

    try {
	// In pick mode the share action is hidden, leaving the pick button as the way to hand back an
	// image.
	if (AppUtils.getBoolPref("pick", false)) {
	    menu.findItem(R.id.action_share_img).setVisible(false);
	}
    } catch (Exception e) {
	e.printStackTrace();
    }

    super.onCreateOptionsMenu(menu, inflater);
}

/** {@inheritDoc} */
@Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case R.id.action_share_img:

	try {
	    AppUtils.logDebug("SHARE");
	    // Errors while building or showing the share dialog are only logged, and the item still
	    // counts as handled.
	    showShareDialog();
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return true;

    default:
	return super.onOptionsItemSelected(item);
    }
}

/**
 * On configuration changed.
 *
 * @param newConfig the new config
 */
@Override
public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
}

/** {@inheritDoc} */
@Override
public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Without this call onCreateOptionsMenu is not invoked for this fragment.
    setHasOptionsMenu(true);

}

/** {@inheritDoc} */
@Override
public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // These four keys are the ones onCreate reads back; renaming one on either side loses that
    // value after a restart.
    outState.putInt("IMAGE_TYPE", imageType);
    outState.putString("cat_id", categoryId);
    outState.putInt("last_page", lastPage);
    outState.putString("img_id", imageId);
}

/** {@inheritDoc} */
@Override
public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    try {
	// After state restore, RELATED, NEW and TOP pagers go back to page 0; TODAY is not reset here.
	// pager is null if onCreateView failed, which the catch absorbs.
	if (imageType == IMAGE_TYPE_RELATED || imageType == IMAGE_TYPE_NEW
		|| imageType == IMAGE_TYPE_TOP) {

	    pager.setCurrentItem(0);
	}
    } catch (Exception e) {
	e.printStackTrace();
    }
}

}
