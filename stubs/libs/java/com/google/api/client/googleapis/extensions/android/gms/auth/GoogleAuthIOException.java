package com.google.api.client.googleapis.extensions.android.gms.auth;

import java.io.IOException;

/** Plain stand-in for google-api-client-android's GoogleAuthIOException (see GoogleAccountCredential). */
public class GoogleAuthIOException extends IOException {

    public GoogleAuthIOException(Throwable cause) {
        super(cause);
    }
}
