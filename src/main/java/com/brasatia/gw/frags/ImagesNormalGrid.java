/*
 * Shows the stored images in a fixed-cell GridView with an empty-state text view, and opens a
 * pager activity at the tapped image. onCreate reads the list type and title from the arguments.
 * onCreateView loads the normal or favorite list from DatabaseManager into the list field, which
 * the inner ImageAdapter reads for its count and cell URLs. showFav, showTop and showNormal
 * replace that field, record the new type and notify the adapter. They need onCreateView to have
 * run first, because adapter is only created there. The type currently shown is also forwarded to
 * the pager.
 */
package com.brasatia.gw.frags;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.ArrayList;

public class ImagesNormalGrid extends SherlockFragment {

	GridView listView;
	DisplayImageOptions options;
	ArrayList<ImageModel> list = null;
	public int ImageType = 0;
	String[] android_versions = { "Jelly Bean", "IceCream Sandwich",
			"HoneyComb", "Ginger Bread", "Froyo" };
	ImageAdapter adapter = null;

	String title = "";
	MainActivity con = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the type falls back to 4 and the title to "NO". onCreateView loads
		// favorites for every type except Constants.ListType.NORMAL, including
		// Constants.ListType.TOP100, which only showTop loads.
		ImageType = getArguments() != null ? getArguments().getInt(
				"current_page") : 4;
		title = getArguments() != null ? getArguments().getString("page_title")
				: "NO";
		con = (MainActivity) getActivity();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		con = (MainActivity) getActivity();
		View v = inflater.inflate(R.layout.images_grid_same_size, container,
				false);
		listView = (GridView) v.findViewById(R.id.gridview);
		if (ImageType == Constants.ListType.NORMAL)
			list = (ArrayList) DatabaseManager.getImages(con);
		else
			list = (ArrayList) DatabaseManager.getFavImages(con);
		adapter = new ImageAdapter(con);
		listView.setAdapter(adapter);
		TextView empty = (TextView) v.findViewById(R.id.emptyElement);
		// GridView shows emptyElement instead of the grid whenever the adapter reports zero items,
		// so visibility needs no manual toggling here.
		listView.setEmptyView(empty);
		init();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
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

		// No imageScaleType is set, so the library's default scaling applies. All placeholder
		// states use ic_loading, and bitmaps are cached in memory and on disc and decoded as
		// RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_loading)
				.showImageForEmptyUri(R.drawable.ic_loading)
				.showImageOnFail(R.drawable.ic_loading).cacheInMemory(true)
				.cacheOnDisc(true)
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
			// The count comes from the fragment's list field, so swapping that field and calling
			// notifyDataSetChanged refreshes the grid.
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
			if (convertView == null) {
				// If inflating the cell throws, the stack trace is printed and inflation is tried
				// once more. A second failure propagates to the caller.
				try {
					convertView = mInflater.inflate(
							R.layout.item_grid_normal_image, parent, false);
				} catch (Exception ex) {
					ex.printStackTrace();
					convertView = mInflater.inflate(
							R.layout.item_grid_normal_image, parent, false);
				}
				// The holder is stored as the tag so that a recycled cell reuses its image view
				// without another findViewById.
				final ViewHolder holder = new ViewHolder();
				holder.imageView = ((ImageView) convertView
						.findViewById(R.id.image));
				convertView.setTag(holder);
			}

			final ViewHolder holder = (ViewHolder) convertView.getTag();

			// Exceptions while reading the URL or starting the load are dropped, and the cell
			// keeps its previous content.
			try {
				String url = list.get(position).url;

				ImageLoader.getInstance().displayImage(url, holder.imageView,
						options);
			} catch (Exception ex) {
			}

			return convertView;
		}

		class ViewHolder {
			ImageView imageView;

			public ViewHolder() {
			}
		}
	}

	private void startImagePagerActivity(int position) {
		// Every URL of the current list is sent in grid order, with the tapped index as the start
		// position. For example, tapping the first of five cells sends five URLs and position 0.
		Intent intent = new Intent(con, ImagesPagerActivity.class);
		ArrayList<String> urls = new ArrayList<String>();
		for (ImageModel image : list) {
			urls.add(image.url);
		}
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", urls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);

		// The current list type is forwarded as shown. The title always comes from page 0 of
		// MainActivity's pager adapter.
		intent.putExtra("ImagesType", ImageType);
		intent.putExtra("title", con.mAdapter.getPageTitle(0));

		startActivity(intent);
	}

	public void showFav() {
		ImageType = Constants.ListType.FAVORITES;
		list = (ArrayList) DatabaseManager.getFavImages(con);
		adapter.notifyDataSetChanged();
		Util.Log("Images: Fav");
	}
	
	/**
	 * Records the TOP100 type, so a later tap forwards it to the pager, and fills the grid from
	 * DatabaseManager.getTop100Images.
	 */
	public void showTop() {
		ImageType = Constants.ListType.TOP100;
		list = (ArrayList) DatabaseManager.getTop100Images(con);
		adapter.notifyDataSetChanged();
		Util.Log("Images: TOP100");
	}

	public void showNormal() {
		ImageType = Constants.ListType.NORMAL;
		list = (ArrayList) DatabaseManager.getImages(con);
		adapter.notifyDataSetChanged();
		Util.Log("Images: Normal");
	}

}
