/*
 * Robolectric helpers for the launcher tests. installApp registers a package with a MAIN/LAUNCHER
 * activity so loadApps finds it, and saveHidden writes the hidden list in the launcher's own key
 * format. start brings the activity up and drains the main looper. grid finds each page's grid.
 * swipeUp, openFromMenu and enterPassword reach the menu and the password screen through touches
 * and clicks.
 */
package com.renlerel.transparentscreen;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Test helpers: installs apps and drives the launcher as its user does.
 */
class Launcher {

	static void installApp(String packageName, String label) {
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		packages.installPackage(info);
		// The launcher queries activities for ACTION_MAIN in CATEGORY_LAUNCHER, so the package
		// also gets an activity named packageName.Main with that filter. The activity carries the
		// label too, since that is where the app name is read from.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		packages.addActivityIfNotPresent(main).nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, filter);
	}

	static void saveHidden(String... packageNames) {
		android.content.SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		// Same keys as the launcher's long press writes. Call this before start, because loadApps
		// reads them in onCreate.
		editor.putInt("hide_size", packageNames.length);
		for (int i = 0; i < packageNames.length; i++)
			editor.putString("hide_" + i, packageNames[i]);
		editor.commit();
	}

	static ActivityController<LauncherActivity> start() {
		ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
		// Runs whatever setup left queued on the main looper before the test looks at the views.
		idle();
		return controller;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The grid on the pager's page whose adapter is of the given class. */
	static GridView grid(LauncherActivity launcher, Class<?> adapterClass) {
		// Pages are matched by adapter class rather than by child index. Each pager child is a
		// page whose first child is its grid. The method returns null if no page matches.
		for (int i = 0; i < launcher.pager.getChildCount(); i++) {
			GridView grid = (GridView) ((ViewGroup) launcher.pager.getChildAt(i)).getChildAt(0);
			if (adapterClass.isInstance(grid.getAdapter()))
				return grid;
		}
		return null;
	}

	static void swipeUp(View view) {
		long t = SystemClock.uptimeMillis();
		// Four events 100 px apart, moving upward at x = 100 and 10 ms apart: down, two moves,
		// then up.
		float[] ys = { 400, 300, 200, 100 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 100, ys[i], 0));
		}
		idle();
	}

	/** The table of the last popup menu shown. */
	static TableLayout popup() {
		return (TableLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Swipes up on the home grid and taps the menu item at index; returns the screen it starts. */
	static Intent openFromMenu(LauncherActivity launcher, int index) {
		swipeUp(grid(launcher, HomeGridAdapter.class));
		((TableRow) popup().getChildAt(0)).getChildAt(index).performClick();
		idle();
		// Takes the start that the tapped item recorded.
		return shadowOf(launcher).getNextStartedActivityForResult().intent;
	}

	/** Opens the password screen from the menu and tries the password there. */
	static EnterPasswordDialog enterPassword(LauncherActivity launcher, String password) {
		EnterPasswordDialog dialog = Robolectric.buildActivity(EnterPasswordDialog.class, openFromMenu(launcher, 0))
				.setup().get();
		dialog.passwordField.setText(password);
		dialog.okButton.performClick();
		return dialog;
	}
}
