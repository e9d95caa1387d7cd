/*
 * Builds TabMainActivity from the first-launch intent and drives the message screens through real
 * views: the tab lists found by the pager's fragment tags, the MessageActivity pager started by a
 * row tap, the favourite stars, the search view, and the share and decoration menus. Results are
 * read back from the store through MessageStore, from preferences through AppUtils and from the
 * screen through toasts found by App.toastOnScreen.
 */
package com.brasatia.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.brasatia.gw.adapter.MessagePagerAdapter;
import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.util.AppUtils;

/** The message jobs through the screens as the app starts them, on the first launch's data. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private TabMainActivity main;

	@Before
	public void startMain() throws Exception {
		main = Robolectric.buildActivity(TabMainActivity.class, App.firstLaunch()).setup().get();
		idle();
	}

	private static void idle() throws InterruptedException {
		// Never true, so this waits the full 300 ms while looper tasks and background work run.
		App.waitUntil(() -> false, 300);
	}

	/** Swipes to the tab and returns its list. */
	private ListView tab(int position) throws Exception {
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(position, false);
		idle();
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<item id>, and the
		// message tabs' item ids start at 100, so tab 2 is item 102.
		return (ListView) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + (100 + position)).getView().findViewById(R.id.msg_id);
	}


	/**
	 * Collects every adapter item by position, not just the rows on screen, and joins them with
	 * App.ids, which uses each message's label as its id.
	 */
	private static String ids(ListView list) {
		java.util.List<Object> items = new java.util.ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			items.add(list.getItemAtPosition(i));
		}
		return App.ids(items);
	}

	private static String text(View row) {
		return ((TextView) row.findViewById(R.id.label)).getText().toString();
	}

	/** Taps the row of the first tab and opens the pager it starts. */
	private MessageActivity openPager(int position) throws Exception {
		ListView list = tab(0);
		// Passes the laid-out row view, its position and its adapter id, as a real tap would; the
		// tap only records an intent, which is then built into the pager.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		Intent open = shadowOf(main).getNextStartedActivity();
		MessageActivity msg = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
		idle();
		return msg;
	}

	private static String shown(MessageActivity msg) {
		ViewPager pager = (ViewPager) msg.findViewById(R.id.pager);
		// The pager tags each page view with its position, so the current page is found by the
		// current item number.
		return ((TextView) pager.findViewWithTag(pager.getCurrentItem()).findViewById(R.id.msg_text)).getText().toString();
	}

	/** Waits for the SuperToast with that text to be shown. */
	private boolean toastShown(int text) throws InterruptedException {
		// Polls for up to ten seconds because the toast can appear only after the looper runs.
		return App.waitUntil(() -> App.toastOnScreen(ctx.getString(text)), 10000);
	}


	@Test
	public void eachTabListsItsMessagesInOrder() throws Exception {
		// Marking 4 and 9 first gives tab 3 its expected content, which lists 9 before 4.
		MessageStore.setFavorite("4", ctx, 1);
		MessageStore.setFavorite("9", ctx, 1);
		ListView visible = tab(0);
		// Tab 0 lists all 13 in descending id order, tab 1 the three highest ids, and tab 2 the
		// top list in its stored order.
		assertEquals("13 12 11 10 9 8 7 6 5 4 3 2 1", ids(visible));
		assertEquals("ربنا آتنا في الدنيا حسنة", text(visible.getChildAt(0)));
		assertEquals("13 12 11", ids(tab(1)));
		assertEquals("3 1 5", ids(tab(2)));
		assertEquals("9 4", ids(tab(3)));
	}

	@Test
	public void tappingARowOpensThePagerOnItAndMarksPagesSeen() throws Exception {
		MessageActivity msg = openPager(2);
		ViewPager pager = (ViewPager) msg.findViewById(R.id.pager);
		// Tapping position 2 (id 11) puts that message first and keeps the rest in list order: 11,
		// then 13 12 10 down to 1.
		assertEquals("11 13 12 10 9 8 7 6 5 4 3 2 1", App.ids(((MessagePagerAdapter) pager.getAdapter()).items));
		assertEquals("رمضان كريم", shown(msg));
		// Opening counts the first page as read, so the unread count is 13 - 1 = 12 and message 11
		// is already marked seen.
		assertEquals("1 من 13", ((TextView) msg.findViewById(R.id.total_imgs)).getText().toString());
		assertEquals("(12 لم تقرأ)", ((TextView) msg.findViewById(R.id.unseen_imgs)).getText().toString());
		assertTrue(MessageStore.getMessageById(ctx, "11").seen);

		pager.setCurrentItem(1);
		idle();
		assertEquals("2 من 13", ((TextView) msg.findViewById(R.id.total_imgs)).getText().toString());
		assertTrue(MessageStore.getMessageById(ctx, "13").seen);

		msg.onBackPressed();
		assertTrue(msg.isFinishing());
	}

	/** The drawable the action bar's star shows. */
	private static int favIcon(MessageActivity msg) {
		return shadowOf(((TextView) msg.findViewById(R.id.action_fav)).getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void pagerStarTogglesTheStoredFavourite() throws Exception {
		MessageActivity msg = openPager(2);
		// Cleared first, so the true value checked later can only come from the star tap.
		AppUtils.putBoolPref("data_change", false);
		assertEquals(R.drawable.ic_action_fav_0, favIcon(msg));
		msg.findViewById(R.id.action_fav).performClick();
		assertTrue(MessageStore.getMessageById(ctx, "11").visible);
		assertEquals(R.drawable.ic_action_fav, favIcon(msg));
		// Each tap shows its own toast: fav_added after the first, fav_removed after the second.
		assertTrue(toastShown(R.string.fav_added));
		assertTrue(AppUtils.getBoolPref("data_change", false));
		msg.findViewById(R.id.action_fav).performClick();
		assertFalse(MessageStore.getMessageById(ctx, "11").visible);
		assertTrue(toastShown(R.string.fav_removed));
	}

	/** The favourites tab is built empty first, so seeing the star's row there takes its reload on "data_change". */
	@Test
	public void listStarStoresTheFavouriteAndFavouritesTabDropsIt() throws Exception {
		assertEquals("", ids(tab(3)));
		// Row 1 of tab 0 is message 12, so its star makes 12 the only favourite.
		tab(0).getChildAt(1).findViewById(R.id.set_fav).performClick();
		assertTrue(MessageStore.getMessageById(ctx, "12").visible);

		ListView favourites = tab(3);
		assertEquals("12", ids(favourites));
		// Unstarring from the favourites list removes the row at once, without a tab switch.
		favourites.getChildAt(0).findViewById(R.id.set_fav).performClick();
		assertEquals("", ids(favourites));
		assertFalse(MessageStore.getMessageById(ctx, "12").visible);
	}

	private SearchView searchView(View view) {
		if (view instanceof SearchView) {
			return (SearchView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				SearchView found = searchView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void searchSubmitNarrowsTheListAndTakesQuotesLiterally() throws Exception {
		// Writes straight into the app's message database, in the files directory under the dbname
		// string, adding a row whose text holds a quote; the assertions below expect it as id 14.
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				ctx.getFilesDir().getPath() + ctx.getString(R.string.dbname), null, 0);
		db.execSQL("INSERT INTO MESSAGES (MESSAGE, MSG_CAT) VALUES ('it''s a test', 2)");
		db.close();
		ListView list = tab(0);
		main.findViewById(R.id.action_filter).performClick();
		idle();
		SearchView search = searchView(main.getWindow().getDecorView());
		search.setQuery("نور", true);
		idle();
		// Submitting a query filters the current list in place; only messages 6 and 9 contain the
		// first term.
		assertEquals("6 9", ids(list));
		// A query holding an apostrophe must match the text literally and return only the inserted
		// row.
		search.setQuery("it's", true);
		idle();
		assertEquals("14", ids(list));
		assertEquals("it's a test", text(list.getChildAt(0)));
	}

	/** Opens the share dialog from the pager's menu and taps the row. */
	private static void shareRow(MessageActivity msg, int row) throws Exception {
		// Each call reopens the menu's share dialog, a fragment tagged share_frg, and taps one of
		// its rows.
		shadowOf(msg).clickMenuItem(R.id.action_share);
		idle();
		DialogFragment share = (DialogFragment) msg.getSupportFragmentManager().findFragmentByTag("share_frg");
		ListView rows = (ListView) share.getView().findViewById(R.id.listView1);
		rows.performItemClick(rows.getChildAt(row), row, row);
	}

	@Test
	public void shareCopiesAndSharesTheCurrentText() throws Exception {
		MessageActivity msg = openPager(2);
		// Row 0 is tapped with no asserted effect; row 1 copies the shown text to the clipboard;
		// row 2 starts a chooser for a text send and then a second send aimed at one fixed
		// package.
		shareRow(msg, 0);
		shareRow(msg, 1);
		assertEquals("رمضان كريم", ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(toastShown(R.string.msg_copied));
		shareRow(msg, 2);
		Intent chooser = shadowOf(msg).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("رمضان كريم", send.getStringExtra(Intent.EXTRA_TEXT));
		Intent whatsApp = shadowOf(msg).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", whatsApp.getPackage());
		assertEquals("رمضان كريم", whatsApp.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void decorationRewritesTheShownTextAndTheLastEntryRestoresIt() throws Exception {
		MessageActivity msg = openPager(2);
		shadowOf(msg).clickMenuItem(R.id.action_format);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The decoration dialog offers 12 entries; the first must not be the bare app name, and
		// the last (index 11) restores the plain text.
		assertEquals(12, shadowOf(dialog).getItems().length);
		assertNotEquals(ctx.getString(R.string.app_name), shadowOf(dialog).getItems()[0].toString());
		shadowOf(dialog).clickOnItem(0);
		idle();
		assertNotEquals("رمضان كريم", shown(msg));

		shadowOf(msg).clickMenuItem(R.id.action_format);
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(11);
		idle();
		assertEquals("رمضان كريم", shown(msg));
	}
}
