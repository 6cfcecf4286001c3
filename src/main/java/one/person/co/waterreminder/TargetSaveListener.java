/*
 * Ok button for the glass-target dialog. It reads the picker's current value, limited to 1 to 12,
 * and commits it as target_glass, which makes SettingMenu redraw its target line.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;
import android.widget.NumberPicker;

class TargetSaveListener implements DialogInterface.OnClickListener{
	
	final SettingMenu menu;
	private final NumberPicker numberPicker;
	
	TargetSaveListener(SettingMenu setmenu, NumberPicker numPicker){
		this.menu = setmenu;
		this.numberPicker = numPicker;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int item) {
		
		menu.prefs.edit().putInt("target_glass", numberPicker.getValue()).commit();
		dialog.dismiss();
	}
	
}
