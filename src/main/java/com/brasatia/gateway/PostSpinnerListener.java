/*
 * Listens for message type spinner selections but does nothing with them; PostSendListener reads
 * the current selection from the spinner when send is clicked.
 */
package com.brasatia.gateway;

import android.view.View;
import android.widget.AdapterView;

class PostSpinnerListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    PostSpinnerListener(final PostActivity activity) {
        this.activity = activity;
    }
    
    final PostActivity activity;
    
}
