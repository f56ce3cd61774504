/*
 * Stand-in for the Play Games leaderboards API (Google Play services client library), which can't
 * be had here. Games.Leaderboards implements it in memory.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Leaderboards {

    void submitScore(GoogleApiClient client, String leaderboardId, long score);

    Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId);
}
