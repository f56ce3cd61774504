/*
 * Hosts the libGDX game in a fullscreen Android activity and supplies the platform services the
 * game calls back into: a banner ad, Google Play Games sign-in, a leaderboard and achievements,
 * and an in-app purchase that removes ads. onCreate builds the game view with a top banner over
 * it, sets up GameHelper and binds the billing service, and the start and stop lifecycle callbacks
 * forward to GameHelper. The game's settings object is the shared state: a new purchase, owned
 * items reported by the billing service and achievements loaded after sign-in each write its
 * purchased flag or ship-unlock value. Ad visibility changes and toasts are posted to the UI
 * thread, while owned-item checks and achievement loading run on background threads.
 */
package mx.selvevel.starcrash.android;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.example.games.basegameutils.GameHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import mx.selvevel.starcrash.AdsVisibilityInterface;
import mx.selvevel.starcrash.BillingInterface;
import mx.selvevel.starcrash.GooglePlayServicesInterface;
import mx.selvevel.starcrash.ShipSkin;
import mx.selvevel.starcrash.Starcrash;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidLauncher extends AndroidApplication implements
        GameHelper.GameHelperListener, GooglePlayServicesInterface,
        AdsVisibilityInterface {
    /* Android Ads */
    private AdView mAdView;
    /**
     * Used as the what field of messages sent to handler, so the game thread never touches the ad
     * view directly.
     */
    private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 0;

    /* Android Games */
    GoogleApiClient.Builder builder;
    GoogleApiClient mClient;
    private GameHelper mGameHelper;

    /* Android Billing */
    private final int BILLING_RESPONSE_RESULT_OK = 0;
    private final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    private final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    private final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    private final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    private final int BILLING_RESPONSE_RESULT_ERROR = 6;
    private final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    private final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    /**
     * Request codes that onActivityResult uses to tell a finished purchase flow from a finished
     * Play Games screen; the achievements screen uses the literal 666 instead of a named constant.
     */
    private final int RC_BUY = 15;
    private final int RC_GAMES = 100;
    private boolean mIsPurchased = false;
    /**
     * Product id sent when starting a purchase and also compared, ignoring case, against owned
     * items when the billing service connects.
     */
    private final String DISABLE_ADS_SKU = "disable_ads";
    /**
     * The game instance; its settings field is read and written from the purchase, restore and
     * achievement paths, and can still be null when the billing callback first runs.
     */
    private Starcrash mStarcrash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature below must run before setContentView, so the window flags are set
        // before the layout is attached.
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config =
                new AndroidApplicationConfiguration();
        RelativeLayout layout = new RelativeLayout(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // The activity is passed for both constructor arguments because it implements both the
        // Play Games and the ads-visibility interfaces.
        mStarcrash = new Starcrash(this, this);
        // The billing callback is attached before initializeForView so the game has it from its
        // first frame.
        mStarcrash.setBillingInterface(mBillingInterface);
        View gameView = initializeForView(mStarcrash, config);


        /*** ADS ***/
        mAdView = new AdView(getApplication());
        mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mAdView.setAdSize(AdSize.BANNER);
        // The banner starts hidden and only becomes visible when the game calls showAd and no
        // purchase is recorded.
        mAdView.setVisibility(View.GONE);
        AdRequest.Builder builderAd = new AdRequest.Builder();

        mAdView.loadAd(builderAd.build());
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The game view is added first and the banner second, so the banner is drawn over the
        // top-centre of the game rather than shrinking it.
        layout.addView(gameView);
        layout.addView(mAdView, adParams);
        setContentView(layout);

        /*** Google Play Games ***/
        mGameHelper = new GameHelper(this,
                GameHelper.CLIENT_GAMES);
        // GameHelper gets this activity as listener, so sign-in results arrive in
        // onSignInSucceeded and onSignInFailed.
        mGameHelper.enableDebugLog(true);
        mGameHelper.setup(this);

        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService" +
                        ".BIND");
        // Setting the package makes the service intent explicit, which bindService requires on
        // newer Android versions; the connection result arrives in mServiceConn.
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Keep system bars hidden when the application is shown again after being hidden.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                        View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so showAd and hideAd can be called from the game's render thread and the visibility
     * change still happens on the UI thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any what value other than the two ad codes is ignored.
            switch (msg.what) {
                case HIDE_ADS:
                    mAdView.setVisibility(View.GONE);
                    break;
                case SHOW_ADS:
                    mAdView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);

        // Results from the leaderboard screen (RC_GAMES), the achievements screen (666) and
        // sign-in resolution are all handed to GameHelper so it can finish or retry its
        // connection.
        if (request == RC_GAMES || request == 666 || request == GameHelper.RC_RESOLVE) {
            mGameHelper.onActivityResult(request, response, data);
        } else if (request == RC_BUY) {
            // Success is decided only by whether purchase JSON came back and by the activity
            // result code; a null purchase payload shows the failure toast whatever the result
            // code says.
            int responseCode = data.getIntExtra("RESPONSE_CODE", -1);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (purchaseData == null) {
                Log.e("starcrash", "Error purchasing upgrade");
                Toast toast = Toast.makeText(this, "Could not process your " +
                        "upgrade purchase :(", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                if (response == Activity.RESULT_OK) {
                    try {
                        // A payload that is not valid JSON or lacks productId throws
                        // JSONException, which shows the same failure toast and leaves the
                        // purchase flags unchanged.
                        JSONObject jo = new JSONObject(purchaseData);
                        String sku = jo.getString("productId");
                        Log.i("starcrash", "product bought successfully");
                        Toast toast = Toast.makeText(this, "Thanks for " +
                                "supporting us!", Toast.LENGTH_SHORT);
                        toast.show();
                        // The achievement is only recorded if the player is signed in at this
                        // moment; otherwise achievementUnlocked just logs and the unlock is not
                        // retried.
                        achievementUnlocked(StarcrashAchievements.BLING_BLING);
                        mIsPurchased = true;
                        // The settings writes make the purchase visible to the game at once, so
                        // showAd stops showing the banner without waiting for the billing service
                        // to report owned items.
                        mStarcrash.settings.setIsPurchased(true);
                        mStarcrash.settings.setShipsUnlocked(7);
                    } catch (JSONException e) {
                        Log.e("starcrash", "Error purchasing upgrade");
                        Toast toast = Toast.makeText(this, "Could not process" +
                                        " your upgrade purchase :(",
                                Toast.LENGTH_SHORT);
                        toast.show();
                        e.printStackTrace();
                    }

                } else {
                    Toast toast = Toast.makeText(this, "Could not process " +
                            "your upgrade purchase :(", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // GameHelper connects and disconnects its API client in step with the activity being
        // visible, so these two calls must stay paired.
        mGameHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGameHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mService is non-null only between onServiceConnected and onServiceDisconnected, so
        // unbinding is skipped when no connection was ever made.
        if (mService != null) unbindService(mServiceConn);
    }

    @Override
    public void onSignInFailed() {
        System.out.println("sign in failed");
    }

    @Override
    public void onSignInSucceeded() {
        System.out.println("sign in success");
        // After each successful sign-in, achievements already unlocked on the player's account are
        // loaded in the background and mapped to ship unlocks.
        new GetAchievementsTask().execute();
    }

    @Override
    public void Login() {

        try {
            // The sign-in flow is started on the UI thread because the game calls Login from its
            // own thread; any exception while posting is swallowed.
            runOnUiThread(new Runnable() {
                public void run() {
                    mGameHelper.beginUserInitiatedSignIn();
                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public void LogOut() {
        // Sign-out happens straight away on the calling thread; only the confirmation toast is
        // posted to the UI thread.
        mGameHelper.signOut();

        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast toast = Toast.makeText(AndroidLauncher.this,
                            "Logged out successfully", Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean getSignedIn() {
        return mGameHelper.isSignedIn();
    }

    @Override
    public void submitScore(int highScore) {
        // Scores are submitted only while signed in; when signed out the score is dropped, not
        // queued.
        if (mGameHelper.isSignedIn()) {
            Games.Leaderboards
                    .submitScore(mGameHelper.getApiClient(), getResources()
                            .getString(R.string.leaderboard_bestscore_id),
                            highScore);
        }
    }

    @Override
    public void getScores() {
    }

    @Override
    public void getScoresData() {
    }

    @Override
    public void showLeaderboards() {
        if (mGameHelper.isSignedIn()) {
            // When signed in the leaderboard screen opens and its result comes back through
            // onActivityResult with RC_GAMES; when signed out and not already connecting, a
            // sign-in is started instead, so a second tap while connecting does nothing.
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                    mGameHelper.getApiClient(), getResources().getString(R
                            .string.leaderboard_bestscore_id)), RC_GAMES);

        } else if (!mGameHelper.isConnecting()) {
            Login();
        }
    }

    @Override
    public void showAchievements() {
        if (mGameHelper.isSignedIn()) {
            // Same flow as showLeaderboards, using request code 666, which onActivityResult also
            // routes to GameHelper.
            startActivityForResult(Games.Achievements.getAchievementsIntent
                    (mGameHelper
                            .getApiClient()), 666);
        } else if (!mGameHelper.isConnecting()) {
            Login();
        }
    }

    @Override
    public void achievementUnlocked(StarcrashAchievements achievement) {
        // Each enum value maps to one achievement id from string resources; when signed out
        // nothing is unlocked, only a line is printed.
        if (mGameHelper.isSignedIn()) {
            switch (achievement) {
                case VIALS_10:
                    Games.Achievements.unlock(mGameHelper.getApiClient(),
                            getResources().getString(R.string
                                    .achievement_get10_vials_id));
                    break;
                case VIALS_50:
                    Games.Achievements.unlock(mGameHelper.getApiClient(),
                            getResources().getString(R.string
                                    .achievement_get50_vials_id));
                    break;
                case VIALS_100:
                    Games.Achievements.unlock(mGameHelper.getApiClient(),
                            getResources().getString(R.string
                                    .achievement_get100_vials_id));
                    break;
                case VIALS_200:
                    Games.Achievements.unlock(mGameHelper.getApiClient(),
                            getResources().getString(R.string
                                    .achievement_get200_vials_id));
                    break;
                case VIALS_500:
                    Games.Achievements.unlock(mGameHelper.getApiClient(),
                            getResources().getString(R.string
                                    .achievement_get500_vials_id));
                    break;
                case COMPLETIONIST:
                    Games.Achievements.unlock(mGameHelper.getApiClient(),
                            getResources().getString(R.string
                                    .achievement_completionist));
                    break;
                case INTERSTELLAR:
                    Games.Achievements.unlock(mGameHelper.getApiClient(),
                            getResources().getString(R.string
                                    .achievement_interstellar_not_the_movie));
                    // INTERSTELLAR and BLING_BLING also show a toast, posted through
                    // showToastOnUiThread so it works when this is called off the UI thread.
                    showToastOnUiThread("Ship unlocked!");
                    break;
                case SHIELDS_AT_100:
                    Games.Achievements.unlock(mGameHelper.getApiClient(),
                            getResources().getString(R.string
                                    .achievement_shields_at_100_captain));
                    break;
                case BLING_BLING:
                    Games.Achievements.unlock(mGameHelper.getApiClient(),
                            getResources().getString(R.string
                                    .achievement_bling_bling));
                    showToastOnUiThread("Ship unlocked!");
                    break;
                case ENTER_THE_VOID:
                    Games.Achievements.unlock(mGameHelper.getApiClient(),
                            getResources().getString(R.string
                                    .achievement_enter_the_void));
                    break;
                case FIRST_CRASHERS:
                    Games.Achievements.unlock(mGameHelper.getApiClient(),
                            getResources().getString(R.string
                                    .achievement_first_crashers));
                    break;
            }

        } else {
            System.out.println("Not signed in to Google Play Games Services.. " +
                    "achievement not unlocked");
        }


    }

    /**
     * The check reads the settings purchased flag, which both a new purchase and the restore in
     * onServiceConnected set, and the visibility change is sent through handler.
     */
    @Override
    public void showAd() {
        //Show the AD banner only if the user has not purchased the upgrade
        if (!mStarcrash.settings.isPurchased())
            handler.sendEmptyMessage(SHOW_ADS);
    }

    @Override
    public void hideAd() {
        // Hiding is unconditional, so a purchase never prevents the banner from being taken down.
        handler.sendEmptyMessage(HIDE_ADS);
    }

    /***
     * ************************************
     * Google Play Games Utilities *
     ***************************************/

    private void showToastOnUiThread(final String msg) {
        // runOnUiThread runs the toast directly when already on the UI thread and posts it
        // otherwise; any exception while posting is swallowed.
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast toast = Toast.makeText(AndroidLauncher.this, msg,
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Runs on an AsyncTask background thread because the result is awaited with a blocking call.
     */
    private class GetAchievementsTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // await blocks this background thread for at most 20 seconds; the status code then
            // tells whether the load succeeded.
            long waitTime = 20; // seconds
            PendingResult<Achievements.LoadAchievementsResult> p = Games
                    .Achievements.load
                            (mGameHelper.getApiClient(), false);
            Achievements.LoadAchievementsResult r = p.await(waitTime, TimeUnit
                    .SECONDS);
            int status = r.getStatus().getStatusCode();
            if (status == GamesStatusCodes.STATUS_OK) {
                AchievementBuffer buf = r.getAchievements();
                int bufSize = buf.getCount();
                for (int i = 0; i < bufSize; i++) {
                    Achievement ach = buf.get(i);
                    String id = ach.getAchievementId();
                    boolean unlocked = ach.getState() == Achievement.STATE_UNLOCKED;
                    Log.i("starcrash", "Achievement: " + ach.getName() + " unlocked:" + unlocked);
                    // Each achievement on the account is checked, unlocked or not, and unlockShip
                    // decides whether it changes the settings.
                    unlockShip(id, unlocked);
                }
                // The buffer and the result are released on the success path, and the result alone
                // on the failure path, so native resources are freed either way.
                buf.close();
                r.release();
                return true;
            }
            r.release();
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

        }

        /**
         * The nested if has no braces, so the else-if chain only runs for unlocked achievements;
         * each branch writes a ship-unlock value only when ShipSkin.isSkinUnlocked reports the
         * matching skin index (1, 3 or 2) as not yet unlocked from the current value.
         */
        private void unlockShip(String id, boolean unlocked) {
            if (unlocked)
                if (id.equals(getResources().getString(R.string
                        .achievement_interstellar_not_the_movie)) &&
                        !ShipSkin.isSkinUnlocked(1,
                                mStarcrash.settings.getShipsUnlocked()))
                    mStarcrash.settings.setShipsUnlocked(70);
                else if (id.equals(getResources().getString(R.string
                        .achievement_bling_bling)) &&
                        !ShipSkin.isSkinUnlocked(3,
                                mStarcrash.settings.getShipsUnlocked()))
                    mStarcrash.settings.setShipsUnlocked(7);
                else if (id.equals(getResources().getString(R.string
                        .achievement_shields_at_100_captain)) &&
                        !ShipSkin.isSkinUnlocked(2,
                                mStarcrash.settings.getShipsUnlocked()))
                    mStarcrash.settings.setShipsUnlocked(700);
        }
    }

    /***
     * ************************************
     * Google Play Games Utilities *
     ***************************************/

    /***
     * ************************************
     Google Play Development / Billing *
     ***************************************/
    IInAppBillingService mService;
    /**
     * The billing service stub is kept in mService while connected and cleared on disconnect;
     * purchaseItem and onDestroy both rely on it.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The owned-items query is a blocking remote call, so it runs on a new thread instead
            // of this callback's thread.
            mService = IInAppBillingService.Stub.asInterface(service);
            //Check if we have access to the IAP service and if the user has bought it
            Thread t = new Thread(new Runnable() {
                public void run() {
                    try {
                        // Billing API version 3, in-app item type and a null continuation token
                        // ask for the first page of owned items.
                        Bundle ownedItems =
                                mService.getPurchases(3, getPackageName(), "inapp",
                                        null);
                        int response = ownedItems.getInt("RESPONSE_CODE");
                        if (response == BILLING_RESPONSE_RESULT_OK) {
                            ArrayList<String> ownedSkus =
                                    ownedItems.getStringArrayList
                                            ("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList<String> purchaseDataList =
                                    ownedItems.getStringArrayList
                                            ("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> signatureList =
                                    ownedItems.getStringArrayList
                                            ("INAPP_DATA_SIGNATURE");
                            String continuationToken =
                                    ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                            if (purchaseDataList == null) {
                                Log.e("starcrash", "Purchase data list null ... " +
                                        "response = 0 though");
                            } else {
                                // The SKU list and the purchase data list are read by the same
                                // index i, so the two lists must line up.
                                for (int i = 0; i < purchaseDataList.size(); ++i) {
                                    if (ownedSkus != null) {
                                        if (ownedSkus.get(i).equalsIgnoreCase
                                                (DISABLE_ADS_SKU)) {
                                            // Busy-wait until the game has created its settings
                                            int failsafe = Integer.MAX_VALUE;
                                            while (mStarcrash.settings == null
                                                    && failsafe != 0) {
                                                failsafe--;
                                            }
                                            if (mStarcrash.settings != null) {
                                                mStarcrash.settings.setIsPurchased
                                                        (true);
                                                // Only the last decimal digit is checked: a stored 7
                                                // or 17 is left alone, while 70 gives 0 and is
                                                // replaced by 7.
                                                if (mStarcrash.settings.getShipsUnlocked() % 10 != 7)
                                                    mStarcrash.settings
                                                            .setShipsUnlocked(7);
                                            }
                                        }
                                    } else {
                                        Log.e("starcrash", "Error retrieving" +
                                                " sku items ... response = 0 though");
                                    }
                                }
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
            t.start();
        }
    };

    /**
     * Handed to the game in onCreate; purchaseItem asks the bound billing service for a buy intent
     * and launches it, and the result returns to onActivityResult with RC_BUY.
     */
    BillingInterface mBillingInterface = new BillingInterface() {
        @Override
        public void purchaseItem() {
            try {
                // The developer payload joins a fixed prefix, a random number from 0 to 1000000000
                // and the current time in milliseconds, e.g. prefix + 12345 + the clock value.
                String payload = "selvevel" + Math.round(Math.random() * 1000000000)
                        + System.currentTimeMillis();
                Log.i("starcrash", "paylaod: " + payload);
                Bundle buyIntentBundle =
                        mService.getBuyIntent(3, getPackageName(), DISABLE_ADS_SKU,
                                "inapp", payload);
                PendingIntent pendingIntent = buyIntentBundle.getParcelable
                        ("BUY_INTENT");
                int response = buyIntentBundle.getInt("RESPONSE_CODE");

                if (response == BILLING_RESPONSE_RESULT_OK) {
                    // The purchase screen is launched only when the service reports OK; any other
                    // response code leaves the call silently without user feedback.
                    startIntentSenderForResult(pendingIntent.getIntentSender(),
                            RC_BUY, new Intent(),
                            0, 0, 0);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void getOwnedItems() {

        }

    };

    /***
     * ************************************
     Google Play Development / Billing *
     ***************************************/
}
