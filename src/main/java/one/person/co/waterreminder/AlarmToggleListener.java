package one.person.co.waterreminder;

import android.view.View;

class AlarmToggleListener implements View.OnClickListener {

	final MyCustomArrayAdapter adapter;
	private final int position;

	AlarmToggleListener(MyCustomArrayAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	// When an alarm area is toggled, show Context menu
	@Override
	public void onClick(View v) {

		// Alarm numbers are 1-based, hence position + 1.
		adapter.showAlarmContextMenu(position + 1, v);
	}

}
