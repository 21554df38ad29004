/*
 * The screen first fills the class spinner from jGetNewsClassList, or, when opened from My class,
 * uses a fixed section id. Picking a class clears the section list and fetches that class's
 * sections. A guard on the latest section loader drops replies that arrive after the class has
 * changed. Save reads the form fields, checks them in a fixed order, and merges picked files with
 * ticked e-notes up to ten paths. It then builds a JSON body with a hash and starts the uploader
 * with a progress dialog.
 */
package com.alledor.entab.new_dashboard.assignment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.StaffClassSubjectList;
import com.alledor.entab.service.UploaderAssignmentMultipleFiles;
import com.alledor.entab.staff_module.staffModel.DrawingListArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactories;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.quavevan.navigationdrawer.model.Assigment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Staff screen that creates an assignment (homework, activity, project or circular) for class
 * sections. From My class the section comes in the extras (FromMyClass "true"); from the
 * assignment history the teacher picks a class and ticks its sections. Up to ten files can go
 * with it: picked files and the ticked e-notes of alldata. Saving hands everything to
 * UploaderAssignmentMultipleFiles, which posts the details to jPostUploadAssignment and then the
 * files to jAssignmentfileupload.
 */
public class Assignmenttype extends Activity implements View.OnClickListener {
    /**
     * The saved e-notes shown in the list. EnotesUploadListAdapter and
     * EnotesUploadListMyClassAdapter write each row's check state into it.
     */
    public static List<DrawingListArray> alldata;
    private static final int PICK_FILE = 1;
    /**
     * Caps picked files and ticked e-notes together, and matches the ten path slots handed to the
     * uploader.
     */
    private static final int MAX_FILES = 10;
    /**
     * Index-aligned with TYPE_CODES: the spinner position picks the code, and position 0 maps to
     * "", which save treats as no type chosen.
     */
    private static final String[] TYPE_NAMES = {"Select Type", "Homework", "Activity", "Project", "Circular"};
    private static final String[] TYPE_CODES = {"", "H", "A", "P", "C"};

    private UtilInterface utilObj;
    private Spinner classSpinner, typeSpinner;
    private EditText title, description;
    private TextView date, filesText;
    /**
     * Set only when the screen comes from My class; save then uses it instead of the ticked
     * sections.
     */
    private String fixedSectionId;
    /**
     * Kept aligned with the class spinner rows, with "0" at index 0 for the "Select Class" row.
     */
    private final ArrayList<String> classIds = new ArrayList<>();
    /**
     * Rows shown in the section list; save sends the ids of the rows whose flag is set.
     */
    private final ArrayList<StaffClassSubjectList> sections = new ArrayList<>();
    private final ArrayList<String> files = new ArrayList<>();
    /**
     * The most recent section request; onPostExecute ignores replies from any other section
     * loader.
     */
    private ListLoader sectionLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignmenttype);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        classSpinner = (Spinner) findViewById(R.id.spinner_class);
        typeSpinner = (Spinner) findViewById(R.id.inputtype);
        title = (EditText) findViewById(R.id.title);
        description = (EditText) findViewById(R.id.description);
        date = (TextView) findViewById(R.id.leavefromdate);
        filesText = (TextView) findViewById(R.id.filename);
        TextView sectionText = (TextView) findViewById(R.id.section_class);
        findViewById(R.id.btnback).setOnClickListener(this);
        findViewById(R.id.attachment11).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        date.setOnClickListener(this);

        typeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, TYPE_NAMES));

        // Reloaded from the database each time the screen is created, before the e-note list
        // adapter is built on it.
        alldata = new DBHelper(this).getAllDraw();
        ((ListView) findViewById(R.id.showeNoteList)).setAdapter(new EnotesUploadListAdapter(this, alldata));

        Bundle b = getIntent().getExtras();
        // Matches "true" in any case. Missing extras or any other value lead to the class and
        // section pickers.
        if (b != null && "true".equalsIgnoreCase(b.getString("FromMyClass"))) {
            fixedSectionId = b.getString("SectionID");
            sectionText.setText(b.getString("ClassName") + " - " + b.getString("SectionName"));
            classSpinner.setVisibility(View.GONE);
        } else {
            sectionText.setVisibility(View.GONE);
            classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Clearing the sections and the loader reference first means a reply still on
                    // its way for the previously chosen class is discarded.
                    sections.clear();
                    sectionLoader = null;
                    ((ListView) findViewById(R.id.listView)).setAdapter(new AssignmentAdapter(Assignmenttype.this, sections));
                    // Position 0 is the placeholder row, so choosing it leaves the section list
                    // empty.
                    if (position > 0) {
                        // The class id is looked up by spinner position, which depends on classIds
                        // staying aligned with the spinner's names.
                        load("restserviceimpl.svc/jGetSectionList/" + Singlton.getInstance().AcaStart + "/"
                                + Singlton.getInstance().SchoolId + "/" + classIds.get(position), false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            load("restserviceimpl.svc/jGetNewsClassList/" + Singlton.getInstance().AcaStart + "/"
                    + Singlton.getInstance().SchoolId + "/" + Singlton.getInstance().UID, true);
        }
    }

    /**
     * Loads the class list (classes true) or the sections of the chosen class, if there is a
     * session and a network.
     */
    private void load(String path, boolean classes) {
        // With no login token the session-expired alert shows instead of a request; with no
        // network, the internet alert shows.
        if (Singlton.getInstance().logintoken == null) {
            ApplicationUtils.alertSessionExpire(this);
        } else if (utilObj.checkingNetworkConncetion(this) == 1) {
            // The ListLoader constructor records a section loader as current before it runs.
            new ListLoader(Singlton.getInstance().BaseUrl + path, classes).execute();
        } else {
            utilObj.intenetAlert(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                finish();
                break;
            case R.id.leavefromdate:
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker's month is zero-based, so month index 2 is written as "03".
                        // The text is day-month-year with two-digit padding.
                        date.setText(String.format(Locale.US, "%02d-%02d-%04d", day, month + 1, year));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.attachment11:
                // Only picked files are counted here; ticked e-notes are added later in save, up
                // to the same cap.
                if (files.size() >= MAX_FILES) {
                    utilObj.alert(this, "You can attach up to " + MAX_FILES + " files.");
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_FILE);
                }
                break;
            case R.id.save:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri is ignored.
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = utilObj.getPath(this, data.getData());
            // A Uri that does not resolve to a non-empty path adds nothing and does not count
            // toward the cap.
            if (path != null && path.length() > 0) {
                files.add(path);
                filesText.setText(files.size() + " file(s) attached");
            }
        }
    }

    private void save() {
        String type = TYPE_CODES[typeSpinner.getSelectedItemPosition()];
        StringBuilder sectionIds = new StringBuilder();
        if (fixedSectionId != null) {
            sectionIds.append(fixedSectionId);
        } else {
            for (StaffClassSubjectList section : sections) {
                if (section.isFlag()) {
                    // Joins ticked ids with commas and no leading comma, so ticked ids 12 and 15
                    // give "12,15".
                    sectionIds.append(sectionIds.length() == 0 ? "" : ",").append(section.getSubID());
                }
            }
        }
        // Checks run in order: type, section, title, date, session, network. The first failure
        // shows an alert and stops before any upload starts.
        if (type.length() == 0) {
            utilObj.alert(this, "Please select Type.");
            return;
        }
        if (sectionIds.length() == 0) {
            utilObj.alert(this, "Please select Class Section.");
            return;
        }
        if (title.getText().toString().trim().length() == 0) {
            utilObj.alert(this, "Please fill the Title.");
            return;
        }
        // The date text stays empty until the picker sets it, so this catches a date never chosen.
        if (date.getText().toString().length() == 0) {
            utilObj.alert(this, "Please select the Date.");
            return;
        }
        if (Singlton.getInstance().logintoken == null) {
            ApplicationUtils.alertSessionExpire(this);
            return;
        }
        if (utilObj.checkingNetworkConncetion(this) != 1) {
            utilObj.intenetAlert(this);
            return;
        }
        // A copy is used, so padding and e-notes never enter files, and a later save starts again
        // from the picked files alone.
        ArrayList<String> paths = new ArrayList<>(files);
        for (DrawingListArray note : alldata) {
            // E-notes are added in alldata order until ten paths are reached, and ticked notes
            // beyond that are left out. A note that fails to write still takes a slot, with an
            // empty path.
            if (note.isFlag() && paths.size() < MAX_FILES) {
                paths.add(writeNote(note));
            }
        }
        // Pads with empty strings so paths.get(0) to paths.get(9) exist. For example, 3 files and
        // 2 notes leave 5 empty slots.
        while (paths.size() < MAX_FILES) {
            paths.add("");
        }
        String postData;
        try {
            String uid = "" + Singlton.getInstance().UID;
            JSONObject json = new JSONObject();
            json.put("UID", uid);
            json.put("SchoolID", "" + Singlton.getInstance().SchoolId);
            json.put("AcaStart", "" + Singlton.getInstance().AcaStart);
            json.put("AssignmentType", type);
            json.put("AssignmentTitle", title.getText().toString().trim());
            json.put("Assignment", description.getText().toString().trim());
            json.put("AssignmentDate", date.getText().toString());
            json.put("ClassSectionIDs", sectionIds.toString());
            // The hash input is the uid, type code, trimmed title, date and section ids joined by
            // "|", for example "uid|H|Title|date|12,15". These are the same values sent in the
            // JSON fields.
            json.put("Hashvalue", utilObj.encrypt(uid + "|" + type + "|" + title.getText().toString().trim()
                    + "|" + date.getText().toString() + "|" + sectionIds));
            postData = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The dialog is handed to the uploader; nothing in this class dismisses it.
        ProgressDialog dialog = ProgressDialog.show(this, "", "Uploading Assignment...", true);
        UploaderAssignmentMultipleFiles uploader = (UploaderAssignmentMultipleFiles) InstanceFactories
                .getInstance().getServiceObject("uploadAssigment1");
        // The ten path slots are passed in order, with empty strings in the slots that have no
        // file.
        uploader.setUrlAndFile(this, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostUploadAssignment",
                paths.get(0), paths.get(1), paths.get(2), paths.get(3), paths.get(4), paths.get(5), paths.get(6),
                paths.get(7), paths.get(8), paths.get(9), "", dialog, new Assigment(), 0, postData, "");
        uploader.execute();
    }

    /**
     * Writes a ticked e-note's stored PNG bytes to a cache file and returns its path.
     */
    private String writeNote(DrawingListArray note) {
        try {
            // The file name comes from the note id, so writing the same note again replaces the
            // same cache file.
            File file = new File(getCacheDir(), "ENote_" + note.getId() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            out.write(note.getArraybite());
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // On a write failure the empty path is still added by save, where it fills one of the
            // ten slots.
            return "";
        }
    }

    /**
     * Reads ddlClassList (into the class spinner, after a "Select Class" row) or ddlSectionList
     * (into the section check list) from the reply.
     */
    private class ListLoader extends AsyncTask<Void, Void, String> {
        private final String url;
        private final boolean classes;

        ListLoader(String url, boolean classes) {
            this.url = url;
            this.classes = classes;
            // Registering here, on the UI thread before execute, makes a newer section request
            // replace an older one at once.
            if (!classes) {
                sectionLoader = this;
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            Connection con = (Connection) InstanceFactory.getInstance().getServiceObject("request");
            return con.connectionResult(url);
        }

        @Override
        protected void onPostExecute(String result) {
            // A section reply is dropped if the class changed since it was requested: the current
            // loader is then null or a newer one.
            if (!classes && this != sectionLoader) {
                return;
            }
            // An empty or missing reply leaves the spinner and section list unchanged.
            if (result == null || result.length() == 0) {
                return;
            }
            try {
                JSONArray array = new JSONObject(result).getJSONArray(classes ? "ddlClassList" : "ddlSectionList");
                if (classes) {
                    ArrayList<String> names = new ArrayList<>();
                    // The placeholder "0" is added first, so index i + 1 in classIds matches the
                    // spinner row for class i.
                    classIds.clear();
                    names.add("Select Class");
                    classIds.add("0");
                    for (int i = 0; i < array.length(); i++) {
                        names.add(array.getJSONObject(i).getString("DDLName"));
                        classIds.add(array.getJSONObject(i).getString("DDLID"));
                    }
                    classSpinner.setAdapter(new ArrayAdapter<>(Assignmenttype.this,
                            android.R.layout.simple_spinner_dropdown_item, names));
                } else {
                    // Sections are appended to the list cleared when the class was chosen. Each
                    // one starts unticked, and a new adapter is set to show them.
                    for (int i = 0; i < array.length(); i++) {
                        sections.add(new StaffClassSubjectList(array.getJSONObject(i).getString("DDLID"),
                                array.getJSONObject(i).getString("DDLName"), false, "S"));
                    }
                    ((ListView) findViewById(R.id.listView)).setAdapter(new AssignmentAdapter(Assignmenttype.this, sections));
                }
            } catch (Exception e) {
                // A reply that fails to parse is only logged; sections added before the failure
                // stay in the list.
                e.printStackTrace();
            }
        }
    }
}
