package one.person.co.waterreminder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {

	final MainActivity mainActivity;

	TabChangeListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * Replaces whatever is in the tab content container with the given fragment, tagged by the tab
	 * name.
	 */
	private void showTab(String tag, Fragment f) {
		// Bring in the FragmentManager and start a transaction
		// Remember to use support.v4 fragment transaction when
		// talking about fragments
		FragmentTransaction fT = mainActivity.getSupportFragmentManager().beginTransaction();
		// Use the fT to display the fragment
		fT.replace(android.R.id.tabcontent, f, tag);
		// Commit this
		fT.commit();
	}

	@Override
	public void onTabChanged(String tag) {

		if (tag.equals(MainActivity.drinkTabTitle)) {
			showTab(tag, mainActivity.drinkWaterFragment);
		}
		else if (tag.equals(MainActivity.trackingTabTitle)) {
			showTab(tag, mainActivity.trackingFragment);
		}
		else {
			// Any tag other than home or report falls through to the settings fragment.
			showTab(tag, mainActivity.alarmSettingFragment);
		}

	}

}
