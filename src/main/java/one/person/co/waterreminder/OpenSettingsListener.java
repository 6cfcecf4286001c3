/*
 * Click handler for the fragment's settings image; it builds an Intent for SettingMenu and hands
 * it to the fragment's startActivityForResult with request code 3.
 */
package one.person.co.waterreminder;

import android.content.Intent;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
	
	final SettingFragment fragment;

	OpenSettingsListener(SettingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent settingIntent = new Intent(fragment.getActivity(), SettingMenu.class);
		fragment.startActivityForResult(settingIntent, 3);
	}
	
}
