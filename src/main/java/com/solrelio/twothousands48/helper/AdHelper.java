package com.solrelio.twothousands48.helper;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solrelio.twothousands48.R;

public class AdHelper {
	
	private AdHelper() {}

	/**
	 * This method is used to load the ad inside the adview.
	 * @param context
	 * @param adView
	 */
	public static void loadAd(Context context, AdView adView) {
		
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		
		// Every id in ad_test_devices is registered as a test device; an empty array adds none.
		String[] testDevices = context.getResources().getStringArray(R.array.ad_test_devices);
		
		for (String adDevice : testDevices) {
			adRequestBuilder.addTestDevice(adDevice);
		}

		adView.loadAd(adRequestBuilder.build());
	}
}
