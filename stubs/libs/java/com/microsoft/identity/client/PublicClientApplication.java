package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.exception.MsalClientException;

import java.util.UUID;

/**
 * Plain stand-in for the Microsoft Authentication Library (MSAL 1.4,
 * com.microsoft.identity.client). The real library signs in through a browser page of
 * Microsoft's login server, which these machines cannot reach, so this stand-in answers the
 * sign-in itself: signIn() accepts at once and keeps the account in the app's preferences,
 * acquireTokenSilentAsync() gives a fresh opaque access token while an account is signed in and
 * "no_current_account" otherwise, signOut() forgets the account. The configuration resource is
 * not read. Callbacks arrive on the main thread, as with MSAL.
 */
public class PublicClientApplication implements ISingleAccountPublicClientApplication {

    private static final String PREFS = "com.microsoft.identity.client.stand-in";
    private static final String KEY_ACCOUNT = "account";
    public static final String NO_CURRENT_ACCOUNT = "no_current_account";

    private final SharedPreferences mPrefs;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private PublicClientApplication(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
            final IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        final PublicClientApplication application = new PublicClientApplication(context);
        application.post(new Runnable() {
            @Override
            public void run() {
                listener.onCreated(application);
            }
        });
    }

    @Override
    public void signIn(Activity activity, String loginHint, String[] scopes, final AuthenticationCallback callback) {
        mPrefs.edit().putString(KEY_ACCOUNT, UUID.randomUUID().toString()).commit();
        answerWithToken(callback);
    }

    @Override
    public void acquireTokenSilentAsync(String[] scopes, String authority, final SilentAuthenticationCallback callback) {
        if (mPrefs.getString(KEY_ACCOUNT, null) != null) {
            answerWithToken(callback);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new MsalClientException(NO_CURRENT_ACCOUNT, "No account is signed in."));
            }
        });
    }

    @Override
    public void signOut(final SignOutCallback callback) {
        mPrefs.edit().remove(KEY_ACCOUNT).commit();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSignOut();
            }
        });
    }

    private void answerWithToken(final SilentAuthenticationCallback callback) {
        final String token = UUID.randomUUID().toString().replace("-", "");
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new IAuthenticationResult() {
                    @Override
                    public String getAccessToken() {
                        return token;
                    }
                });
            }
        });
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
