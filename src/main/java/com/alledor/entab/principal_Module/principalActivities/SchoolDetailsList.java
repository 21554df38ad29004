/*
 * Loads the list of modules available to the signed-in user and shows them in a vertical
 * RecyclerView. Each time the view is built, it tints the status bar and then posts academic
 * start, UID and school id as a raw JSON body to GetMyModuleList. The reply's ModuleList rows fill
 * two index-matched lists of names and IDs, which are handed to the adapter. The tvResult image is
 * the fallback for an empty list, a non-OK code, an unreadable reply or a network error. Every one
 * of those paths also hides the progress dialog that was opened just before the request.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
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
import com.alledor.entab.principal_Module.principalAdapters.SchoolDetailsListAdpter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolDetailsList extends Fragment {
    private RecyclerView list_schooldetails;
    SchoolDetailsListAdpter schoolsetailsAdpter;
    private UtilInterface utilObj;
    /**
     * Filled in step with moduleIdList, so the name at index i belongs to the ID at the same
     * index; the adapter receives both lists together.
     */
    ArrayList<String> moduleNameList;
    ArrayList<String> moduleIdList;
    ImageView tvResult;

    public SchoolDetailsList() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_school_details_list, container, false);
        // Status bar colouring needs API 21 or newer; on older devices the window is left as it
        // is.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            // requireNonNull throws at once if the fragment is not attached to an activity, rather
            // than failing later on a null window.
            Window window=Objects.requireNonNull(getActivity()).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.principal_statusbar));
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // The shared helper is fetched by the key "util" and cast; the progress dialog calls below
        // depend on it.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Fresh lists on each view creation keep rows from an earlier view out of this one,
        // because calltheDetails only appends.
        moduleNameList=new ArrayList<>();
        moduleIdList=new ArrayList<>();
        tvResult=rootView.findViewById(R.id.tvResult);
        list_schooldetails=rootView.findViewById(R.id.list_schooldetails);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        list_schooldetails.setLayoutManager(manager);
        // The request is fired on every onCreateView, so returning to this fragment reloads the
        // module list from the server.
        calltheDetails();
        return rootView;

    }

    private void calltheDetails() {
        // Declared final so the anonymous request's getBody can read it when Volley builds the
        // body.
        final JSONObject AllDataJson = new JSONObject();

        // If a put fails, the exception is dropped and the request still goes out with whatever
        // fields were added before the failure.
        try {
            AllDataJson.put("Acastart",Singlton.getInstance().AcaStart);
            AllDataJson.put("UID",  Singlton.getInstance().UID);
            AllDataJson.put("SchoolID",Singlton.getInstance().SchoolId);




            Log.d("TAG", "AllDataJson: "+AllDataJson+"..."+Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/GetMyModuleList");
        } catch (Exception e) {

        }

        utilObj.showProgressDialog(getActivity(), "Loading Module...");

        // The request body is written by the getBody override below rather than being built from
        // form parameters, which is why getParams returns an empty map.
        StringRequest request = new StringRequest(Request.Method.POST,Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/GetMyModuleList",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            // A null or zero-length reply is treated like a failure: the
                            // placeholder image is shown and the dialog is hidden.
                            if (response != null) {
                                if (response.length() > 0) {
                                    utilObj.hideProgressDialog();
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getString throws if any of these three keys is missing; the
                                    // catch below then shows the placeholder.
                                    String code = jsonObject.getString("ResponseCode");
                                    String error = jsonObject.getString("Error");
                                    String Result = jsonObject.getString("Result");

                                    // matches() tests a regular expression against the whole
                                    // string, so only a code of exactly "OK" counts as success.
                                    if (code.matches("OK")) {
                                        tvResult.setVisibility(View.GONE);
                                        JSONArray tableData = jsonObject.getJSONArray("ModuleList");
                                        if (tableData != null) {
                                            if (tableData.length() > 0) {
                                                // Example: rows {ModuleName:"Fees", ID:"3"} and
                                                // {ModuleName:"Exam", ID:"7"} give the name list
                                                // ["Fees","Exam"] and the ID list ["3","7"].
                                                for (int i = 0; i < tableData.length(); i++) {
                                                    JSONObject json_data = tableData.getJSONObject(i);
                                                    String moduleName = json_data.getString("ModuleName");
                                                    String  ModuleId = json_data.getString("ID");
                                                    moduleNameList.add(moduleName);
                                                    moduleIdList.add(ModuleId);
                                                }

                                            } else {
                                                // An empty ModuleList still reaches the adapter
                                                // below, so the list is bound but empty and the
                                                // image is shown instead.
                                                tvResult.setVisibility(View.VISIBLE);

                                            }
                                        }

                                        schoolsetailsAdpter = new SchoolDetailsListAdpter(getActivity(), moduleNameList,moduleIdList);
                                        list_schooldetails.setAdapter(schoolsetailsAdpter);

                                    } else {
                                        // On a non-OK code, the server's Result text becomes the
                                        // alert message. The OK button only closes the dialog.
                                        tvResult.setVisibility(View.VISIBLE);

                                        AlertDialog.Builder alertadd = new AlertDialog.Builder(getActivity());
                                        alertadd.setTitle("");
                                        alertadd.setMessage(Result);
                                        alertadd.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        alertadd.show();

                                    }
                                } else {
                                    tvResult.setVisibility(View.VISIBLE);

                                    utilObj.hideProgressDialog();
                                }
                            } else {
                                tvResult.setVisibility(View.VISIBLE);

                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception ex) {
                            tvResult.setVisibility(View.VISIBLE);

                            utilObj.hideProgressDialog();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The NoConnectionError branch adds nothing, so a connection failure looks
                        // the same to the user as any other error.
                        utilObj.hideProgressDialog();
                        tvResult.setVisibility(View.VISIBLE);

                        if (error instanceof NoConnectionError) {

                        }
                    }
                }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent.
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {


                // The JSON text is encoded with the platform default charset through
                // String.getBytes().
                byte[] body = new byte[0];
                body = AllDataJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);

                return body;
            }
        };
        // Arguments are initial timeout in milliseconds (0), maximum retries (1) and backoff
        // multiplier (1).
        request.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1, 1));

        // A new queue is built for each call and stopped once its request has finished.
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> finishedRequest) {
                requestQueue.stop();
            }
        });
        // The finished listener is registered before the request is added, so the queue is always
        // stopped once this request ends.
        requestQueue.add(request);
    }



    }
