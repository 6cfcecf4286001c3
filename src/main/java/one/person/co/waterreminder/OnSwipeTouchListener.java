/*
 * Touch listener that feeds its events to a SwipeGestureListener, which calls back one of the
 * four swipe methods; subclasses override the swipes they need.
 */
package one.person.co.waterreminder;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class OnSwipeTouchListener implements View.OnTouchListener {

	final GestureDetector gestureDetector;

	OnSwipeTouchListener(Context ctx) {
		gestureDetector = new GestureDetector(ctx, new SwipeGestureListener(this));
	}

	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}

	public void onSwipeTop() {
	}

	public void onSwipeBottom() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
