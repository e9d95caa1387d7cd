package com.brasatia.gateway;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends Fragment {
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static PlaceholderFragment newInstance(int sectionNumber) {
        // The section number is passed in the arguments Bundle, so it survives when the system
        // recreates the fragment.
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        // Arguments must be set before the fragment is added to a manager.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty public constructor is required so the framework can re-instantiate the fragment.
     */
    public PlaceholderFragment() {
    }

    /**
     * Passing false for attachToRoot lets the fragment manager add the returned view to container;
     * passing true would add it twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The section number argument is never read. Every instance inflates the same layout.
        return inflater.inflate(R.layout.fragment_tab_main, container, false);
    }
}
