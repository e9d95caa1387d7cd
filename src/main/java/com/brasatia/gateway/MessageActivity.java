/*
 * Hosts a MessagePagerFragment chosen by the "msg_type" extra and handles its action bar and back
 * navigation. setTitle stores a new title and reapplies the bar. Back presses and the home button
 * both end in onBackPressed, which finishes once only the pager's back-stack entry remains.
 */
package com.brasatia.gateway;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.brasatia.gw.util.ThemeHelper;
import com.brasatia.gw.msg.fragment.MessagePagerFragment;

public class MessageActivity extends ActionBarActivity {
	private String title = "";

	private ActionBar actionBar;
	
	/**
	 * Overloads, rather than overrides, Activity.setTitle(CharSequence), so only calls with a
	 * String argument reach it. A failure while restyling the bar is printed, and the new title
	 * stays stored for the next setupActionBar.
	 */
	public void setTitle(String text)
	{
		
		title = text;
		
		try{
		setupActionBar();
	}catch (Exception e) {
		e.printStackTrace();
	}
		
	}
	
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
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	 /**
	  * onCreate's pager transaction is one back-stack entry. At a count of 1 or less the activity
	  * finishes rather than emptying the container.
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

		String msgId = extras.getString("msg_id");
		int type = extras.getInt("msg_type");

		getSupportActionBar().setIcon(R.drawable.action_bar_logo);
		
		setupActionBar();
		// Types 1 and 6 pass the "cat_id" extra, and types 2, 3 and 4 pass "0". Other types add no
		// fragment. Every pager receives an empty string as its last argument.
		switch (type) {
		case 1: {
			 
			int pos = extras.getInt("pos");
			String cat_id = extras.getString("cat_id");

			// FRAGMENT SETUP
			getSupportFragmentManager().beginTransaction().replace(R.id.container, new MessagePagerFragment(cat_id, pos, type,msgId,""), "msg_pager").addToBackStack("").commit();
		
		}
			break;
		case 6:
		{
			 
			int pos = extras.getInt("pos");
			String cat_id = extras.getString("cat_id");

			// FRAGMENT SETUP
			getSupportFragmentManager().beginTransaction().replace(R.id.container, new MessagePagerFragment(cat_id, pos, type,msgId,""), "msg_pager").addToBackStack("").commit();
		
		}
		break;
		case 2:
		case 3:
		case 4:
		{

			int pos = extras.getInt("pos");
			
			getSupportFragmentManager().beginTransaction().replace(R.id.container, new MessagePagerFragment("0",pos,type,msgId,""), "msg_pager").addToBackStack("").commit();
			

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
