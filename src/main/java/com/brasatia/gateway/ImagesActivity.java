/*
 * Hosts a PagerFragment chosen by the "img_type" extra and manages its action bar and back
 * navigation. onCreate reads the extras, styles the bar, then adds one pager transaction to the
 * back stack. Back presses and the home button both go through onBackPressed, which finishes once
 * only that entry is left.
 */
package com.brasatia.gateway;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.brasatia.gw.util.ThemeHelper;
import com.brasatia.gw.img.fragment.PagerFragment;

public class ImagesActivity extends ActionBarActivity {
	private String title = "";

	private ActionBar actionBar;
	/**
	 * Caches the support action bar on first success. The icon set here replaces the logo that
	 * onCreate sets just before calling this method.
	 */
	public void setupActionBar() {

		if (actionBar == null) {

			actionBar = getSupportActionBar();
		}
		if (actionBar != null) {
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			actionBar.setDisplayShowTitleEnabled(true);
           
			actionBar.setIcon(R.drawable.nov);
		
			actionBar.setTitle(title);
		}
	}
	/** Called by PagerFragment as it starts building its pager: readies the action bar for it. */
	public void onPagerCreating() {
		setupActionBar();
	}

	/** Called by PagerFragment once its pager is built: the options menu is built again for it. */
	public void onPagerCreated() {
		supportInvalidateOptionsMenu();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	 /**
	  * The pager added in onCreate is itself one back-stack entry. With a count of 1, popping
	  * would leave an empty container, so the activity finishes instead. With 2 entries, one entry
	  * is popped.
	  */
	 @Override
	   public void onBackPressed() {

		  
		  // Check if there are fragments in stack
		  if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
		      finish();
		  } else {

		      getSupportFragmentManager().popBackStack();              

		  }
		 

	    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_message);
		
		Bundle extras = getIntent().getExtras();

		String imgId = extras.getString("img_id");
		int type = extras.getInt("img_type");

		getSupportActionBar().setIcon(R.drawable.action_bar_logo);
		
		setupActionBar();
		// Type 1 passes the "cat_id" extra, while types 2, 5, 6 and 8 pass "0" as the category.
		// Any other type adds no fragment.
		switch (type) {
		case 1: {
			 
			int pos = extras.getInt("pos");
			String cat_id = extras.getString("cat_id");

			// FRAGMENT SETUP
			getSupportFragmentManager().beginTransaction().replace(R.id.container, new PagerFragment(cat_id, pos, type,imgId), "img_pager").addToBackStack("").commit();
		
		}
			break;
		case 2: 
		case 5: 
		case 6: 
		case 8: {

			int pos = extras.getInt("pos");
			
			getSupportFragmentManager().beginTransaction().replace(R.id.container, new PagerFragment("0", pos, type,imgId), "img_pager").addToBackStack("").commit();
			

		}
		 
			break;

		}
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		
		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		} 
		else if(id==android.R.id.home)
		{
			onBackPressed();
			return true;
		}


		return super.onOptionsItemSelected(item);
	}


	

}
