/*
 * Extends the drawer toggle so it reacts to the drawer opening and closing. The first opening
 * records in default shared preferences that the user has seen the drawer, and each open or close
 * makes the activity rebuild its options menu. Both callbacks let the base class run first and
 * then stop early once the fragment is no longer attached to an activity.
 */
package com.brasatia.gw.msg.fragment;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Toggle listener for drawer component
 *
 */

class DrawerToggleListener extends android.support.v4.app.ActionBarDrawerToggle {
    final NavigationDrawerFragment2 fragment;

    DrawerToggleListener(
            NavigationDrawerFragment2 fragment,
            Activity activity,
            DrawerLayout drawerLayout,
            int drawerImageRes,
            int openDrawerContentDescRes,
            int closeDrawerContentDescRes

    ) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        // Checked before any getActivity call, which returns null for a fragment that is not
        // attached.
        if (!fragment.isAdded()) {
            return;
        }
        // The in-memory flag keeps later openings from rewriting the preference; apply writes it
        // asynchronously without blocking the UI thread.
        if (!fragment.userLearnedDrawer) {
            fragment.userLearnedDrawer = true;
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
                    .edit()
                    .putBoolean("navigation_drawer_learned", true)
                    .apply();
        }
        // Invalidating makes the activity recreate its options menu for the new drawer state.
        fragment.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        fragment.getActionBar();
        if (!fragment.isAdded()) {
            return;
        } else {
            // Reached only while attached, so getActivity is not null here.
            fragment.getActivity().supportInvalidateOptionsMenu();
            return;
        }
    }
}
