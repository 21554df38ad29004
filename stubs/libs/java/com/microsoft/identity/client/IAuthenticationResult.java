package com.microsoft.identity.client;

/** Stand-in for MSAL's IAuthenticationResult (see PublicClientApplication): the access token. */
public interface IAuthenticationResult {

    String getAccessToken();
}
