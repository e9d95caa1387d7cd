/*
 * Handles the pick button: saves the current image through saveShareImage, returns its path as the
 * path extra with RESULT_OK and finishes the activity. If saving throws, no result is set and the
 * activity stays open.
 */
package com.brasatia.gw.img.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PickClickListener implements View.OnClickListener 
{
	final PagerFragment fragment;

	PickClickListener(PagerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		try {
			String path = fragment.saveShareImage();

			Intent returnIntent = new Intent();
			returnIntent.putExtra("path", path);
			fragment.activity.setResult(Activity.RESULT_OK, returnIntent);
			fragment.activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
