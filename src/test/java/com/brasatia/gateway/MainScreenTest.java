/*
 * Each test starts from the intent the splash produced on a fresh first launch and builds
 * TabMainActivity from it, sometimes several times in one test so that a later build sees the
 * preferences an earlier one wrote. The checks cover switching between the message and picture tab
 * sets, the drawer's contact email, the exit dialog on back, the once-only message-of-the-day and
 * today's-pictures dialogs, and the tips screen that keeps opening until it is closed. Dialogs are
 * read as ShadowAlertDialog's latest dialog, so assertSame on that dialog shows that no newer one
 * appeared.
 */
package com.brasatia.gateway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import com.brasatia.gw.util.AppUtils;

/** The main screen's jobs, through TabMainActivity as the splash starts it after the first launch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
	private Intent start;

	@Before
	public void firstLaunch() throws Exception {
		start = App.firstLaunch();
	}

	private ActivityController<TabMainActivity> main() throws Exception {
		ActivityController<TabMainActivity> c = Robolectric.buildActivity(TabMainActivity.class, start).setup();
		// The condition never holds, so this runs the looper and background work for about 300 ms
		// and then returns.
		App.waitUntil(() -> false, 300);
		return c;
	}

	/**
	 * Reads the action bar tab labels in index order; the array is empty when there are no tabs.
	 */
	private static String[] titles(ActionBar bar) {
		String[] t = new String[bar.getTabCount()];
		for (int i = 0; i < t.length; i++) {
			t[i] = bar.getTabAt(i).getText().toString();
		}
		return t;
	}

	@Test
	public void tabSetsSwitchFromMenuAndTabsFollowPager() throws Exception {
		ActivityController<TabMainActivity> c = main();
		TabMainActivity main = c.get();
		ActionBar bar = main.getSupportActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
		String[] tabTitles = main.getResources().getStringArray(R.array.tab_titles);
		assertArrayEquals(tabTitles, titles(bar));
		assertTrue(main.pager.getAdapter() instanceof TabPagerAdapter);

		// Switching to pictures gives five tabs and replaces the pager adapter with the picture
		// one.
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_img));
		App.waitUntil(() -> false, 300);
		assertEquals(5, bar.getTabCount());
		assertTrue(main.pager.getAdapter() instanceof ImagesPagerAdapter);
		// Selecting tab 2 moves the pager and stores tab_titles[2] under cat_name; moving the
		// pager to 3 selects tab 3 in turn, so the link runs both ways.
		bar.getTabAt(2).select();
		assertEquals(2, main.pager.getCurrentItem());
		assertEquals(tabTitles[2], AppUtils.getStringPref("cat_name"));
		main.pager.setCurrentItem(3);
		assertEquals(3, bar.getSelectedNavigationIndex());

		// The shown set survives recreation ("data_type").
		c.recreate();
		main = c.get();
		assertEquals(5, main.getSupportActionBar().getTabCount());

		assertTrue(shadowOf(main).clickMenuItem(R.id.action_msg));
		App.waitUntil(() -> false, 300);
		assertArrayEquals(tabTitles, titles(main.getSupportActionBar()));
		assertTrue(main.pager.getAdapter() instanceof TabPagerAdapter);
	}

	@Test
	public void drawerContactEmailsTypedTextWithDeviceInfoAndEmptyTextSendsNothing() throws Exception {
		TabMainActivity main = main().get();
		// Discards the tips activity that every start opens, so the chooser read later is the
		// email one.
		shadowOf(main).getNextStartedActivity(); // the tips screen
		ListView nav = (ListView) main.findViewById(R.id.nav_list);
		// The empty text goes first, so the first started activity read afterwards must come from
		// the typed text, and nothing may follow it.
		for (String typed : new String[] {"", "Hello there"}) {
			// Drawer position 3 opens the contact dialog.
			shadowOf(nav).performItemClick(3);
			App.waitUntil(() -> false, 300);
			AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(contact).getView()).setText(typed);
			contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			App.waitUntil(() -> false, 300);
		}
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		String text = email.getStringExtra(Intent.EXTRA_TEXT);
		// The body is shown on failure; it must carry both the typed text and the device info
		// string.
		assertTrue(text, text.contains("Hello there") && text.contains(AppUtils.buildDeviceInfo(main)));
		assertNull("the empty text sent nothing", shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backShowsExitFragmentWhoseExitFinishes() throws Exception {
		TabMainActivity main = main().get();
		// Back does not finish at once: it shows the exit fragment, and only that dialog's button1
		// finishes the activity.
		main.onBackPressed();
		App.waitUntil(() -> false, 300);
		DialogFragment exit = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_exit");
		assertTrue(exit.getDialog().isShowing());
		assertFalse(main.isFinishing());
		exit.getDialog().findViewById(R.id.button1).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void messageOfTheDayShownUntilItsButtonIsPressed() throws Exception {
		String today = AppUtils.getTodayDate();
		// Both keys are suffixed with AppUtils' date for today, which is what lets the first
		// main() find them.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("msg_title_" + today, "Today").putString("msg_text_" + today, "Good morning").commit();
		main();
		AlertDialog motd = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(motd.isShowing());
		assertEquals("Good morning", shadowOf(motd).getMessage().toString());
		motd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(App.waitUntil(() -> !motd.isShowing(), 3000));
		// A second start after the button press must show no other dialog, so the latest dialog
		// stays the same object.
		main();
		assertSame("no new dialog", motd, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void todayDialogButtonOpensTodaysPicturesOnce() throws Exception {
		// The first launch sets "today_updated"; a today message is what the container brings.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("today_ps", "1").putString("today_title", "Today's pictures").putString("today_msg", "New today").commit();
		// With today_ps set to 1, the dialog's button must switch to the picture set at index 4
		// and store today_title under cat_name, and a later start must not show it again.
		TabMainActivity main = main().get();
		AlertDialog today = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New today", shadowOf(today).getMessage().toString());
		today.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.waitUntil(() -> false, 300);
		assertTrue(main.pager.getAdapter() instanceof ImagesPagerAdapter);
		assertEquals(4, main.pager.getCurrentItem());
		assertEquals("Today's pictures", AppUtils.getStringPref("cat_name"));
		main();
		assertSame("no new dialog", today, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void tipsScreenOpensOnEveryStartUntilClosed() throws Exception {
		// Two starts in a row each open TipsActivity; after its button2 finishes it, a third start
		// opens nothing.
		Intent tips = shadowOf(main().get()).getNextStartedActivity();
		assertEquals(TipsActivity.class.getName(), tips.getComponent().getClassName());
		assertEquals(TipsActivity.class.getName(), shadowOf(main().get()).getNextStartedActivity().getComponent().getClassName());
		TipsActivity screen = Robolectric.buildActivity(TipsActivity.class, tips).setup().get();
		screen.findViewById(R.id.button2).performClick();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(main().get()).getNextStartedActivity());
	}
}
