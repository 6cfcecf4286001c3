/*
 * Stores the tapped index as a silent_after code of index+1, with index 7 (Never) becoming 0, so
 * index 3 stores 4. The commit makes SettingMenu redraw the summary.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;

class SilentAfterSelectListener implements DialogInterface.OnClickListener{
	
	final SettingMenu menu;

	SilentAfterSelectListener(SettingMenu setmenu) {
		menu = setmenu;
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int item) {
		int time = item+1;
		
		if(time == 8){
			time = 0;
		}
		
		menu.prefs.edit().putInt("silent_after", time).commit();
		dialog.dismiss();
	}
	
}
