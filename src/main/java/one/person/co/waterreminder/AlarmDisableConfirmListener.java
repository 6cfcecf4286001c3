/*
 * Dialog button handler that confirms turning an alarm off: it unchecks the row's check box,
 * stores false for that alarm's on flag, then has the adapter reload alarms using the view.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;
import android.view.View;

class AlarmDisableConfirmListener implements DialogInterface.OnClickListener {

	final AlarmSwitchListener switchListener;
	private final AlarmViewHolder tag;
	private final View view;

	AlarmDisableConfirmListener(AlarmSwitchListener switchListener, AlarmViewHolder tag, View view) {
		this.switchListener = switchListener;
		this.tag = tag;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		tag.alarmCheckBox.setChecked(false);
		// The key is "alarmon" plus the alarm number, e.g. alarm 3 gives "alarmon3"; it is written
		// before the reload below reads it.
		switchListener.adapter.preferences
				.edit()
				.putBoolean("alarmon" + String.valueOf(tag.alarmNumber), false)
				.commit();

		switchListener.adapter.reloadAlarms(view);
	}

}
