/*
 * Turns an AlarmManager broadcast into the MyAlert screen, passing on the slot number (0 if the
 * extra is missing). FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
 * activity.
 */
package one.person.co.waterreminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyAlarmReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		Intent myIntent = new Intent(context, MyAlert.class);
		myIntent.putExtra("alarm_no",intent.getIntExtra("alarm_no", 0));
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(myIntent);
	}
}
