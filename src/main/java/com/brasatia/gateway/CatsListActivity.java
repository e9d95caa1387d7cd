/*
 * Lists categories and toggles each one's shown state on tap. A click flips the category's visible
 * flag, stores 0 or 1 through MessageStore.setCategoryShown, swaps the row's tick icon and
 * refreshes the adapter.
 */
package com.brasatia.gateway;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.brasatia.gw.adapter.TickListAdapter;
import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.model.ImageSettings;
import com.brasatia.gw.util.AppUtils;
import com.brasatia.gw.util.ThemeHelper;

import java.util.List;

public class CatsListActivity extends ListActivity {
TickListAdapter adapter;
List<ImageSettings> items = null;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	  ThemeHelper.applyTheme(this);
	
	items = MessageStore.getAllCategories(this);
	
	
	adapter = new TickListAdapter(this);
	adapter.setItems(items);
	setListAdapter(adapter);
	
}
/**
 * position indexes items directly, so the adapter must present items in the same order. For
 * example, a visible row stores 0, gets the cats icon and ends with visible set to false. A hidden
 * row stores 1 and gets the fav icon.
 */
@Override
protected void onListItemClick(ListView l, View v, int position, long id) {
	try{
		
		Toast.makeText(this.getApplicationContext(), "hshhss", Toast.LENGTH_LONG).show();
		
		AppUtils.logDebug("click");
		
		ImageButton tickButton = (ImageButton)v.findViewById(R.id.imageButton1);
		
		
		if(items.get(position).visible){
			
		     MessageStore.setCategoryShown(items.get(position).value, this, 0);
		     tickButton.setImageResource(R.drawable.ic_action_cats_light);
		}else{
		    MessageStore.setCategoryShown(items.get(position).value, this, 1);
		   tickButton.setImageResource(R.drawable.ic_action_fav);	
		
		}
		
		items.get(position).visible = !items.get(position).visible;
		// Also written to the adapter's list, so the redraw below sees the new flag.
		adapter.items.get(position).visible = items.get(position).visible;
		adapter.notifyDataSetChanged();
		
	}catch (Exception e) {
		e.printStackTrace();
	}

}
}
