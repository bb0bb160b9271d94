/* Stand-in for the StartApp ad SDK, which is not served here: told whether an ad arrived. */
package com.startapp.android.publish;

public interface AdEventListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
