/*
 * Shows the student's subjects returned by the jGetSetDone service as a two-column grid and opens
 * TopicSelectionActivity for a tapped subject. onCreateView builds the grid over an empty list. If
 * a login token exists and the network check passes, LoadSubject posts a JSON body built from the
 * Singlton session values. The response handler refills the same list the click listener reads
 * from and attaches a new adapter over it, so a tapped position indexes the rows on screen. A
 * progress dialog covers the request, and each request gets its own queue, which is stopped once
 * that request finishes.
 */
package com.alledor.entab.parent.QuizModule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class DoneSubjectFragment extends Fragment {
    private static final String TAG = "DoneSubjectFragment";
    /**
     * Service object fetched by name from InstanceFactory; used here for the network check and the
     * no-connection alert.
     */
    UtilInterface utilObj;
    SubjectListAdapter subjectListAdapter;
    ArrayList<QuizModal> subjectListArray;
    RecyclerView recyclerView;
    /**
     * Request body built in LoadSubject and read later by getBody when Volley sends the request,
     * so it must be set before the request is queued.
     */
    JSONObject jsonObject;
    /**
     * Made visible only when the server's TestPaper value is exactly the text "[]".
     */
    ImageView noRecordImage;
    /**
     * Raw TestPaper text from the last response, kept as a field so the empty-list check after the
     * parse can still read it if parsing threw.
     */
    String TestPaperObj;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        utilObj =
                (UtilInterface) InstanceFactory.getInstance()
                        .getServiceObject("util");

        View view = inflater.inflate(R.layout.donefragment_layout, container, false);

        noRecordImage = (ImageView) view.findViewById(R.id.tvStatusMsg);

        recyclerView = (RecyclerView) view.findViewById(R.id.subjectListSelection);
        // Starts empty; the response handler refills this same list object and the click listener
        // indexes it, so it must not be replaced.
        subjectListArray = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        subjectListAdapter = new SubjectListAdapter(getActivity(), subjectListArray);
        recyclerView.setAdapter(subjectListAdapter);
        subjectListAdapter.notifyDataSetChanged();

        // Without a login token no request is made and a session-expired alert is shown instead;
        // only a network check result of 1 starts the load, and any other result shows the
        // internet alert.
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


        // Positions come from the grid and index subjectListArray directly; the "subjectId" extra
        // carries the QBSubjectID text from the server.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getActivity(), TopicSelectionActivity.class);
                intent.putExtra("subjectId", subjectListArray.get(position).getSubjectId());
                startActivity(intent);


            }
        }));

        return view;
    }

    private void LoadSubject() {

        // Shown before the request is built and dismissed in both the response and error
        // listeners; because it is cancelable, the user can close it early, which does not stop
        // the request.
        final ProgressDialog dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
        dialog.setCancelable(true);
        dialog.setMessage("Loading...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        //======================JSON START===========
        try {
            // The object is created before the puts, so getBody finds a non-null body even if a
            // put throws and the empty catch swallows it; StudentID here comes from
            // Singlton.StudentID.
            jsonObject = new JSONObject();
            jsonObject.put("StudentID", Singlton.getInstance().StudentID);
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            jsonObject.put("UID", Singlton.getInstance().UID);

            Log.d("TAG", "LoadSubject: " + jsonObject);
        } catch (Exception e) {

        }
        //==================JSON END==============
        StringRequest postRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetSetDone",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Dismissed before any parsing, so the spinner closes whatever the
                        // response holds.
                        dialog.dismiss();
                        Log.d("VOLLEY", response);

                        Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetSetDone");

                        // Clearing before parsing means a failed parse leaves an empty grid rather
                        // than the previous rows.
                        subjectListArray.clear();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // TestPaper is read as text and then parsed again as an array;
                                // optString also turns a real JSON array into its text, so both
                                // forms parse. A missing key gives an empty string, which the
                                // JSONArray constructor rejects, ending in the empty catch.
                                TestPaperObj=jsonObject.optString("TestPaper");
                                Log.d("DoneSubjectFragment",TestPaperObj);

                                JSONArray jsonArray=new JSONArray(TestPaperObj);

                                for (int i=0;i<jsonArray.length();i++) {
                                    JSONObject jsonObjectt = jsonArray.getJSONObject(i);
                                    Log.d("subjectt",jsonObjectt.optString("SubName"));
                                    // Only the subject name and QBSubjectID vary. The score text,
                                    // numbers, icon and colour are the same fixed values for every
                                    // tile, so an entry with SubName Maths and QBSubjectID 7
                                    // becomes one tile named Maths whose tap sends subjectId 7.
                                    QuizModal subjectModal = new QuizModal(jsonObjectt.optString("SubName"), "40/100","40", R.drawable.ic_library_books_black_24dp,50, "#000000", jsonObjectt.optString("QBSubjectID"));
                                    subjectListArray.add(subjectModal);

                                }
                            } catch (Exception e) {
                            }
                        }

                        // Compared against the literal text, so the image appears only for that
                        // exact string; a null field simply fails the check.
                        if ("[]".equals(TestPaperObj)){
                            noRecordImage.setVisibility(View.VISIBLE);
                        }



                        // A fresh adapter over the refilled list redraws the grid without a
                        // separate notify call.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        subjectListAdapter = new SubjectListAdapter(getActivity(), subjectListArray);
                        recyclerView.setAdapter(subjectListAdapter);

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        dialog.dismiss();
                        // The fragment may have been detached while the request ran; with no
                        // activity there is no context for an alert or toast, so the method
                        // returns after closing the dialog.
                        if (getActivity() == null) {
                            return;
                        }
                        // Only a NoConnectionError gets the shared internet alert; timeouts,
                        // server errors and any other failure get a short toast.
                        if (error instanceof NoConnectionError) {
                            utilObj.intenetAlert(getActivity());
                        } else {
                            Toast.makeText(getActivity(), "Unable to load subjects", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are added beyond what Volley sets itself.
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

                // Sends the raw JSON text of jsonObject in the platform default charset; this
                // override replaces Volley's form-encoded body, so the map from getParams does not
                // reach the request.
                String requestBody = jsonObject.toString();
                Log.d("TAG", "getBody: " + requestBody.getBytes());

                return requestBody.getBytes();
            }
        };

        // The timeout, retry count and backoff multiplier are Volley's defaults.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call makes its own queue; the finished listener stops it once this single request
        // completes, so the queue's threads do not outlive the request.
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });
        requestQueue.add(postRequest);

    }


}
