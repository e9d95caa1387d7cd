/*
 * Saves and reads a font size in the app's default shared preferences under one key, and writes
 * verbose log lines under the app's tag.
 */
package com.brasatia.gw.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class Util {
	public static  int MODE= 0; 

	public static int getCustomFontSize(Context context){
		SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(context);
		// Returns 26 when no size has been saved yet.
		return pref.getInt("custom_font_size", 26);
    }
    public static void setCustomFontSize(Context context, int size){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("custom_font_size", size);
        // commit writes the value synchronously before returning.
        editor.commit();
    }

    public static void Log(String text){
        Log.v(Constants.Config.TAG,text);
    }
}
