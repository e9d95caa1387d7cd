package com.brasatia.gw.msg.fragment;

/**
 * Callbacks interface that all activities using this fragment must implement.
 */
public interface NavigationCallbacks {
}
