package com.brasatia.gateway;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.content.Context;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.brasatia.gw.model.CategoryItem;
import com.brasatia.gw.model.ImageItem;
import com.github.johnpersano.supertoasts.SuperToast;

/**
 * Runs the app as it starts: the stand-in server up, the settings that point the code's remote
 * addresses at it, the launcher activity and the main looper with real time passing.
 */
public final class App {

	private App() {
	}

	/** Starts the data server stand-in and points the Flickr REST and form addresses at it. */
	public static void pointAtStandIn() throws Exception {
		StubServer.start();
		// Clears SuperToasts left from an earlier run, so toastOnScreen sees only the toasts this
		// launch shows.
		SuperToast.cancelAllSuperToasts();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("f_url", StubServer.BASE + "/services/rest/")
				.putString("form_url", StubServer.BASE + "/forms/d/local/formResponse").commit();
	}

	/** Starts SplashActivity through the launcher intent. */
	public static ActivityController<SplashActivity> launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
		// setup() takes the activity through create, start, resume and the first layout before
		// returning.
		return Robolectric.buildActivity(SplashActivity.class, intent).setup();
	}

	/** The first launch with the stand-in running, until the splash starts its next activity. */
	public static Intent firstLaunch() throws Exception {
		pointAtStandIn();
		SplashActivity splash = launch().get();
		// peek leaves the intent queued, so the getNextStartedActivity below can still return it.
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000);
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Lets the main looper run, with real time passing for background work, until the condition holds. */
	public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		// The condition is checked before any idling, so a condition already true returns at once.
		// waitUntil(() -> false, n) is used as a plain pause of about n ms.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// idleFor moves the looper clock 100 ms and runs due tasks; the real sleep gives
			// background threads time to finish.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		return true;
	}

	/** Saves what the activity shows as target/screens/NAME.png. */
	public static File screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// No real window lays out the decor view, so without this fixed 480x800 measure and layout
		// it has no size and draws nothing.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// Creates target/screens on the first screenshot.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The ids of messages (their label) or pictures, in order, space-separated. */
	public static String ids(List<?> items) {
		StringBuilder sb = new StringBuilder();
		for (Object item : items) {
			// A space goes only between ids, so an empty list gives "". Any item that is not a
			// CategoryItem is cast to ImageItem.
			sb.append(sb.length() == 0 ? "" : " ")
					.append(item instanceof CategoryItem ? ((CategoryItem) item).label : ((ImageItem) item).id);
		}
		return sb.toString();
	}

	/** Whether a SuperToast showing this text is on the screen now. */
	public static boolean toastOnScreen(String text) {
		Context ctx = RuntimeEnvironment.getApplication();
		// Every view the window manager holds is scanned; views without the SuperToast message
		// view are skipped.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(ctx.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			TextView shown = v.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
			if (shown != null && shown.getText().toString().equals(text)) {
				return true;
			}
		}
		return false;
	}
}
