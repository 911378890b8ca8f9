// Stand-in for Google Play Games' leaderboards: there is no games service here. The leaderboard
// intent only carries the leaderboard id, and a submitted score goes nowhere.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    public static final Leaderboards Leaderboards = new Leaderboards();

    public static class Leaderboards {
        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        }
    }
}
