/*
 * Confirm handler for resetting today's data: it empties all 12 glass images and clears their
 * flags under today's date.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {

	final DrinkWaterFragment drinkFragment;

	ClearConfirmListener(DrinkWaterFragment drinkFragment) {
		this.drinkFragment = drinkFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clear all data
		for (int i = 0; i < 12; i++) {
			drinkFragment.glassViews[i].setImageResource(R.drawable.glassempty);
			drinkFragment.preferences
					.edit()
					.putBoolean(
							drinkFragment.todayDate + String.valueOf(i + 1),
							false).commit();
		}
		dialog.dismiss();
	}
}
