/*
 * Declares the sign-in, scoring, leaderboard and achievement calls a platform implementation
 * supplies; the shown screens fetch it with getGpgs() and skip the call when it is null.
 */
package mx.selvevel.starcrash;

public interface GooglePlayServicesInterface {
    public void Login();
    public void LogOut();
    public boolean getSignedIn();
    public void submitScore(int highScore);
    public void showAchievements();
    public void showLeaderboards();
    public void achievementUnlocked(StarcrashAchievements achievement);
    public void getScores();
    public void getScoresData();
    public enum StarcrashAchievements {
        VIALS_10, VIALS_50, VIALS_100, VIALS_200, VIALS_500, ENTER_THE_VOID, INTERSTELLAR, FIRST_CRASHERS
        , BLING_BLING, SHIELDS_AT_100, COMPLETIONIST
    }
}
