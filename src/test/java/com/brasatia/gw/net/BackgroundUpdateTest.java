/*
 * Starts the background update with CONNECTIVITY_ACTION broadcasts sent to the application and
 * checks what it leaves behind: the version numbers in preferences, the rows in both databases,
 * the notifications and the container values it saves. connectivityChange builds a Wi-Fi
 * NetworkInfo in the given state, broadcasts it and runs the main looper so that the receiver gets
 * it. Expected texts come from the same container JSON that StubServer serves. The tests cover a
 * picture batch first with the day's message notified once, a message batch when no picture set is
 * newer, batches that bring nothing, and broadcasts that must be ignored.
 */
package com.brasatia.gw.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brasatia.gateway.App;
import com.brasatia.gateway.R;
import com.brasatia.gateway.SplashActivity;
import com.brasatia.gateway.StubServer;
import com.brasatia.gw.util.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The background update as a CONNECTIVITY_CHANGE broadcast starts it, after the first launch:
 * NetworkManager (registered by the manifest) loads the container, UpdateChecker stores the next
 * batch and posts its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundUpdateTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void connectivityChange(NetworkInfo.State state) {
		// The detailed state follows the given state; the other arguments are type Wi-Fi, subtype
		// 0, available.
		NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
				? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, state);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
		// Idling the looper delivers the broadcast; later work may finish off the main thread,
		// hence the waits in the tests.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Notification posted(int id) {
		// This gives null while nothing has been posted under the id, which the waits poll on.
		return shadowOf(notifications()).getNotification(id);
	}

	/** The first launch's data, with the last update two days back and the container's values. */
	private JSONObject firstLaunchDaysAgo() throws Exception {
		App.firstLaunch();
		// 2 * 24 * 3600 * 1000 = 172,800,000 ms, so the last update is two days old.
		AppUtils.putLongPref(app, "last_update_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
		return container();
	}

	private JSONObject container() throws Exception {
		return new JSONObject(StubServer.get("/tagmanager/container?id=" + app.getString(R.string.google_tags_id)));
	}

	private long count(String path, String sql) {
		// The database is opened read-only and closed in finally even when the query throws.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.longForQuery(db, sql, null);
		} finally {
			db.close();
		}
	}

	private void assertNotification(Notification n, String title, String text) {
		assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// getSavedIntent gives the intent inside the notification's PendingIntent, which must open
		// SplashActivity.
		Intent target = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), target.getComponent().getClassName());
	}

	@Test
	public void connectingStoresNextPictureSetFirstAndNotifiesMessageOfTheDayOnce() throws Exception {
		JSONObject c = firstLaunchDaysAgo();
		connectivityChange(NetworkInfo.State.CONNECTED);
		assertTrue(App.waitUntil(() -> posted(0) != null && posted(1) != null, 30000));

		assertEquals(2, AppUtils.getIntPref(app, "i_version", 0));
		// The picture database is found through getDatabasePath, while the message database lies
		// under the files directory.
		assertEquals(3, count(app.getDatabasePath(app.getString(R.string.img_db)).getPath(),
				"select count(*) from IMAGES where IS_NEW='1' and CAT_ID='4' and ID in ('4101','4102','4103')"));
		// m_version staying at 1 shows that only the picture batch was fetched.
		assertEquals(1, AppUtils.getIntPref(app, "m_version", 0)); // pictures came first, so no message batch
		assertNotification(posted(0), app.getString(R.string.app_name), c.getString("update_img_text"));
		String today = AppUtils.getTodayDate();
		assertNotification(posted(1), c.getString("t_" + today), c.getString("m_" + today));
		assertNotification(posted(2), app.getString(R.string.app_name), c.getString("link_msg_" + today));
		assertEquals(c.getString("m_" + today), AppUtils.getStringPref(app, "msg_text_" + today, null));
		assertEquals(c.getString("upload_email"), AppUtils.getStringPref(app, "upload_email", null));

		// The next connection, less than a day later, saves the values anew but fetches no batch and
		// notifies neither the day's message nor the promo again.
		notifications().cancelAll();
		// Removing the saved message lets its return signal that the second run has saved the
		// values again.
		PreferenceManager.getDefaultSharedPreferences(app).edit().remove("msg_text_" + today).commit();
		connectivityChange(NetworkInfo.State.CONNECTED);
		assertTrue(App.waitUntil(() -> AppUtils.getStringPref(app, "msg_text_" + today, null) != null, 30000));
		// This only pauses, giving a late batch or notification time to appear before the checks.
		App.waitUntil(() -> false, 1000);
		assertEquals(1, AppUtils.getIntPref(app, "m_version", 0));
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
	}

	@Test
	public void withNoNewPictureSetStoresNextMessageBatch() throws Exception {
		JSONObject c = firstLaunchDaysAgo();
		// With i_version at the container's value no picture set is newer, so the message batch is
		// fetched instead.
		AppUtils.putIntPref(app, "i_version", c.getInt("i_version"));
		String messages = app.getFilesDir().getPath() + app.getString(R.string.dbname);
		long before = count(messages, "select count(*) from MESSAGES");
		connectivityChange(NetworkInfo.State.CONNECTED);
		assertTrue(App.waitUntil(() -> posted(0) != null, 30000));

		assertEquals(2, AppUtils.getIntPref(app, "m_version", 0));
		// All three added rows are flagged new.
		assertEquals(before + 3, count(messages, "select count(*) from MESSAGES"));
		assertEquals(3, count(messages, "select count(*) from MESSAGES where IS_NEW=1"));
		assertNotification(posted(0), app.getString(R.string.app_name), c.getString("update_msg_text"));
		// reduce keeps the last matching broadcast; get throws if none was sent.
		Intent badge = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).reduce((a, b) -> b).get();
		// The badge count equals the three new messages.
		assertEquals(3, badge.getIntExtra("badge_count", 0));
	}

	/** The container's last batches, m3 and i3, bring nothing: the other kind waits for the next run. */
	@Test
	public void anAttemptedBatchThatBringsNothingLeavesTheOtherKindForLater() throws Exception {
		JSONObject c = firstLaunchDaysAgo();
		// One below the container's i_version makes this run attempt the last picture set, which
		// brings nothing.
		int lastPictures = c.getInt("i_version") - 1;
		AppUtils.putIntPref(app, "i_version", lastPictures);
		connectivityChange(NetworkInfo.State.CONNECTED);
		assertTrue(App.waitUntil(() -> posted(1) != null, 30000));
		// Neither version moves: the empty picture set leaves i_version as it was and no message
		// batch follows.
		assertEquals(lastPictures, AppUtils.getIntPref(app, "i_version", 0));
		assertEquals(1, AppUtils.getIntPref(app, "m_version", 0));

		// Messages first (update_type 2), with a picture set still to fetch.
		notifications().cancelAll();
		// Today's flag, the update type, both versions and the last update time are reset so the
		// second run starts as a due update.
		AppUtils.putBoolPref(app, "m_" + AppUtils.getTodayDate(), false);
		AppUtils.putIntPref(app, "update_type", 2);
		AppUtils.putIntPref(app, "m_version", c.getInt("m_version") - 1);
		AppUtils.putIntPref(app, "i_version", 1);
		AppUtils.putLongPref(app, "last_update_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
		connectivityChange(NetworkInfo.State.CONNECTED);
		assertTrue(App.waitUntil(() -> posted(1) != null, 30000));
		// Both versions stay unchanged: the empty message batch leaves the picture set for a later
		// run.
		assertEquals(c.getInt("m_version") - 1, AppUtils.getIntPref(app, "m_version", 0));
		assertEquals(1, AppUtils.getIntPref(app, "i_version", 0));
	}

	@Test
	public void receiverIgnoresDisconnectedNetworkAndRunningDownload() throws Exception {
		App.firstLaunch();
		// A disconnected broadcast must start nothing.
		connectivityChange(NetworkInfo.State.DISCONNECTED);
		// With downloading set, the connected broadcast is also expected to be ignored.
		AppUtils.putBoolPref(app, "downloading", true);
		connectivityChange(NetworkInfo.State.CONNECTED);
		// upload_email never appears within 5000 ms, so waitUntil returns false.
		assertFalse(App.waitUntil(() -> AppUtils.getStringPref(app, "upload_email", null) != null, 5000));
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
	}
}
