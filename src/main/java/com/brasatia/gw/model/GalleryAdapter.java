/*
 * Fills a GridView with square image cells. For each position, getView inflates a new cell and
 * picks a URL for the ImageItem there. It then sizes the cell from the grid width and column
 * count, and hands loading to the shared ImageLoader. The ImageLoadListener it passes shows and
 * hides that cell's progress bar. Items are read by position from the public list and cast to
 * ImageItem.
 */
package com.brasatia.gw.model;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasatia.gateway.R;

import java.util.List;

public class GalleryAdapter extends BaseAdapter  {


	Activity activity = null;
	public List items;
	DisplayImageOptions displayOptions;
	public GridView gridView;

	public GalleryAdapter(Activity activity, List items, GridView gridView) {
		
		this.activity = activity;
		this.items = items;
		this.gridView = gridView;

        // Loading, empty URI and failure all show ic_loading. RGB_565 uses two bytes per pixel
        // instead of four, and results are cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_loading)
			.showImageForEmptyUri(R.drawable.ic_loading)
			.showImageOnFail(R.drawable.ic_loading)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private int getNumColumns() 
	{
	  return gridView.getNumColumns();
	}
	
	/**
	 * Returns the column count, or -1 when it cannot be found. Before Honeycomb it divides the
	 * grid width by the first child's measured width, e.g. 720 / 240 = 3. With no children or a
	 * zero cell width it returns -1.
	 */
	public int computeColumnCount()
	{
	    int columns = -1;

	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	    {
	      columns = getNumColumns();
	    }
	    else
	    {
	      // Pre-honeycomb, we have to do this the hard way
	    	
	      if (gridView.getChildCount() > 0)
	      {
	        View view = gridView.getChildAt(0);

	        int cellWidth = view.getMeasuredWidth();

	        if (cellWidth > 0)
	        {
	          int actualWidth = gridView.getWidth();

	          columns = actualWidth / cellWidth;
	        }
	      }
	      if(columns <= 0)
	        columns = -1;
	    }

	    return columns;
	}


	@Override
	public View getView(int position, View view, ViewGroup viewgroup)
	{

		// A new cell is inflated on every call; the passed-in view is not reused.
		LayoutInflater inflater = activity.getLayoutInflater();
		View image_sec = inflater.inflate(R.layout.item_grid_image, viewgroup, false);

		ImageView image = (ImageView) image_sec.findViewById(R.id.image);
		FrameLayout image_panel = (FrameLayout)image_sec.findViewById(R.id.img_panel);
		final ProgressBar progressbar = (ProgressBar)image_sec.findViewById(R.id.loading);
		progressbar.getIndeterminateDrawable().setColorFilter(Color.argb(100, 17, 45, 73), PorterDuff.Mode.MULTIPLY);

		ImageItem item = ((ImageItem)items.get(position));
		
		String url = item.url;
		String cat_id = ((ImageItem)items.get(position)).categoryId;
		
		if(cat_id.equals("2")) {
			url = item.url;
		}
		// Only URLs containing staticflickr are rewritten, and those ending in _o.jpg are kept as
		// is. Any other such URL ends up with _m: x.jpg becomes x_z.jpg and then x_m.jpg, and
		// x_z.jpg becomes x_m.jpg.
		if(!url.contains("staticflickr")) {
			//Only flickr image urls are resized
			url = item.url;
		} else {
			if(url.endsWith("_o.jpg")) {
				url = item.url;
			} else {
				if(!url.endsWith("_z.jpg")) {
					url = url.replace(".jpg", "_z.jpg");
				}	
				//Use the _m size variant in the grid
				url = url.replace("_z.jpg", "_m.jpg");
			}
			
		}

		// Width is the grid width less 18 pixels, split across the columns, e.g. (738 - 18) / 3 =
		// 240. Height is set equal, so cells are square.
		int width = (gridView.getWidth() - 18 ) / computeColumnCount();
		
		int height = width;
		FrameLayout.LayoutParams  params_gridview = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		image_panel.setLayoutParams(new AbsListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, height ));
		image.setLayoutParams(params_gridview);

		
		// The listener gets this adapter so that it can reach the Activity for the fade animation.
		ImageLoader.getInstance().displayImage(url, image, displayOptions, new ImageLoadListener(this, progressbar));
		

		
		return image_sec;
		
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	
	@Override
	public Object getItem(int index) {
		return null;
	}
	
	@Override
	public long getItemId(int index) {
		return index;
	}
	

}
