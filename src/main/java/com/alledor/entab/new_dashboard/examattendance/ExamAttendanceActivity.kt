/*
 * Drives an exam attendance filter screen where the user picks, in a fixed order, a school, class,
 * section, exam, subject group and subject, each list loaded from the server using the choices
 * made above it. After a session and network check, a GET fetches the user's schools. With one
 * school, its classes load at once. With several, a popup spinner lets the user choose the school
 * before classes load. Each later spinner's listener stores the chosen ID and starts the next
 * level's POST, so loads always run top-down and each request body carries every ID chosen so far.
 * Name and ID lists are kept in parallel per level, with index 0 a placeholder whose ID is "0",
 * and the search button opens the attendance list only when no chosen ID is still "0". All
 * requests share one lazily created Volley queue, which onDestroy stops.
 */
package com.alledor.entab.new_dashboard.examattendance

import android.annotation.SuppressLint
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

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.alledor.entab.interfaces.UtilInterface
import com.alledor.entab.management_Module.managementActivities.SchoolNameModel
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage
import com.alledor.entab.ui.R
import com.alledor.entab.util.ApplicationUtils
import com.alledor.entab.util.InstanceFactory
import com.alledor.entab.util.Singlton

import org.json.JSONArray
import org.json.JSONObject

/**
 * Registered as the click listener for the back, home and reset views only; search, school change
 * and the popup's views use their own lambdas.
 */
class ExamAttendanceActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var  chng_schl: TextView
    /**
     * Display names for the school popup, index-aligned with nameModelArrayList so a popup
     * position reads the matching model. Both lists start with a placeholder entry at index 0.
     */
    private var schoolNames: ArrayList<String>? = null
    private val TAG = "ExamAttendanceActivity"
    private lateinit var typefaces: Typeface
    private lateinit var utilobj: UtilInterface
    private lateinit var spinnerClass: Spinner
    /**
     * School models parsed from the school response; position 1 is the first real school, which
     * the single-school path reads directly.
     */
    private lateinit var nameModelArrayList: ArrayList<SchoolNameModel>
    private lateinit var spinnersection: Spinner
    private lateinit var spinnerExam: Spinner
    private lateinit var spinnerSubjectList: Spinner
    private lateinit var spinnerSubject: Spinner
    private lateinit var spinner_class_relative: RelativeLayout
    private lateinit var spinner_sec_relative: RelativeLayout
    private lateinit var spinner_exam_relative: RelativeLayout
    private lateinit var spinner_subgrp_relative: RelativeLayout
    private lateinit var spinner_sub_relative: RelativeLayout
    private lateinit var txtcateogry_class: RelativeLayout
    private lateinit var txtcateogry_sec: RelativeLayout
    private lateinit var txtcateogry_exam: RelativeLayout
    private lateinit var txtcateogry_subgrp: RelativeLayout
    private lateinit var txtcateogry_sub: RelativeLayout
    /**
     * Display lists bound to the five spinners through ArrayAdapters. Each list is paired with the
     * ID list of the same level, and both are cleared and re-seeded with a placeholder at index 0
     * on every load.
     */
    private lateinit var className: ArrayList<String>
    private lateinit var sectionName: ArrayList<String>
    private lateinit var subGrpName: ArrayList<String>
    private lateinit var subName: ArrayList<String>
    private lateinit var examName: ArrayList<String>
    /**
     * ID lists index-aligned with the name lists above, so a spinner position maps straight to its
     * ID. Example: className [" Select Class ", "I"] pairs with classId ["0", "12"], and position
     * 1 yields "12".
     */
    private lateinit var classId: ArrayList<String>
    private lateinit var sectionId: ArrayList<String>
    private lateinit var subGrpId: ArrayList<String>
    private lateinit var subId: ArrayList<String>
    private lateinit var examId: ArrayList<String>
    /**
     * Currently chosen IDs per level, set from the ID lists by the spinner listeners. The value
     * "0" means nothing is chosen, and the search button rejects it.
     */
    private lateinit var classID: String
    private lateinit var sectionID: String
    private lateinit var examID: String
    private lateinit var subjectGrpID: String
    private lateinit var subjectID: String
    /**
     * Sort code sent to the list screen: "3" for Roll No, "1" for Adm No, "2" for Name, starting
     * at "3".
     */
    private lateinit var sortID: String
    private lateinit var radioGroup: RadioGroup
    private lateinit var rollRadioButton: RadioButton
    private lateinit var admRadioButton: RadioButton
    private lateinit var nameRadioButton: RadioButton
    private lateinit var tcCheck: CheckBox
    /**
     * ID of the chosen school as text. Every load parses it with toInt for the SchoolID field, and
     * it is passed on as the school_id extra.
     */
    private lateinit var callStatusId:String
    private lateinit var jsonObject: JSONObject
    /**
     * "T" when the TC checkbox is ticked at search time, "N" otherwise.
     */
    private lateinit var tccheckID: String
    /**
     * Holds the checked radio button's view ID, or -1 when none is checked.
     */
    var radioSelected = 0;
    private var context: Context? = null
    /**
     * One flag per spinner. Each swallows the first onItemSelected that its spinner fires on its
     * own when an adapter is first laid out, so that event does not start a load. A flag is
     * cleared once and never set back to true.
     */
    private var isSpinnerInitial = true
    private var isSpinnerInitial1 = true
    private var isSpinnerInitial2= true
    private var isSpinnerInitial3 = true
    private var isSpinnerInitial4 = true
    /**
     * Created on first use from the application context, so it does not hold the activity. Every
     * request in this screen goes through this single queue.
     */
    private val requestQueue by lazy { Volley.newRequestQueue(applicationContext) }

    /**
     * utilobj must be resolved before initialize, since initialize calls SchoolName and sets up
     * listeners that use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_examattendance)
        utilobj = InstanceFactory.getInstance().getServiceObject("util") as UtilInterface
        initialize()
    }

    private fun initialize() {
        // All view binding, listeners and the first school request below sit inside this version
        // check, so they run only on API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            window.statusBarColor = ContextCompat.getColor(
                this,
                R.color.Statusbar
            )
            // typeface styles the home button and typeface1 the back button. typefaces is kept as
            // a field because the school popup reuses it, and it also styles the drop icons, the
            // scan icon and the change-school view.
            val typeface =  Typeface.createFromAsset(assets, "untitled-font-4.ttf")
            val typeface1 =  Typeface.createFromAsset(assets, "untitled-font-2.ttf")
            typefaces= Typeface.createFromAsset(assets,"untitled-font-6.ttf")
            spinnerClass = findViewById(R.id.spinner_class)
            spinnerExam = findViewById(R.id.spinner_exam)
            spinnerSubject = findViewById(R.id.spinner_subject)
            spinnerSubjectList = findViewById(R.id.spinner_subjectGroup)
            spinnersection = findViewById(R.id.spinner_section)
            txtcateogry_class = findViewById(R.id.txtLibCategory_class)
            txtcateogry_exam = findViewById(R.id.txtLibCategory_exam)
            txtcateogry_sec = findViewById(R.id.txtLibCategory_section)
            txtcateogry_sub = findViewById(R.id.txtLibCategory_subject)
            txtcateogry_subgrp = findViewById(R.id.txtLibCategory_subgrp)
            spinner_class_relative = findViewById(R.id.LibCategorys_class_sp)
            spinner_exam_relative = findViewById(R.id.LibCategorys_exam_sp)
            spinner_sec_relative = findViewById(R.id.LibCategorys_sec_sp)
            spinner_sub_relative = findViewById(R.id.LibCategorys_sub_sp)
            spinner_subgrp_relative = findViewById(R.id.LibCategorys_subgrp_sp)
            radioGroup=findViewById(R.id.radiogrp)
            rollRadioButton=findViewById(R.id.radioRoll)
            admRadioButton=findViewById(R.id.radioAdm)
            nameRadioButton=findViewById(R.id.radioName)
            tcCheck=findViewById(R.id.Tc_check)
            val btnHome: TextView = findViewById(R.id.btnHome)
            val btnBack: TextView = findViewById(R.id.btnback)
            val btnScn: TextView = findViewById(R.id.icon)
            val drpicon: TextView = findViewById(R.id.dropicon1)
            val drpicon1: TextView = findViewById(R.id.dropicon11)
            val drpicon2: TextView = findViewById(R.id.dropicon2)
            val drpicon3: TextView = findViewById(R.id.dropicon22)
            val drpicon4: TextView = findViewById(R.id.dropicon3)
            val drpicon5: TextView = findViewById(R.id.dropicon33)
            val drpicon6: TextView = findViewById(R.id.dropicon4)
            val drpicon7: TextView = findViewById(R.id.dropicon44)
            val drpicon8: TextView = findViewById(R.id.dropicon5)
            val drpicon9: TextView = findViewById(R.id.dropicon55)
            val btnSearch: RelativeLayout =findViewById(R.id.button_search)
            val btnRefresh: RelativeLayout =findViewById(R.id.button_reset)
            btnBack.setOnClickListener(this)
            btnHome.setOnClickListener(this)
            btnRefresh.setOnClickListener(this)
            drpicon.setTypeface(typefaces)
            drpicon1.setTypeface(typefaces)
            drpicon2.setTypeface(typefaces)
            drpicon3.setTypeface(typefaces)
            drpicon4.setTypeface(typefaces)
            drpicon5.setTypeface(typefaces)
            drpicon6.setTypeface(typefaces)
            drpicon7.setTypeface(typefaces)
            drpicon8.setTypeface(typefaces)
            drpicon9.setTypeface(typefaces)
            btnHome.setTypeface(typeface)
            btnBack.setTypeface(typeface1)
            btnScn.setTypeface(typefaces)
            // Both school lists must exist before SchoolName runs, because its response callback
            // clears and fills them.
            nameModelArrayList=ArrayList()
            schoolNames= ArrayList()
            chng_schl=findViewById(R.id.chng_schl)
            chng_schl.setTypeface(typefaces)
            // Fetches schools once at start. The change-school view repeats the fetch, and it only
            // becomes visible when the response holds more than one school.
            SchoolName()
            chng_schl.setOnClickListener{
                SchoolName()
            }

            // Every level starts at "0", which the search checks treat as not chosen. The sortID
            // of "3" matches the Roll No option.
            classID = "0"
            sectionID = "0"
            examID= "0"
            subjectGrpID= "0"
            subjectID= "0"
            sortID="3"
            // On search, the TC flag and sort code are read from the current widgets, then the
            // chosen IDs are checked in cascade order before the list screen opens.
            btnSearch.setOnClickListener {
                if (tcCheck.isChecked){
                    tccheckID="T"
                }else{
                    tccheckID= "N"
                }
                // getCheckedRadioButtonId returns -1 when no option is checked. In that case
                // sortID keeps its last value, and the later check still blocks the search.
                radioSelected=  radioGroup.getCheckedRadioButtonId()

                if (radioSelected!=-1) {
                    val  radioButton = findViewById<RadioButton>(radioSelected)
                    Log.d("radioselec",radioSelected.toString())
                    // The sort code is picked by matching the button's label text exactly.
                    // Example: a checked button labelled "Adm No" sets sortID to "1". A label
                    // matching none of the three leaves sortID unchanged.
                    if(radioButton.text.equals("Roll No"))
                    {
                        sortID="3"
                    }
                    else if(radioButton.text.equals("Adm No"))
                    {
                        sortID="1"
                    }
                    else if(radioButton.text.equals("Name"))
                    {
                        sortID="2"
                    }

                }

                // Without a login token the click does nothing at all: no alert and no navigation.
                if (Singlton.getInstance().logintoken!=null) {
                        // Only the first unset level in cascade order is reported. Example: with
                        // the class chosen but the section still "0", the user sees "Please select
                        // Section" and nothing further is checked.
                        if (classID =="0") {
                            utilobj.alert(this, "Please select Class")
                        } else if (sectionID =="0") {
                            utilobj.alert(this, "Please select Section")
                        }else if (examID=="0") {
                            utilobj.alert(this, "Please select Exam")
                        }else if(subjectGrpID=="0"){
                            utilobj.alert(this,"Please select SubjectGroup")
                        }else if (subjectID =="0") {
                            utilobj.alert(this, "Please select Subject")
                        }  else {
                        // Sort type is checked after all IDs, so an unset level is reported before
                        // a missing sort choice.
                        if (radioGroup.getCheckedRadioButtonId() == -1) {
                            utilobj.alert(applicationContext, "Please Select one Sort Type")
                        }else {
                            // The list screen receives every chosen ID plus the sort code, the TC
                            // flag under key "T" and the school under "school_id".
                            val intent = Intent(this@ExamAttendanceActivity, ExameAttandacelistActivity::class.java)
                            intent.putExtra("classID", classID)
                            intent.putExtra("subID", subjectID)
                            intent.putExtra("subjectGrpID", subjectGrpID)
                            intent.putExtra("sectionID", sectionID)
                            intent.putExtra("examID", examID)
                            intent.putExtra("sortID", sortID)
                            intent.putExtra("T", tccheckID)
                            intent.putExtra("school_id", callStatusId)
                            startActivity(intent)
                        }
                    }
                }
            }
            //Get Class controls
            className = ArrayList ()
            classId = ArrayList()
            //Get Section controls
            sectionName = ArrayList()
            sectionId = ArrayList()
            //GetExam controls
            examName= ArrayList()
            examId= ArrayList()
            //GetSubjectGroup controls
            subGrpName= ArrayList()
            subGrpId = ArrayList()
            // GetSubject controls
            subName= ArrayList()
            subId= ArrayList()
            // After the first automatic event, a class pick stores the ID at the same index of
            // classId and loads sections for it. Choosing the placeholder sets classID to "0" and
            // still loads sections with ClassID "0".
            spinnerClass.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View,
                    position: Int,
                    l: Long
                ) {
                    Log.d("onselectionclass", "onselection" );
                    if (isSpinnerInitial) {
                        isSpinnerInitial = false
                        Log.e("classId_1", classID)
                          // The progress dialog is hidden on both branches, so a selection event
                          // also dismisses any dialog still showing.
                          utilobj.hideProgressDialog()
                    }
                   else {
                        Log.e("onelse", "onselection" );
                        utilobj.hideProgressDialog()
                        classID = classId.get(position)
                        Log.e("classId_2",classID)
                        loadSectionValue()
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
            // Section pick stores the section ID and loads exams, whose request carries both
            // classID and sectionID.
            spinnersection.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View,
                    position: Int,
                    l: Long
                ) {
                    if (isSpinnerInitial1){
                        isSpinnerInitial1=false
                      utilobj.hideProgressDialog()
                    }
                    else {
                        Log.d("onelsesection", "onselection" );
                        utilobj.hideProgressDialog()
                        sectionID=sectionId.get(position)
                        loadExamValue()
                    }

                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
            // Exam pick stores the exam ID and loads subject groups for the chosen class, section
            // and exam.
            spinnerExam.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View,
                    position: Int,
                    l: Long
                ) {
                    if (isSpinnerInitial2){
                        isSpinnerInitial2=false
                        utilobj.hideProgressDialog()
                    }
                    else {
                        utilobj.hideProgressDialog()
                        examID=examId.get(position)
                        loadSubjectGroup()
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
            // Subject group pick stores its ID and loads subjects, the last level with server
            // data.
            spinnerSubjectList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View,
                    position: Int,
                    l: Long
                ) {
                    if (isSpinnerInitial3){
                        isSpinnerInitial3=false
                        utilobj.hideProgressDialog()
                    }
                    else {
                        utilobj.hideProgressDialog()
                        subjectGrpID=subGrpId.get(position)
                        loadSubject()
                    }

                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
            // Subject is the last level. Its pick only stores subjectID and starts no request.
            spinnerSubject.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View,
                    position: Int,
                    l: Long
                ) {
                    if (isSpinnerInitial4) {
                        isSpinnerInitial4 = false
                        utilobj.hideProgressDialog()
                    } else {
                        utilobj.hideProgressDialog()
                        subjectID=subId.get(position)
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        }
    }



    /**
     * Sends the school request only with a login token and when checkingNetworkConncetion returns
     * 1. Otherwise it shows the internet alert or the session-expired alert instead.
     */
    fun SchoolName() {
        if (Singlton.getInstance().logintoken != null) {
            if (utilobj.checkingNetworkConncetion(this@ExamAttendanceActivity) == 1) {

                ShowSchools()

            } else {
                utilobj.intenetAlert(this@ExamAttendanceActivity)
            }
        } else {
            ApplicationUtils.alertSessionExpire(this@ExamAttendanceActivity)
        }
    }

    /**
     * GET whose URL ends with the user's UID. The response is parsed as a JSON array of objects
     * with Name and ID fields.
     */
    private fun ShowSchools() {
        val scah = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetPrincipalSchoolName/" + Singlton.getInstance().UID
        val schlrequest: StringRequest = object : StringRequest(
            Method.GET, scah,
            Response.Listener<String> { response ->
                nameModelArrayList.clear()
                // Both lists are reset and given the same placeholder at index 0, keeping them
                // index-aligned across repeated fetches from the change-school view.
                schoolNames!!.clear()
                Log.d("VOLLEY_RESPONSE_SCHNAME", response)
                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetPrincipalSchoolName")
                nameModelArrayList.add(SchoolNameModel("0", "-Select School-", true))
                schoolNames!!.add("-Select School-")
                // An empty response body skips parsing and leaves only the placeholders in the
                // lists.
                if (response != null) {
                    try {
                        if (response.length > 0) {
                            try {
                                val schlarry = JSONArray(response)
                                if (schlarry != null && schlarry.length() > 0) {
                                    for (i in 0..schlarry.length()) {
                                        val schlobject = schlarry.getJSONObject(i)
                                        Log.d("name", schlobject.optString("Name"))
                                        val schoolNameModel = SchoolNameModel(schlobject.optString("Name"), schlobject.optString("ID"), false)
                                        nameModelArrayList?.add(schoolNameModel)
                                        schoolNames!!.add(schlobject.optString("Name"))
                                        Log.d("nameModelArrayList", nameModelArrayList.size.toString() + ",," + schoolNames!!.size)
                                    }
                                }
                            } catch (e: Exception) {
                            }

                            // The size counts the placeholder. Size 3 or more means at least two
                            // schools, so the popup is shown. Example: placeholder plus one school
                            // gives size 2, so that school's id is used and classes load without a
                            // popup. An array with no schools leaves size 1, the read of index 1
                            // throws, and the outer catch shows the server toast.
                            if (nameModelArrayList.size > 2) {
                                Log.d("iniff", "ifff");
                                chng_schl.visibility=View.VISIBLE
                                ShowSchoolsPopup(schoolNames!!)

                            }else{
                                callStatusId= nameModelArrayList[1].id
                                loadClassValue(nameModelArrayList[1].id)
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(
                            applicationContext,
                            "Server unable to handle the request right now. Please try later.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            },
            Response.ErrorListener { error ->
                val isNoConnection = error is NoConnectionError
                // Any Volley error for the school request, including no connection, shows the same
                // generic toast.
                Toast.makeText(
                    applicationContext,
                    "Server unable to handle the request right now. Please try later.",
                    Toast.LENGTH_SHORT
                ).show()
            })
        {
            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                val body: ByteArray
                val requestBody = jsonObject.toString()
                body = requestBody.toByteArray(Charsets.UTF_8)
                Log.d("TAG", "getBody: $body")
                return body
            }

            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }
        }
        // The library's default timeout applies, so a stalled server ends in a timeout after the
        // retries.
        schlrequest.retryPolicy = DefaultRetryPolicy(
            DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // The activity's shared request queue receives this request.
        requestQueue.add(schlrequest)
    }


    /**
     * Shows a full-screen popup with a spinner over the school names. Picking a school updates
     * callStatusId and re-binds the form. The "shw" view loads that school's classes and closes
     * the popup, while the cross closes it without loading.
     */
    @SuppressLint("InflateParams")
    private fun ShowSchoolsPopup(schoolNames: ArrayList<String>) {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val sch = inflater.inflate(R.layout.ppp_select_school, null)
        val pp = PopupWindow(sch, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val exits = sch.findViewById<TextView>(R.id.cross)
        val number = sch.findViewById<TextView>(R.id.shw)
        val text = sch.findViewById<TextView>(R.id.txticats1)
        text.typeface = typefaces
        text.visibility = View.GONE
        exits.setTypeface(typefaces)
        // The adapter wraps the same schoolNames list passed in, so positions line up with
        // nameModelArrayList.
        val adapter = ArrayAdapter(this@ExamAttendanceActivity, R.layout.item_text, schoolNames)
        val spinner = sch.findViewById<Spinner>(R.id.spnnr1)
        spinner.adapter = adapter
        // Touches outside don't dismiss the popup. Focusable lets its spinner and views take input
        // while it is shown.
        pp.isOutsideTouchable = false
        pp.isFocusable = true
        pp.update()
        pp.setWindowLayoutMode(400, 400)
        pp.contentView = sch
        // The popup is shown centred on screen, using the inflated view only as the window token
        // anchor.
        pp.showAtLocation(sch, Gravity.CENTER, 1, 1)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, v: View, position: Int, l: Long) {
                // The spinner fires once for position 0 when first laid out, so callStatusId holds
                // the placeholder model's id until the user picks a school.
                callStatusId =  nameModelArrayList[position].id
                // Re-binds all spinners to their current lists and unticks TC, so the previous
                // school's picks are no longer shown.
                clearForm();
                Log.e("schoolid", "============================>  : $callStatusId")
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        number.setOnClickListener {
            // Classes load only on this confirm tap, using whatever callStatusId the popup spinner
            // last set.
            loadClassValue(callStatusId)
            pp.dismiss()
        }

        exits.setOnClickListener {
            pp.dismiss()
        }
    }


    //GetClass
    private fun loadClassValue(callStatusId: String) {
        // Class load for the given school. All lower-level IDs are sent as "0" because nothing
        // below the school has been chosen yet.
        Log.d("callStatusId",callStatusId)
        utilobj.showProgressDialog(this@ExamAttendanceActivity, "Loading Class...")
        try {
            // jsonObject is one shared field that every load rebuilds. getBody sends the snapshot
            // taken below when the request is built, so a later load cannot change this body.
            jsonObject = JSONObject()
            jsonObject.apply {
                put("AcaStart", Singlton.getInstance().AcaStart)
                // callStatusId must be numeric. Otherwise toInt throws, and the catch below hides
                // the dialog, asks for a school and sends nothing.
                put("SchoolID", callStatusId.toInt())
                put("EmpUID", Singlton.getInstance().UID)
                put("ClassID", "0")
                put("SectionID", "0")
                put("ExamID", "0")
                put("ExamSGID", "0")
                put("ExamSBID", "0")
                put("Flag", "")
                put("IntSort", "1")
                put("Status", "N")
            }
            Log.d(TAG, "LoadClass: $jsonObject")
        }catch (e:java.lang.Exception){
            utilobj.hideProgressDialog()
            utilobj.alert(this@ExamAttendanceActivity, "Please select School")
            return
        }
        val requestJson = jsonObject.toString()

        // All five loads post to this same endpoint. The bodies differ only in which ID fields
        // carry chosen values instead of "0".
        val clasurl: String = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JExamAttDDL"
        val classRequest: StringRequest = object : StringRequest(Method.POST, clasurl,
            Response.Listener<String> { response ->
                utilobj.hideProgressDialog()
                Log.e("VOLLEY_RESPONSE_CLASS", response)
                Log.e("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JExamAttDDL")
                // The lists are re-seeded on every response, so a stale class never lingers. Index
                // 0 stays the placeholder with ID "0".
                classId.clear()
                className.clear()
                className.add(" Select Class ")
                classId.add("0")
                if (response != null && response.length > 0) {

                    try {
                        val responseObject = JSONObject(response)
                        // Result holds the server's message, which is shown in a dialog when
                        // ResponseCode is anything other than "OK".
                        val tittleUrl : String?= responseObject.optString("Result")
                        // Only the class load checks ResponseCode. The other loads read LstDDL
                        // directly and rely on the catch when it is missing.
                        if (responseObject.optString("ResponseCode").equals("OK")){
                            val classlst = responseObject.getJSONArray("LstDDL")
                            if(classlst!=null && classlst.length() > 0){
                                 // Each entry adds its DDLID and DDLName to the paired lists. The
                                 // adapter is rebuilt over the same list on every pass, and the
                                 // spinner container replaces the label once at least one entry
                                 // arrives. Example: one entry {DDLID "12", DDLName "I"} gives
                                 // className [" Select Class ", "I"] and classId ["0", "12"].
                                 for (j in 0..classlst.length()) {
                                    val classObject = classlst.getJSONObject(j)
                                    classId.add(classObject.optString("DDLID"))
                                    className.add(classObject.optString("DDLName"))
                                    val classAdapter = ArrayAdapter<String>(applicationContext,R.layout.item_texts,className)
                                    classAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
                                    spinnerClass.adapter = classAdapter
                                    txtcateogry_class.visibility = View.GONE
                                    spinner_class_relative.visibility=View.VISIBLE
                                }
                            }
                        }else{
                            // Shows the server's Result text. Both buttons only close the dialog.
                            val builder = AlertDialog.Builder(this@ExamAttendanceActivity)
                            builder.setMessage(tittleUrl)
                            builder.setPositiveButton("OK"){ dialog, which ->
                            }
                            builder.setNegativeButton(""){dialog,which ->
                            }
                            val dialog : AlertDialog = builder.create()
                            dialog.show()
                        }
                    }catch (e:java.lang.Exception){}
                }
            },
            Response.ErrorListener { error ->
                utilobj.hideProgressDialog()
                val isNoConnection = error is NoConnectionError
            })
        {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                return params
            }

            // Because getBody is overridden, this empty map is not used to build the request body.
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                return params
            }

            // Returns the UTF-8 bytes of the snapshot taken before the request was built.
            override fun getBody(): ByteArray {
                val body: ByteArray
                val requestBody = requestJson
                body = requestBody.toByteArray(Charsets.UTF_8)
                Log.d("TAG", "getBody: $body")
                return body
            }
        }
        // A zero timeout reaches the HTTP connection, where zero means no limit. A stalled server
        // therefore keeps this request, and its progress dialog, waiting rather than timing out
        // and retrying.
        classRequest.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(classRequest)
    }

    //Get Section
    private fun loadSectionValue() {
        utilobj.showProgressDialog(this@ExamAttendanceActivity, "Loading...")
        try {
            jsonObject = JSONObject()
            jsonObject.apply {
                put("AcaStart", Singlton.getInstance().AcaStart)
                put("SchoolID", callStatusId.toInt())
                put("EmpUID", Singlton.getInstance().UID)
                put("ClassID", classID)
                put("SectionID", "0")
                put("ExamID", "0")
                put("ExamSGID", "0")
                put("ExamSBID", "0")
                put("Flag", "")
                put("IntSort", "1")
                put("Status", "N")
            }
            Log.e("TAG", "LoadSection: $jsonObject")
        }catch (e:java.lang.Exception){}
        val requestJson = jsonObject.toString()


        val url: String = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JExamAttDDL"
        val sectionRequest: StringRequest = object : StringRequest(Method.POST, url,
            Response.Listener<String> { response ->
                utilobj.hideProgressDialog()
                Log.e("VOLLEY_RESPONSE_SECTION", response)
                Log.e("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JExamAttDDL")

                // Same reset pattern as classes: placeholder " Select Section " with ID "0" at
                // index 0.
                sectionId.clear()
                sectionName.clear()
                sectionName.add(" Select Section ")
                sectionId.add("0")

                if (response != null && response.length > 0) {

                    try {
                        val responseObject = JSONObject(response)
                        val classlst = responseObject.getJSONArray("LstDDL")
                        if(classlst!=null && classlst.length() > 0){
                            var j = 0
                            // Appends each section's DDLID and DDLName in order, and rebinds the
                            // spinner as entries are added.
                            while (j <= classlst.length()) {
                                val classObject = classlst.getJSONObject(j)
                                sectionId.add(classObject.optString("DDLID"))
                                sectionName.add(classObject.optString("DDLName"))
                                val classAdapter = ArrayAdapter<String>(applicationContext,R.layout.item_texts,sectionName)
                                classAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
                                spinnersection.adapter = classAdapter
                                txtcateogry_sec.visibility = View.GONE
                                spinner_sec_relative.visibility=View.VISIBLE
                                j++
                            }
                        }
                    }catch (e:java.lang.Exception){}
                }
            },
            Response.ErrorListener { error ->
                utilobj.hideProgressDialog()
                val isNoConnection = error is NoConnectionError
            })
        {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()

                return params
            }

            override fun getBody(): ByteArray {
                val body: ByteArray
                val requestBody = requestJson
                body = requestBody.toByteArray(Charsets.UTF_8)
                Log.d("TAG", "getBody: $body")
                return body
            }
        }
        sectionRequest.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(sectionRequest)
    }
    //Get Exam
    private fun loadExamValue() {
        utilobj.showProgressDialog(this@ExamAttendanceActivity, "Loading...")

        try {
            jsonObject = JSONObject()
            jsonObject.apply {
                put("AcaStart", Singlton.getInstance().AcaStart)
                put("SchoolID", callStatusId.toInt())
                put("EmpUID", Singlton.getInstance().UID)
                put("ClassID", classID)
                put("SectionID", sectionID)
                put("ExamID", "0")
                put("ExamSGID", "0")
                put("ExamSBID", "0")
                put("Flag", "")
                put("IntSort", "1")
                put("Status", "N")
            }
            Log.d("TAG", "LoadExam: $jsonObject")
        }catch (e:Exception){}
        val requestJson = jsonObject.toString()
        val examurl: String = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JExamAttDDL"
        val  examRequest: StringRequest = object :

            StringRequest(Method.POST, examurl,
            Response.Listener<String> { response ->
                utilobj.hideProgressDialog()
                Log.d("VOLLEY_RESPONSE_EXAM", response)
                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JExamAttDDL")
                // Exam lists are reset to the " Select Exam " placeholder before the response is
                // parsed.
                examId!!.clear()
                examName!!.clear()
                examName!!.add(" Select Exam ")
                examId!!.add("0")
                if (response != null && response.length > 0) {
                    try {
                        val jobject = JSONObject(response)
                        utilobj.hideProgressDialog()
                        val jArray = jobject.getJSONArray("LstDDL")
                        if (jArray != null && jArray.length() > 0) {
                            var j = 0
                            // Appends each exam's DDLID and DDLName in order, and shows the exam
                            // spinner once entries arrive.
                            while (j <= jArray.length()) {
                                val jsonObject = jArray.getJSONObject(j)
                                examId.add(jsonObject.optString("DDLID"))
                                examName.add(jsonObject.optString("DDLName"))
                                val examAdapter = ArrayAdapter<String>(applicationContext, R.layout.item_texts, examName)
                                examAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
                                spinnerExam.adapter = examAdapter
                                txtcateogry_exam.visibility = View.GONE
                                spinner_exam_relative.visibility=View.VISIBLE
                                j++
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            },
            Response.ErrorListener { error ->
                utilobj.hideProgressDialog()
                val isNoConnection = error is NoConnectionError
            }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                return params
            }

            override fun getBody(): ByteArray {
                val body: ByteArray
                val requestBody = requestJson
                body = requestBody.toByteArray(Charsets.UTF_8)
                Log.d("TAG", "getBody: $body")
                return body
            }
        }
        examRequest.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(examRequest)
    }
    // Get Subject Group
    private fun loadSubjectGroup() {
        utilobj.showProgressDialog(this@ExamAttendanceActivity, "Loading...")

        try {
            jsonObject = JSONObject()
            jsonObject.apply{
                put("AcaStart", Singlton.getInstance().AcaStart)
                put("SchoolID", callStatusId.toInt())
                put("EmpUID", Singlton.getInstance().UID)
                put("ClassID", classID)
                put("SectionID", sectionID)
                put("ExamID", examID)
                put("ExamSGID", "0")
                put("ExamSBID", "0")
                put("Flag", "")
                put("IntSort", "1")
                put("Status", "N")
            }
            Log.d("TAG", "LoadSubjectGrp: $jsonObject")
        }catch (e:Exception){}
        val requestJson = jsonObject.toString()
        val subgrpurl: String = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JExamAttDDL"
        val subgrpRequest: StringRequest = object : StringRequest(
            Method.POST, subgrpurl,
            Response.Listener<String> { response ->
                utilobj.hideProgressDialog()
                Log.d("VOLLEY_RESPONSE_SCTGRP", response)
                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JExamAttDDL")
                // Subject group lists are reset to their placeholder with ID "0" before parsing.
                subGrpId!!.clear()
                subGrpName!!.clear()
                subGrpName!!.add(" Select Subject Group ")
                subGrpId!!.add("0")
                // A null or empty body leaves only the placeholder in the lists.
                if (response != null) {
                    if (response.length > 0) {
                        try {
                            val jobject = JSONObject(response)
                            val jArray = jobject.getJSONArray("LstDDL")
                            if (jArray != null && jArray.length() > 0) {
                                var j = 0
                                // Appends each group's DDLID and DDLName in order, and shows the
                                // subject group spinner.
                                while (j <= jArray.length()) {
                                    val jsonObject = jArray.getJSONObject(j)
                                    subGrpId.add(jsonObject.optString("DDLID"))
                                    subGrpName.add(jsonObject.optString("DDLName"))
                                    val subgrpAdapter = ArrayAdapter<String>(applicationContext, R.layout.item_texts, subGrpName)
                                    subgrpAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
                                    spinnerSubjectList.adapter = subgrpAdapter
                                    txtcateogry_subgrp.visibility = View.GONE
                                   spinner_subgrp_relative.visibility=View.VISIBLE
                                    j++
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            },
            Response.ErrorListener { error ->
                utilobj.hideProgressDialog()
                val isNoConnection = error is NoConnectionError
            }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                return params
            }

            override fun getBody(): ByteArray {
                val body: ByteArray
                val requestBody = requestJson
                body = requestBody.toByteArray(Charsets.UTF_8)
                Log.d("TAG", "getBody: $body")
                return body
            }
        }
        subgrpRequest.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(subgrpRequest)
    }
    //GetSubject
    private fun loadSubject() {
        utilobj.showProgressDialog(this@ExamAttendanceActivity, "Loading...")

        try {
            jsonObject = JSONObject()
            jsonObject.apply{
                put("AcaStart", Singlton.getInstance().AcaStart)
                put("SchoolID", callStatusId.toInt())
                put("EmpUID", Singlton.getInstance().UID)
                put("ClassID", classID)
                put("SectionID", sectionID)
                put("ExamID", examID)
                put("ExamSGID", subjectGrpID)
                put("ExamSBID", "0")
                put("Flag", "")
                put("IntSort", "1")
                put("Status", "N")
            }
            Log.d("TAG", "LoadSubject: $jsonObject")
        }catch (e:Exception){}
        val requestJson = jsonObject.toString()

        val subjecturl: String = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JExamAttDDL"
        val subjectRequest: StringRequest = object : StringRequest(
            Method.POST, subjecturl,
            Response.Listener<String> { response ->
                utilobj.hideProgressDialog()
                Log.e("VOLLEY_RESPONSE_SUBJECT", response)
                Log.e("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JExamAttDDL")
                // Subject lists are reset to the " Select Subject " placeholder before parsing.
                subId!!.clear()
                subName!!.clear()
                subName!!.add(" Select Subject ")
                subId!!.add("0")
                if (response != null) {
                    if (response.length > 0) {
                        try {
                            val jobject = JSONObject(response)
                            val jArray = jobject.getJSONArray("LstDDL")
                            if (jArray != null && jArray.length() > 0) {
                                var j = 0
                                // Appends each subject's DDLID and DDLName in order, and shows the
                                // subject spinner.
                                while (j <= jArray.length()) {
                                    val jsonObject = jArray.getJSONObject(j)
                                    subId.add(jsonObject.optString("DDLID"))
                                    subName.add(jsonObject.optString("DDLName"))
                                    val subjectAdapter = ArrayAdapter<String>(applicationContext, R.layout.item_texts, subName)
                                    subjectAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
                                    spinnerSubject.adapter = subjectAdapter
                                    txtcateogry_sub.visibility = View.GONE
                                   spinner_sub_relative.visibility=View.VISIBLE
                                    j++
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            },
            Response.ErrorListener { error ->
                utilobj.hideProgressDialog()
                val isNoConnection = error is NoConnectionError
            }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                return params
            }

            override fun getBody(): ByteArray {
                val body: ByteArray
                val requestBody = requestJson
                body = requestBody.toByteArray(Charsets.UTF_8)
                Log.d("TAG", "getBody: $body")
                return body
            }
        }
        subjectRequest.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(subjectRequest)
    }

    /**
     * Back closes the screen with a slide animation. Home opens Staff_Mainpage with NEW_TASK and
     * CLEAR_TOP, so an existing instance in the task has the activities above it removed. Reset
     * re-binds the form.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnback -> {
                finish()
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out)
            }
            R.id.btnHome -> {
                val homepage = Intent(applicationContext, Staff_Mainpage::class.java)
                homepage.addCategory(Intent.CATEGORY_HOME)
                homepage.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(homepage)
                finish()
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out)
            }
            R.id.button_reset -> {
                clearForm()
            }
        }


    }

    /**
     * Gives every spinner a fresh adapter over its current list and unticks TC. The lists and the
     * chosen ID fields such as classID keep their values.
     */
    private fun clearForm(){
        val classAdapter = ArrayAdapter<String>(applicationContext,R.layout.item_texts,className)
        classAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
        spinnerClass.adapter = classAdapter
        val secAdapter = ArrayAdapter<String>(applicationContext, R.layout.item_texts,sectionName)
        secAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
        spinnersection.adapter = secAdapter
        val examAdapter = ArrayAdapter<String>(applicationContext, R.layout.item_texts, examName)
        examAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
        spinnerExam.adapter = examAdapter
        val subgrpAdapter = ArrayAdapter<String>(applicationContext,R.layout.item_texts,subGrpName)
        subgrpAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
        spinnerSubjectList.adapter = subgrpAdapter
        val subAdapter = ArrayAdapter<String>(applicationContext, R.layout.item_texts,subName)
        subAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
        spinnerSubject.adapter = subAdapter
        tcCheck.setChecked(false)
    }

    /**
     * Uses the same exit animation as the back button.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out)
        super.onBackPressed()
    }

    /**
     * Stops the queue's dispatchers before the activity goes away. If no request was ever sent,
     * the lazy delegate creates the queue here only to stop it.
     */
    override fun onDestroy() {
        requestQueue.stop()
        super.onDestroy()
    }

}
