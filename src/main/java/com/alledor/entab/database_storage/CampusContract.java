/*
 * Holds the shared names for the app's SQLite database file, its schema version and the columns of
 * its two tables, one for saved drawings and one for login and student details. DBHelper builds
 * its CREATE TABLE statements and all its queries from these constants. Renaming a value here
 * changes the column only in a database created afterwards, because a file already created under
 * the same version keeps its old columns.
 */
package com.alledor.entab.database_storage;

import android.provider.BaseColumns;

// To prevent someone from accidentally instantiating the contract class,
// make the constructor private.
public class CampusContract {
    private CampusContract() {
    }

    /**
     * DBHelper declares its own private copies of this name and version and opens the database
     * with those, so changing only these two values has no effect on the file it opens.
     */
    public final static String DATABASE_NAME = "alledor.db";
    public final static int DB_VERSION = 1;

    /**
     * Columns of the drawings table. DBHelper declares id as INTEGER PRIMARY KEY, so SQLite fills
     * it in when an insert leaves it out. The _ID and _COUNT names inherited from BaseColumns are
     * not columns of the table that DBHelper creates.
     */
    public static class DrawingEvents implements BaseColumns {
        public static final String TABLE_NAME = "CAMPUSDRAW";
        public static final String DRAW_COLUMN_ID = "id";
        public static final String DRAW_COLUMN_NAME = "name";
        public static final String DRAW_COLUMN_BITMAP = "bitmap";
    }



    /**
     * Columns of the login table, in the order DBHelper creates them. That order fixes the
     * positions 0 to 22 that getAllUserDetails reads by index, so a new column must go at the end.
     */
    public static class LoginEvents implements BaseColumns {
        public static final String TABLE_NAME = "LOGINDETAILS";
        public static final String LOGIN_COLUMN_ID = "ID";
        public static final String LOGIN_COLUMN_LOGINUSERNAME= "LOGINUSERNAME";
        public static final String LOGIN_COLUMN_LOGINUSERPASSWORD= "LOGINUSERPASSWORD";
        public static final String LOGIN_COLUMN_USERID= "USERID";
        public static final String LOGIN_COLUMN_USERNAME= "USERNAME";
        public static final String LOGIN_COLUMN_USERTYPEID= "USERTYPEID";
        public static final String LOGIN_COLUMN_STUDENTID= "STUDENTID";
        public static final String LOGIN_COLUMN_PROFILEBITMAP= "PROFILEBITMAP";
        public static final String LOGIN_COLUMN_DESIGNATION= "DESIGNATION";
        public static final String LOGIN_COLUMN_BASEURL= "BASEURL";
        public static final String LOGIN_COLUMN_SCHOOLNAME= "SCHOOLNAME";
        public static final String LOGIN_COLUMN_ACASTART= "ACASTART";
        public static final String LOGIN_COLUMN_STUDENTNAME= "STUDENTNAME";
        public static final String LOGIN_COLUMN_FATHERNAME= "FATHERNAME";
        public static final String LOGIN_COLUMN_ADMISSIONNO= "ADMISSIONNO";
        public static final String LOGIN_COLUMN_CLASS= "STUDENTCLASS";
        public static final String LOGIN_COLUMN_SECTION= "STUDENTSECTION";
        public static final String LOGIN_COLUMN_LISTADMISSIONNO= "LISTADMISSIONNO";
        public static final String LOGIN_COLUMN_LISTCLASS= "LISTCLASS";
        public static final String LOGIN_COLUMN_LISTSTUDENTNAME= "LISTSTUDENTNAME";
        public static final String LOGIN_COLUMN_LISTSTUDENTID= "LISTSTUDENTID";
        public static final String LOGIN_COLUMN_LISTUSERTYPEID= "LISTUSERTYPEID";
        public static final String LOGIN_COLUMN_LISTBASEURL= "LISTBASEURL";
    }
}
