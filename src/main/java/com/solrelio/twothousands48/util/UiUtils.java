/*
 * Screen helpers that read display density and the configured screen size class, and convert dp
 * values to whole pixels.
 */
package com.solrelio.twothousands48.util;

import android.content.Context;
import android.content.res.Configuration;

public class UiUtils {
    public static float getDensity(Context context){
        return context.getResources().getDisplayMetrics().density;
    }

    public static boolean isPhablet(Context context) {
        // Matches only the LARGE size class, so an XLARGE screen returns false here and true from
        // isTablet.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet(Context context) {
        // SCREENLAYOUT_SIZE_XLARGE is the largest size class.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static int getPixelsForDpi(Context context, int dps) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds a positive product to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dps * scale + 0.5f);
    }
}
