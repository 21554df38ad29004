/*
 * Callback pair that reports either a ready AuthenticationHelper or the MSAL exception that
 * prevented it.
 */
package com.alledor.entab.liveclass.microsoft;

import com.microsoft.identity.client.exception.MsalException;

public interface IAuthenticationHelperCreatedListener {
    void onCreated(AuthenticationHelper authenticationHelper);
    void onError(MsalException exception);
}
