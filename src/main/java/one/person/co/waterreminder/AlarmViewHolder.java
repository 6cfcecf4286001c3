/*
 * Holds a row's position and its title, subtitle and toggle views.
 */
package one.person.co.waterreminder;

import android.widget.CompoundButton;
import android.widget.TextView;

class AlarmViewHolder {
		
		int position;
		TextView titleView;
		TextView subtitleView;
		CompoundButton toggle;
		
	}
