/*
 * Shows a banner ad inside a fragment whose layout depends on the hosting activity. onCreateView
 * inflates the layout, builds and loads the ad request, resets the "ad_tries" preference and
 * attaches an AdListener. The lifecycle methods then forward resume, pause and destroy to the
 * AdView, and skip this while no view has been created.
 */
package com.brasatia.gw.msg.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.brasatia.gateway.R;
import com.brasatia.gw.util.AppUtils;

public class AdFragment extends Fragment {
	AdView adView;
	@Override
	public void onResume() {
		super.onResume();
		if (adView!=null)
		  adView.resume();

	}
	@Override
	public void onPause() {
		if (adView!=null)
			adView.pause();
		super.onPause();
	}
	@Override
	public void onDestroy() {
		if (adView!=null)
			adView.destroy();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// fragment_ad2 is the fallback. It stays when the host class name lacks "TabMainActivity"
		// or when the check throws, for example when no activity is attached.
		int layoutID;
		layoutID=R.layout.fragment_ad2;
		try {
		if (getActivity().getClass().getName().contains("TabMainActivity") ) {
			layoutID=R.layout.fragment_ad;
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		View rootView = inflater.inflate(layoutID , container, false);

		adView = (AdView) rootView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("DFEB4413C20892F39D50DED2FD074A2A")
				.addTestDevice("AC3BFA4AFFDB1ADE87C4BE28B4233A50")
				.addTestDevice("68F094436005FA2888297D656CB3125E")
				.addTestDevice("AD1264A9C80ECA8D5E2831A4E5AACC36")
				.addTestDevice("F94622236669086E1735D27CEE7DA230")
				.addTestDevice("6F20C9AC0ECD591969501BEE4DBFC762")
				.addTestDevice("6C57FD721FFFD52604A5BCAB3A2DC0A0")

				.build();
		adView.loadAd(adRequest);
		// Reset on every view creation, before the listener that receives this fragment and its
		// root view is set.
		AppUtils.putIntPref("ad_tries", 0);
		adView.setAdListener(new AdListener(this, rootView));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
