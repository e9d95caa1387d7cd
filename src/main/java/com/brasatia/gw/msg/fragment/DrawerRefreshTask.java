/*
 * Syncs the fragment's drawer toggle with the drawer's current open or closed state each time the
 * task runs.
 */
package com.brasatia.gw.msg.fragment;

/**
 * Runnable that updates the drawer toggle
 *
 */
class DrawerRefreshTask implements Runnable {
    final NavigationDrawerFragment2 fragment;

    DrawerRefreshTask(NavigationDrawerFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The toggle is read when the task runs, so it must already be assigned by then.
        fragment.drawerToggle.syncState();
    }
}
