/*
 * Supplies the rows for a list of up to eight alarm slots. Each row is a Pair of "HH:MM" text and
 * a title, built from the "Setting" preference keys hourN, minN, alarmtitleN and alarmonN for slot
 * N. reloadAlarms rebuilds the rows, and getView binds each row to slot position + 1 with listener
 * objects for its text and switch. The dialog and menu methods pass this adapter, the slot number
 * and the view on to listener classes. The preferences field stays null until loadPreferences
 * runs, and getView calls it on every bind.
 */
package one.person.co.waterreminder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyCustomArrayAdapter extends BaseAdapter implements ListAdapter {

	/**
	 * Raw list of Pair objects, each holding the formatted time first and the title second.
	 */
	private ArrayList alarmItems = new ArrayList<>();
	Context context;
	SharedPreferences preferences;
	DecimalFormat twoDigitFormat = new DecimalFormat("00");

	public MyCustomArrayAdapter(ArrayList list, Context context) {
		alarmItems = list;
		this.context = context;
		notifyDataSetChanged();
	}

	/**
	 * Unsaved slots read as 7 and 0, which displays as 07:00.
	 */
	public int getAlarmTimePart(int alarm_no, boolean hour_part) {
		if (hour_part)
			return preferences.getInt("hour" + String.valueOf(alarm_no), 7);
		else
			return preferences.getInt("min" + String.valueOf(alarm_no), 0);
	}

	/**
	 * Defaults to "Alarm 0" followed by the slot number, for example "Alarm 03" for slot 3.
	 */
	public String getAlarmTitle(int alarm_no) {
		return preferences.getString("alarmtitle" + String.valueOf(alarm_no),
				"Alarm 0" + String.valueOf(alarm_no));
	}

	/**
	 * Writes hour and minute in two separate commits.
	 */
	public void setAlarmTime(int hour, int minute, int alarmNo) {
		preferences.edit().putInt("hour" + String.valueOf(alarmNo), hour)
				.commit();
		preferences.edit().putInt("min" + String.valueOf(alarmNo), minute)
				.commit();

	}

	public void showAlarmContextMenu(int alarm_no, View view) {
		PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
		popupMenu.inflate(R.menu.context_menu);
		popupMenu.setOnMenuItemClickListener(new AlarmMenuItemListener(this,
				alarm_no, view));

		popupMenu.show();
	}

	public void loadPreferences(Context context) {
		preferences = context.getSharedPreferences("Setting",
				Context.MODE_PRIVATE);
	}

	/**
	 * Example: if slots 1 and 2 are on and slot 3 is off, the list gets rows for 1, 2 and 3, and
	 * slots 4 to 8 are forced off. So the list is every leading enabled slot plus one disabled
	 * slot.
	 */
	public void reloadAlarms(View v) {

		alarmItems.clear();

		for (int i = 1; i < 9; i++) {

			if ((preferences.getBoolean("alarmon" + String.valueOf(i), false))) {

				alarmItems
						.add(new Pair(
								(twoDigitFormat.format(preferences.getInt(
										"hour" + String.valueOf(i), 7))
										+ ":" + twoDigitFormat
										.format(preferences.getInt("min"
												+ String.valueOf(i), 0))),
								preferences.getString("alarmtitle"
										+ String.valueOf(i), "Alarm 0"
										+ String.valueOf(i))));
			} else if (!(preferences.getBoolean("alarmon" + String.valueOf(i),
					false))) {
				alarmItems
						.add(new Pair(
								(twoDigitFormat.format(preferences.getInt(
										"hour" + String.valueOf(i), 7))
										+ ":" + twoDigitFormat
										.format(preferences.getInt("min"
												+ String.valueOf(i), 0))),
								preferences.getString("alarmtitle"
										+ String.valueOf(i), "Alarm 0"
										+ String.valueOf(i))));

				// the first disabled alarm ends the list; all later ones are switched off
				for (int j = i; j < 9; j++) {

					preferences.edit()
							.putBoolean("alarmon" + String.valueOf(j), false)
							.commit();

				}
				break;
			}
		}
		
		// Posts the refresh through the view, so it runs on the view's UI thread after the
		// rebuild.
		v.post(new AdapterRefreshRunnable(this));
	}

	public void showTitleDialog(View view, Context context, int alarm_no) {

		AlertDialog.Builder titleBuilder = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT);
		titleBuilder.setTitle("Change the title of " + '"'
				+ getAlarmTitle(alarm_no) + '"');

		final EditText titleEditText = new EditText(context);
		titleEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		titleBuilder.setView(titleEditText);

		titleBuilder.setPositiveButton("Ok", new TitleOkListener(this,
				titleEditText, alarm_no, view));
		titleBuilder.setNegativeButton("Cancel", new TitleCancelListener(this));
		titleBuilder.show();
	}

	public void showTimeDialog(View view, Context context, int alarm_no,
			String title, int hour, int minute) {
		TimePicker timePicker = new TimePicker(context);
		// Shows 24-hour time, seeded with the slot's current hour and minute.
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);

		AlertDialog.Builder timebuilder = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT);
		timebuilder.setTitle("Set time for " + '"' + title + '"');
		timebuilder.setPositiveButton("Set", new TimeSetListener(this,
				timePicker, alarm_no, view));
		timebuilder.setNegativeButton(android.R.string.cancel,
				new TimeCancelListener(this));

		timebuilder.setView(timePicker);
		timebuilder.show();
	}

	public void setAlarmTitle(String new_title, int alarm_no) {
		preferences.edit()
				.putString("alarmtitle" + String.valueOf(alarm_no), new_title)
				.commit();
	}

	@Override
	public int getCount() {
		return alarmItems.size();
	}

	@Override
	public Object getItem(int position) {
		return alarmItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Refreshes the preferences field on every bind, which gives the other helper methods a
		// non-null field once any row has been drawn.
		loadPreferences(parent.getContext());
		View view = convertView;

		// Inflates a row only when the list offers no recycled view.
		if (view == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.alarm_list_layout, null);
		}

		AlarmViewHolder holder = new AlarmViewHolder();
		holder.largeText = (TextView) view
				.findViewById(R.id.alarmLargeTextView1);
		holder.smallText = (TextView) view
				.findViewById(R.id.alarmSmallTextView1);
		holder.alarmCheckBox = (CompoundButton) view
				.findViewById(R.id.alarmStatusButton);

		holder.largeText.setText((CharSequence) ((Pair) alarmItems
				.get(position)).first);
		holder.smallText.setText((CharSequence) ((Pair) alarmItems
				.get(position)).second);

		// Row positions are 0-based and slots are 1-based, so position 0 is slot 1.
		holder.alarmNumber = position + 1;

		// The switch mirrors "alarmonN", which defaults to off.
		if (preferences.getBoolean("alarmon" + String.valueOf(holder.alarmNumber),
				false)) {

			holder.alarmCheckBox.setChecked(true);
		} else {
			holder.alarmCheckBox.setChecked(false);
		}

		// Storing the holder on the switch and the row lets listeners find the row's slot number
		// from the clicked view.
		holder.alarmCheckBox.setTag(holder);
		view.setTag(holder);

		holder.largeText.setOnClickListener(new AlarmToggleListener(this,
				position));
		holder.smallText
				.setOnClickListener(new AlarmItemClickListener(this, position));
		holder.alarmCheckBox.setOnClickListener(new AlarmSwitchListener(this));

		return view;
	}

}
