package com.renlerel.transparentscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JazzyViewPagerTest {

	/**
	 * Reads a float View property through its getter, as RotationY through getRotationY.
	 */
	private static float property(View view, String name) throws Exception {
		return (Float) View.class.getMethod("get" + name).invoke(view);
	}

	private static float outlineAlpha(View page) throws Exception {
		// Reads PulseOutlineView's private fade value.
		Field alpha = PulseOutlineView.class.getDeclaredField("outlineAlpha");
		alpha.setAccessible(true);
		return alpha.getFloat(page);
	}

	/** The page at rest and the page coming, a quarter of the way into a drag to the app page. */
	static View[] dragAQuarter(LauncherActivity launcher) {
		// Dragging left by a quarter width puts page 0 at pos -0.25 and page 1 at 0.75.
		launcher.pager.beginFakeDrag();
		launcher.pager.fakeDragBy(-launcher.pager.getWidth() / 4f);
		// Pages are found as the parents of their grids, not by pager child index.
		return new View[] { (View) Launcher.grid(launcher, HomeGridAdapter.class).getParent(),
				(View) Launcher.grid(launcher, AppListAdapter.class).getParent() };
	}

	@Test
	public void eachEffectTransformsThePagesWhileDraggingAndNotAtRest() throws Exception {
		LauncherActivity launcher = Launcher.start().get();
		// effect, page (0 leaving, 1 coming), property, its value a quarter into the drag
		String[] cases = { "0 1 TranslationX 0", "1 0 RotationY 7.5", "2 0 RotationY 22.5", "3 0 RotationY -22.5",
				"4 0 RotationX -45", "5 0 RotationY 45", "6 1 ScaleX 0.625", "7 0 ScaleX 0.875",
				"8 0 ScaleX 1.125", "9 0 Rotation 3.75", "10 0 Rotation -3.75", "11 1 ScaleX 0.25" };
		// Each value follows from pos -0.25 or 0.75; STACK scales page 1 to 1 - 0.75 / 2 = 0.625.
		for (String c : cases) {
			String[] f = c.split(" ");
			launcher.pager.setTransitionEffect(Integer.parseInt(f[0]));
			View[] pages = dragAQuarter(launcher);
			assertEquals(c, Float.parseFloat(f[3]), property(pages[Integer.parseInt(f[1])], f[2]), 0.001f);
			// Dragging back to the start brings the offset to 0, where every page is reset.
			launcher.pager.fakeDragBy(launcher.pager.getWidth() / 4f);
			launcher.pager.endFakeDrag();
			for (View page : pages)
				for (String name : new String[] { "RotationX", "RotationY", "Rotation", "TranslationX" })
					assertEquals(c + " at rest", 0, property(page, name), 0.001f);
		}
	}

	@Test
	public void outlineShowsWhileDraggingAndFadesOutAfterThePagerSettles() throws Exception {
		LauncherActivity launcher = Launcher.start().get();
		View[] pages = dragAQuarter(launcher);
		// Both pages show the full outline mid-drag, not only the page in front.
		assertEquals(1, outlineAlpha(pages[0]), 0);
		assertEquals(1, outlineAlpha(pages[1]), 0);

		launcher.pager.endFakeDrag();
		// The settling scroll runs its frames; the last one leaves the pager at rest.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Forces the final scroll frame, whose zero offset starts the fade.
		launcher.pager.computeScroll();
		// 500 ms, and the frame that ends the fade.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(516));
		assertEquals(0, outlineAlpha(pages[0]), 0);
		assertEquals(0, outlineAlpha(pages[1]), 0);
	}
}
