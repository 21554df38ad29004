/*
 * Declares the shared helper service that screens fetch as InstanceFactory's "util" object and
 * cast to this type, as LiveClasses does. It puts alert and progress dialogs, keyboard hiding,
 * email validation, several encrypt variants plus hex conversion, date parsing, formatting and day
 * counts, app version lookup, logout and payment prompts, file viewing, logo loading and a network
 * check behind one interface.
 */
package com.alledor.entab.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Date;

public interface UtilInterface {
    public String base64Conversion(String Converstiontext);

    public void showSnackBar(View view);

    public String screenResulition(Context cont);

    public void alert(final Context con, String aleretMsg);

    public void intenetAlert(final Context con);

    public void alertVerify(final Context con, String aleretMsg1,
                            String aleretMsg2, final LinearLayout emailVerify,
                            final LinearLayout mobileVerify,
                            final TextView blockedAccountText,
                            final LinearLayout activityProfileSetUp);
    public void alertVerify_(final Context con, String aleretMsg1,
                             String aleretMsg2, final LinearLayout emailVerify,
                             final LinearLayout emailVerify_txt,
                             final TextView blockedAccountText);
    /**
     * The hide methods take no dialog from the caller, so an implementation has to keep the dialog
     * it showed in order to dismiss it later.
     */
    public void showProgressDialog(Context con, String msg);

    public void hideProgressDialog();
    public void showProgressDialog1(Context con, String msg);
    public void hideProgressDialog1();
    public boolean isValidEmailId(String email);
    public void hideKeyboard(Context context);

    public void hideKeyboardBasedOnView(Context context, View view);

    public String encrypt(String unparsedData);
    public String encrypt_new(String unparsedData);
    public String encryptWithoutLoginToken(String unparsedData);
    public String byteToHex(byte[] digest);

    public Date dateParse(String dateText);

    public int month(String month);

    public int betweenDays(Date dateFrom, Date dateTwo);

    public void alertPaymentProceed(Context context, Intent inten,
                                    String message);

    public String versionApp(Context context);

    public void showAlert(final Context context, String title, String message);

    public void alertVersion(Context context, String message);

    /**
     * Implementors write only this five-argument form; the four-argument default below forwards to
     * it.
     */
    public void alertLogout(final Context context, String message,
                            SharedPreferences login, Class cls_activity, Runnable onYes);

    /**
     * Passes null for onYes, so any implementation of the five-argument form must accept a null
     * Runnable.
     */
    public default void alertLogout(final Context context, String message,
                                    SharedPreferences login, Class cls_activity) {
        alertLogout(context, message, login, cls_activity, null);
    }

    public String dateFormatChangeWithHypen(String date);

    public String dateFormatChange(String date);

    public int sizeReturn(String stringUrl, char c);
    public Bitmap getLogo(Context con);
    public void showFile(Context context,File file,String extension);
    public String getPath(Context con, Uri uri);
    public void showFileForImageEdit(Context context,File file,String extension);
    public void dismissAlert(Context context);
    public int checkingNetworkConncetion(Context cont);
    /**
     * Implicitly public static final, giving the constant 1. Connection declares its own i, so a
     * class implementing both interfaces must qualify the name, because an unqualified i fails to
     * compile as ambiguous.
     */
    public final int i =1;


}
