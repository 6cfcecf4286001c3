package one.person.co.waterreminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.a.a.f;
import com.a.a.j;
import com.a.a.m;
import com.a.a.n;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

public class TrackingFragment extends Fragment {

	SharedPreferences preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Get today's date
		Calendar calendar = Calendar.getInstance();
		// Date formatting
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyyyy");
		// Date formatting for horizontal axis
		SimpleDateFormat sdfRotate = new SimpleDateFormat("MMM dd");
		// Horizontal labels
		String[] LABELS = { "", "", "", "", "", "", "Yesterday" };
		// To store all number of glass of water drank of last 7 days
		int[] glassDrank = new int[7];
		// Horizontal label for horizontal chart mode
		String[] dateTXT = new String[7];
		// Date for last 7 days
		String dateStrings[] = new String[7];

		// Cache the Layout for this fragment
		View v = inflater.inflate(R.layout.fragment_tracking, container, false);

		if (savedInstanceState == null) {
			// Load shared preference
			loadPreferences(getActivity());
			// Update dateTXT and dateStrings
			for (int i = 0; i < 7; i++) {
				// Each pass steps back one more day, so index 0 is yesterday and index 6 is seven
				// days ago.
				calendar.add(Calendar.DATE, -1);
				dateStrings[i] = sdf.format(calendar.getTime());
				dateTXT[i] = sdfRotate.format(calendar.getTime());
			}
			// Overwrites the formatted date for yesterday so the landscape axis ends with
			// "Yesterday".
			dateTXT[0] = "Yesterday";
			// Reverse dateTXT to display horizontal chart
			Collections.reverse(Arrays.asList(dateTXT));
			// Count number of successful days
			int countSuccess = 0;
			int countPerfect = 0;
			// Populate data from shared preference
			for (int i = 0; i < 7; i++) {
				// Glasses are stored as booleans keyed by date plus glass number 1 to 12, so a day
				// counts at most 12.
				for (int j = 0; j < 12; j++) {
					// Check in shared preference if a glass is drank
					if (preferences.getBoolean(dateStrings[i]
							+ String.valueOf(j + 1), false)) {
						glassDrank[i] = glassDrank[i] + 1;
					}
				}
				// Meet target
				if (glassDrank[i] >= preferences.getInt("target_glass", 8)) {
					countSuccess++;
				}
				// Meet MAX
				if (glassDrank[i] >= 12) {
					countPerfect++;
				}
			}
			// Award "Health champion" if success ALL of last 7 days
			if (countSuccess >= 7) {
				// Health champion is recomputed every time, so one missed day in the window
				// removes it.
				preferences.edit().putBoolean("achivement0", true).commit();
			}else{
				preferences.edit().putBoolean("achivement0", false).commit();
			}
			// Award "I drink water like I drink beer" if perfect ALL of last 7
			// days
			if (countPerfect >= 7) {
				// Unlike achivement0, this one is only ever set to true here, so once earned it
				// stays.
				preferences.edit().putBoolean("achivement1", true).commit();
			}

			// Display chart from last 7 days
			// Get the date of 7 days ago
			LABELS[0] = sdfRotate.format(calendar.getTime());
			// After the loop the calendar sits on seven days ago; adding 3 gives the middle label,
			// four days ago.
			calendar.add(Calendar.DATE, 3);
			LABELS[3] = sdfRotate.format(calendar.getTime());

			// Use horizontal chart label if device is in landscape mode
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// In landscape the seven-entry array, oldest first after the reverse, replaces the
				// sparse portrait labels.
				LABELS = dateTXT;
			}

			// add data to series
			j series1 = new j(new f[] {
					new f(1, glassDrank[6]), new f(2, glassDrank[5]),
					new f(3, glassDrank[4]), new f(4, glassDrank[3]),
					new f(5, glassDrank[2]), new f(6, glassDrank[1]),
					new f(7, glassDrank[0]) });

			// Line to represent the MIN mark
			j series2 = new j(new f[] {
					new f(1, 0), new f(2, 0), new f(3,
					0), new f(4, 0), new f(5, 0),
					new f(6, 0), new f(7, 0) });

			// Line to represent the TARGET mark
			int target = 8;
			// This line is drawn at a fixed 8, even when the stored target_glass differs.
			j series3 = new j(new f[] {
					new f(1, target), new f(2, target),
					new f(3, target), new f(4, target),
					new f(5, target), new f(6, target),
					new f(7, target) });

			// Line to represent the MAX mark
			int max = 12;
			j series4 = new j(
					new f[] { new f(1, max),
							new f(2, max), new f(3, max),
							new f(4, max), new f(5, max),
							new f(6, max), new f(7,
									max) });

			// set minimum as gray
			series2.a().a = (Color.GRAY);
			series2.a().b = 1;
			
			// set target as red
			series3.a().a = (Color.RED);
			series3.a().b = 2;
			
			// set maximum as gray
			series4.a().a = (Color.GRAY);
			series4.a().b = 1;

			com.a.a.b graphView = new n(getActivity(),
					"Water glasses drank 7 days ago:");

			// The data series is added first, then the gray and red reference lines on top.
			graphView.a(series1); // add data

			graphView.getGraphViewStyle().a(18f);

			graphView.getGraphViewStyle().c(7);

			graphView.setHorizontalLabels(LABELS);
			graphView.getGraphViewStyle().d(4);

			graphView.getGraphViewStyle().f(20);

			graphView.getGraphViewStyle().a(m.HORIZONTAL);

			graphView.a(series2);
			graphView.a(series3);
			graphView.a(series4);

			// remember to cache v first.
			LinearLayout layout = (LinearLayout) v
					.findViewById(R.id.layoutGraph);
			layout.addView(graphView);

			// Add swipe gesture
			v.setOnTouchListener(new TrackingSwipeListener(this, getActivity()));

		}

		return v;
	}

	public void loadPreferences(Context context) {
		// Load shared preference
		preferences = context.getSharedPreferences("Setting",
				Context.MODE_PRIVATE);
	}

}
