package com.alledor.entab.model;

/**
 * One person authorised to collect the student (APD list): name, relation, phone, remarks and
 * the photo path, which is relative to the school's base URL.
 */
public class AuthorisedPersonbean {
    private String personName;
    private String relation;
    private String phoneno;
    private String remarks;
    private String imgPath;

    public AuthorisedPersonbean(String personName, String relation, String phoneno, String remarks, String imgPath) {
        this.personName = personName;
        this.relation = relation;
        this.phoneno = phoneno;
        this.remarks = remarks;
        this.imgPath = imgPath;
    }

    public String getPersonName() {
        return personName;
    }

    public String getRelation() {
        return relation;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getImgPath() {
        return imgPath;
    }
}
