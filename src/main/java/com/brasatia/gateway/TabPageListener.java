package com.brasatia.gateway;

import android.support.v4.view.cs;
import android.support.v7.app.a;

/**
 * Keeps the action bar's selected tab in step with the pager as pages change.
 */
class TabPageListener extends cs {

    TabPageListener(final TabMainActivity activity, final a actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
    }

    final a actionBar;

    final TabMainActivity activity;

    @Override
    public void a(int position) {
        // When swiping between different sections, select the corresponding
        // tab.
        actionBar.b(position);
    }

}
