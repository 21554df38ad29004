package com.microsoft.identity.client.exception;

/**
 * Stand-in for MSAL's MsalException (see PublicClientApplication): a sign-in error with its
 * error code.
 */
public class MsalException extends Exception {

    private final String mErrorCode;

    public MsalException(String errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
