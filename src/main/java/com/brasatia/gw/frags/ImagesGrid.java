/*
 * Shows the stored images as a staggered grid of remote pictures and opens a pager activity at the
 * tapped one. onCreate reads the page arguments, and onCreateView loads either the normal or the
 * favorite image list from DatabaseManager into the list field. The inner ImageAdapter reads that
 * same field for its count and for each cell's URL. showFav and showNormal swap the field and
 * notify the adapter, so they need onCreateView to have run first, because adapter is null until
 * then. Images are fetched through the Universal Image Loader singleton with the options that init
 * builds.
 */
package com.brasatia.gw.frags;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.actionbarsherlock.app.SherlockFragment;
import com.brasatia.gw.ImagesPagerActivity;
import com.brasatia.gw.MainActivity;
import com.brasatia.gw.R;
import com.brasatia.gw.data.ImageModel;
import com.brasatia.gw.db.DatabaseManager;
import com.brasatia.gw.util.Constants;
import com.brasatia.gw.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;

public class ImagesGrid extends SherlockFragment {

	StaggeredGridView listView;
	DisplayImageOptions options;
	ArrayList<ImageModel> list = null;
	int ImageType = 0;
	String[] android_versions = { "Jelly Bean", "IceCream Sandwich",
			"HoneyComb", "Ginger Bread", "Froyo" };
	String title = "";
	MainActivity con = null;
	String cat_id = "1";

	ImageAdapter adapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the list type falls back to 4, the title to "NO" and the category to
		// "1". onCreateView treats any type other than Constants.ListType.NORMAL as the favorites
		// list.
		ImageType = getArguments() != null ? getArguments().getInt(
				"current_page") : 4;
		title = getArguments() != null ? getArguments().getString("page_title")
				: "NO";
		cat_id = getArguments() != null ? getArguments().getString("cat_id")
				: "1";
		// The activity is cast to MainActivity here and again in onCreateView, onStart and the
		// adapter constructor, so any other host activity makes these casts throw
		// ClassCastException.
		con = (MainActivity) getActivity();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		con = (MainActivity) getActivity();
		View v = inflater.inflate(R.layout.images_grid, container, false);
		listView = (StaggeredGridView) v.findViewById(R.id.staggeredGridView1);
		if (ImageType == Constants.ListType.NORMAL)
			list = (ArrayList) DatabaseManager.getImages(con);
		else
			list = (ArrayList) DatabaseManager.getFavImages(con);
		adapter = new ImageAdapter(con);
		listView.setAdapter(adapter);
		// The options must be built before any cell is drawn.
		init();

		listView.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {

			@Override
			public void onItemClick(StaggeredGridView parent, View view,
					int position, long id) {

				startImagePagerActivity(position);

			}

		});

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		con = (MainActivity) getActivity();
	}

	private void init() {
		// All three placeholder states use ic_loading. Bitmaps are cached in memory and on disc,
		// scaled to the exact target size, rotated by EXIF, and decoded as RGB_565, which takes
		// two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_loading)
				.showImageForEmptyUri(R.drawable.ic_loading)
				.showImageOnFail(R.drawable.ic_loading).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ImageAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			con = (MainActivity) context;
		}

		@Override
		public int getCount() {
			// The count comes from the fragment's list field, so replacing that field and then
			// calling notifyDataSetChanged is enough to refresh the grid.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A cell is inflated only when the grid offers no recycled view. The ViewHolder stored
			// as the tag keeps the image view, so recycled cells skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_grid_image,
						parent, false);
				final ViewHolder holder = new ViewHolder();
				holder.imageView = ((ScaleImageView) convertView
						.findViewById(R.id.image));
				convertView.setTag(holder);
			}

			final ViewHolder holder = (ViewHolder) convertView.getTag();

			// Any exception while reading the URL or starting the load is dropped, and the cell
			// keeps whatever it last showed.
			try {
				String url = list.get(position).url;

				ImageLoader.getInstance().displayImage(url, holder.imageView,
						options);
			}
			catch(Exception ex)
			{}

			return convertView;
		}

		class ViewHolder {
			ScaleImageView imageView;

			public ViewHolder() {
			}
		}
	}

	private void startImagePagerActivity(int position) {
		// The pager receives every URL of the current list in grid order, plus the tapped position
		// as the index to open at. For example, tapping the third of ten cells sends ten URLs and
		// position 2.
		Intent intent = new Intent(con, ImagesPagerActivity.class);
		ArrayList<String> urls = new ArrayList<String>();
		for (ImageModel image : list) {
			urls.add(image.url);
		}
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", urls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);

		// The type is always sent as Constants.ListType.NORMAL, and the title is page 1 of the
		// activity's pager adapter, whatever list this grid shows.
		intent.putExtra("ImagesType", Constants.ListType.NORMAL);
		intent.putExtra("title", con.mAdapter.getPageTitle(1));
		intent.putExtra("cat_id", cat_id);
		startActivity(intent);
	}

	public void showFav() {
		ImageType = Constants.ListType.FAVORITES;
		list = (ArrayList) DatabaseManager.getFavImages(con);
		adapter.notifyDataSetChanged();
		Util.Log("Images: Fav");
	}

	public void showNormal() {
		ImageType = Constants.ListType.NORMAL;
		list = (ArrayList) DatabaseManager.getImages(con);
		adapter.notifyDataSetChanged();
		Util.Log("Images: Normal");
	}

}
