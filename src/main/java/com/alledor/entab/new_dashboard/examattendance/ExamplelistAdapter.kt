/*
 * Binds each AttendanceEntry to a row that shows roll number, admission number, name and remark,
 * plus two editable fields for the maximum mark and the attendance mark. When permission_n is "N",
 * both fields are disabled. Otherwise each field gets a TextWatcher that clamps the typed value
 * and writes it back into the entry. The attendance field is clamped against whatever the marks
 * field currently shows, and that field is itself clamped to the entry's MaxAttLimit. Each holder
 * keeps its watchers so that the next bind can remove them before setting new text.
 */
package com.alledor.entab.new_dashboard.examattendance

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.alledor.entab.ui.R

class ExamplelistAdapter(
    private val mContext: Context,
    val dataList: List<AttendanceEntry>,

    private val permission_n: String

) : RecyclerView.Adapter<ExamplelistAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_examstudentlist, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = dataList[position]
        // Removing the watchers from an earlier bind stops them piling up on a recycled row, and
        // stops the setText calls below from reaching callbacks that still hold the previous
        // entry.
        holder.marksWatcher?.let { holder.marksEditText.removeTextChangedListener(it) }
        holder.attendanceWatcher?.let { holder.attendanceEditText.removeTextChangedListener(it) }
        holder.rollNoTextView.setText(entry.RollNo)
        holder.admissionNoTextView.setText(entry.AdmNo)
        holder.studentNameTextView.text = entry.StudentName
        holder.commentEditText.setText(entry.Remark)
        holder.marksEditText.setText(entry.MaxAttMark)
        holder.attendanceEditText.setText(entry.AttMark)

        if(permission_n.contentEquals("N")){
            holder.marksEditText.isEnabled = false
            holder.attendanceEditText.isEnabled = false
        }else{
            holder.marksEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The focus check ignores text set during binding. A clamp made while the user
                    // types still re-enters this method: with MaxAttLimit "50", typing 75 resets
                    // the text to "50", which fires again and stores "50".
                    if (holder.marksEditText.hasFocus()) {
                        try {
                            // Text is parsed as a double and then truncated, so "12.7" gives 12,
                            // and empty or non-numeric text gives 0.
                            val enteredMarks = s.toString().toDoubleOrNull()?.toInt() ?: 0
                            val maxAttLimit = entry.MaxAttLimit.toDoubleOrNull()?.toInt() ?: 0

                            if (enteredMarks > maxAttLimit) {
                                Log.e("InsideCondtion", "enteredMarks / MaxAttLimit :  $enteredMarks / $maxAttLimit")
                                holder.marksEditText.setText(maxAttLimit.toString())
                            } else {
                                Log.e("OutSide", "enteredMarks / MaxAttLimit :  $enteredMarks / $maxAttLimit")
                                entry.MaxAttMark = enteredMarks.toString()

                            }
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                }
            }.also { holder.marksWatcher = it })

            holder.attendanceEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
                override fun afterTextChanged(s: Editable?) {
                    if (holder.attendanceEditText.hasFocus()) {
                        try {
                            val enteredAtt = s.toString().toDoubleOrNull()?.toInt() ?: 0
                            // The ceiling is the marks field's current text, not the stored
                            // MaxAttMark. An empty marks field gives 0, so any positive attendance
                            // is clamped to 0.
                            val maxAttMark = holder.marksEditText.text.toString().toDoubleOrNull()?.toInt() ?: 0


                            if (enteredAtt > maxAttMark) {
                                holder.attendanceEditText.setText(maxAttMark.toString())
                            } else {
                                // A cleared field is stored as an empty string rather than "0".
                                // Other accepted input is stored as the truncated integer, so
                                // "3.9" is stored as "3".
                                if (s.toString()=="")

                                    entry.AttMark =s.toString()
                                else
                                    dataList[holder.adapterPosition].AttMark = enteredAtt.toString()

                            }
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                }
            }.also { holder.attendanceWatcher = it })
        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rollNoTextView: TextView = itemView.findViewById(R.id.RollNo)
        val admissionNoTextView: TextView = itemView.findViewById(R.id.AdmissionNo)
        val studentNameTextView: TextView = itemView.findViewById(R.id.StudentName)
        val commentEditText: EditText = itemView.findViewById(R.id.Comment)
        val marksEditText: AppCompatEditText = itemView.findViewById(R.id.et_mark)
        val attendanceEditText: AppCompatEditText = itemView.findViewById(R.id.et_attandance)
        /**
         * Each watcher is null until the first bind with editing allowed, and is replaced on every
         * later such bind.
         */
        var marksWatcher: TextWatcher? = null
        var attendanceWatcher: TextWatcher? = null
    }
}
