/*
 * One student's exam attendance row; AttMark and MaxAttMark are var so the list adapter can write
 * edits back into it.
 */
package com.alledor.entab.new_dashboard.examattendance

data class AttendanceEntry
    (
    var AttMark: String,
    val ExamClassWiseId: Int,
    val MaxAttLimit: String,
    var MaxAttMark: String,
    val Remark: String,
    val StudentID: Int,
    val AdmNo:String,
    val RollNo: String,
    val SrNo: Int,
    val StudentName: String
)
