/*
 * Stand-in for the Play Games entry point (Google Play services client library), which can't be
 * had here and whose servers are not rebuilt. Its APIs work in memory on the record that the
 * GoogleApiClient keeps: unlocking keeps the id, submitting keeps the best score, loading gives back
 * the unlocked achievements with status OK. The leaderboard and achievement screens are intents
 * that name what they show.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.List;

public final class Games {
    private static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    private static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    private static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    public static final Leaderboards Leaderboards = new Leaderboards() {
        @Override
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long best = client.bestScores.get(leaderboardId);
            if (best == null || score > best) {
                client.bestScores.put(leaderboardId, score);
            }
        }

        @Override
        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }
    };

    public static final Achievements Achievements = new Achievements() {
        @Override
        public void unlock(GoogleApiClient client, String id) {
            client.unlockedAchievements.add(id);
        }

        @Override
        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }

        @Override
        public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
            List<Achievement> unlocked = new ArrayList<Achievement>();
            for (String id : client.unlockedAchievements) {
                unlocked.add(new Achievement(id));
            }
            final AchievementBuffer buffer = new AchievementBuffer(unlocked);
            return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
                @Override
                public Status getStatus() {
                    return new Status(GamesStatusCodes.STATUS_OK);
                }

                @Override
                public AchievementBuffer getAchievements() {
                    return buffer;
                }

                @Override
                public void release() {
                }
            });
        }
    };

    private Games() {
    }
}
