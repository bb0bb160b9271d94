/*
 * Draws a fading rectangular outline over a frame layout as an Animatable pulse. start() records a
 * start time and posts frameUpdater, which on each frame recomputes outlineAlpha from the elapsed
 * time and redraws. dispatchDraw paints the outline over the children with that alpha, using the
 * color read from JazzyViewPager.outlineColor.
 */
package com.renlerel.transparentscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class PulseOutlineView extends FrameLayout implements Animatable {

	private Paint paint;
	private boolean running = false;
	private long startTime;

	private float outlineAlpha = 1f;
	private final Runnable frameUpdater = new Runnable() {
		@Override
		public void run() {
			long elapsedTime = AnimationUtils.currentAnimationTimeMillis()
					- startTime;

			// After 500 ms the outline is fully transparent and the loop ends; before that, alpha
			// eases down, so at 250 ms the input 0.5 maps to 0.875.
			if (elapsedTime >= 500) {
				outlineAlpha = 0;

				invalidate();
				stop();
			} else {
				outlineAlpha = interpolator
						.getInterpolation((1f - (elapsedTime / 500f)));
				invalidate();
				postDelayed(this, 16); // schedule the next frame, which targets
										// about 60 FPS
			}
		}
	};

	public PulseOutlineView(Context context) {
		super(context);

		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(DisplayUtils.dpToPx(getResources(), 2));
		paint.setColor(getResources().getColor(R.color.holo_blue));
		paint.setStyle(Paint.Style.STROKE);
		int padding = DisplayUtils.dpToPx(getResources(), 10);
		// The 10 dp inner padding keeps the children clear of the outline, which is drawn 5 dp in
		// from the edges.
		setPadding(padding, padding, padding, padding);
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		int padding = DisplayUtils.dpToPx(getResources(), 5);
		if (paint.getColor() != JazzyViewPager.outlineColor)
			paint.setColor(JazzyViewPager.outlineColor);
		// Alpha is set after the color because setColor also replaces the paint's alpha.
		paint.setAlpha((int) (outlineAlpha * 255f));
		canvas.drawRect(new Rect(padding, padding, getMeasuredWidth()
				- padding, getMeasuredHeight() - padding), paint);
	}

	public void setOutlineAlpha(float alpha) {
		this.outlineAlpha = alpha;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void start() {
		if (!running) {
			running = true;
			startTime = AnimationUtils.currentAnimationTimeMillis();
			post(frameUpdater);
		}

	}

	@Override
	public void stop() {
		// Clearing running and the scheduled frame ends the loop, so a later start() runs just one.
		if (running) {
			running = false;
			removeCallbacks(frameUpdater);
		}

	}

	private final Interpolator interpolator = new Interpolator() {
		@Override
		public float getInterpolation(float input) {
			// easeOutCubic (decelerating)
			float t = input - 1f;
			return t * (t * t) + 1f;
		}
	};

}
