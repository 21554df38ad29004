/*
 * Holds one student's marks-entry row as a mutable bundle of strings. Every constructor argument
 * is copied into a private field of the same name by the init block at the bottom. Grade, remarks,
 * the selected grade ID and the spinner value are not supplied by the constructor and are filled
 * in later through setters. Roll number, admission number and student name have only getters. Most
 * setters store their argument and hand the same value back. Serializable lets a whole row travel
 * through standard Java serialization, and every field it holds is a String.
 */
package com.alledor.entab.new_dashboard.marksentrykotlin

import java.io.Serializable

/**
 * All seventeen parameters are Strings taken by position, so swapping two arguments still compiles
 * and silently stores values in the wrong fields. The parameter order (grade list, remarks list,
 * marks list) differs from the field order below, so match callers against this list, not the
 * fields.
 */
class MarksEntryModal(
    rollNo: String,
    admissionNo: String,
    marks: String,
    studentName: String,
    studentID: String,
    gradeListArray: String,
    remarksListArray: String,
    marksListArray: String,
    marentryvalueArray: String,
    gradeRemarksListSelectionArray: String,
    marksRemarksListSelectionArray: String,
    remarkArrayEdit: String,
    strIndustry: String,
    strRemarks: String,
    commentArray: String,
    studentIDArray: String,
    studentDeleted: String
) : Serializable {
    /**
     * These properties have no initializer, so each must be assigned in the init block; removing
     * an assignment there is a compile error.
     */
    private var rollNo: String
    private var admissionNo: String
    private var marks: String
    private var studentName: String
    private var studentID: String
    private var marksListArray: String
    private var gradeListArray: String
    private var remarksListArray: String
    private var marentryvalueArray: String
    private var gradeRemarksListSelectionArray: String
    private var marksRemarksListSelectionArray: String
    private var remarkArrayEdit: String
    private var strIndustry: String
    /**
     * Both start as null and stay null until setGrade or setRemarks is called, so readers must
     * handle null.
     */
    private var grade: String? = null
    private var remarks: String? = null
    /**
     * Returns an empty string, not null, if setSelectedGradeId was never called.
     */
    private var selectedGradeId = ""
    private var strRemarks: String
    // Not set by the constructor; reading it before setStrIndustrySpinner throws
    private lateinit var strIndustryspinner: String
    private var commentArray: String
    private var studentIDArray: String
    private var studentDeleted: String

    fun getSelectedGradeId(): String {
        return selectedGradeId
    }

    fun setSelectedGradeId(selectedGradeId: String) {
        this.selectedGradeId = selectedGradeId
    }

    fun getGrade(): String? {
        return grade
    }

    fun setGrade(grade: String?) {
        this.grade = grade
    }

    fun getRemarks(): String? {
        return remarks
    }

    fun setRemarks(remarks: String?) {
        this.remarks = remarks
    }

    fun getGradeRemarksListSelectionArray(): String {
        return gradeRemarksListSelectionArray
    }

    /**
     * Stores the new value and returns that same argument, so a caller can assign and use it in
     * one expression; the setters that follow work the same way.
     */
    fun setGradeRemarksListSelectionArray(gradeRemarksListSelectionArray: String): String {
        this.gradeRemarksListSelectionArray = gradeRemarksListSelectionArray
        return gradeRemarksListSelectionArray
    }

    fun getRemarkArrayEdit(): String {
        return remarkArrayEdit
    }

    fun setRemarkArrayEdit(remarkArrayEdit: String): String {
        this.remarkArrayEdit = remarkArrayEdit
        return remarkArrayEdit
    }

    fun getMarksRemarksListSelectionArray(): String {
        return marksRemarksListSelectionArray
    }

    fun setMarksRemarksListSelectionArray(marksRemarksListSelectionArray: String): String {
        this.marksRemarksListSelectionArray = marksRemarksListSelectionArray
        return marksRemarksListSelectionArray
    }

    fun getRollNo(): String {
        return rollNo
    }

    fun getStrIndustry(): String {
        return strIndustry
    }

    fun getStrRemarks(): String {
        return strRemarks
    }

    /**
     * Replaces the remarks text given to the constructor and returns the new value.
     */
    fun settStrRemarks(strRemarks: String): String {
        this.strRemarks = strRemarks
        return strRemarks
    }

    fun getAdmissionNo(): String {
        return admissionNo
    }

    fun getMarks(): String {
        return marks
    }

    fun getMarksListArray(): String {
        return marksListArray
    }

    fun setMarksListArray(marksListArray: String): String {
        this.marksListArray = marksListArray
        return marksListArray
    }

    fun getStrIndustrySpinner(): String {
        return strIndustryspinner
    }

    /**
     * Once called, getStrIndustrySpinner returns this value; each later call overwrites it.
     */
    fun setStrIndustrySpinner(strIndustryspinner: String): String {
        this.strIndustryspinner = strIndustryspinner
        return strIndustryspinner
    }

    fun getRemarksListArray(): String {
        return remarksListArray
    }

    fun setRemarksListArray(remarksListArray: String): String {
        this.remarksListArray = remarksListArray
        return remarksListArray
    }

    fun getmarentryvalueArray(): String {
        return marentryvalueArray
    }

    fun setmarentryvalueArray(marentryvalueArray: String): String {
        this.marentryvalueArray = marentryvalueArray
        return marentryvalueArray
    }

    fun getGradeListArray(): String {
        return gradeListArray
    }

    fun setGradeListArray(gradeListArray: String): String {
        this.gradeListArray = gradeListArray
        return gradeListArray
    }

    /**
     * Reads the studentIDArray field, not studentID; setStudentArray below writes that same field.
     */
    fun getStudentArray(): String {
        return studentIDArray
    }

    fun setStudentArray(studentIDArray: String): String {
        this.studentIDArray = studentIDArray
        return studentIDArray
    }

    fun getCommentArray(): String {
        return commentArray
    }

    fun setCommentArray(commentArray: String): String {
        this.commentArray = commentArray
        return commentArray
    }

    fun getStudentDeleted(): String {
        return studentDeleted
    }

    fun setStudentDeleted(studentDeleted: String): String {
        this.studentDeleted = studentDeleted
        return studentDeleted
    }

    fun getStudentName(): String {
        return studentName
    }

    fun getStudentID(): String {
        return studentID
    }

    fun setMarks(marks: String): String {
        return marks
    }

    fun setStudentID(studentID: String): String {
        return studentID
    }

    /**
     * Kotlin runs property initializers and init blocks top to bottom, so this block runs after
     * grade, remarks and selectedGradeId get their defaults and fills every remaining field from
     * the matching constructor parameter.
     */
    init {
        this.rollNo = rollNo
        this.admissionNo = admissionNo
        this.marks = marks
        this.studentName = studentName
        this.studentID = studentID
        this.marksListArray = marksListArray
        this.gradeListArray = gradeListArray
        this.remarksListArray = remarksListArray
        this.marentryvalueArray = marentryvalueArray
        this.gradeRemarksListSelectionArray = gradeRemarksListSelectionArray
        this.marksRemarksListSelectionArray = marksRemarksListSelectionArray
        this.remarkArrayEdit = remarkArrayEdit
        this.strIndustry = strIndustry
        this.strRemarks = strRemarks
        this.commentArray = commentArray
        this.studentIDArray = studentIDArray
        this.studentDeleted = studentDeleted
    }
}
