package com.alledor.entab.util;

/**
 * Session state of the signed-in user, shared by every screen of the process. Login and the
 * account switchers fill it from the sign-in reply or from the "login" preferences; it is lost
 * when the process ends.
 */
public class Singlton {
    private static Singlton instance;

    /** Counts the landings on a main page in this process; 0 until the first one. */
    public static int lauchingTimeMainpagelandingInitializeOnly;

    /** School service address, ending in "/", that every request URL starts with. */
    public String BaseUrl;
    public String BaseUrlNew;
    public String BaseUrl_Copy;
    /** Address the user typed and the school verified. */
    public String vrfd_url;
    public String Pay_URL;
    public String logintoken;

    public int UserTypeID;
    public int UID;
    public int StudentID;
    public int SchoolId;
    /** Comma-separated school ids a manager or principal may see. */
    public String SchooliD;
    public int AcaStart;
    public int TemAcaStart;
    public int idpost;
    public int Priority;

    public String UserName;
    public String StudentName;
    public String SchoolName;
    public String ClSec;

    public String fee_module;
    public String exam_module;
    public String libarary_module;
    public String attandace_module;

    public static synchronized Singlton getInstance() {
        if (instance == null) {
            instance = new Singlton();
        }
        return instance;
    }
}
