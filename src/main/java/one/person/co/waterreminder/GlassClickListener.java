package one.person.co.waterreminder;

import android.view.View;

/**
 * Tap on glass slot position (0 to 11) that empties it only when it is the highest filled one.
 */
class GlassClickListener implements View.OnClickListener {

	final DrinkWaterFragment drinkFragment;
	private final int position;

	GlassClickListener(DrinkWaterFragment drinkFragment, int position) {
		this.drinkFragment = drinkFragment;
		this.position = position;
	}

	/**
	 * Unmarking only the top glass keeps filled glasses contiguous from 1, matching how the drink
	 * button fills.
	 */
	@Override
	public void onClick(View v) {
		// Conclude more glass == more marks

		if (drinkFragment.preferences.getBoolean(drinkFragment.todayDate
				+ String.valueOf(position + 1), false))

			// check below glass. handle the case of removing the highest glass
			if (!drinkFragment.preferences.getBoolean(drinkFragment.todayDate
					+ String.valueOf(position + 2), false)
					|| position == 11) {

				// set to false
				drinkFragment.preferences
						.edit()
						.putBoolean(
								drinkFragment.todayDate
										+ String.valueOf(position + 1), false)
						.commit();

				drinkFragment.glassViews[position]
						.setImageResource(R.drawable.glassempty);
			}
	}
}
