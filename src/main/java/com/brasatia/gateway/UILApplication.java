/*
 * Sets up the shared image loader with its default configuration when the process starts, and
 * hands out analytics trackers, building each type's tracker on first request and reusing it
 * afterwards.
 */
package com.brasatia.gateway;

import java.util.HashMap;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class UILApplication extends Application {

	private final HashMap<TrackerType, Tracker> mTrackers = new HashMap<TrackerType, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * Synchronized so that concurrent first calls for one type create a single tracker; every type
	 * gets a tracker for the same analytics id string.
	 */
	public synchronized Tracker getTracker(TrackerType trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTrackers.put(trackerId, analytics.newTracker(getString(R.string.google_analytics_id)));
		}
		return mTrackers.get(trackerId);
	}
}
