package com.renlerel.transparentscreen;

/**
 * One launchable app: its package and the label shown for it.
 */
public class AppItem {
	private String packageName;
	private String appName;

	/**
	 * Stores both as given, with no check for null or empty values.
	 */
	public AppItem(String packageName, String appName) {
		this.packageName = packageName;
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAppName() {
		return appName;
	}
}
