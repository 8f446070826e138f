// Stand-in for the AdWhirl ad SDK, not the real SDK: only the members the app calls. No ad
// service is contacted.
package com.adwhirl;

/**
 * Ad targeting options of the ad SDK stand-in; only the test mode switch is kept.
 */
public class AdWhirlTargeting {

	// read by AdWhirlLayout to mark test banners
	static boolean testMode;

	public static void setTestMode(boolean testMode) {
		AdWhirlTargeting.testMode = testMode;
	}
}
