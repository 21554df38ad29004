package com.alledor.entab.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.assignment.Edit_Assignment;
import com.alledor.entab.service.AsyncTaskLogout;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared screen helpers behind InstanceFactory key "util": alerts, progress dialogs, keyboard,
 * dates, files, the network check and the request hashes, plus static image and location helpers.
 */
public class Util implements UtilInterface {
    private static final String TAG = "Util";
    /** Key of the hash sent before a login token exists. */
    private static final String FIXED_KEY = "entab";
    /** Preference (default preferences) that TrackerService keeps while it tracks. */
    public static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting_location_updates";
    private static final String[] MONTHS = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
    /** Date and time as dateFormatChange writes them; the date part is dd/MM/yyyy. */
    private static final String SHOWN_DATE_TIME = "dd/MM/yyyy hh:mm a";
    /** Forms the school service writes dates in, tried in this order. */
    private static final String[] SERVER_DATES = {"MM/dd/yyyy hh:mm:ss a", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
            "MMM dd yyyy hh:mma", "dd/MM/yyyy HH:mm:ss", "dd-MM-yyyy HH:mm:ss", "MM/dd/yyyy", "yyyy-MM-dd", "dd-MM-yyyy",
            "dd/MM/yyyy"};

    private ProgressDialog progressDialog;
    private ProgressDialog progressDialog1;
    private AlertDialog waitAlert;

    private static Context themed(Context context) {
        return new ContextThemeWrapper(context, com.google.android.material.R.style.ThemeOverlay_MaterialComponents_Dialog_Alert);
    }

    @Override
    public String base64Conversion(String Converstiontext) {
        return Base64.encodeToString(Converstiontext.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Override
    public void showSnackBar(View view) {
        Snackbar.make(view, "No internet connection. Please check your network.", Snackbar.LENGTH_LONG).show();
    }

    /** Screen size in pixels as "<width>x<height>", read back by sizeReturn. */
    @Override
    public String screenResulition(Context cont) {
        DisplayMetrics metrics = cont.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    @Override
    public void alert(final Context con, String aleretMsg) {
        new AlertDialog.Builder(themed(con))
                .setMessage(aleretMsg)
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public void intenetAlert(final Context con) {
        new AlertDialog.Builder(themed(con))
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Asks the user to confirm aleretMsg1. On Yes the verification part (emailVerify,
     * mobileVerify) is shown with aleretMsg2 as its header and the profile part is hidden.
     */
    @Override
    public void alertVerify(final Context con, String aleretMsg1, final String aleretMsg2,
                            final LinearLayout emailVerify, final LinearLayout mobileVerify,
                            final TextView blockedAccountText, final LinearLayout activityProfileSetUp) {
        new AlertDialog.Builder(themed(con))
                .setMessage(aleretMsg1)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        emailVerify.setVisibility(View.VISIBLE);
                        mobileVerify.setVisibility(View.VISIBLE);
                        activityProfileSetUp.setVisibility(View.GONE);
                        blockedAccountText.setText(aleretMsg2);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * The login screen's school confirmation. On Yes the sign-in part (emailVerify) replaces the
     * school-address part (emailVerify_txt) and the header shows the school name aleretMsg2; on
     * No the address part stays for another address.
     */
    @Override
    public void alertVerify_(final Context con, String aleretMsg1, final String aleretMsg2,
                             final LinearLayout emailVerify, final LinearLayout emailVerify_txt,
                             final TextView blockedAccountText) {
        new AlertDialog.Builder(themed(con))
                .setMessage(aleretMsg1)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        emailVerify.setVisibility(View.VISIBLE);
                        emailVerify_txt.setVisibility(View.GONE);
                        blockedAccountText.setText(aleretMsg2);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public void showProgressDialog(Context con, String msg) {
        hideProgressDialog();
        progressDialog = newProgress(con, msg);
    }

    @Override
    public void hideProgressDialog() {
        dismiss(progressDialog);
        progressDialog = null;
    }

    @Override
    public void showProgressDialog1(Context con, String msg) {
        hideProgressDialog1();
        progressDialog1 = newProgress(con, msg);
    }

    @Override
    public void hideProgressDialog1() {
        dismiss(progressDialog1);
        progressDialog1 = null;
    }

    private static ProgressDialog newProgress(Context con, String msg) {
        ProgressDialog dialog = new ProgressDialog(new ContextThemeWrapper(con, android.R.style.Theme_DeviceDefault));
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        try {
            dialog.show();
        } catch (RuntimeException e) {
            // The screen is already gone, so there is nothing to show the dialog on.
            Log.w(TAG, "progress dialog not shown: " + e);
        }
        return dialog;
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                Log.w(TAG, "dialog already detached: " + e);
            }
        }
    }

    @Override
    public boolean isValidEmailId(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus == null) {
                focus = ((Activity) context).getWindow().getDecorView();
            }
            hideKeyboardBasedOnView(context, focus);
        }
    }

    @Override
    public void hideKeyboardBasedOnView(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Request hash keyed with the session's login token. */
    @Override
    public String encrypt(String unparsedData) {
        String token = Singlton.getInstance().logintoken;
        if (token == null || token.isEmpty()) {
            return encryptWithoutLoginToken(unparsedData);
        }
        return hmac(token, unparsedData);
    }

    /** Hash for requests that belong to no session, such as the push-notification lookup. */
    @Override
    public String encrypt_new(String unparsedData) {
        return encryptWithoutLoginToken(unparsedData);
    }

    @Override
    public String encryptWithoutLoginToken(String unparsedData) {
        return hmac(FIXED_KEY, unparsedData);
    }

    private String hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return byteToHex(mac.doFinal(String.valueOf(data).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA256 unavailable", e);
        }
    }

    @Override
    public String byteToHex(byte[] digest) {
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    /** Parses a dd-MM-yyyy date as the date fields show it; null when it is not one. */
    @Override
    public Date dateParse(String dateText) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(dateText.trim());
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Month number 1-12 of a month name or its first three letters, 0 when it is none. */
    @Override
    public int month(String month) {
        if (month != null && month.trim().length() >= 3) {
            String prefix = month.trim().substring(0, 3).toLowerCase(Locale.US);
            for (int i = 0; i < MONTHS.length; i++) {
                if (MONTHS[i].equals(prefix)) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    /** Whole days from dateFrom to dateTwo, negative when dateTwo is earlier. */
    @Override
    public int betweenDays(Date dateFrom, Date dateTwo) {
        if (dateFrom == null || dateTwo == null) {
            return 0;
        }
        return (int) Math.round((dateTwo.getTime() - dateFrom.getTime()) / 86400000.0);
    }

    @Override
    public void alertPaymentProceed(final Context context, final Intent inten, String message) {
        new AlertDialog.Builder(themed(context))
                .setTitle("Fee Payment")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(inten);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public String versionApp(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A wait message that stays until dismissAlert. */
    @Override
    public void showAlert(final Context context, String title, String message) {
        dismiss(waitAlert);
        waitAlert = new AlertDialog.Builder(themed(context))
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .create();
        try {
            waitAlert.show();
        } catch (RuntimeException e) {
            Log.w(TAG, "wait alert not shown: " + e);
        }
    }

    @Override
    public void dismissAlert(Context context) {
        dismiss(waitAlert);
        waitAlert = null;
    }

    /** Tells that a newer version exists and offers its store page. */
    @Override
    public void alertVersion(final Context context, String message) {
        new AlertDialog.Builder(themed(context))
                .setMessage(message)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    /**
     * Asks before signing out. On Yes onYes runs, when given, and the school is told through
     * jLogout (UID, user type and their hash); its answer status "-1" marks the saved login signed
     * out and opens cls_activity.
     */
    @Override
    public void alertLogout(final Context context, String message, final SharedPreferences login,
                            final Class cls_activity, final Runnable onYes) {
        new AlertDialog.Builder(themed(context))
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onYes != null) {
                            onYes.run();
                        }
                        Singlton session = Singlton.getInstance();
                        String url = session.BaseUrl + "restserviceimpl.svc/jLogout/" + session.UID + "/"
                                + session.UserTypeID + "/" + encrypt(session.UID + "|" + session.UserTypeID);
                        new AsyncTaskLogout(url, context, login, cls_activity).execute();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /** A date part as dateFormatChange writes it (dd/MM/yyyy) in the dd-MM-yyyy form of the date fields. */
    @Override
    public String dateFormatChangeWithHypen(String date) {
        String shown = reformat(date, new String[]{"dd/MM/yyyy", "dd-MM-yyyy"}, "dd-MM-yyyy");
        return shown != null ? shown : date;
    }

    /** A date of the school service as "dd/MM/yyyy hh:mm a"; text that is no date stays as it is. */
    @Override
    public String dateFormatChange(String date) {
        String shown = reformat(date, SERVER_DATES, SHOWN_DATE_TIME);
        return shown != null ? shown : date;
    }

    private static String reformat(String date, String[] patterns, String target) {
        if (date == null) {
            return null;
        }
        for (String pattern : patterns) {
            SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
            in.setLenient(false);
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            Date parsed = in.parse(date.trim(), position);
            if (parsed != null && position.getIndex() == date.trim().length()) {
                return new SimpleDateFormat(target, Locale.US).format(parsed);
            }
        }
        return null;
    }

    /** Width ('w') or height ('h') from a screenResulition value, 0 when it has none. */
    @Override
    public int sizeReturn(String stringUrl, char c) {
        try {
            String[] parts = stringUrl.split("x");
            return Integer.parseInt(parts[c == 'h' ? 1 : 0].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The logo that ConnectionImpl.connectionDownloadLogo saved, or null. */
    @Override
    public Bitmap getLogo(Context con) {
        File logo = new File(new ContextWrapper(con).getDir("imageDir", Context.MODE_PRIVATE), "Logo.png");
        return logo.exists() ? BitmapFactory.decodeFile(logo.getAbsolutePath()) : null;
    }

    /** Opens a saved file in an app that views its type, through the app's FileProvider. */
    @Override
    public void showFile(Context context, File file, String extension) {
        String name = file.getName();
        String mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US));
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Toast.makeText(context, "Saved " + extension + ". No app found to open it.", Toast.LENGTH_LONG).show();
        }
    }

    /** Opens a downloaded picture (imagePath is its name in the download folder) for marking. */
    @Override
    public void showFileForImageEdit(Context context, File file, String extension) {
        Intent intent = new Intent(context, Edit_Assignment.class);
        intent.putExtra("ImageName", extension);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A readable file path for a picked document: the path of a file Uri, the stored path of a
     * media item, else a copy of its content in the app's cache.
     */
    @Override
    public String getPath(Context con, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = con.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "no stored path for " + uri);
        }
        File copy = copyToFile(con, uri, con.getCacheDir());
        return copy != null ? copy.getAbsolutePath() : null;
    }

    @Override
    public int checkingNetworkConncetion(Context cont) {
        return isInternetConnected(cont) ? 1 : 0;
    }

    // ----- static helpers -----

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True while TrackerService is sending the bus position. */
    public static boolean requestingLocationUpdates(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_REQUESTING_LOCATION_UPDATES, false);
    }

    /** The accurate, 10-second location request of the bus tracking. */
    public static LocationRequest createLocationRequest() {
        LocationRequest request = LocationRequest.create();
        request.setInterval(10000);
        request.setFastestInterval(5000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return request;
    }

    /**
     * Opens the phone maker's auto-start page, where one exists, so that tracking and
     * notifications may start in the background; else the app's settings page.
     */
    public static void enableAutoStart(FragmentActivity activity) {
        String[][] pages = {
                {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
                {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
                {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
                {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"}};
        for (String[] page : pages) {
            Intent intent = new Intent().setComponent(new ComponentName(page[0], page[1]));
            if (!activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                activity.startActivity(intent);
                return;
            }
        }
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Writes characters outside ASCII as HTML character references, which Html.fromHtml shows again. */
    public static String encodeDescription(String text) {
        StringBuilder out = new StringBuilder();
        text.codePoints().forEach(cp -> {
            if (cp < 128) {
                out.append((char) cp);
            } else {
                out.append("&#").append(cp).append(';');
            }
        });
        return out.toString();
    }

    private static File appFolder(Context context, String type, String child) {
        File base = context.getExternalFilesDir(type);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, child);
        folder.mkdirs();
        return folder;
    }

    /** A new file path for a fee receipt saved as picture. */
    public static String getFilename(Activity activity) {
        return new File(appFolder(activity, Environment.DIRECTORY_DOCUMENTS, "Receipts"),
                "Receipt_" + System.currentTimeMillis() + ".png").getAbsolutePath();
    }

    /** A new file path for a fee receipt saved as PDF. */
    public static String getPath(Activity activity) {
        return new File(appFolder(activity, Environment.DIRECTORY_DOCUMENTS, "Receipts"),
                "Receipt_" + System.currentTimeMillis() + ".pdf").getAbsolutePath();
    }

    /** Scales the bitmap so that its longer side is maxSize, keeping its shape. */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float ratio = (float) width / (float) height;
        if (ratio > 1) {
            width = maxSize;
            height = Math.max(1, (int) (width / ratio));
        } else {
            height = maxSize;
            width = Math.max(1, (int) (height * ratio));
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /** Saves the bitmap as a JPEG in the app's pictures folder and returns its path. */
    public static String saveImage(Activity activity, Bitmap bitmap) {
        File file = new File(appFolder(activity, Environment.DIRECTORY_PICTURES, "AlleDor"),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Log.e(TAG, "saveImage failed", e);
        }
        return file.getAbsolutePath();
    }

    /**
     * Shrinks a picture to at most 1280 pixels a side as a JPEG of quality 80 beside it and
     * returns the new path; a file that is no picture keeps its own path.
     */
    public static String compressedImage(Activity activity, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > 1280) {
            bitmap = getResizedBitmap(bitmap, 1280);
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        File target = new File(new File(path).getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_c.jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return target.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "compressedImage failed", e);
            return path;
        }
    }

    public static boolean isGoogleDrive(Uri uri) {
        String authority = uri == null ? null : uri.getAuthority();
        return authority != null && authority.startsWith("com.google.android.apps.docs.storage");
    }

    /** Copies a picked document (such as one in Google Drive) into the app's downloads; its path, or null. */
    public static String saveFileIntoExternalStorageByUri(Activity activity, Uri uri) {
        File copy = copyToFile(activity, uri, appFolder(activity, Environment.DIRECTORY_DOWNLOADS, "Attachments"));
        return copy != null ? copy.getAbsolutePath() : null;
    }

    private static File copyToFile(Context context, Uri uri, File folder) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "no display name for " + uri);
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "file_" + System.currentTimeMillis();
        }
        File target = new File(folder, name.replace('/', '_'));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (Exception e) {
            Log.e(TAG, "copy of " + uri + " failed", e);
            return null;
        }
    }

    /** Shows the picture at path over the screen; a tap closes it. */
    public static void zoomthepicture(Context context, String path) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(Color.BLACK);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        Picasso.with(context).load(path).into(image);
        dialog.show();
    }
}
