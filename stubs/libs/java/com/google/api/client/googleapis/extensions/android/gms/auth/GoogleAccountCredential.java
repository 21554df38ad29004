// Stand-in for google-api-client-android's GoogleAccountCredential (needs Google Play services): see the class comment.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.util.BackOff;

import java.io.IOException;
import java.util.Collection;
import java.util.UUID;

/**
 * Plain stand-in for google-api-client-android's GoogleAccountCredential. The real credential
 * asks Google Play services for an OAuth token of a Google account on the device, and these
 * machines have neither Google Play services nor Google's servers, so this stand-in answers the
 * sign-in itself: the account is chosen with the platform's account picker and every request
 * carries an opaque bearer token made for that account. Calendar requests themselves go through
 * the served google-api-client to the address in the code (pointed at a local stand-in by the
 * test's hosts setting).
 */
public class GoogleAccountCredential implements HttpRequestInitializer {

    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private final Context mContext;
    private final String mScope;
    private String mAccountName;
    private String mToken;
    private BackOff mBackOff;

    public GoogleAccountCredential(Context context, String scope) {
        mContext = context;
        mScope = scope;
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        StringBuilder scope = new StringBuilder("oauth2:");
        for (String s : scopes) {
            scope.append(scope.length() > 7 ? " " : "").append(s);
        }
        return new GoogleAccountCredential(context, scope.toString());
    }

    public GoogleAccountCredential setBackOff(BackOff backOff) {
        mBackOff = backOff;
        return this;
    }

    public final GoogleAccountCredential setSelectedAccountName(String accountName) {
        mAccountName = accountName;
        mToken = null;
        return this;
    }

    public final String getSelectedAccountName() {
        return mAccountName;
    }

    /** The platform's picker for the device's Google accounts. */
    public final Intent newChooseAccountIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{GOOGLE_ACCOUNT_TYPE},
                null, null, null, null);
    }

    /** The bearer token for the chosen account, made on first use. */
    public String getToken() throws IOException {
        if (mAccountName == null) {
            throw new GoogleAuthIOException(new IOException("No Google account chosen for " + mScope));
        }
        if (mToken == null) {
            mToken = UUID.randomUUID().toString().replace("-", "");
        }
        return mToken;
    }

    @Override
    public void initialize(HttpRequest request) {
        request.setInterceptor(new HttpExecuteInterceptor() {
            @Override
            public void intercept(HttpRequest request) throws IOException {
                request.getHeaders().setAuthorization("Bearer " + getToken());
            }
        });
    }
}
