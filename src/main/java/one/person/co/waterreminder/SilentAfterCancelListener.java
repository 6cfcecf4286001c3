/*
 * Cancel button for the silent-after list; it closes the dialog and writes nothing, so the stored
 * code stays.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;

class SilentAfterCancelListener implements DialogInterface.OnClickListener{
	
	final SettingMenu menu;

	SilentAfterCancelListener(SettingMenu setmenu) {
		menu = setmenu;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
	
	
}
