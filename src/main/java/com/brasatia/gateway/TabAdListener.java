/*
 * Shows the interstitial as soon as an ad finishes loading; the failure, open, close and leave
 * callbacks do nothing.
 */
package com.brasatia.gateway;

class TabAdListener extends com.google.android.gms.ads.AdListener {
    
    TabAdListener (final TabMainActivity activity) {
        this.activity = activity;
    }
    
    final TabMainActivity activity;

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
        activity.showInterstitial(null);

    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

}
