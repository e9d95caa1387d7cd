package com.brasatia.gw.msg.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.brasatia.gateway.R;
import com.brasatia.gw.util.AppUtils;

public class AdFragment extends Fragment {
	AdView adView;
	@Override
	public void B() {
		super.B();
		// The adView is null until the view has been created, hence the checks in each lifecycle
		// hook.
		if (adView!=null)
		  adView.c();

	}
	@Override
	public void C() {
		if (adView!=null)
			adView.b();
		super.C();
	}
	@Override
	public void D() {
		if (adView!=null)
			adView.a();
		super.D();
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layoutID;
		layoutID=R.layout.fragment_ad2;
		try {
		// The host class name decides the layout, and any failure here keeps the fragment_ad2
		// default.
		if (m().getClass().getName().contains("TabMainActivity") ) {
			layoutID=R.layout.fragment_ad;
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		View rootView = inflater.inflate(layoutID , container, false);

		adView = (AdView) rootView.findViewById(R.id.adView);
		b_2 adRequest = new com.google.android.gms.ads.d().b(b_2.a)
				.b("DF0C2E4704A5E0B751569AEFFEBF8904")
				.b("AC10A9F95601A33A9AFA05AD48863517")
				.b("684F14950BD741BC7D9C81839D0077BB")
				.b("ADE53B28A59C18C51CE72E7B016F69BA")
				.b("F99ECBDC838A3D7C6DC2D9781E966686")
				.b("6FE51EE3E0843D6DB6EDAAE350A9C713")
				.b("6C9D1A6193DD224D38694E45F2AD20B0")

				.a();
		adView.a(adRequest);
		// The ad_tries preference restarts at zero each time a new request is sent.
		AppUtils.putIntPref("ad_tries", 0);
		// The listener receives the root view as well as this fragment.
		adView.setAdListener(new AdViewListener(this, rootView));
		return rootView;
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
	}

}
