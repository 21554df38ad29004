/*
 * Shows the marks-entry list for one class, section, exam and subject, loads it from the server,
 * and posts the edited entries back. onCreate reads the intent extras through initialize, checks
 * the login token and network, and then loadAll posts the selection to JGetMarksEntryDDLlist. From
 * the response it fills the student, grade, remark and abbreviation lists and hands them to
 * MarksEntryListAdapter_K. The save button asks for confirmation, and saveDataToServer then reads
 * the edited values back from the adapter, encodes them as caret-separated strings chosen by
 * optionKey, and posts them to jpostSubjectWiseMarkSave. A successful save reloads the list
 * through loadAll, and both requests use one lazily created Volley queue that is stopped in
 * onDestroy.
 */
package com.alledor.entab.new_dashboard.marksentrykotlin

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.alledor.entab.interfaces.UtilInterface
import com.alledor.entab.principal_Module.principalActivities.RecyclerItemClickListener
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage
import com.alledor.entab.ui.R
import com.alledor.entab.util.ApplicationUtils
import com.alledor.entab.util.InstanceFactory
import com.alledor.entab.util.Singlton
import org.json.JSONObject

/**
 * Implements View.OnClickListener so the home and back header buttons share the single onClick
 * handler at the end of the class.
 */
class MarksEntryList : AppCompatActivity(), View.OnClickListener {
    private lateinit var tvStatusMsg: ImageView
    private lateinit var recyclerview: RecyclerView
    /**
     * The selection IDs are read from intent extras in initialize and sent with both requests.
     * Because toString() is called on a nullable String, a missing extra becomes the four-letter
     * text "null" rather than null.
     */
    private lateinit var schoolID: String
    private lateinit var classID: String
    private lateinit var sectionID: String
    private lateinit var examID: String
    private lateinit var subgrpID: String
    private lateinit var subjectID: String
    private lateinit var sortID: String
    private lateinit var tcCheckedID: String
    /**
     * card_view holds the detailed exam summary shown for entry style "1", and card_view1 holds
     * the short summary used for every other style; loadAll and the info and row-tap handlers
     * switch between them.
     */
    private lateinit var card_view: CardView
    private lateinit var card_view1: CardView
    private lateinit var student: TextView
    private lateinit var student1: TextView
    private lateinit var weightage: TextView
    private lateinit var externalMarks: TextView
    private lateinit var passMarks: TextView
    private lateinit var MarksCard: TextView
    private lateinit var EntryCompleted: TextView
    private lateinit var EntryCompleted1: TextView
    private lateinit var info_icon: TextView
    private lateinit var save_icon: TextView
    /**
     * Created in the load response handler. saveDataToServer reads the user's edits back from it
     * through its lists, its hash maps and its getChangedValue methods.
     */
    private lateinit var marksEntryListadapter: MarksEntryListAdapter_K
    /**
     * Holds the body of whichever request was built last. getBody reads this field when Volley
     * sends the request, so building the save body replaces the load body.
     */
    private lateinit var jsonObject: JSONObject
    private lateinit var utilObj: UtilInterface
    /**
     * entryStatus and entryStyleID come from the load response and are echoed back unchanged in
     * the save body.
     */
    private lateinit var entryStatus: String
    private lateinit var entryStyleID: String
    /**
     * Decides which encoding branch saveDataToServer runs. It is read with getString, so a
     * response without OptionalKey throws, leaves the field uninitialized, and the save click
     * guard then ignores taps.
     */
    private lateinit var optionKey: String
    /**
     * Every parsed row is one MarksEntryModal instance added to most of these lists. The lists
     * share the same objects, so an edit made through one list is seen through all of them.
     */
    private lateinit var studentDetails: ArrayList<MarksEntryModal>
    private lateinit var marksArray: ArrayList<MarksEntryModal>
    private lateinit var gradeArray: ArrayList<MarksEntryModal>
    private lateinit var remarkArray: ArrayList<MarksEntryModal>
    private lateinit var remarkArrayEdit: ArrayList<MarksEntryModal>
    private lateinit var commentArray: ArrayList<MarksEntryModal>
    private lateinit var StudentId: String
    /**
     * Scratch values overwritten for each row while the student list is parsed; they only feed the
     * modal setters.
     */
    private lateinit var marks: String
    private lateinit var gradeID: String
    private lateinit var remark: String
    private lateinit var StudArray: ArrayList<MarksEntryModal>
    private lateinit var getStudArray: ArrayList<String>
    private lateinit var getRemarksArray: ArrayList<MarksEntryModal>
    private lateinit var getStudentArray: ArrayList<MarksEntryModal>
    private lateinit var getMarksArray: ArrayList<MarksEntryModal>
    private lateinit var gradeRemarksMarksListSendArray: ArrayList<MarksEntryModal>
    private lateinit var markRemrksListSendArray: ArrayList<MarksEntryModal>
    private lateinit var gradeRemarksListSelectionArray: ArrayList<MarksEntryModal>
    private lateinit var marksRemarksListSelectionArray: ArrayList<MarksEntryModal>
    /**
     * Filled during a save by splitting entries on isNumeric. Numeric entries go to the "Type"
     * field and the others to "strAbbr".
     */
    private lateinit var numericMarksListArray: ArrayList<String>
    private lateinit var alphabeticMarksListArray: ArrayList<String>
    private lateinit var getGradeArray: ArrayList<MarksEntryModal>
    private lateinit var postStr: String
    var stringBuilder = StringBuilder()
    /**
     * sb becomes the posted "Type" field, sb1 becomes "strAbbr" and sbRemoved becomes
     * "RemoveList"; each branch of saveDataToServer resets the builders it uses before filling
     * them.
     */
    var sb = StringBuilder()
    var sanjaybuider = StringBuilder()
    var sb1 = StringBuilder()
    var sbRemoved = StringBuilder()
    var getGradeValue = ""
    private lateinit var studentIdListArray: ArrayList<MarksEntryModal>
    /**
     * Parallel ID and name lists for the grade, remark and abbreviation choices, where index i of
     * an ID list pairs with index i of its name list. Grade and remark lists start with a blank
     * entry whose ID is "0".
     */
    private lateinit var gradeIDD: ArrayList<String>
    private lateinit var gradeName: ArrayList<String>
    private lateinit var remarkIDD: ArrayList<String>
    private lateinit var remarkName: ArrayList<String>
    private lateinit var abbID: ArrayList<String>
    private lateinit var abbName: ArrayList<String>
    private lateinit var studentId: String
    private lateinit var getCommentArray: ArrayList<MarksEntryModal>
    private lateinit var strIndustryGrade: String
    private lateinit var editedMarksStr: String
    private lateinit var industryGradeArray: ArrayList<String>
    private lateinit var finalPostStringOption: String
    /**
     * Holds the last "studentId~grade~" fragment built by the IndustryGrade branch of
     * saveDataToServer.
     */
    var selectedGradeValue = ""
    var selectedGradeRemarkValue = ""
    var getGradeMarkValue = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marks_entry_list)
        // initialize must run before loadAll, because it sets the IDs, views and lists that
        // loadAll and its response handler use.
        initialize()
        utilObj = InstanceFactory.getInstance().getServiceObject("util") as UtilInterface
        // Without a login token no request is made, and only the session-expired alert is shown.
        if (Singlton.getInstance().logintoken!=null)
        {
            // Only a result of 1 starts the load; any other value shows the no-internet alert and
            // leaves the list empty.
            if ((utilObj.checkingNetworkConncetion(this) == 1)) {
                loadAll()
            } else {
                utilObj.intenetAlert(this)
            }
        }
        else
        {
            ApplicationUtils.alertSessionExpire(this)
        }
    }

    private fun initialize() {
        // Colours the status bar on API 21 and above; older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.run {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                statusBarColor = ContextCompat.getColor(this@MarksEntryList, R.color.Statusbar)
            }
        }
        // Four typefaces loaded from bundled assets and applied to the header texts and the icon,
        // info and save buttons below.
        val type = Typeface.createFromAsset(assets, "untitled-font-4.ttf")
        val type1 = Typeface.createFromAsset(assets, "untitled-font-1.ttf")
        val type2= Typeface.createFromAsset(assets, "untitled-font-2.ttf")
        val type3= Typeface.createFromAsset(assets, "untitled-font-6.ttf")
        val ii = intent
        classID = ii.getStringExtra("classID").toString()
        sectionID = ii.getStringExtra("sectionID").toString()
        subjectID = ii.getStringExtra("subID").toString()
        subgrpID = ii.getStringExtra("subjectGrpID").toString()
        examID = ii.getStringExtra("examID").toString()
        sortID = ii.getStringExtra("sortID").toString()
        tcCheckedID = ii.getStringExtra("TC").toString()
        schoolID = ii.getStringExtra("school_id").toString()
        Log.d("sortid", "$sortID,"  + tcCheckedID)

        // Summary card views: the first group belongs to card_view1 and the second to card_view,
        // matching the entry-style switch in loadAll.
        recyclerview = findViewById(R.id.listNewArriawal)
        card_view1 = findViewById(R.id.card_view1)
        student1 = findViewById(R.id.Student_p11)
        EntryCompleted1 = findViewById(R.id.entry_p1)
        card_view = findViewById(R.id.card_view)
        student = findViewById(R.id.Student_p)
        weightage = findViewById(R.id.weightage_p)
        externalMarks = findViewById(R.id.externalMarks_p)
        passMarks = findViewById(R.id.passMarks_p)
        MarksCard = findViewById(R.id.markscard_p)
        EntryCompleted = findViewById(R.id.entry_p)
        tvStatusMsg = findViewById(R.id.tvStatusMsg)

        val txt_head =  findViewById<TextView>(R.id.btnHome)
        val txt_hname =  findViewById<TextView>(R.id.btnback)

        txt_hname.setTypeface(type2)
        txt_hname.setOnClickListener(this)
        val close_icon = findViewById<ImageView>(R.id.crossIcon)
        val close_icon1 = findViewById<ImageView>(R.id.crossIcon1)
        // Each cross icon only hides its own card; the info icon set in loadAll shows it again.
        close_icon.setOnClickListener { card_view.setVisibility(View.GONE) }
        close_icon1.setOnClickListener { card_view1.setVisibility(View.GONE) }

        val icon = findViewById<TextView>(R.id.icon)
        info_icon = findViewById<TextView>(R.id.btninfo)
        save_icon = findViewById<TextView>(R.id.btnsave)

        txt_head.setTypeface(type)
        icon.setTypeface(type3)
        info_icon.setTypeface(type3)
        save_icon.setTypeface(type3)


        txt_head.setOnClickListener(this)
        // These lists are created once per activity, while loadAll recreates its own lists on
        // every load, including the reload after a save.
        getMarksArray = ArrayList<MarksEntryModal>()
        getRemarksArray = ArrayList<MarksEntryModal>()
        getGradeArray = ArrayList<MarksEntryModal>()
        getStudentArray = ArrayList<MarksEntryModal>()
        alphabeticMarksListArray = ArrayList<String>()
        numericMarksListArray = ArrayList<String>()
        industryGradeArray = ArrayList<String>()
        getStudArray = ArrayList<String>()
        getCommentArray = ArrayList<MarksEntryModal>()
        // Taps do nothing until a load response has created the adapter and set optionKey. The
        // adapter is created even when parsing fails, so optionKey is the check that matters after
        // a bad response.
        save_icon.setOnClickListener{
            if (::marksEntryListadapter.isInitialized && ::optionKey.isInitialized) saveDetailsMark()
        }

    }//end of initlialization

    private fun loadAll() {
        // New lists on each call, so a reload after saving builds a fresh adapter instead of
        // appending rows to the old ones.
        studentDetails = ArrayList<MarksEntryModal>()
        marksArray = ArrayList<MarksEntryModal>()
        gradeArray = ArrayList<MarksEntryModal>()
        remarkArray = ArrayList<MarksEntryModal>()
        remarkArrayEdit = ArrayList<MarksEntryModal>()
        commentArray = ArrayList<MarksEntryModal>()
        StudArray = ArrayList<MarksEntryModal>()
        gradeRemarksMarksListSendArray = ArrayList<MarksEntryModal>()
        markRemrksListSendArray = ArrayList<MarksEntryModal>()
        gradeRemarksListSelectionArray = ArrayList<MarksEntryModal>()
        marksRemarksListSelectionArray = ArrayList<MarksEntryModal>()
        studentIdListArray = ArrayList()
        gradeIDD = ArrayList()
        gradeName = ArrayList()
        remarkIDD = ArrayList()
        remarkName = ArrayList()
        abbID = ArrayList()
        abbName= ArrayList()
        abbID.clear()
        abbName.clear()
        gradeIDD.clear()
        gradeName.clear()
        remarkName.clear()
        remarkIDD.clear()
        // Index 0 of the grade and remark choices is a blank entry with ID "0". saveDataToServer
        // treats a value of "0" as no selection and skips it, or lists it as removed.
        gradeName.add("")
        gradeIDD.add("0")
        remarkName.add("")
        remarkIDD.add("0")
        // Hidden again in both the success and error listeners.
        utilObj.showProgressDialog(this, "Please wait...")
        try {
            // Load body: academic start and UID come from the singleton, and the rest comes from
            // the intent. The save request takes SchoolID from the singleton instead of the
            // intent.
            jsonObject = JSONObject()
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart)
            jsonObject.put("SchoolID", schoolID)
            jsonObject.put("UID", Singlton.getInstance().UID)
            jsonObject.put("ClassID", classID)
            jsonObject.put("SecID", sectionID)
            jsonObject.put("ExamID", examID)
            jsonObject.put("SubGroupID", subgrpID)
            jsonObject.put("SubjectID", subjectID)
            jsonObject.put("SortID", sortID)
            jsonObject.put("TC", tcCheckedID)
            Log.d("TAG", "LoadAll: $jsonObject")
        } catch (e: Exception) {
        }
        val url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMarksEntryDDLlist"
        // An anonymous StringRequest subclass, so that getBody can send the JSON instead of form
        // parameters.
        val stringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                utilObj.hideProgressDialog()
                Log.d("VOLLEY_RESPONSE_ALL", response)
                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMarksEntryDDLlist")
                if (response != null) {
                    val responseJson: JSONObject
                    try {
                        // Only a non-empty response is parsed. Any exception thrown here jumps to
                        // the outer catch, which skips the remaining parsing but still lets the
                        // adapter be built below.
                        if (response!!.length > 0) {
                            responseJson = JSONObject(response)
                            val status_msg = responseJson.optString("Result")
                            val status_code = responseJson.optString("ResponseCode")
                            val responseobjectvalue = responseJson.optString("Value")
                            // A non-empty Result is shown in a dialog; otherwise a non-empty Value
                            // is shown. Parsing continues after either dialog, so the list still
                            // loads behind it.
                            if (status_msg != "" && status_msg != "") {
                                val builder = AlertDialog.Builder(this)
                                builder.setMessage(status_msg)
                                builder.setPositiveButton("OK") { dialogInterface, each -> }
                                builder.setNegativeButton("") { dialogInterface, which -> }.create()
                                builder.show()
                            } else {
                                if (status_msg == "" && responseobjectvalue != "") {
                                    val builder = AlertDialog.Builder(this)
                                    builder.setMessage(responseobjectvalue)
                                    builder.setPositiveButton("OK") { dialogInterface, each -> }
                                    builder.setNegativeButton("") { dialogInterface, which -> }.create()
                                    builder.show()
                                } else if (status_msg == "" && responseobjectvalue == "") {
                                }
                            }
                            // EntryStatus and EntryStyleID use optString and become empty when
                            // missing, while OptionalKey uses getString and throws when missing.
                            entryStatus = responseJson.optString("EntryStatus")
                            Log.d("EntryStatus", entryStatus)
                            entryStyleID = responseJson.optString("EntryStyleID")
                            Log.d("entryStyleID", entryStyleID)
                            optionKey = responseJson.getString("OptionalKey")
                            Log.d("optionkeyActivity", optionKey)
                            // Style "0" hides card_view, and the else branch below then shows
                            // card_view1. For example, style "0" shows only the total and
                            // completed counts, while style "1" shows the full card with marks,
                            // weightage and pass mark.
                            if (entryStyleID == "0") {
                                card_view.setVisibility(View.GONE)
                            }
                            // objExamEntryHistory arrives as a JSON string and is parsed again
                            // here. If it is missing or not an object, the constructor throws and
                            // the rest of the response is skipped.
                            val Markobjectvalue = responseJson.optString("objExamEntryHistory")
                            val jsobj = JSONObject(Markobjectvalue)
                            if (entryStyleID == "1") {
                                card_view.setVisibility(View.VISIBLE)
                                MarksCard.setText(jsobj.optString("MarkInCard"))
                                student.setText(jsobj.optString("TotalStudent"))
                                weightage.setText(jsobj.optString("Weightagetoresult"))
                                externalMarks.setText(jsobj.optString("ExternalMaxMarks"))
                                passMarks.setText(jsobj.optString("PassMark"))
                                EntryCompleted.setText(jsobj.optString("EntryCompleted"))
                            } else {
                                card_view1.setVisibility(View.VISIBLE)
                                student1.setText(jsobj.optString("TotalStudent"))
                                EntryCompleted1.setText(jsobj.optString("EntryCompleted"))
                            }
                            // Set again on every load. Each tap reopens the card that matches the
                            // current entry style and hides the other one.
                            info_icon.setOnClickListener {
                                if (entryStyleID == "1") {
                                    card_view1.setVisibility(View.GONE)
                                    card_view.setVisibility(View.VISIBLE)
                                } else {
                                    card_view.setVisibility(View.GONE)
                                    card_view1.setVisibility(View.VISIBLE)
                                }
                            }

                            //student array data here
                            try {
                                // Each row of SubjectWiseMarkEntrylist becomes one student row in
                                // the list.
                                val BatchDetailList = responseJson.getJSONArray("SubjectWiseMarkEntrylist")
                                if (BatchDetailList.length() > 0) {
                                    try {
                                        var i = 0
                                        val size = BatchDetailList.length()
                                        while (i <= size) {
                                            val obj = BatchDetailList.getJSONObject(i)
                                            StudentId = obj.optString("StudentID")
                                            marks = obj.optString("Mark")
                                            gradeID = obj.optString("IndustryGrade")
                                            remark = obj.optString("Remark")
                                            strIndustryGrade = obj.optString("strIndustryGrade")
                                            industryGradeArray.add(strIndustryGrade)
                                            // The raw Mark value is passed in three slots and
                                            // StudentID in three, with "false" and three empty
                                            // strings filling fixed slots. What each slot means is
                                            // defined by MarksEntryModal.
                                            val modal = MarksEntryModal(
                                                obj.optString("ClassRollNo"),
                                                obj.optString("AdmissionNo"),
                                                obj.optString("Mark"),
                                                obj.optString("StudentName"),
                                                obj.optString("StudentID"),
                                                obj.optString("Mark"),
                                                obj.optString("IndustryGrade"),
                                                obj.optString("Remark"),
                                                "false", "", "", "",
                                                obj.optString("strIndustryGrade"),
                                                obj.optString("strRemarks"),
                                                obj.optString("Mark"),
                                                obj.optString("StudentID"),
                                                obj.optString("StudentID")
                                            )
                                            studentDetails.add(modal)
                                            // These setters seed each row's editable state with
                                            // the server values. For StudentID 101, Mark 45,
                                            // IndustryGrade 2 and Remark 3, the grade-remark value
                                            // is "2~3", the marks-remarks value is "101~45,3" and
                                            // the student array value is "101~45".
                                            modal.setMarksListArray("" + marks)
                                            modal.setGradeListArray("" + gradeID)
                                            modal.setRemarksListArray("" + remark)
                                            modal.setGradeRemarksListSelectionArray("" + gradeID + "~" + remark)
                                            modal.setMarksRemarksListSelectionArray("" + StudentId + "~" + marks + "," + remark)
                                            // The same modal is added to every list, so the
                                            // adapter's separate lists all point to one object per
                                            // student.
                                            remarkArrayEdit.add(modal)
                                            modal.setRemarkArrayEdit("" + remark)
                                            commentArray.add(modal)
                                            modal.setCommentArray("" + marks)
                                            StudArray.add(modal)
                                            modal.setStudentArray("" + StudentId + "~" + marks)
                                            modal.setStudentDeleted("" + StudentId)
                                            marksArray.add(modal)
                                            remarkArray.add(modal)
                                            gradeArray.add(modal)
                                            gradeRemarksMarksListSendArray.add(modal)
                                            markRemrksListSendArray.add(modal)
                                            studentIdListArray.add(modal)
                                            if (i == size) break
                                            i++
                                        }
                                    } catch (e: Exception) {
                                    }
                                } else {
                                    // An empty student list shows the status image instead of
                                    // rows.
                                    tvStatusMsg.setVisibility(View.VISIBLE)
                                }
                            } catch (e: Exception) {
                            }
                            try {
                                // Grades are appended after the "0" placeholder, which keeps IDs
                                // and names aligned. For example, [{DDLID:"5",DDLName:"A"}] gives
                                // gradeIDD ["0","5"] and gradeName ["","A"].
                                val gradeDetails = responseJson.getJSONArray("Grade")
                                if (gradeDetails.length() > 0) {
                                    try {
                                        var i = 0
                                        val size = gradeDetails.length()
                                        while (i <= size) {
                                            val batch = gradeDetails.getJSONObject(i)
                                            gradeIDD.add(batch.optString("DDLID"))
                                            gradeName.add(batch.optString("DDLName"))
                                            if (i == size) break
                                            i++
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            } catch (e: Exception) {
                            }

                            try {

                                // Parses the response again into a new object with the same
                                // content as responseJson; the Remarks entries follow the same
                                // placeholder-first layout as the grades.
                                val remarks = JSONObject(response)

                                val remarksDetails = remarks.getJSONArray("Remarks")
                                if (remarksDetails.length() > 0) {
                                    try {
                                        var i = 0
                                        val size = remarksDetails.length()
                                        while (i <= size) {
                                            val batch = remarksDetails.getJSONObject(i)
                                            remarkIDD.add(batch.optString("DDLID"))
                                            remarkName.add(batch.optString("DDLName"))
                                            if (i == size) break
                                            i++
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            } catch (e: Exception) {
                            }

                            try{
                                // Abbreviations have no placeholder, so abbID and abbName start
                                // with the first server entry.
                                val AbbrList = responseJson.getJSONArray("AbbrList")
                                if (AbbrList.length()>0)
                                {
                                    try {
                                        var i = 0
                                        val size = AbbrList.length()
                                        while (i <= size) {
                                            val batch = AbbrList.getJSONObject(i)
                                            abbID.add(batch.optString("DDLID"))
                                            abbName.add(batch.optString("DDLName"))
                                            Log.d("fhgdfsdh",
                                                batch.optString("DDLID") + ",,," + batch.optString("DDLName")
                                            )
                                            if (i == size) break
                                            i++
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                            catch (e: Exception){

                            }
                        }
                    } catch (e: Exception) {
                    }

                }

                // This part runs whether or not parsing succeeded, so a failed or partial response
                // still produces an adapter over whatever lists were filled.
                recyclerview.setLayoutManager(LinearLayoutManager(this))
                // Replaces the manager set on the line above; the result is a vertical,
                // non-reversed list.
                recyclerview.setLayoutManager(LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false))
                // Holds the ExternalMaxMarks text only when entry style "1" filled it during this
                // load; otherwise it is whatever the view already showed.
                val externalTv =externalMarks.getText().toString()
                marksEntryListadapter = MarksEntryListAdapter_K(this, studentDetails,
                    marksArray, gradeArray,
                    gradeRemarksMarksListSendArray,
                    markRemrksListSendArray,
                    remarkArray,
                    gradeIDD,
                    gradeName,
                    remarkIDD,
                    remarkName,
                    commentArray,
                    if (::optionKey.isInitialized) optionKey else "",
                    studentIdListArray,
                    StudArray,
                    abbName,
                    abbID,
                    externalTv)
                recyclerview.setAdapter(marksEntryListadapter)


                // Tapping any row closes the summary card that belongs to the current entry style.
                recyclerview.addOnItemTouchListener(RecyclerItemClickListener(this,object : RecyclerItemClickListener.OnItemClickListener{
                    override fun onItemClick(view: View?, position: Int) {
                        if (entryStyleID == "1") {
                            card_view.setVisibility(View.GONE)
                        } else {
                            card_view1.setVisibility(View.GONE)
                        }

                    }

                }))

            },
            Response.ErrorListener { error ->
                utilObj.hideProgressDialog()
                val check = error is NoConnectionError
            }) {
            // No extra headers or form parameters are sent; the whole payload travels in the body
            // from getBody.
            override fun getHeaders(): Map<String, String> {
                return HashMap()
            }

            override fun getParams(): Map<String, String> {
                return HashMap()
            }

            // Serializes jsonObject at send time, so the body is whatever the field holds when
            // Volley dispatches the request.
            override fun getBody(): ByteArray? {
                val postdata = jsonObject.toString()
                val body = postdata.toByteArray()
                Log.d("TAG", "getBody: $body")
                return body
            }
        }
        // Initial timeout 0 ms, at most one retry and a backoff multiplier of 1.0.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(0, 1, 1.0f))
        // One request queue is shared by the activity's requests.
        val requestQueue = queue()
        requestQueue.add(stringRequest)
    }//end of loadall


    /**
     * Confirmation step: only the OK button calls saveDataToServer, and cancel leaves every edit
     * unsent.
     */
    private fun saveDetailsMark() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("")
        builder.setMessage("Are you sure want to save")
        builder.setPositiveButton("OK") { dialogInterface, each -> saveDataToServer() }
        builder.setNegativeButton("cancel") { dialogInterface, which -> }.create()
        builder.show()
    }

    /**
     * The optionKey checks are exact and case-sensitive, so "Marks" does not match
     * "Marks,txtRemarks". The branch that matches fills sb, sb1 and sbRemoved, which are then
     * posted together below.
     */
    private fun saveDataToServer() {
    if (optionKey.equals("Marks")){
        getStudArray.clear()
        numericMarksListArray.clear()
        alphabeticMarksListArray.clear()
        sb.setLength(0)
        sb1.setLength(0)
        sbRemoved.setLength(0)
        getMarksArray = marksEntryListadapter.marksList
        getStudentArray = marksEntryListadapter.studentIdListArray
        // Student IDs the adapter reports as changed are joined with a trailing caret each; for
        // example ["101","102"] becomes "101^102^" in RemoveList.
        getStudArray = marksEntryListadapter.getChangedValue()
        var size: Int = getStudArray.size;
        for (j in 0 until size) {
            sbRemoved.append( getStudArray.get(j).toString() + "^")
            Log.d( "removedStudentList",getStudArray.get(j).toString())
        }

        // Only rows with a non-empty mark are sent. The "id~mark" student value is split by
        // isNumeric on the mark, so "101~45" goes to the numeric list and "102~AB" to the
        // alphabetic one.
        for (modal in getStudentArray) {
            if (modal.getMarksListArray() != null) {
                if (("" + modal.getMarksListArray()).length > 0){
                     editedMarksStr = "" + modal.getMarksListArray()
                    studentId = "" + modal.getStudentID()
                    val studentA = "" + modal.getStudentArray()
                    Log.d("editedMarksStr",editedMarksStr)
                    Log.d("stuuuuu", studentA)
                if(isNumeric(editedMarksStr)){
                    Log.d("print", "true")
                    numericMarksListArray.add(studentA)
                }
                    else{
                    Log.d("print", "false")
                    alphabeticMarksListArray.add(studentA)
                    }

            }

        }
            }

        // Each numeric entry gets "~0~" and a caret appended, so "101~45" becomes "101~45~0~^" in
        // Type.
        val sizeNumericMarksList: Int = numericMarksListArray.size
        for (j in 0 until sizeNumericMarksList) {
             postStr =  "" + numericMarksListArray[j] + "~0~"
            Log.d("postStrinnumericcccccc", postStr)
            sb.append("$postStr^")
            Log.d("stringbuldervalue", "$sb")

        }

        // Non-numeric marks go into sb1 in the same format and are posted as strAbbr rather than
        // Type.
        val sizealp: Int = alphabeticMarksListArray.size
        for (j in 0 until sizealp) {
             postStr =  "" + alphabeticMarksListArray[j] + "~0~"
            Log.d("postStrinalphaccccccc", postStr)
            sb1.append("$postStr^")
            Log.d("stringbuldervalue", "$sb1")

        }
        }

        if (optionKey.equals("Comment")){
            getStudArray.clear()

            sb.setLength(0)
            sbRemoved.setLength(0)
            getCommentArray = marksEntryListadapter.commentArray
            getStudArray = marksEntryListadapter.getChangedValue()
            var size: Int = getStudArray.size;
            for (j in 0 until size) {
                sbRemoved.append( getStudArray.get(j).toString() + "^")
                Log.d( "removedStudentList",getStudArray.get(j).toString())
            }
            // Only rows with a non-empty comment value are sent, each as "studentId~comment~^".
            for (modal in getCommentArray) {
                if (modal.getCommentArray() != null && ("" + modal.getCommentArray()).length > 0) {
                            editedMarksStr = "" + modal.getMarksListArray()
                            Log.d("editedMarksStr",editedMarksStr)
                            postStr = modal.getStudentID() +"~" + modal.getCommentArray()+ "~"
                            Log.d( "postStr",postStr)
                            sb.append("$postStr^")
                            Log.d("stringbulderComment", "$sb")
                } else {
                    Log.d("showuntruevalue", "" + modal.getMarksListArray())
                }
            }

        }
        if(optionKey.equals("IndustryGrade")){
            sb.setLength(0)
            sbRemoved.setLength(0)
            getStudArray.clear()
            getGradeArray.clear()
            getGradeArray = marksEntryListadapter.gradeList
            // The grade branches use getChangedValueGrade rather than getChangedValue to build the
            // removed list.
            getStudArray = marksEntryListadapter.getChangedValueGrade()
            val sizeGetafterchangeStudArray: Int = getStudArray.size;
            for (k in 0 until sizeGetafterchangeStudArray) {
                sbRemoved.append( getStudArray.get(k).toString() + "^")
                Log.e( "IndustryGrade","IndustryGrade :" + getStudArray.get(k).toString())
            }
            // Skips empty grades and the "0" placeholder, and replaces carets inside a grade with
            // "#" so they cannot break record splitting. For example, grade "A^B" for student 101
            // gives "101~A#B~^".
            for (modal in getGradeArray) {
                    val gradeAddedData =modal.getGradeListArray()
                if ( gradeAddedData != null) {
                    Log.d("gradeaddedvalueData", gradeAddedData)
                }
                if (("" + modal.getGradeListArray()).length > 0 && modal.getGradeListArray().equals("0")==false){
                    getGradeValue = ("" + modal.getGradeListArray()).replace("^", "#")
                    selectedGradeValue = modal.getStudentID() + "~"+getGradeValue + "~"
                    Log.d( "selectedGradeValue", selectedGradeValue)
                    sb.append("$selectedGradeValue^")
                    Log.d("stringbuldervalue", "$sb")
                }
            }
            // The adapter's hashMap maps student ID to grade. Both sbRemoved and the posted Type
            // string are rebuilt from it, because sb is reassigned to finalResultForGrade below.
            val hashMap = marksEntryListadapter.hashMap
            val finalResultForGrade = StringBuilder()
            // The removed list is rebuilt from the grade map: a grade of "0" marks a removed entry
            sbRemoved = StringBuilder()
            // Loop through the HashMap using keys
            for(key in hashMap.keys) {
                var Grade = ""
                Grade = hashMap.get(key)!!
                val finalGrade = Grade.replace("^", "#")
                // For example, {"101":"2","102":"0"} produces Type "101~2~^" and RemoveList
                // "102^".
                if (finalGrade.equals("0")) {
                    sbRemoved.append("$key^")
                } else {
                    finalResultForGrade.append("$key~$finalGrade~")
                    finalResultForGrade.append("^")
                }
            }
            val finalString = finalResultForGrade.toString()
            // The trailing caret is removed only in this log message; the posted string keeps it.
            Log.e("stringbuldervalue", "  ----  : stringbuldervalue " + finalString.removeSuffix("^"))
            sb = finalResultForGrade



        }
        if(optionKey.equals("Remark")){
            sb.setLength(0)
            sbRemoved.setLength(0)
            getStudArray.clear()
            getRemarksArray.clear()
            getRemarksArray = marksEntryListadapter.remarkList
            // Removed students come from getChangedValueGrade here as well.
            getStudArray = marksEntryListadapter.getChangedValueGrade()
            val sizeGetStudArray: Int = getStudArray.size;
            for (i in 0 until sizeGetStudArray) {
                sbRemoved.append( getStudArray.get(i).toString() + "^")
                Log.d( "removedStudentList",getStudArray.get(i).toString())
            }

            // Remarks that are empty or "0", the placeholder ID, are skipped; the others are sent
            // as "studentId~remarkId~^".
            for (modal in getRemarksArray) {
                Log.d("RemarkListValue", "" + modal.getRemarksListArray())
                if (modal.getRemarksListArray() != null) {
                        if (("" + modal.getRemarksListArray()).length > 0 && modal.getRemarksListArray()!!.equals("0")==false){
                            var selectedRemarkValue = modal.getStudentID() +"~" + modal.getRemarksListArray()+ "~"
                            Log.d( "selectedRemarkValue", " ======================= : $selectedRemarkValue")
                            sb.append("$selectedRemarkValue^")
                            Log.d("stringbuldervalueRemark", "$sb")
                    }

                }
            }

        }
        if(optionKey.equals("Marks,txtRemarks")) {
            numericMarksListArray.clear()
            alphabeticMarksListArray.clear()
            getStudArray.clear()
            sb.setLength(0)
            sb1.setLength(0)
            sbRemoved.setLength(0)
            // Each entry of this list carries "studentId~marks,remark", set when the row was
            // parsed and updated by the adapter.
            marksRemarksListSelectionArray = marksEntryListadapter.marksRemarksListSelection
            getStudArray = marksEntryListadapter.getChangedValue()
            val sizeGetStudArray: Int = getStudArray.size;
            for (i in 0 until sizeGetStudArray) {
                sbRemoved.append( getStudArray.get(i).toString() + "^")
                Log.d( "removedStudentList",getStudArray.get(i).toString())
            }
            // Rows with an empty mark are not sent, even when they have a remark.
            for (modal in marksRemarksListSelectionArray) {
                if (("" + modal.getMarksListArray()).length > 0) {
                    val editedBoth = "" + modal.getMarksRemarksListSelectionArray()
                    Log.d("editedBoth", editedBoth)
                    editedMarksStr = "" + modal.getMarksListArray()
                    Log.d("editedMarksStr", editedMarksStr)
                          if (isNumeric(editedMarksStr)) {
                              Log.d("print", " true")
                              numericMarksListArray.add(editedBoth)

                          } else {
                              Log.d("print", " false")
                              alphabeticMarksListArray.add(editedBoth)
                          }
                }
            }
            val sizeNumericMarksList: Int = numericMarksListArray.size
            for (j in 0 until sizeNumericMarksList) {
              Log.d("nuberarray", numericMarksListArray.get(j).toString())
                Log.d("alpppppnumber",numericMarksListArray.get(j).toString())
                // The comma between mark and remark becomes "~0~", so "101~45,3" is sent as
                // "101~45~0~3^". Every comma in the entry is replaced, not just the first.
                val selectedmRemarkValue = numericMarksListArray.get(j).toString().replace(",", "~0~")
                Log.d( "selectedmRemarkValue", selectedmRemarkValue)
                postStr = numericMarksListArray[j] + "~0~"
                Log.d("postStrinnumericcccccc", selectedmRemarkValue)
                sb.append("$selectedmRemarkValue^")
                Log.d("stringbuldervalnumeric", "$sb")

            }
            val sizealp: Int = alphabeticMarksListArray.size
            for (j in 0 until sizealp) {
                // Non-numeric marks with their remarks go to strAbbr in the same format.
                val selectedAlphaRemarkValue = alphabeticMarksListArray.get(j).toString().replace(",", "~0~")
                Log.d("postStrinalphaccccccc", selectedAlphaRemarkValue)
                sb1.append("$selectedAlphaRemarkValue^")
                Log.e("stringbuldervaluealpha", "$sb1")

            }

        }
        if (optionKey.equals("IndustryGrade,txtRemarks")) {
            sb.setLength(0)
            sbRemoved.setLength(0)
            val totalChangedGrade = marksEntryListadapter.getChangedValueGrade()
            val totalRemarks = marksEntryListadapter.hashmapremark
            // Changed students go into the removed list
            val uniqueStudentIds = totalChangedGrade.toSet()
            val removedStr = uniqueStudentIds.joinToString("^")
            sbRemoved.append(removedStr).append("^")

            Log.e("DebugLog", "Total_Changed_Students: ${uniqueStudentIds.size}")
            // hashmapremark values hold "grade,remark". The value "2,5" for student 101 gives
            // "101~2~5^", and "2" alone gives "101~2~^". An empty grade or grade "0" drops the
            // student.
            for ((studentId, combinedDataString) in totalRemarks) {
                val dataParts = combinedDataString.split(",")

                val getGrade = dataParts.getOrNull(0) ?: ""
                val getRemark = dataParts.getOrNull(1) ?: ""

                if (getGrade.isNotEmpty() && getGrade != "0") {
                    var GradeString = getGrade.replace("^", "#")
                    val finalStr = "$studentId~$GradeString~$getRemark^"
                    sb.append(finalStr)

                }
            }
        }

        // Only logged; the body below reads sb again directly.
        val finalPostStringOption = sb.toString()
        Log.d("finalPostStringOption", finalPostStringOption)


        utilObj.showProgressDialog(this, "please wait...")
        try {
            // Save body: the same selection as the load plus the entry style and status from the
            // load response, with Type from sb, strAbbr from sb1 and RemoveList from sbRemoved.
            jsonObject = JSONObject()
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart)
            jsonObject.put("SchoolID", Singlton.getInstance().SchoolId)
            jsonObject.put("UID", Singlton.getInstance().UID)
            jsonObject.put("ClassID", classID)
            jsonObject.put("SecID", sectionID)
            jsonObject.put("ExamID", examID)
            jsonObject.put("SubGroupID", subgrpID)
            jsonObject.put("SubjectID", subjectID)
            jsonObject.put("SortID", sortID)
            jsonObject.put("EntryStyleID", entryStyleID)
            jsonObject.put("EntryStatus", entryStatus)
            jsonObject.put("Type", sb.toString())
            jsonObject.put("strAbbr", sb1.toString())
            jsonObject.put("TC", tcCheckedID)
            jsonObject.put("RemoveList", sbRemoved.toString())
            Log.d("TAG", "LoadMarksSave: $jsonObject")
        } catch (e: Exception) {
        }
        val url =
            Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostSubjectWiseMarkSave"
        val stringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                utilObj.hideProgressDialog()
                Log.d("VOLLEY_RESPONSE_MSAVE", response)
                Log.d(
                    "URL",
                    Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostSubjectWiseMarkSave"
                )
                if (response != null) {

                    try {
                        if ((response!!.length > 0)) {
                            val responseJson = JSONObject(response)
                            val status_msg = responseJson.optString("Result")
                            val status_code = responseJson.optString("ResponseCode")
                            // Only ResponseCode "OK" counts as success; any other code shows the
                            // Result text without reloading.
                            if (status_code == "OK") {
                                val builder = AlertDialog.Builder(this)
                                builder.setMessage(status_msg)
                                builder.setPositiveButton("OK") { dialogInterface, each -> loadAll() } // for refreshing data
                                builder.setNegativeButton("") { dialogInterface, which -> }.create()
                                builder.show()
                            } else {
                                val builder = AlertDialog.Builder(this)
                                builder.setMessage(status_msg)
                                builder.setPositiveButton("OK") { dialogInterface, each -> }
                                builder.setNegativeButton("") { dialogInterface, which -> }.create()
                                builder.show()
                            }

                        }
                    } catch (e: Exception) {
                    }

                }
            },
            Response.ErrorListener { error ->
                utilObj.hideProgressDialog()
                var check: Boolean = error is NoConnectionError
            }) {
            override fun getHeaders(): Map<String, String> {
                return HashMap()
            }

            override fun getParams(): Map<String, String> {
                return HashMap()
            }

            // Serialized when Volley sends, from the save body built above.
            override fun getBody(): ByteArray? {
                val postdata = jsonObject.toString()
                val body = postdata.toByteArray()
                Log.d("TAG", "getBody: $body")
                return body
            }
        }
        // The same retry settings as the load request.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(0, 1, 1.0f))
        val requestQueue = queue()
        requestQueue.add(stringRequest)


    }//end of saveDataToServer


    /**
     * Home opens the staff dashboard as a new task with the back stack above it cleared, then
     * closes this screen. Back only closes this screen. Both use the pull_in and pull_out
     * transition.
     */
    override fun onClick(p0: View) {
        when (p0.getId()) {
            R.id.btnHome ->{
                startActivity(
                    Intent(getApplicationContext(), Staff_Mainpage::class.java).addCategory(
                        Intent.CATEGORY_HOME
                    ).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                )
                finish()
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out)
            }
            R.id.btnback ->{
                finish()
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out)
            }
            else -> {}
        }
    }

    /**
     * Any text that parses as a Double counts as numeric: "45", "45.5" and "-3" give true, while
     * "AB" and an empty string give false.
     */
    fun isNumeric(strNum: String): Boolean {
        return try {
            strNum.toDouble()
            true
        } catch (nfe: NumberFormatException) {
            false
        }
    }

    /**
     * Created on the first call to queue() and reused by every later request from this activity.
     */
    private var volleyQueue: RequestQueue? = null

    /**
     * Returns the existing queue or creates one and stores it, so the load, save and reload
     * requests all share it.
     */
    private fun queue(): RequestQueue {
        return volleyQueue ?: Volley.newRequestQueue(this).also { volleyQueue = it }
    }

    /**
     * Stops the queue's dispatchers, so requests still waiting are not processed after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        volleyQueue?.stop()
        super.onDestroy()
    }

    /**
     * Closes the screen with the same pull transition the header back button uses.
     */
    override fun onBackPressed(){
        finish()
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed()
    }}
