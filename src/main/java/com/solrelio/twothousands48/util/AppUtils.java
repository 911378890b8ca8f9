/*
 * Static helpers that read this app's version name and code, check whether a package or Google
 * Play services is present, and open an app's store page. Each store launcher first tries the
 * store's own URI scheme and, if no activity can handle it, falls back to a web page built by
 * getWebStoreUrl. Package lookups turn NameNotFoundException into a default result: an empty name,
 * -1 or false.
 */
package com.solrelio.twothousands48.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class AppUtils {
    /**
     * The context is not used; the result is the running device's SDK level.
     */
    public static int getApiVersion(Context ctx) {
        return Build.VERSION.SDK_INT;
    }

    public static String getVersionName(Context context) {
        // Stays empty if the package manager cannot find this app's own package.
        String versionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Fall back to the empty version name
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        // -1 marks a failed lookup, since the lookup failure is caught and not rethrown.
        int verCode = -1;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Fall back to -1
        }

        return verCode;
    }

    public static void launchPlayStoreForApp(Context ctx) {
        launchPlayStoreForApp(ctx, ctx.getPackageName());
    }

    public static void launchPlayStoreForApp(Context ctx, String pckName) {
        try {
            // The market scheme is handled by the Play Store app; when no activity handles it,
            // ActivityNotFoundException sends control to the web page.
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pckName)));
        } catch (ActivityNotFoundException anfe) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getWebStoreUrl(ctx, BuildType.PLAY_STORE))));
        }
    }

    public static void launchAmazonAppStoreForApp(Context ctx) {
        launchAmazonAppStoreForApp(ctx, ctx.getPackageName());
    }

    public static void launchAmazonAppStoreForApp(Context ctx, String pckName) {
        try {
            // The amzn scheme needs an activity that handles it; otherwise the Amazon web page is
            // opened.
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + pckName)));
        } catch (ActivityNotFoundException anfe) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getWebStoreUrl(ctx, BuildType.AMAZON_STORE))));
        }
    }

    /* Returns the app specific web store url */
    public static String getWebStoreUrl(Context ctx, BuildType buildType) {
        String appPckName = ctx.getPackageName();
        String url;
        // Only PLAY_STORE and AMAZON_STORE have their own cases; SAMUNSUNG_STORE and NOKIA_STORE
        // reach the default and get the Play Store web page.
        switch (buildType) {
            case PLAY_STORE:
                url = "http://play.google.com/store/apps/details?id=" + appPckName;
                break;
            case AMAZON_STORE:
                url = "http://www.amazon.com/gp/mas/dl/android?p=" + appPckName;
                break;

            default:
                url = "http://play.google.com/store/apps/details?id=" + appPckName;
                break;
        }
        return url;
    }

    /* Supported build types */
    public enum BuildType {
        PLAY_STORE, SAMUNSUNG_STORE, AMAZON_STORE, NOKIA_STORE
    }

    public static boolean isPackageInstalled(Context ctx, String packageName) {
        PackageManager pm = ctx.getPackageManager();
        boolean installed = false;
        try {
            // Only whether this call throws matters; the returned info is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Returns true if google play is available else false
     * @param context
     * @return true is google play is available else false
     */
    public static boolean isGooglePlayAvailable(Context context) {
        // Any result other than SUCCESS, such as a missing or outdated services package, counts as
        // not available.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            return true;
        }

        return false;
    }
}
