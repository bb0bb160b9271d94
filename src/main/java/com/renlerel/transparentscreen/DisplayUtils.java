package com.renlerel.transparentscreen;

import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtils {

	/**
	 * Simple utility method used to convert dp to pixels
	 */
	public static int dpToPx(Resources resources, int dp) {
		// Truncates toward zero, so fractional pixel results round down.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				resources.getDisplayMetrics());
	}
}
