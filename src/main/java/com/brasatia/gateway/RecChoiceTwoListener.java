/*
 * Closes the choice screen with result code 1002 and an empty Intent; the caller tells this choice
 * from the others by the code.
 */
package com.brasatia.gateway;

import android.content.Intent;
import android.view.View;

class RecChoiceTwoListener implements View.OnClickListener {
    
    RecChoiceTwoListener(final RecActivity activity) {
        this.activity = activity;
    }
    
    final RecActivity activity;

    @Override
    public void onClick(View v) {
        try {
            Intent i = new Intent();
            // The result has to be set before finish so it reaches the calling activity.
            activity.setResult(1002, i);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
