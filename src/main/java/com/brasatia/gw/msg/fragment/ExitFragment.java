/*
 * Dialog shown on exit that offers confirm, cancel, rate, recommend and two sharing actions.
 * onCreateView wires each button to a listener that receives this fragment and slides three image
 * buttons in from the bottom. onResume then initializes the +1 button with this app's store
 * listing address, and onActivityCreated keeps the host, cast to ExitOptionListener, in listener.
 */
package com.brasatia.gw.msg.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.plus.PlusOneButton;
import com.brasatia.gateway.R;
import com.brasatia.gw.util.AppUtils;

/**
 * The Class ExitFragment.
 */
public class ExitFragment extends DialogFragment {

	private PlusOneButton plusOneButton;
	ExitOptionListener listener;
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */

	public void onResume() {

		super.onResume();

		// Runs on every resume and depends on onCreateView having set plusOneButton. A failure is
		// printed and the button stays uninitialized.
		try {
			String packageName = "";
			Activity activity = getActivity();
			packageName = activity.getPackageName();

			plusOneButton.initialize("https://play.google.com/store/apps/details?id="
					+ packageName, new RecommendListener(this));

			AppUtils.logDebug("Plus Init");

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_exit,
				container);

		plusOneButton = (PlusOneButton) rootView.findViewById(R.id.plus_one_button);


		Button confirmButton = (Button) rootView.findViewById(R.id.button1);
		Button cancelButton = (Button) rootView.findViewById(R.id.button3);
		ImageButton rateButton = (ImageButton) rootView
				.findViewById(R.id.imageButton1);

		// button
		confirmButton.setOnClickListener(new ExitConfirmListener(this));
		cancelButton.setOnClickListener(new ExitCancelListener(this));

		rateButton.setOnClickListener(new ExitRateListener(this));

		// View instances
		ImageButton facebookButton = (ImageButton) rootView.findViewById(R.id.btn_face);
		ImageButton shareButton = (ImageButton) rootView.findViewById(R.id.btn_share);
		// Each button loads its own Animation instance rather than sharing one.
		Animation anim1 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.move_in_from_bottom);
		rateButton.setAnimation(anim1);
		Animation anim2 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.move_in_from_bottom);
		facebookButton.setAnimation(anim2);
		Animation anim3 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.move_in_from_bottom);
		shareButton.setAnimation(anim3);
		// set listeners
		facebookButton.setOnClickListener(new ExitFacebookListener(this));
		shareButton.setOnClickListener(new ExitShareListener(this));

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Stores the application context in a static field of AppUtils, which the later AppUtils
		// calls in this class run after.
		AppUtils.appContext = getActivity().getApplicationContext();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			// A host that does not implement ExitOptionListener throws here; the exception is
			// printed and listener stays null.
			listener = (ExitOptionListener) getActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
