/*
 * Saves the tapped index as minutes, (index+1)*5, so index 2 stores 15. The last index gives 35,
 * which is stored as 0 to mean turned off.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;

class SnoozeSelectListener implements DialogInterface.OnClickListener{

	final SettingMenu menu;
	
	SnoozeSelectListener(SettingMenu setmenu){
		this.menu = setmenu;
		
	}
	@Override
	public void onClick(DialogInterface dialog, int item) {
		int i = (item+1)*5; 
		
		if(i > 30){
			i = 0;
		}
		menu.prefs.edit().putInt("snooze_time", i).commit();
		dialog.dismiss();
	}
}
