/*
 * Stand-in for the Crashlytics crash-reporting kit, a service that no package registry serves.
 * It reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
