/*
 * Sorts the current screen into large or not large, using the size bits of the activity's
 * configuration, for AdInit's ad height choice.
 */
package com.zennovan.audioextractor.helper;

import android.app.Activity;
import android.content.res.Configuration;

public class AdsSet {

    /**
     * Returns true for large and xlarge screen layouts. Small, normal and
     * undefined sizes all return false.
     */
    boolean isLargeScreen(Activity activity) {
                // The default false is what any size matching none of the four branches returns.
                boolean status = false;
        // The mask keeps only the size class of screenLayout and drops its other bits, such as
        // long or notlong. The size class is read and masked again for each comparison.
        if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            status = false;
        } else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            status = false;
        } else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            status = true;
        } else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            status = true;
        }
                return status;
    }

}
