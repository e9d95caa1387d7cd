/*
 * Closes the choice screen with result code 1001 and an empty Intent, so the caller tells this
 * choice apart from the others by the code alone.
 */
package com.brasatia.gateway;

import android.content.Intent;
import android.view.View;

class RecChoiceOneListener implements View.OnClickListener {
    
    RecChoiceOneListener (final RecActivity activity) {
        this.activity = activity;
    }
    
    final RecActivity activity;
    
    @Override
    public void onClick(View v) {
        try {
            Intent i = new Intent();
            // The result has to be set before finish so it reaches the calling activity.
            activity.setResult(1001, i);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        };
