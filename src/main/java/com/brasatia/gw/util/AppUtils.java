/*
 * Static helpers shared across the app: default SharedPreferences reads and writes, logging under
 * one tag, a network check, today's date as a key string, a toast, and a text report of app and
 * device details. Many preference helpers come in two forms, one taking a Context and one using
 * the static appContext. appContext has to be set before the Context-free forms or showToast are
 * called; isNetworkAvailable returns false while it is null. Every write calls commit, so it
 * finishes before the method returns.
 */
package com.brasatia.gw.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.brasatia.gateway.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {
	
	public static int pendingCount = 0;
	
	/**
	 * Read by every helper that takes no Context, and through them by LinkPrefs and ThemeHelper.
	 */
	public static Context appContext = null;
	
	public static long getLongPref(String key, long defValue) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
		return sharedPref.getLong(key, defValue);
	}
	
	
	// Collects app, device and data version details
	public static String buildDeviceInfo(Context context) {
		// Appends one line per field. If any step throws, the exception is printed and an empty
		// string is returned, not a partial report. The message and image versions come from the
		// m_version and i_version preferences, with the integer resources of the same names as
		// defaults.
		StringBuilder builder = new StringBuilder();
		String info = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String version = packageInfo.versionName;
			String packageName = packageInfo.packageName;
			builder.append("App: " + packageName).append("\n");
			builder.append("App Version: " + version).append("\n");
			builder.append("Device: " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL).append("\n");
			builder.append("OS: " + android.os.Build.VERSION.RELEASE + " " + android.os.Build.VERSION.SDK).append("\n");
			builder.append("Play Ver: "  + Integer.toString(6111000)).append("\n");
			builder.append(  "Msg Ver: " + Integer.toString(AppUtils.getIntPref(context, "m_version", context.getResources().getInteger(R.integer.m_version)))).append("\n");
			builder.append( "Img Ver: " + Integer.toString(AppUtils.getIntPref(context, "i_version", context.getResources().getInteger(R.integer.i_version)))).append("\n");
			
			info =builder.toString();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return info;
	}
	
	
	
    public static String getStringPref(Context context, String key, String defValue) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString(key, defValue);
	}
    
    
    public static String getStringPref(String key, String defValue) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
		return sharedPref.getString(key, defValue);
	}
    
    public static void putIntPref(Context context, String key, int value) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static void putLongPref(Context context, String key, long value) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public static void logDebug(String message) {
		Log.v("WhatsLoveArabic", message); 	
	}
	
	public static void logDebugWithValue(String message, int value) {
		Log.v("WhatsLoveArabic", message + " " + Integer.toString(value)); 
		
	}
	
	/**
	 * True only when an active network exists and reports itself both available and connected. A
	 * null appContext or any exception gives false.
	 */
	public static boolean isNetworkAvailable() {
		try {
			
	        if(appContext == null) {
	        	return false;
	        }
	        ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	        if (connectivity.getActiveNetworkInfo() != null
	                && connectivity.getActiveNetworkInfo().isAvailable()
	                && connectivity.getActiveNetworkInfo().isConnected()) {
	            
	        	return true;
	        } 
	      
		} catch(Exception e) {
			return false;
		}
        return false;

	}
	
	public static boolean getBoolPref(Context context, String key, boolean bDefValue) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean(key, bDefValue);
	}
	
	public static boolean getBoolPref(String key, boolean bDefValue) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
		return sharedPref.getBoolean(key, bDefValue);
	}
	
	public static int getIntPref(Context context, String key, int defValue) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getInt(key, defValue);
	}
	
	public static int getIntPref(String key, int defValue) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
		return sharedPref.getInt(key, defValue);
	}
	
	/**
	 * Whole days since the last_update_time preference, by integer division of the elapsed
	 * milliseconds; 30 hours gives 1. With no stored time the default is now minus one day, so the
	 * result is 1. Hours and minutes are only logged. The read goes through appContext.
	 */
	public static long getDaysSinceLastUpdate(Context context) {
    	Calendar cal = Calendar.getInstance();
    	cal.add(Calendar.DATE, -1);
    	long lastCheckTime = AppUtils.getLongPref("last_update_time", cal.getTimeInMillis());
    	long longLastUpdate = Calendar.getInstance().getTimeInMillis() - lastCheckTime;
    	long days = longLastUpdate / (1000 * 60 * 60 * 24);
    	long hours = longLastUpdate / (1000 * 60 * 60);
    	long minutes = longLastUpdate / 1000/ 60;
    	logDebug("Last update before: " + Long.toString(days));
    	logDebug("Last update before hh: " + Long.toString(hours));
    	logDebug("Last update before mm: " + Long.toString(minutes));
    	// 1440 is the number of minutes in a day, so this logs the minutes left until a full day
    	// has passed.
    	logDebug("Last update before mm remain: " + Long.toString(1440-minutes));
    	
    	return days;
	}
	
	
	/**
	 * Formats the current time in the default time zone as yyyy_MM_dd with Locale.US digits, so
	 * keys built from it change at local midnight.
	 */
	public static String getTodayDate() {
		String pattern = "yyyy_MM_dd";
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		return format.format(new Date() );
	}
	

	/**
	 * Returns the empty string when the key is absent.
	 */
	public static String getStringPref(final String key) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
		return sharedPref.getString(key, "");
	}
	
	public static void putStringPref(Context context, String key, String value) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static void putBoolPref(Context context, String key, boolean value) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static void putStringPref(final String key, final String value) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static void putBoolPref(final String key, boolean value){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor;
		editor=sharedPref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static void putIntPref(final String key, int value) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor;
		
		editor=sharedPref.edit();
		
		editor.putInt(key, value);
		editor.commit();
	}
	

	/**
	 * Shows a short pop-up toast in the given style and needs appContext to be set.
	 */
	public static void showToast(String message, int style) {
		
		SuperToast toast = SuperToast.create(appContext, message,
		                  SuperToast.Duration.SHORT, Style.getStyle(style, SuperToast.Animations.POPUP));
		toast.show();
		
	}
	
	
}
