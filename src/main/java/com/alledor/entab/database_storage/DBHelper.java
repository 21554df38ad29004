/*
 * Opens and manages the app's SQLite database and provides insert, read, search, update and delete
 * operations for its two tables: saved drawings (a name plus image bytes) and stored login
 * records. SQLiteOpenHelper creates both tables on first open. On any version increase it drops
 * and recreates them, discarding all rows. Each operation asks the helper for a connection when it
 * runs; several then close it, and the helper opens a fresh one on the next call. Rows come back
 * as DrawingListArray or UserDetailsArray objects, read either by column position or by looking up
 * column names from CampusContract.
 */
package com.alledor.entab.database_storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alledor.entab.staff_module.staffModel.DrawingListArray;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    private final static String TAG = "QuestinSQLiteHelper";

    /**
     * Same values as CampusContract.DATABASE_NAME and DB_VERSION, but these private copies are the
     * ones passed to the super constructor. A schema change therefore needs DB_VERSION raised here
     * to trigger onUpgrade.
     */
    private final static String DATABASE_NAME = "alledor.db";
    private final static int DB_VERSION = 1;

    /**
     * id is INTEGER PRIMARY KEY, so it aliases SQLite's rowid and takes the next value
     * automatically when an insert omits it. The bitmap column is declared TEXT but receives byte
     * arrays, which SQLite keeps as BLOB values because TEXT affinity converts only numbers, not
     * blobs.
     */
    private static final String CreateDrawingEvents =
            "CREATE TABLE " + CampusContract.DrawingEvents.TABLE_NAME + "( "
                    + CampusContract.DrawingEvents.DRAW_COLUMN_ID + " INTEGER PRIMARY KEY, "
                    + CampusContract.DrawingEvents.DRAW_COLUMN_NAME + " TEXT, "
                    + CampusContract.DrawingEvents.DRAW_COLUMN_BITMAP + " TEXT"
                    + ");";

    /**
     * Login table of 23 columns in a fixed order. ID is INTEGER PRIMARY KEY, so inserting a second
     * row whose ID is already present fails on the uniqueness constraint. Every other column is
     * TEXT.
     */
    private static final String CREATE_LOGINCONVERSATION_TABLE = "CREATE TABLE "
            + CampusContract.LoginEvents.TABLE_NAME + "( "
            + CampusContract.LoginEvents.LOGIN_COLUMN_ID + " INTEGER PRIMARY KEY, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_LOGINUSERNAME + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_LOGINUSERPASSWORD + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_USERID + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_USERNAME + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_USERTYPEID + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_STUDENTID + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_PROFILEBITMAP + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_DESIGNATION + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_BASEURL + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_SCHOOLNAME + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_ACASTART + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_STUDENTNAME + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_FATHERNAME + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_ADMISSIONNO + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_CLASS + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_SECTION + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_LISTADMISSIONNO + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_LISTCLASS + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_LISTSTUDENTNAME + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_LISTSTUDENTID + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_LISTUSERTYPEID + " TEXT, "
            + CampusContract.LoginEvents.LOGIN_COLUMN_LISTBASEURL + " TEXT"

            + ");";


    /**
     * Only records the name and version. The file is opened, and onCreate or onUpgrade run, on the
     * first getReadableDatabase or getWritableDatabase call. The null argument selects the default
     * cursor factory.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);

    }


    /**
     * Called only when the database file does not yet exist. SQLiteOpenHelper runs it inside a
     * transaction, so if the second statement fails the first table is not left behind.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CreateDrawingEvents);
        db.execSQL(CREATE_LOGINCONVERSATION_TABLE);
    }

    /**
     * Runs when DB_VERSION is higher than the stored version, for example stored 1 and code 2.
     * Nothing is migrated: every drawing and login row is lost and onCreate rebuilds both tables
     * empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "onUpgrade: upgrading db from version " + oldVersion + " to version " + newVersion);
        db.execSQL("DROP TABLE IF EXISTS " + CampusContract.DrawingEvents.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + CampusContract.LoginEvents.TABLE_NAME);

        onCreate(db);
    }

    /**
     * Returns the helper's cached connection, which is normally writable as well. The two search
     * methods use it and leave it open after reading.
     */
    public SQLiteDatabase getDbConnection() {
        return this.getReadableDatabase();
    }

    /**
     * Stores only the name and image bytes and leaves id out so SQLite assigns it. The new row id
     * that insert returns is dropped, so the caller cannot learn it here, and an insert failure is
     * logged by SQLite rather than thrown.
     */
    public void insertDraw(DrawingListArray mDrawingListArray) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(CampusContract.DrawingEvents.DRAW_COLUMN_NAME,mDrawingListArray.getTittle());
        values.put(CampusContract.DrawingEvents.DRAW_COLUMN_BITMAP,mDrawingListArray.getArraybite());

        // Inserting Row
        db.insert(CampusContract.DrawingEvents.TABLE_NAME, null, values);
        // Closing the helper's cached connection means the next call to any method here opens the
        // file again.
        db.close(); // Closing database connection
    }
    /**
     * Package-private lookup by primary key that returns the single matching drawing, or null when
     * no row has that id. Columns are read by their position in the projection: id is 0, name 1
     * and bitmap 2.
     */
    DrawingListArray getEventTittle(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor mCursor = db.query(CampusContract.DrawingEvents.TABLE_NAME,
                new String[]{CampusContract.DrawingEvents.DRAW_COLUMN_ID,CampusContract.DrawingEvents.DRAW_COLUMN_NAME,CampusContract.DrawingEvents.DRAW_COLUMN_BITMAP},
                CampusContract.DrawingEvents.DRAW_COLUMN_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        DrawingListArray drawing = null;
        // moveToFirst returns false on an empty result, which leaves drawing null.
        if (mCursor != null && mCursor.moveToFirst())
            drawing = new DrawingListArray(mCursor.getInt(0),
                mCursor.getString(1), 
                mCursor.getBlob(2));
        if (mCursor != null)
            mCursor.close();
        return drawing;
        
    }
    /**
     * Loads every drawing row, image bytes included, into memory; an empty table gives an empty
     * list. SELECT * returns columns in creation order, which is why positions 0, 1 and 2 map to
     * id, name and bitmap.
     */
    public List<DrawingListArray> getAllDraw() {
        List<DrawingListArray> listdata = new ArrayList<DrawingListArray>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + CampusContract.DrawingEvents.TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DrawingListArray adddata = new DrawingListArray();
                adddata.setId(cursor.getInt(0));
                adddata.setTittle(cursor.getString(1));
                adddata.setArraybite(cursor.getBlob(2));
                listdata.add(adddata);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return drawing list
        return listdata;
    }
 ///////search by name

 public List<DrawingListArray> searchAllDraw(String query) {

        // Substring match on the name. A query of "cat" becomes "%cat%" and matches both "Cat" and
        // "Wildcat", since SQLite LIKE ignores ASCII case by default. Any % or _ inside the query
        // also acts as a wildcard, and a null query becomes the text "%null%".
        String selectQuery = "SELECT  * FROM " + CampusContract.DrawingEvents.TABLE_NAME +" WHERE "+ CampusContract.DrawingEvents.DRAW_COLUMN_NAME +" LIKE ?";
        Cursor cursor = getDbConnection().rawQuery(selectQuery, new String[]{"%" + query + "%"});
        List<DrawingListArray> searchResult = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {

                int id = cursor.getInt(0);
                // Name and bitmap are found by column name and id by position 0, so only the id
                // read depends on column order.
                String name = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.DrawingEvents.DRAW_COLUMN_NAME));
                byte[] draw = cursor.getBlob(cursor.getColumnIndexOrThrow(CampusContract.DrawingEvents.DRAW_COLUMN_BITMAP));
                // Adding drawing to list
                searchResult.add(new DrawingListArray(id,name,draw));
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return search list
        return searchResult;
    }

    //To delete all mydata of type TABLE_NAME
    public void deleteDrawImages() {
        // The null where clause matches every row, so all drawings are deleted while the table
        // itself remains.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(CampusContract.DrawingEvents.TABLE_NAME, null, null);
        db.close();
    }
///to delete singledraw from db
    public  Integer deleteDraw(Integer id) {
        // Returns how many rows matched the id, 0 when none. A null id throws NullPointerException
        // when it is unboxed for Integer.toString. Unlike insertDraw, this leaves the connection
        // open.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(CampusContract.DrawingEvents.TABLE_NAME,
                CampusContract.DrawingEvents.DRAW_COLUMN_ID + " = ? ",
                new String[] { Integer.toString(id) });
    }

    // to update the particular mydatatvalue
    public boolean updateDrawevent (Integer id, String name, byte[]bitmap) {
        // Replaces both the name and the image of the row with this id, so passing null for either
        // writes NULL. Returns true only when a row matched. A null id throws when it is unboxed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CampusContract.DrawingEvents.DRAW_COLUMN_NAME, name);
        contentValues.put(CampusContract.DrawingEvents.DRAW_COLUMN_BITMAP, bitmap);

        int updatedRows = db.update(CampusContract.DrawingEvents.TABLE_NAME, contentValues,
                CampusContract.DrawingEvents.DRAW_COLUMN_ID + " = ? ", new String[]{Integer.toString(id)});
        return updatedRows > 0;
    }


    /**
     * Writes one login row using the caller's ID rather than letting SQLite pick one. A numeric
     * string such as "7" is stored as the integer 7 under INTEGER affinity. An ID already present
     * makes the insert fail, which insert logs instead of throwing; CheckIsDataAlreadyInDBorNot
     * can test for the ID first.
     */
    public void insertloginCradentials(UserDetailsArray mUserDetailsArray) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_ID,mUserDetailsArray.getID());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_LOGINUSERNAME,mUserDetailsArray.getLOGINUSERNAME());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_LOGINUSERPASSWORD,mUserDetailsArray.getLOGINUSERPASSWORD());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_USERID,mUserDetailsArray.getUSERID());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_USERNAME,mUserDetailsArray.getUSERNAME());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_USERTYPEID,mUserDetailsArray.getUSERTYPEID());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_STUDENTID,mUserDetailsArray.getSTUDENTID());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_PROFILEBITMAP,mUserDetailsArray.getPROFILEBITMAP());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_DESIGNATION,mUserDetailsArray.getDESIGNATION());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_BASEURL,mUserDetailsArray.getBASEURL());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_SCHOOLNAME,mUserDetailsArray.getSCHOOLNAME());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_ACASTART,mUserDetailsArray.getACASTART());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_STUDENTNAME,mUserDetailsArray.getSTUDENTNAME());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_FATHERNAME,mUserDetailsArray.getFATHERNAME());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_ADMISSIONNO,mUserDetailsArray.getADMISSIONNO());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_CLASS,mUserDetailsArray.getSTUDENTCLASS());
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_SECTION,mUserDetailsArray.getSTUDENTSECTION());
        // String.valueOf on these six String getters turns a null into the text "null". The fields
        // above instead store a null as SQL NULL.
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_LISTADMISSIONNO,String.valueOf(mUserDetailsArray.getLISTADMISSIONNO()));
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_LISTCLASS,String.valueOf(mUserDetailsArray.getLISTCLASS()));
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_LISTSTUDENTNAME,String.valueOf(mUserDetailsArray.getLISTSTUDENTNAME()));
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_LISTSTUDENTID,String.valueOf(mUserDetailsArray.getLISTSTUDENTID()));
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_LISTUSERTYPEID,String.valueOf(mUserDetailsArray.getLISTUSERTYPEID
                ()));
        values.put(CampusContract.LoginEvents.LOGIN_COLUMN_LISTBASEURL,String.valueOf(mUserDetailsArray.getLISTBASEURL()));

        // Inserting Row
        db.insert(CampusContract.LoginEvents.TABLE_NAME, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Rebuilds every login row through the setters, reading each column by its position in the
     * CREATE TABLE order, from 0 for ID to 22 for LISTBASEURL. ID is an integer column but
     * getString returns its decimal text, so 7 becomes "7".
     */
    public List<UserDetailsArray> getAllUserDetails() {
        List<UserDetailsArray> listdata = new ArrayList<UserDetailsArray>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + CampusContract.LoginEvents.TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        // An empty table skips the loop and returns an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                do {
                    UserDetailsArray userDetailsArray = new UserDetailsArray();

                    userDetailsArray.setID(cursor.getString(0));
                    userDetailsArray.setLOGINUSERNAME(cursor.getString(1));
                    userDetailsArray.setLOGINUSERPASSWORD(cursor.getString(2));
                    userDetailsArray.setUSERID(cursor.getString(3));
                    userDetailsArray.setUSERNAME(cursor.getString(4));
                    userDetailsArray.setUSERTYPEID(cursor.getString(5));
                    userDetailsArray.setSTUDENTID(cursor.getString(6));
                    userDetailsArray.setPROFILEBITMAP(cursor.getString(7));
                    userDetailsArray.setDESIGNATION(cursor.getString(8));
                    userDetailsArray.setBASEURL(cursor.getString(9));
                    userDetailsArray.setSCHOOLNAME(cursor.getString(10));
                    userDetailsArray.setACASTART(cursor.getString(11));
                    userDetailsArray.setSTUDENTNAME(cursor.getString(12));
                    userDetailsArray.setFATHERNAME(cursor.getString(13));
                    userDetailsArray.setADMISSIONNO(cursor.getString(14));
                    userDetailsArray.setSTUDENTCLASS(cursor.getString(15));
                    userDetailsArray.setSTUDENTSECTION(cursor.getString(16));
                    userDetailsArray.setLISTADMISSIONNO(cursor.getString(17));
                    userDetailsArray.setLISTCLASS(cursor.getString(18));
                    userDetailsArray.setLISTSTUDENTNAME(cursor.getString(19));
                    userDetailsArray.setLISTSTUDENTID(cursor.getString(20));
                    userDetailsArray.setLISTUSERTYPEID(cursor.getString(21));
                    userDetailsArray.setLISTBASEURL(cursor.getString(22));

                    listdata.add(userDetailsArray);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                // A failure while reading a row is only logged. Rows already added are still
                // returned, so a caller may receive a partial list.
                Log.e("DataExtractionError", "Error while extracting user details.", e);
            } finally {
                cursor.close();
            }
        }
        return listdata;
    }

    ///////search by user id

    public List<UserDetailsArray> searchByUser(String query) {

        // Substring match on USERID, not ID: the query "12" matches "12", "112" and "1203". The
        // case, wildcard and null rules described for searchAllDraw apply here too.
        String selectQuery = "SELECT  * FROM " + CampusContract.LoginEvents.TABLE_NAME +" WHERE "+ CampusContract.LoginEvents.LOGIN_COLUMN_USERID +" LIKE ?";
        Cursor cursor = getDbConnection().rawQuery(selectQuery, new String[]{"%" + query + "%"});
        List<UserDetailsArray> searchResult = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {

                // Only ID is read by position. The other 22 columns are looked up by name and
                // passed to the constructor in its parameter order.
                String id = cursor.getString(0);
                String LOGINUSERNAME = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_LOGINUSERNAME));
                String LOGINUSERPASSWORD = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_LOGINUSERPASSWORD));
                String USERID = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_USERID));
                String USERNAME = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_USERNAME));
                String USERTYPEID = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_USERTYPEID));
                String STUDENTID = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_STUDENTID));
                String PROFILEBITMAP = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_PROFILEBITMAP));
                String DESIGNATION = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_DESIGNATION));
                String BASEURL = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_BASEURL));
                String SCHOOLNAME = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_SCHOOLNAME));
                String ACASTART = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_ACASTART));
                String STUDENTNAME = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_STUDENTNAME));
                String FATHERNAME = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_FATHERNAME));
                String ADMISSIONNO = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_ADMISSIONNO));
                String STUDENTCLASS = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_CLASS));
                String STUDENTSECTION = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_SECTION));
                String LISTADMISSIONNO = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_LISTADMISSIONNO));
                String LISTCLASS = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_LISTCLASS));
                String LISTSTUDENTNAME = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_LISTSTUDENTNAME));
                String LISTSTUDENTID = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_LISTSTUDENTID));
                String LISTUSERTYPEID = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_LISTUSERTYPEID));
                String LISTBASEURL = cursor.getString(cursor.getColumnIndexOrThrow(CampusContract.LoginEvents.LOGIN_COLUMN_LISTBASEURL));
                // Adding user to list
                searchResult.add(new UserDetailsArray(id,
                        LOGINUSERNAME,
                        LOGINUSERPASSWORD,
                        USERID,
                        USERNAME,
                        USERTYPEID,
                        STUDENTID,
                        PROFILEBITMAP,
                        DESIGNATION,
                        BASEURL,
                        SCHOOLNAME,
                        ACASTART,
                        STUDENTNAME,
                        FATHERNAME,
                        ADMISSIONNO,
                        STUDENTCLASS,
                        STUDENTSECTION,
                        LISTADMISSIONNO,
                        LISTCLASS,
                        LISTSTUDENTNAME,
                        LISTSTUDENTID,
                        LISTUSERTYPEID,
                        LISTBASEURL));
            } while (cursor.moveToNext());
        }

        cursor.close();

        // return search list
        return searchResult;
    }

    //To delete single user
    public String deleteSingleUser(String userid) {
        // Matches on the ID column, the value insertloginCradentials takes from getID, not on
        // USERID. The count of deleted rows comes back as text, "0" when nothing matched.
        SQLiteDatabase db = this.getWritableDatabase();
        int deletedRows = db.delete(
                CampusContract.LoginEvents.TABLE_NAME,
                CampusContract.LoginEvents.LOGIN_COLUMN_ID + " = ? ",
                new String[] { userid }
        );
        return String.valueOf(deletedRows);
    }



    //To delete all mydata of type TABLE_NAME
    public void deleteAllUser() {
        // Removes every stored login row while keeping the table.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(CampusContract.LoginEvents.TABLE_NAME, null, null);
        db.close();
    }

    /**
     * Exact match on ID, unlike the LIKE search. Returns true when a row has that ID, and false
     * when none does or when an exception is thrown, for example by a null fieldValue, which
     * rawQuery rejects as a bind argument.
     */
    public boolean CheckIsDataAlreadyInDBorNot(String fieldValue) {
        try {
            SQLiteDatabase sqldb = this.getReadableDatabase();

            String Query = "SELECT " + CampusContract.LoginEvents.LOGIN_COLUMN_ID + " FROM " + CampusContract.LoginEvents.TABLE_NAME + " WHERE " + CampusContract.LoginEvents.LOGIN_COLUMN_ID + "=?";
            Cursor cursor = sqldb.rawQuery(Query, new String[]{fieldValue});
            if (cursor.moveToFirst()) {
                // Both normal exit paths close the cursor and the cached connection, so the next
                // call here opens a new one.
                cursor.close();
                sqldb.close();
                Log.d("Record  Already Exists", "Table is:" + CampusContract.LoginEvents.TABLE_NAME + " ColumnName:" + CampusContract.LoginEvents.LOGIN_COLUMN_ID);
                return true;
            }
            Log.d("New Record  ", "Table is:" + CampusContract.LoginEvents.TABLE_NAME + " ColumnName:" + CampusContract.LoginEvents.LOGIN_COLUMN_ID + " Column Value:" + fieldValue);
            cursor.close();
            sqldb.close();
        } catch (Exception e) {
            Log.d("Exception occured", "Exception occured " + e);
        }
        return false;
    }

}
