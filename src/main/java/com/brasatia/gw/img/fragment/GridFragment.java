/*
 * A support-library fragment that shows a grid of images chosen by an image type code and, for
 * type 1, a category id. In onCreateView the list is fetched from ImageDao, directly for types 7
 * and 8 and through loadImages otherwise, then wrapped in a GalleryAdapter; the column count comes
 * from an orientation-specific preference. The type and category are saved in onSaveInstanceState
 * and restored in onCreate, which also forces type 6 while the "is_new" preference is true;
 * loading type 6 clears that flag. Each view creation sends an analytics screen view and an event.
 */
package com.brasatia.gw.img.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brasatia.gateway.R;
import com.brasatia.gateway.TabMainActivity;
import com.brasatia.gateway.TrackerType;
import com.brasatia.gateway.UILApplication;
import com.brasatia.gw.img.db.ImageDao;
import com.brasatia.gw.model.GalleryAdapter;
import com.brasatia.gw.util.AppUtils;
import com.brasatia.gw.util.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * Displays images in a grid view.
 */
public class GridFragment extends Fragment {

    String categoryId = "0";
    /**
     * Selects the query: 1 category images, 2 favorites, 6 new images, 7 and 8 handled in
     * onCreateView, and the RECENT and TOP10 constants in loadImages; a type matching no branch
     * leaves images unassigned.
     */
    int imageType = 1;

    private GridView gridView;

    /**
     * Set by the constructor, onAttach and onCreate; used as the context for ImageDao, preferences
     * and trackers.
     */
    TabMainActivity activity = null;
    private GalleryAdapter adapter;
    ArrayList images;

    /**
     * Registered as the grid's empty view, so it must be assigned before loadImages writes its
     * text.
     */
    private TextView emptyTextView;
    DisplayImageOptions displayOptions = null;

    public GridFragment() {
        super();
    }

    /**
     * These values can be replaced in onCreate by saved state or by the "is_new" preference.
     */
    public GridFragment(TabMainActivity activity, int imageType, String catId) {
        this.activity = activity;
        this.imageType = imageType;
        this.categoryId = catId;

        AppUtils.logDebug("New GridFrag");

        if (this.imageType == 8) {
        }
    }

    /**
     * Populates the images list for the specified imageType
     */
	private void loadImages(int type, String catId) 
	{	
		try
		{
			AppUtils.logDebug("Read Images");
			// With no activity nothing is queried and images keeps its previous value.
			if(activity != null)
			{
				// Writing the arguments back to the fields lets onSaveInstanceState persist what
				// was actually loaded.
				categoryId = catId;
				imageType = type;

				if (imageType == 1){
					images = (ArrayList) ImageDao.getCategoryImages(activity, categoryId);
					AppUtils.logDebugWithValue("Total Images", images.size());
					// Only the message is set here; the GridView itself shows emptyTextView when
					// the adapter has no items.
					if(images.isEmpty())
						emptyTextView.setText(getResources().getString(R.string.grid_empty_text));
				}
				else if (imageType == 2){
					images = (ArrayList) ImageDao.getFavorites(activity);
					if(images.isEmpty())
						emptyTextView.setText(getResources().getString(R.string.fav_empty_text));
				}
				else if (imageType == Constants.ImagesType.RECENT){
					images = (ArrayList) ImageDao.getRecentImages(activity);
					if(images.isEmpty())
						emptyTextView.setText(getResources().getString(R.string.recent_empty_text));
				}
				else if (imageType == 6){
					images = (ArrayList) ImageDao.getNewImagesByCategory(activity);
					if(images.isEmpty())
						emptyTextView.setText(getResources().getString(R.string.new_empty_text));
					// Clearing the flag stops onCreate from forcing type 6 again on the next
					// creation.
					AppUtils.putBoolPref("is_new", false);
				}
				else if (imageType == Constants.ImagesType.TOP10){
					images = (ArrayList) ImageDao.getTopImages(activity);
					if(images.isEmpty())
						emptyTextView.setText(getResources().getString(R.string.top_empty_text));
				}
			}
		}
		catch (Resources.NotFoundException e)
		{
			// Only a missing string resource is caught here; other exceptions propagate to the
			// catch in onCreateView.
			e.printStackTrace();
		}
	}

    /**
     * Send GA event
     */
    private void sendTrackerEvent(String category, String action, String label, String value){
        try {
            // The arguments are shifted: category becomes the screen name, action the event
            // category, label the event action and value the event label, so the call in
            // onCreateView sends screen "GridFragment", category "View", action "Photos" and the
            // type as label.
            Tracker t = ((UILApplication) activity.getApplicationContext())
                    .getTracker(TrackerType.GLOBAL_TRACKER);
            t.setScreenName(category);
            t.send(new HitBuilders.EventBuilder().setCategory(action).setAction(label)
                    .setLabel(value).build());
            // Resetting the screen name keeps it off later hits sent through the shared global
            // tracker.
            t.setScreenName(null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initScrollListener(){
        // Image loading keeps running during ordinary scrolling and pauses only during flings.
        final PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
        gridView.setOnScrollListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reapplies the column count each time the fragment resumes, so preference or
            // orientation changes take effect.
            updateColumns();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater
                .inflate(R.layout.fragment_grid, container, false);

        try {
            emptyTextView = (TextView) view.findViewById(R.id.emptyTextView);

            gridView = (GridView) view.findViewById(R.id.gridview);
            gridView.setEmptyView(emptyTextView);

            // Types 7 and 8 bypass loadImages, so no empty-view message is set for them.
            if(imageType == 7){
                images = (ArrayList) ImageDao.getVecImages(activity);
            } else if(imageType == 8){
                images = (ArrayList) ImageDao.getTodayImages(activity);
            } else {
                loadImages(imageType, categoryId);
            }

            // The inner try lets the click listener and analytics still be installed if adapter
            // setup fails.
            try {
                adapter = new GalleryAdapter(activity, images,
                        gridView);
                gridView.setAdapter(adapter);

                updateColumns();
                adapter.gridView = gridView; //pass the grid view to adapter
                initScrollListener();

            } catch (Exception e){
                e.printStackTrace();
            }

            gridView.setOnItemClickListener(new GridItemClickListener(this));

            activity.getSupportActionBar().setSubtitle(null);

            // The screen view goes to the app tracker, while sendTrackerEvent uses the global
            // tracker.
            Tracker t = ((UILApplication) activity
                    .getApplication())
                    .getTracker(TrackerType.APP_TRACKER);

            t.setScreenName("GridFragment");

            t.send(new HitBuilders.AppViewBuilder().build());

            sendTrackerEvent("GridFragment", "View", "Photos", Integer.toString(imageType));

        } catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Updates grid columns based on orientation.
     */
    protected void updateColumns() {
        try {
            int orientation = getResources().getConfiguration().orientation;
            // Portrait reads "show_columns".
            String columnsKey = "show_columns";
            // Landscape reads its own "show_columns2" preference.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                columnsKey = "show_columns2";

            String cols = AppUtils.getStringPref(activity,
                    columnsKey, "0");

            // "0" means no user choice and falls back to the R.integer.columns resource; for
            // example a portrait value of "3" gives three columns. A non-numeric value throws in
            // parseInt, is caught, and leaves the column count unchanged.
            if (cols.equals("0"))
                gridView.setNumColumns(getResources().getInteger(
                        R.integer.columns));
            else
                gridView.setNumColumns(Integer.parseInt(cols));
        } catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a TabMainActivity throws ClassCastException here, outside any try.
        this.activity = (TabMainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            activity = (TabMainActivity) getActivity();
        } catch (Exception e){
            e.printStackTrace();
        }

        AppUtils.logDebug("Grid onCreate");

        // Restored values override the constructor arguments, which are absent when the system
        // recreates the fragment through the no-argument constructor.
        if(savedInstanceState != null){
            imageType = savedInstanceState.getInt("IMAGE_TYPE");
            categoryId = savedInstanceState.getString("cat_id");
        }

        //switch to new images when the is_new flag is set
        try {
            // Checked after the restore, so a set "is_new" flag wins over the saved type.
            if(AppUtils.getBoolPref("is_new", false))
                imageType = 6;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item is reported as handled.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putInt("IMAGE_TYPE", imageType);
        outState.putString("cat_id", categoryId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
