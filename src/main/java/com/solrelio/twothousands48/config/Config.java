/*
 * Holds the app-wide build type in a public, non-final static field.
 */
package com.solrelio.twothousands48.config;

import com.solrelio.twothousands48.util.AppUtils;

public class Config {

	public static AppUtils.BuildType mBuildType = AppUtils.BuildType.AMAZON_STORE;
}
