/*
 * Shows the principal's bus-route list and lets the user filter it by typed text. onCreateView
 * inflates the layout and wires the views through initialise, then starts loadTransportDetails
 * only when a login token exists and the network check passes. The load posts a JSON body through
 * Volley, turns the returned "Transport" array into TransportModel rows and hands them to
 * TransportFragmentAdapter. The search box's TextWatcher uses that adapter once it exists, and
 * onDestroyView stops the request queue.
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.TransportFragmentAdapter;
import com.alledor.entab.principal_Module.principalModels.TransportModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment holding the route list, the search box with its two icon toggles, and the empty-result
 * image; the fields below are shared between the load callbacks and the search watcher.
 */
public class Transport_FragmentPrincipal extends Fragment {
    private static final String TAG = "Transport_FragmentPrinc";
    private RecyclerView listEvent;
    private ImageView tvMsg;
    private TextView  icon;
    private TextView  donesearch,search_icon;
    private EditText edittextsearch;
    private TransportFragmentAdapter adapte;
    private RelativeLayout footer;
    private UtilInterface utilObj;
    /**
     * Raw JSON text of the "Transport" field from the last OK response; the empty-state check
     * after parsing compares it with "[]".
     */
    private String Transport;
    /**
     * Rows for the adapter, replaced by a new list at the start of each load.
     */
    private ArrayList<TransportModel> Route_Array;
    /**
     * Request body built in loadTransportDetails and read back by getBody when Volley sends the
     * request, so it must be set before the request is queued.
     */
    private JSONObject jsonObject;
    private RequestQueue requestQueue;
    /**
     * Inflates and wires the views before any load, so the watcher and the list exist when the
     * response arrives; with no token it shows the session-expired alert, and with no network it
     * shows the internet alert and loads nothing.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View view = inflater.inflate(R.layout.transport_fragment_principal, container, false);
        initialise(view);
        if ((Singlton.getInstance().logintoken) != null) {

            // The utility returns 1 for a usable connection; any other value counts as offline.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                loadTransportDetails();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
        return view;
    }

    /**
     * Finds the views, applies the icon font to both search toggles and attaches a vertical
     * LinearLayoutManager, which the RecyclerView needs before an adapter can draw rows.
     */
    private void initialise(View view) {
        listEvent = (RecyclerView) view.findViewById(R.id.listNewArriawal);
        tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        // The empty-result image starts hidden and is shown only by a filter with no matches or by
        // an empty route array.
        tvMsg.setVisibility(View.GONE);
        icon = view.findViewById(R.id.btnHome);
        Typeface iconFont = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        search_icon = view.findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(iconFont);
        edittextsearch=(EditText)view.findViewById(R.id.edittextsearch);
        donesearch = view.findViewById(R.id.donesearch);
        donesearch.setTypeface(iconFont);
        donesearch.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        listEvent.setLayoutManager(manager);

        // The watcher runs on every edit, including the clear done by the done button, which
        // re-runs the filter on empty text.
        edittextsearch.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, final int count) {
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);

                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // count is the number of characters the latest change inserted: after
                        // typing "ab" one key at a time it is 1 and a tap clears the box, but
                        // after a backspace it is 0 and the tap only restores the icons and the
                        // list.
                        if (count==0){
                            listEvent.setVisibility(View.VISIBLE);
                            donesearch.setVisibility(View.GONE);
                            search_icon.setVisibility(View.VISIBLE);
                        }else if (count > 0) {
                            if (adapte != null) {
                                // Resets the adapter's filter before the text is cleared, so the
                                // full list is back when the list is made visible.
                                adapte.filter_empty(" ");
                            }
                            edittextsearch.clearComposingText();
                            edittextsearch.getText().clear();
                            donesearch.setVisibility(View.GONE);
                            search_icon.setVisibility(View.VISIBLE);
                            tvMsg.setVisibility(View.GONE);
                            edittextsearch.invalidate();
                            listEvent.setVisibility(View.VISIBLE);
                        }else {
                            Log.d("inelse","inelse");
                        }

                    }});
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = edittextsearch.getText().toString();
                // adapte is only set by a successful load; it is null until then.
                if (adapte == null) return;
                adapte.filter(text);
                // After filtering, the adapter's item count decides between the list and the empty
                // image; for example, text matching none of 5 routes gives 0 and hides the list.
                int countval = adapte.getItemCount();
                Log.d("countvalue",""+countval);
                if (countval==0) {
                    tvMsg.setVisibility(View.VISIBLE);
                    listEvent.setVisibility(View.GONE);
                }else {
                    tvMsg.setVisibility(View.GONE);
                    listEvent.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Sends the POST, closes the progress dialog in both callbacks, and builds the adapter only
     * when the response code is OK and the route array parses.
     */
    private void loadTransportDetails() {
        // A new list on each call keeps rows from an earlier load out of the new adapter.
        Route_Array = new ArrayList<TransportModel>();
        utilObj.showProgressDialog(getActivity(), "Loading Transport Details...");

        try {
            jsonObject = new JSONObject();
            // The keys and values come from the shared Singlton session; "Type" is fixed to
            // "Transport".
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            jsonObject.put("SchoolID", Singlton.getInstance().SchoolId);
            jsonObject.put("UID", Singlton.getInstance().UID);
            jsonObject.put("Type", "Transport");
            Log.d(TAG, "Transport: " + jsonObject);

        } catch (Exception e) {
        }
        // The endpoint is the session's BaseUrl plus the service path, so BaseUrl must end with a
        // separator.
        StringRequest req = new StringRequest(com.android.volley.Request.Method.POST,
                Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetTransportDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                utilObj.hideProgressDialog();
                Log.d("VOLLEY_RESPONSE", response);
                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetTransportDetails");
                // The route list is parsed only after a successful response
                boolean loaded = false;
                try {
                    if (response != null && response.length() > 0) {
                        JSONObject jsonResObj = new JSONObject(response);
                        // getString throws when any of the three keys is missing, and the catch
                        // below then skips parsing, leaving loaded false.
                        String ResponseCode = jsonResObj.getString("ResponseCode");
                        String Error = jsonResObj.getString("Error");
                        String Result = jsonResObj.getString("Result");
                        // Only a case-insensitive "OK" reads the route data; any other code shows
                        // the server's Result text in a dialog whose OK button just closes it.
                        if (ResponseCode.equalsIgnoreCase("OK")) {
                            // optString gives "" when "Transport" is absent; new JSONArray("")
                            // then throws, and the catch leaves the list without an adapter.
                            Transport = jsonResObj.optString("Transport");
                            Log.d(TAG,Transport);
                            loaded = true;
                        } else {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                            builder1.setTitle("");
                            builder1.setMessage(Result);
                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });


                            builder1.show();
                        }

                    } else {
                        utilObj.hideProgressDialog();
                    }
                } catch (Exception e) {
                    utilObj.hideProgressDialog();
                }
                if (loaded) {
                    try {


                        JSONArray jsonarray = new JSONArray(Transport.toString());


                        // An empty array skips the loop, but an adapter is still built over the
                        // empty list.
                        if (jsonarray.length() > 0) {
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonObject1 = jsonarray.getJSONObject(i);
                                // Each route object must carry all twelve keys; one missing key
                                // throws, the catch ends the parse, and no adapter is set, so the
                                // routes read so far are not shown.
                                TransportModel model = new TransportModel(jsonObject1.getString("BusRouteName"), jsonObject1.getString("BusRouteNo"),
                                        jsonObject1.getString("BusNo"), jsonObject1.getString("BusIncharge"), jsonObject1.getString("BusInchargeContact")
                                        , jsonObject1.getString("StopCount"), jsonObject1.getString("BusCapacity"),jsonObject1.getString("ID"),
                                        jsonObject1.getString("DriverName"),jsonObject1.getString("DriverContact"),jsonObject1.getString("HelperName"),
                                        jsonObject1.getString("HelperContact")
                                );
                                Route_Array.add(model);
                            }

                        }
                        adapte = new TransportFragmentAdapter(getActivity(), Route_Array);
                        listEvent.setVisibility(View.VISIBLE);
                        listEvent.setAdapter(adapte);
                    } catch (Exception e) {

                    }
                }



                // Transport keeps its value from the last OK response, so an exact "[]" shows the
                // empty-result image even though the empty adapter is already attached.
                if (Transport != null && Transport.equals("[]")) {

                    tvMsg.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                // A NoConnectionError gets the shared internet alert; any other Volley error,
                // including timeouts after the retries, gets a generic dialog.
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(getActivity());
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Unable to load transport details.")
                            .setPositiveButton("OK", null)
                            .show();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent beyond what Volley adds.
                Map<String, String> headers = new HashMap<>();

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // The body comes from the getBody override, so these empty params do not reach the
                // request.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                // The JSON text is encoded with the platform's default charset.
                String httpPostBody = jsonObject.toString();
                byte[] bytes = httpPostBody.getBytes();
                Log.d("TAG", "getBody: " + bytes);
                return bytes;
            }
        };

        // The initial timeout, retry count and backoff keep Volley's defaults.
        int socketTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        // A new queue for each load; its reference is kept so onDestroyView can stop it.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(req);
    }

    @Override
    public void onDestroyView() {
        // The queue belongs to the view's load; onCreateView builds a new one with the next load.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroyView();
    }

}
