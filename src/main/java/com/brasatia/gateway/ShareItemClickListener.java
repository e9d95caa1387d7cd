/*
 * Returns the tapped share list position to the calling activity as an extra with RESULT_OK, then
 * closes the share screen.
 */
package com.brasatia.gateway;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    
    ShareItemClickListener(final ShareActivity activity) {
        this.activity = activity;
    }
    
    final ShareActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent();
        // The row position itself is the value sent back, so the caller must index its data in the
        // same order as the list.
        i.putExtra(ShareActivity.countryCode, position);
        activity.setResult(Activity.RESULT_OK, i);
        // iconTypes is recycled just before finish, and nothing after this point in the method
        // reads it.
        activity.iconTypes.recycle();
        activity.finish();
    }

}
