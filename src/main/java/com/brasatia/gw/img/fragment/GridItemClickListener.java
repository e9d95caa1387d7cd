/*
 * Opens the image pager activity for a tapped grid item, passing its id, position, image type and
 * category id as extras. First it counts taps in the show_list_ad preference and has the activity
 * load an interstitial on every fourth tap.
 */
package com.brasatia.gw.img.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brasatia.gateway.ImagesActivity;
import com.brasatia.gw.model.ImageItem;
import com.brasatia.gw.util.AppUtils;

class GridItemClickListener implements AdapterView.OnItemClickListener  
{
	final GridFragment fragment;

	GridItemClickListener(GridFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent i;

		AppUtils.logDebug("Grid " + ((ImageItem) fragment.images.get(position)).id);
		try {
			// Trace from 0: taps one to three store 1, 2 and 3; the fourth sees 3, loads the
			// interstitial and stores 0. A failure here is only logged and the item still opens.
			int tapCount = AppUtils.getIntPref("show_list_ad", 0);
			if (tapCount < 3) {
				tapCount++;
			} else {
				fragment.activity.loadBackInterstitial();
				tapCount = 0;
			}
			AppUtils.putIntPref("show_list_ad", tapCount);
		} catch (Exception e) {
			e.printStackTrace();
		}

		i = new Intent(fragment.getActivity(), ImagesActivity.class);
		i.putExtra("img_id", ((ImageItem) fragment.images.get(position)).id);
		i.putExtra("pos", position);
		i.putExtra("img_type", fragment.imageType);
		i.putExtra("cat_id", fragment.categoryId);
		fragment.startActivity(i);
	}
}
