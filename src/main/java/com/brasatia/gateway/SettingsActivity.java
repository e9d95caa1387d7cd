package com.brasatia.gateway;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.brasatia.gw.util.ThemeHelper;

/**
 * The settings screen: shows the preferences in R.xml.pref_general, which the rest of the app reads
 * through AppUtils, above a button that closes it (SettingsCloseListener).
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which already builds the preference list's window.
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		findViewById(R.id.button1).setOnClickListener(new SettingsCloseListener(this));
		// Because setContentView replaced the default layout, activity_settings must hold a
		// ListView with the id android.R.id.list for these preferences to show.
		addPreferencesFromResource(R.xml.pref_general);
	}
}
