/*
 * Covers start-up: the splash delay, the first-run introduction and the defaults it stores, the
 * one-time version dialog, the tab screen, and the extras that make main close itself. Tests that
 * need a finished first run call installed() first. The first-run tests do not. They build each
 * started page from its recorded intent and hand each result back with receiveResult.
 */
package one.person.co.waterreminder;

import static one.person.co.waterreminder.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensMainScreenAndFinishes() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Nothing is started before SPLASH_DELAY has passed on the main looper; idling exactly
		// that long releases the start of main.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.SPLASH_DELAY));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/**
	 * Clicks the second child of the layout's root view, so both intro pages need their button at
	 * index 1 of the first child under android.R.id.content.
	 */
	private static void clickButton(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
	}

	@Test
	public void firstRunShowsIntroStoresDefaultsAndIsMarkedDone() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A fresh install makes main start the intro for a result, with request code 1.
		ShadowActivity.IntentForResult intro = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1, intro.requestCode);
		FirstTime firstTime = Robolectric.buildActivity(FirstTime.class, intro.intent).setup().get();
		assertTrue(shadowOf(firstTime.firstTimeWebView).getLastLoadData().data.contains("To stay healthy"));
		// Setting up the intro has already written these defaults: alarms one to four on at 9:00,
		// 11:00, 14:00 and 16:00, alarm five off, target 8 glasses, snooze 5, silent code 2 and
		// all four flags on. Each getBoolean default is the opposite of the expected value, so a
		// missing key fails.
		int[] hours = { 9, 11, 14, 16 };
		for (int i = 1; i < 5; i++) {
			assertTrue(setting().getBoolean("alarmon" + i, false));
			assertEquals(hours[i - 1], setting().getInt("hour" + i, -1));
			assertEquals(0, setting().getInt("min" + i, -1));
		}
		assertFalse(setting().getBoolean("alarmon5", true));
		assertEquals(8, setting().getInt("target_glass", 0));
		assertEquals(5, setting().getInt("snooze_time", 0));
		assertEquals(2, setting().getInt("silent_after", 0));
		for (String flag : new String[] { "smart_alarm_on", "is_vibrate", "is_slide", "is_silent_alarm" })
			assertTrue(flag, setting().getBoolean(flag, false));

		// The first page's button starts the second page for a result. The second page's button
		// ends it with RESULT_OK, which is then fed back to the first page by hand.
		clickButton(firstTime);
		ShadowActivity.IntentForResult second = shadowOf(firstTime).getNextStartedActivityForResult();
		FirstTimeSecondActivity secondPage = Robolectric
				.buildActivity(FirstTimeSecondActivity.class, second.intent).setup().get();
		clickButton(secondPage);
		assertEquals(Activity.RESULT_OK, shadowOf(secondPage).getResultCode());
		shadowOf(firstTime).receiveResult(second.intent, Activity.RESULT_OK, new Intent());
		assertEquals(Activity.RESULT_OK, shadowOf(firstTime).getResultCode());
		assertTrue(firstTime.isFinishing());
		// The intro pages leave is_first_time false; it turns true only once main receives
		// RESULT_OK for the intro's request.
		assertFalse(setting().getBoolean("is_first_time", false));
		shadowOf(main).receiveResult(intro.intent, Activity.RESULT_OK, new Intent());
		assertTrue(setting().getBoolean("is_first_time", false));

		// Consumes every intent main has recorded, leaving its queue empty.
		while (shadowOf(main).getNextStartedActivity() != null)
			;
		// The second start shows no intro but shows the version dialog. After reset, a third start
		// shows no dialog, so the dialog does not come back on later starts.
		MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(later).getNextStartedActivity());
		assertEquals("Version 1.2.2: ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cancelledIntroRunsAgainOnNextStart() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The intro's intent is answered with RESULT_CANCELED, which must leave is_first_time
		// false, so the next start of main begins the intro again.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertFalse(setting().getBoolean("is_first_time", false));
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(FirstTime.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainScreenSwapsTabFragmentsAndKeepsTabOnRotation() {
		installed();
		ActivityController<MainActivity> controller = mainOnTab(0);
		MainActivity main = controller.get();
		TabWidget tabs = main.tabHost.getTabWidget();
		// The fragment for each tab is looked up by its tab title as tag, and a view known to live
		// in that fragment must be inside tabcontent.
		String[] titles = { "Drink Water", "Tracking", "Alarm setting" };
		int[] views = { R.id.drinkButton, R.id.layoutGraph, R.id.alarmList1 };
		for (int i = 0; i < 3; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_text)).getText());
			main.tabHost.setCurrentTab(i);
			idle();
			assertNotNull(main.findViewById(android.R.id.tabcontent).findViewById(views[i]));
			assertTrue(main.getSupportFragmentManager().findFragmentByTag(titles[i]).isVisible());
		}
		// The banner keeps the request it was given in loadAd, so main must hand over its own
		// adRequest instance.
		assertSame(main.adRequest, ((AdView) main.findViewById(R.id.adView)).request);

		// The loop ends on tab 2, and recreate must restore that tab rather than fall back to tab
		// 0.
		controller.recreate();
		assertEquals(2, controller.get().tabHost.getCurrentTab());
	}

	@Test
	public void keepFalseFinishesAfterSetup() {
		installed();
		// With these extras, main still completes setup on tab 0 and then finishes.
		Intent afterSnooze = new Intent().putExtra("afteralert", 1).putExtra("keep", false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, afterSnooze).setup().get();
		assertEquals(0, main.tabHost.getCurrentTab());
		assertTrue(main.isFinishing());
	}
}
