/*
 * Dialog button handler whose only action is dismissing the dialog it belongs to.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;

	DismissDialogListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
