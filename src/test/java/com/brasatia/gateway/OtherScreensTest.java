/*
 * Starts the secondary activities, each with a plain intent for its class, and checks their
 * effects: a category row tap flipping the stored visible flag, its tick image and the data_change
 * preference, and the share and rec screens returning results to their caller.
 */
package com.brasatia.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.util.AppUtils;

/** CatsActivity, CatsListActivity, ShareActivity and RecActivity, each as an intent starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherScreensTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	private <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent(ctx, type)).setup().get();
	}

	/**
	 * Waits about 200 ms for the list to draw, then reports which drawable resource row 0's tick
	 * was made from.
	 */
	private static int tick(ListView list) throws Exception {
		App.waitUntil(() -> false, 200);
		ImageView tick = (ImageView) list.getChildAt(0).findViewById(R.id.imageButton1);
		return shadowOf(tick.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void categoryRowTapFlipsShownFlagAndTick() throws Exception {
		// Only this test needs categories, so only it runs the first launch.
		App.firstLaunch();
		boolean shown = MessageStore.getAllCategories(ctx).get(0).visible;
		ListView list = (ListView) start(CatsActivity.class).findViewById(R.id.cat_list);
		int before = tick(list);
		shadowOf(list).performItemClick(0);
		assertEquals(!shown, MessageStore.getAllCategories(ctx).get(0).visible);
		assertTrue(AppUtils.getBoolPref("data_change", false));
		// The tick resource must change with the flag; CatsListActivity then flips the same row
		// back, restoring both the flag and the first tick.
		assertNotEquals(before, tick(list));

		// The ListActivity version flips the row back.
		list = start(CatsListActivity.class).getListView();
		shadowOf(list).performItemClick(0);
		assertEquals(shown, MessageStore.getAllCategories(ctx).get(0).visible);
		assertEquals(before, tick(list));
	}

	@Test
	public void shareActivityReturnsTappedPosition() {
		ShareActivity share = start(ShareActivity.class);
		assertEquals(ctx.getResources().getStringArray(R.array.share_img_titles).length, share.getListView().getCount());
		shadowOf(share.getListView()).performItemClick(2);
		assertTrue(share.isFinishing());
		// Tapping row 2 finishes the screen with the position in the countryCode extra; the -1
		// default would mean the extra was missing.
		assertEquals(2, shadowOf(share).getResultIntent().getIntExtra(ShareActivity.countryCode, -1));
	}

	@Test
	public void recButtonsReturnTheirCodes() {
		int[] buttons = {R.id.button1, R.id.button3, R.id.button2};
		for (int i = 0; i < 3; i++) {
			RecActivity rec = start(RecActivity.class);
			rec.findViewById(buttons[i]).performClick();
			assertTrue(rec.isFinishing());
			// button1, button3 and button2 finish with result codes 1001, 1002 and 1003, in that
			// order.
			assertEquals(1001 + i, shadowOf(rec).getResultCode());
		}
	}
}
