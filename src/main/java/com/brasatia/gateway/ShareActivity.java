/*
 * Builds a list of share options, each pairing a title from a string array with a themed icon. Row
 * clicks are routed to ShareItemClickListener.
 */
package com.brasatia.gateway;

import android.app.ListActivity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends ListActivity {
	public static String countryCode = "countrycode";
	private TypedArray titles;
	TypedArray iconTypes;
	List<ShareItem> items;


	private void loadItems(){
		items=new ArrayList<ShareItem>();
		titles = this.getResources().obtainTypedArray(R.array.share_img_titles);

		// Reads the share, copy and fb icon attributes from the Theme_Day style. Title i takes the
		// icon of the i-th attribute, in that order.
		TypedArray icons=this.getTheme().obtainStyledAttributes(R.style.Theme_Day,new int[] {R.attr.shareIcon,R.attr.copyIcon,R.attr.fbIcon});
		

		for(int i=0;i<titles.length();i++){
			
			Drawable icon = this.getResources().getDrawable(R.drawable.ic_action_facebook_day);  
			
			// If this lookup fails, the default drawable loaded above stays in place.
			try{    
				int resId = icons.getResourceId(i, R.attr.shareIcon);
				icon = this.getResources().getDrawable(resId);  
			}catch (Exception e) {
				e.printStackTrace();
			}

			items.add(new ShareItem(this,titles.getString(i),icon));  

		}
		titles.recycle();
		iconTypes = icons;

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {




		super.onCreate(savedInstanceState);


		loadItems();

		setListAdapter(new ShareListAdapter(this, this, items));
		// selecting single ListView item
		ListView lv = getListView();

		// listening to single listitem click
		lv.setOnItemClickListener(new ShareItemClickListener(this));
	}

}
