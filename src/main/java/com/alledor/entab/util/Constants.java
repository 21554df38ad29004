/*
 * Process-wide static state shared between screens, plus helpers that persist lists to
 * SharedPreferences as Gson JSON and write a sign-in configuration file. The static lists and
 * fields live only as long as the process. Lists that must survive a restart go through the save
 * and get pairs: saveArrayList and getArrayList use the default preferences, and the
 * DashboardModal log-list methods use the private "data" file. callmicrosoft builds a JSON config
 * through createJsonFile and writes it to disk through createImageFile.
 */
package com.alledor.entab.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alledor.entab.model.DashboardModal;
import com.alledor.entab.model.Permission;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevan.navigationdrawer.model.FeeSelection;
import com.quavevan.navigationdrawer.model.Leave;
import com.quavevan.navigationdrawer.model.ModeModel;
import com.quavevan.navigationdrawer.model.TimeNsyllabus;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Constants {
    public static  ArrayList<FeeSelection> feeselectionArray;
    public  static int dw;
    public  static int dh;
    public static ArrayList<Permission> permissionArrayList ;
    /**
     * Both dashboard clone lists start empty rather than null, so callers can add to them without
     * first checking for null.
     */
    public static ArrayList<DashboardModal> listClone = new ArrayList<>();
    public static ArrayList<DashboardModal> listCloneforstaff = new ArrayList<>();
    public static ArrayList<String> listAdno = new ArrayList<>();
    public static ArrayList<String> listClass = new ArrayList<>();
    public static ArrayList<String> listSName = new ArrayList<>();
    public static ArrayList<String> listStudentID = new ArrayList<>();
    public static ArrayList<String> listUserTypeID = new ArrayList<>();
    public static ArrayList<String> listUID = new ArrayList<>();
    public static ArrayList<String> listACA = new ArrayList<>();
    public static ArrayList<String> listBaseUrl = new ArrayList<>();
    public static ArrayList<String> listUserID = new ArrayList<>();
    public static ArrayList<String> listUserPassword = new ArrayList<>();
    public static boolean flag = false;
    public static float total = 0;
    public static boolean reLoadMenu = true;
    public static ArrayList<Leave> leaveArray;
    public static ModeModel[] modemodel;
    public static TimeNsyllabus[] timNsyllabus;


    /**
     * Resets the login-related ids to 0. Putting a null string removes the "UserName" key, so
     * later reads fall back to their defaults.
     */
    public static void setLoginDefault(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("AcaStart", 0);
        editor.putInt("StudentID", 0);
        editor.putInt("UID", 0);
        editor.putInt("UserTypeID", 0);
        editor.putString("UserName", null);
        editor.apply();
    }

    /**
     * Serializes the list as a JSON array under the given key in the app's default preferences,
     * replacing any earlier value for that key.
     */
    public static void saveArrayList(Context context, ArrayList<String> list, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.commit();
        editor.apply();
    }

    /**
     * Returns null rather than an empty list when nothing is stored under the key, because Gson
     * maps a null string to null. Callers must check the result before using it.
     */
    public static ArrayList<String> getArrayList(Context context, String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key,null);
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Writes to the private "data" file. The staff variant uses the same file, so the two lists
     * stay apart only when their keys differ.
     */
    public static void saveSharedPreferencesLogList(Context context,ArrayList<DashboardModal> list, String key) {
        SharedPreferences prefs =context.getSharedPreferences("data",  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.commit();
        editor.apply();
    }

    /**
     * An absent or empty value yields a new empty list, so callers never get null when nothing has
     * been saved.
     */
    public static ArrayList<DashboardModal> getSharedPreferencesLogList(Context context, String key) {
        ArrayList<DashboardModal> arrayItems = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences("data",  Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String serializedObject = prefs.getString(key, "");
        if (!serializedObject.isEmpty()) {
            Type type = new TypeToken<List<DashboardModal>>(){}.getType();
            arrayItems = gson.fromJson(serializedObject, type);
        }

        return arrayItems;
    }

    public static void saveSharedPreferencesLogListforstaff(Context context,ArrayList<DashboardModal> list, String key) {
        SharedPreferences prefs =context.getSharedPreferences("data",  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.commit();
        editor.apply();
    }

    /**
     * Same read as getSharedPreferencesLogList against the same "data" file; only the key the
     * caller passes keeps the staff list separate.
     */
    public static ArrayList<DashboardModal> getSharedPreferencesLogListforstaff(Context context, String key) {
        ArrayList<DashboardModal> arrayItems = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences("data",  Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String serializedObject = prefs.getString(key, "");
        if (!serializedObject.isEmpty()) {
            Type type = new TypeToken<List<DashboardModal>>(){}.getType();
            arrayItems = gson.fromJson(serializedObject, type);
        }

        return arrayItems;
    }

    /**
     * Logs the client id, then hands it to createJsonFile. Any failure there is caught and
     * printed, so the caller gets no signal that the file was not written.
     */
    public static void callmicrosoft(Context context, String toString) {
        /**
         * Writes the Microsoft login configuration JSON for the given client id
         * to the app's external files directory.
         */
        Log.e("clientID", "Constants-->>:" +toString);
        createJsonFile(context,toString);
    }

    /**
     * Builds a single-account configuration whose one authority is of type AAD with a "common"
     * audience. Every exception, including I/O errors from the write, is swallowed after the stack
     * trace is printed.
     */
    private static void createJsonFile(Context context, String clientID) {

        try {
            System.out.println("avhsdbvadvsdhvhhsdv001");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("client_id", clientID);
            jsonObject.put("authorization_user_agent", "DEFAULT");
            jsonObject.put("redirect_uri", "msauth://com.alledor.entab.ui/olBF%2Bf%2Bv5BURpe5PzP%2FI%2BmQ8pd4%3D");
            jsonObject.put("account_mode", "SINGLE");
            jsonObject.put("broker_redirect_uri_registered", true);

            JSONArray jsonArray = new JSONArray();
            JSONObject typeObject = new JSONObject();
            typeObject.put("type", "AAD");
            typeObject.put("authority_url", "https://login.microsoftonline.com/common");

            JSONObject audienceObject = new JSONObject();
            audienceObject.put("type", "AzureADandPersonalMicrosoftAccount");
            audienceObject.put("tenant_id", "common");

            typeObject.put("audience", audienceObject);
            jsonArray.put(typeObject);

            jsonObject.put("authorities", jsonArray);
            System.out.println("jsonData001:-"+ jsonObject);
            createImageFile(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the JSON to campuscarejson.json in the app's external Pictures directory, deleting
     * any existing file first, and returns that file. getExternalFilesDir can return null when
     * external storage is unavailable; the NullPointerException that follows is caught by
     * createJsonFile.
     */
    private static File createImageFile(Context context,JSONObject jsonObject) throws IOException {
        String imageFileName = "campuscarejson";
        System.out.println("jsonData101:-"+"Path is:-"+ imageFileName);
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        System.out.println("jsonData102:-"+"Path is:-"+ storageDir.getAbsolutePath());
        File image =  new File(storageDir, imageFileName + ".json");
        System.out.println("jsonData104:-"+"Path is:-"+ image);
        if (image.exists()) {
            image.delete();
            System.out.println("File deleted");
        }
        FileWriter writer = new FileWriter(image);
        writer.write(String.valueOf(jsonObject));
        writer.close();
        System.out.println("jsonData002:-"+"Path is:-"+ image.getAbsolutePath());
        System.out.println("jsonData003:-"+"Successfully Write");
        return image;
    }

}
