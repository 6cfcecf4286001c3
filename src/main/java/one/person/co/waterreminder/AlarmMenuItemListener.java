/*
 * Handles a choice from an alarm's popup menu. It reads the alarm's title, hour and minute through
 * the adapter, then opens either the title dialog or the time dialog for that position. Choosing a
 * new time first resets the stored snooze count to 0.
 */
package one.person.co.waterreminder;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

// Context menu click listener
class AlarmMenuItemListener implements PopupMenu.OnMenuItemClickListener {

	final MyCustomArrayAdapter adapter;
	private final int position;
	private final View view;

	AlarmMenuItemListener(MyCustomArrayAdapter adapter, int position,
			View view) {
		this.adapter = adapter;
		this.position = position;
		this.view = view;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Use this alarm's position to get data from shared preferences
		String title = adapter.getAlarmTitle(position);

		int hour = adapter.getAlarmTimePart(position, true);
		int min = adapter.getAlarmTimePart(position, false);

		switch (item.getItemId()) {

		case R.id.change_alarm_title:

			adapter.showTitleDialog(view, view.getContext(), position);

			break;

		case R.id.change_alarm_time:
			adapter.preferences.edit().putInt("snooze_no", 0).commit();
			adapter.showTimeDialog(view, view.getContext(), position,
					title, hour, min);
			break;
		}

		// Returns true for every item, marking the click as handled even when no case matches.
		return true;
	}
}
