/*
 * Checks the AlarmManager schedule, read through alarms() by request code, which is the alarm
 * number plus 10. setUp fixes the local time at 10:00 before installing and opening the main
 * screen. Tests then change the "Setting" store and check straight away, so any store change
 * reschedules without a new screen. rings() compares times to the second.
 */
package one.person.co.waterreminder;

import static one.person.co.waterreminder.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.TimeZone;

/** Local time is 10:00; FirstTime's alarms ring at 9:00, 11:00, 14:00 and 16:00, target 8. */
@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {

	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() {
		// The clock is set before installed() so that everything from the first run on sees 10:00.
		clockAt(10, 0);
		installed();
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	private void drink(int glasses) {
		for (int i = 1; i <= glasses; i++)
			setting().edit().putBoolean(dayKey(0) + i, true).commit();
	}

	@Test
	public void everyChangeSchedulesEnabledAlarmsDailyAndPastOnesTomorrow() {
		// Writing an unrelated key is enough to reschedule.
		setting().edit().putString("version", "1.0").commit();
		assertEquals(4, alarms().size());
		ScheduledAlarm second = alarms().get(12);
		assertEquals(AlarmManager.RTC_WAKEUP, second.type);
		assertEquals(AlarmManager.INTERVAL_DAY, second.interval);
		assertEquals(2, shadowOf(second.operation).getSavedIntent().getIntExtra("alarm_no", 0));
		// 9:00 has already passed at 10:00, so alarm 1 rings tomorrow while the later alarms ring
		// today.
		rings(1, 1, 9, 0);
		rings(2, 0, 11, 0);
		rings(3, 0, 14, 0);
		rings(4, 0, 16, 0);
	}

	@Test
	public void disabledAlarmIsCancelled() {
		// Alarm 5 turned on at 20:00 appears under request code 15.
		setting().edit().putBoolean("alarmon5", true).putInt("hour5", 20).commit();
		assertTrue(alarms().containsKey(15));
		setting().edit().putBoolean("alarmon5", false).commit();
		assertFalse(alarms().containsKey(15));
		assertEquals(4, alarms().size());
	}

	@Test
	public void pendingSnoozesDelayEveryAlarm() {
		setting().edit().putInt("snooze_no", 2).commit();
		// Two snoozes of the default 5 minutes add 10 minutes to every alarm; with a snooze time
		// of 0 there is no delay.
		rings(2, 0, 11, 10);
		rings(4, 0, 16, 10);
		setting().edit().putInt("snooze_time", 0).commit();
		rings(2, 0, 11, 0);
	}

	@Test
	public void reachingTargetMovesAllAlarmsToTomorrowUnlessSmartIsOff() {
		// Eight glasses meet the target of 8, so all four alarms move to tomorrow.
		drink(8);
		for (int alarm = 1; alarm < 5; alarm++)
			rings(alarm, 1, new int[] { 9, 11, 14, 16 }[alarm - 1], 0);
		setting().edit().putBoolean("smart_alarm_on", false).commit();
		rings(2, 0, 11, 0);
		rings(4, 0, 16, 0);
	}

	@Test
	public void fewerGlassesLeftThanAlarmsMovesOnlyTheNearest() {
		// At 10:00, five glasses leave three to drink for three alarms, so nothing moves. Six
		// glasses leave two for three alarms, so the nearest one, at 11:00, moves.
		drink(5);
		rings(2, 0, 11, 0);
		drink(6);
		rings(2, 1, 11, 0);
		rings(3, 0, 14, 0);
		rings(4, 0, 16, 0);
		// at 12:00, one glass left for the 14:00 and 16:00 alarms: the 14:00 one moves
		clockAt(12, 0);
		drink(7);
		rings(3, 1, 14, 0);
		rings(4, 0, 16, 0);
		// at 15:00, one glass left for the 16:00 alarm and a pending snooze: the 16:00 one moves
		clockAt(15, 0);
		drink(7);
		setting().edit().putInt("snooze_no", 1).commit();
		// A pending snooze of 5 minutes puts the 16:00 alarm, now moved to tomorrow, at 16:05.
		rings(4, 1, 16, 5);
	}
}
