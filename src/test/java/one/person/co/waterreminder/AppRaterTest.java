/*
 * Checks the rate prompt that MainActivity may show when it starts, which is driven by
 * launch_count, date_firstlaunch and dontshowagain in the "apprater" store. Each launch adds one
 * to launch_count before the check, so a seed of 9 makes the tenth launch. In these cases, ten
 * launches after three days asks, while nine launches, or one day, does not.
 */
package one.person.co.waterreminder;

import static one.person.co.waterreminder.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	/**
	 * Milliseconds in one day, used to backdate the first launch.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private final SharedPreferences rater = RuntimeEnvironment.getApplication()
			.getSharedPreferences("apprater", Context.MODE_PRIVATE);

	@Before
	public void setUp() {
		installed();
	}

	/** Starts the main screen after the given launches, the first of them some days ago. */
	private MainActivity launchAfter(long launches, long daysAgo) {
		rater.edit().putLong("launch_count", launches)
				.putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * DAY).commit();
		// The reset makes prompt() see only the dialogs opened by this launch.
		ShadowAlertDialog.reset();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private AlertDialog prompt() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title picks out the rate prompt from any other dialog; otherwise the result is null.
		return dialog != null && "Rate Water Reminder".equals(shadowOf(dialog).getTitle()) ? dialog : null;
	}

	@Test
	public void tenthLaunchAfterTwoDaysAsksAndRateOpensStorePage() {
		MainActivity main = launchAfter(9, 3);
		assertEquals(10, rater.getLong("launch_count", 0));
		prompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=one.person.co.waterreminder", store.getDataString());
	}

	@Test
	public void noPromptBeforeTenLaunchesOrTwoDays() {
		launchAfter(8, 3);
		assertNull(prompt());
		launchAfter(20, 1);
		assertNull(prompt());
		// With an empty store, a launch records the first-launch time and a count of 1.
		rater.edit().clear().commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(rater.getLong("date_firstlaunch", 0) > 0);
		assertEquals(1, rater.getLong("launch_count", 0));
	}

	@Test
	public void remindLaterAsksAgainButNoThanksStopsForGood() {
		launchAfter(9, 3);
		// "Remind later" leaves dontshowagain false, so the next launch, now the eleventh, asks
		// again.
		prompt().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(rater.getBoolean("dontshowagain", false));
		launchAfter(10, 3);
		prompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// Once dontshowagain is set, launches stop being counted: the count stays at 11 from the
		// launch before, and no prompt appears.
		assertTrue(rater.getBoolean("dontshowagain", false));
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(prompt());
		assertEquals(11, rater.getLong("launch_count", 0));
	}
}
