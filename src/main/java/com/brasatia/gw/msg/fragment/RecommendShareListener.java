/*
 * Starts the intent handed over by the plus-one button from the info fragment, so the result comes
 * back to that fragment.
 */
package com.brasatia.gw.msg.fragment;

import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;
import com.brasatia.gw.util.AppUtils;

/**
 * Callback for the recommend button. Starts the given intent for result.
 *
 */

class RecommendShareListener implements PlusOneButton.OnPlusOneClickListener {
    final InfoFragment fragment;

    RecommendShareListener(InfoFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onPlusOneClick(Intent intent) {
        try {
            AppUtils.logDebug("Recommend");
            // Request code 10 identifies this result when it returns to the fragment's
            // onActivityResult.
            fragment.startActivityForResult(intent, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
