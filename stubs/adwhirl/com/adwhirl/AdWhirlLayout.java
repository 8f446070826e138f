// Stand-in for the AdWhirl ad SDK, not the real SDK: only the members the app calls. No ad
// service is contacted.
package com.adwhirl;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The ad banner of the ad SDK stand-in: a plain view that shows the word "Ad".
 */
public class AdWhirlLayout extends TextView {

	/**
	 * @param keyAdWhirl the site's ad key; the real SDK fetches its ad setup with it, the
	 *            stand-in has no service to ask
	 */
	public AdWhirlLayout(Activity context, String keyAdWhirl) {
		super(context);
		setText(AdWhirlTargeting.testMode ? "Ad (test)" : "Ad");
		setGravity(Gravity.CENTER);
		setPadding(0, 12, 0, 12);
	}
}
