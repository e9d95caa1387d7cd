/*
 * Records the show_tip flag as true and closes the tips screen; if saving the flag throws, the
 * trace is printed and the screen stays open.
 */
package com.brasatia.gateway;

import android.view.View;

import com.brasatia.gw.util.AppUtils;

class TipsCloseListener implements View.OnClickListener {
    
    TipsCloseListener (final TipsActivity activity) {
        this.activity = activity;
    }
    
    final TipsActivity activity;
    
    @Override
    public void onClick(View v) {
        try {
                AppUtils.putBoolPref("show_tip", true);
                activity.finish();
            
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
