/* Stand-in for the StartApp ad SDK, which is not served here: no ad network is reached, so every
 * load fails and nothing is ever shown. */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd extends Ad {

	public StartAppAd(Context context) {
	}

	public void loadAd(AdEventListener listener) {
		// Always fails, unlike StartApp, which fetches ads.
		listener.onFailedToReceiveAd(this);
	}

	public void loadAd() {
	}

	public void showAd() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onBackPressed() {
	}
}
