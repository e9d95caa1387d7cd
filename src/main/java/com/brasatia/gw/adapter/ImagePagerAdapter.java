/*
 * Builds ViewPager pages for a list of ImageItem objects, each with the image, a loading spinner
 * and a favorite heart button. instantiateItem inflates the page, sets the heart from the item's
 * favorite flag, attaches a FavoriteClickListener, and hands the image URL to the shared
 * ImageLoader with an ImageLoadingListener that manages the spinner and button. The page view
 * itself is the key object returned to the pager; destroyItem removes it and isViewFromObject
 * compares against it.
 */
package com.brasatia.gw.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasatia.gateway.ImagesActivity;
import com.brasatia.gateway.R;
import com.brasatia.gw.img.fragment.PagerFragment;
import com.brasatia.gw.model.ImageItem;
import com.brasatia.gw.util.AppUtils;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

	public List<ImageItem> items;
	private ImagePagerCallback fragment;
	private boolean showMini = true;
	ImagesActivity activity;
	DisplayImageOptions options;

	/**
	 * The activity must be an ImagesActivity, as the constructor casts it; the listeners reach it
	 * through the package-private field.
	 */
	public ImagePagerAdapter(Activity activity, List items, PagerFragment fragment, boolean showMini) {
		this.activity = (ImagesActivity) activity;
		this.items = items;
		this.showMini = showMini;

		try {
			this.fragment = fragment;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement NavigationDrawerCallbacks.");
		}

		// Loading, an empty URI and failure all show the same ic_loading drawable. Images are
		// cached in memory and on disk, stretched to the view and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_loading)
				.showImageForEmptyUri(R.drawable.ic_loading)
				.showImageOnFail(R.drawable.ic_loading)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public void startUpdate(View container) {

	}

	// creates the page for the given position and adds it to the pager
	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View rootview = inflater.inflate(R.layout.item_pager_image, view, false);

		try {
			final ImageView imageView = (ImageView) rootview
					.findViewById(R.id.image);
			final ImageButton imageButton = (ImageButton) rootview
					.findViewById(R.id.ImageButton111);

			// heart_4 marks a favorite and heart_3 a non-favorite; FavoriteClickListener relies on
			// the same mapping.
			if (((ImageItem) items.get(position)).favorite) {
				imageButton.setImageResource(R.drawable.ic_action_heart_4);
			} else {
				imageButton.setImageResource(R.drawable.ic_action_heart_3);
			}

			final ProgressBar spinner = (ProgressBar) rootview
					.findViewById(R.id.loading);
			imageButton.setOnClickListener(new FavoriteClickListener(this, position, imageButton));

			showMini = AppUtils.getBoolPref("show_mini", false);

			// The image view carries its page index as its tag, for example Integer 3 for the
			// fourth page.
			imageView.setTag(position);

			String url = ((ImageItem) items.get(position)).url;

			spinner.getIndeterminateDrawable().setColorFilter(
					Color.argb(100, 17, 45, 73), PorterDuff.Mode.MULTIPLY);
			// Matching URLs that don't already end in _o.jpg or _z.jpg get _z.jpg in place of
			// .jpg, so .../abc.jpg becomes .../abc_z.jpg. replace changes every .jpg occurrence in
			// the string.
			if (url.contains("staticflickr") && !url.endsWith("_o.jpg")
					&& !url.endsWith("_z.jpg")) {
				url = url.replace(".jpg", "_z.jpg");
			}
			ImageLoader.getInstance().displayImage(url, imageView, options,
					new ImageLoadingListener(this, imageButton, spinner, position));

			((ViewPager) view).addView(rootview, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootview;
	}

	// removes the page from the pager
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the key and the view are the same
		// object.
		return view.equals(object);
	}

	@Override
	public void finishUpdate(View container) {

	}

	// no state is saved
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

}
