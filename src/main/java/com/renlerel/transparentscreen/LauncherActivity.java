/*
 * Builds the home screen from two grids shown as the pages of a JazzyViewPager, each wrapped in a
 * PulseOutlineView. loadApps splits the launcher activities between shownApps, which the app grid
 * lists, and the static hiddenApps, going by the hide_size and hide_N keys in the default
 * preferences. A long press moves an app to the hidden side and rewrites those keys. A swipe up on
 * either grid toggles a popup menu whose items start the password screen or the effect list.
 * onActivityResult reloads the apps on result code 16, or reapplies the saved effect when the
 * result carries animchange.
 */
package com.renlerel.transparentscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlerel.transparentscreen.menu.MenuItem2;
import com.renlerel.transparentscreen.menu.PopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen: a status bar over a pager of the home grid and the app page.
 */
public class LauncherActivity extends Activity {

	/**
	 * These lists are static, so all instances share them, and loadApps clears and refills them on
	 * each call.
	 */
	public static List<AppItem> hiddenApps = new ArrayList<AppItem>();
	public static List<String> hiddenPackages = new ArrayList<String>();
	/**
	 * packageNames and activityNames get one entry per launcher activity in the same order, so
	 * index i of each names the same activity.
	 */
	public static List<String> packageNames = new ArrayList<String>();
	public static List<String> activityNames = new ArrayList<String>();
	public static int screenWidth, iconSize;

	JazzyViewPager pager;
	AppListAdapter appAdapter;
	List<AppItem> shownApps = new ArrayList<AppItem>();
	/**
	 * Keyed by package. A package with two launcher activities keeps the icon of the one returned
	 * last.
	 */
	Map<String, Drawable> icons = new HashMap<String, Drawable>();
	BatteryReceiver batteryReceiver;
	SystemToggles systemToggles;
	TextView systemState;
	PopupMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		iconSize = DisplayUtils.dpToPx(getResources(), 48);
		// loadApps fills shownApps and icons in place, and the same objects are handed to the app
		// adapter below.
		loadApps();

		batteryReceiver = new BatteryReceiver((TextView) findViewById(R.id.battery_level),
				(ImageView) findViewById(R.id.battery_charge), (ImageView) findViewById(R.id.battery_bar));
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state as
		// soon as it is registered. onDestroy unregisters it.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		systemToggles = new SystemToggles(this);
		systemState = (TextView) findViewById(R.id.system_state);

		menu = new PopupMenu(this, new PopupMenu.MenuItemListener() {

			@Override
			public void onItemSelected(MenuItem2 item) {
				// Order 0 is the hidden-apps item and order 1 the effects item, as the titles loop
				// below assigns them. onActivityResult ignores the request code and tells the
				// results apart by result code and extras.
				if (item.getOrder() == 0) {
					startActivityForResult(new Intent(LauncherActivity.this, EnterPasswordDialog.class), 0);
				} else {
					Intent effects = new Intent(LauncherActivity.this, AnimationList.class);
					effects.putExtra("pos", getSavedEffect());
					startActivityForResult(effects, 1);
				}
			}
		}, getLayoutInflater());
		ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();
		// Each title's index becomes its item's order, and onItemSelected switches on that order.
		int[] titles = { R.string.hidden_apps, R.string.effects };
		for (int i = 0; i < titles.length; i++) {
			MenuItem2 item = new MenuItem2();
			item.setTitle(getString(titles[i]));
			item.setOrder(i);
			items.add(item);
		}
		try {
			menu.setItems(items);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// One listener serves both grids, so a swipe up on either page toggles the same menu,
		// which is anchored to the pager.
		SwipeTouchListener swipe = new SwipeTouchListener() {
			@Override
			public void onSwipeUp() {
				if (menu.isShowing())
					menu.dismiss();
				else
					menu.show(pager);
			}
		};

		GridView homeGrid = new GridView(this);
		homeGrid.setNumColumns(4);
		homeGrid.setAdapter(new HomeGridAdapter(this));
		homeGrid.setOnTouchListener(swipe);

		GridView appGrid = new GridView(this);
		appGrid.setNumColumns(4);
		appAdapter = new AppListAdapter(this);
		appAdapter.setItems(shownApps);
		appAdapter.setIcons(icons);
		appGrid.setAdapter(appAdapter);
		appGrid.setOnTouchListener(swipe);
		appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(getPackageManager().getLaunchIntentForPackage(
						shownApps.get(position).getPackageName()));
			}
		});
		appGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes shownApps, the list the adapter was given. The app moves to
				// both hidden lists.
				AppItem item = shownApps.remove(position);
				hiddenApps.add(item);
				hiddenPackages.add(item.getPackageName());
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(LauncherActivity.this).edit();
				// The whole list is rewritten in the format loadApps reads. For example, with
				// Notes already hidden, hiding Mail writes hide_size 2, hide_0 Notes and hide_1
				// Mail. Older keys past the size stay, but the size bounds the read.
				editor.putInt("hide_size", hiddenPackages.size());
				for (int i = 0; i < hiddenPackages.size(); i++)
					editor.putString("hide_" + i, hiddenPackages.get(i));
				editor.commit();
				appAdapter.notifyDataSetChanged();
				return true;
			}
		});

		// Page 0 holds the home grid and page 1 the app grid. The casts require PulseOutlineView
		// to be a ViewGroup.
		final View[] pages = { new PulseOutlineView(this), new PulseOutlineView(this) };
		((ViewGroup) pages[0]).addView(homeGrid);
		((ViewGroup) pages[1]).addView(appGrid);
		pager = (JazzyViewPager) findViewById(R.id.pager);
		pager.setTransitionEffect(getSavedEffect());
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			// The same two views come back each time a page is instantiated. Registering them lets
			// the pager transform them while a drag is in progress.
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages[position]);
				pager.setObjectForPosition(pages[position], position);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The view stays in pages, so a later instantiateItem adds back the same view.
				container.removeView((View) object);
			}
		});
	}

	/**
	 * Reads the hidden packages as HiddenAppListActivity.saveHiddenApps writes them and splits the
	 * launchable apps between the app page and hiddenApps.
	 */
	void loadApps() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		hiddenPackages.clear();
		// With no saved list, hide_size reads as 0 and nothing is hidden.
		for (int i = 0; i < sp.getInt("hide_size", 0); i++)
			hiddenPackages.add(sp.getString("hide_" + i, ""));

		packageNames.clear();
		activityNames.clear();
		hiddenApps.clear();
		shownApps.clear();
		PackageManager pm = getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
			String packageName = info.activityInfo.packageName;
			packageNames.add(packageName);
			activityNames.add(info.activityInfo.name);
			icons.put(packageName, info.loadIcon(pm));
			AppItem item = new AppItem(packageName, info.loadLabel(pm).toString());
			if (hiddenPackages.contains(packageName))
				hiddenApps.add(item);
			else
				shownApps.add(item);
		}
	}

	/**
	 * Effect index as AnimationList saves it. The default 0 is STANDARD in JazzyViewPager's order.
	 */
	int getSavedEffect() {
		return PreferenceManager.getDefaultSharedPreferences(this).getInt("pos", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, so toggles changed elsewhere show on return. Each word but the
		// ringer word ends in a space, which trim strips. For example, with Bluetooth on, airplane
		// mode on and vibrate, the text reads "Bluetooth Airplane Vibrate".
		StringBuilder state = new StringBuilder();
		if (systemToggles.isWifiEnabled())
			state.append(getString(R.string.wifi)).append(' ');
		if (systemToggles.isBluetoothEnabled())
			state.append(getString(R.string.bluetooth)).append(' ');
		if (systemToggles.isAirplaneModeOn())
			state.append(getString(R.string.airplane)).append(' ');
		int ringerMode = systemToggles.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_SILENT)
			state.append(getString(R.string.silent));
		else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE)
			state.append(getString(R.string.vibrate));
		systemState.setText(state.toString().trim());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 16 is the code the hidden list returns through the password screen after a change, so
		// the split is rebuilt and the app grid redrawn.
		if (resultCode == 16) {
			loadApps();
			appAdapter.notifyDataSetChanged();
		} else if (data != null && data.getBooleanExtra("animchange", false)) {
			pager.setTransitionEffect(getSavedEffect());
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}
}
