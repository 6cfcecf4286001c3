/*
 * Cancel button handler for the reset prompt; it only cancels the dialog and leaves stored glass
 * data untouched.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {

	final DrinkWaterFragment drinkFragment;

	ClearCancelListener(DrinkWaterFragment drinkFragment) {
		this.drinkFragment = drinkFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
