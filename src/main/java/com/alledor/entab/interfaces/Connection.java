/*
 * Declares the network calls the app can make: attendance posts that take a JSON array or a JSON
 * object, leave submit and leave list requests, verification, payment token lookup, posts that
 * take two URLs and an int flag (one also takes a student ID), message sending and logo download.
 * Eleven of the thirteen methods return a String, one message-sending form returns an int, and
 * connectionPayment returns an InputStream built from amount, customer, callback URL and extra
 * fields.
 */
package com.alledor.entab.interfaces;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public interface Connection {
    public String connectionResult(String data);
    public String connectionResultAttendencePost(String stringUrl, JSONArray jsonArray);
    public String connectionResultAttendencePost11(String stringUrl, JSONObject jsonObject);
    public String connectionResultForLeaveSubmit(String stringUrl, String data);
    public String connectionResultForLeaveList(String stringUrl, String data);
    public String connectionVerifiedSecond(String stringUrl, String data, String condition);
    public String connectionPaymentTokenDetail(String stringUrl, String data);
    public InputStream connectionPayment(String stringUrl,String amount,
                                         String productinfo,String firstName,String
                                                 Email,String phone,String surl,
                                         String furl,String mTransactionId,String mServiceProvider,
                                         String extraParam1,String extraParam2,String extraParam3);

    public String commonPost(String stringUrl, String stringUrl2, int flag);
    public String commonPost_studentifo(String stringUrl, String stringUrl2, int flag, String stID);
    public int connectionResultForSendMsg(String stringUrl, String data);
    public String connectionResultForSendMsg1(String stringUrl, String data);
    public String connectionDownloadLogo(String stringUrl, Context context);



    /**
     * Interface fields are implicitly public static final, so this is a shared constant 1, not
     * per-implementor state.
     */
    public final int i =1;
}
