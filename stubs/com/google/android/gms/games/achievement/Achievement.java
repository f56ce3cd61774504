/*
 * Stand-in for a Play Games achievement (Google Play services client library), which can't be had
 * here: one unlocked achievement of the in-memory record.
 */
package com.google.android.gms.games.achievement;

public final class Achievement {
    public static final int STATE_UNLOCKED = 0;

    private final String achievementId;

    public Achievement(String achievementId) {
        this.achievementId = achievementId;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getName() {
        return achievementId;
    }

    public int getState() {
        return STATE_UNLOCKED;
    }
}
