package one.person.co.waterreminder;

import android.app.AlertDialog;
import android.view.View;

class AlarmSwitchListener implements View.OnClickListener {

	final MyCustomArrayAdapter adapter;

	AlarmSwitchListener(MyCustomArrayAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// reset if an alarm was being snoozed

		adapter.preferences.edit().putInt("snooze_no", 0).commit();

		AlarmViewHolder newHolder = (AlarmViewHolder) v.getTag();

		// if on, turn on
		if (newHolder.alarmCheckBox.isChecked())
			adapter.preferences
					.edit()
					.putBoolean("alarmon" + String.valueOf(newHolder.alarmNumber), true)
					.commit();
		// if off, turn off
		else if (!newHolder.alarmCheckBox.isChecked()) {

			// Turn an alarm off by its alarm number, and all alarms below it

			// Messagebox to confirm user input
			AlertDialog.Builder builder = new AlertDialog.Builder(v
					.getContext(), AlertDialog.THEME_HOLO_DARK);
			// A missing title falls back to "Alarm 0" plus the number, e.g. "Alarm 03".
			builder.setTitle("Disable "
					+ adapter.preferences.getString(
							"alarmtitle" + String.valueOf(newHolder.alarmNumber), "Alarm 0"
									+ String.valueOf(newHolder.alarmNumber)) + "!");
			builder
					.setMessage("Are you sure you want to disable this alarm and all alarms below it?\n(Tip: to disable multiple alarms, you can disable the highest alarm.)");

			// turn off alarm + below
			builder.setPositiveButton("Yes, turn it off",
					new AlarmDisableConfirmListener(this, newHolder, v));

			// set the check box as checked
			builder.setNegativeButton("Cancel", new AlarmDisableCancelListener(
					this, newHolder));

			AlertDialog dialog = builder.create();
			dialog.show();
		}
		// Runs right away, before the dialog is answered; the confirm listener reloads again
		// afterwards.
		adapter.reloadAlarms(v);
	}
}
