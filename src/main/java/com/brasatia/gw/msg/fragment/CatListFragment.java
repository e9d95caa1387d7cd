/*
 * Shows the visible message categories in a single-choice list and keeps track of which row is
 * checked. onCreate reads the drawer preference and restores the saved position. onCreateView
 * builds the list from MessageStore and re-checks that position, and onSaveInstanceState writes it
 * back under the same key. selectItem lets callers move the check at any time.
 */
package com.brasatia.gw.msg.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brasatia.gateway.R;
import com.brasatia.gateway.TabMainActivity;
import com.brasatia.gw.adapter.CategoryAdapter;
import com.brasatia.gw.db.MessageStore;

import java.util.List;

public class CatListFragment extends Fragment {

	private ListView listView;
	private int selectedPosition = 0;
	private boolean hasSavedState;
	private boolean drawerLearned;
	private FragmentMarker categoryList;
	List categories = null;

	/**
	 * Stores the position first so it is kept even when listView is still null. onCreateView then
	 * reapplies it once the list exists.
	 */
	void selectItem(int position) {
		selectedPosition = position;
		if (listView != null) {
			listView.setItemChecked(position, true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		RelativeLayout rootView = (RelativeLayout) inflater.inflate(
				R.layout.fragment_cat_list, container, false);
		listView = (ListView) rootView.findViewById(R.id.cat_list);

		// The host must be a TabMainActivity, because the first tab title is handed to its
		// handleUrl before the list is filled. Any other host makes the cast throw.
		String[] titles = getResources().getStringArray(
				R.array.tab_titles);

		((TabMainActivity) getActivity())
				.handleUrl(titles[0]);

		listView.setOnItemClickListener(new CatItemClickListener(this));

		// Stored in the package-visible field rather than a local, so code holding this fragment
		// sees the same list the adapter shows.
		categories = MessageStore.getShownCategories(getActivity());

		CategoryAdapter adapter = new CategoryAdapter(getActivity(), categories);

		listView.setAdapter(adapter);
		// Checks the row at selectedPosition, which is 0 on a fresh start or the restored value
		// after recreation.
		listView.setItemChecked(selectedPosition, true);

		return rootView;
	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Defaults to false when the key has never been written.
		drawerLearned = sp.getBoolean("navigation_drawer_learned",
				false);

		if (savedInstanceState != null) {
			// Saved under the same key that onSaveInstanceState writes, so the checked row survives
			// recreation.
			selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
			hasSavedState = true;
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropped on detach so the fragment holds no marker once its activity is gone.
		categoryList = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The key must match the one read back in onCreate(Bundle).
		outState.putInt("selected_navigation_drawer_position", selectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfiguration) {
		super.onConfigurationChanged(newConfiguration);
	}

}
