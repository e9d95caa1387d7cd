/*
 * Drives the post form under Robolectric, from the drawer to the send. openFromDrawer builds the
 * main screen from the intent App.firstLaunch returns, taps drawer entry 0, checks that the
 * started intent targets PostActivity and builds that activity from it. The first test checks that
 * an empty message only raises the no_text toast, leaving StubServer's /posts record unchanged and
 * the form open, and that a filled form is recorded there before the success toast and finish. The
 * second points form_url at an unusable address and expects the no_internet toast with the typed
 * message still in place.
 */
package com.brasatia.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.brasatia.gw.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The post form, opened from the drawer's first entry, sending to the form stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

	/** First launch, main screen, drawer's first entry: the PostActivity it starts. */
	static PostActivity openFromDrawer() throws Exception {
		// setup() runs create, start and resume, so the drawer's views exist before they are
		// looked up.
		TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class, App.firstLaunch()).setup().get();
		ListView drawer = (ListView) main.findViewById(R.id.nav_list);
		// The id passed is the adapter's own id for position 0, so the click listener sees the
		// same id a real tap would give.
		drawer.performItemClick(null, 0, drawer.getItemIdAtPosition(0));
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call
		// would not return it again.
		Intent post = shadowOf(main).getNextStartedActivity();
		assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
		return Robolectric.buildActivity(PostActivity.class, post).setup().get();
	}


	@Test
	public void emptyMessageWarnsThenFilledFormReachesTheFormThenToastAndClose() throws Exception {
		PostActivity post = openFromDrawer();
		// The action bar title must equal the first nav_titles entry, the same index as the drawer
		// row tapped.
		assertEquals(post.getResources().getStringArray(R.array.nav_titles)[0], post.getSupportActionBar().getTitle());
		// The /posts record is saved before the click so the later equality check shows that the
		// empty form sent nothing.
		String before = StubServer.get("/posts");
		post.findViewById(R.id.button1).performClick();
		assertTrue(App.waitUntil(() -> App.toastOnScreen(post.getString(R.string.no_text)), 10000));
		// The condition is never true, so this only pauses for 1000 ms, giving a late send or
		// finish time to appear before the checks.
		App.waitUntil(() -> false, 1000);
		assertFalse(post.isFinishing());
		assertEquals(before, StubServer.get("/posts"));

		Spinner spinner = (Spinner) post.findViewById(R.id.spinner1);
		// This guards the selection below, which relies on the third adapter item being that
		// label.
		assertEquals("حب", spinner.getItemAtPosition(2));
		spinner.setSelection(2);
		((EditText) post.findViewById(R.id.author_text)).setText("سامي");
		((EditText) post.findViewById(R.id.post_msg)).setText("رسالة تجربة");
		post.findViewById(R.id.button1).performClick();

		String sent = post.getString(R.string.msg_sent_succ);
		// The wait is longer than for the warning because the toast follows a network round trip.
		assertTrue(App.waitUntil(() -> App.toastOnScreen(sent), 20000));
		assertTrue(post.isFinishing());
		String posts = StubServer.get("/posts");
		// The record must hold the message, "3" for the spinner's index 2 and the author; the
		// whole record is the failure message.
		assertTrue(posts, posts.contains("\"entry.231202153\": \"رسالة تجربة\"")
				&& posts.contains("\"entry.1064103043\": \"3\"") && posts.contains("\"entry.933189016\": \"سامي\""));
	}

	@Test
	public void failedSendShowsNoConnectionAndKeepsTheForm() throws Exception {
		PostActivity post = openFromDrawer();
		// The preference is written after the activity is set up, so the test relies on form_url
		// being read when the button is pressed.
		AppUtils.putStringPref(post, "form_url", "http://localhost:1/formResponse");
		((Spinner) post.findViewById(R.id.spinner1)).setSelection(2);
		((EditText) post.findViewById(R.id.post_msg)).setText("رسالة تجربة");
		post.findViewById(R.id.button1).performClick();

		assertTrue(App.waitUntil(() -> App.toastOnScreen(post.getString(R.string.no_internet)), 20000));
		// The success toast is checked only after the failure toast has appeared.
		assertFalse(App.toastOnScreen(post.getString(R.string.msg_sent_succ)));
		assertFalse(post.isFinishing());
		assertEquals("رسالة تجربة", ((EditText) post.findViewById(R.id.post_msg)).getText().toString());
	}
}
