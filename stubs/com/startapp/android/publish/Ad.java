/* Stand-in for the StartApp ad SDK, which is not served here: an ad that is never shown. */
package com.startapp.android.publish;

public class Ad {
}
