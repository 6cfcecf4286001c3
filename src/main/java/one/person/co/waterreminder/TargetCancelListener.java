/*
 * Cancel button for the glass-target picker; it closes the dialog and leaves target_glass
 * unchanged.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;

class TargetCancelListener implements DialogInterface.OnClickListener{

	final SettingMenu menu;
	
	TargetCancelListener(SettingMenu setmenu){
		this.menu = setmenu;
		
	}
	@Override
	public void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
	}
	
	
}
