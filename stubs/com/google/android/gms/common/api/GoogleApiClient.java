/*
 * Stand-in for the Play services connection (Google Play services client library), which can't be
 * had here and whose servers are not rebuilt. It holds, in memory, what the Play Games stand-ins
 * record for the signed-in player: the unlocked achievement ids and the best score of each
 * leaderboard.
 */
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
    public final Set<String> unlockedAchievements = new LinkedHashSet<String>();
    public final Map<String, Long> bestScores = new HashMap<String, Long>();

    public static class Builder {
    }
}
