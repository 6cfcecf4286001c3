/*
 * Ok handler for a title dialog. It passes the typed text with the row position to setAlarmTitle,
 * closes the dialog, then reloads the alarms through the anchor view, so the new title is stored
 * before the redraw.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class TitleOkListener implements DialogInterface.OnClickListener{
	final MyCustomArrayAdapter adapter;
	private final EditText input;
	private final int position;
	private final View anchorView;
	
	TitleOkListener(
			MyCustomArrayAdapter adapter,
			EditText input,
			int pos, View v
			) {
		
		this.adapter = adapter;
		this.input = input;
		this.position = pos;
		this.anchorView = v;
		
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.setAlarmTitle(input.getText().toString(), position);
		dialog.dismiss();
		adapter.reloadAlarms(anchorView);
	}
}
