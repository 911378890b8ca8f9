/*
 * Saves and reads the best score as an int in the app's default shared preferences.
 */
package com.solrelio.twothousands48.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePrefHelper {

    public static final String PREF_BEST_SCORE = "best_score";

    private SharePrefHelper() {}

    private static SharedPreferences getDefaultSharePref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setBestScore(Context context, int score) {
        SharedPreferences.Editor editor = getDefaultSharePref(context).edit();
        editor.putInt(PREF_BEST_SCORE, score);
        // commit() writes to storage synchronously on the calling thread.
        editor.commit();
    }

    public static int getBestScore(Context context) {
        // Returns 0 when no best score has been saved yet.
        return getDefaultSharePref(context).getInt(PREF_BEST_SCORE, 0);
    }

}
