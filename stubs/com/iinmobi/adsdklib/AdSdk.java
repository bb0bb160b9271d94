/* Stand-in for the iinmobi ad SDK, which is not served here: it starts no ads and shows none. */
package com.iinmobi.adsdklib;

import android.content.Context;

public class AdSdk {

	public static void initSdk(Context context) {
	}

	public static void dismissFloat(Context context) {
	}
}
