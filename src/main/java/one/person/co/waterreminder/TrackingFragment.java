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

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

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
			LineGraphSeries<DataPoint> series1 = new LineGraphSeries<DataPoint>(new DataPoint[] {
					new DataPoint(1, glassDrank[6]), new DataPoint(2, glassDrank[5]),
					new DataPoint(3, glassDrank[4]), new DataPoint(4, glassDrank[3]),
					new DataPoint(5, glassDrank[2]), new DataPoint(6, glassDrank[1]),
					new DataPoint(7, glassDrank[0]) });

			// Line to represent the MIN mark
			LineGraphSeries<DataPoint> series2 = new LineGraphSeries<DataPoint>(new DataPoint[] {
					new DataPoint(1, 0), new DataPoint(2, 0), new DataPoint(3,
					0), new DataPoint(4, 0), new DataPoint(5, 0),
					new DataPoint(6, 0), new DataPoint(7, 0) });

			// Line to represent the TARGET mark
			int target = preferences.getInt("target_glass", 8);
			LineGraphSeries<DataPoint> series3 = new LineGraphSeries<DataPoint>(new DataPoint[] {
					new DataPoint(1, target), new DataPoint(2, target),
					new DataPoint(3, target), new DataPoint(4, target),
					new DataPoint(5, target), new DataPoint(6, target),
					new DataPoint(7, target) });

			// Line to represent the MAX mark
			int max = 12;
			LineGraphSeries<DataPoint> series4 = new LineGraphSeries<DataPoint>(
					new DataPoint[] { new DataPoint(1, max),
							new DataPoint(2, max), new DataPoint(3, max),
							new DataPoint(4, max), new DataPoint(5, max),
							new DataPoint(6, max), new DataPoint(7,
									max) });

			// set minimum as gray
			series2.setColor(Color.GRAY);
			series2.setThickness(1);
			
			// set target as red
			series3.setColor(Color.RED);
			series3.setThickness(2);
			
			// set maximum as gray
			series4.setColor(Color.GRAY);
			series4.setThickness(1);

			GraphView graphView = new GraphView(getActivity());
			graphView.setTitle("Water glasses drank 7 days ago:");

			// The data series is added first, then the gray and red reference lines on top.
			graphView.addSeries(series1); // add data

			graphView.getGridLabelRenderer().setTextSize(18f);

			graphView.getGridLabelRenderer().setNumHorizontalLabels(7);

			StaticLabelsFormatter labelsFormatter = new StaticLabelsFormatter(graphView);
			labelsFormatter.setHorizontalLabels(LABELS);
			graphView.getGridLabelRenderer().setLabelFormatter(labelsFormatter);
			graphView.getGridLabelRenderer().setNumVerticalLabels(4);

			graphView.getGridLabelRenderer().setLabelVerticalWidth(20);

			graphView.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.HORIZONTAL);

			graphView.addSeries(series2);
			graphView.addSeries(series3);
			graphView.addSeries(series4);

			// remember to cache v first.
			LinearLayout layout = (LinearLayout) v
					.findViewById(R.id.layoutGraph);
			layout.addView(graphView);

			// Add swipe gesture; on the chart, which fills the page and takes every touch itself
			graphView.setOnTouchListener(new TrackingSwipeListener(this, getActivity()));

		}

		return v;
	}

	public void loadPreferences(Context context) {
		// Load shared preference
		preferences = context.getSharedPreferences("Setting",
				Context.MODE_PRIVATE);
	}

}
