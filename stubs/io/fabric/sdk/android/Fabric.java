/*
 * Stand-in for Fabric, which starts the crash-reporting kits; no package registry serves it.
 * It accepts the kits and starts nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

	/**
	 * Returns nothing, unlike Fabric's with, which returns the Fabric instance.
	 */
	public static void with(Context context, Crashlytics... kits) {
	}
}
