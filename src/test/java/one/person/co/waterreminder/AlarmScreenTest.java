/*
 * Runs the alarm screen MyAlert end to end. ring() hands alarm 3's broadcast to MyAlarmReceiver,
 * takes the activity intent the receiver starts and builds MyAlert from it. Tests then use its
 * slide switches (drink, snooze, notification) or, with sliding off, its buttons. They check the
 * "Setting" store, the next screen, posted notifications, the ringtone service and the vibrator.
 * ring() can be called again in the same test, and each call builds a new screen that reads the
 * store as it stands then.
 */
package one.person.co.waterreminder;

import static one.person.co.waterreminder.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlarmScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<MyAlert> controller;
	private MyAlert alert;
	/**
	 * The default zone is kept here because clockAt replaces it; restoreZone puts it back after
	 * each test.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() {
		installed();
	}

	/** The alarm broadcast for alarm 3, as AlarmManager delivers it. */
	private void ring() {
		new MyAlarmReceiver().onReceive(app, new Intent(app, MyAlarmReceiver.class).putExtra("alarm_no", 3));
		Intent screen = shadowOf(app).getNextStartedActivity();
		assertEquals(3, screen.getIntExtra("alarm_no", 0));
		// The receiver starts the screen from a non-activity context, which needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((screen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		controller = Robolectric.buildActivity(MyAlert.class, screen).setup();
		alert = controller.get();
	}

	private void slide(MySwitch slider, boolean toRight) {
		// A slide to the right starts 80 px inside the right end and one to the left starts 5 px
		// inside it; either then moves 100 px in five 20 px steps. For a width of 200, right goes
		// from 120 to 220 and left from 195 to 95.
		int y = slider.getHeight() / 2, from = toRight ? slider.getWidth() - 80 : slider.getWidth() - 5;
		long t = SystemClock.uptimeMillis();
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int step = 1; step <= 5; step++)
			slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE,
					from + (toRight ? 20 : -20) * step, y, 0));
		// Moves come 20 ms apart and the lift comes at 120 ms, so the gesture is a drag and not a
		// tap.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP,
				from + (toRight ? 100 : -100), y, 0));
	}

	private Intent nextScreen() {
		return shadowOf(alert).getNextStartedActivity();
	}

	private Notification notification(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	@Test
	public void slidingDrinkOffLogsAGlassButATapDoesNot() {
		// Glass 1 is already drunk and two snoozes are pending, so a drink should fill glass 2 and
		// clear the snooze count.
		setting().edit().putBoolean(dayKey(0) + 1, true).putInt("snooze_no", 2).commit();
		ring();
		assertEquals(View.GONE, alert.alertDrinkButton.getVisibility());
		// The drink switch starts checked and is slid off to drink. A tap leaves it checked and
		// logs nothing, because MySwitch drops clicks when set to slide only.
		alert.drinkSwitch.performClick();
		assertTrue(alert.drinkSwitch.isChecked());
		assertFalse(setting().getBoolean(dayKey(0) + 2, false));
		slide(alert.drinkSwitch, false);
		assertTrue(setting().getBoolean(dayKey(0) + 2, false));
		assertEquals(0, setting().getInt("snooze_no", -1));
		Intent main = nextScreen();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// After a drink, the main screen is opened with afteralert set to 1 and the alarm screen
		// closes.
		assertEquals(1, main.getIntExtra("afteralert", 0));
		assertTrue(alert.isFinishing());
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void slidingSnoozeOnSnoozesAndReschedulesThroughMainScreen() {
		// The local time is 14:01 and one snooze lasts 20 minutes, so after one snooze alarm 3
		// should ring at 14:00 plus 1 × 20, which is 14:20 today.
		clockAt(14, 1);
		setting().edit().putInt("snooze_time", 20).commit();
		ring();
		// The snooze switch starts unchecked, and a tap does not turn it on.
		alert.snoozeSwitch.performClick();
		assertFalse(alert.snoozeSwitch.isChecked());
		slide(alert.snoozeSwitch, true);
		assertEquals(1, setting().getInt("snooze_no", 0));
		Intent main = nextScreen();
		assertFalse(main.getBooleanExtra("keep", true));
		assertTrue(alert.isFinishing());
		// no main screen was open: the one the snooze starts schedules the snoozed alarm
		assertTrue(Robolectric.buildActivity(MainActivity.class, main).setup().get().isFinishing());
		rings(3, 0, 14, 20);
	}

	@Test
	public void slidingNotificationOffPostsItAndCloses() {
		ring();
		alert.notificationSwitch.performClick();
		// The notification id matches the alarm number, 3; a tap posts nothing.
		assertNull(notification(3));
		slide(alert.notificationSwitch, false);
		assertEquals("A glass of water waiting for you.",
				notification(3).extras.getString(Notification.EXTRA_TITLE));
		assertTrue(alert.isFinishing());
	}

	@Test
	public void buttonsReplaceSwitchesWhenSlideIsOff() {
		// With is_slide false, the screen shows buttons instead of switches, and they act on a
		// single click.
		setting().edit().putBoolean("is_slide", false).commit();
		ring();
		assertEquals(View.GONE, alert.drinkSwitch.getVisibility());
		alert.alertSnoozeButton.performClick();
		assertEquals(1, setting().getInt("snooze_no", 0));
		alert.alertDrinkButton.performClick();
		// Nothing was drunk yet, so the drink button fills glass 1, and it also resets the snooze
		// count that the snooze button had raised to 1.
		assertTrue(setting().getBoolean(dayKey(0) + 1, false));
		assertEquals(0, setting().getInt("snooze_no", -1));
		alert.pushNotificationButton.performClick();
		assertNotNull(notification(3));
	}

	@Test
	public void snoozeHidesWhenOffOrAfterFourSnoozes() {
		// Three snoozes used leaves one of four; at four, the snooze switch hides, the count
		// resets to 0 and the drink button moves to the centre.
		setting().edit().putInt("snooze_no", 3).commit();
		ring();
		assertEquals(View.VISIBLE, alert.snoozeSwitch.getVisibility());
		assertEquals("Number of snooze remains: 1", alert.snoozeTimeText.getText().toString());
		setting().edit().putInt("snooze_no", 4).commit();
		ring();
		assertEquals(View.GONE, alert.snoozeSwitch.getVisibility());
		assertEquals(0, setting().getInt("snooze_no", -1));
		// A non-zero entry in getRules means the rule is set, so the button is centred and no
		// longer aligned to the right.
		int[] rules = ((RelativeLayout.LayoutParams) alert.alertDrinkButton.getLayoutParams()).getRules();
		assertNotEquals(0, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		// A snooze time of 0 hides the snooze button as well.
		setting().edit().putInt("snooze_time", 0).commit();
		ring();
		assertEquals(View.GONE, alert.alertSnoozeButton.getVisibility());
	}

	@Test
	public void closesItselfAfterSilentAfterDelayWithNotification() {
		ring();
		// With the default settings, the screen closes between 4.9 s and 5.1 s and leaves
		// notification 3 behind.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertFalse(alert.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(alert.isFinishing());
		assertNotNull(notification(3));
	}

	@Test
	public void backTwiceWithinTwoSecondsCloses() {
		setting().edit().putInt("silent_after", 0).commit();
		ring();
		alert.onBackPressed();
		// The wait of 2.1 s is longer than the two-second window, so the next press counts as a
		// new first press.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		alert.onBackPressed();
		assertFalse(alert.isFinishing());
		alert.onBackPressed();
		assertTrue(alert.isFinishing());
		assertNotNull(notification(3));
	}

	@Test
	public void leavingItOpenPostsAlarmRunning() {
		ring();
		// Pausing the screen while it is still open posts the "running" notification under id 999.
		controller.pause();
		assertEquals("ALARM IS RUNNING", notification(999).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void ringtonePlaysUntilClosedAndVibrationStops() {
		setting().edit().putString("ringtone", "content://media/internal/audio/media/7").commit();
		ring();
		Intent sound = shadowOf(app).getNextStartedService();
		assertEquals("content://media/internal/audio/media/7", sound.getStringExtra("ringtone-uri"));
		// The service is built from the intent the screen started. The media info provider set in
		// installed() lets the player open that URI.
		ServiceController<RingtonePlayService> service = Robolectric.buildService(RingtonePlayService.class, sound)
				.create().startCommand(0, 1);
		ShadowMediaPlayer player = shadowOf(service.get().mediaPlayer);
		assertTrue(player.isReallyPlaying());
		assertTrue(service.get().mediaPlayer.isLooping());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());

		// Closing the screen stops the service and the vibration. Destroying the service releases
		// the player, which is then in state END.
		controller.pause().stop().destroy();
		assertEquals(RingtonePlayService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(shadowOf(vibrator).isVibrating());
		service.destroy();
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}

	@Test
	public void silentRingerPlaysOnlyWithSilentAlarmOn() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// With the ringer silent, nothing plays unless is_silent_alarm is on; with is_vibrate off,
		// no vibrator is taken.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		setting().edit().putBoolean("is_silent_alarm", false).putBoolean("is_vibrate", false).commit();
		ring();
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(alert.vibrator);
		setting().edit().putBoolean("is_silent_alarm", true).commit();
		ring();
		assertNotNull(shadowOf(app).getNextStartedService());
	}
}
