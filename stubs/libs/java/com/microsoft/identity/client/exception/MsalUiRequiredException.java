package com.microsoft.identity.client.exception;

/** Stand-in for MSAL's MsalUiRequiredException (see PublicClientApplication): the user has to sign in interactively. */
public class MsalUiRequiredException extends MsalException {

    public MsalUiRequiredException(String errorCode, String message) {
        super(errorCode, message);
    }
}
