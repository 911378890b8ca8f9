// Stand-in for the Play Games sample's GameHelper: there is no sign-in service here, so sign-in
// never succeeds. onStart reports the failure to the listener.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;

    private final GoogleApiClient mApiClient = new GoogleApiClient();
    private GameHelperListener mListener;
    private SignInFailureReason mSignInError;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
    }

    public void onStart(Activity activity) {
        mSignInError = new SignInFailureReason();
        if (mListener != null) {
            mListener.onSignInFailed();
        }
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public SignInFailureReason getSignInError() {
        return mSignInError;
    }

    /**
     * This stub always gives false, unlike the sample's GameHelper, which reports whether its API
     * client is connected.
     */
    public boolean isSignedIn() {
        return false;
    }

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public static class SignInFailureReason {
    }
}
