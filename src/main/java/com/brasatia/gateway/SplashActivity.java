/*
 * Shows an animated logo, then either moves on or first fetches data. onCreate clears the launcher
 * badge and notifications 0 to 2. When the MessageStore database exists, it schedules
 * SplashNavigator after one second; otherwise it starts SplashLoadTask with a primary and an
 * alternate URL. initData fills the image store and preferences, and onCreateDialog builds the
 * progress dialog kept in progressDialog.
 */
package com.brasatia.gateway;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.github.johnpersano.supertoasts.util.Style;
import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.util.AppUtils;
import com.brasatia.gw.img.db.ImageDao;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class SplashActivity extends Activity {
	Context context = null;

	ProgressDialog progressDialog;

	/**
	 * Cleared when there is no network, before the retry is scheduled.
	 */
	boolean shouldNavigate = true;

	View.OnTouchListener touchListener = new SplashTouchListener(this);

	Handler handler = new Handler();
	Runnable delayedTask = new SplashNavigator(this);

	
	
	/**
	 * Runs its import steps in order, and an exception stops the remaining steps and is only
	 * printed. Stored favourite and seen ids are newline-separated, so "a\nb" marks both a and b.
	 */
	final void initData() {
		try {

			ImageDao.importCategories(context);
			ImageDao.importTodayImages(context);
			ImageDao.resetNewFlags(context);
			ImageDao.setTopImages(context.getString(R.string.top10), context);
			
			
			AppUtils.putIntPref("i_version", getResources().getInteger(R.integer.i_version));
			
					
			String savedIds = AppUtils.getStringPref("old_fav");
			String[] keys=savedIds.split("\n");
			
			for(String key : keys){
				ImageDao.setFavorite(key, context, 1);
			}
			
			 savedIds = AppUtils.getStringPref("old_seen");
			 keys=savedIds.split("\n");
			 
			for(String key : keys){
				ImageDao.markSeen(key, context);
			}
			
			// Has its own try block, so a failure here still lets the timestamp and flags below be
			// written.
			try{
				ImageDao.insertVec("SDSDS", "1", "72157648571916310", context);
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			AppUtils.putLongPref(context, "last_update_time", System.currentTimeMillis());
			AppUtils.putIntPref(context, "vec_version", 1);
			
			AppUtils.putBoolPref("is_new", true);
			AppUtils.putBoolPref("today_updated", true);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	
	/**
	 * Removing pending callbacks first keeps at most one navigation queued. If this is called
	 * twice, only the later delay takes effect.
	 */
	void scheduleNext(int time) {
		handler.removeCallbacks(delayedTask);
		handler.postDelayed(delayedTask, time);
	}

	private void startDownload() {
		if (AppUtils.isNetworkAvailable()) {
			String catURL="https://files.example/data/GW2.zip";
			String altURL="http://mirror.example/data/GW2.zip";
			
			SplashLoadTask task = new SplashLoadTask(this);
			task.execute(new String[] { catURL, altURL });
		} else {
			// With no network, shows a toast and schedules the navigator after 2500 ms instead of
			// downloading.
			shouldNavigate = false;
			AppUtils.showToast(getString(R.string.no_internet), Style.RED);
			scheduleNext(2500);
		}

	}

	/**
	 * Returns the first launcher activity whose package name matches this app's, ignoring case, or
	 * null when none matches.
	 */
	public String getLauncherActivity(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> resolveinfos = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : resolveinfos) {
			if (resolveInfo.activityInfo.applicationInfo.packageName
					.equalsIgnoreCase(context.getPackageName())) {
				return resolveInfo.activityInfo.name;
			}
		}
		return null;
	}

	/**
	 * Broadcasts the badge count for this app's launcher activity. Nothing is sent when no
	 * launcher activity is found, and any error is printed.
	 */
	public void setBadgeCount(Context context, int count) {
		try {
			String launcherClassName = getLauncherActivity(context);
			if (launcherClassName == null) {
				return;
			}
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count", count);
			intent.putExtra("badge_count_package_name", context.getPackageName());
			intent.putExtra("badge_count_class_name", launcherClassName);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_splash);
		View logoView = findViewById(R.id.imageView1);

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_long);

		logoView.setAnimation(animation);

		context = this;
		AppUtils.appContext = getApplicationContext();

		try {

			setBadgeCount(this, 0);

			NotificationManager mNotifyMgr = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotifyMgr.cancel(0);
			mNotifyMgr.cancel(1);
			mNotifyMgr.cancel(2);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (ImageDao.getCategories(context).size() > 0) {
			AppUtils.logDebug("HI");
		}
		// An existing database means no download, so the navigator runs after 1000 ms.
		if (MessageStore.databaseExists(this)) {

			scheduleNext(1000);

		} else {

				startDownload();

		}

		
		  // Logs a Base64 SHA digest of each signature of a fixed package. A missing package or
		  // algorithm is silently ignored.
		  try {
		    PackageInfo info = getPackageManager().getPackageInfo(
		            "com.appstore.msg", 
		            PackageManager.GET_SIGNATURES);
		    for (Signature signature : info.signatures) {
		        MessageDigest md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        AppUtils.logDebug( Base64.encodeToString(md.digest(), Base64.DEFAULT));
		    }
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
		 

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Only id 0 yields a dialog: a horizontal, non-cancelable progress dialog that is shown
		// here and kept in progressDialog. Any other id returns null.
		switch (id) {
		case 0: // If the ID is 0...
			// Create a new ProgressDialog to display a message.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.please_wait));
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);

			progressDialog.show();
			// Provide the ProgressDialog as the return value.
			dialog = progressDialog;
			break;
		default:
			// For any other ID, return null (nothing selected, nothing
			// created).
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}

}
