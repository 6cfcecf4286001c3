/*
 * Counts launches in the "apprater" preferences and shows a rate prompt once both a launch count
 * and an elapsed time are reached. A stored dontshowagain flag stops all counting and prompting.
 */
package one.person.co.waterreminder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class AppRater {
	
	private final static int DAYS_UNTIL_PROMPT = 2;
	private final static int LAUNCHES_UNTIL_PROMPT = 10;
	
	public static void checkLaunch(Context mContext) {
		
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) { return ; }
		
		SharedPreferences.Editor editor = prefs.edit();
		
		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

	
		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means no first launch is recorded yet, so the current time becomes the start
		// of the waiting period.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		
		// Wait at least 10 times and two days.
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// Two days is 2*24*60*60*1000 = 172,800,000 ms, which still fits in an int. Launch 10
			// or any later launch shows the prompt only once that much time has passed since the
			// first launch.
			if (System.currentTimeMillis() >= date_firstLaunch + 
					(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showRateDialog(mContext, editor);
			}
		}
		
		// The same editor was handed to the dialog, so this commit saves the count and date
		// whether or not the prompt appeared.
		editor.commit();
	}
	
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		final AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

		alert.setTitle("Rate Water Reminder");
		
		alert.setMessage("If you enjoy using Water Reminder, please take a moment to rate it. Thank you for your support!");
		
		alert.setPositiveButton("Rate", new RateListener(mContext));
		alert.setNeutralButton("Remind me later", new RemindLaterListener());
		alert.setNegativeButton("No, thanks", new DontShowAgainListener(editor));
		AlertDialog dialog = alert.create();
		dialog.show();
	}

	
}
