/*
 * Checks MessageStore against the message database that App.firstLaunch stores before each test.
 * One test covers the default top order, replacing it with setTopMessages, and the order
 * getUnseenMessages gives within a category. The other sets and clears a favourite and then runs
 * importWords twice: once with the app's own empty words.txt, which returns 0 and keeps all 13
 * messages, and once with a zip-built asset source holding two lines, which leaves only those two.
 */
package com.brasatia.gw.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brasatia.gateway.App;
import com.brasatia.gw.model.CategoryItem;

/** MessageStore's rules on the message database as the first launch stores it. */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void firstLaunch() throws Exception {
		App.firstLaunch();
	}


	@Test
	public void topAndUnseenOrdering() {
		// App.ids joins the ids with single spaces; an empty list gives "".
		assertEquals("3 1 5", App.ids(MessageStore.getTopMessages(ctx)));
		MessageStore.setTopMessages("9 2", ctx);
		assertEquals("9 2", App.ids(MessageStore.getTopMessages(ctx)));

		// category 4 holds 7, 8 and 9: the current one first, then unseen, then seen, newest first
		MessageStore.markAsSeen("9", ctx);
		// The filter is passed as raw SQL text and "8" is the current id; with 9 seen the result
		// is 8, then unseen 7, then seen 9.
		assertEquals("8 7 9", App.ids(MessageStore.getUnseenMessages(ctx, "msg_cat = 4", "8")));
	}

	@Test
	public void favouriteRoundTripAndWordsImport() throws Exception {
		MessageStore.setFavorite("4", ctx, 1);
		assertEquals("4", App.ids(MessageStore.getFavorites(ctx)));
		// A message marked as favourite reads back with visible set.
		assertTrue(MessageStore.getMessageById(ctx, "4").visible);
		MessageStore.setFavorite("4", ctx, 0);
		assertEquals("", App.ids(MessageStore.getFavorites(ctx)));

		// the app's words.txt is empty: the messages stay
		assertEquals(0, MessageStore.importWords(ctx));
		// "1=1" selects every row, the 13 messages of the first launch.
		assertEquals(13, MessageStore.getMessagesWhere(ctx, "1=1").size());

		File apk = File.createTempFile("words", ".zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/words.txt"));
			// Two lines, the first with ";x" after the text, which the preview check shows is not
			// kept.
			zip.write("first word;x\nsecond word\n".getBytes("UTF-8"));
		}
		AssetManager assets = new AssetManager();
		// The zip is added as an asset source, so its assets/words.txt is opened as words.txt.
		assets.addAssetPath(apk.getPath());
		// Only getAssets is overridden, so the store still reaches the same database through ctx.
		Context words = new ContextWrapper(ctx) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};
		assertEquals(2, MessageStore.importWords(words));
		List<CategoryItem> messages = MessageStore.getMessagesWhere(ctx, "1=1");
		// After the import only the two new rows remain; the 13 earlier messages are gone.
		assertEquals(2, messages.size());
		assertEquals("first word", messages.get(0).preview);
		assertEquals("2", messages.get(0).name);
		assertTrue(messages.get(1).isNew);
	}
}
