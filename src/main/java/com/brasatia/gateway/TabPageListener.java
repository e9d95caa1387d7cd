/*
 * Keeps the action bar's selected navigation tab in step with the page swiped to in the ViewPager;
 * page positions are passed through unchanged as tab indexes.
 */
package com.brasatia.gateway;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

class TabPageListener extends ViewPager.SimpleOnPageChangeListener {

    TabPageListener(final TabMainActivity activity, final ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
    }

    final ActionBar actionBar;

    final TabMainActivity activity;

    @Override
    public void onPageSelected(int position) {
        // When swiping between different sections, select the corresponding
        // tab.
        actionBar.setSelectedNavigationItem(position);
    }

}
