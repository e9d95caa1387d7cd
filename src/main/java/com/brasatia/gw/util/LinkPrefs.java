/*
 * Tracks a link offered for the current day. An int preference keyed link_ plus today's date reads
 * 0 when unset, 1 after saveLink and 2 after markLinkDone. Because the key contains the date, the
 * state starts over at 0 each local day.
 */
package com.brasatia.gw.util;

public class LinkPrefs {

	public static String getLinkMsgKey() {
		return "link_msg_"  + AppUtils.getTodayDate(); 
		
	}

	public static boolean isLinkPending() {
		int pending = AppUtils.getIntPref("link_" + AppUtils.getTodayDate(), 0);
		return pending == 1;
	}
	
	public static boolean isLinkDone() {
		int done = AppUtils.getIntPref("link_" + AppUtils.getTodayDate(), 0);
		return done == 2;	
	}
	
	public static void markLinkDone() {
		AppUtils.putIntPref("link_" + AppUtils.getTodayDate(), 2);	
	}

	public static String getLinkUrlKey() {
		return "link_url_"  + AppUtils.getTodayDate(); 
	}

	public static void saveLink(String url, String msg) {
		
		// The URL and message use fixed keys, not the dated ones returned by getLinkUrlKey and
		// getLinkMsgKey.
		AppUtils.putStringPref("link_url", url);
		AppUtils.putStringPref("link_msg", msg);
		AppUtils.putIntPref("link_" + AppUtils.getTodayDate(), 1);
		
	}

}
