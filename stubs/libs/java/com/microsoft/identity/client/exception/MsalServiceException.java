package com.microsoft.identity.client.exception;

/** Stand-in for MSAL's MsalServiceException (see PublicClientApplication): the sign-in service refused the request. */
public class MsalServiceException extends MsalException {

    public MsalServiceException(String errorCode, String message) {
        super(errorCode, message);
    }
}
