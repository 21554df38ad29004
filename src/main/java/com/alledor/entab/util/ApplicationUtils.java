/*
 * Shared Android helpers used by screens: checking external storage, showing alert dialogs,
 * reading the app's version code, sending the user back to the login screen when a session ends,
 * building a device-info string, and shrinking header icons to fit the screen width. All methods
 * are static and keep no state between calls. scaleImage and scaleImaged both size their icon
 * through dpTOPx, and both need an Activity as their context.
 */
package com.alledor.entab.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.alledor.entab.login.Login;
import com.alledor.entab.ui.R;

public class ApplicationUtils {
	
	/**
	 * Returns true only when external storage is MEDIA_MOUNTED. Shared storage gets the
	 * "unavailable" message and any other state gets the "no SD" message, and the dialog appears
	 * only when showErrorDialogs is set.
	 */
	public static boolean checkCardState(Context context,
			boolean showErrorDialogs) {
		int errorDialogMessage = 0;

		String storageState = Environment.getExternalStorageState();
		if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
			if (storageState.equals(Environment.MEDIA_SHARED)) {
				errorDialogMessage = R.string.CommonsSDCardErrorSDUnavailable;
			} else {
				errorDialogMessage = R.string.CommonsSDCardErrorNoSDMsg;
			}

			if (showErrorDialogs) {
				showErrorDialog(context, R.string.CommonsSDCardErrorTitle,
						errorDialogMessage);
			}
			return false;
		}
		return true;
	}

	/**
	 * Builds and shows a dialog with an alert icon and a single OK button that only dismisses it.
	 * The context must be able to host a dialog window.
	 */
	public static void showErrorDialog(Context context, int titleId,
			int messageId) {
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(titleId);
		ad.setIcon(android.R.drawable.ic_dialog_alert);
		ad.setMessage(messageId);
		ad.setPositiveButton(R.string.CommonsOk, null);
		ad.show();
	}



    /**
     * Returns -1 when the package manager cannot find this app's own package, so callers must
     * treat -1 as unknown.
     */
    public static int getApplicationVersionCode(final Context context) {
		int applicationVersionCode = -1;
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			applicationVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.w("ApplicationUtils","Unable to get application version: " + e.getMessage());
		}
		return applicationVersionCode;
	}



	public static void alertSessionExpire(final Context context){
		// The builder is themed through the wrapper, but the button listener uses the caller's
		// original context to start the login screen.
		final Context contextThemeWrapper = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault);
		AlertDialog.Builder logoutAlert = new AlertDialog.Builder(contextThemeWrapper);
		logoutAlert.setMessage("Login Session has been expired. Please Login.");
		logoutAlert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, Login.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // Clearing the task and starting a new one drops the whole back stack, so Back
                // from the login screen cannot return to the expired screens. NEW_TASK also lets a
                // non-Activity context start the screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });

        logoutAlert.show();
	}

	/**
	 * Takes the IP from the "IPAddress" key in sp. When that key is missing, it falls back to
	 * "iPaddress" in the "login_copy" preferences, then to an empty string. The fields are joined
	 * with "campus&" markers.
	 */
	public static String mobileInfo(SharedPreferences sp,Context cxx){
		return("Ip:- "+sp.getString("IPAddress",cxx.getSharedPreferences("login_copy",Context.MODE_PRIVATE).getString("iPaddress","") )+" campus&Manufacture:- "+ Build.MANUFACTURER+"campus&Model:- "+Build.MODEL+"campus&Serial:- "+Build.SERIAL+"campus&PRODUCT:- "+Build.PRODUCT);
	}

	public static Drawable scaleImage (Context ctx) {
		Drawable drawable = ctx.getResources().getDrawable(R.drawable.header_icon_01);
		if(drawable == null ) return null;
		// The cast requires the resource to be bitmap-backed; any other drawable type throws
		// ClassCastException.
		Bitmap bitmap =	((BitmapDrawable) drawable).getBitmap();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = 0;
		float scaleHeight = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		// The context must be an Activity, because its window manager is used to read the display
		// size.
		Activity activity = (Activity) ctx;
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int deviceWidth = metrics.widthPixels;
		// Target width is a quarter of the screen plus 20, capped at 200. For example, 1080 px
		// gives 270 + 20 = 290, which is capped to 200.
		int requiredWidth = deviceWidth/4;
		requiredWidth = 20+requiredWidth;
		if(requiredWidth>200){
			requiredWidth =200;
		}

		float requiredWidthinPixel = dpTOPx(requiredWidth, ctx);

		scaleWidth = (requiredWidthinPixel/width);
		scaleHeight = (requiredWidthinPixel/height);

		// Keeping the smaller ratio on both axes preserves the aspect ratio and fits the larger
		// side to the target. A 100x50 bitmap with a 600 px target gives ratios 6 and 12; 6 wins,
		// so the result is 600x300.
		if(scaleWidth<=scaleHeight ){
			scaleHeight = scaleWidth;
		}else{
			scaleWidth = scaleHeight;
		}

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0,0, width, height, matrix, true);
		drawable	= new BitmapDrawable(resizedBitmap);

		return drawable;
	}

	/**
	 * Same sizing as scaleImage, applied to a different drawable resource, with the same need for
	 * an Activity context and a bitmap-backed drawable.
	 */
	public static Drawable scaleImaged (Context ctx) {
		Drawable drawable = ctx.getResources().getDrawable(R.drawable.my_transaction);
		if(drawable == null ) return null;
		Bitmap bitmap =	((BitmapDrawable) drawable).getBitmap();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = 0;
		float scaleHeight = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		Activity activity = (Activity) ctx;
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int deviceWidth = metrics.widthPixels;
		int requiredWidth = deviceWidth/4;
		requiredWidth = 20+requiredWidth;
		if(requiredWidth>200){
			requiredWidth =200;
		}

		float requiredWidthinPixel = dpTOPx(requiredWidth, ctx);

		scaleWidth = (requiredWidthinPixel/width);
		scaleHeight = (requiredWidthinPixel/height);

		if(scaleWidth<=scaleHeight ){
			scaleHeight = scaleWidth;
		}else{
			scaleWidth = scaleHeight;
		}

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0,0, width, height, matrix, true);
		drawable	= new BitmapDrawable(resizedBitmap);

		return drawable;
	}

	/**
	 * Multiplies by the display density and rounds to the nearest pixel. For example, 200 dp at
	 * density 3.0 gives 600 px.
	 */
	private static int dpTOPx(int dp,Context ctx){
		final float scale = ctx.getApplicationContext().getResources().getDisplayMetrics().density;
		int px = Math.round(dp*scale);

		return px;
	}

}
