/*
 * Cancel button for the snooze list; it closes the dialog without writing, so snooze_time stays as
 * it was.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;

class SnoozeCancelListener implements DialogInterface.OnClickListener{
	
	final SettingMenu menu;
	
	SnoozeCancelListener(SettingMenu setmenu){
		this.menu = setmenu;
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
	}
}
