package com.brasatia.gateway;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brasatia.gw.msg.fragment.MessageListFragment;

/**
 * Supplies the tab pages: positions 0 to 3 get message list fragments, any later position gets a
 * placeholder, and the page count and titles come from the tab_titles array.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
	MessageListFragment tabFragmentOne = new MessageListFragment(1, "2");
	MessageListFragment tabFragmentTwo = new MessageListFragment(2, "0");
	MessageListFragment tabFragmentThree = new MessageListFragment(3, "0");
	MessageListFragment tabFragmentFour = new MessageListFragment(4, "0");
	final TabMainActivity activity;

	public TabPagerAdapter(TabMainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		switch (position) {
		case 0:
			fragment = new MessageListFragment(1, "2");
			break;
		case 1:
			fragment = tabFragmentFour;
			break;
		case 2:
			fragment = new MessageListFragment(3, "0");
			break;
		case 3:
			fragment = new MessageListFragment(2, "0");
			break;

		// For a higher position the placeholder gets position + 1, so position 4 yields
		// PlaceholderFragment.newInstance(5).
		default:
			// The other sections of the app are dummy placeholders.
			fragment = PlaceholderFragment.newInstance(position + 1);

		}
		return fragment;
	}

	@Override
	public int getCount() {
		// The count follows the tab_titles array length, so adding a title adds a page, and any
		// position from 4 upward falls into the placeholder branch.
		return activity.getResources().getStringArray(R.array.tab_titles).length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.getResources().getStringArray(R.array.tab_titles)[position];
	}

	long baseId = 1;

	@Override
	public long getItemId(int position) {
		// give an ID different from position when position has been changed
		return baseId * 100 + position;
	}
}
