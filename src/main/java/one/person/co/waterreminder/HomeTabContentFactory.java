/*
 * Tab content factory that returns the activity's shared tabcontent container; the fragment placed
 * into that container on tab change supplies what is shown.
 */
package one.person.co.waterreminder;

import android.view.View;
import android.widget.TabHost;

//Home tab View factory
class HomeTabContentFactory implements TabHost.TabContentFactory {

	final MainActivity mainActivity;

	HomeTabContentFactory(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public View createTabContent(String tag) {
		return mainActivity.findViewById(android.R.id.tabcontent);
	}

}
