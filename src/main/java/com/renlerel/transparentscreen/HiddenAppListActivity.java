/*
 * Shows the launcher's hidden apps and lets the user launch, filter, inspect, uninstall or unhide
 * them. The list is LauncherActivity.hiddenApps itself, not a copy, so unhiding also removes the
 * entry from the launcher's list. saveHiddenApps rewrites the hidden package names in default
 * preferences, and the changed flag makes Back return result 16. Icons load once, on first window
 * focus, in LoadIconsTask, and the adapter is attached to the ListView only after that task
 * finishes.
 */
package com.renlerel.transparentscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiddenAppListActivity extends Activity implements
		View.OnClickListener {

	ListView appListView;
	EditText searchBox;
	AppListAdapter appAdapter;
	/**
	 * Set by unhiding; read only in onBackPressed to pick the result code.
	 */
	boolean changed = false;
	boolean dirty = false;
	Button changePasswordButton;
	private List<AppItem> appList = new ArrayList<AppItem>();
	private List<AppItem> allApps = new ArrayList<AppItem>();
	/**
	 * Reused buffer, refilled on each search edit and handed to the adapter as its item list.
	 */
	private ArrayList<AppItem> filteredApps = new ArrayList<AppItem>();
	Boolean pendingRefresh = false;
	ArrayList<String> pendingPackages = new ArrayList<String>();
	Map<String, Drawable> iconMap;
	Handler handler = new Handler();
	/**
	 * Both are captured in onCreateContextMenu and read later by the dialog handler and
	 * onContextItemSelected.
	 */
	private String selectedPackage;
	int contextPosition;
	private int screenHeight;

	/**
	 * Start angle for the next rotateIcon call, kept at 0 or 180.
	 */
	private int rotation = 0;

	// Advertisements

	private StartAppAd startAppAd = new StartAppAd(this);

	/**
	 * Window focus changes many times; this flag limits the icon load to the first change.
	 */
	boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hidden);

		// Initialize the Ad
		startAppAd.loadAd(new AdEventListener() {

			@Override
			public void onReceiveAd(Ad ad) {
				startAppAd.showAd(); // show the ad
				startAppAd.loadAd(); // load the next ad
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {

			}
		});

		changePasswordButton = (Button) findViewById(R.id.change_password);
		changePasswordButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(HiddenAppListActivity.this,
						ChangePasswordDialog.class));
			}
		});

		pendingPackages.clear();
		firstLoad = true;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenHeight = dm.heightPixels;
		appListView = (ListView) findViewById(R.id.applist);

		Log.d("", "hidden apps size=" + LauncherActivity.hiddenApps.size());

		// Assigns the reference, so appList and LauncherActivity.hiddenApps are one list, and
		// removals here change both.
		appList = LauncherActivity.hiddenApps;

		searchBox = (EditText) findViewById(R.id.search_box);
		// Not attached to appListView yet; LoadIconsTask.onPostExecute calls setAdapter, so the
		// list stays empty until the icons are loaded.
		appAdapter = new AppListAdapter(getApplicationContext());
		this.rotateIcon();
		appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AppItem item = (AppItem) parent.getItemAtPosition(position);

				// Up to three launch attempts: the package's launch intent, then the package name
				// used as an intent action, then an explicit component built from the launcher's
				// lists.
				Intent intent = getPackageManager()
						.getLaunchIntentForPackage(item.getPackageName());
				ActivityNotFoundException launchError;
				if (intent != null) {
					try {
						startActivity(intent);
						return;
					} catch (ActivityNotFoundException anfe) {
						// fine, we'll try another way...
						launchError = anfe;
					}
				} else {
					// Manifest.xml doesn't contain intent-filter with
					// action=android.intent.action.MAIN
					try {
						intent = new Intent(item.getPackageName());
						startActivity(intent);
						return;
					} catch (ActivityNotFoundException anfe) {
						// that's ok, we'll try another way...
						launchError = anfe;
					}
				}

				try {
					String className = "";
					// packageNames and activityNames are parallel lists, so the index of the
					// matching package gives its activity; with no match, className stays empty.
					for (int i = 0; i < LauncherActivity.packageNames.size(); i++) {
						if (LauncherActivity.packageNames.get(i).equals(item.getPackageName())) {
							className = LauncherActivity.activityNames.get(i);
							break;
						}
					}
					intent = new Intent();
					intent.setComponent(new ComponentName(item.getPackageName(), className));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();

					Toast.makeText(HiddenAppListActivity.this,
							"Error launching app", Toast.LENGTH_SHORT).show();
				}

				// Reached only when both earlier attempts threw, and runs after the third attempt
				// whichever way it ended.
				launchError.printStackTrace();
				Log.e("ERROR", "Unable to launch '" + item.getPackageName() + "': "
						+ launchError.getMessage());
			}
		});
		registerForContextMenu(appListView);

		searchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Not used
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Not used
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Rebuilds from the full appList on each edit with a case-insensitive substring
				// match: "ma" keeps "Maps" and "Gmail", and empty text keeps every app.
				filteredApps.clear();
				for (int i = 0; i < appList.size(); i++) {
					Log.d("Editable", s.toString());
					Log.d("Editable", appList.get(i).getAppName());
					if (appList.get(i).getAppName().toLowerCase()
							.contains(s.toString().toLowerCase())) {
						filteredApps.add(appList.get(i));
					}
				}
				appAdapter.setItems(filteredApps);
				appAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void rotateIcon() {
		// Describes a 180-degree turn about the view's center over 500 ms at linear speed, with
		// fill-after holding the end angle.
		final RotateAnimation rotate = new RotateAnimation(this.rotation,
				this.rotation + 180, RotateAnimation.RELATIVE_TO_SELF, .5f,
				RotateAnimation.RELATIVE_TO_SELF, .5f);
		// From 0 the next start is 180; from 180 it is (180 + 180) % 360 = 0.
		this.rotation = (this.rotation + 180) % 360;
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setDuration(500);
		rotate.setFillEnabled(true);
		rotate.setFillAfter(true);

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		// The cast holds because appListView is the only view registered for a context menu here.
		ListView listView = (ListView) v;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		contextPosition = info.position;
		AppItem item = (AppItem) listView.getItemAtPosition(contextPosition);
		selectedPackage = item.getPackageName();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		try {
			PackageManager pm = getPackageManager();

			Intent intent = pm.getLaunchIntentForPackage(selectedPackage);

			// A custom title with the app icon is built only for packages that have a launch
			// intent; otherwise the dialog has no title.
			if (intent != null) {
				try {
					Drawable d = pm.getApplicationInfo(selectedPackage, 0)
							.loadIcon(getPackageManager());
					TextView title = new TextView(this);
					title.setText(item.getAppName());
					title.setBackgroundColor(Color.parseColor("#157efb"));
					title.setPadding(10, 10, 10, 10);
					title.setGravity(Gravity.CENTER);
					title.setTextColor(Color.parseColor("#e1e3e4"));
					title.setTextSize(20);
					title.setCompoundDrawablesWithIntrinsicBounds(d, null, null,
							null);
					builder.setCustomTitle(title);
				} catch (Exception e) {
					e.printStackTrace();
					// If building the custom title fails, falls back to the launch activity's icon
					// and a plain title.
					builder.setIcon(pm.getActivityIcon(intent)).setTitle(item.getAppName());
				}

			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("ERROR", "Unable to find icon for package '"
					+ selectedPackage + "': " + e.getMessage());
		}

		// The add order fixes the row positions the click handler tests: 0 is app info, 1
		// uninstall and 2 unhide.
		final ColorListAdapter adapter = new ColorListAdapter(this);
		adapter.add(getString(R.string.app_info));
		adapter.add(getString(R.string.unistall));
		adapter.add(getString(R.string.unhide));

		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int position) {
				if (position == 0) {
					openAppSettings(HiddenAppListActivity.this, selectedPackage);
				} else if (position == 1) {
					if (selectedPackage != null) {
						try {
							Intent uninstall = new Intent(
									Intent.ACTION_DELETE,
									Uri.parse("package:" + selectedPackage));
							startActivity(uninstall);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (position == 2) {
					changed = true;
					// Removes the package from the persisted list first, so saveHiddenApps writes
					// the shortened list, then drops the item from the shown list.
					LauncherActivity.hiddenPackages.remove(selectedPackage);
					saveHiddenApps();
					appList.remove(item);
					// Resets the adapter to the full list, so an active search filter stops
					// showing while its text remains in the box.
					appAdapter.setItems(appList);
					appAdapter.notifyDataSetChanged();
				}
			}

		});

		builder.create().show();
	}

	/**
	 * Handles the same three actions by menu item id, using the package and position saved by
	 * onCreateContextMenu.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.app_info:
			openAppSettings(this, selectedPackage);
			break;
		case R.id.app_uninstall:
			if (selectedPackage != null) {
				try {
					Intent uninstall = new Intent(Intent.ACTION_DELETE,
							Uri.parse("package:" + selectedPackage));
					startActivity(uninstall);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.unhide:
			changed = true;
			LauncherActivity.hiddenPackages.remove(selectedPackage);
			saveHiddenApps();
			appList.remove(appListView.getItemAtPosition(contextPosition));
			appAdapter.setItems(appList);
			appAdapter.notifyDataSetChanged();
			break;
		}
		return true;
	}

	// Show application settings screen

	public static void openAppSettings(Context context, String packageName) {
		Intent intent = new Intent();
		// API 9 and up open the app-details settings screen for a package: URI. Older versions
		// open the Settings app's Install activity, whose extra is named "pkg" on API 8 and takes
		// the longer name below that.
		final int apiLevel = Build.VERSION.SDK_INT;
		if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) { // API 9 and above
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", packageName, null);
			intent.setData(uri);
		} else {
			final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? "pkg"
					: "com.android.settings.ApplicationPkgName");
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.Install");
			intent.putExtra(appPkgName, packageName);
		}
		context.startActivity(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// load up the icons in a background thread
		if (firstLoad) {
			// Items are set before the task starts, and the task gets an array copy, so removals
			// from appList during loading don't change what it iterates.
			appAdapter.setItems(appList);
			new LoadIconsTask().execute(appList.toArray(new AppItem[0]));
			firstLoad = false;
		}
	}

	/**
	 * Writes hide_size and then hide_0 to hide_(n-1) in one commit and returns whether it
	 * succeeded. After unhiding one of three packages, hide_size becomes 2 and hide_0 and hide_1
	 * are rewritten, while the old hide_2 entry stays stored.
	 */
	public boolean saveHiddenApps() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("hide_size", LauncherActivity.hiddenPackages.size());
		for (int i = 0; i < LauncherActivity.hiddenPackages.size(); i++) {
			editor.remove("hide_" + i);
			editor.putString("hide_" + i, LauncherActivity.hiddenPackages.get(i));
		}
		return editor.commit();
	}

	@Override
	public void onBackPressed() {
		// 16 tells EnterPasswordDialog that an app was unhidden, and it passes the code on.
		if (changed)
			setResult(16);
		super.onBackPressed();
	}

	private class LoadIconsTask extends AsyncTask<AppItem, Void, Void> {
		@Override
		protected Void doInBackground(AppItem... apps) {
			// start the icon load here
			iconMap = new HashMap<String, Drawable>();
			PackageManager pm = getApplicationContext().getPackageManager();
			for (AppItem a : apps) {
				// Stays null when the package has no launch intent or its info is missing, and is
				// still stored, so every package gets a map entry.
				Drawable d = null;
				String packageName = a.getPackageName();
				Intent intent = pm.getLaunchIntentForPackage(packageName);
				if (intent != null) {
					try {
						d = pm.getApplicationInfo(packageName, 0).loadIcon(
								getPackageManager());
					} catch (PackageManager.NameNotFoundException e) {
						Log.e("ERROR", "Unable to find icon for package '"
								+ packageName + "': " + e.getMessage());
					}
				}
				iconMap.put(a.getPackageName(), d);
			}
			// The adapter gets the icons on the background thread; the list only refreshes in
			// onPostExecute, which runs on the UI thread.
			appAdapter.setIcons(iconMap);
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			appAdapter.notifyDataSetChanged();
			appListView.setAdapter(appAdapter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

}
