/*
 * Asks Firebase for a token, takes the service Intent that this request started, and checks that
 * the manifest routes it to FirebaseInstanceIdToken. It then runs that service by hand and reads
 * its log output. getNextStartedService is read only after getToken(), the call that starts the
 * service.
 */
package com.alledor.entab.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A new push token reaches the app's FirebaseInstanceIdToken service, which logs it. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Test
    public void newTokenReachesTheAppsService() {
        Application app = RuntimeEnvironment.getApplication();
        String token = FirebaseInstanceId.getInstance().getToken();

        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(FirebaseInstanceIdToken.class.getName(),
                app.getPackageManager().resolveService(refresh, 0).serviceInfo.name);
        Robolectric.buildService(FirebaseInstanceIdToken.class, refresh).create().startCommand(0, 1);

        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("MyRefreshedToken").get(0);
        assertEquals(Log.DEBUG, logged.type);
        assertEquals(token, logged.msg);
    }
}
