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
	public void setupActionBar() {

		if (actionBar == null) {

			actionBar = (ActionBar) g();
		}
		if (actionBar != null) {
			actionBar.c(ActionBar.NAVIGATION_MODE_STANDARD);
			actionBar.b(true);
           
			actionBar.a(R.drawable.nov);
		
			actionBar.a(title);
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outs) {
		super.onSaveInstanceState(outs);
	}

	 @Override
	   public void onBackPressed() {

		  
		  // Check if there are fragments in stack
		  if (f().d() <= 1) {
		      finish();
		  } else {

		      f().c();              

		  }
		 

	    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_message);
		
		Bundle b = getIntent().getExtras();

		String mid = b.getString("img_id");
		int type = b.getInt("img_type");

		g().a(R.drawable.action_bar_logo);
		
		setupActionBar();
		switch (type) {
		case 1: {
			 
			int val = b.getInt("pos");
			String cat_id = b.getString("cat_id");

			// FRAGMENT SETUP
			f().a().b(R.id.container, new PagerFragment(cat_id, val, type,mid), "img_pager").a("").b();
		
		}
			break;
		case 2: 
		case 5: 
		case 6: 
		case 8: {

			int val = b.getInt("pos");
			
			f().a().b(R.id.container, new PagerFragment("0", val, type,mid), "img_pager").a("").b();
			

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
