/*
 * Holds a student's profile, parent and guardian contacts, addresses, fee totals and a list of
 * Sttc_Modal items in static fields, so every screen in the process reads and writes one shared
 * copy. Callers store a value through a setter or by assigning the public field, and any other
 * class reads it back later; until something is stored, each value is null. The setters store
 * references as given and perform no checks. Each field holds only the value written last.
 */
package com.alledor.entab.principal_Module.principalActivities;

import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;

import java.util.ArrayList;

/**
 * Has no constructor or instance state, and nearly every member is static, so the class is used
 * mainly through its name.
 */
public class Universal {
    /**
     * Every field here is public and static, so a direct write such as Universal.MotherName = x
     * has the same effect as calling the setter.
     */
    public static String DateOfAdmission, AdmissionNo, ClassRollNo, DateOfBirth, DateOfJoin, BloodGroupName,
    FFatherName,MotherName,
    PermFlatNo,ReligionName, PresFlatNo,
    FEmailID,FMobileNo,GuardianName,GEmailID,GMobileNo,GRelation,MEmailID,MMobileNo,Foccupation,MarName,Moccupation,PermCityName,PermStateName,
    PermCountryName,PermPinCode,preCityName,preStateName,PresPinCode,Fdesignation,Mdesignation;
    /**
     * Holds whatever list setMdl was given, not a copy, so later changes the caller makes to that
     * list show through getMdl.
     */
    public static ArrayList<Sttc_Modal> mdl;
    /**
     * An instance method, so callers need a Universal object even though it writes the static mdl
     * shared by all users.
     */
    public void setMdl(ArrayList<Sttc_Modal> e) {
        mdl = e;
    }
    /**
     * Returns ParentID as last stored, or null when nothing has been set.
     */
    public static String getParentID() {
        return ParentID;
    }

    public static void setParentID(String parentID) {
        ParentID = parentID;
    }

    /**
     * Declared after its accessors; Java static fields can be referenced before their declaration
     * inside methods, so the order has no effect.
     */
    public static String ParentID;
    /**
     * Fee figures are kept as strings, so any arithmetic on them needs parsing by the caller.
     */
    public static String Amount, Paid, Balance, FineExcess;
    /**
     * The admitted-class label and its value are separate fields and are set independently, so one
     * can be null while the other is filled.
     */
    public static String getAdmitedclass_lbl() {
        return Admitedclass_lbl;
    }

    public static void setAdmitedclass_lbl(String admitedclass_lbl) {
        Admitedclass_lbl = admitedclass_lbl;
    }
    public static String getAdmitedclass_data() {
        return Admitedclass_data;
    }

    public static void setAdmitedclass_data(String admitedclass_data) {
        Admitedclass_data = admitedclass_data;
    }
    public static String Admitedclass_lbl;
    public static String Admitedclass_data;
    /**
     * Unlike setAmount, this getter is not static, so reading Amount this way needs an instance
     * while writing it does not.
     */
    public String getAmount() {
        return Amount;
    }

    public static void setAmount(String amount) {
        Amount = amount;
    }

    public static String getBalance() {
        return Balance;
    }

    public static void setBalance(String balance) {
        Balance = balance;
    }

    public static String getPaid() {
        return Paid;
    }

    public static void setPaid(String paid) {
        Paid = paid;
    }

    public static String getFineExcess() {
        return FineExcess;
    }

    public static void setFineExcess(String fineExcess) {
        FineExcess = fineExcess;
    }

    public static String getAdmissionNo() {
        return AdmissionNo;
    }

    /**
     * The parameter has the same name as the field, so Universal.AdmissionNo is required; a bare
     * AdmissionNo = AdmissionNo would assign the parameter to itself.
     */
    public static void setAdmissionNo(String AdmissionNo) {
        Universal.AdmissionNo = AdmissionNo;
    }

    public static String getBloodGroupName() {
        return BloodGroupName;
    }

    public static void setBloodGroupName(String bloodGroupName) {
        BloodGroupName = bloodGroupName;
    }

    public static String getClassRollNo() {
        return ClassRollNo;
    }

    public static void setClassRollNo(String classRollNo) {
        ClassRollNo = classRollNo;
    }

    public static String getDateOfAdmission() {
        return DateOfAdmission;
    }

    public static void setDateOfAdmission(String dateOfAdmission) {
        DateOfAdmission = dateOfAdmission;
    }

    public static String getDateOfBirth() {
        return DateOfBirth;
    }

    public static void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public static String getDateOfJoin() {
        return DateOfJoin;
    }

    public static void setDateOfJoin(String dateOfJoin) {
        DateOfJoin = dateOfJoin;
    }

    public static String getFEmailID() {
        return FEmailID;
    }

    /**
     * Qualified with the class name for the same reason: the parameter shares the field's name.
     */
    public static void setFEmailID(String FEmailID) {
        Universal.FEmailID = FEmailID;
    }

    public static String getFFatherName() {
        return FFatherName;
    }

    public static void setFFatherName(String FFatherName) {
        Universal.FFatherName = FFatherName;
    }

    public static String getFMobileNo() {
        return FMobileNo;
    }

    public static void setFMobileNo(String FMobileNo) {
        Universal.FMobileNo = FMobileNo;
    }

    public static String getGEmailID() {
        return GEmailID;
    }

    public static void setGEmailID(String GEmailID) {
        Universal.GEmailID = GEmailID;
    }

    public static String getGMobileNo() {
        return GMobileNo;
    }

    public static void setGMobileNo(String GMobileNo) {
        Universal.GMobileNo = GMobileNo;
    }

    public static String getGRelation() {
        return GRelation;
    }

    public static void setGRelation(String GRelation) {
        Universal.GRelation = GRelation;
    }

    public static String getGuardianName() {
        return GuardianName;
    }

    public static void setGuardianName(String guardianName) {
        GuardianName = guardianName;
    }

    public static String getMEmailID() {
        return MEmailID;
    }

    public static void setMEmailID(String MEmailID) {
        Universal.MEmailID = MEmailID;
    }

    public static String getMMobileNo() {
        return MMobileNo;
    }

    public static void setMMobileNo(String MMobileNo) {
        Universal.MMobileNo = MMobileNo;
    }

    public static String getMotherName() {
        return MotherName;
    }

    public static void setMotherName(String motherName) {
        MotherName = motherName;
    }

    public static String getPermFlatNo() {
        return PermFlatNo;
    }

    public static void setPermFlatNo(String permFlatNo) {
        Universal.PermFlatNo = permFlatNo;
    }

    public static String getReligionName() {
        return ReligionName;
    }

    public static void setReligionName(String religionName) {
        ReligionName = religionName;
    }

    public static String getPresFlatNo() {
        return PresFlatNo;
    }

    public static void setPresFlatNo(String presFlatNo) {
        PresFlatNo = presFlatNo;
    }

    public static String getFoccupation() {
        return Foccupation;
    }

    public static void setFoccupation(String foccupation) {
        Foccupation = foccupation;
    }

    public static String getMoccupation() {
        return Moccupation;
    }

    public static void setMoccupation(String moccupation) {
        Moccupation = moccupation;
    }

    public static String getPermCityName() {
        return PermCityName;
    }

    public static void setPermCityName(String permCityName) {
        Universal.PermCityName = permCityName;
    }

    public static String getPermStateName() {
        return PermStateName;
    }

    public static void setPermStateName(String permStateName) {
        Universal.PermStateName = permStateName;
    }

    public static String getPermCountryName() {
        return PermCountryName;
    }

    public static void setPermCountryName(String permCountryName) {
        Universal.PermCountryName = permCountryName;
    }

    public static String getPermPinCode() {
        return PermPinCode;
    }

    public static void setPermPinCode(String permPinCode) {
        Universal.PermPinCode = permPinCode;
    }

    public static String getPresPinCode() {
        return PresPinCode;
    }

    public static void setPresPinCode(String PresPinCode) {
        Universal.PresPinCode = PresPinCode;
    }

    /**
     * This getter and getPreStateName below read the same preStateName field, so either spelling
     * returns the same value.
     */
    public static String getpreStateName() {
        return preStateName;
    }

    /**
     * Writes the same field as setPreStateName, so whichever of the two runs last decides the
     * value.
     */
    public static void setpreStateName(String preStateName) {
        Universal.preStateName = preStateName;
    }

    public static String getpreCityName() {
        return preCityName;
    }

    /**
     * Shares preCityName with setPreCityName; the two spellings are interchangeable.
     */
    public static void setpreCityName(String preCityName) {
        Universal.preCityName = preCityName;
    }

    public static String getPreStateName() {
        return preStateName;
    }

    public static void setPreStateName(String preStateName) {
        Universal.preStateName = preStateName;
    }

    public static String getPreCityName() {
        return preCityName;
    }

    public static void setPreCityName(String preCityName) {
        Universal.preCityName = preCityName;
    }

    public static String getFdesignation() {
        return Fdesignation;
    }

    public static void setFdesignation(String fdesignation) {
        Fdesignation = fdesignation;
    }

    public static String getMdesignation() {
        return Mdesignation;
    }

    public static void setMdesignation(String mdesignation) {
        Mdesignation = mdesignation;
    }

    public static String getMarName() {
        return MarName;
    }

    public static void setMarName(String marName) {
        MarName = marName;
    }



    /**
     * Returns the shared list reference itself, so changes made by the caller affect every later
     * reader.
     */
    public static ArrayList<Sttc_Modal> getMdl() {
        return mdl;
    }
}
