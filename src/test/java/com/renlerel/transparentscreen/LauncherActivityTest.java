/*
 * Robolectric tests of the home screen, run with three installed apps. They check the split by the
 * saved hidden list, hiding by long press, the battery and system-state display, the swipe-up
 * menu, and the popup's row layout. One test follows a full unhide round trip through the password
 * screen and the hidden list back to the launcher.
 */
package com.renlerel.transparentscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renlerel.transparentscreen.menu.MenuItem2;
import com.renlerel.transparentscreen.menu.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	/**
	 * Runs before each test, so every test has Mail, Notes and Maps among the launcher activities.
	 */
	@Before
	public void installApps() {
		Launcher.installApp("com.example.mail", "Mail");
		Launcher.installApp("com.example.notes", "Notes");
		Launcher.installApp("com.example.maps", "Maps");
	}

	/**
	 * Each name is followed by a comma, so a check for "Mail," looks for a name ending in Mail
	 * rather than just a prefix.
	 */
	private static String names(AdapterView<?> list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.append(((AppItem) list.getAdapter().getItem(i)).getAppName()).append(',');
		return names.toString();
	}

	@Test
	public void homeScreenShowsTheGridAndSplitsTheAppsByTheSavedHiddenList() {
		Launcher.saveHidden("com.example.notes");
		LauncherActivity launcher = Launcher.start().get();

		GridView home = Launcher.grid(launcher, HomeGridAdapter.class);
		assertEquals(14, home.getAdapter().getCount());
		assertEquals(4, home.getNumColumns());
		assertEquals(launcher.getString(R.string.email),
				((TextView) home.getChildAt(0).findViewById(R.id.txt)).getText().toString());
		// Position 0's view is passed back as the recycled view for position 1, so the check shows
		// that the adapter rebinds both the text and the icon.
		View recycled = home.getAdapter().getView(1, home.getAdapter().getView(0, null, home), home);
		assertEquals(launcher.getString(R.string.calendar),
				((TextView) recycled.findViewById(R.id.txt)).getText().toString());
		assertEquals(R.drawable.home_calender, shadowOf(
				((ImageView) recycled.findViewById(R.id.and)).getDrawable()).getCreatedFromResId());
		GridView apps = Launcher.grid(launcher, AppListAdapter.class);
		assertTrue(names(apps).contains("Mail,"));
		assertFalse(names(apps).contains("Notes"));
		// hiddenApps is static but is cleared by loadApps, so it reflects only this test's start.
		assertEquals(1, LauncherActivity.hiddenApps.size());
		assertEquals("Notes", LauncherActivity.hiddenApps.get(0).getAppName());

		apps.performItemClick(null, 0, 0);
		Intent launched = shadowOf(launcher).getNextStartedActivity();
		assertEquals(((AppItem) apps.getAdapter().getItem(0)).getPackageName(), launched.getComponent().getPackageName());
	}

	@Test
	public void longPressHidesAnAppAndSavesIt() {
		LauncherActivity launcher = Launcher.start().get();
		GridView apps = Launcher.grid(launcher, AppListAdapter.class);
		// Finds Mail's position in the grid, which is also its index in shownApps.
		int mail = Arrays.asList(names(apps).split(",")).indexOf("Mail");

		// The listener is called directly instead of simulating a long press.
		apps.getOnItemLongClickListener().onItemLongClick(apps, null, mail, mail);

		assertFalse(names(apps).contains("Mail"));
		assertEquals("Mail", LauncherActivity.hiddenApps.get(0).getAppName());
		assertEquals("com.example.mail",
				PreferenceManager.getDefaultSharedPreferences(launcher).getString("hide_0", null));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(launcher).getInt("hide_size", 0));
	}

	@Test
	public void batteryBroadcastSetsLevelChargeIconAndBar() {
		LauncherActivity launcher = Launcher.start().get();
		// Level 45 of scale 50 shows as 90%. Plugged 0 is not charging, and plugged 2 is USB.
		launcher.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45)
				.putExtra("scale", 50).putExtra("plugged", 0));
		Launcher.idle();

		assertEquals("90%", ((TextView) launcher.findViewById(R.id.battery_level)).getText().toString());
		ImageView charge = launcher.findViewById(R.id.battery_charge);
		assertEquals(R.drawable.battery_charge, shadowOf(charge.getDrawable()).getCreatedFromResId());
		ImageView bar = launcher.findViewById(R.id.battery_bar);
		// The expected padding hides the empty part of the bar: the bar width minus 90% of it,
		// plus 4.
		assertEquals(bar.getWidth() - 90 * bar.getWidth() / 100 + 4, bar.getPaddingRight());

		launcher.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50)
				.putExtra("scale", 50).putExtra("plugged", 2));
		Launcher.idle();
		assertEquals(R.drawable.battery_charge_on, shadowOf(charge.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void statusBarShowsTheSystemStateAgainOnResume() {
		ActivityController<LauncherActivity> controller = Launcher.start();
		TextView state = controller.get().findViewById(R.id.system_state);
		((WifiManager) controller.get().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		BluetoothAdapter.getDefaultAdapter().enable();
		Settings.System.putInt(controller.get().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		((AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

		// The pause and resume pair runs onResume, which rebuilds the state text.
		controller.pause().resume();

		assertEquals("Bluetooth Airplane Vibrate", state.getText().toString());

		// With Bluetooth reported as unsupported, its word drops from the text.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		controller.pause().resume();
		assertEquals("Airplane Vibrate", state.getText().toString());
	}

	@Test
	public void swipeUpOpensTheMenuWhoseItemsStartTheirScreens() {
		// The saved effect 3 should reach the effects screen as its pos extra.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("pos", 3).commit();
		LauncherActivity launcher = Launcher.start().get();

		Intent password = Launcher.openFromMenu(launcher, 0);
		assertEquals(EnterPasswordDialog.class.getName(), password.getComponent().getClassName());
		// Tapping an item also closes the menu.
		assertFalse(launcher.menu.isShowing());
		Intent effects = Launcher.openFromMenu(launcher, 1);
		assertEquals(AnimationList.class.getName(), effects.getComponent().getClassName());
		assertEquals(3, effects.getIntExtra("pos", 0));
	}

	@Test
	public void unhideAfterSearchRemovesThePressedAppAndTheLauncherShowsItAgain() {
		// All three apps start hidden, and "1234" opens the hidden list.
		Launcher.saveHidden("com.example.mail", "com.example.notes", "com.example.maps");
		LauncherActivity launcher = Launcher.start().get();
		EnterPasswordDialog password = Launcher.enterPassword(launcher, "1234");
		Intent hiddenIntent = shadowOf(password).getNextStartedActivityForResult().intent;
		// Runs AsyncTasks inline, so the hidden list is filled before it is read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		HiddenAppListActivity hidden = Robolectric.buildActivity(HiddenAppListActivity.class, hiddenIntent)
				.setup().windowFocusChanged(true).get();
		Launcher.idle();
		ListView list = hidden.findViewById(R.id.applist);
		assertEquals("Mail,Maps,Notes,", names(list));

		((EditText) hidden.findViewById(R.id.search_box)).setText("s");
		assertEquals("Maps,Notes,", names(list));
		list.measure(0, 0);
		list.layout(0, 0, 320, 400);
		// Opens the context menu on the first filtered row, Maps. Item 2 of that menu unhides the
		// app.
		list.showContextMenuForChild(list.getChildAt(0));
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);

		assertEquals("Mail,Notes,", names(list));
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(hidden).getInt("hide_size", 0));
		hidden.onBackPressed();
		// Back from the hidden list gives 16, the password screen passes it on, and the launcher
		// then reloads its apps.
		assertEquals(16, shadowOf(hidden).getResultCode());
		shadowOf(password).receiveResult(hiddenIntent, 16, null);
		assertEquals(16, shadowOf(password).getResultCode());
		// After the reload, Maps is shown again while Mail and Notes stay hidden.
		shadowOf(launcher).receiveResult(password.getIntent(), 16, null);
		assertTrue(names(Launcher.grid(launcher, AppListAdapter.class)).contains("Maps,"));
		assertEquals(2, LauncherActivity.hiddenApps.size());
	}

	@Test
	public void popupMenuLaysItemsInRowsAndRefusesNewItemsWhileShowing() throws Exception {
		// Seven items fill rows of three, so there are three rows and the last holds one item.
		Activity activity = Robolectric.setupActivity(Activity.class);
		PopupMenu menu = new PopupMenu(activity, null, activity.getLayoutInflater());
		ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();
		for (int i = 0; i < 7; i++)
			items.add(new MenuItem2());
		menu.setItems(items);
		menu.show(activity.getWindow().getDecorView());

		TableLayout table = Launcher.popup();
		assertEquals(3, table.getChildCount());
		assertEquals(1, ((TableRow) table.getChildAt(2)).getChildCount());
		try {
			// setItems is refused once the menu is showing, with a message about it being
			// displayed.
			menu.setItems(new ArrayList<MenuItem2>());
			throw new AssertionError("setItems while showing");
		} catch (Exception refused) {
			assertTrue(refused.getMessage().contains("displayed"));
		}
	}
}
