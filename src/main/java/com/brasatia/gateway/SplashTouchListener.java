/*
 * Handles touches on a splash view but always returns false, so the event is not consumed and
 * normal touch handling goes on.
 */
package com.brasatia.gateway;

import android.view.MotionEvent;
import android.view.View;

class SplashTouchListener implements View.OnTouchListener {
    
    SplashTouchListener(final SplashActivity activity) {
        this.activity = activity;
    }

    final SplashActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
