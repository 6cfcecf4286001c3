/*
 * Returns the activity's tabcontent container for its tab; all tabs share this one view, and
 * fragment replacement fills it.
 */
package one.person.co.waterreminder;

import android.view.View;
import android.widget.TabHost;

//Setting tab Factory
class SettingsTabContentFactory implements TabHost.TabContentFactory {

	final MainActivity mainActivity;

	SettingsTabContentFactory(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public View createTabContent(String tag) {
		return mainActivity.findViewById(android.R.id.tabcontent);
	}

}
