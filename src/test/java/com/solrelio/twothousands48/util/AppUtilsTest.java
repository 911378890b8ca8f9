/*
 * Checks under Robolectric that AppUtils.getWebStoreUrl gives the Amazon URL for AMAZON_STORE, and
 * the same Play Store details URL for PLAY_STORE, SAMUNSUNG_STORE and NOKIA_STORE.
 */
package com.solrelio.twothousands48.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void eachBuildTypeGetsItsStoreUrl() {
        // Robolectric's application context lets the call run on the JVM with no device or
        // emulator.
        Context context = RuntimeEnvironment.getApplication();
        String play = "http://play.google.com/store/apps/details?id=com.solrelio.twothousands48";
        assertEquals(play, AppUtils.getWebStoreUrl(context, AppUtils.BuildType.PLAY_STORE));
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.solrelio.twothousands48",
                AppUtils.getWebStoreUrl(context, AppUtils.BuildType.AMAZON_STORE));
        assertEquals(play, AppUtils.getWebStoreUrl(context, AppUtils.BuildType.SAMUNSUNG_STORE));
        assertEquals(play, AppUtils.getWebStoreUrl(context, AppUtils.BuildType.NOKIA_STORE));
    }
}
