/*
 * Shows a paged staff directory from the jGetStaffDirectory service, with a search box that
 * filters the rows already on screen. onCreateView builds the views, then loads page 0 if a login
 * token exists and the network check passes. Prev and next clicks load the page beside the current
 * one through the same loadStaffDirectory. Each load posts a JSON body carrying a hash of its
 * fields, and the response callback rebuilds the list, the adapter and the paging buttons. The
 * page number moves only when the server answers OK.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.StaffDorectoryAdapter;
import com.alledor.entab.principal_Module.principalModels.StaffDirectoryModel;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffDirectoryFragment extends Fragment implements View.OnClickListener {

    private UtilInterface utilObj;
    private ImageView tvMsg;
    private ListView lst_vw;
    private ArrayList<StaffDirectoryModel> directoryModelArrayList;
    EditText edittextsearch;
    TextView search_icon, donesearch;
    JSONObject jsonObject, json;
    Typeface typeface, typefaces, typeface1;
    /**
     * Zero-based page number of the page on screen. It is set when a load succeeds; prev and next
     * request the page beside it, and prev never requests below 0.
     */
    private int page = 0;
    private TextView next, prev;
    /**
     * Set to false only when an OK response has no rows, and back to true when a later load has
     * rows; while it is false, next clicks are ignored.
     */
    private boolean isDataAvailable = true;
    private static final String TAG = "StaffDirectoryFragment";

    ProgressBar progressBar1;
    ArrayList<StaffDirectoryModel> listcpy;

    /**
     * Null until the first successful load and rebuilt on each one; the text watcher checks for
     * null before filtering.
     */
    StaffDorectoryAdapter adapte;

    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.stdnt_directory, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialize(layout);
        // Without a login token no request is made and the session-expired alert shows instead,
        // but the inflated layout is still returned.
        if (Singlton.getInstance().logintoken != null) {

            // The load runs only when checkingNetworkConncetion returns exactly 1; any other value
            // shows the no-internet alert and leaves the list empty.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                loadStaffDirectory(page);
            } else {
                utilObj.intenetAlert(getActivity());
            }

        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }

        return layout;
    }

    /**
     * Must run before any load, because the response callback writes to next, prev, tvMsg and
     * lst_vw.
     */
    private void initialize(View view) {
        typefaces = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-1.ttf");
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-2.ttf");
        tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        lst_vw = (ListView) view
                .findViewById(R.id.lst_vw_fr_emplyee);

        ImageView img = view.findViewById(R.id.headerTextLogin11);
        img.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

        edittextsearch = view.findViewById(R.id.edittextsearch);
        donesearch = view.findViewById(R.id.donesearch);
        donesearch.setTypeface(typefaces);
        // Only the search icon shows at first; the clear control appears once the text changes.
        donesearch.setVisibility(View.GONE);
        search_icon = view.findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(typefaces);

        next = (TextView) view.findViewById(R.id.assignmentbtnNext);
        prev = (TextView) view.findViewById(R.id.assignmentBtnPrev);

        prev.setTypeface(typeface);
        prev.setTextColor(Color.WHITE);

        next.setTypeface(typeface);
        next.setTextColor(Color.WHITE);


        // At this point a donesearch tap reaches this fragment's onClick, which reloads the
        // current page; the text watcher later replaces that listener.
        next.setOnClickListener(this);
        prev.setOnClickListener(this);
        donesearch.setOnClickListener(this);

        RelativeLayout r2 = view.findViewById(R.id.relBottom);
         r2.setBackgroundColor(Color.parseColor("#0aadb2"));

        // Progress bar
        progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
        listcpy = new ArrayList<>();
        listcpy.clear();


        // Add Text Change Listener to EditText
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                search_icon.setVisibility(View.GONE);

                donesearch.setVisibility(View.VISIBLE);

                // Clear button resets the filter and the search text
                donesearch.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        if (adapte != null) {
                            adapte.filter_empty(" ");
                        }
                        edittextsearch.clearComposingText();
                        // Clearing the text fires this watcher again, which shows donesearch and
                        // hides the icon, so the visibility resets below must come after this
                        // call.
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);

                        search_icon.setVisibility(View.VISIBLE);
                        tvMsg.setVisibility(View.GONE);
                        edittextsearch.invalidate();
                        lst_vw.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = edittextsearch.getText().toString();
                // The adapter is only created in onResponse, so there is nothing to filter
                // before a successful load.
                if (adapte == null) {
                    return;
                }
                // Filters only the rows of the page already loaded; with 30 rows and no match,
                // getCount() is 0 and the status image replaces the list.
                adapte.filter(text);
                if (adapte.getCount() == 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                    lst_vw.setVisibility(View.GONE);

                } else {
                    tvMsg.setVisibility(View.GONE);
                    lst_vw.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadStaffDirectory(int pageNo) {
        // The hash input joins SchooliD, AcaStart, SchoolId, UID and pageNo with '|' in that
        // order, the same values the body sends; for page 2 the last part is 2.
        String hashValue = utilObj.encrypt(Singlton.getInstance().SchooliD + "|"
                + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchoolId +
                "|" + Singlton.getInstance().UID + "|" + pageNo);

        // Both callbacks hide this dialog again, on success and on error.
        utilObj.showProgressDialog(getActivity(), "Loading Staff Directory...");

        try {
            // getBody() sends the copy of this object taken for its own request.
            jsonObject = new JSONObject();
            jsonObject.put("UID", Singlton.getInstance().UID);
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            jsonObject.put("SchoolID", Singlton.getInstance().SchoolId);
            jsonObject.put("HodSchoolID", Singlton.getInstance().SchooliD);
            jsonObject.put("PageNo", pageNo);
            jsonObject.put("hashvalue", hashValue);

            Log.d(TAG, "StaffDirectory: " + jsonObject);
        } catch (Exception e) {
        }
        // The jsonObject field is replaced by the next load, so this final local pins the body
        // that this request's getBody sends.
        final JSONObject requestBody = jsonObject;

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetStaffDirectory",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Hidden first so the dialog goes away even when the parsing below throws.
                        utilObj.hideProgressDialog();
                        // A new list for each response, so rows from different pages never mix.
                        directoryModelArrayList = new ArrayList<>();
                        directoryModelArrayList.clear();
                        Log.d("VOLLEY_RESPONSE", response);
                        Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetStaffDirectory");
                        try {
                            if (response != null && response.length() != 0) {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws if ResponseCode, Error or Result is absent; the
                                // outer catch then only prints the stack trace and the previous
                                // page stays on screen.
                                String responseCode = jsonObject.getString("ResponseCode");
                                String error = jsonObject.getString("Error");
                                String result = jsonObject.getString("Result");

                                // The compare ignores case, so ok also counts as success.
                                if (responseCode.equalsIgnoreCase("OK")) {
                                    page = pageNo;
                                    try {
                                        // optString gives an empty string when the key is missing,
                                        // and new JSONArray then throws; the inner catch leaves
                                        // the views as they were, though page has already moved.
                                        String responseArray = jsonObject.optString("lstStaffDirectory");
                                        JSONArray jsonArray = new JSONArray(responseArray);

                                        if (jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                json = jsonArray.getJSONObject(i);

                                                // Every row needs all six keys; one missing key
                                                // throws out of the loop and drops the whole page,
                                                // not just that row.
                                                directoryModelArrayList.add(new StaffDirectoryModel(json.getString("DName"),
                                                        json.getString("EmlID"), json.getString("EmpCode"),
                                                        json.getString("MobNo"), json.getString("Name"),
                                                        json.getString("EmployeeID")));
                                            }
                                        }

                                        // The adapter is built before the emptiness check, so the
                                        // search box works on this response's rows even when the
                                        // list stays hidden.
                                        adapte = new StaffDorectoryAdapter(getActivity(), directoryModelArrayList);

                                        if (directoryModelArrayList.size() != 0 && !directoryModelArrayList.get(0).equals("Invalid Request") && !directoryModelArrayList.get(0).equals("No Record Found")) {
                                            isDataAvailable = true;

                                            // Next starts hidden and is shown below only for a
                                            // full page.
                                            next.setVisibility(View.GONE);

                                            //Setting Up Next Previous Button
                                            if (page == 0) {
                                                prev.setVisibility(View.GONE);
                                            } else {
                                                prev.setVisibility(View.VISIBLE);
                                            }

                                            // Only a page of exactly 30 rows shows next. Page 2
                                            // with 30 rows shows both prev and next; page 0 with
                                            // 12 rows hides both.
                                            if (directoryModelArrayList.size() == 30) {
                                                next.setVisibility(View.VISIBLE);
                                            }

                                            tvMsg.setVisibility(View.GONE);
                                            lst_vw.setVisibility(View.VISIBLE);
                                            lst_vw.setAdapter(adapte);
                                        } else {
                                            // An empty OK page blocks next clicks through
                                            // isDataAvailable and keeps prev only when a page lies
                                            // before it.
                                            isDataAvailable = false;
                                            tvMsg.setVisibility(View.VISIBLE);
                                            lst_vw.setVisibility(View.GONE);

                                            if (page == 0) {
                                                prev.setVisibility(View.GONE);
                                                next.setVisibility(View.GONE);
                                            } else {
                                                prev.setVisibility(View.VISIBLE);
                                                next.setVisibility(View.GONE);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A non-OK answer shows the server's Result text, and the list
                                    // and buttons stay as they were.
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                    alertDialog.setTitle("");
                                    alertDialog.setMessage(result);
                                    alertDialog.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                    alertDialog.show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only hides the dialog. page keeps the last page loaded.
                utilObj.hideProgressDialog();
            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers or form parameters; the request content comes only from
                // getBody.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                // getBytes() encodes with the platform default charset.
                byte[] body = requestBody.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;// your JSONObject BODY
            }
        };

        // Volley's default timeout is used, so an unanswered request fails instead of waiting
        // without limit.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is created on the first load and reused.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(jsonObjReq);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assignmentBtnPrev:
                if (Singlton.getInstance().logintoken != null) {
                    if (page != 0) {
                        if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                            loadStaffDirectory(page - 1);
                        } else {
                            utilObj.intenetAlert(getActivity());
                        }
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(getActivity());
                }
                break;

            case R.id.assignmentbtnNext:
                if (Singlton.getInstance().logintoken != null) {
                    // After an empty page, next is ignored until a load returns rows again.
                    if (isDataAvailable) {
                        if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                            loadStaffDirectory(page + 1);
                        } else {
                            utilObj.intenetAlert(getActivity());
                        }
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(getActivity());
                }
                break;
            case R.id.donesearch:
                // Reloads the current page without the login-token and network checks that prev
                // and next make; this runs only until the text watcher replaces donesearch's
                // listener.
                loadStaffDirectory(page);
                break;
            case R.id.btnHome:
                // Clears the task and starts Staff_Mainpage as its new root, so Back does not
                // return here.
                Intent intent = new Intent(getActivity(), Staff_Mainpage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }
}
