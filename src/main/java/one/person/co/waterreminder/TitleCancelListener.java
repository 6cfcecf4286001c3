/*
 * Cancel handler for the title dialog; it closes the dialog and passes nothing to the adapter, so
 * the title stays.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;

class TitleCancelListener implements DialogInterface.OnClickListener{
	final MyCustomArrayAdapter adapter;
	
	TitleCancelListener(MyCustomArrayAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
