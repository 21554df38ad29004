/*
 * Shows the subjects returned by the jGetSetNotDone service as a two-column grid and opens
 * TopicSelectionActivity for a tapped subject, first toasting its subject id. onCreateView builds
 * the grid over an empty list. When a login token exists and the network check passes, LoadSubject
 * posts a JSON body built from Singlton session values. Unlike the done list, it shows no progress
 * dialog and reports parse failures with a toast. It also keeps one request queue for the
 * fragment's life and stops that queue in onDestroy.
 */
package com.alledor.entab.parent.QuizModule;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.RecyclerItemClickListener;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotDoneSubjectFragment extends Fragment {
    private static final String TAG = "NotDoneSubjectFragment";
    /**
     * Fetched by name from InstanceFactory; supplies the network check and the no-connection
     * alert.
     */
    UtilInterface utilObj;
    SubjectListAdapter subjectListAdapter;
    /**
     * Refilled in place by the response handler; the click listener indexes this same list, so it
     * must not be replaced.
     */
    ArrayList<QuizModal> subjectListArray;
    RecyclerView recyclerView;
    /**
     * Request body set in LoadSubject before queueing and read by getBody when Volley sends the
     * request.
     */
    JSONObject jsonObject;
    String subjectId;
    /**
     * Created on first load and reused afterwards; onDestroy stops it and sets it back to null, so
     * any later load would build a new one.
     */
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        utilObj =
                (UtilInterface) InstanceFactory.getInstance()
                        .getServiceObject("util");

        View view = inflater.inflate(R.layout.notdone_fragmentlayout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.subjectListSelection);
        subjectListArray = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        subjectListAdapter = new SubjectListAdapter(getActivity(), subjectListArray);
        recyclerView.setAdapter(subjectListAdapter);
        subjectListAdapter.notifyDataSetChanged();

        // With no login token nothing is loaded and the session-expired alert shows; only a
        // network check result of 1 starts the request, and any other result shows the internet
        // alert.
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getContext()) == 1) {
                LoadSubject();

            } else {
                utilObj.intenetAlert(getActivity());
            }
        } else
        {
            ApplicationUtils.alertSessionExpire(getActivity());
        }

        // Positions index subjectListArray, which the adapter displays; the toast and the
        // "subjectId" extra both carry the server's QBSubjectID text.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Log.d("subbbbb",subjectListArray.get(position).getSubjectId());
                Toast.makeText(getActivity(),subjectListArray.get(position).getSubjectId(),Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), TopicSelectionActivity.class);
                intent.putExtra("subjectId", subjectListArray.get(position).getSubjectId());
                startActivity(intent);


            }
        }));

        return view;
    }
    private void LoadSubject() {

        //======================JSON START===========
        try {
            jsonObject = new JSONObject();
            // StudentID here is taken from Singlton.idpost. The object is created before the puts,
            // so getBody finds a body even if a put throws into the empty catch.
            jsonObject.put("StudentID", Singlton.getInstance().idpost);
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            jsonObject.put("UID", Singlton.getInstance().UID);

            Log.d("TAG", "LoadSubject: " + jsonObject);
        } catch (Exception e) {

        }
        //==================JSON END==============
        StringRequest postRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetSetNotDone",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("VOLLEY", response);

                        Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetSetNotDone");

                        // Cleared before parsing, so a failed or empty response leaves an empty
                        // grid instead of the old rows.
                        subjectListArray.clear();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // TestPaper is read as text and parsed again as an array;
                                // optString returns an empty string for a missing key, which the
                                // JSONArray constructor rejects, sending control to the catch
                                // below.
                                String TestPaperObj=jsonObject.optString("TestPaper");
                                Log.d("NotDoneSubjectFragment",TestPaperObj);

                                JSONArray jsonArray=new JSONArray(TestPaperObj);

                                for (int i=0;i<jsonArray.length();i++) {
                                    JSONObject jsonObjectt = jsonArray.getJSONObject(i);
                                    // Only the name and QBSubjectID vary; the score text, numbers,
                                    // icon and colour are fixed for every tile. An entry with
                                    // SubName Science and QBSubjectID 12 yields one tile named
                                    // Science whose tap sends subjectId 12.
                                    QuizModal subjectModal = new QuizModal(jsonObjectt.optString("SubName"), "40/100","40", R.drawable.ic_library_books_black_24dp,50, "#000000", jsonObjectt.optString("QBSubjectID"));
                                    subjectListArray.add(subjectModal);

                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Subject list parse failed", e);
                                // The fragment may already be detached when the response arrives;
                                // without an activity the toast is skipped.
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "Unable to load subjects", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Attaching a new adapter over the refilled list redraws the grid; this
                        // also runs after a parse failure, showing any rows added before the
                        // failure.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        subjectListAdapter = new SubjectListAdapter(getActivity(), subjectListArray);
                        recyclerView.setAdapter(subjectListAdapter);

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Logged before the detach check, so failures are recorded even when no
                        // message can be shown.
                        Log.e(TAG, "Subject list request failed", error);
                        if (getActivity() == null) {
                            return;
                        }
                        // Only a NoConnectionError gets the shared internet alert; every other
                        // failure, such as a timeout or server error, gets a toast.
                        if (error instanceof NoConnectionError) {
                            utilObj.intenetAlert(getActivity());
                        } else {
                            Toast.makeText(getActivity(), "Unable to load subjects", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No headers beyond those Volley adds itself.
                HashMap<String, String> params = new HashMap<String, String>();

                return params;

            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            ;

            @Override
            public byte[] getBody() throws AuthFailureError {

                // The raw JSON text, encoded with the platform default charset, replaces Volley's
                // form-encoded body, so the map from getParams has no effect on what is sent.
                String requestBody = jsonObject.toString();
                Log.d("TAG", "getBody: " + requestBody.getBytes());

                return requestBody.getBytes();
            }
        };

        // The timeout, retry count and backoff multiplier are Volley's defaults. One
        // RequestQueue is kept per fragment and stopped in onDestroy.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Created lazily on first use with the activity's context.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(postRequest);

    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatcher threads so they do not outlive the fragment;
        // clearing the field lets a later load build a fresh queue.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
