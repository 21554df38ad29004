/*
 * Shows the attendance entries of one exam for a class, section and subject, and posts them back
 * to the server. onCreate reads the launch extras through initialize. When the network check
 * passes, loadSubject posts those IDs as JSON and turns LstAttendance into AttendanceEntry rows
 * held by ExamplelistAdapter. The save button runs submit_Attendannce, which rebuilds
 * attendaceRecord from the adapter's dataList and calls SendAttandance; after a save answered with
 * OK, the dialog's button reloads the list. Both requests share one lazily created Volley queue
 * that onDestroy stops, and each request's getBody reads its payload from a field filled before
 * queuing.
 */
package com.alledor.entab.new_dashboard.examattendance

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
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.alledor.entab.interfaces.UtilInterface
import com.alledor.entab.new_dashboard.marksentrykotlin.MarksEntryModal
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage
import com.alledor.entab.ui.R
import com.alledor.entab.util.InstanceFactory
import com.alledor.entab.util.Singlton
import org.json.JSONArray
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * The activity is its own click listener: onClick routes the home, back, info and save views by
 * id. A new button therefore needs both a setOnClickListener(this) call in initialize and a branch
 * in onClick.
 */
class ExameAttandacelistActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * These launch extras are read in initialize and all of them go into the list request. Six of
     * them are also copied into every saved row, so initialize must run before loadSubject or
     * submit_Attendannce.
     */
    private lateinit var classID: String
    private lateinit var sectionID: String
    private lateinit var subjectID: String
    private lateinit var subgrpID: String
    private lateinit var examID: String
    private lateinit var sortID: String
    private lateinit var tcCheckedID: String
    private lateinit var schoolID: String

    /**
     * This image takes the list's place when the list request fails, or when it returns a code
     * other than OK or ERROR1.
     */
    private lateinit var tvStatusMsg: ImageView
    private lateinit var recyclerview: RecyclerView
    private lateinit var card_view: CardView
    private lateinit var card_view1: CardView
    private lateinit var student: TextView
    private lateinit var student1: TextView
    private lateinit var EntryCompleted: TextView
    private lateinit var EntryCompleted1: TextView
    private lateinit var weightage: TextView
    private lateinit var externalMarks: TextView
    private lateinit var MarksCard: TextView
    private lateinit var passMarks: TextView
    private lateinit var info_icon: TextView
    private lateinit var save_icon: TextView
    /**
     * A new instance replaces this one on every load that returns a non-empty list, so a save
     * always reads the rows of the latest such load.
     */
    private lateinit var myAdapter: ExamplelistAdapter
    private lateinit var utilobj: UtilInterface
    /**
     * This is the body of the list request. getBody serializes it when Volley sends the request,
     * not when the request is built.
     */
    private lateinit var jsonObject: JSONObject

    /**
     * This is a scratch object for one saved row. A fresh one is made per row because
     * JSONArray.put keeps the reference, and reusing one object would make every entry identical.
     */
    private lateinit var obj: JSONObject
    var stringBuilder :StringBuilder = StringBuilder()
    var sb :StringBuilder = StringBuilder()
    private lateinit var numericMarksListArray: ArrayList<String>
    private lateinit var alphabeticMarksListArray: ArrayList<String>
    private lateinit var utilObj: UtilInterface
    private lateinit var industryGradeArray: ArrayList<String>
    private lateinit var getMarksArray: ArrayList<MarksEntryModal>
    private lateinit var getRemarksArray: ArrayList<MarksEntryModal>
    private lateinit var getGradeArray: ArrayList<MarksEntryModal>
    private lateinit var getStudentArray: ArrayList<MarksEntryModal>
    /**
     * This is the body of the save request. It is reset at the start of every submit_Attendannce,
     * so a repeated save sends only the current rows.
     */
    private lateinit var attendaceRecord: JSONArray
    private lateinit var getCommentArray: ArrayList<MarksEntryModal>
    private lateinit var getStudArray: ArrayList<String>
    /**
     * Stays null until sharedQueue first runs.
     */
    private var volleyQueue: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exame_attandacelist)

        // The helper comes from a string-keyed factory and is cast. It supplies the network check,
        // the offline alert and the progress dialog used by both requests.
        utilobj = InstanceFactory.getInstance().getServiceObject("util") as UtilInterface
        initialize()

        // Only a result of 1 starts the load. Any other value shows the alert and makes no
        // request; nothing in this class retries, so the list stays empty.
        if (utilobj.checkingNetworkConncetion(this) == 1) {
            loadSubject()
        } else {
            utilobj.intenetAlert(this)
        }



    }

    /**
     * Creates the queue on first use and reuses it for later loads and saves. The also block
     * stores the new queue, so the next call returns the same object.
     */
    private fun sharedQueue(): RequestQueue =
        volleyQueue ?: Volley.newRequestQueue(this).also { volleyQueue = it }

    override fun onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not
        // dispatched after the activity is destroyed.
        volleyQueue?.stop()
        super.onDestroy()
    }

    private fun initialize() {

        // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, and that API exists only from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.Statusbar)
        }


        // createFromAsset throws if a font file is missing from assets, which would stop onCreate
        // before any view is wired.
        val tf = Typeface.createFromAsset(assets, "untitled-font-4.ttf")
        Typeface.createFromAsset(assets, "untitled-font-1.ttf")
        val tf2 = Typeface.createFromAsset(assets, "untitled-font-2.ttf")
        val tf3 = Typeface.createFromAsset(assets, "untitled-font-6.ttf")
        val i = intent

        // getStringExtra gives null for an absent key, and calling toString on that null yields
        // the text "null". A missing extra is therefore sent to the server as "null" instead of
        // failing here.
        classID = i.getStringExtra("classID").toString()
        sectionID = i.getStringExtra("sectionID").toString()
        subjectID = i.getStringExtra("subID").toString()
        subgrpID = i.getStringExtra("subjectGrpID").toString()
        examID = i.getStringExtra("examID").toString()
        sortID = i.getStringExtra("sortID").toString()
        tcCheckedID = i.getStringExtra("T").toString()
        schoolID = i.getStringExtra("school_id").toString()

        Log.d("sortid", "$sortID,$tcCheckedID")
        Log.e("schoolID_ExameAttan", "  ======>>$schoolID")
        recyclerview = findViewById(R.id.listNewArriawal)
        card_view1 = findViewById(R.id.card_view1)
        val crossIcon1 = findViewById<ImageView>(R.id.crossIcon1)
        student1 = findViewById(R.id.Student_p11)
        EntryCompleted1 = findViewById(R.id.entry_p1)


        card_view = findViewById(R.id.card_view)
        val crossIcon = findViewById<ImageView>(R.id.crossIcon)
        student = findViewById(R.id.Student_p)
        weightage = findViewById(R.id.weightage_p)
        externalMarks = findViewById(R.id.externalMarks_p)
        passMarks = findViewById(R.id.passMarks_p)
        MarksCard = findViewById(R.id.markscard_p)
        EntryCompleted = findViewById(R.id.entry_p)
        tvStatusMsg = findViewById(R.id.tvStatusMsg);

        val tvhome = findViewById<TextView>(R.id.btnHome)
        val btnback = findViewById<TextView>(R.id.btnback)
        btnback.typeface = tf2
        btnback.setOnClickListener(this)
        crossIcon.setOnClickListener { card_view.visibility = View.GONE }
        crossIcon1.setOnClickListener { card_view1.visibility = View.GONE }
        // This local save_icon is the R.id.icon view and only receives a typeface. The field of
        // the same name is the R.id.btnsave button, reached through this.save_icon.
        val save_icon = findViewById<TextView>(R.id.icon)
        info_icon = findViewById(R.id.btninfo)
        info_icon.setOnClickListener(this)
        this.save_icon = findViewById(R.id.btnsave)
        this.save_icon.setOnClickListener(this)
        tvhome.typeface = tf
        save_icon.typeface = tf3
        info_icon.typeface = tf3
        this.save_icon.typeface = tf3

        tvhome.setOnClickListener(this)

        getMarksArray = ArrayList();
        getRemarksArray = ArrayList();
        getGradeArray = ArrayList();
        getStudentArray = ArrayList();
        alphabeticMarksListArray = ArrayList();
        numericMarksListArray = ArrayList();
        industryGradeArray = ArrayList();
        getStudArray = ArrayList();
        getCommentArray = ArrayList();
    }

    private fun loadSubject(){
        // The response listener and the error listener both hide this dialog as their first step,
        // so it never outlives the request.
        utilobj.showProgressDialog(this, "Loading...")
        val requestQueue = sharedQueue()
        try {
            // Failures in put are swallowed. Because jsonObject is assigned before any put,
            // getBody still finds an object, possibly with fewer keys. The extra "T" travels under
            // the key Status.
            jsonObject = JSONObject()
            jsonObject.put("AcaStart", Singlton.getInstance().AcaStart)
            jsonObject.put("SchoolID",schoolID)
            jsonObject.put("EmpUID",Singlton.getInstance().UID)
            jsonObject.put("ClassID",classID)
            jsonObject.put("SectionID",sectionID)
            jsonObject.put("ExamID",examID)
            jsonObject.put("ExamSGID", subgrpID)
            jsonObject.put("ExamSBID",subjectID )
            jsonObject.put("Flag","FethExamAttendance")
            jsonObject.put("IntSort",sortID)
            jsonObject.put("Status",tcCheckedID)
            Log.d("TAG", "LoadAll: $jsonObject")
        } catch (ignored: Exception) {
        }
        // The base URL comes from the same singleton as the save URL; only the path differs.
        val URL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JExamAttDDL"
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, URL,
            { response ->
                utilobj.hideProgressDialog()
                Log.e("VOLLEY_RESPONSE_SUBJECT", response)
                println(response)
                Log.e("URL", "$URL")
                try {
                    // A null or empty response changes nothing on screen.
                    if (response != null && response.isNotEmpty()) {
                        val jsonResponse = JSONObject(response)
                        val responseCode = jsonResponse.optString("ResponseCode")

                        // Example:
                        // {"ResponseCode":"OK","Total":"30","EntryCompleted":"12","LstAttendance":[30
                        // items]} fills the list and writes 30 and 12 into the info card. With an
                        // empty or missing LstAttendance, the previous adapter and counts stay,
                        // but the IsEditable dialog below still runs.
                        if (responseCode == "OK") {
                            val entryCompleted = jsonResponse.optString("EntryCompleted")
                            val total = jsonResponse.optString("Total")
                            val result = jsonResponse.optString("Result")
                            val isEditable = jsonResponse.optString("IsEditable")

                            val lstAttendance = jsonResponse.optJSONArray("LstAttendance")
                            if (lstAttendance != null && lstAttendance.length() > 0) {
                                val attendanceList = ArrayList<AttendanceEntry>()
                                for (i in 0 until lstAttendance.length()) {
                                    // getString and getInt throw when a key is missing or an int
                                    // can't be parsed. The outer catch then drops the whole
                                    // response, so one bad item leaves the list unchanged.
                                    val item = lstAttendance.getJSONObject(i)
                                    val attendance = AttendanceEntry(
                                        item.getString("AttMark"),
                                        item.getInt("ExamClassWiseId"),
                                        item.getString("MaxAttLimit"),
                                        item.getString("MaxAttMark"),
                                        item.getString("Remark"),
                                        item.getInt("StudentID"),
                                        item.getString("AdmNo"),
                                        item.getString("RollNo"),
                                        item.getInt("SrNo"),
                                        item.getString("StudentName")
                                    )
                                    attendanceList.add(attendance)
                                }
                                // isEditable is passed to the adapter as received. The list
                                // becomes visible only in this branch.
                                myAdapter = ExamplelistAdapter(this,attendanceList,isEditable)
                                recyclerview.visibility = View.VISIBLE
                                tvStatusMsg.visibility = View.GONE
                                recyclerview.adapter = myAdapter

                                EntryCompleted1.text=entryCompleted
                                student1.text=total
                                myAdapter.notifyDataSetChanged() // Notify adapter that data has changed
                            }


                            // "N" in any letter case shows the server's Result text in a dialog
                            // whose OK button only dismisses it; any other value shows no dialog.
                            if (isEditable.equals("N", ignoreCase = true)) {
                                val alertDialog = AlertDialog.Builder(this)
                                alertDialog.setTitle("")
                                alertDialog.setMessage(result)
                                alertDialog.setPositiveButton("OK") { dialog, which ->
                                }
                                alertDialog.show()
                            }

                        } else if(responseCode != "ERROR1") {
                            // ERROR1 is excluded from this branch, so with that code the views
                            // keep whatever state they had. Every other non-OK code swaps the list
                            // for tvStatusMsg.
                            recyclerview.visibility = View.GONE
                            tvStatusMsg.visibility = View.VISIBLE


                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            },
            Response.ErrorListener { error: VolleyError? ->
                utilobj.hideProgressDialog()
                // Network and server failures show the status image instead of the list. No dialog
                // or retry is offered here.
                recyclerview.visibility = View.GONE
                tvStatusMsg.visibility = View.VISIBLE
                if (error is NoConnectionError) {
                }
            }) {

            override fun getHeaders(): MutableMap<String, String> {
                return HashMap()
            }


            // Volley builds the body from getParams only when getBody isn't overridden. Here
            // getBody supplies the JSON, so this map does not reach the server.
            override fun getParams(): MutableMap<String, String> {
                return HashMap()
            }

            override fun getBody(): ByteArray {
                // The jsonObject field is read at send time, so it must still hold this request's
                // payload when Volley sends it.
                val str = jsonObject.toString()
                val body = str.toByteArray()
                Log.d("TAG", "getBody: $body")
                return body
            }
        }
        // Sets an initial timeout of 0 ms with Volley's default retry count and backoff
        // multiplier; the save request uses the same policy.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(stringRequest)

    }

    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                R.id.btnHome -> {
                    // Assigning intent replaces this activity's own launch intent. The extras were
                    // already copied into fields, so nothing later reads the old one. CLEAR_TOP
                    // brings an existing Staff_Mainpage forward and removes the activities above
                    // it.
                    intent = Intent(applicationContext, Staff_Mainpage::class.java)
                    intent.addCategory(Intent.CATEGORY_HOME)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                    overridePendingTransition(R.anim.pull_in, R.anim.pull_out)
                }
                R.id.btnback ->{
                    finish()
                    overridePendingTransition(R.anim.pull_in, R.anim.pull_out)
                }
                R.id.btninfo ->{
                    // Toggles card_view1 between VISIBLE and GONE; crossIcon1 can also hide it.
                    card_view1.visibility = if (card_view1.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
                R.id.btnsave->{
                    submit_Attendannce()
                }
            }
        }
    }


    fun submit_Attendannce() {
        attendaceRecord = JSONArray()
        // myAdapter is assigned only after a non-empty LstAttendance arrives; without a loaded
        // list nothing is sent.
        if (!::myAdapter.isInitialized) return
        val dataList = myAdapter.dataList
        // Builds one object per row with 13 string values: the row's five entry fields plus
        // identical class, exam, school, section, subject, group, academic-start and employee IDs.
        // For two students, the two objects differ only in ExamClassWiseId, StudentID, MaxAttMark,
        // Remark and AttMark. The "" + prefix turns an int StudentID such as 1052 into "1052".
        for (j in dataList.indices) {
            try {
                val attendanceEntry = dataList[j]
                obj = JSONObject()
                obj.put("ExamClassWiseId", "" + attendanceEntry.ExamClassWiseId)
                obj.put("StudentID", "" + attendanceEntry.StudentID )
                obj.put("MaxAttMark", "" + attendanceEntry.MaxAttMark)
                obj.put("Remark", "" +  attendanceEntry.Remark)
                obj.put("AttMark", "" + attendanceEntry.AttMark)
                obj.put("ClassID", "" + classID)
                obj.put("ExamID", "" + examID)
                obj.put("SchoolID", "" + schoolID)
                obj.put("SectionID", "" + sectionID)
                obj.put("ExamSBID", "" + subjectID)
                obj.put("ExamSGID", "" + subgrpID)
                obj.put("AcaStart", "" + Singlton.getInstance().AcaStart)
                obj.put("EmpUID", "" + Singlton.getInstance().UID)

                attendaceRecord.put(obj)

                Log.d("TAG", "submit_Attendannce: $obj")
            } catch (e: java.lang.Exception) {
                // A row that fails is logged and left out, while the other rows are still sent.
                e.printStackTrace()
            }
        }
        // An empty adapter list sends nothing and shows no message. The url built below is only
        // logged; SendAttandance builds the same URL itself.
        if (attendaceRecord.length() > 0) {
            println("" + attendaceRecord)
            val url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JExamMarkAttSave"
            Log.e("submit_examAttendance", "=======================================================url  :  $url")
            SendAttandance()
        }
    }


    private fun SendAttandance() {
        // This dialog is hidden on every path below: a reply, an empty reply, a parse failure and
        // a network error.
        utilobj.showProgressDialog(this, "Uploading Attandance...")
        val requestQueue = sharedQueue()
        val URL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JExamMarkAttSave"
        val stringRequest: StringRequest = object : StringRequest(Method.POST, URL, Response.Listener { response ->
            Log.i("VOLLEY_examatt", "------------------------>$response")
            try {
                // ResponseCode, Error and Result are read with getString, which throws if any of
                // them is missing. The catch then only hides the dialog, so such a reply shows no
                // message. The Error value is unused, but its key must be present.
                if (response.length > 0) {
                    utilobj.hideProgressDialog()
                    val object2 = JSONObject(response)
                    val responseCode = object2.getString("ResponseCode")
                    object2.getString("Error")
                    val result = object2.getString("Result")
                    // matches() requires the whole code to equal "OK". A reply of "ok" or "OK "
                    // goes to the else branch, which shows Result without reloading.
                    val pattern = Pattern.compile("OK")
                    val matcher = pattern.matcher(responseCode)

                    if (matcher.matches()) {
                        val alertDialog = AlertDialog.Builder(this)
                        alertDialog.setTitle("")
                        alertDialog.setMessage(result)
                        // After a confirmed save, the list is fetched again and the adapter
                        // replaced, so the screen shows what the server now holds.
                        alertDialog.setPositiveButton("OK") { _, _ ->
                            loadSubject()

                        }
                        alertDialog.show()
                    } else {
                        val alertDialog = AlertDialog.Builder(this)
                        alertDialog.setTitle("")
                        alertDialog.setMessage(result)
                        alertDialog.setPositiveButton("OK") { _, _ ->
                        }
                        alertDialog.show()
                    }
                } else {
                    utilobj.hideProgressDialog()
                }
            } catch (e: Exception) {
                utilobj.hideProgressDialog()
            }
        },
            Response.ErrorListener { error: VolleyError? ->
                utilobj.hideProgressDialog()
                if (error is NoConnectionError) {

                }
                // Every failure, including no connection, shows this fixed message. The rows stay
                // in the adapter, so save can be tapped again.
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setTitle("")
                alertDialog.setMessage("Attendance could not be saved. Please try again.")
                alertDialog.setPositiveButton("OK") { _, _ ->
                }
                alertDialog.show()
            }) {

            override fun getHeaders(): MutableMap<String, String> {
                return HashMap()
            }


            override fun getParams(): MutableMap<String, String> {
                return HashMap()
            }

            override fun getBody(): ByteArray {
                // attendaceRecord is read at send time. A second save tapped before this request
                // goes out resets and refills it.
                val str = attendaceRecord.toString()
                val body = str.toByteArray()
                Log.d("TAG", "getBody: $body")
                return body
            }
        }
        // Uses the same retry policy as the list request.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(stringRequest)
    }

}
