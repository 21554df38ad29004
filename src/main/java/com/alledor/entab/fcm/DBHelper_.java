/*
 * Stores received notifications in one SQLite table and reads them back as NotificationData
 * objects. SQLiteOpenHelper runs onCreate to build the table only when the database file does not
 * yet exist. After that, each method opens the database, does one insert, query or delete, and
 * closes it again, so the next call reopens it. Rows are keyed by an autoincrement id. The
 * notification key and NID are plain text columns with no uniqueness rule, so repeated inserts
 * keep every copy.
 */
package com.alledor.entab.fcm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper_ extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "YourDatabaseName";

    private static final String TABLE_NOTIFICATIONS = "notifications";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_HEADER = "header";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_MESSAGE = "message";
    private static final String COLUMN_NID = "nid";
    private static final String COLUMN_NOTIFICATION_KEY = "notification_key";

    private static final int DATABASE_VERSION = 1;

    public DBHelper_(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Only header, title, message and nid are read back into NotificationData. The id column
        // serves only for ordering, and notification_key only for lookup.
        String CREATE_TABLE_QUERY = "CREATE TABLE " + TABLE_NOTIFICATIONS + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_HEADER + " TEXT, " +
                COLUMN_TITLE + " TEXT, " +
                COLUMN_MESSAGE + " TEXT, " +
                COLUMN_NID + " TEXT, " +
                COLUMN_NOTIFICATION_KEY + " TEXT)";

        sqLiteDatabase.execSQL(CREATE_TABLE_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Null arguments are stored as SQL NULL. The row id that insert returns, or -1 on failure, is
     * discarded, so the caller cannot tell whether the row was written.
     */
    public void insertNotificationData(String notificationKey, String header, String title, String message, String nid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_HEADER, header);
        values.put(COLUMN_TITLE, title);
        values.put(COLUMN_MESSAGE, message);
        values.put(COLUMN_NID, nid);
        values.put(COLUMN_NOTIFICATION_KEY, notificationKey);

        db.insert(TABLE_NOTIFICATIONS, null, values);
        db.close();
    }

    public NotificationData getNotificationDataByKey(String notificationKey) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATIONS + " WHERE " + COLUMN_NOTIFICATION_KEY + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{notificationKey});
        NotificationData notificationData = null;

        // Only the first matching row is used. With duplicate keys SQLite promises no order, so
        // which copy comes back is not fixed. Returns null when no row matches.
        if (cursor.moveToFirst()) {
            String header = cursor.getString(cursor.getColumnIndex(COLUMN_HEADER));
            String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
            String message = cursor.getString(cursor.getColumnIndex(COLUMN_MESSAGE));
            String nid = cursor.getString(cursor.getColumnIndex(COLUMN_NID));
            notificationData = new NotificationData(header, title, message, nid);
        }

        cursor.close();
        db.close();
        return notificationData;
    }
    /**
     * Opens the database through a new helper built from the given context, not through this
     * instance. Every row with that NID is removed, and no match deletes nothing. A
     * SQLiteException is printed and swallowed, and the finally block closes the database either
     * way.
     */
    public void deleteNotificationByNID(Context context , String nid) {
        // Get a writable database
        SQLiteDatabase db = new DBHelper_(context).getWritableDatabase();
        try {
            // Delete rows matching the given NID
            db.delete(TABLE_NOTIFICATIONS, COLUMN_NID + "=?", new String[]{nid});
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // Close the database
            db.close();
        }
    }
    public void logAllNotificationData() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectAllQuery = "SELECT * FROM " + TABLE_NOTIFICATIONS;
        Cursor cursor = db.rawQuery(selectAllQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String header = cursor.getString(cursor.getColumnIndex(COLUMN_HEADER));
                String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
                String message = cursor.getString(cursor.getColumnIndex(COLUMN_MESSAGE));
                String nid = cursor.getString(cursor.getColumnIndex(COLUMN_NID));

                // Values are joined with no separators, and nulls print as "null". For example,
                // header "A", title "B", message "C" and nid "7" log "LocalDatabaseABC7".
                String logValue = "LocalDatabase" + header + title + message + nid;

                Log.e("DBHelper_", logValue);
            } while (cursor.moveToNext());
        } else {
            Log.e("DBHelper_", "No records found in the table");
        }

        cursor.close();
        db.close();
    }
    /**
     * AUTOINCREMENT never reuses ids, so the highest id is the newest row even after deletions.
     * Returns null when the table is empty.
     */
    public NotificationData getLastNotificationData() {
        SQLiteDatabase db = this.getReadableDatabase();

        // Query to get the last inserted row
        String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATIONS +
                " ORDER BY " + COLUMN_ID + " DESC LIMIT 1";

        Cursor cursor = db.rawQuery(selectQuery, null);
        NotificationData notificationData = null;

        if (cursor.moveToFirst()) {
            String header = cursor.getString(cursor.getColumnIndex(COLUMN_HEADER));
            String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
            String message = cursor.getString(cursor.getColumnIndex(COLUMN_MESSAGE));
            String nid = cursor.getString(cursor.getColumnIndex(COLUMN_NID));
            notificationData = new NotificationData(header, title, message, nid);
        }

        cursor.close();
        db.close();
        return notificationData;
    }

}
