/*
 * Stand-in for the Play Games sign-in helper (BaseGameUtils) and the sign-in service behind it,
 * which can't be had here and are not rebuilt. A sign-in that the player starts succeeds at once
 * and tells the listener; the helper reconnects when the activity starts again, disconnects when
 * it stops, and signing out ends it.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;
    public static final int RC_RESOLVE = 9001;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean debugLog = false;
    private boolean signedIn = false;
    private boolean connectOnStart = false;

    public GameHelper(Activity activity, int clientsRequested) {
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void onStart(Activity activity) {
        if (connectOnStart) connect();
    }

    public void onStop() {
        signedIn = false;
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Sign-in never needs a resolution screen here, so there is nothing to finish.
    }

    public void beginUserInitiatedSignIn() {
        connectOnStart = true;
        connect();
    }

    public void signOut() {
        connectOnStart = false;
        signedIn = false;
        if (debugLog) Log.d("GameHelper", "signed out");
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    /** A sign-in completes as soon as it starts, so the helper is never left connecting. */
    public boolean isConnecting() {
        return false;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    private void connect() {
        signedIn = true;
        if (debugLog) Log.d("GameHelper", "signed in");
        listener.onSignInSucceeded();
    }
}
