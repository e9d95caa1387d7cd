/*
 * Keeps PagerFragment in step with the visible page: on each selection it stores that item's id
 * and the page number, then refreshes the counter and seen state.
 */
package com.brasatia.gw.img.fragment;

import android.support.v4.view.ViewPager;

import com.brasatia.gw.model.ImageItem;
import com.brasatia.gw.util.AppUtils;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener 
{    
	final PagerFragment fragment;

	PageChangeListener(PagerFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int pos) {

		try {

			ImageItem it = fragment.adapter.items.get(pos);
			fragment.imageId = it.id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A separate try, so a failed item lookup still updates lastPage and the indicator.
		try {
			fragment.lastPage = pos;
			fragment.updatePageIndicator(fragment.lastPage);

			AppUtils.logDebugWithValue("PAGER MOVE", pos);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
