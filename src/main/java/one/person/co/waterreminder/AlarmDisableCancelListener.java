/*
 * Dialog button handler that re-checks the alarm's check box, undoing the user's uncheck; it
 * writes nothing to preferences, so the alarm stays on.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;

class AlarmDisableCancelListener implements DialogInterface.OnClickListener {

	final AlarmSwitchListener switchListener;
	private final AlarmViewHolder tag;

	AlarmDisableCancelListener(AlarmSwitchListener switchListener, AlarmViewHolder tag) {
		this.switchListener = switchListener;
		this.tag = tag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		tag.alarmCheckBox.setChecked(true);
	}
}
