/*
 * Click handler for an alarm row that opens the adapter's context menu for that row.
 */
package one.person.co.waterreminder;

import android.view.View;

class AlarmItemClickListener implements View.OnClickListener {

	final MyCustomArrayAdapter adapter;
	private final int position;

	AlarmItemClickListener(MyCustomArrayAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Passes position + 1, so list position 0 is shown as item 1.
		adapter.showAlarmContextMenu(position + 1, v);
	}
}
