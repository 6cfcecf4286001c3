/*
 * Holds a row's alarm number and its time, title and on/off views.
 */
package one.person.co.waterreminder;

import android.widget.CompoundButton;
import android.widget.TextView;

class AlarmViewHolder {
		
		int alarmNumber;
		TextView largeText;
		TextView smallText;
		CompoundButton alarmCheckBox;
		
	}
