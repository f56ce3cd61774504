/*
 * Stand-in for the Play Games achievement buffer (Google Play services client library), which can't
 * be had here: the achievements that a load gave back.
 */
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.List;

public final class AchievementBuffer {
    private final List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = new ArrayList<Achievement>(achievements);
    }

    public int getCount() {
        return achievements.size();
    }

    public Achievement get(int position) {
        return achievements.get(position);
    }

    public void close() {
        achievements.clear();
    }
}
