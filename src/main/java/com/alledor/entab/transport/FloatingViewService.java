/*
 * Puts a round green 56 dp "Bus" label in its own window above other apps and lets the user drag
 * it. onCreate builds that window. The touch listener moves the window by changing the shared
 * layout params and calling updateViewLayout. A touch that ends without a real move calls openApp.
 * openApp calls stopSelf, and onDestroy then removes the window, so the app comes to the front
 * before the bubble disappears.
 */
package com.alledor.entab.transport;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Floating "Bus" bubble shown over other apps after the user leaves a bus-tracking map, so that
 * tracking can be reopened with one tap. The bubble can be dragged; a tap brings the app back to
 * the front and removes the bubble. Without the draw-over-other-apps permission (the maps ask
 * for it) the service ends at once.
 */
public class FloatingViewService extends Service {

    /**
     * Both fields stay null when onCreate stops early for lack of permission, and onDestroy checks
     * for that case.
     */
    private WindowManager mWindowManager;
    private View mFloatingView;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so no client can bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below Android 6.0 this permission is granted at install, so the check only applies from
        // M on. The return stops the rest of onCreate from adding a window without the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return;
        }
        // This converts 56 dp to pixels. At a density of 2.0 it gives 112 px, which is used for
        // both width and height.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        TextView bubble = new TextView(this);
        bubble.setText("Bus");
        bubble.setTextColor(Color.WHITE);
        bubble.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor("#018740"));
        bubble.setBackground(shape);
        mFloatingView = bubble;

        // From Android 8.0 on, app overlays must use TYPE_APPLICATION_OVERLAY instead of
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input to the window below, so the app underneath keeps
        // working.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With TOP | START gravity, x and y are pixel offsets from the top-left corner, so the
        // bubble starts at the left edge, 100 px down.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        params.y = 100;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mFloatingView, params);

        mFloatingView.setOnTouchListener(new View.OnTouchListener() {
            private int initialX, initialY;
            private float initialTouchX, initialTouchY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Saves the window position and the raw screen touch point at the start.
                        // Later moves are measured from these values, not from the previous event.
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Raw coordinates are needed because the view itself moves under the
                        // finger, and coordinates relative to the view would jump.
                        int dx = (int) (event.getRawX() - initialTouchX);
                        int dy = (int) (event.getRawY() - initialTouchY);
                        // Small movements still count as a tap.
                        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                            // Once set, moved stays true until the next ACTION_DOWN. A drag that
                            // comes back to its starting point therefore still does not count as a
                            // tap.
                            moved = true;
                        }
                        // Example: the window starts at (0, 100) and the finger moves by (30,
                        // -20), so the window goes to (30, 80).
                        params.x = initialX + dx;
                        params.y = initialY + dy;
                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // The app opens only when the touch never went more than 10 px on either
                        // axis.
                        if (!moved) {
                            openApp();
                        }
                        return true;
                }
                // Other actions, such as ACTION_CANCEL, are not consumed.
                return false;
            }
        });
    }

    private void openApp() {
        // The launch intent can be null when the package has no launcher activity. In that case
        // the bubble goes away and nothing opens.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            // A service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFloatingView != null && mWindowManager != null) {
            // Removes the overlay window, which would otherwise stay on screen after the service
            // ends.
            mWindowManager.removeView(mFloatingView);
        }
    }
}
