package one.person.co.waterreminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/** What the tests share: the "Setting" store, an installed app, today's key and a fixed clock. */
class AppTestSupport {

	static SharedPreferences setting() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE);
	}

	/** The app after its first run: FirstTime's defaults, intro and version dialog done; sounds playable. */
	static void installed() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Robolectric.buildActivity(FirstTime.class).setup();
		setting().edit().putBoolean("is_first_time", true).putBoolean("is_version_1.2.2", true).commit();
	}

	static ActivityController<MainActivity> mainOnTab(int tab) {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().tabHost.setCurrentTab(tab);
		idle();
		return main;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String dayKey(int daysFromToday) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, daysFromToday);
		return new SimpleDateFormat("ddMMMyyyy").format(day.getTime());
	}

	/** Moves the default time zone so that the local time is hour:minute (and some seconds). */
	static void clockAt(int hour, int minute) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		int offset = Math.floorMod(hour * 60 + minute - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE) + 720, 1440) - 720;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
	}

	static Map<Integer, ScheduledAlarm> alarms() {
		AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE);
		Map<Integer, ScheduledAlarm> byCode = new HashMap<>();
		for (ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms())
			byCode.put(shadowOf(alarm.operation).getRequestCode(), alarm);
		return byCode;
	}

	/** Asserts when alarm N rings next: days from today, hour and minute. */
	static void rings(int alarm, int day, int hour, int minute) {
		Calendar expected = Calendar.getInstance();
		expected.add(Calendar.DATE, day);
		expected.set(Calendar.HOUR_OF_DAY, hour);
		expected.set(Calendar.MINUTE, minute);
		expected.set(Calendar.SECOND, 0);
		ScheduledAlarm scheduled = alarms().get(alarm + 10);
		assertEquals("alarm " + alarm, expected.getTimeInMillis() / 1000, scheduled.triggerAtTime / 1000);
	}
}
