/*
 * Turns touches on a view into an onSwipeUp callback. Each event goes to a GestureDetector whose
 * fling handler calls onSwipeUp for an upward, mostly vertical fling. The detector's boolean
 * result is returned as whether the touch was consumed.
 */
package com.renlerel.transparentscreen;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {
	private final GestureDetector gestureDetector = new GestureDetector(
			new FlingListener());

	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	private final class FlingListener extends
			GestureDetector.SimpleOnGestureListener {


		@Override
		public boolean onDown(MotionEvent event) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent event1, MotionEvent event2,
				float velocityX, float velocityY) {
			try {
				float xDiff = event2.getX() - event1.getX();
				float yDiff = event2.getY() - event1.getY();

				// mostly vertical fling that moves upwards
				if(Math.abs(xDiff)<Math.abs(yDiff)&&Math.abs(yDiff)>10){
					// yDiff is negative when the finger ended higher than it started, since screen
					// y grows downward.
					if (Math.abs(velocityY) > 0 && yDiff < 0) {
					

						onSwipeUp();
						return true;
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;

		}

	}
	// Called on an upward fling; subclasses override it
	public void onSwipeUp() {
		

	}
}
