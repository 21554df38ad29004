package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;

/**
 * Plain stand-in for google-api-client-android's UserRecoverableAuthIOException (see
 * GoogleAccountCredential): a token refusal the user can resolve with the screen in getIntent().
 * The stand-in credential never needs the user's consent, so it never throws this.
 */
public class UserRecoverableAuthIOException extends GoogleAuthIOException {

    private final Intent mIntent;

    public UserRecoverableAuthIOException(Throwable cause, Intent intent) {
        super(cause);
        mIntent = intent;
    }

    public final Intent getIntent() {
        return mIntent == null ? null : new Intent(mIntent);
    }
}
