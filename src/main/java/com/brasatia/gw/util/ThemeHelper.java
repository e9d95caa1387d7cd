/*
 * Picks the day or night theme from the themes preference. applyTheme parses it, sets the
 * Activity's theme and keeps the index. getThemeResource maps that kept index, so it returns Day
 * until applyTheme has run.
 */
package com.brasatia.gw.util;

import android.app.Activity;

import com.brasatia.gateway.R;

public class ThemeHelper {

	private static int themeIndex;
	
	public static int getThemeResource() {
		int theme = R.style.Theme_Day;
		switch(themeIndex) {
			case 1:
				theme = R.style.Theme_Night;
				break;
			default:
				theme = R.style.Theme_Day;
				break;
		}
		return theme; 	
	}

	public static void applyTheme(Activity activity) {
		// A value of 1 selects Night and any other integer selects Day. A non-numeric value makes
		// parseInt throw.
		themeIndex = Integer.parseInt(AppUtils.getStringPref("themes", "0"));
		switch(themeIndex) {
			case 1:
				activity.setTheme(R.style.Theme_Night);
				break;
			default:
				activity.setTheme(R.style.Theme_Day);
				break;
		}
		
	}
	
	
	
}
