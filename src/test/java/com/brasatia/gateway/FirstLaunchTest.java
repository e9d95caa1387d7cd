/*
 * Launches SplashActivity through the launcher intent against the local server that App sets up,
 * and checks what a first run leaves behind: the activity it starts next, the message and picture
 * tables, the category lists matched against bundled assets, and the update timestamp. The second
 * launch in the same test relies on the database the first one created. The offline test reports a
 * disconnected active network before launch and checks that nothing is opened or stored.
 */
package com.brasatia.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.img.db.ImageDao;
import com.brasatia.gw.model.CategoryItem;
import com.brasatia.gw.model.ImageSettings;
import com.brasatia.gw.util.AppUtils;

/** The splash screen's first-run download and data setup, a later start, and a start offline. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

	/**
	 * The application context shared with the code under test; the database, assets and
	 * preferences are all read through it.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void firstLaunchPreparesDataFromMirrorThenLaterStartGoesStraightToTabs() throws Exception {
		App.pointAtStandIn();
		SplashActivity splash = App.launch().get();
		// A first run creates a progress dialog for the download; the later launch below must
		// leave it null.
		assertNotNull(splash.progressDialog);
		// https://files.example can't be reached here, so the data must come from the http mirror.
		assertTrue(App.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000));
		assertEquals(TabMainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MessageStore.databaseExists(ctx));

		// The downloaded data holds 13 visible messages; the message tests rely on these ids 1 to
		// 13.
		assertEquals(13, MessageStore.getVisibleMessages(ctx, "").size());
		List<String> top = new ArrayList<>();
		for (CategoryItem m : MessageStore.getTopMessages(ctx)) {
			top.add(m.label);
		}
		// The top list's labels, joined with spaces, must equal the msg_top_10 string resource, so
		// that resource fixes the expected order.
		assertEquals(ctx.getString(R.string.msg_top_10), String.join(" ", top));
		List<String> cats = new ArrayList<>();
		for (ImageSettings c : MessageStore.getAllCategories(ctx)) {
			cats.add(c.value + ";" + c.key);
		}
		// Each category is rendered as value;key and must match cats.txt line for line, in order.
		assertEquals(asset("cats.txt"), cats);

		List<String> imgCats = new ArrayList<>();
		for (Object c : ImageDao.getCategories(ctx)) {
			imgCats.add(((ImageSettings) c).value + ";" + ((ImageSettings) c).key);
		}
		// cat.txt lines carry an extra leading field: everything up to and including the first ';'
		// is cut, so a line a;b;c compares as b;c.
		assertEquals(asset("cat.txt").stream().map(l -> l.substring(l.indexOf(';') + 1)).collect(Collectors.toList()),
				imgCats);
		assertEquals(5, ImageDao.getCategoryImages(ctx, "4").size());
		assertEquals(3, ImageDao.getCategoryImages(ctx, "5").size());
		// Top pictures come in the order 1002, 1005, 1001, not in id order.
		assertEquals("1002 1005 1001", App.ids(ImageDao.getTopImages(ctx)));
		assertEquals("3003 3002 3001", App.ids(ImageDao.getTodayImages(ctx)));
		// last_update_time holds the time of this download, so no day has passed since.
		assertEquals(0, AppUtils.getDaysSinceLastUpdate(ctx));

		// A later start finds the database: no download dialog, the tabs after a second.
		SplashActivity later = App.launch().get();
		assertTrue(App.waitUntil(() -> shadowOf(later).peekNextStartedActivity() != null, 5000));
		assertNull(later.progressDialog);
		assertEquals(TabMainActivity.class.getName(),
				shadowOf(later).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startWithoutNetworkShowsToastAndOpensNothing() throws Exception {
		App.pointAtStandIn();
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the active network is reported disconnected; the splash must then toast, finish,
		// start nothing and create no database.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		SplashActivity splash = App.launch().get();

		assertTrue(App.toastOnScreen(ctx.getString(R.string.no_internet)));
		assertTrue(App.waitUntil(splash::isFinishing, 10000));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertNull(splash.progressDialog);
		assertFalse(MessageStore.databaseExists(ctx));
	}

	/**
	 * Reads an asset as UTF-8 lines in file order, without line terminators.
	 */
	private List<String> asset(String name) throws Exception {
		List<String> lines = new ArrayList<>();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(ctx.getAssets().open(name), "UTF-8"))) {
			for (String line; (line = br.readLine()) != null;) {
				lines.add(line);
			}
		}
		return lines;
	}

}
