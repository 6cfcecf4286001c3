/*
 * Cancel handler for the time dialog; it only closes the dialog and never tells the adapter of any
 * change.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;

class TimeCancelListener implements DialogInterface.OnClickListener{
	final MyCustomArrayAdapter adapter;
	
	TimeCancelListener(MyCustomArrayAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
