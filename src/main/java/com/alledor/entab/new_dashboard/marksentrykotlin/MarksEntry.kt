/*
 * Runs a screen where staff narrow a marks-entry selection step by step (school, class, section,
 * exam, subject group, subject) and then open MarksEntryList with the chosen IDs. A school list is
 * fetched first by GET. Picking a school, or having only one, triggers a POST for classes. From
 * then on, each spinner's selection listener stores the chosen ID and posts again for the next
 * level, sending the IDs picked so far and "0" for the rest. Every level keeps two parallel lists:
 * names for the spinner and IDs for the request, with a placeholder at index 0 whose ID is "0",
 * which the search button reads as not selected. Shared state is the selected-ID fields,
 * callStatusId for the school, and the jsonObject field that each loader rebuilds before queuing
 * its request on a Volley queue that onDestroy stops.
 */
package com.alledor.entab.new_dashboard.marksentrykotlin

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.alledor.entab.interfaces.UtilInterface
import com.alledor.entab.management_Module.managementActivities.SchoolNameModel
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage
import com.alledor.entab.ui.R
import com.alledor.entab.util.ApplicationUtils
import com.alledor.entab.util.InstanceFactory
import com.alledor.entab.util.Singlton

import kotlin.text.Charsets

import org.json.JSONArray
import org.json.JSONObject

/**
 * Activity whose lateinit fields are bound in initialize(), so the handlers and loaders below
 * assume onCreate has finished that setup. It is also the click listener for the home, back and
 * reset buttons.
 */
class MarksEntry : AppCompatActivity(), View.OnClickListener {
    private lateinit var context: Context
    private lateinit var typeface: Typeface
    private lateinit var spinnerClass: Spinner
    private lateinit var spinnersection: Spinner
    private lateinit var spinnerExam: Spinner
    private lateinit var spinnerSubject: Spinner
    private lateinit var spinnerSubjectList: Spinner
    /**
     * Paired name and ID lists per level. Index i of a name list is the spinner row, and the same
     * index of the matching ID list is what gets sent, so both are cleared and appended together,
     * placeholder first.
     */
    private lateinit var className: ArrayList<String>
    private lateinit var classId: ArrayList<String>
    private lateinit var sectionName: ArrayList<String>
    private lateinit var sectionId: ArrayList<String>
    private lateinit var examName: ArrayList<String>
    private lateinit var examId: ArrayList<String>
    private lateinit var subGrpName: ArrayList<String>
    private lateinit var subGrpId: ArrayList<String>
    private lateinit var subName: ArrayList<String>
    private lateinit var subId: ArrayList<String>
    /**
     * IDs currently chosen at each level. The string "0" means nothing chosen, and the search
     * button checks them in the order class, section, exam, subject group, subject.
     */
    private lateinit var classID: String
    private lateinit var sectionID: String
    private lateinit var examID: String
    private lateinit var subjectGrpID: String
    private lateinit var subjectID: String
    /**
     * Sort code passed to the list screen: "3" for roll number (the default set in initialize),
     * "1" for admission number and "2" for name, mapped from the checked radio button's label.
     */
    private lateinit var sortID: String
    private lateinit var tcCheck: CheckBox
    /**
     * Set only when search is pressed: "Y" if the TC checkbox is ticked, otherwise "N"; it is
     * passed on as the "TC" extra.
     */
    private lateinit var tccheckID: String
    private lateinit var radioGroup: RadioGroup
    private lateinit var rollRadioButton: RadioButton
    private lateinit var admRadioButton: RadioButton
    private lateinit var nameRadioButton: RadioButton
    /**
     * View ID of the checked radio button, or -1 when none is checked, as RadioGroup reports it.
     */
    var radioSelected = 0
    /**
     * Placeholder rows shown until a level's list arrives. Each loader hides its placeholder and
     * shows the matching spinner container declared below.
     */
    private lateinit var txtcateogry_class: RelativeLayout
    private lateinit var txtcateogry_sec: RelativeLayout
    private lateinit var txtcateogry_exam: RelativeLayout
    private lateinit var txtcateogry_sub: RelativeLayout
    private lateinit var txtcateogry_subgrp: RelativeLayout
    private lateinit var spinner_class_relative: RelativeLayout
    private lateinit var spinner_sec_relative: RelativeLayout
    private lateinit var spinner_exam_relative: RelativeLayout
    private lateinit var spinner_sub_relative: RelativeLayout
    private lateinit var spinner_subgrp_relative: RelativeLayout
    /**
     * One flag per spinner, in the order class, section, exam, subject group, subject. Each is
     * cleared on its spinner's first selection callback, which is skipped, and is never set back,
     * so only that first callback is ignored.
     */
    private var isSpinnerInitial = true
    private var isSpinnerInitial1 = true
    private var isSpinnerInitial2 = true
    private var isSpinnerInitial3 = true
    private var isSpinnerInitial4 = true
    /**
     * Helper obtained from InstanceFactory that supplies the progress dialog, the alerts and the
     * network check used throughout.
     */
    private lateinit var utilobj: UtilInterface
    /**
     * School models matching schoolNames index for index, with the "-Select School-" entry at 0.
     * Because of this, a popup spinner position can be used directly to read the school ID.
     */
    private lateinit var nameModelArrayList: ArrayList<SchoolNameModel>
    /**
     * ID of the chosen school, assigned only after the school list has been answered.
     * loadClassValue receives it as its argument, the later loaders send it as SchoolID, and
     * search passes it as "school_id".
     */
    private lateinit var callStatusId: String
    /**
     * Request body under construction. Each loader replaces it and then captures it in a local, so
     * a later rebuild cannot change the body of a request already queued.
     */
    private lateinit var jsonObject: JSONObject
    private lateinit var chng_schl: TextView
    private lateinit var schoolNames: ArrayList<String>
    private val TAG = "MarksEntryKotlin"
    /**
     * Created in onCreate from the application context and stopped in onDestroy.
     */
    private lateinit var volleyQueue: RequestQueue

    /**
     * utilobj and the queue must exist before initialize(), because initialize() immediately calls
     * SchoolName(), which needs both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marks_entry)
        utilobj = InstanceFactory.getInstance().getServiceObject("util") as UtilInterface
        volleyQueue = Volley.newRequestQueue(applicationContext)
        initialize()
    }

    /**
     * Stopping the queue halts its dispatchers, so requests still queued are not dispatched after
     * the activity is gone.
     */
    override fun onDestroy() {
        volleyQueue.stop()
        super.onDestroy()
    }
    /**
     * Binds views, fonts and listeners, starts the school lookup and sets every selected ID to
     * "0". All of this, not only the status-bar colouring, sits inside the Lollipop version check.
     */
    private fun initialize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            // Drawing the system-bar background is needed for statusBarColor to take effect, and
            // clearing the translucent flag keeps the colour from being overlaid.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.Statusbar)

            // Set up fonts and views
            val f1 = Typeface.createFromAsset(assets, "untitled-font-4.ttf")
            // Three asset fonts are loaded: f1 for the home button, font for the back button, and
            // typeface for the drop icons, the change-school label and the school popup.
            val font = Typeface.createFromAsset(assets, "untitled-font-2.ttf")
            typeface = Typeface.createFromAsset(assets, "untitled-font-6.ttf")

            spinnerClass = findViewById(R.id.spinner_class)
            spinnerExam = findViewById(R.id.spinner_exam)
            spinnerSubject = findViewById(R.id.spinner_subject)
            spinnerSubjectList = findViewById(R.id.spinner_subjectGroup)
            txtcateogry_class = findViewById(R.id.txtLibCategory_class)
            txtcateogry_exam = findViewById(R.id.txtLibCategory_exam)
            txtcateogry_sub = findViewById(R.id.txtLibCategory_subject)
            txtcateogry_subgrp = findViewById(R.id.txtLibCategory_subgrp)
            spinner_class_relative = findViewById(R.id.LibCategorys_class_sp)
            spinner_exam_relative = findViewById(R.id.LibCategorys_exam_sp)
            spinner_sub_relative = findViewById(R.id.LibCategorys_sub_sp)
            spinner_subgrp_relative = findViewById(R.id.LibCategorys_subgrp_sp)

            spinnersection = findViewById(R.id.spinner_section)
            spinner_sec_relative = findViewById(R.id.LibCategorys_sec_sp)
            txtcateogry_sec = findViewById(R.id.txtLibCategory_section)

            // The three radio buttons are only bound here; search reads whichever one is checked
            // through radioGroup.
            radioGroup = findViewById(R.id.radiogrp)
            rollRadioButton = findViewById(R.id.radioRoll)
            admRadioButton = findViewById(R.id.radioAdm)
            nameRadioButton = findViewById(R.id.radioName)
            tcCheck = findViewById(R.id.Tc_check)

            val btnHome = findViewById<TextView>(R.id.btnHome)
            val btnBack = findViewById<TextView>(R.id.btnback)
            val txtType1 = findViewById<TextView>(androidx.media.R.id.icon)
            val dropicon1 = findViewById<TextView>(R.id.dropicon1)
            val dropicon11 = findViewById<TextView>(R.id.dropicon11)
            val dropicon2 = findViewById<TextView>(R.id.dropicon2)
            val dropicon22 = findViewById<TextView>(R.id.dropicon22)
            val dropicon3 = findViewById<TextView>(R.id.dropicon3)
            val dropicon33 = findViewById<TextView>(R.id.dropicon33)
            val dropicon4 = findViewById<TextView>(R.id.dropicon4)
            val dropicon44 = findViewById<TextView>(R.id.dropicon44)
            val dropicon5 = findViewById<TextView>(R.id.dropicon5)
            val dropicon55 = findViewById<TextView>(R.id.dropicon55)
            // The search button gets its own lambda further down, while the reset button goes
            // through onClick like home and back.
            val btnSearch = findViewById<RelativeLayout>(R.id.button_search)
            val cancelButton = findViewById<RelativeLayout>(R.id.button_reset)

            // These three share onClick, which tells them apart by view ID.
            btnBack.setOnClickListener(this)
            btnHome.setOnClickListener(this)
            cancelButton.setOnClickListener(this)

            // Set fonts for dropdown icons
            dropicon1.typeface = typeface
            dropicon11.typeface = typeface
            dropicon2.typeface = typeface
            dropicon22.typeface = typeface
            dropicon3.typeface = typeface
            dropicon33.typeface = typeface
            dropicon4.typeface = typeface
            dropicon44.typeface = typeface
            dropicon5.typeface = typeface
            dropicon55.typeface = typeface

            btnHome.typeface = f1
            btnBack.typeface = font
            txtType1.typeface = typeface

            // Setup school and class name handling
            nameModelArrayList = ArrayList()
            schoolNames = ArrayList()
            chng_schl = findViewById(R.id.chng_schl)
            chng_schl.typeface = typeface

            // The school lookup runs once at start-up and again whenever the change-school label
            // is tapped. That label becomes visible only when the response lists two or more
            // schools.
            SchoolName()
            chng_schl.setOnClickListener { SchoolName() }

            // Lists backing the spinners, filled from the server responses
            className = ArrayList()
            classId = ArrayList()
            sectionName = ArrayList()
            sectionId = ArrayList()
            examName = ArrayList()
            examId = ArrayList()
            subGrpName = ArrayList()
            subGrpId = ArrayList()
            subName = ArrayList()
            subId = ArrayList()

            // The first selection of each spinner is the automatic one made when its adapter is set
            spinnerClass.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // Example: choosing row 2 with classId = ["0","12","15"] sets classID to "15" and
                // resets the four lower IDs to "0", so a stale section or subject cannot pass the
                // search check; it then requests sections for class 15.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    Log.d("onselectionclass", "onselection")
                    if (isSpinnerInitial) {
                        isSpinnerInitial = false
                        utilobj.hideProgressDialog()
                        return
                    }
                    Log.d("onelse", "onselection")
                    utilobj.hideProgressDialog()
                    // The position indexes classId directly because className and classId were
                    // filled in the same order; row 0 yields "0".
                    classID = classId[position]
                    sectionID = "0"
                    examID = "0"
                    subjectGrpID = "0"
                    subjectID = "0"
                    Log.d("classId", classID)
                    // loadSectionValue reads classID and callStatusId from the fields, so both
                    // must be set before this call.
                    loadSectionValue()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            spinnersection.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (isSpinnerInitial1) {
                        isSpinnerInitial1 = false
                        utilobj.hideProgressDialog()
                        return
                    }
                    Log.d("onelsesection", "onselection")
                    utilobj.hideProgressDialog()
                    // Unlike the class listener, this only sets sectionID; the exam, subject group
                    // and subject IDs keep whatever they held.
                    sectionID = sectionId[position]
                    loadExamValue()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            spinnerExam.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (isSpinnerInitial2) {
                        isSpinnerInitial2 = false
                        utilobj.hideProgressDialog()
                        return
                    }
                    utilobj.hideProgressDialog()
                    // Stores the exam ID, then requests subject groups using class, section and
                    // this exam.
                    examID = examId[position]
                    loadSubjectGroup()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            spinnerSubjectList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (isSpinnerInitial3) {
                        isSpinnerInitial3 = false
                        utilobj.hideProgressDialog()
                        return
                    }
                    utilobj.hideProgressDialog()
                    // Stores the group ID, then requests subjects for the full chain chosen so
                    // far.
                    subjectGrpID = subGrpId[position]
                    loadSubject()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            spinnerSubject.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (isSpinnerInitial4) {
                        isSpinnerInitial4 = false
                        utilobj.hideProgressDialog()
                        return
                    }
                    utilobj.hideProgressDialog()
                    // Last level: choosing a subject only records its ID and starts no request.
                    subjectID = subId[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // Setup Button Search Click
            classID = "0"
            sectionID = "0"
            examID = "0"
            subjectGrpID = "0"
            subjectID = "0"
            sortID = "3"
            btnSearch.setOnClickListener {
                // Read at click time, so the value reflects the checkbox as it stands when search
                // is pressed.
                tccheckID=if (tcCheck.isChecked) "Y" else "N"
                radioSelected = radioGroup.checkedRadioButtonId
                // With nothing checked, sortID keeps its previous value and the alert further down
                // stops the search.
                if (radioSelected != -1) {
                    val radioButton = findViewById<RadioButton>(radioSelected)
                    Log.d("radioselec",radioSelected.toString())
                    // The mapping relies on the buttons' exact label text; a label that matches
                    // none of these leaves sortID unchanged.
                    if(radioButton.text=="Roll No"){
                        sortID="3"
                    }
                    else if(radioButton.text=="Adm No"){
                        sortID="1"
                    }
                    else if (radioButton.text=="Name"){
                        sortID="2"
                    }
                }
                // Without a login token the click does nothing at all, not even an alert.
                if (Singlton.getInstance().logintoken != null) {
                    // Checks run top-down and only the first missing level is reported. For
                    // example, with class and section chosen but examID still "0", the user sees
                    // "Please select Exam".
                    if (classID == "0") {
                        utilobj.alert(this, "Please select Class")
                    } else if (sectionID == "0") {
                        utilobj.alert(this, "Please select Section")
                    } else if (examID == "0") {
                        utilobj.alert(this, "Please select Exam")
                    } else if (subjectGrpID == "0") {
                        utilobj.alert(this, "Please select SubjectGroup")
                    }
                    else if (subjectID == "0") {
                        utilobj.alert(this, "Please select Subject")
                    }
                    else if (radioGroup.checkedRadioButtonId == -1) {
                        // No item selected
                        utilobj.alert(applicationContext, "Please Select one Sort Type")
                    }
                    else {
                        // A classID other than "0" means a class list was loaded, which only
                        // happens after callStatusId has been assigned, so the school extra is set
                        // by this point.
                        val intent = Intent(this, MarksEntryList::class.java)
                        intent.putExtra("classID", classID)
                        intent.putExtra("subID", subjectID)
                        intent.putExtra("subjectGrpID", subjectGrpID)
                        intent.putExtra("sectionID", sectionID)
                        intent.putExtra("examID", examID)
                        intent.putExtra("sortID", sortID)
                        intent.putExtra("TC",tccheckID)
                        intent.putExtra("school_id",callStatusId)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Gate for the school lookup: a missing token shows the session-expired alert, a network check
     * result other than 1 shows the connection alert, and otherwise ShowSchools runs.
     */
    fun SchoolName() {
        if (Singlton.getInstance().logintoken != null) {
            if (utilobj.checkingNetworkConncetion(this) == 1) {
                ShowSchools()
            } else {
                utilobj.intenetAlert(this)
            }
        } else {
            ApplicationUtils.alertSessionExpire(this)
        }
    }
    /**
     * GETs with the user's UID appended to the path and expects a JSON array of objects with Name
     * and ID. The count decides whether the user must pick a school or the only one is used
     * directly.
     */
    private fun ShowSchools() {
        var Url: String? = null
        Url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetPrincipalSchoolName/" + Singlton.getInstance().UID
        // An anonymous subclass is used so that getHeaders can be overridden.
        val mStrRequest: StringRequest = object : StringRequest(
            Method.GET, Url,
            Response.Listener { response ->
                nameModelArrayList.clear()
                // Both lists are cleared and reseeded with the placeholder on every answer, so
                // repeated taps on the change-school label do not duplicate entries.
                schoolNames.clear()
                Log.d("VOLLEY_RESPONSE_SCHNAME", response)
                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetPrincipalSchoolName")
                nameModelArrayList.add(SchoolNameModel("0", "-Select School-", true))
                schoolNames.add("-Select School-")
                if (response != null) {
                    try {
                        // An empty body skips everything, leaving no school chosen and sending no
                        // class request.
                        if (response.length > 0) {
                            try {
                                // Parse failures are swallowed by the inner catch, so the size
                                // check below still runs on whatever entries were added before the
                                // failure.
                                val array = JSONArray(response)
                                if (array.length() > 0) {
                                    for (i in 0..<array.length()) {
                                        val notificationObj = array.getJSONObject(i)
                                        Log.d("name", notificationObj.optString("Name"))
                                        val objects = SchoolNameModel(
                                            notificationObj.optString("Name"),
                                            notificationObj.optString("ID"), false
                                        )
                                        nameModelArrayList.add(objects)
                                        schoolNames.add(notificationObj.optString("Name"))
                                        Log.d("nameModelArrayList", nameModelArrayList.size.toString() + ",," + schoolNames.size)
                                    }
                                }
                            } catch (e: Exception) {
                            }
                            // The size counts the placeholder. 3 or more means at least two
                            // schools, so the popup is shown. Exactly 2 means one school, used
                            // straight away. 1 (no schools) makes get(1) throw, and the outer
                            // catch turns that into the toast.
                            if (nameModelArrayList.size > 2) {
                                Log.d("iniff", "ifff")
                                chng_schl.visibility = View.VISIBLE
                                ShowSchoolsPopup(schoolNames)
                            } else {
                                // callStatusId is set before the class request so that the later
                                // loaders and the search extras have the school.
                                callStatusId = nameModelArrayList.get(1).id
                                loadClassValue(nameModelArrayList.get(1).id)
                            }
                        }
                    } catch (e: Exception) {
                        // Reached by errors outside the inner parse block, including the get(1)
                        // failure when no school came back.
                        Toast.makeText(applicationContext, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show()
                    }
                }
            },
            Response.ErrorListener {error ->
                if (error is NoConnectionError) {
                    utilobj.intenetAlert(this@MarksEntry)
                } else {
                    Toast.makeText(applicationContext, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show()
                }
            }
        ) {
            // No extra headers are sent.
            override fun getHeaders(): MutableMap<String, String> {
                return HashMap<String, String>()
            }
        }
        // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier. Every
        // request in this activity uses the same policy.
        val retryPolicy = DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        mStrRequest.setRetryPolicy(retryPolicy)
        volleyQueue.add(mStrRequest)
    }

    /**
     * Shows a full-screen, focusable popup with a spinner of school names. Choosing a real school
     * clears the form and loads its classes, and the popup closes only through its two close
     * views.
     */
    private fun ShowSchoolsPopup(schoolNames: java.util.ArrayList<String>) {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflate a custom View using the inflater
        val view = inflater.inflate(R.layout.ppp_select_school, null)
        // Initialize a new instance of popup window
        val popupWindow = PopupWindow(
            view, // Custom view to show in popup window
            ViewGroup.LayoutParams.MATCH_PARENT, // Width of popup window
            ViewGroup.LayoutParams.MATCH_PARENT // Window height
        )
        val crs: TextView
        val shw: TextView
        crs = view.findViewById(R.id.cross)
        shw = view.findViewById(R.id.shw)
        val atxtcatogry1 = view.findViewById<TextView>(R.id.txticats1)
        atxtcatogry1.typeface = typeface
        atxtcatogry1.visibility = View.GONE
        crs.typeface = typeface
        val dataAdapter = ArrayAdapter(
            this,
            R.layout.item_text,
            schoolNames
        )
        val spinners = view.findViewById<Spinner>(R.id.spnnr1)
        spinners.adapter = dataAdapter
        // Focusable with outside touches disabled, so the popup keeps input until one of its close
        // views dismisses it.
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = true
        popupWindow.update()
        popupWindow.setWindowLayoutMode(400, 400)
        // Set content view for popup window
        popupWindow.contentView = view
        // Centred, anchored to its own content view, with a one-pixel offset on each axis.
        popupWindow.showAtLocation(
            view, Gravity.CENTER, 1,
            1
        )
        // The callback fired when the adapter is bound runs with position 0, the "-Select School-"
        // row, and is ignored like any selection of that row.
        spinners.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                if (i == 0) return
                // i indexes nameModelArrayList because that list was filled in the same order as
                // schoolNames, placeholder included; for example, row 1 is the first school in the
                // response.
                callStatusId = nameModelArrayList[i].id
                // Clearing first puts every spinner back on row 0 before the new school's classes
                // arrive.
                clearForm()
                Log.d("schoolid",callStatusId)
                loadClassValue(callStatusId)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        // Both views only dismiss; the chosen school was already applied by the selection
        // listener.
        shw.setOnClickListener { popupWindow.dismiss() }
        crs.setOnClickListener { popupWindow.dismiss() }
    }
    /**
     * Posts the given school with every lower ID set to "0" and fills the class spinner from
     * ClassList. Unlike the other loaders, it checks ResponseCode and shows the server's Result
     * text when that is not "OK".
     */
    private fun loadClassValue(schoolID: String) {
        Log.d("callStatusId",schoolID)
        var Url: String? = null
        // The dialog shown here is hidden in both the success and the error listener.
        utilobj.showProgressDialog(this,"Loading Class...")
            try {
                // jsonObject is a shared field; a local reference taken below keeps this body for
                // getBody, which runs when Volley sends the request.
                jsonObject = JSONObject()
                // Acastart and UID come from the session singleton. SortID is "1" in every
                // dropdown request in this activity, whatever sort the user picks.
                jsonObject.put("Acastart", Singlton.getInstance().AcaStart)
                jsonObject.put("SchoolID", schoolID)
                jsonObject.put("UID", Singlton.getInstance().UID)
                jsonObject.put("ClassID", "0")
                jsonObject.put("SecID", "0")
                jsonObject.put("ExamID", "0")
                jsonObject.put("SubGroupID", "0")
                jsonObject.put("SubjectID", "0")
                jsonObject.put("SortID", "1")
                Log.d(TAG, "LoadClass: $jsonObject")
            } catch (e: Exception) {
            }
            Url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMarksEntryDDLlist"
        val jsonObject = this.jsonObject
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, Url,
            Response.Listener { response ->
                utilobj.hideProgressDialog()
                Log.d("VOLLEY_RESPONSE_CLASS", response)
                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMarksEntryDDLlist")
                // Clear previous data
                classId.clear()
                className.clear()
                // Add default values "Select Class"
                className.add(" Select Class ")
                classId.add("0")
                if (response != null) {
                    try {
                        if (response.length > 0) {
                            // This local shadows the request-body name; it holds the parsed
                            // response.
                            val jsonObject = JSONObject(response)
                            val result = jsonObject.optString("Result")
                            // ClassList is read only when ResponseCode is exactly "OK".
                            // getJSONArray throws if the list is missing, which ends in the toast
                            // below.
                            if (jsonObject.optString("ResponseCode") == "OK") {
                                val jArr = jsonObject.getJSONArray("ClassList")
                                // The adapter is rebuilt and assigned on each pass, so after the
                                // loop the spinner holds the full list. If the list is empty, no
                                // adapter is set and the class placeholder view stays visible.
                                if (jArr.length() > 0) {
                                    for (i in 0..<jArr.length()) {
                                        val notificationObj = jArr.getJSONObject(i)
                                        // Add class ID and Name
                                        classId.add(notificationObj.optString("DDLID"))
                                        className.add(notificationObj.optString("DDLName"))
                                        // Set the adapter for the spinner
                                        val dataAdapter: ArrayAdapter<String> =
                                            ArrayAdapter<String>(
                                                applicationContext,
                                                R.layout.item_texts,
                                                className
                                            )
                                        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
                                        spinnerClass.adapter = dataAdapter
                                        txtcateogry_class.visibility = View.GONE
                                        spinner_class_relative.visibility = View.VISIBLE
                                    }
                                }
                            } else {
                                // Shows the server's Result text with an OK button.
                                val builder = AlertDialog.Builder(this@MarksEntry)
                                builder.setMessage(result)
                                builder.setPositiveButton("OK") { dialog, id -> }
                                builder.setNegativeButton("") { dialog, id ->
                                }
                                builder.create()
                                builder.show()
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(applicationContext, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show()
                    }
                }
            },
            Response.ErrorListener { error ->
                utilobj.hideProgressDialog()
                if (error is NoConnectionError) {
                } else {
                }
            }) {
            override fun getHeaders(): MutableMap<String?, String?> {
                return HashMap<String?, String?>()
            }

            override fun getParams(): MutableMap<String?, String?> {
                val params = HashMap<String?, String?>()
                return params
            }

            // Volley calls this when sending, so the body is the captured local object serialized
            // as UTF-8 JSON.
            override fun getBody(): ByteArray {
                val requestBody = jsonObject.toString()
                val requestBodyGet = requestBody.toByteArray(Charsets.UTF_8)
                Log.d("TAG", "getBody: $requestBodyGet")
                return requestBodyGet
            }
        }
        val retryPolicy: RetryPolicy = DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        stringRequest.retryPolicy = retryPolicy
        volleyQueue.add(stringRequest)
    }
    /**
     * Posts school and class with the rest set to "0" and fills the section spinner from
     * SectionList. A parse error or a missing list is swallowed, and the section spinner keeps its
     * previous adapter.
     */
    private fun loadSectionValue() {
        utilobj.showProgressDialog(this, "Loading...")
        try {
            jsonObject = JSONObject()
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart)
            // Uses callStatusId rather than a parameter, so a school must already have been
            // chosen.
            jsonObject.put("SchoolID", callStatusId)
            jsonObject.put("UID", Singlton.getInstance().UID)
            jsonObject.put("ClassID", classID)
            jsonObject.put("SecID", "0")
            jsonObject.put("ExamID", "0")
            jsonObject.put("SubGroupID", "0")
            jsonObject.put("SubjectID", "0")
            jsonObject.put("SortID", "1")
            Log.d("TAG", "LoadSection: $jsonObject")
        } catch (e: Exception) {
        }
        val jsonObject = this.jsonObject
        val urls = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMarksEntryDDLlist"
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, urls,
            Response.Listener { response ->
                utilobj.hideProgressDialog()
                Log.d("VOLLEY_RESPONSE_SECTION", response)
                Log.d(
                    "URL",
                    Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMarksEntryDDLlist"
                )
                sectionId.clear()
                sectionName.clear()
                sectionName.add(" Select Section ")
                sectionId.add("0")
                // Unlike the class loader, there is no ResponseCode check; only the presence of
                // SectionList decides whether the spinner is filled.
                if (response != null && response.length > 0) {
                    try {
                        val jsonObject = JSONObject(response)
                        val jArr = jsonObject.getJSONArray("SectionList")
                        if (jArr.length() > 0) {
                            for (i in 0 until jArr.length()) {
                                val notificationObj = jArr.getJSONObject(i)
                                sectionId.add(notificationObj.optString("DDLID"))
                                sectionName.add(notificationObj.optString("DDLName"))
                                val dataAdapt: ArrayAdapter<String> = ArrayAdapter(
                                    applicationContext,
                                    R.layout.item_texts,
                                    sectionName
                                )
                                dataAdapt.setDropDownViewResource(R.layout.spinner_dropdown)
                                // Assigning an adapter inside the loop leaves the full list bound
                                // once the loop ends; with no sections, the placeholder view stays
                                // visible.
                                spinnersection.adapter = dataAdapt
                                txtcateogry_sec.visibility = View.GONE
                                spinner_sec_relative.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            },
            Response.ErrorListener { error ->
                utilobj.hideProgressDialog()
                if (error is NoConnectionError) {
                } else {
                }
            }
        ) {
            override fun getHeaders(): Map<String, String> {
                return HashMap<String, String>()
            }

            override fun getParams(): Map<String, String> {
                return HashMap<String, String>()
            }

            // Serializes the local captured above, not the field, so a later loader's rebuild does
            // not leak into this request.
            override fun getBody(): ByteArray {
                val requestBody = jsonObject.toString()
                val requestBodyBytes = requestBody.toByteArray(Charsets.UTF_8)
                Log.d("TAG", "getBody: $requestBodyBytes")
                return requestBodyBytes
            }
        }
        val retryPolicy: RetryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        stringRequest.retryPolicy = retryPolicy
        volleyQueue.add(stringRequest)
    }
    /**
     * Same request shape with ClassID and SecID filled in; the response's ExamList fills the exam
     * spinner the same way as the section loader.
     */
    private fun loadExamValue() {
        utilobj.showProgressDialog(this,"Loading...")
        try {
            jsonObject = JSONObject()
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart)
            jsonObject.put("SchoolID", callStatusId)
            jsonObject.put("UID", Singlton.getInstance().UID)
            jsonObject.put("ClassID", classID)
            jsonObject.put("SecID", sectionID)
            jsonObject.put("ExamID", "0")
            jsonObject.put("SubGroupID", "0")
            jsonObject.put("SubjectID", "0")
            jsonObject.put("SortID", "1")
            Log.d("TAG", "LoadExam: $jsonObject")
        } catch (e: Exception) {
        }
        val jsonObject = this.jsonObject
        val urls1 = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMarksEntryDDLlist"
        val stringRequest1: StringRequest = object : StringRequest(
            Method.POST, urls1,
            Response.Listener { response ->
                utilobj.hideProgressDialog()
                Log.d("VOLLEY_RESPONSE_EXAM", response)
                Log.d(
                    "URL",
                    Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMarksEntryDDLlist"
                )
                // Exam lists are rebuilt placeholder first, so exam row i maps to examId[i] in the
                // exam listener.
                examId.clear()
                examName.clear()
                examName.add(" Select Exam ")
                examId.add("0")
                if (response != null && response.length > 0) {
                    try {
                        val jsonObject = JSONObject(response)
                        utilobj.hideProgressDialog()
                        val jArr = jsonObject.getJSONArray("ExamList")
                        if (jArr.length() > 0) {
                            for (i in 0..<jArr.length()) {
                                val notificationObj = jArr.getJSONObject(i)
                                examId.add(notificationObj.optString("DDLID"))
                                examName.add(notificationObj.optString("DDLName"))
                                val dataAdapter: ArrayAdapter<String> = ArrayAdapter(
                                    applicationContext,
                                    R.layout.item_texts,
                                    examName
                                )
                                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
                                spinnerExam.adapter = dataAdapter
                                txtcateogry_exam.visibility = View.GONE
                                spinner_exam_relative.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            },
            Response.ErrorListener { error ->
                utilobj.hideProgressDialog()
                if (error is NoConnectionError) {
                } else {
                }
            }
        ) {
            override fun getHeaders(): Map<String, String> {
                return HashMap<String, String>()
            }

            override fun getParams(): Map<String, String> {
                return HashMap<String, String>()
            }

            override fun getBody(): ByteArray {
                val requestBody = jsonObject.toString()
                val requestBodyBytes = requestBody.toByteArray(Charsets.UTF_8)
                Log.d("TAG", "getBody: $requestBodyBytes")
                return requestBodyBytes
            }
        }
        val retryPolicy1: RetryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        stringRequest1.retryPolicy = retryPolicy1
        volleyQueue.add(stringRequest1)
    }
    /**
     * Adds ExamID to the request and fills the subject-group spinner from SubjectGroupList, again
     * without a ResponseCode check.
     */
    private fun loadSubjectGroup() {
        utilobj.showProgressDialog(this, "Loading...")
        try {
            jsonObject = JSONObject()
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart)
            jsonObject.put("SchoolID", callStatusId)
            jsonObject.put("UID", Singlton.getInstance().UID)
            jsonObject.put("ClassID", classID)
            jsonObject.put("SecID", sectionID)
            jsonObject.put("ExamID", examID)
            jsonObject.put("SubGroupID", "0")
            jsonObject.put("SubjectID", "0")
            jsonObject.put("SortID", "1")
            Log.d("TAG", "LoadSubjectGrp: $jsonObject")
        } catch (e: Exception) {
        }
        val jsonObject = this.jsonObject
        val urls1 = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMarksEntryDDLlist"
        val stringRequest1: StringRequest = object : StringRequest(
            Request.Method.POST, urls1,
            Response.Listener { response ->
                utilobj.hideProgressDialog()
                Log.d("VOLLEY_RESPONSE_SCTGRP", response)
                Log.d(
                    "URL",
                    Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMarksEntryDDLlist"
                )
                // Subject-group lists are rebuilt placeholder first, so row i maps to subGrpId[i]
                // in the group listener.
                subGrpId.clear()
                subGrpName.clear()
                subGrpName.add(" Select Subject Group ")
                subGrpId.add("0")
                if (response != null && response.length > 0) {
                    try {
                        val jsonObject = JSONObject(response)
                        val jArr = jsonObject.getJSONArray("SubjectGroupList")
                        if (jArr.length() > 0) {
                            for (i in 0 until jArr.length()) {
                                val notificationObj = jArr.getJSONObject(i)
                                subGrpId.add(notificationObj.optString("DDLID"))
                                subGrpName.add(notificationObj.optString("DDLName"))
                                val dataAdapt: ArrayAdapter<String> = ArrayAdapter<String>(
                                    applicationContext,
                                    R.layout.item_texts,
                                    subGrpName
                                )
                                dataAdapt.setDropDownViewResource(R.layout.spinner_dropdown)
                                spinnerSubjectList.adapter = dataAdapt
                                txtcateogry_subgrp.visibility = View.GONE
                                spinner_subgrp_relative.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            },
            Response.ErrorListener { error ->
                utilobj.hideProgressDialog()
                if (error is NoConnectionError) {
                } else {
                }
            }
        ) {
            override fun getHeaders(): MutableMap<String?, String?> {
                return HashMap<String?, String?>()
            }

            override fun getParams(): MutableMap<String?, String?> {
                return HashMap<String?, String?>()
            }

            override fun getBody(): ByteArray {
                val requestBody = jsonObject.toString()
                val requestBodyBytes = requestBody.toByteArray(Charsets.UTF_8)
                Log.d("TAG", "getBody: $requestBodyBytes")
                return requestBodyBytes
            }
        }
        val retryPolicy1: RetryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        stringRequest1.retryPolicy = retryPolicy1
        volleyQueue.add(stringRequest1)
    }
    /**
     * Adds SubGroupID; SubjectID stays "0" because this call fetches the subject list itself. For
     * example, class 15, section 3, exam 7 and group 2 send those four IDs with SubjectID "0" and
     * SortID "1".
     */
    private fun loadSubject() {
        utilobj.showProgressDialog(this, "Loading...")
        try {
            jsonObject = JSONObject()
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart)
            jsonObject.put("SchoolID", callStatusId)
            jsonObject.put("UID", Singlton.getInstance().UID)
            jsonObject.put("ClassID", classID)
            jsonObject.put("SecID", sectionID)
            jsonObject.put("ExamID", examID)
            jsonObject.put("SubGroupID", subjectGrpID)
            jsonObject.put("SubjectID", "0")
            jsonObject.put("SortID", "1")
            Log.d("TAG", "LoadSubject: $jsonObject")
        } catch (e: Exception) {
        }
        val jsonObject = this.jsonObject
        val urls1 = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMarksEntryDDLlist"
        val stringRequest1: StringRequest = object : StringRequest(
            Method.POST, urls1,
            Response.Listener { response ->
                utilobj.hideProgressDialog()
                Log.d("VOLLEY_RESPONSE_SUBJECT", response)
                Log.d(
                    "URL",
                    Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMarksEntryDDLlist"
                )
                // Subject lists are rebuilt placeholder first, so row i maps to subId[i] in the
                // subject listener.
                subId.clear()
                subName.clear()
                subName.add(" Select Subject ")
                subId.add("0")
                if (response != null && response.length > 0) {
                    try {
                        val jsonObject = JSONObject(response)
                        val jArr = jsonObject.getJSONArray("SubjectList")
                        if (jArr.length() > 0) {
                            for (i in 0..<jArr.length()) {
                                val notificationObj = jArr.getJSONObject(i)
                                subId.add(notificationObj.optString("DDLID"))
                                subName.add(notificationObj.optString("DDLName"))
                                val dataAdapt: ArrayAdapter<String> = ArrayAdapter<String>(
                                    applicationContext,
                                    R.layout.item_texts,
                                    subName
                                )
                                dataAdapt.setDropDownViewResource(R.layout.spinner_dropdown)
                                spinnerSubject.adapter = dataAdapt
                                txtcateogry_sub.visibility = View.GONE
                                spinner_sub_relative.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            },
            Response.ErrorListener { error ->
                utilobj.hideProgressDialog()
                if (error is NoConnectionError) {
                } else {
                }
            }
        ) {
            override fun getHeaders(): MutableMap<String?, String?> {
                return HashMap<String?, String?>()
            }

            override fun getParams(): MutableMap<String?, String?> {
                return HashMap<String?, String?>()
            }

            override fun getBody(): ByteArray {
                val requestBody = jsonObject.toString()
                val requestBodyBytes = requestBody.toByteArray(Charsets.UTF_8)
                Log.d("TAG", "getBody: $requestBodyBytes")
                return requestBodyBytes
            }
        }
        val retryPolicy1: RetryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        stringRequest1.retryPolicy = retryPolicy1
        volleyQueue.add(stringRequest1)
    }
    /**
     * Home opens Staff_Mainpage and finishes this screen, back just finishes, and reset clears the
     * form; both exits play the pull_in and pull_out transition.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.btnHome) {
            val intent = Intent(applicationContext, Staff_Mainpage::class.java)
            intent.addCategory(Intent.CATEGORY_HOME)
            // CLEAR_TOP closes activities above an existing Staff_Mainpage in the task instead of
            // stacking a new copy on top of them.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
            overridePendingTransition(R.anim.pull_in, R.anim.pull_out)
        } else if (id == R.id.btnback) {
            finish()
            overridePendingTransition(R.anim.pull_in, R.anim.pull_out)
        } else if (id == R.id.button_reset) {
            clearForm() // Clear data when reset button is pressed
        }
    }
    /**
     * Rebinds each spinner to a fresh adapter over its current list, which puts every spinner back
     * on row 0, and unticks the TC box. The list contents and the selected-ID fields are not
     * touched here; any ID reset comes only from the selection callbacks.
     */
    private fun clearForm() {
        val dataAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
            applicationContext, R.layout.item_texts,
            className
        )
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
        spinnerClass.adapter = dataAdapter
        val dataAdapter1: ArrayAdapter<String> = ArrayAdapter<String>(
            applicationContext, R.layout.item_texts,
            sectionName
        )
        dataAdapter1.setDropDownViewResource(R.layout.spinner_dropdown)
        spinnersection.adapter = dataAdapter1
        val dataAdapter2: ArrayAdapter<String> = ArrayAdapter<String>(
            applicationContext, R.layout.item_texts,
            examName
        )
        dataAdapter2.setDropDownViewResource(R.layout.spinner_dropdown)
        spinnerExam.adapter = dataAdapter2
        val dataAdapter3: ArrayAdapter<String> = ArrayAdapter<String>(
            applicationContext, R.layout.item_texts,
            subGrpName
        )
        dataAdapter3.setDropDownViewResource(R.layout.spinner_dropdown)
        spinnerSubjectList.adapter = dataAdapter3
        val dataAdapter4: ArrayAdapter<String> = ArrayAdapter<String>(
            applicationContext, R.layout.item_texts,
            subName
        )
        dataAdapter4.setDropDownViewResource(R.layout.spinner_dropdown)
        spinnerSubject.adapter = dataAdapter4
        tcCheck.isChecked = false // Reset the checkbox
    }

    /**
     * Same exit as the back button: finish with the pull_in and pull_out animation, then the
     * default back handling.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out)
        super.onBackPressed()
    }
}
