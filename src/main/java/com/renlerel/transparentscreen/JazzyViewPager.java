package com.renlerel.transparentscreen;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.raltaria.compat.ViewPropertyCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that transforms the two pages in view while the user drags between them, by the effect
 * chosen from R.array.jazzy_effects, and pulses the outline of pages that sit in a PulseOutlineView.
 */
public class JazzyViewPager extends ViewPager {

	// The outline colour that PulseOutlineView paints.
	public static int outlineColor = 0xFF33B5E5;

	// In the order of R.array.jazzy_effects.
	static final int STANDARD = 0, TABLET = 1, CUBE_IN = 2, CUBE_OUT = 3,
			FLIP_VERTICAL = 4, FLIP_HORIZONTAL = 5, STACK = 6, ZOOM_IN = 7,
			ZOOM_OUT = 8, ROTATE_UP = 9, ROTATE_DOWN = 10, ACCORDION = 11;

	private int effect = STANDARD;
	private boolean dragging = false;
	/**
	 * Pages by adapter position; a page instantiated again at the same position replaces the old
	 * one.
	 */
	private Map<Integer, View> pages = new HashMap<Integer, View>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the effect by its position in R.array.jazzy_effects.
	 */
	public void setTransitionEffect(int effect) {
		this.effect = effect;
	}

	/**
	 * The adapter hands on each page it instantiates, so that the pager can transform it. A page
	 * comes in at rest, so its outline fades out.
	 */
	public void setObjectForPosition(View page, int position) {
		pages.put(position, page);
		if (page instanceof PulseOutlineView)
			((PulseOutlineView) page).start();
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		// At rest the offset is 0, so every page is reset to pos 0.
		boolean moving = offset > 0;
		for (Map.Entry<Integer, View> entry : pages.entrySet()) {
			// Only the pages at position and position + 1 are in view; a quarter into a drag from
			// page 0, page 0 gets -0.25 and page 1 gets 0.75.
			int page = entry.getKey();
			// -1 is a page a full width to the left, 0 the page at rest, 1 a full width to the right.
			float pos = moving && (page == position || page == position + 1) ? page
					- position - offset : 0;
			transform(entry.getValue(), pos);
			if (entry.getValue() instanceof PulseOutlineView) {
				PulseOutlineView outline = (PulseOutlineView) entry.getValue();
				// The outline shows fully for the whole drag and starts fading only on the first
				// frame at rest after one.
				if (moving) {
					outline.setOutlineAlpha(1);
					outline.invalidate();
				} else if (dragging) {
					outline.start();
				}
			}
		}
		// Remembers whether this frame moved, for the fade check on the next.
		dragging = moving;
		super.onPageScrolled(position, offset, offsetPixels);
	}

	/**
	 * Sets all nine properties on every call, so a page keeps nothing from an earlier effect; at
	 * pos 0 every effect gives the identity.
	 */
	private void transform(View view, float pos) {
		float width = view.getWidth(), height = view.getHeight();
		float rotation = 0, rotationX = 0, rotationY = 0, scaleX = 1, scaleY = 1, translationX = 0, alpha = 1;
		float pivotX = width / 2, pivotY = height / 2;
		switch (effect) {
		case TABLET:
			rotationY = -30 * pos;
			break;
		case CUBE_IN:
		case CUBE_OUT:
			// Pivots on the edge that meets the other page; at pos -0.25, CUBE_IN turns 22.5
			// degrees.
			pivotX = pos < 0 ? width : 0;
			rotationY = (effect == CUBE_IN ? -90 : 90) * pos;
			break;
		case FLIP_VERTICAL:
		case FLIP_HORIZONTAL:
			// Both pages turn in place; each shows only while it faces the user.
			translationX = -pos * width;
			if (effect == FLIP_VERTICAL)
				rotationX = 180 * pos;
			else
				rotationY = -180 * pos;
			// Past half a turn the page would show its back, so it is hidden.
			alpha = Math.abs(pos) > 0.5f ? 0 : 1;
			break;
		case STACK:
			// The page coming waits in place, growing, beneath the page leaving.
			if (pos > 0) {
				// At pos 0.75 the coming page stays put at scale 0.625.
				translationX = -pos * width;
				scaleX = scaleY = 1 - pos / 2;
			}
			break;
		case ZOOM_IN:
		case ZOOM_OUT:
			// At pos -0.25, ZOOM_IN gives 0.875 and ZOOM_OUT 1.125.
			scaleX = scaleY = 1 + (effect == ZOOM_IN ? -0.5f : 0.5f) * Math.abs(pos);
			break;
		case ROTATE_UP:
		case ROTATE_DOWN:
			// Turns about the top or bottom centre; at pos -0.25, ROTATE_UP gives 3.75 degrees.
			pivotY = effect == ROTATE_UP ? 0 : height;
			rotation = (effect == ROTATE_UP ? -15 : 15) * pos;
			break;
		case ACCORDION:
			pivotX = pos < 0 ? width : 0;
			// At pos 0.75 the coming page is a quarter wide, pinned to its left edge.
			scaleX = 1 - Math.abs(pos);
			break;
		}
		ViewPropertyCompat.setPivotX(view, pivotX);
		ViewPropertyCompat.setPivotY(view, pivotY);
		ViewPropertyCompat.setRotation(view, rotation);
		ViewPropertyCompat.setRotationX(view, rotationX);
		ViewPropertyCompat.setRotationY(view, rotationY);
		ViewPropertyCompat.setScaleX(view, scaleX);
		ViewPropertyCompat.setScaleY(view, scaleY);
		ViewPropertyCompat.setTranslationX(view, translationX);
		ViewPropertyCompat.setAlpha(view, alpha);
	}
}
