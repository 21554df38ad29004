/*
 * Server reply for exam attendance, carrying status strings and the student rows shown in the
 * list.
 */
package com.alledor.entab.new_dashboard.examattendance

data class AttendanceResponse(
    val Error: String,
    val ResponseCode: String,
    val Result: String,
    val Value: Any?,
    val EntryCompleted: String,
    val IsEditable: String,
    val LstAttendance: List<AttendanceEntry>
)
