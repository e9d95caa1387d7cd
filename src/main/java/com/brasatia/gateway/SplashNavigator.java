/*
 * Runs as a delayed step after the splash: if shouldNavigate is set it opens TabMainActivity in a
 * cleared task, and in every case it finishes the splash activity.
 */
package com.brasatia.gateway;

import android.content.Intent;

class SplashNavigator implements Runnable {
    
    SplashNavigator(final SplashActivity activity) {
        this.activity = activity;
    }

    final SplashActivity activity;
    
    @Override
    public void run() {
        if (activity.shouldNavigate) {
            Intent intent = new Intent(activity.getApplicationContext(), TabMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        activity.finish();

    }

}
