/*
 * Gives its tab the activity's shared tabcontent container, the same view every tab factory
 * returns, so the swapped-in fragment decides the content.
 */
package one.person.co.waterreminder;

import android.view.View;
import android.widget.TabHost;

//Report tab View factory
class ReportTabContentFactory implements TabHost.TabContentFactory {

	final MainActivity mainActivity;

	ReportTabContentFactory(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public View createTabContent(String tag) {
		return mainActivity.findViewById(android.R.id.tabcontent);
	}

}
