/*
 * Turns a fling into one of four swipe callbacks on the OnSwipeTouchListener. It picks the axis with
 * the larger travel and requires both distance and speed above fixed limits.
 */
package one.person.co.waterreminder;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final OnSwipeTouchListener callback;

	SwipeGestureListener(OnSwipeTouchListener cb) {
		callback = cb;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {


		// Report a swipe when both distance and velocity pass the thresholds
		boolean res = false;
		final int SWIPE_THRESHOLD = 100;
		final int SWIPE_VELOCITY_THRESHOLD = 100;
		
		try{
		float distanceY = e2.getY() - e1.getY(), 
				distanceX = e2.getX() - e1.getX();
		
		// Check if a swipe occurred in X and determine left or right
		if (Math.abs(distanceX) > Math.abs(distanceY)) {
			
			// Example: 150 px of travel to the right and 40 px down at 300 px/s gives
			// onSwipeRight. Only 80 px of travel reports nothing, since 80 is not above 100.
			if (Math.abs(distanceX) > SWIPE_THRESHOLD
					&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {

				if (distanceX > 0) {
					callback.onSwipeRight();
					
				} else {
					callback.onSwipeLeft();
				
				}
			}
			

		// Check if a swipe occurred in Y and determine up or down
		} else {
			if (Math.abs(distanceY) > SWIPE_THRESHOLD
					&& Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
				if (distanceY > 0){
					callback.onSwipeBottom();
				}else{
					callback.onSwipeTop();
				}
			}
		}
			// true is returned whenever no exception occurred, even if the movement was too short
			// or too slow to report a swipe. Any exception is printed and gives false.
			res = true;
		}catch (Exception e){
			e.printStackTrace();
		}
		return res;

	}
}
