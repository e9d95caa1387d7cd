/*
 * Closes the settings screen when the close view is clicked, without setting any result.
 */
package com.brasatia.gateway;

import android.view.View;

class SettingsCloseListener implements View.OnClickListener {
    
    SettingsCloseListener (final SettingsActivity activity) {
        this.activity = activity;
    }
    
    final SettingsActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
