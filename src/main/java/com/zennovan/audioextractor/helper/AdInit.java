/*
 * Sets the height of an activity's ad container frame from the screen size. It reads the display
 * density and asks AdsSet whether the screen is large. The height becomes 90 dp on large screens
 * and 50 dp on others, converted to pixels.
 */
package com.zennovan.audioextractor.helper;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zr.audioextracter.R;

public class AdInit {

	public AdInit() {
	}

	public static void adjustAdContainer(Activity activity) {

		DisplayMetrics metrics = new DisplayMetrics();

		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		AdsSet util = new AdsSet();

		FrameLayout asView = (FrameLayout) activity
				.findViewById(R.id.frmAdContainer);

		ViewGroup.MarginLayoutParams sParams = (ViewGroup.MarginLayoutParams) asView
				.getLayoutParams();

		if (util.isLargeScreen(activity)) {
			// large screen
			float h = 90 * metrics.density;
			// The cast truncates the pixel value: at density 1.33, 90 dp gives 119.7, which
			// becomes 119.
			sParams.height = (int) h;
		} else {
			// smaller screen
			float h = 50 * metrics.density;
			sParams.height = (int) h;
		}

	}

}
