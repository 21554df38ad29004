package com.microsoft.identity.client;

/** Stand-in for MSAL's AuthenticationCallback (see PublicClientApplication). */
public interface AuthenticationCallback extends SilentAuthenticationCallback {

    void onCancel();
}
