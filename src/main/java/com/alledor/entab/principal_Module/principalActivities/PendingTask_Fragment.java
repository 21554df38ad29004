/*
 * Lists employees with pending tasks and lets the principal filter them by text. onCreateView
 * inflates the layout and wires the search box in initialise. Then, given a session and a network,
 * loadPendingTask POSTs a JSON body of academic start, school and user IDs through a Volley queue.
 * The response listener checks ResponseCode, keeps the "PendigDetails" string, parses it into
 * AchivmntModel rows and builds the PendingTaskAdapter that the search watcher filters. adapte
 * stays null until then, so typing before a successful response filters nothing, and onDestroyView
 * stops the queue the request went through.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.PendingTaskAdapter;
import com.alledor.entab.principal_Module.principalModels.AchivmntModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingTask_Fragment extends Fragment {
    private RecyclerView listEvent;
    private static final String TAG = "Pending_FragmentPrinc";
    /**
     * Recreated empty by each loadPendingTask call and filled by the response listener; the
     * adapter wraps this same list.
     */
    private ArrayList<AchivmntModel> PendingTask_array;
    /**
     * Null until a successful response is parsed; both search callbacks check it before use.
     */
    private PendingTaskAdapter adapte;
    private TextView icon, search_icon, donesearch;
    private UtilInterface utilObj;

    private ImageView tvMsg;
    /**
     * Built in loadPendingTask and read later by getBody when Volley sends the request, so it must
     * be filled before the request is queued.
     */
    private JSONObject jsonObject;
    private RelativeLayout footer;
    private RequestQueue queue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View view = inflater.inflate(R.layout.transport_fragment_principal, container, false);
        initialise(view);
        // Without a login token the session alert is shown. With one, a network check result other
        // than 1 shows the internet alert instead of loading.
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                loadPendingTask();

            } else {
                utilObj.intenetAlert(getActivity());
            }
        }
        else{
            ApplicationUtils.alertSessionExpire(getActivity());
        }

        return view;
    }

    private void initialise(View view) {

        listEvent = (RecyclerView) view.findViewById(R.id.listNewArriawal);
        tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        // The empty-state image starts hidden and is shown only for an exact "[]" result or a
        // filter with no matches.
        tvMsg.setVisibility(View.GONE);
        icon = view.findViewById(R.id.btnHome);
        Typeface fontawesome=Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        search_icon=(TextView)view.findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(fontawesome);
        edittextsearch=(EditText)view.findViewById(R.id.edittextsearch);
        donesearch=(TextView)view.findViewById(R.id.donesearch);
        donesearch.setTypeface(fontawesome);
        donesearch.setVisibility(View.GONE);
        edittextsearch.setHint("Search by Emp Code or Emp Name.");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listEvent.setLayoutManager(layoutManager);
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, int before, final int count) {
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A count of 0 means the last edit inserted nothing, such as a deletion,
                        // so only the icons are reset and the text stays. After typing "ab" the
                        // count is 1 from the last keystroke, so a click takes the next branch and
                        // clears the box.
                        if (count == 0) {
                            listEvent.setVisibility(View.VISIBLE);
                            donesearch.setVisibility(View.GONE);
                            search_icon.setVisibility(View.VISIBLE);
                        } else if (count > 0) {
                            if (adapte != null) {
                                // The clear() below re-enters the watcher: onTextChanged shows the
                                // done button again, and afterTextChanged filters on an empty
                                // string. The visibility resets that follow must therefore come
                                // after it.
                                adapte.filter_empty(" ");
                            }
                            edittextsearch.clearComposingText();
                            edittextsearch.getText().clear();
                            donesearch.setVisibility(View.GONE);
                            search_icon.setVisibility(View.VISIBLE);
                            tvMsg.setVisibility(View.GONE);
                            edittextsearch.invalidate();
                            listEvent.setVisibility(View.VISIBLE);
                        } else {
                            Log.d("inelse", "inelse");
                        }
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = edittextsearch.getText().toString();
                // The adapter exists only after an OK response was parsed. Typing before then
                // is ignored.
                if (adapte == null) {
                    return;
                }
                adapte.filter(text);
                // The match count after filtering picks the view: zero matches shows the
                // empty-state image and hides the list.
                int countvalue = adapte.getItemCount();
                Log.d("countvalue", countvalue + "");
                if (countvalue == 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                    listEvent.setVisibility(View.GONE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                    listEvent.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private EditText edittextsearch;
    private String PendigDetails;
    private void loadPendingTask() {
        PendingTask_array = new ArrayList<>();
        // The listener that runs, success or error, hides this dialog.
        utilObj.showProgressDialog(getActivity(), "Loading Pending Task...");

        try {
            jsonObject = new JSONObject();
            // These three keys form the POST body that getBody sends.
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            jsonObject.put("SchoolID", Singlton.getInstance().SchoolId);
            jsonObject.put("UID", Singlton.getInstance().UID);
            Log.d(TAG, "PendingTask: " + jsonObject);
        } catch (Exception e) {
        }

        StringRequest postRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetCheckPendingTask",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is hidden before any parsing, so every branch below ends with
                        // it closed.
                        utilObj.hideProgressDialog();
                        Log.d("VOLLEY_RESPONSE", response);
                        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetCheckPendingTask";
                        Log.d("URL", url);
                        // the details list is only parsed after an OK response
                        boolean detailsReady = false;
                        try {
                            if (response != null && response.length() > 0) {
                                // All three keys are read with getString. A response missing
                                // ResponseCode, Error or Result throws into the catch below, which
                                // leaves detailsReady false.
                                JSONObject json = new JSONObject(response);
                                String response_code = json.getString("ResponseCode");
                                String error = json.getString("Error");
                                String result = json.getString("Result");
                                // Only an OK code, matched ignoring case, keeps the details. Any
                                // other code shows Result in a dialog whose OK button only closes
                                // it.
                                if (response_code.equalsIgnoreCase("OK")) {
                                    PendigDetails = json.optString("PendigDetails");
                                    Log.d(TAG, PendigDetails);
                                    detailsReady = true;
                                }
                                else {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                    alertDialog.setTitle("");
                                    alertDialog.setMessage(result);
                                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    alertDialog.show();
                                }
                            }
                            else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            utilObj.hideProgressDialog();
                        }
                        // The details are parsed apart from the envelope. A failure here is caught
                        // without effect and leaves no adapter, while an empty array still gets
                        // one so search can run.
                        if (detailsReady) {
                            try {
                                JSONArray json = new JSONArray(PendigDetails);
                                if (json.length() > 0) {
                                    for (int i = 0; i < json.length(); i++) {
                                        JSONObject jsonObj = json.getJSONObject(i);
                                        // Each row needs EmpCode, EmpName, EmplID and
                                        // PendingTaskCount strings, plus a PendingTask array.
                                        PendingTask_array.add(new AchivmntModel(jsonObj.getString("EmpCode"),
                                                jsonObj.getString("EmpName"), jsonObj.getString("EmplID"), jsonObj.getString("PendingTaskCount")
                                                , jsonObj.getJSONArray("PendingTask")));

                                    }
                                }
                                adapte = new PendingTaskAdapter(getActivity(), PendingTask_array);
                                listEvent.setVisibility(View.VISIBLE);
                                listEvent.setAdapter(adapte);
                            } catch (Exception e) {

                            }
                        }
                        // Only a details string of exactly "[]" shows the empty-state image; a
                        // whitespace variant such as "[ ]" does not.
                        if ("[]".equals(PendigDetails)) {
                            tvMsg.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                // NoConnectionError gets the internet alert; timeouts, server errors and other
                // failures share one generic message.
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(getActivity());
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Unable to load pending tasks. Please try again.")
                            .setPositiveButton("OK", null)
                            .show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // An empty map means the request carries only the headers Volley adds itself.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                // getBody is overridden below, so these form params are never encoded into the
                // body.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                // String.getBytes() with no argument encodes with the platform's default charset.
                byte[] body = jsonObject.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        // The first argument is the initial timeout in milliseconds; the other two keep Volley's
        // default retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is created once per view and stopped when the view is destroyed.
        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity());
        }
        queue.add(postRequest);
    }

    @Override
    public void onDestroyView() {
        // Nulling the stopped queue makes the next loadPendingTask, run for a new view, build a
        // fresh one.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroyView();
    }
}
