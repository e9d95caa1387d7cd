/*
 * Handles taps on the category list. It marks the row selected in the fragment, then opens
 * MessageActivity with the tapped category's value passed as both "msg_id" and "cat_id", and
 * "msg_type" set to 1.
 */
package com.brasatia.gw.msg.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brasatia.gateway.MessageActivity;
import com.brasatia.gw.model.ImageSettings;
import com.brasatia.gw.util.AppUtils;

class CatItemClickListener implements AdapterView.OnItemClickListener {
final CatListFragment fragment;

  CatItemClickListener(CatListFragment fragment) {
	  this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int
		  position, long id) {
    fragment.selectItem(position);
			    	
    // The cast requires every entry in fragment.categories to be an ImageSettings; any other type
    // throws ClassCastException before the activity starts.
    AppUtils.logDebug("Cats Item " + ((ImageSettings) fragment.categories.get(position)).value);
    // Start the message activity for the selected category.
    Intent intent = new Intent(fragment.getActivity(), MessageActivity.class);
    intent.putExtra("msg_id", ((ImageSettings) fragment.categories.get(position)).value);
    intent.putExtra("msg_type", 1);
    intent.putExtra("cat_id", ((ImageSettings) fragment.categories.get(position)).value);
    fragment.startActivity(intent);

  }

  }
