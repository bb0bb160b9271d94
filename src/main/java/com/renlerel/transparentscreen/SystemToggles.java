/*
 * Reads, without changing them, the current states of Wi-Fi, Bluetooth, ringer mode and airplane
 * mode, using the activity for system services and its content resolver.
 */
package com.renlerel.transparentscreen;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class SystemToggles {
	Activity activity;

	SystemToggles(Activity activity) {
		this.activity = activity;
	}

	boolean isWifiEnabled() {
		WifiManager wifiManager = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();

	}

	boolean isBluetoothEnabled() {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// getDefaultAdapter returns null on devices without Bluetooth, which reports it as off.
		return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
	}

	int getRingerMode() {
		AudioManager audio = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		// Returns one of AudioManager's RINGER_MODE constants: normal, silent or vibrate.
		return audio.getRingerMode();
	}

	/**
	 * An exception while reading the setting and a missing setting, which defaults to 0, both
	 * report airplane mode as off.
	 */
	boolean isAirplaneModeOn() {
		try {
			if (Settings.System.getInt(activity.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
				return true;}else{
			return false;
				}
		} catch (Exception e) {

		}
		return false;
	}
	
}
