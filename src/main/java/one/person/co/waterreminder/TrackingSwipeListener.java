/*
 * Touch listener for the tracking chart that turns horizontal swipes into tab changes on the
 * activity's TabHost. A right swipe selects tab 0 and a left swipe selects tab 2. All touches are
 * passed to the inherited gesture detector.
 */
package one.person.co.waterreminder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

class TrackingSwipeListener extends OnSwipeTouchListener {
	final TrackingFragment trackingFragment;

	TrackingSwipeListener(TrackingFragment fragment, Context ctx) {
		super(ctx);
		this.trackingFragment = fragment;
	}

	@Override
	public void onSwipeRight() {
		TabHost tabHost = (TabHost) trackingFragment.getActivity().findViewById(
				R.id.tabHost1); // The activity TabHost
		tabHost.setCurrentTab(0);

	}

	@Override
	public void onSwipeLeft() {
		TabHost tabHost = (TabHost) trackingFragment.getActivity().findViewById(
				R.id.tabHost1); // The activity TabHost
		tabHost.setCurrentTab(2);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result tells the view whether the touch was consumed.
		return gestureDetector.onTouchEvent(event);
	}
}
