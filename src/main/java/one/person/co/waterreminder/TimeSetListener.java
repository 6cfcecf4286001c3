/*
 * Ok handler for a time dialog. It passes the picked hour and minute, with the row position, to
 * the adapter's setAlarmTime. It then reloads the alarms through the anchor view, so the list is
 * redrawn after the new time is set.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TimePicker;

class TimeSetListener implements DialogInterface.OnClickListener{
	final MyCustomArrayAdapter adapter;
	private final TimePicker picker;
	private final int position;
	private final View anchorView;
	
	TimeSetListener(
			MyCustomArrayAdapter adapter, 
			TimePicker timePicker,
			int pos, View v
			){
		

		this.adapter = adapter;
		picker = timePicker;
		position = pos;
		anchorView = v;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		adapter.setAlarmTime(picker.getCurrentHour(), picker.getCurrentMinute(), position);
		adapter.reloadAlarms(anchorView);
		
		
	}
	
}
