package com.microsoft.identity.client.exception;

/** Stand-in for MSAL's MsalClientException (see PublicClientApplication): an error found on the device, e.g. no account is signed in. */
public class MsalClientException extends MsalException {

    public MsalClientException(String errorCode, String message) {
        super(errorCode, message);
    }
}
