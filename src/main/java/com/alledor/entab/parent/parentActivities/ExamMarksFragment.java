/*
 * Shows a student's marks for one chosen exam, in two network rounds. On creation it requests the
 * exam list, passing exam id 0, and fills two index-aligned lists of exam names and ids. Tapping
 * the top bar opens a popup of those names. Picking one stores the matching id in examId and
 * requests that exam's subject marks, which fill the main list through ExamMarksAdapter. Both
 * requests build a URL from values in Singlton plus an encrypted copy of the same pipe-joined
 * values, and run on AsyncTask helpers whose progress dialogs onDestroyView dismisses.
 */
package com.alledor.entab.parent.parentActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentAdapters.ExamMarksAdapter;
import com.alledor.entab.parent.parentModels.ExamModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamMarksFragment extends Fragment implements View.OnClickListener {

    TextView exam_txt, dropdown;
    ListView listView;
    String examId;
    RelativeLayout toplayout;
    ListView list;
    UtilInterface utilObj;
    /**
     * exam_marksid and exam_marksname are parallel, so index i of one matches index i of the
     * other. subject_array is kept in the same order as marks_details. Each helper's constructor
     * replaces its lists with new empty ones.
     */
    ArrayList<String> exam_marksid, exam_marksname, subject_array;
    private PopupWindow examPopup;
    boolean isclassSectionClicked = false;
    ArrayList<ExamModel> marks_details;
    ImageView tvStatusMsg;
    /**
     * The fields keep the running tasks so onDestroyView can cancel them and close their dialogs.
     */
    private AsyncTaskHelper examTask;
    private AsyncTaskHelper1 marksTask;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        InstanceFactory instanceFactory = InstanceFactory.getInstance();
        utilObj = (UtilInterface) instanceFactory.getServiceObject("util");
        View rootView = inflater.inflate(R.layout.exammarks_fragment, container, false);
        // The icon font is applied only to the dropdown glyph beside the exam title.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        tvStatusMsg = (ImageView) rootView.findViewById(R.id.tvStatusMsg);
        toplayout = (RelativeLayout) rootView.findViewById(R.id.topLayout);
        toplayout.setOnClickListener(this);
        exam_txt = (TextView) rootView.findViewById(R.id.at_class_section);
        exam_txt.setText("Select Marks");
        dropdown = (TextView) rootView.findViewById(R.id.dropdown);
        dropdown.setTypeface(tf);
        listView = (ListView) rootView.findViewById(R.id.mListView);

        // The exam list is fetched as soon as the view is built, so the popup has entries by the
        // time the user taps.
        loadData();


        return rootView;
    }

    private void loadData() {

        if (Singlton.getInstance().logintoken != null) {
            // The 0 sits where loadData1 puts examId. With idpost "S1" and AcaStart "A1", data is
            // "S1|0|A1" and the URL ends in ".../jExamMarksDisplay/S1/0/A1/" followed by the
            // encrypted text.
            String data = Singlton.getInstance().idpost + "|0" + "|" + Singlton.getInstance().AcaStart;
            String encrypted = utilObj.encrypt(data);
            String input = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jExamMarksDisplay/"
                    + Singlton.getInstance().idpost + "/" + 0 + "/" + Singlton.getInstance().AcaStart + "/" + encrypted;
            // The request starts only when the check returns 1; any other value shows the
            // no-internet alert instead.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                examTask = new AsyncTaskHelper(input);
                examTask.execute();
            } else
                utilObj.intenetAlert(getActivity());
        } else {
            // With no login token, no request is made and only the session-expired alert is shown.
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }

    /**
     * Fetches the exam list that feeds the dropdown popup.
     */
    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        String url = "";
        String result = "";
        Connection con;

        public AsyncTaskHelper(String url) {

            // These lists are replaced on the calling thread before the task runs, so results from
            // an earlier run are not reused.
            exam_marksid = new ArrayList<String>();
            exam_marksname = new ArrayList<String>();
            this.url = url;
            InstanceFactory instanceFactory = InstanceFactory.getInstance();
            con = (ConnectionImpl) instanceFactory.getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            // A cancelable dialog can be closed with back, but this does not stop the request.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // If no connection object is returned, result stays "" and onPostExecute treats it as
            // an empty response.
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            dialog.dismiss();


            // The lists are cleared before parsing so two responses cannot mix.
            exam_marksid.clear();
            exam_marksname.clear();

            // A null or empty response leaves both lists empty and does not touch the status
            // image.
            if (result != null && result.length() != 0) {
                try {

                    // The response must be an object holding an "ExamName" array. optString yields
                    // "" for a missing key, so names and ids stay aligned. If parsing throws part
                    // way, entries already added are kept.
                    JSONObject jobj = new JSONObject(result);
                    JSONArray jarr = jobj.getJSONArray("ExamName");
                    Log.d("array", "" + jarr);
                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject j2 = jarr.getJSONObject(i);
                        exam_marksname.add(j2.optString("DDLName"));
                        exam_marksid.add(j2.optString("DDLID"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The status image is shown when no exam ids were parsed. Nothing in this method
                // hides it again.
                if (exam_marksid == null || exam_marksid.size() == 0) {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                }
            }
            // If the popup was already opened, its adapter is told to redraw with the refreshed
            // names.
            if (list != null && list.getAdapter() instanceof ArrayAdapter) {
                ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
            }

            super.onPostExecute(unused);
        }
    }

    /**
     * cancel(false) lets a running request finish, but AsyncTask then calls onCancelled instead of
     * onPostExecute. That means the dialogs would never be dismissed, so they are closed here.
     */
    @Override
    public void onDestroyView() {
        if (examTask != null) {
            examTask.cancel(false);
            if (examTask.dialog != null && examTask.dialog.isShowing()) {
                examTask.dialog.dismiss();
            }
        }
        if (marksTask != null) {
            marksTask.cancel(false);
            if (marksTask.dialog != null && marksTask.dialog.isShowing()) {
                marksTask.dialog.dismiss();
            }
        }
        super.onDestroyView();
    }

    /**
     * Same request as loadData, with the selected examId in place of 0. For examId "E2", data is
     * "S1|E2|A1" and the URL path is ".../S1/E2/A1/" followed by the encrypted text. examId must
     * be set first, as the popup's item click does.
     */
    public void loadData1() {

        if (Singlton.getInstance().logintoken != null) {
            String data = Singlton.getInstance().idpost + "|" + examId + "|" + Singlton.getInstance().AcaStart;
            String encrypted = utilObj.encrypt(data);
            String input = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jExamMarksDisplay/"
                    + Singlton.getInstance().idpost + "/" + examId + "/" + Singlton.getInstance().AcaStart + "/" + encrypted;
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                marksTask = new AsyncTaskHelper1(input);
                marksTask.execute();
            } else
                utilObj.intenetAlert(getActivity());
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }

    /**
     * Fetches one exam's subject rows and shows them in the main list.
     */
    class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        String url = "";
        String result = "";
        Connection con;

        public AsyncTaskHelper1(String url) {

            marks_details = new ArrayList<ExamModel>();
            subject_array = new ArrayList<String>();
            this.url = url;
            InstanceFactory instanceFactory = InstanceFactory.getInstance();
            con = (ConnectionImpl) instanceFactory.getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            dialog.dismiss();


            marks_details.clear();
            subject_array.clear();

            // The adapter is replaced whenever a response arrives; an empty or unreadable
            // "lstExamSummary" leaves an empty list and shows the status image.
            if (result != null && result.length() > 0) {


                try {

                    JSONObject jobj = new JSONObject(result);
                    // A missing "lstExamSummary" key makes getJSONArray throw, which lands in the
                    // catch block below.
                    JSONArray jarr = jobj.getJSONArray("lstExamSummary");
                    if (jarr != null) {
                        Log.d("array", "" + jarr);

                        // Each element becomes one ExamModel holding subject, maximum mark and
                        // obtained mark, as text. Missing keys give "".
                        for (int i = 0; i < jarr.length(); i++) {
                            JSONObject j2 = jarr.getJSONObject(i);
                            marks_details.add(new ExamModel(j2.optString("Subject"),
                                    j2.optString("MaxMark"), j2.optString("Mark")));
                        }

                        // A second pass over the same array collects subject names in the same
                        // order, so subject_array[i] names marks_details[i].
                        for (int i = 0; i < jarr.length(); i++) {
                            JSONObject j2 = jarr.getJSONObject(i);
                            subject_array.add(j2.optString("Subject"));
                        }

                        // Unlike the exam list, this path both shows and hides the status image.
                        if (marks_details.size() == 0) {
                            tvStatusMsg.setVisibility(View.VISIBLE);
                        } else {
                            tvStatusMsg.setVisibility(View.GONE);
                        }
                        // A new adapter is set on every successful parse, so the list always
                        // reflects the latest exam.
                        listView.setAdapter(new ExamMarksAdapter(getActivity(), marks_details, subject_array));


                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    marks_details.clear();
                    subject_array.clear();
                    // The old adapter still holds the previous exam's list object, because the
                    // constructor replaced marks_details. Setting an adapter on the empty lists
                    // clears the screen after a bad response.
                    listView.setAdapter(new ExamMarksAdapter(getActivity(), marks_details, subject_array));
                    tvStatusMsg.setVisibility(View.VISIBLE);
                }

            }

            super.onPostExecute(unused);
        }
    }


    @Override
    public void onClick(View v) {

        // Only the top bar registers this listener, so other views never reach popupShow.
        if (v.getId() == R.id.topLayout) {
            popupShow(exam_marksname, exam_txt, toplayout);
        }
    }


    /**
     * Opens a drop-down under the top bar, listing item. Choosing an entry sets the title, picks
     * the id at the same index from exam_marksid, and starts the marks request.
     */
    private void popupShow(final ArrayList<String> item, final TextView category, RelativeLayout relativeLayout) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.attendance_popup, null);
        // The popup takes the anchor's current width, so it lines up with the top bar. The last
        // argument makes it focusable.
        examPopup = new PopupWindow(
                popupView, relativeLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        examPopup.setOutsideTouchable(true);
        examPopup.setFocusable(true);
        // PopupWindow needs a background drawable to close on outside touches and back on older
        // platform versions; a 1x1 transparent bitmap adds no visible frame.
        examPopup.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        examPopup.showAsDropDown(relativeLayout);
        isclassSectionClicked = true;

        list = (ListView) popupView.findViewById(R.id.list_PopUp);
        ArrayAdapter<String> myAdap =
                new ArrayAdapter<String>(getActivity(), R.layout.spinner_dropdown, item) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);

                        // Rows alternate colours. Position 0 is grey, 1 is white, 2 is grey, and
                        // so on.
                        if (position % 2 == 1) {
                            v.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            v.setBackgroundColor(Color.parseColor("#ededed"));
                        }
                        return v;
                    }
                };

        list.setAdapter(myAdap);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos,
                                    long id) {

                examPopup.dismiss();
                isclassSectionClicked = true;
                // item and exam_marksid share indexes. Tapping position 1 shows the second exam
                // name and sends the second id.
                category.setText(item.get(pos));
                examId = exam_marksid.get(pos);
                Log.d("examid", examId);
                loadData1();
            }
        });
    }

}
