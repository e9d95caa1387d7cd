/*
 * Handles the +1 button in the exit dialog. It logs the click and starts the supplied intent from
 * the ExitFragment with request code 10, so the result goes back to that fragment; failures are
 * printed.
 */
package com.brasatia.gw.msg.fragment;

import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;
import com.brasatia.gw.util.AppUtils;

class RecommendListener implements PlusOneButton.OnPlusOneClickListener {
	final ExitFragment fragment;

	RecommendListener(ExitFragment fragment) { this.fragment = fragment; }

    @Override
    public void onPlusOneClick(Intent intent) {
	    try {
	    	AppUtils.logDebug("Recommend");
	        fragment.startActivityForResult(intent, 10);
	    }
	    catch(Exception ex) {
	    	ex.printStackTrace();
	    }
	}


}
