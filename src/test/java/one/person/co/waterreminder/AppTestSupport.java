package one.person.co.waterreminder;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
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

	/** Moves the default time zone so that the local time is between 10:00 and 11:00. */
	static void clockAtTen() {
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		int offset = 10 - utcHour;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
	}
}
