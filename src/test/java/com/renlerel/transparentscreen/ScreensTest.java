/*
 * Robolectric tests of the screens the launcher menu opens. They cover the password check,
 * changing the password through the hidden-apps screen, and the effect list with its cancel and
 * set buttons. Each reads and writes the default preferences held in prefs.
 */
package com.renlerel.transparentscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The same preferences the screens use: "pass" holds the password and "pos" the effect index.
	 */
	private final SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void passwordOpensTheHiddenAppsOnlyWhenItIsTheSavedOne() {
		LauncherActivity launcher = Launcher.start().get();

		// A wrong password shows a toast and starts nothing.
		EnterPasswordDialog wrong = Launcher.enterPassword(launcher, "4321");
		assertEquals(wrong.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(wrong).getNextStartedActivityForResult());

		// With no "pass" saved, "1234" is accepted.
		EnterPasswordDialog right = Launcher.enterPassword(launcher, "1234");
		assertEquals(HiddenAppListActivity.class.getName(),
				shadowOf(right).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void changedPasswordMayNotBeEmptyAndThenOpensTheHiddenApps() {
		LauncherActivity launcher = Launcher.start().get();
		// The change-password screen is reached through the hidden list's button.
		Intent hiddenApps = shadowOf(Launcher.enterPassword(launcher, "1234")).getNextStartedActivityForResult().intent;
		HiddenAppListActivity hidden = Robolectric.buildActivity(HiddenAppListActivity.class, hiddenApps).setup().get();
		hidden.findViewById(R.id.change_password).performClick();
		ChangePasswordDialog change = Robolectric
				.buildActivity(ChangePasswordDialog.class, shadowOf(hidden).getNextStartedActivityForResult().intent).setup().get();

		// A password of spaces only is refused: a toast shows, nothing is saved and the screen
		// stays open.
		change.passwordField.setText("  ");
		change.okButton.performClick();
		assertEquals(change.getString(R.string.empty_password), ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.contains("pass"));
		assertFalse(change.isFinishing());

		// Once "secret" is saved, "1234" no longer works and "secret" does.
		change.passwordField.setText("secret");
		change.okButton.performClick();
		assertEquals("secret", prefs.getString("pass", null));
		assertTrue(change.isFinishing());
		assertNull(shadowOf(Launcher.enterPassword(launcher, "1234")).getNextStartedActivityForResult());
		assertEquals(HiddenAppListActivity.class.getName(), shadowOf(Launcher.enterPassword(launcher, "secret"))
				.getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void effectListChecksTheSavedEffectAndSetSavesTheChosenOneForTheLauncher() {
		// Saved before start, so the effect list opens with row 2 checked.
		prefs.edit().putInt("pos", 2).commit();
		LauncherActivity launcher = Launcher.start().get();
		Intent effects = Launcher.openFromMenu(launcher, 1);

		AnimationList cancelled = Robolectric.buildActivity(AnimationList.class, effects).setup().get();
		ListView list = cancelled.findViewById(R.id.animation_list);
		// One row for each of the twelve effects in JazzyViewPager's order.
		assertEquals(12, list.getCount());
		assertEquals(2, list.getCheckedItemPosition());
		// Cancel drops the selection, so the saved effect stays 2.
		list.performItemClick(list.getChildAt(5), 5, 5);
		cancelled.findViewById(R.id.cancel_animation).performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals(2, prefs.getInt("pos", 0));

		AnimationList set = Robolectric.buildActivity(AnimationList.class, effects).setup().get();
		list = set.findViewById(R.id.animation_list);
		// Set saves the choice and returns RESULT_OK with animchange true.
		list.performItemClick(list.getChildAt(5), 5, 5);
		set.findViewById(R.id.set_animation).performClick();
		assertEquals(5, prefs.getInt("pos", 0));
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
		assertTrue(shadowOf(set).getResultIntent().getBooleanExtra("animchange", false));
		// The launcher rereads "pos" because the result carries animchange, so a drag now uses
		// effect 5.
		shadowOf(launcher).receiveResult(effects, Activity.RESULT_OK, shadowOf(set).getResultIntent());
		// Flip Horizontal turns the page leaving by 180 degrees over the drag.
		assertEquals(45, JazzyViewPagerTest.dragAQuarter(launcher)[0].getRotationY(), 0.001f);
	}
}
