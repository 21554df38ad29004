/*
 * Carries one login record between DBHelper and its callers as a plain mutable holder of String
 * values. getAllUserDetails fills a record through the empty constructor and the setters,
 * searchByUser builds one through the 23-argument constructor, and insertloginCradentials reads
 * the same values back through the getters. Every field is also public, so callers may read or
 * assign it directly without the accessors. Implementing Serializable lets a whole record be
 * written with Java serialization.
 */
package com.alledor.entab.database_storage;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and copies serialized before the change then fail to
 * deserialize.
 */
public class UserDetailsArray implements Serializable {
    /**
     * Holds the table's INTEGER PRIMARY KEY as text. DBHelper passes it to SQLite, which converts
     * numeric text to an integer, and getAllUserDetails reads it back as text.
     */
    public String ID;
    public String LISTLOGINUSERNAME;
    public String LISTLOGINUSERPASSWORD;
    public String LISTUSERID;
    public String LISTACASTART;
    public String LOGINUSERNAME;
    public String LOGINUSERPASSWORD;
    public String USERID;
    public String USERNAME;
    public String USERTYPEID;
    public String STUDENTID;
    public String PROFILEBITMAP;
    public String DESIGNATION ;
    public String BASEURL;
    public String SCHOOLNAME;
    public String ACASTART ;
    public String STUDENTNAME ;
    public String FATHERNAME ;
    public String ADMISSIONNO ;
    public String STUDENTCLASS ;
    public String STUDENTSECTION ;
    public String LISTADMISSIONNO ;
    public String LISTCLASS ;
    public String LISTSTUDENTNAME ;
    public String LISTSTUDENTID ;
    public String LISTUSERTYPEID ;
    public String LISTBASEURL ;

    /**
     * Leaves every field null. getAllUserDetails fills the record afterwards through the setters,
     * one call per table column.
     */
    public UserDetailsArray(){

    }


    /**
     * The parameter order follows the login table's column order from ID to LISTBASEURL, and
     * searchByUser passes its values positionally in that order. All 23 parameters are Strings, so
     * swapping two arguments still compiles and silently stores values under the wrong names.
     */
    public UserDetailsArray(String ID, String LOGINUSERNAME, String LOGINUSERPASSWORD,
                            String USERID, String USERNAME, String USERTYPEID,
                            String STUDENTID, String PROFILEBITMAP, String DESIGNATION,
                            String BASEURL , String SCHOOLNAME, String ACASTART,
                            String STUDENTNAME , String FATHERNAME, String ADMISSIONNO,
                            String STUDENTCLASS , String STUDENTSECTION, String LISTADMISSIONNO,
                            String LISTCLASS , String LISTSTUDENTNAME, String LISTSTUDENTID,
                            String LISTUSERTYPEID , String LISTBASEURL) {
        this.ID = ID;
        this.LOGINUSERNAME = LOGINUSERNAME;
        this.LOGINUSERPASSWORD = LOGINUSERPASSWORD;
        this.USERID = USERID;
        this.USERNAME = USERNAME;
        this.USERTYPEID = USERTYPEID;
        this.STUDENTID = STUDENTID;
        this.PROFILEBITMAP = PROFILEBITMAP;

        this.DESIGNATION = DESIGNATION ;
        this.BASEURL = BASEURL;
        this.SCHOOLNAME = SCHOOLNAME;
        this.ACASTART = ACASTART ;
        this.STUDENTNAME = STUDENTNAME ;
        this.FATHERNAME = FATHERNAME ;
        this.ADMISSIONNO = ADMISSIONNO ;
        this.STUDENTCLASS = STUDENTCLASS ;
        this.STUDENTSECTION = STUDENTSECTION ;
        this.LISTADMISSIONNO = LISTADMISSIONNO ;
        this.LISTCLASS = LISTCLASS ;
        this.LISTSTUDENTNAME = LISTSTUDENTNAME ;
        this.LISTSTUDENTID = LISTSTUDENTID ;
        this.LISTUSERTYPEID = LISTUSERTYPEID ;
        this.LISTBASEURL = LISTBASEURL ;
    }

    /**
     * Each getter and setter below only returns or assigns the public field of the same name, with
     * no checks, so a null passes through unchanged.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLOGINUSERNAME() {
        return LOGINUSERNAME;
    }

    public void setLOGINUSERNAME(String LOGINUSERNAME) {
        this.LOGINUSERNAME = LOGINUSERNAME;
    }

    public String getLOGINUSERPASSWORD() {
        return LOGINUSERPASSWORD;
    }

    public void setLOGINUSERPASSWORD(String LOGINUSERPASSWORD) {
        this.LOGINUSERPASSWORD = LOGINUSERPASSWORD;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getUSERTYPEID() {
        return USERTYPEID;
    }

    public void setUSERTYPEID(String USERTYPEID) {
        this.USERTYPEID = USERTYPEID;
    }

    public String getSTUDENTID() {
        return STUDENTID;
    }

    public void setSTUDENTID(String STUDENTID) {
        this.STUDENTID = STUDENTID;
    }

    public String getPROFILEBITMAP() {
        return PROFILEBITMAP;
    }

    public void setPROFILEBITMAP(String PROFILEBITMAP) {
        this.PROFILEBITMAP = PROFILEBITMAP;
    }

    public String getDESIGNATION() {
        return DESIGNATION ;
    }

    public void setDESIGNATION(String DESIGNATION) {
        this.DESIGNATION = DESIGNATION ;
    }

    public String getBASEURL() {
        return BASEURL;
    }

    public void setBASEURL(String BASEURL) {
        this.BASEURL = BASEURL;
    }

    public String getSCHOOLNAME() {
        return SCHOOLNAME;
    }

    public void setSCHOOLNAME(String SCHOOLNAME) {
        this.SCHOOLNAME = SCHOOLNAME;
    }

    public String getACASTART() {
        return ACASTART ;
    }

    public void setACASTART(String ACASTART) {
        this.ACASTART = ACASTART ;
    }

    public String getSTUDENTNAME() {
        return STUDENTNAME ;
    }

    public void setSTUDENTNAME(String STUDENTNAME) {
        this.STUDENTNAME = STUDENTNAME ;
    }

    public String getFATHERNAME() {
        return FATHERNAME ;
    }

    public void setFATHERNAME(String FATHERNAME) {
        this.FATHERNAME = FATHERNAME ;
    }

    public String getADMISSIONNO() {
        return ADMISSIONNO ;
    }

    public void setADMISSIONNO(String ADMISSIONNO) {
        this.ADMISSIONNO = ADMISSIONNO ;
    }
    public String getSTUDENTCLASS() {
        return STUDENTCLASS ;
    }

    public void setSTUDENTCLASS(String STUDENTCLASS) {
        this.STUDENTCLASS = STUDENTCLASS ;
    }
    public String getSTUDENTSECTION() {
        return STUDENTSECTION ;
    }

    public void setSTUDENTSECTION(String STUDENTSECTION) {
        this.STUDENTSECTION = STUDENTSECTION ;
    }

    /**
     * DBHelper writes this value and the five after it through String.valueOf. A null here is
     * therefore stored, and later read back, as the text "null" rather than as null.
     */
    public String getLISTADMISSIONNO() {
        return LISTADMISSIONNO ;
    }

    public void setLISTADMISSIONNO(String LISTADMISSIONNO) {
        this.LISTADMISSIONNO = LISTADMISSIONNO ;
    }
    public String getLISTCLASS() {
        return LISTCLASS ;
    }

    public void setLISTCLASS(String LISTCLASS) {
        this.LISTCLASS = LISTCLASS ;
    }

    public String getLISTSTUDENTNAME() {
        return LISTSTUDENTNAME ;
    }

    public void setLISTSTUDENTNAME(String LISTSTUDENTNAME) {
        this.LISTSTUDENTNAME = LISTSTUDENTNAME ;
    }
    public String getLISTSTUDENTID() {
        return LISTSTUDENTID ;
    }

    public void setLISTSTUDENTID(String LISTSTUDENTID) {
        this.LISTSTUDENTID = LISTSTUDENTID ;
    }


    public String getLISTUSERTYPEID() {
        return LISTUSERTYPEID ;
    }

    public void setLISTUSERTYPEID(String LISTUSERTYPEID) {
        this.LISTUSERTYPEID = LISTUSERTYPEID ;
    }


    public String getLISTBASEURL() {
        return LISTBASEURL ;
    }

    /**
     * Last value in the table's column order; getAllUserDetails sets it from position 22.
     */
    public void setLISTBASEURL(String LISTBASEURL) {
        this.LISTBASEURL = LISTBASEURL ;
    }



}
