/*
 * Application subclass that records itself as a static context and installs a process-wide crash
 * handler. On any uncaught exception the handler relaunches the splash screen and kills the
 * process. It also keeps static slots for one Login and one EventActivity, which other code fills
 * and clears.
 */
package com.alledor.entab.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.alledor.entab.login.Login;
import com.alledor.entab.login.SplashScreen;

public class App extends Application {

    private static Context mContext;
    public static Login login_TempRef;
    public static EventActivity event_tempRef;



    // Define a new Thread.UncaughtExceptionHandler that will override the system's default handler
    Thread.UncaughtExceptionHandler mHandler = new  Thread.UncaughtExceptionHandler(){

        @Override
        public void uncaughtException(Thread thread, Throwable e) {

            Log.e("App", "Uncaught exception in thread " + thread.getName(), e);

            // Restart from the splash screen
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            // NEW_TASK is required because the start comes from the application context rather
            // than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            // End this process so the crashed thread does not leave the app frozen.
            Process.killProcess(Process.myPid());

        }
    };

    /**
     * Returns null before onCreate and after onTerminate.
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        Thread.setDefaultUncaughtExceptionHandler(mHandler);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mContext = null;
    }

    public static void close_TempReferece() {
        if (login_TempRef != null)
            login_TempRef = null;

        if (event_tempRef != null)
            event_tempRef = null;

    }

    public static void setLogin_TempReferences(Context context) {
        // The cast throws ClassCastException unless the context passed in is a Login; the same
        // holds for EventActivity in the setter below.
        login_TempRef = ((Login)context);
    }

    public static void setevent_TempReferences(Context context) {
        event_tempRef = ((EventActivity)context);
    }

}
