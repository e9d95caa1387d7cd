package com.brasatia.gateway;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.brasatia.gw.util.ThemeHelper;

/**
 * The settings screen: shows the preferences in R.xml.pref_general, which the rest of the app reads
 * through AppUtils.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		addPreferencesFromResource(R.xml.pref_general);
	}
}
