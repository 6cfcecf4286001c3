/*
 * Runs the full-screen alarm that fires for a water reminder. onCreate reads the "Setting"
 * preferences to pick slide switches or plain buttons, hides snooze when it is off or used up,
 * then starts the wake lock, vibration, ringtone service and an optional auto-close timer. Each
 * user action reaches onCheckedChanged or onClick, which updates the shared "snooze_no" counter or
 * today's drink flags and then either returns to MainActivity or posts a reminder notification
 * before finishing. onPause posts a notification that reopens this screen while it is still alive,
 * and onDestroy removes that notification and stops the sound, vibration and wake lock.
 */
package one.person.co.waterreminder;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyAlert extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	MySwitch drinkSwitch, snoozeSwitch, notificationSwitch;
	TextView snoozeTimeText;
	Button pushNotificationButton, alertDrinkButton, alertSnoozeButton;
	SharedPreferences preferences;
	MediaPlayer mediaPlayer;
	PowerManager.WakeLock wakeLock;
	PowerManager powerManager;
	Calendar calendar = Calendar.getInstance();
	/**
	 * The day-month-year pattern makes the drink-flag keys change every calendar day, so each day
	 * starts with all twelve slots unmarked.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMMyyyy");
	String alarmDateKey;
	Vibrator vibrator;
	/**
	 * Taken from the "alarm_no" extra in onCreate. It becomes the notification id and part of the
	 * pending-intent request codes.
	 */
	int alarmNo = 0;
	/**
	 * Set by the first Back press and read by the second.
	 */
	boolean backPressPending = false;

	/**
	 * Uses request code alarmNo + 10, so alarm 3 gives 13. That keeps it apart from the water
	 * notification's alarmNo + 30, which gives 33. FLAG_CANCEL_CURRENT replaces any earlier
	 * pending intent with the same code, so the fresh "alarm_no" extra is used.
	 */
	private void showAlarmRunningNotification() {
		Intent intent = new Intent(this, MyAlert.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("alarm_no", alarmNo);

		Bitmap icon = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);

		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				alarmNo + 10, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		Notification.Builder builder = new Notification.Builder(this);

		builder.setAutoCancel(true).setContentTitle("ALARM IS RUNNING")
				.setLargeIcon(icon).setSmallIcon(R.drawable.ic_launcher)
				.setContentText("Click here to open alert screen.")
				.setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Id 999 is fixed, so each call replaces the previous notification and onDestroy can
		// cancel it by the same id.
		notificationManager.notify(999, builder.build());
	}

	/**
	 * Uses the alarm number as the notification id, so each alarm slot shows at most one water
	 * notification; tapping it opens MainActivity.
	 */
	protected void showWaterNotification(int alarmNumber) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				alarmNumber + 30, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		Notification.Builder builder = new Notification.Builder(this);

		builder.setAutoCancel(true).setSmallIcon(R.drawable.ic_stat_notify_glassempty)
				.setContentTitle("A glass of water waiting for you.")
				.setContentText("Drink and log it in your app.")
				.setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify(alarmNumber, builder.build());
	}

	@Override
	public void onBackPressed() {
		// A second Back press while the flag is still set posts the notification and closes the
		// screen. The first press only warns and posts AlarmScreenResetRunnable to run after 2000
		// ms.
		if (backPressPending) {
			showWaterNotification(alarmNo);
			finish();
		} else {
			Toast.makeText(this, "Press Back again to push Notification and Exit.",
					Toast.LENGTH_SHORT).show();
			backPressPending = true;
			new Handler().postDelayed(new AlarmScreenResetRunnable(this), 2000);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
		case R.id.alertSwitchDrink:
			// The drink action fires when the switch turns off, not on.
			if (!isChecked) {
				if (mediaPlayer != null)
					mediaPlayer.release();
				mediaPlayer = MediaPlayer.create(this,
						R.raw.beer_can_opening);
				mediaPlayer.start();

				// Drinking clears the snooze count, so the next alarm offers all four snoozes
				// again.
				preferences.edit().putInt("snooze_no", 0).commit();

				// Marks the first unmarked slot of 1 to 12 for today. For example, if slots 1 and
				// 2 are already true, slot 3 is set and MainActivity opens with "afteralert" = 1.
				// If all twelve are already set, only the sound plays and the screen stays open.
				for (int j = 1; j < 13; j++) {

					if (!preferences.getBoolean(
							alarmDateKey + String.valueOf(j),
							false)) {
						preferences
								.edit()
								.putBoolean(
										alarmDateKey
												+ String.valueOf(j), true)
								.commit();
						Intent intent1 = new Intent(this, MainActivity.class);
						intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent1.putExtra("afteralert", 1);

						startActivity(intent1);
						finish();
						break;
					}
				}

			}
			break;
		case R.id.alertSwitchSnooze:
			if (isChecked) {

				// Adds one per snooze, for example 2 becomes 3. onCreate hides snooze once the
				// count passes 3.
				int snoozeCount = 1 + preferences.getInt("snooze_no", 0);
				preferences.edit().putInt("snooze_no", snoozeCount).commit();

				Intent intent1 = new Intent(this, MainActivity.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent1.putExtra("afteralert", 1);
				intent1.putExtra("keep", false);

				startActivity(intent1);
				finish();
			}
			break;
		case R.id.alertSwitchNotification:
			// Same result as the push-notification button: notify, then close.
			if (!isChecked) {
				showWaterNotification(alarmNo);

				finish();
			}
			break;
		}

	}

	@Override
	public void onClick(View view) {

		preferences = getSharedPreferences("Setting", MODE_PRIVATE);

		switch (view.getId()) {
		case R.id.alertButtonDrink:

			if (mediaPlayer != null)
				mediaPlayer.release();
			mediaPlayer = MediaPlayer.create(this, R.raw.beer_can_opening);
			mediaPlayer.start();

			preferences.edit().putInt("snooze_no", 0).commit();

			// Same slot-marking walk as the drink switch in onCheckedChanged.
			for (int j = 1; j < 13; j++) {

				if (!preferences.getBoolean(
						alarmDateKey + String.valueOf(j), false)) {
					preferences.edit()
							.putBoolean(
									alarmDateKey
											+ String.valueOf(j), true)
							.commit();
					Intent intent = new Intent(this, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("afteralert", 1);

					startActivity(intent);
					finish();
					break;
				}
			}

			break;

		case R.id.alert_buttonSnooze:

			int snoozeCount = 1 + preferences.getInt("snooze_no", 0);
			preferences.edit().putInt("snooze_no", snoozeCount).commit();

			Intent intent2 = new Intent(this, MainActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.putExtra("afteralert", 1);
			intent2.putExtra("keep", false);

			startActivity(intent2);
			finish();

			break;
		case R.id.pushNotificationButton:

			showWaterNotification(alarmNo);

			finish();

			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.alert_layout);

		// Falls back to 0 when the launching intent has no "alarm_no" extra.
		alarmNo = getIntent().getIntExtra("alarm_no", 0);

		preferences = getSharedPreferences("Setting", Context.MODE_PRIVATE);
		drinkSwitch = (MySwitch) findViewById(R.id.alertSwitchDrink);
		drinkSwitch.toggle();
		drinkSwitch.setSlideOnly();
		drinkSwitch.setState(false, true);
		drinkSwitch.setOnCheckedChangeListener(this);

		snoozeSwitch = (MySwitch) findViewById(R.id.alertSwitchSnooze);
		snoozeSwitch.setSlideOnly();
		snoozeSwitch.setState(false, false);
		snoozeSwitch.setOnCheckedChangeListener(this);

		notificationSwitch = (MySwitch) findViewById(R.id.alertSwitchNotification);
		notificationSwitch.setSlideOnly();
		notificationSwitch.setState(false, true);
		notificationSwitch.setOnCheckedChangeListener(this);

		alertDrinkButton = (Button) findViewById(R.id.alertButtonDrink);
		alertDrinkButton.setOnClickListener(this);

		alertSnoozeButton = (Button) findViewById(R.id.alert_buttonSnooze);
		alertSnoozeButton.setOnClickListener(this);

		pushNotificationButton = (Button) findViewById(R.id.pushNotificationButton);
		pushNotificationButton.setOnClickListener(this);

		// "is_slide", which defaults to true, chooses between the switch set and the button set.
		// Only one set stays visible.
		if (preferences.getBoolean("is_slide", true)) {
			alertDrinkButton.setVisibility(View.GONE);
			alertSnoozeButton.setVisibility(View.GONE);
			pushNotificationButton.setVisibility(View.GONE);
		} else {
			drinkSwitch.setVisibility(View.GONE);
			snoozeSwitch.setVisibility(View.GONE);
			notificationSwitch.setVisibility(View.GONE);
		}

		snoozeTimeText = (TextView) findViewById(R.id.alert_snoozetime);

		// Removes every snooze control when snooze time is 0 or more than three snoozes were used.
		// It then centres the drink button and resets the counter to 0 for the next alarm.
		if (preferences.getInt("snooze_time", 5) == 0
				|| preferences.getInt("snooze_no", 0) > 3) {
			snoozeSwitch.setVisibility(View.GONE);
			alertSnoozeButton.setVisibility(View.GONE);
			snoozeTimeText.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) alertDrinkButton
					.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			alertDrinkButton.setLayoutParams(params);
			preferences.edit().putInt("snooze_no", 0).commit();
		}

		// Shows 4 minus snoozes used, for example "3" after one snooze.
		snoozeTimeText.setText("Number of snooze remains: "
				+ String.valueOf(4 - preferences.getInt("snooze_no", 0)));

		// The key comes from the Calendar captured when the activity object was built.
		alarmDateKey = dateFormat.format(calendar.getTime());

		powerManager = (PowerManager) getSystemService(POWER_SERVICE);

		// The partial lock keeps the CPU running, and ACQUIRE_CAUSES_WAKEUP turns the screen on.
		// The lock is held until onDestroy releases it.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "AlarmClock");

		wakeLock.acquire();

		if (preferences.getBoolean("is_vibrate", true)) {
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

			// The first value is the delay before vibrating, and later values alternate on and off
			// durations in ms. Repeat index 0 loops the whole pattern until vibrator.cancel() in
			// onDestroy.
			long[] pattern = { 5000, 2000, 5000, 2000, 3000, 3000, 1000 };

			vibrator.vibrate(pattern, 0);
		}

		// Maps "silent_after" codes 2 to 7 to 5 s, 10 s, 15 s, 60 s, 120 s and 300 s. Any other
		// code keeps 3 s.
		int closeDelay = 3000;

		if (preferences.getInt("silent_after", 1) == 2)
			closeDelay = 5000;
		else if (preferences.getInt("silent_after", 1) == 3)
			closeDelay = 10000;
		else if (preferences.getInt("silent_after", 1) == 4)
			closeDelay = 15000;
		else if (preferences.getInt("silent_after", 1) == 5)
			closeDelay = 60000;
		else if (preferences.getInt("silent_after", 1) == 6)
			closeDelay = 120000;
		else if (preferences.getInt("silent_after", 1) == 7)
			closeDelay = 300000;

		// Code 0 disables the automatic close entirely.
		if (preferences.getInt("silent_after", 2) != 0) {
			new Handler().postDelayed(new AlarmScreenCloseRunnable(this),
					closeDelay);
		}

		Window wind;
		wind = this.getWindow();
		// Lets the alarm appear over the lock screen and keeps the display on while it is shown.
		wind.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		wind.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Uses the stored ringtone URI, or the system default ringtone when none is saved.
		Uri ringtoneUri = Uri.parse(preferences.getString("ringtone",
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
						.toString()));

		Intent intent = new Intent(this, RingtonePlayService.class);
		intent.putExtra("ringtone-uri", ringtoneUri.toString());

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// In silent or vibrate ringer mode the ringtone starts only if "is_silent_alarm" is true,
		// which is the default. Normal and any other mode always start it.
		switch (audioManager.getRingerMode()) {

		case AudioManager.RINGER_MODE_SILENT:
			if (preferences.getBoolean("is_silent_alarm", true)) {
				this.startService(intent);
			}
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			if (preferences.getBoolean("is_silent_alarm", true)) {
				this.startService(intent);
			}
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			this.startService(intent);
			break;
		default:
			this.startService(intent);
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel(999);

		// Stops the ringtone started in onCreate, whichever ringer branch ran.
		stopService(new Intent(this, RingtonePlayService.class));
		if (vibrator != null) {
			vibrator.cancel();
		}

		if (mediaPlayer != null) {
			mediaPlayer.release();
		}

		if (wakeLock != null) {
			wakeLock.release();
		}

	}

	@Override
	public void onPause() {

		// Posts the reopen notification only when the screen is left without finishing, such as by
		// pressing Home.
		if (!isFinishing()) {
			showAlarmRunningNotification();
		}

		super.onPause();
	}

}
