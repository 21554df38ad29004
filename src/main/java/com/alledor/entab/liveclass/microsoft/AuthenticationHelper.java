package com.alledor.entab.liveclass.microsoft;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alledor.entab.ui.R;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the single-account MSAL client (configured by res/raw/msal_config.json) and gets the
 * Microsoft Graph access token for the Teams screens. Creating the client is asynchronous, so
 * getInstance reports the helper to its listener once the client exists.
 */
public class AuthenticationHelper {
    private static final String TAG = "AUTH";
    private static final String AUTHORITY = "https://login.microsoftonline.com/common";
    private static AuthenticationHelper INSTANCE = null;

    private ISingleAccountPublicClientApplication mPCA = null;
    // Listeners waiting for the client to be created.
    private final List<IAuthenticationHelperCreatedListener> mPending = new ArrayList<>();
    // The Graph calls read and write the user's calendar events and create Teams meetings.
    private final String[] mScopes = {"User.Read", "Calendars.ReadWrite", "OnlineMeetings.ReadWrite"};

    private AuthenticationHelper(Context ctx, final IAuthenticationHelperCreatedListener listener) {
        mPending.add(listener);
        PublicClientApplication.createSingleAccountPublicClientApplication(
                ctx, R.raw.msal_config,
                new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        List<IAuthenticationHelperCreatedListener> waiting;
                        synchronized (AuthenticationHelper.class) {
                            mPCA = application;
                            waiting = new ArrayList<>(mPending);
                            mPending.clear();
                        }
                        for (IAuthenticationHelperCreatedListener l : waiting) {
                            l.onCreated(AuthenticationHelper.this);
                        }
                    }

                    @Override
                    public void onError(MsalException exception) {
                        Log.e(TAG, "Error creating MSAL application", exception);
                        List<IAuthenticationHelperCreatedListener> waiting;
                        synchronized (AuthenticationHelper.class) {
                            if (INSTANCE == AuthenticationHelper.this) {
                                INSTANCE = null;
                            }
                            waiting = new ArrayList<>(mPending);
                            mPending.clear();
                        }
                        for (IAuthenticationHelperCreatedListener l : waiting) {
                            l.onError(exception);
                        }
                    }
                });
    }

    /**
     * Creates the helper on the first call; later calls report the existing one at once, or
     * once its client is created.
     */
    public static synchronized AuthenticationHelper getInstance(Context ctx, IAuthenticationHelperCreatedListener listener) {
        if (INSTANCE == null) {
            INSTANCE = new AuthenticationHelper(ctx, listener);
        } else if (INSTANCE.mPCA != null) {
            listener.onCreated(INSTANCE);
        } else {
            INSTANCE.mPending.add(listener);
        }
        return INSTANCE;
    }

    public void acquireTokenInteractively(Activity activity, AuthenticationCallback callback) {
        mPCA.signIn(activity, null, mScopes, callback);
    }

    public void acquireTokenSilently(AuthenticationCallback callback) {
        mPCA.acquireTokenSilentAsync(mScopes, AUTHORITY, callback);
    }

    public void signOut() {
        mPCA.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
            @Override
            public void onSignOut() {
                Log.d(TAG, "Signed out");
            }

            @Override
            public void onError(MsalException exception) {
                Log.e(TAG, "MSAL error signing out", exception);
            }
        });
    }

    /**
     * Signs out the Microsoft account after a school sign-in, so the Teams screens ask the new
     * user to sign in to Microsoft again.
     */
    public static void signOut_New(Activity activity) {
        getInstance(activity.getApplicationContext(), new IAuthenticationHelperCreatedListener() {
            @Override
            public void onCreated(AuthenticationHelper authenticationHelper) {
                authenticationHelper.signOut();
            }

            @Override
            public void onError(MsalException exception) {
                Log.e(TAG, "Sign-out skipped", exception);
            }
        });
    }
}
