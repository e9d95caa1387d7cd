package com.brasatia.gateway;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner listener whose select and clear callbacks both do nothing, so picking a type has no
 * immediate effect.
 */
class PostSpinnerListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    PostSpinnerListener(final PostActivity activity) {
        this.activity = activity;
    }
    
    final PostActivity activity;
    
}
