/*
 * Reacts to ad load results for an AdFragment. A successful load shows the ad view and resets the
 * "ad_tries" preference. A failed load hides the view and, while that stored count is below five,
 * increments it and asks the fragment's ad view to load a new request that lists the emulator and
 * several fixed test devices.
 */
package com.brasatia.gw.msg.fragment;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.brasatia.gw.util.AppUtils;

/** Listener for the AdMob ads. **/
class AdListener extends com.google.android.gms.ads.AdListener {

  /** Pointer to the ad's view object. **/
  private final View adView;
final AdFragment fragment;
  
  AdListener(AdFragment fragment,View adView) {
	  this.fragment = fragment;
    this.adView = adView;
  }
  @Override
  public void onAdLoaded() {
    // Resetting to zero gives the next run of failures its full set of retries.
    AppUtils.putIntPref("ad_tries", 0);

      try {
        adView.setVisibility(View.VISIBLE);
      }
      catch(Exception ex) {
          ex.printStackTrace();
      }
  }
  
  @Override
  public void onAdOpened() { }
  @Override
  public void onAdClosed() { }
  @Override
  public void onAdLeftApplication() { }
  
  @Override
  public void onAdFailedToLoad(int errorCode) {
    int count = AppUtils.getIntPref("ad_tries", 0);
        try {
          adView.setVisibility(View.GONE);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
          // With the count starting at 0, the first five failures each retry and store 1 through
          // 5. The sixth failure reads 5 and stops until a successful load resets the count.
          if (count < 5) {
        	  AppUtils.putIntPref("ad_tries", ++count);
	          AdRequest adRequest = new AdRequest.Builder()
	          .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)   // All emulators
	          .addTestDevice("DFEB4413C20892F39D50DED2FD074A2A")   
	          .addTestDevice("AC3BFA4AFFDB1ADE87C4BE28B4233A50")
	          .addTestDevice("68F094436005FA2888297D656CB3125E")
	          .addTestDevice("AD1264A9C80ECA8D5E2831A4E5AACC36")
	          .addTestDevice("F94622236669086E1735D27CEE7DA230")
	          .addTestDevice("6F20C9AC0ECD591969501BEE4DBFC762")
	          .addTestDevice("6C57FD721FFFD52604A5BCAB3A2DC0A0")
	          .build();
	
	          // The retry loads through the fragment's own adView field rather than the view held
	          // by this listener.
	          fragment.adView.loadAd(adRequest);
          }
          
          }
}
