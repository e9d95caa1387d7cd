package com.brasatia.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app through the launcher intent with the data server stand-in running, follows it
 * from the splash screen to the main screen, and saves a PNG of each screen under target/screens.
 * The README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void launcherStartsSplashThenMainScreen() throws Exception {
		// The app's data requests must point at the local server before the launch.
		App.pointAtStandIn();
		SplashActivity splash = App.launch().get();
		assertTrue(App.screenshot(splash, "1-splash").length() > 0);

		// The splash is allowed up to 30 s to start its next screen. The assertion below fails if
		// it has not.
		App.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());

		TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class, next).setup().get();
		// Half a second for the main screen to draw before its screenshot.
		App.waitUntil(() -> false, 500);
		assertTrue(App.screenshot(main, "2-main").length() > 0);
	}
}
