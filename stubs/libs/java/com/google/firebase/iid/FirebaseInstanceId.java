package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Firebase Instance ID client (firebase-iid). The real client gets its token
 * from Google Play services and Google's servers, which these machines lack (it returns no token
 * under Robolectric, and the app refuses every sign-in without one), so this plain stand-in makes
 * the device token itself: a random id made once and kept in the app's preferences. When it makes
 * a new token it tells the app's FirebaseInstanceIdService (intent action INSTANCE_ID_EVENT), as
 * the real client does after a token refresh.
 */
public class FirebaseInstanceId {

    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final String PREFS = "com.google.firebase.iid.stand-in";
    private static final String KEY_TOKEN = "token";
    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /** The client of the running application (its token lives in that application's preferences). */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(currentApplication());
    }

    /** The device's push token; the first call makes it and announces it to the app. */
    public String getToken() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
            context.startService(new Intent(ACTION_INSTANCE_ID_EVENT).setPackage(context.getPackageName()));
        }
        return token;
    }

    /** The running application, as the real client finds it through its init provider. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
    }
}
