/*
 * Runs AndroidLauncher under Robolectric and checks what it does for the game: window flags, the
 * ad banner, the billing binding, Play Games sign-in, achievements, scores and the upgrade
 * purchase. Each test calls launch first, which gives the game a fresh Settings, and the tests
 * expect 7000 as the starting ship number. Play Games results are read back from the
 * GoogleApiClient of the launcher's GameHelper. Purchases go through IInAppBillingService.Store,
 * which is kept per application, so each test's new Robolectric application starts with nothing
 * owned.
 */
package mx.selvevel.starcrash.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import mx.selvevel.starcrash.GooglePlayServicesInterface.StarcrashAchievements;
import mx.selvevel.starcrash.Settings;
import mx.selvevel.starcrash.ShipSkin;
import mx.selvevel.starcrash.Starcrash;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * The request code the launcher uses for the buy intent, which the onActivityResult calls
     * below pass back.
     */
    private static final int RC_BUY = 15;
    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;
    private Settings settings;

    @Before
    public void setUp() {
        // AsyncTask work runs at once on the calling thread, so its results are there when the
        // call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Launches the launcher; the game gets its settings as StartScreen would make them. */
    private void launch() {
        // Settings go in after create, once Gdx.app returns the game, and before start, resume and
        // visible run; idling the main looper afterwards runs what those steps posted.
        controller = Robolectric.buildActivity(AndroidLauncher.class).create();
        settings = new Settings();
        ((Starcrash) Gdx.app.getApplicationListener()).settings = settings;
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        launcher = controller.get();
    }

    private AdView banner() {
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The banner is the second child of the first view under android.R.id.content, so the cast
        // fails if the launcher's layout order changes.
        return (AdView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    private GoogleApiClient playGames() throws Exception {
        Field helper = AndroidLauncher.class.getDeclaredField("mGameHelper");
        helper.setAccessible(true);
        // The private mGameHelper is read by reflection, and its client's unlockedAchievements and
        // bestScores are what the tests compare.
        return ((GameHelper) helper.get(launcher)).getApiClient();
    }

    /** Full screen with immersive flags, the game view and a hidden banner; billing bound, then unbound. */
    @Test
    public void launchesFullScreenWithAHiddenBannerAndBindsBilling() {
        launch();
        assertTrue(Gdx.app.getApplicationListener() instanceof Starcrash);
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((launcher.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        assertEquals(View.GONE, banner().getVisibility());
        // One connection is bound at launch, and the same count is checked as unbound after
        // destroy.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        launcher.Login();
        // Stopping the activity signs out, and starting it signs in again without a second Login
        // call.
        controller.pause().stop();
        assertFalse("the helper stops with the activity", launcher.getSignedIn());
        controller.start();
        assertTrue(launcher.getSignedIn());

        controller.pause().stop().destroy();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    /** showAd shows the banner, hideAd hides it; once purchased it stays hidden. */
    @Test
    public void bannerShowsAndHidesUnlessPurchased() {
        launch();
        launcher.showAd();
        // The looper is idled after each call so that any work posted to the main thread has run
        // before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner().getVisibility());
        launcher.hideAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner().getVisibility());

        settings.setIsPurchased(true);
        launcher.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner().getVisibility());
    }

    /** Each achievement reaches the service under its resource id; sign-in loads them and unlocks ships. */
    @Test
    public void achievementsReachTheServiceAndUnlockShipsAtSignIn() throws Exception {
        launch();
        // Unlocking while signed out leaves the client's record empty.
        launcher.achievementUnlocked(StarcrashAchievements.VIALS_10);
        assertTrue("not signed in: nothing sent", playGames().unlockedAchievements.isEmpty());

        launcher.Login();
        assertTrue(launcher.getSignedIn());
        Set<String> ids = new HashSet<String>();
        for (StarcrashAchievements achievement : StarcrashAchievements.values()) {
            launcher.achievementUnlocked(achievement);
        }
        int[] resources = {R.string.achievement_get10_vials_id, R.string.achievement_get50_vials_id,
                R.string.achievement_get100_vials_id, R.string.achievement_get200_vials_id,
                R.string.achievement_get500_vials_id, R.string.achievement_enter_the_void,
                R.string.achievement_interstellar_not_the_movie, R.string.achievement_first_crashers,
                R.string.achievement_bling_bling, R.string.achievement_shields_at_100_captain,
                R.string.achievement_completionist};
        // The ids come from string resources, so the sets match only if the achievements map onto
        // exactly these eleven ids.
        for (int resource : resources) ids.add(launcher.getString(resource));
        assertEquals(ids, playGames().unlockedAchievements);
        assertEquals("Ship unlocked!", ShadowToast.getTextOfLatestToast());
        // Unlocking after sign-in leaves the ship number at 7000; only the next sign-in, which
        // loads all eleven, raises it to 7000 + 700 + 70 + 7 = 7777.
        assertEquals(7000, settings.getShipsUnlocked());

        launcher.LogOut();
        assertFalse(launcher.getSignedIn());
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        launcher.Login();
        assertEquals(7777, settings.getShipsUnlocked());
    }

    /** Scores reach the leaderboard; the screens open when signed in, and ask to sign in when not. */
    @Test
    public void leaderboardAndAchievementScreens() throws Exception {
        launch();
        ShadowActivity activity = shadowOf(launcher);
        launcher.showLeaderboards();
        assertTrue("signed out: it signs in", launcher.getSignedIn());
        assertEquals(null, activity.getNextStartedActivityForResult());

        launcher.submitScore(12);
        // The score is kept under the id from R.string.leaderboard_bestscore_id.
        assertEquals(Long.valueOf(12), playGames().bestScores.get(launcher.getString(R.string.leaderboard_bestscore_id)));
        launcher.showLeaderboards();
        // Once signed in, the leaderboard and achievement screens start with request codes 100 and
        // 666.
        assertEquals(100, activity.getNextStartedActivityForResult().requestCode);
        launcher.showAchievements();
        assertEquals(666, activity.getNextStartedActivityForResult().requestCode);
    }

    /** purchaseItem asks the store; a paid result marks the game purchased and unlocks the Jetpack. */
    @Test
    public void purchaseAnsweredByTheStoreUnlocksTheJetpack() throws Exception {
        launch();
        // Buying starts only after the launcher's query for owned items has reached the store, or
        // after five seconds.
        IInAppBillingService.Store.awaitPurchasesAsked();
        ((Starcrash) Gdx.app.getApplicationListener()).getBillingInterface().purchaseItem();
        ShadowActivity.IntentSenderRequest request = shadowOf(launcher).getLastIntentSenderRequest();
        assertNotNull(request);
        assertEquals(RC_BUY, request.requestCode);

        // confirmPurchase records the pending item as owned and returns its data with
        // RESPONSE_CODE 0, which onActivityResult reads under RC_BUY.
        launcher.onActivityResult(RC_BUY, Activity.RESULT_OK, IInAppBillingService.Store.confirmPurchase());
        assertTrue(settings.isPurchased());
        assertTrue(ShipSkin.isSkinUnlocked(ShipSkin.JETPACK, settings.getShipsUnlocked()));
        assertEquals("Thanks for supporting us!", ShadowToast.getTextOfLatestToast());
    }

    /** A refused purchase changes nothing and says so. */
    @Test
    public void refusedPurchaseChangesNothing() {
        launch();
        ((Starcrash) Gdx.app.getApplicationListener()).getBillingInterface().purchaseItem();
        // With RESULT_CANCELED and RESPONSE_CODE 1, the settings keep their defaults and a failure
        // toast is shown.
        launcher.onActivityResult(RC_BUY, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        assertFalse(settings.isPurchased());
        assertEquals(7000, settings.getShipsUnlocked());
        assertEquals("Could not process your upgrade purchase :(", ShadowToast.getTextOfLatestToast());
    }

    /** An upgrade the player owns is restored when the billing service connects. */
    @Test
    public void ownedUpgradeIsRestoredWhenTheServiceConnects() throws Exception {
        // The item is owned before launch, so the store lists it when the launcher asks what the
        // player owns.
        IInAppBillingService.Store.own("disable_ads");
        launch();
        // Polls up to 100 times at 50 ms, about five seconds, because the restore can finish after
        // launch returns.
        for (int i = 0; i < 100 && !ShipSkin.isSkinUnlocked(ShipSkin.JETPACK, settings.getShipsUnlocked()); i++) Thread.sleep(50);
        assertTrue(settings.isPurchased());
        // 7007 is 7000 plus a 7 in the ones digit, the Jetpack's, with no other ship added.
        assertEquals(7007, settings.getShipsUnlocked());
    }
}
