/*
 * Shows the stored categories in a list under a titled action bar. onCreate clears the
 * "data_change" preference, loads categories from MessageStore into a TickListAdapter and hands
 * item clicks to CatsItemClickListener. It calls setupActionBar last, so the title taken from the
 * first tab title is already set.
 */
package com.brasatia.gateway;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.brasatia.gw.adapter.TickListAdapter;
import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.model.ImageSettings;
import com.brasatia.gw.util.AppUtils;
import com.brasatia.gw.util.ThemeHelper;

import java.util.List;

public class CatsActivity extends ActionBarActivity {
	private ListView listView;
	TickListAdapter adapter;
	Context activity;
	private String title = "";
	private ActionBar actionBar;
	/**
	 * Fetches the support action bar once and caches it. If the bar is absent, nothing is styled,
	 * and any exception is printed rather than thrown.
	 */
	public void setupActionBar() {
		try {
			if (actionBar == null) {

				actionBar = getSupportActionBar();
			}
			if (actionBar != null) {
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setIcon(R.drawable.action_bar_logo);
				actionBar.setTitle(title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_cats);
		final Context context = this;
		activity = this;
		AppUtils.putBoolPref("data_change", false);
		listView = (ListView) findViewById(R.id.cat_list);

		List<ImageSettings> items = MessageStore.getAllCategories(context);
		// Assigned before setupActionBar runs, because that method copies this field into the bar.
		title = getResources().getStringArray(R.array.tab_titles)[0];

		adapter = new TickListAdapter(context);
		adapter.setItems(items);

		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CatsItemClickListener(this));
		setupActionBar();
	}
	/**
	 * Returning false keeps any options menu from being shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return false;
	}

}
