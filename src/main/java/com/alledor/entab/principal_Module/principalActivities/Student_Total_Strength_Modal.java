/*
 * Holds one row of list data as strings plus two int colour values, filled either by a constructor
 * or by setters, and is Serializable with only String and int fields. The strength screen builds
 * it with the no-arg constructor and then sets class, section, counts, details and colour from
 * each JSON row. The other constructors each fill a different group of fields and leave the rest
 * null or 0. Counts stay as text, so callers parse them if they need numbers.
 */
package com.alledor.entab.principal_Module.principalActivities;

import java.io.Serializable;

public class Student_Total_Strength_Modal implements Serializable {

    /**
     * Class and section as the service sent them; the strength screen joins them with a space for
     * the details title.
     */
    private String class_name;
    private String section_name;

    /**
     * Other is declared together with Amount, Paid and Balance below, and no constructor takes it,
     * so this setter is the only way to fill it.
     */
    public String getOther() {
        return Other;
    }

    public void setOther(String other) {
        Other = other;
    }

    /**
     * Counts are kept as the service's text, not parsed, so a caller that sums or compares them
     * has to parse them and handle non-numeric text.
     */
    private String boys_count;
    private String girls_count;
    private String tc_count;
    private String dropout_count;
    private String new_Adm;
    /**
     * Filled from the CURRENTTOTAL key in the strength screen.
     */
    private String ttl_stdnt;
    /**
     * Passed on unchanged as the IDSS extra when a row is tapped.
     */
    private String details;
    /**
     * Plain holders with matching getters and setters; each starts null.
     */
    private String emp_name;
    private String emp_id;
    private String emp_eml_address;
    private String emp_phn_no;
    private String emp_code;
    private String emp_designation;
    /**
     * Four fields in one declaration; each has its own getter and setter.
     */
    private String Amount,Paid,Balance,Other;
    /**
     * SubName and QPUrl have getters but no setters, so only the constructors that take them can
     * fill them.
     */
    private String SubName;
    private String Title;
    private String QPUrl;
    private String year;
    private String AssessmentID;
    private String AssessmentTitle;
    private String EAssessmentPath;
    private String EndDate;
    private String ExamSubjectID;
    private String ImageSrc;
    private String Mark;
    private String ReadUnread;
    private String SlNo;
    private String StartDate;
    private String SubjectName;
    private String TeacherRemark;
    private String UserName;
    private String checkPdf;
    private String Isuploadshow;
    private String sUbmitUrl;

    public String getShowhideheader() {
        return showhideheader;
    }

    public void setShowhideheader(String showhideheader) {
        this.showhideheader = showhideheader;
    }

    /**
     * Kept as text, not a boolean, so callers decide which strings mean show.
     */
    private String showhideheader;

    public int getClrs() {
        return clrs;
    }

    public void setClrs(int clrs) {
        this.clrs = clrs;
    }

    /**
     * ARGB colour int; it is 0, fully transparent, until set, and the strength screen sets it on
     * every row it builds.
     */
    private int clrs;

    private String Devicename;
    private String Contact;
    private String status;

    /**
     * Unlike the other fields this one is protected, so subclasses and the package can reach it
     * without the accessors.
     */
    protected String smsto;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String date;


    /**
     * A second colour int, separate from clrs; 0 when never set.
     */
    private int subColour;

    public int getSubColour() {
        return subColour;
    }

    public void setSubColour(int subColour) {
        this.subColour = subColour;
    }



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        this.Contact = contact;
    }

    public String getSmsto() {
        return smsto;
    }

    public void setSmsto(String smsto) {
        this.smsto = smsto;
    }






    public String getDevicename() {
        return Devicename;
    }

    /**
     * Package-private, so code outside this package can set a device name only through the
     * constructors that take one.
     */
    void setDevicename(String devicename) {
        this.Devicename = devicename;

    }




    /**
     * Fills only year, QPUrl, Title and SubName; every count field stays null and clrs stays 0.
     */
    public Student_Total_Strength_Modal(String year, String qpUrl, String title, String subName) {
        this.year = year;
        QPUrl = qpUrl;
        Title = title;
        SubName = subName;

    }

    /**
     * The four-argument form plus Devicename.
     */
    public Student_Total_Strength_Modal(String year, String qpUrl, String title, String subName,String devicename) {
        this.year = year;
        QPUrl = qpUrl;
        Title = title;
        SubName = subName;
        Devicename=devicename;

    }

    /**
     * The five-argument form plus Contact and status.
     */
    public Student_Total_Strength_Modal(String year, String qpUrl, String title, String subName,String devicename,String contact,String status) {
        this.year = year;
        QPUrl = qpUrl;
        Title = title;
        SubName = subName;
        Devicename=devicename;
        Contact = contact;
        this.status = status;

    }

    /**
     * Fills date, QPUrl and smsto only; year, Title and SubName stay null.
     */
    public Student_Total_Strength_Modal(String date, String qpUrl,String smsto) {

        this.date = date;
        QPUrl = qpUrl;
        this.smsto = smsto;
    }




    /**
     * All strings null and both colour ints 0 until setters run; the strength screen uses this
     * form.
     */
    public Student_Total_Strength_Modal() {
    }

    /**
     * Arguments run class, section, boys, girls, tc, dropout, new_Adm, ttl_stdnt, an order that
     * differs from the service's key order, where CURRENTTOTAL comes before TC; details and clrs
     * are left unset.
     */
    public Student_Total_Strength_Modal(String class_name, String section_name, String boys_count, String girls_count, String tc_count, String dropout_count, String new_Adm, String ttl_stdnt) {
        this.class_name = class_name;
        this.section_name = section_name;
        this.boys_count = boys_count;
        this.girls_count = girls_count;
        this.tc_count = tc_count;
        this.dropout_count = dropout_count;
        this.new_Adm = new_Adm;
        this.ttl_stdnt = ttl_stdnt;

    }

    /**
     * The same eight values plus subName, one of the few ways to set SubName.
     */
    public Student_Total_Strength_Modal(String class_name, String section_name, String boys_count, String girls_count, String tc_count, String dropout_count, String new_Adm, String ttl_stdnt, String subName) {
        this.class_name = class_name;
        this.section_name = section_name;
        this.boys_count = boys_count;
        this.girls_count = girls_count;
        this.tc_count = tc_count;
        this.dropout_count = dropout_count;
        this.new_Adm = new_Adm;
        this.ttl_stdnt = ttl_stdnt;
        this.SubName = subName;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    /**
     * The strength screen fills this with JSONObject.getString, which throws on a missing key, so
     * rows built there never hold null when the click handler calls equalsIgnoreCase on it.
     */
    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getBoys_count() {
        return boys_count;
    }

    public void setBoys_count(String boys_count) {
        this.boys_count = boys_count;
    }

    public String getGirls_count() {
        return girls_count;
    }

    public void setGirls_count(String girls_count) {
        this.girls_count = girls_count;
    }

    public String getTc_count() {
        return tc_count;
    }

    public void setTc_count(String tc_count) {
        this.tc_count = tc_count;
    }

    public String getDropout_count() {
        return dropout_count;
    }

    public void setDropout_count(String dropout_count) {
        this.dropout_count = dropout_count;
    }

    /**
     * Passed as the adm extra to the details screen.
     */
    public String getNew_Adm() {
        return new_Adm;
    }

    public void setNew_Adm(String new_Adm) {
        this.new_Adm = new_Adm;
    }

    public String getTtl_stdnt() {
        return ttl_stdnt;
    }

    public void setTtl_stdnt(String ttl_stdnt) {
        this.ttl_stdnt = ttl_stdnt;
    }

    /**
     * Holds the ACTION value for rows from the strength screen.
     */
    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getEmp_eml_address() {
        return emp_eml_address;
    }

    public void setEmp_eml_address(String emp_eml_address) {
        this.emp_eml_address = emp_eml_address;
    }

    public String getEmp_phn_no() {
        return emp_phn_no;
    }

    public void setEmp_phn_no(String emp_phn_no) {
        this.emp_phn_no = emp_phn_no;
    }

    public String getEmp_code() {
        return emp_code;
    }

    public void setEmp_code(String emp_code) {
        this.emp_code = emp_code;
    }

    public String getEmp_designation() {
        return emp_designation;
    }

    public void setEmp_designation(String emp_designation) {
        this.emp_designation = emp_designation;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getPaid() {
        return Paid;
    }

    public void setPaid(String paid) {
        Paid = paid;
    }

    public String getSubName() {
        return SubName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getQPUrl() {
        return QPUrl;
    }


    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;

    }

    public String getAssessmentID() {
        return AssessmentID;
    }

    public void setAssessmentID(String assessmentID) {
        AssessmentID = assessmentID;
    }

    public String getAssessmentTitle() {
        return AssessmentTitle;
    }

    public void setAssessmentTitle(String assessmentTitle) {
        AssessmentTitle = assessmentTitle;
    }

    public String getEAssessmentPath() {
        return EAssessmentPath;
    }

    public void setEAssessmentPath(String EAssessmentPath) {
        this.EAssessmentPath = EAssessmentPath;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getExamSubjectID() {
        return ExamSubjectID;
    }

    public void setExamSubjectID(String examSubjectID) {
        ExamSubjectID = examSubjectID;
    }

    public String getImageSrc() {
        return ImageSrc;
    }

    public void setImageSrc(String imageSrc) {
        ImageSrc = imageSrc;
    }

    public String getMark() {
        return Mark;
    }

    public void setMark(String mark) {
        Mark = mark;
    }

    public String getReadUnread() {
        return ReadUnread;
    }

    public void setReadUnread(String readUnread) {
        ReadUnread = readUnread;
    }

    public String getSlNo() {
        return SlNo;
    }

    public void setSlNo(String slNo) {
        SlNo = slNo;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getTeacherRemark() {
        return TeacherRemark;
    }

    public void setTeacherRemark(String teacherRemark) {
        TeacherRemark = teacherRemark;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCheckPdf() {
        return checkPdf;
    }

    public void setCheckPdf(String checkPdf) {
        this.checkPdf = checkPdf;
    }

    public String getsUbmitUrl() {
        return sUbmitUrl;
    }

    public void setsUbmitUrl(String sUbmitUrl) {
        this.sUbmitUrl = sUbmitUrl;
    }

    /**
     * Kept as text like showhideheader; callers compare the value themselves.
     */
    public String getIsuploadshow() {
        return Isuploadshow;
    }

    public void setIsuploadshow(String isuploadshow) {
        Isuploadshow = isuploadshow;
    }
}
