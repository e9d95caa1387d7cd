/*
 * Checks that choices made on the settings screen reach the main screen. choose finds the
 * preference row by key, clicks it, takes the latest dialog, waits for its list to attach, clicks
 * the given choice and waits for the dialog to close. The test opens the picture grid and checks
 * its default column count, starts settings from the menu with the main screen paused, picks index
 * 1 for themes and show_columns and presses button1. It then resumes the main screen and expects
 * two columns and a new PostActivity on Theme_Night.
 */
package com.brasatia.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.Preference;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen as the main screen's menu starts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Taps the preference row with this key, then the choice at index in its dialog. */
	static void choose(SettingsActivity settings, String key, int index) throws Exception {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			// If no row has the key nothing is clicked, and the dialog taken below is whichever
			// one was shown last, or null.
			if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
				list.performItemClick(null, i, i);
			}
		}
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The wait lets the dialog's list lay out before it is clicked; its result is ignored.
		App.waitUntil(() -> dialog.getListView().isAttachedToWindow(), 5000);
		dialog.getListView().performItemClick(null, index, index);
		// The dialog closing confirms that the choice was accepted.
		assertTrue(App.waitUntil(() -> !dialog.isShowing(), 5000));
	}

	@Test
	public void nightThemeAndColumnChoiceTakeEffectAndCloseFinishes() throws Exception {
		// The controller is kept so that the main screen can be paused and resumed around the
		// settings screen.
		ActivityController<TabMainActivity> control = Robolectric.buildActivity(TabMainActivity.class, App.firstLaunch()).setup();
		TabMainActivity main = control.get();
		// action_img brings in the picture view, which appears later, hence the wait for the grid.
		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_img));
		assertTrue(App.waitUntil(() -> main.findViewById(R.id.gridview) != null, 10000));
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		App.waitUntil(() -> grid.getNumColumns() > 0, 5000); // measured on the next layout
		assertEquals(main.getResources().getInteger(R.integer.columns), grid.getNumColumns());

		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		// Pausing and then resuming makes the main screen's resume the point where the new column
		// count must be applied.
		control.pause();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		choose(settings, "themes", 1);
		// Index 1 of show_columns is the choice the later check expects to give two columns.
		choose(settings, "show_columns", 1);
		settings.findViewById(R.id.button1).performClick();
		assertTrue(settings.isFinishing());

		control.resume();
		// grid is the view found before settings opened, so the count is expected to change on
		// that same view.
		App.waitUntil(() -> grid.getNumColumns() == 2, 5000);
		assertEquals(2, grid.getNumColumns());
		((ListView) main.findViewById(R.id.nav_list)).performItemClick(null, 0, 0);
		// A new activity is built to check that the theme choice applies to screens created
		// afterwards.
		PostActivity next = Robolectric.buildActivity(PostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(R.style.Theme_Night, next.getThemeResId());
	}
}
