/*
 * Shows one editable row per student for entering marks, grades, remarks or comments, and writes
 * each edit back into the lists and maps the caller passes in. Which widgets a row shows depends
 * on optionKeyValue. onBindViewHolder fills the row's views and attaches text watchers, a remarks
 * spinner and two popup pickers. Their callbacks go through the getData* helpers, which write into
 * the list at the row's adapter position, and into hashMap or hashmapremark. Ids of students whose
 * values changed collect in changedValue and changedValueGrade, which the caller reads through the
 * two getters.
 */
package com.alledor.entab.new_dashboard.marksentrykotlin

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alledor.entab.interfaces.UtilInterface
import com.alledor.entab.ui.R
import com.alledor.entab.util.InstanceFactory

/**
 * studentList sets the row count, and every other per-row list is indexed by the same adapter
 * position, so each must have at least studentList.size entries. Otherwise binding or editing a
 * row throws IndexOutOfBoundsException. hashMap collects studentId to gradeId for the
 * "IndustryGrade" option, and hashmapremark collects studentId to "id,remark" strings.
 */
class MarksEntryListAdapter_K(
    val context: Context,
    val studentList: ArrayList<MarksEntryModal>,
    val marksList: ArrayList<MarksEntryModal>,
    val gradeList: ArrayList<MarksEntryModal>,
    val gradeRemarksListSelection: ArrayList<MarksEntryModal>,
    val marksRemarksListSelection: ArrayList<MarksEntryModal>,
    val remarkList: ArrayList<MarksEntryModal>,
    val gradeWiseID: ArrayList<String>,
    val gradeWiseNamw: ArrayList<String>,
    val remarkWiseID: ArrayList<String>,
    val remarkWiseName: ArrayList<String>,
    val commentArray: ArrayList<MarksEntryModal>,
    val optionKeyValue: String,
    val studentIdListArray: ArrayList<MarksEntryModal>,
    val studArray: ArrayList<MarksEntryModal>,
    val abNameArray: ArrayList<String>,
    val abIDArray: ArrayList<String>,
    val maxMarks: String,
    var hashMap: HashMap<String, String> = HashMap(),
    var hashmapremark: HashMap<String, String> = HashMap()

) : RecyclerView.Adapter<MarksEntryListAdapter_K.ViewHolder>() {
    /**
     * Shadowed by local gradeId values in the remark watcher and the grade popup, so assignments
     * there do not reach this field.
     */
    var gradeId: String? = null
    /**
     * Set by the remarks spinner before its first read, so the lateinit is always initialised when
     * getDataRemark and getDataGradeRemoved receive it.
     */
    private lateinit var remarkId: String
    var check = 0
    private var adapterRemark: ArrayAdapter<String>? = null
    var abc: ArrayList<String>? = null

    /**
     * Student ids whose marks field became empty. An id is added again each time that happens,
     * with no duplicate check.
     */
    private val changedValue = ArrayList<String>()
    /**
     * Student ids touched by a grade or remark change. getDataGradeRemoved adds each id at most
     * once, but getDataRemarkRemove adds without that check.
     */
    private val changedValueGrade = ArrayList<String>()

    private val TAG: String = "MarksEntryListAdapter_K"
    /**
     * Overwritten on every bind and keeps the match from whichever row was bound last, so it is
     * not per-row state.
     */
    private var spinnerposition = 0
    private var spinnerpositionRemarks = 0
    /**
     * Only assigned when a grade name matches, so reading it in any other case would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var strPos: String

    /**
     * Returns the live list, not a copy, so the caller sees later edits and can also change it.
     */
    fun getChangedValue(): ArrayList<String> {
        return changedValue
    }

    fun getChangedValueGrade(): ArrayList<String> {
        return changedValueGrade
    }

    /**
     * abbId and abbname are only written by the abbreviation popup and are shared by all rows, so
     * they hold the last pick from any row.
     */
    private lateinit var abbname: String
    private lateinit var abbId: String
    /**
     * One popup reference is shared by the whole adapter. A newer popup replaces it, and
     * dismissPopup then closes whichever popup is current.
     */
    private var filterPopup: PopupWindow? = null
    private var utilobj: UtilInterface? = null
    private lateinit var marks_all: String



    /**
     * Holds the row's views. marksWatcher stays with the holder so a rebind can detach the watcher
     * left by the previous bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rollNo: TextView = itemView.findViewById(R.id.RollNo)
        val studentName: TextView = itemView.findViewById(R.id.StudentName)
        var admissionNo: TextView = itemView.findViewById(R.id.AdmissionNo)
        var marks: EditText = itemView.findViewById(R.id.Marks)
        var droIcon: TextView = itemView.findViewById(R.id.dropIcon)
        var remarksSpinner: Spinner = itemView.findViewById(R.id.Remarks)
        var linearMarks: LinearLayout = itemView.findViewById(R.id.layoutMarks)
        var linearIndustryGrade: LinearLayout = itemView.findViewById(R.id.layoutIndustryGrade)
        var gradeselect: LinearLayout = itemView.findViewById(R.id.gradeselect)
        var linearComment: LinearLayout = itemView.findViewById(R.id.layoutComment)
        var linearRemark: LinearLayout = itemView.findViewById(R.id.layoutRemark)
        var remarks_et: EditText = itemView.findViewById(R.id.ReMarks_et)
        var comment_et: EditText = itemView.findViewById(R.id.Comment)
        var droptxt: ImageView = itemView.findViewById(R.id.txticats11)
        var droptxt2: TextView = itemView.findViewById(R.id.update_drop)
        var tableRow_marks: LinearLayout = itemView.findViewById(R.id.tableRow_marks)
        var marklist_marks: TextView = itemView.findViewById(R.id.marklist_marks)
        var selecteditem: TextView = itemView.findViewById(R.id.selcted_item)
        var grade_select: TextView = itemView.findViewById(R.id.grade_select)
        /**
         * A watcher captures the position and item it was bound with. If it were not removed on
         * rebind, typing would also write into the row the holder showed before.
         */
        var marksWatcher: TextWatcher? = null
    }

    /**
     * Every holder inflates the same layout, so the view type returned by getItemViewType does not
     * change the layout used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.inflate_markslist_k, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return studentList.size
    }

    /**
     * Runs on every bind and reuse. It sets visibility for the chosen option, fills labels and
     * fields from the row's models, and then installs the listeners that write edits back by
     * position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        utilobj = InstanceFactory.getInstance().getServiceObject("util") as UtilInterface
        val item = studentList[position]

        // Compared against exact strings with no else branch. Any other optionKeyValue leaves
        // visibility as the layout defines it.
        when {
            optionKeyValue.equals("IndustryGrade,Remark") -> {
                // Toggle visibility for IndustryGrade and Remark
                holder.linearMarks.visibility = View.GONE
                holder.linearIndustryGrade.visibility = View.VISIBLE
                holder.gradeselect.visibility = View.VISIBLE
                holder.linearRemark.visibility = View.VISIBLE
                holder.remarks_et.visibility = View.GONE
            }

            optionKeyValue.equals("IndustryGrade") -> {
                // Toggle visibility for IndustryGrade
                holder.linearMarks.visibility = View.GONE
                holder.linearIndustryGrade.visibility = View.VISIBLE
                holder.gradeselect.visibility = View.VISIBLE
                holder.linearRemark.visibility = View.GONE
                holder.remarks_et.visibility = View.GONE
            }

            optionKeyValue.equals("Marks,Remark") -> {
                // Toggle visibility for Marks and Remark
                holder.linearMarks.visibility = View.VISIBLE
                holder.linearIndustryGrade.visibility = View.GONE
                holder.gradeselect.visibility = View.GONE
                holder.linearRemark.visibility = View.VISIBLE
                holder.remarks_et.visibility = View.GONE
            }

            optionKeyValue.equals("Remark") -> {
                // Toggle visibility for Remark
                holder.linearMarks.visibility = View.GONE
                holder.linearIndustryGrade.visibility = View.GONE
                holder.gradeselect.visibility = View.GONE
                holder.linearRemark.visibility = View.VISIBLE
                holder.remarks_et.visibility = View.GONE
            }

            optionKeyValue.equals("Marks") -> {
                // Toggle visibility for Marks
                holder.linearMarks.visibility = View.VISIBLE
                holder.linearIndustryGrade.visibility = View.GONE
                holder.gradeselect.visibility = View.GONE
                holder.linearRemark.visibility = View.GONE
                holder.remarks_et.visibility = View.GONE
            }

            // The txtRemarks variants keep the remark section but hide the spinner and its drop
            // icon, so the remark is free text in remarks_et.
            optionKeyValue.equals("Marks,txtRemarks") -> {
                // Toggle visibility for Marks and txtRemarks
                holder.linearMarks.visibility = View.VISIBLE
                holder.linearIndustryGrade.visibility = View.GONE
                holder.gradeselect.visibility = View.GONE
                holder.linearRemark.visibility = View.VISIBLE
                holder.remarks_et.visibility = View.VISIBLE
                holder.droptxt.visibility = View.GONE
                holder.remarksSpinner.visibility = View.GONE
            }

            optionKeyValue.equals("IndustryGrade,txtRemarks") -> {
                // Toggle visibility for IndustryGrade and txtRemarks
                holder.linearMarks.visibility = View.GONE
                holder.linearIndustryGrade.visibility = View.VISIBLE
                holder.gradeselect.visibility = View.VISIBLE
                holder.linearRemark.visibility = View.VISIBLE
                holder.remarks_et.visibility = View.VISIBLE
                holder.remarksSpinner.visibility = View.GONE
                holder.droptxt.visibility = View.GONE
            }

            optionKeyValue.equals("txtRemarks") -> {
                // Toggle visibility for txtRemarks
                holder.linearMarks.visibility = View.GONE
                holder.linearIndustryGrade.visibility = View.GONE
                holder.gradeselect.visibility = View.GONE
                holder.linearRemark.visibility = View.VISIBLE
                holder.remarksSpinner.visibility = View.GONE
                holder.remarks_et.visibility = View.VISIBLE
                holder.droptxt.visibility = View.GONE
            }

            // Only this branch makes linearComment visible. The other branches leave it as the
            // layout sets it.
            optionKeyValue.equals("Comment") -> {
                // Toggle visibility for Comment
                holder.linearComment.visibility = View.VISIBLE
                holder.linearMarks.visibility = View.GONE
                holder.linearIndustryGrade.visibility = View.GONE
                holder.gradeselect.visibility = View.GONE
                holder.linearRemark.visibility = View.GONE
                holder.remarksSpinner.visibility = View.GONE
                holder.remarks_et.visibility = View.GONE
                holder.droptxt.visibility = View.GONE
            }
        }


        //set selected grade
        holder.selecteditem.text = item.getStrIndustry()
        holder.admissionNo.text = item.getAdmissionNo()
        // An empty stored mark hides the marks row. A mark of "18" shows the row with
        // marklist_marks reading "18".
        if (marksList[position].getMarks().equals("")) {
            holder.tableRow_marks.visibility = View.GONE
        } else {
            holder.tableRow_marks.visibility = View.VISIBLE
            holder.marklist_marks.text = marksList[position].getMarks()

        }
        holder.remarks_et.text = Editable.Factory.getInstance().newEditable(remarkList[position].getRemarksListArray())
        holder.comment_et.text = Editable.Factory.getInstance().newEditable(commentArray[position].getCommentArray())

        marks_all = holder.marks.text.toString()
        // The typeface is loaded from the asset file again on each bind and applied to both drop
        // icons.
        val font = Typeface.createFromAsset(context.assets, "untitled-font-6.ttf")

        holder.droIcon.setTypeface(font)
        holder.droptxt2.setTypeface(font)
        // Allows digits with an optional decimal point. The 8-character length filter limits what
        // can be typed.
        holder.marks.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER)

        holder.marks.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(8)))
        // Checks the text when the field loses focus. "12", "-3" and "12.5" match the pattern and
        // are kept, while "12." or an abbreviation such as "AB" is cleared. The abbreviation popup
        // later replaces this listener.
        holder.marks.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    val rr = holder.marks.text.toString()
                    val stringPattern = "-?\\d+(\\.\\d+)?"
                    if (!Regex(stringPattern).matches(rr)) {
                        holder.marks.getText().clear()
                    }
                }
            }
        holder.marksWatcher?.let { holder.marks.removeTextChangedListener(it) }
        holder.marksWatcher = object : TextWatcher {
            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                try {
                    // Re-applied on each keystroke. The input gets InputFilterMinMax with 0.0 and
                    // the parsed maxMarks, plus the same length limit. If maxMarks is not a
                    // number, the catch skips both the filters and the mirror label update, but
                    // the saving below still runs.
                    val mMax = maxMarks.toDouble()
                    holder.marks.text.setFilters(
                        arrayOf<InputFilter>(
                            InputFilterMinMax(0.0, mMax),
                            InputFilter.LengthFilter(8)
                        )
                    )
                    holder.marklist_marks.text = holder.marks.text.toString().trim()
                } catch (e: NumberFormatException) {
                }
                // Marks are recorded only for the "Marks", "Marks,Remark" and "Marks,txtRemarks"
                // options. Other options ignore typing here.
                if (optionKeyValue.equals("Marks") || optionKeyValue.equals("Marks,Remark")) {
                    // Order for this option: mark the student when the field is empty, store the
                    // raw marks, then store "studentId~marks". For student 42 typing 18,
                    // studentIdListArray gets "42~18".
                    getDataTextChange(holder.marks.text.toString(), item.getStudentID().toString(), position)
                    getData(holder.marks.text.toString(), position)
                    getDataStudent(item.getStudentID().toString() + "~" + holder.marks.text, position)

                } else if (optionKeyValue.equals("Marks,txtRemarks")) {
                    Log.e("Marks,txtRemarks_1", "Marks,txtRemarks_1")
                    // Also keeps the combined "studentId~marks,remark" entry, so with remark
                    // "Good" this gives "42~18,Good". It is rebuilt from whatever remarks_et holds
                    // at that moment.
                    getDataRemarksMarks(item.getStudentID().toString() + "~" + holder.marks.text + "," + holder.remarks_et.text, position)

                    getData(holder.marks.text.toString(), position)

                    getDataStudent(item.getStudentID().toString() + "~" + holder.marks.text, position)
                    getDataTextChange(holder.marks.text.toString(), item.getStudentID().toString(), position)

                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                Log.d("onTextchanged", editable.toString())
            }
        }
        holder.marks.addTextChangedListener(holder.marksWatcher)



// text changed  for Comment change
        holder.comment_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (optionKeyValue.equals("Comment")) {
                    getDataTextChange(
                        holder.comment_et.text.toString(), item.getStudentID().toString(), position
                    )
                    // Stores the comment at this position, after getDataTextChange has marked the
                    // student if the comment is now empty.
                    getCommentData(holder.comment_et.text.toString(), position)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        //set data
        holder.rollNo.text = item.getRollNo()
        holder.studentName.text = item.getStudentName()

        // Opens the abbreviation list under the marks field. isFocusable lets the popup take
        // touches, and isOutsideTouchable dismisses it on an outside tap.
        holder.droIcon.setOnClickListener {
            filterPopup = showAlertFilter(holder)
            filterPopup?.isOutsideTouchable = true
            filterPopup?.isFocusable = true
            filterPopup?.showAsDropDown(holder.marks)
        }
        // Turns the row's stored grade name into its id by matching gradeWiseNamw, whose entries
        // line up with gradeWiseID. With names ["A","B"] and ids ["11","12"], the name "B" stores
        // "12". On duplicate names the last match wins. With no match nothing is set.
        if (!item.getStrIndustry().equals("")) {
            for (i in gradeWiseNamw.indices) {
                if (gradeWiseNamw.get(i).equals(item.getStrIndustry())) {
                    spinnerposition = i
                    strPos = gradeWiseID.get(i)
                    Log.d("innnnn", strPos + ",,," + i + ",," + item.getStudentName())

                    item.setStrIndustrySpinner(strPos)
                } else {
                    Log.e("match", "============>> : " + gradeWiseNamw.get(i))
                }
            }
        } else {
            // An empty grade name stores the id "0".
            spinnerposition = 0
            item.setStrIndustrySpinner("0")
        }

        var selectedIndex = 0
        // A remark whose text contains "null", including a null value turned into a string, keeps
        // index 0. Otherwise the spinner starts at the remark's position in remarkWiseName.
        if (
            !item.getStrRemarks().toString().contains("null")
        ) {

            selectedIndex = remarkWiseName.indexOf(item.getStrRemarks())
        }

        // A fresh adapter is built on every bind over the shared remarkWiseName list.
        val adapter = ArrayAdapter(context, R.layout.item_texts, remarkWiseName)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_back)
        holder.remarksSpinner.setAdapter(adapter)
        // Set the default selection

        holder.remarksSpinner.setSelection(selectedIndex)
        // The listener is set after setSelection. A Spinner usually reports its initial selection
        // once it is laid out, so this can run on bind without the user touching it, and it marks
        // the student as changed.
        holder.remarksSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, pos: Int, id: Long) {
                // remarkWiseID and remarkWiseName are read at the same index, so the two lists
                // must stay aligned.
                remarkId = remarkWiseID[pos]
                Log.e("remarkId", " : $remarkId")

                val selectedItemName = remarkWiseName[pos]
                item.settStrRemarks(selectedItemName)

                // Stores the remark id, not its name, in remarkList for this row. The name goes to
                // the model through settStrRemarks above.
                getDataRemark(remarkId, position)

                getDataGradeRemoved(remarkId, item.getStudentID().toString(), position)


            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }

        // Opens the grade list under grade_select. The pick is handled in showAlertFilter2 with
        // this row's model.
        holder.droptxt2.setOnClickListener { v ->
            filterPopup = showAlertFilter2(holder, item)
            filterPopup?.isOutsideTouchable = true
            filterPopup?.isFocusable = true
            filterPopup?.showAsDropDown(holder.grade_select)
        }


        // Text changed listener for remarks EditText
        holder.remarks_et.addTextChangedListener(object : TextWatcher {
            private var initialRemark: String = holder.remarks_et.text.toString()

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                // Not used
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Handle the change in text
                val newRemark = charSequence.toString()
                // The remark text is written to remarkList on every change, before the option
                // check, so it is kept under every option.
                remarkList[position].setRemarksListArray(newRemark)

                if (newRemark != initialRemark) {
                    when (optionKeyValue) {
                        "Marks,txtRemarks" -> {
                            // Rebuilds the same "studentId~marks,remark" entry as the marks
                            // watcher, this time with the new remark.
                            getDataRemarksMarks(item.getStudentID().toString() + "~" + holder.marks.text + "," + newRemark, position)

                            getData(holder.marks.text.toString(), position)

                            getDataStudent(item.getStudentID().toString() + "~" + holder.marks.text, position)
                            remarkList[position].setRemarksListArray(newRemark)
                        }
                        "IndustryGrade,txtRemarks" -> {

                            // With no grade picked yet, the remark is stored with item.getMarks()
                            // as its prefix. If that is null, string concatenation makes it
                            // "null". After a grade is picked, the grade id is the prefix, giving
                            // entries such as "7,Good" under key "42".
                            val gradeId = item.getSelectedGradeId() ?: ""

                            if (gradeId.isNotEmpty()) {

                                getDataGradeRemoved(gradeId, item.getStudentID().toString(), position)
                                item.setRemarksListArray(newRemark.trim())

                                storeRemarkInHashmap(item.getStudentID().toString(), gradeId, newRemark.trim())

                            }else{
                                storeRemarkInHashmap(item.getStudentID().toString(), item.getMarks() + "", newRemark.trim())

                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {
                // Store the current value as the initial value for the next comparison
                initialRemark = editable.toString()

            }
        })
    }

    /**
     * An ArrayAdapter that remembers one item set through setSelectedItem. Each row's item is
     * compared against it by equals, and the views are returned as the base adapter builds them.
     */
    class CustomSpinnerAdapter<T>(context: Context, resource: Int, objects: List<T>) :
        ArrayAdapter<T>(context, resource, objects) {

        // Variable to hold the selected item
        private var selectedItem: T? = null

        // Method to set the selected item
        fun setSelectedItem(item: T) {
            selectedItem = item
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)

            val isSelected = getItem(position) == selectedItem

            return view
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val dropDownView = super.getDropDownView(position, convertView, parent)

            val isSelected = getItem(position) == selectedItem

            return dropDownView
        }
    }



    /**
     * Builds a popup listing abNameArray. A pick puts the abbreviation text into the marks field,
     * so the marks watcher records it like typed text.
     */
    private fun showAlertFilter(holder: ViewHolder): PopupWindow {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = layoutInflater.inflate(R.layout.alter_filter_layout, null)
        val list = popupView.findViewById<ListView>(R.id.list_PopUp)
        val listItemAdapter = ArrayAdapter<String>(context, R.layout.dropdown_item_text, abNameArray)
        list.setAdapter(listItemAdapter)
        // The popup position indexes abIDArray and abNameArray together, so the two lists must be
        // the same length and in the same order.
        list.setOnItemClickListener { _, _, position, _ ->
            abbId = abIDArray[position]
            abbname = abNameArray[position]
            dismissPopup()
            Log.d("abbbb", "$abbId,$abbname")
            // Replaces the focus check so an abbreviation survives losing focus. It is cleared
            // only when the field regains focus with non-numeric text. The replacement lasts until
            // the row is bound again.
            holder.marks.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->

                    val rr = holder.marks.text.toString()
                    val stringPattern = "-?\\d+(\\.\\d+)?"
                    val matches = Regex(stringPattern).matches(rr)
                    if (hasFocus && !matches) {
                        holder.marks.getText().clear()
                    }
                }
            holder.marks.setText(Editable.Factory.getInstance().newEditable(abbname))
        }
        // The caller sets focus and outside-touch behaviour, then shows the popup and stores it in
        // filterPopup so dismissPopup can close it after a pick.
        return  PopupWindow(
            popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT
        )

}
    /**
     * Builds a popup listing grade names for one row. A pick updates both labels and the model's
     * selected grade id, then stores the grade by option: hashMap for "IndustryGrade", and
     * hashmapremark plus the changed set for "IndustryGrade,txtRemarks". Other options change only
     * the labels and the model.
     */
    private fun showAlertFilter2(holder: ViewHolder, marksEntryModal: MarksEntryModal): PopupWindow {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = layoutInflater.inflate(R.layout.alter_filter_layout, null)
        val list = popupView.findViewById<ListView>(R.id.list_PopUp)
        val listItemAdapter = ArrayAdapter<String>(context, R.layout.dropdown_item_text, gradeWiseNamw)
        list.setAdapter(listItemAdapter)
        list.setOnItemClickListener { _, _, position, _ ->
            val gradeId = gradeWiseID[position]
            val gradeName = gradeWiseNamw[position]

            // Update the UI with the selected grade name
            updateUIWithSelectedGrade(holder, gradeName)

            // Store the selected grade ID in the marksEntryModal
            marksEntryModal.setSelectedGradeId(gradeId)

            when (optionKeyValue) {
                "IndustryGrade" -> {
                    handleIndustryGradeOption(gradeId, marksEntryModal, position)
                    Log.e("inside", "IndustryGrade")
                }
                "IndustryGrade,txtRemarks" -> {
                    val selectedRemark = holder.remarks_et.text.toString()
                    // Pairs the new grade id with the remark currently typed, so picking grade "7"
                    // with remark "Good" stores "7,Good" for the student.
                    storeRemarkInHashmap(marksEntryModal.getStudentID().toString(), gradeId,selectedRemark)
                    // The position passed here is the position in the popup list, not the row
                    // position. getDataGradeRemoved does not use it.
                    getDataGradeRemoved(gradeId, marksEntryModal.getStudentID().toString(), position)
                }
            }
            dismissPopup()
        }
        return  PopupWindow(
            popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Both labels get the same name, so a later bind that reads getStrIndustry can differ from
     * what is shown here.
     */
    private fun updateUIWithSelectedGrade(holder: ViewHolder, gradeName: String) {
        holder.selecteditem.text = Editable.Factory.getInstance().newEditable(gradeName)
        holder.grade_select.text = Editable.Factory.getInstance().newEditable(gradeName)
    }

    /**
     * Overwrites any earlier grade for the student, so the map keeps one grade id per student id.
     */
    private fun handleIndustryGradeOption(gradeId: String, marksEntryModal: MarksEntryModal, position: Int) {

        hashMap[marksEntryModal.getStudentID().toString()] = gradeId

    }

    /**
     * Stores the grade and remarks on the gradeRemarksListSelection entry at the given position.
     */
    private fun handleIndustryGradeWithRemarksOption(gradeId: String, remarks: String, marksEntryModal: MarksEntryModal, position: Int) {
        updateGradeRemarksForPosition(gradeId, remarks, position)
    }

    /**
     * Dismisses only a showing popup, then clears the reference so a later call does nothing.
     */
    private fun dismissPopup() {
        filterPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            filterPopup = null
        }
    }


    /**
     * Adds the student to changedValueGrade only when the remark id is "0", with no duplicate
     * check, and returns the id unchanged.
     */
    private fun getDataRemarkRemove(
        remarkId: String,
        student: String,
        pos: Int
    ): String {

        if (remarkId.equals("0")) {
            Log.e("blank", "true")
            changedValueGrade.add(student.toString())
        } else {
            Log.e("blank", "------>>false")
        }
        Log.e("studentListRemark", "" + student.toString())
        return student
    }

 /**
  * Adds the student to changedValueGrade once, whatever the grade id is. The "0" check only
  * changes the log line.
  */
 internal fun getDataGradeRemoved(gradeId: String, studentID: String, position: Int): String {

     if (!changedValueGrade.contains(studentID)) {
         changedValueGrade.add(studentID)
         Log.e("Update", "Added studentID $studentID to changedValueGrade due to gradeId change.")
     }

     if (gradeId == "0") {
         Log.e("blank", "true")
     } else {
         Log.e("blank", " ==========================>>>false")

     }
     Log.d("studentListGrade", " ====> : " + studentID)
     return studentID
 }
    /**
     * Marks the row's studArray entry with the student id on every change. The id goes into
     * changedValue only when the new text is exactly empty, so a field holding spaces does not
     * count.
     */
    private fun getDataTextChange(marks: String?, stId: String, spPosition: Int): String {
        Log.d("datachange", stId)
        studArray[spPosition].setStudentDeleted(stId.toString())
        Log.d("alllll", marks + ",,,," + marksList[spPosition].getMarks())

        if (marks.equals("")) {
            Log.d("blank", "true")
            changedValue.add(stId.toString())
        } else {
            Log.d("blank", "false")
        }
        Log.d("studentList", "" + stId.toString())
        return stId
    }

    /**
     * Stores the combined "studentId~value" string for this row. A null argument is stored as
     * "null" by toString.
     */
    internal fun getDataStudent(st: String?, position: Int): String {
        studentIdListArray[position].setStudentArray(st.toString())
        Log.d("studentMarks", "" + st.toString())
        return st.toString()
    }


    /**
     * Keeps the latest comment text at this row's position in commentArray.
     */
    private fun getCommentData(comt: String, stposition: Int): String {
        commentArray[stposition].setCommentArray(comt.toString())
        Log.d("commentListmethod", marksList.size.toString())
        Log.d("comment", "" + comt.toString())
        return comt.toString()
    }

    /**
     * Writes the raw marks text, including an abbreviation picked from the popup, into marksList
     * at the row position.
     */
    fun getData(marks: String, stposition: Int): String {
        marksList[stposition].setMarksListArray(marks.toString())
        Log.d("editedposition", stposition.toString())
        Log.d("getMarks", "" + marks.toString())
        // Kotlin's split treats "\\." as a literal backslash followed by a dot, not a regex, and
        // the result is not used.
        val marksParts = marks.split("\\.")
        return marks.toString()
    }

    /**
     * Holds the "studentId~marks,remark" string built by both the marks and remark watchers for
     * the "Marks,txtRemarks" option.
     */
    fun getDataRemarksMarks(marksRemark: String, stposition: Int): String {
        marksRemarksListSelection[stposition].setMarksRemarksListSelectionArray(marksRemark.toString())
        Log.d("getData", "" + marksRemark.toString())
        return marksRemark.toString()
    }

    /**
     * Stores a grade string in gradeList at the given position.
     */
    fun getDataGrade(grade: String, stposition: Int): String {
        gradeList[stposition].setGradeListArray(grade.toString())
        Log.d("grade", "" + grade.toString())
        return grade.toString()
    }

    /**
     * Stores a grade string in gradeRemarksListSelection at the given position.
     */
    fun getDataGradeRemarks(grade: String, position: Int): String {
        gradeRemarksListSelection[position].setGradeRemarksListSelectionArray(grade)
        Log.e("Remark_vlaue ", "==========================>>" + grade.toString())
        return grade.toString()
    }

    /**
     * remarkList gets a remark id from the spinner here, while the free-text watcher writes typed
     * text to the same list, so what it holds depends on the option.
     */
    fun getDataRemark(rmk: String, stposition: Int): String {
        remarkList[stposition].setRemarksListArray(rmk.toString())
        Log.d("getDataRemark", "" + rmk.toString())
        return rmk.toString()
    }

/**
 * Writes the remark into remarkList at the position in the same way as getDataRemark, with a
 * different log tag.
 */
private fun getRemarksEdit(rmk: String, stposition: Int): String {
    remarkList[stposition].setRemarksListArray(rmk.toString())
    Log.d("getRemarksEdit", "" + rmk.toString())
    return rmk.toString()
}

    /**
     * The position indexes gradeRemarksListSelection, so it must be a row position within that
     * list's size.
     */
    fun updateGradeRemarksForPosition(grade: String, remarks: String, position: Int) {
        // Get the MarksEntryModal object from the list
        val marksEntryModal = gradeRemarksListSelection[position]


        marksEntryModal.setGrade(grade)
        marksEntryModal.setRemarks(remarks)

        Log.e("Remark_value_update", "Updated: Grade=$grade, Remarks=$remarks")
    }



    /**
     * Values take the form "id,remark", for example "7,Good". A remark that itself contains a
     * comma makes the split point ambiguous for a reader. A later call for the same student
     * replaces the earlier value.
     */
    fun storeRemarkInHashmap(studentId: String, remarkId: String, remark: String) {
        val dataToStore = "$remarkId,$remark"
        hashmapremark[studentId] = dataToStore
    }

    /**
     * Ids follow positions, so they do not stay with a student if the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    /**
     * Every position gets its own view type, so RecyclerView reuses a holder only for a row at the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
