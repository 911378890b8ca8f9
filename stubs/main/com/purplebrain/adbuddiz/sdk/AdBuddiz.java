// Stand-in for the AdBuddiz interstitial SDK: there is no ad server here, so no ad is ever ready.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public class AdBuddiz {
    public static void setPublisherKey(String publisherKey) {
    }

    public static void cacheAds(Activity activity) {
    }

    public static boolean isReadyToShowAd(Activity activity) {
        return false;
    }

    public static void showAd(Activity activity) {
    }
}
