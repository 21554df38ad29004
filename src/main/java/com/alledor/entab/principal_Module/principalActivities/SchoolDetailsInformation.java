/*
 * Loads one module's sub-details from the GetModuleSubDetail REST endpoint and shows them as rows
 * in a vertical RecyclerView. onCreate reads the module's id, title, date and key text from the
 * launching Intent, sets up the header and the two buttons, and then calls calltheDetails. That
 * method posts a JSON body built from Singlton session values and those extras. The response
 * handler chooses a row shape by the ViewType field: "Table" builds three-value rows plus a
 * Headline flag list for SchoolDetailstableInfoAdpter, and any other value builds rows with three
 * attachments and up to seventeen values for SchoolDetailslistInfoAdpter. The comma lists Key and
 * DisplayKey become keyarray and DisplayKeyarray, which hasIndex reads and both adapters receive;
 * tvResult is the image shown for empty, failed or non-OK results.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import com.alledor.entab.principal_Module.principalAdapters.SchoolDetailslistInfoAdpter;
import com.alledor.entab.principal_Module.principalAdapters.SchoolDetailstableInfoAdpter;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.principal_Module.principalModels.SchoolDetailsInfoArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolDetailsInformation extends AppCompatActivity implements View.OnClickListener {
    TextView btn_bck,hdr_topic,btn_home;
    /**
     * Service looked up from InstanceFactory under the "util" key; its progress dialog is shown
     * before the request and hidden on every response and error path.
     */
    private UtilInterface utilObj;
    ImageView tvResult;
    SchoolDetailstableInfoAdpter schoolinfoAdpter;
    SchoolDetailslistInfoAdpter schoollistAdpter;
    /**
     * One entry per SubDetails object in Table mode, "true" for the first object and "false" for
     * the rest; it is handed to the table adapter next to the row list and cleared together with
     * it at the start of each non-empty response.
     */
    ArrayList<String> Headline;
    /**
     * Row models built from SubDetails; the same list object is given to whichever adapter the
     * response selects.
     */
    ArrayList<SchoolDetailsInfoArray> schoolDetailsInfoArrays;

    private RecyclerView list_infodetails;
    /**
     * Created on the first call to calltheDetails and reused afterwards; stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Values copied from the launching Intent's extras; the title is shown in the header and the
     * other three are sent in the request body.
     */
    String moduleID, moduleDate, moduleKeyText,moduleTittle;
    /**
     * Attachment values of the row being built in list mode, read by fixed field names.
     */
    String Attachment1, Attachment2, Attachment3;

    /**
     * Scratch holders for one row's values: randamStringN receives the field named by
     * keyarray[N-1], and each is assigned only when keyarray has that position.
     */
    String randamString1, randamString2, randamString3, randamString4, randamString5,
            randamString6, randamString7, randamString8, randamString9, randamString10, randamString11,
            randamString12, randamString13, randamString14, randamString15,
            randamString16, randamString17;
    /**
     * keyarray holds the JSON field names read from each SubDetails object, in column order, and
     * DisplayKeyarray is DisplayKey split the same way; split with limit -1 keeps trailing empty
     * entries, so "A,B," gives three entries "A", "B" and "".
     */
    String[] keyarray,DisplayKeyarray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_details_information);
        // Setting the status bar colour needs API 21, plus FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
        // and the translucent status flag cleared, or the colour is not drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(SchoolDetailsInformation.this, R.color.principal_toolbar));
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Icon fonts from assets: tf goes on the back button and tf1 on the home button.
        Typeface tf = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        // The launching Intent must carry extras; without them getExtras returns null and the next
        // line throws.
        Bundle b = getIntent().getExtras();
        moduleID = b.getString("moduleID");
        moduleTittle = b.getString("moduleTittle");
        moduleDate = b.getString("moduleDate");
        moduleKeyText = b.getString("moduleKeyText");

        // Both lists exist before the request starts, so the response handler can clear and fill
        // them.
        Headline =new ArrayList<>();
        schoolDetailsInfoArrays=new ArrayList<>();

        btn_bck = (TextView)findViewById(R.id.btn_bck);
        btn_home = (TextView)findViewById(R.id.btn_home);
        btn_home.setTypeface(tf1);
        btn_bck.setTypeface(tf);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        hdr_topic = (TextView)findViewById(R.id.hdr_topic);
        hdr_topic.setText(moduleTittle);
        tvResult = (ImageView) findViewById(R.id.tvResult);
        list_infodetails= (RecyclerView) findViewById(R.id.list_infodetails);
        // Vertical, non-reversed layout; no adapter is attached until a response arrives, so the
        // list stays empty while loading.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(SchoolDetailsInformation.this, LinearLayoutManager.VERTICAL, false);
        list_infodetails.setLayoutManager(layoutManager);
        // The request starts at once on every creation of the activity, including after a
        // configuration change.
        calltheDetails();
    }

    /**
     * Sends the module request and fills the list from its response; everything after
     * requestQueue.add happens asynchronously in the listeners below.
     */
    private void calltheDetails() {
        utilObj.showProgressDialog(SchoolDetailsInformation.this,"Loading Data...");
        // Request body keys as the service reads them: academic start, user id and school id from
        // the Singlton session, and module id, date and key text from the Intent.
        JSONObject AllDataJson = new JSONObject();
        try {
            AllDataJson.put("Acastart",Singlton.getInstance().AcaStart);
            AllDataJson.put("UID", Singlton.getInstance().UID);
            AllDataJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllDataJson.put("ModuleID", moduleID);
            AllDataJson.put("Date", moduleDate);
            AllDataJson.put("TextKey", moduleKeyText);
            Log.d("TAG", "AllDataJson: " + AllDataJson+"..."+ Singlton.getInstance().BaseUrl+"restserviceimpl.svc/GetModuleSubDetail");
        } catch (Exception ignored) {
        }
        // The endpoint path is appended to BaseUrl with no separator, so BaseUrl must end with a
        // slash.
        final StringRequest request = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl+"restserviceimpl.svc/GetModuleSubDetail",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            // An empty body skips parsing and goes to the else branch at the end,
                            // which shows tvResult.
                            if(response!=null&&response.length()>0) {
                                // Clearing first keeps a reload from appending to old rows;
                                // tvResult is hidden here and shown again by any later path that
                                // finds no usable data.
                                Headline.clear();
                                schoolDetailsInfoArrays.clear();
                                tvResult.setVisibility(View.GONE);
                                // getString and getJSONArray throw JSONException when a key is
                                // missing, so a response lacking any of these fields ends in the
                                // catch, which shows tvResult and hides the dialog.
                                JSONObject object = new JSONObject(response);
                                String ResponseCode = object.getString("ResponseCode");
                                object.getString("Error");
                                String DataKey = object.getString("Result");
                                String ViewType = object.getString("ViewType");
                                String Key = object.getString("Key");
                                String DisplayKey = object.getString("DisplayKey");
                                Log.d("TAG", "onResponse: "+ViewType);
                                // matches is a whole-string regex test; "OK" and "Table" contain
                                // no regex symbols, so these act as exact, case-sensitive
                                // comparisons, and any other ViewType takes the list branch.
                                if (ResponseCode.matches("OK")) {
                                    if (ViewType.matches("Table")) {
                                        JSONArray schoolDetailsInfo = object.getJSONArray("SubDetails");
                                        if(schoolDetailsInfo!=null&&schoolDetailsInfo.length()>0) {
                                            for (int i = 0; i < schoolDetailsInfo.length(); i++) {
                                                schoolDetailsInfo.getJSONObject(i);
                                                // Only the first object is flagged "true"; for three
                                                // objects Headline becomes "true", "false", "false".
                                                if (i == 0) {
                                                    Headline.add("true");
                                                } else {
                                                    Headline.add("false");
                                                }
                                                // Both key lists must be non-empty and not the text
                                                // "null" in any letter case; when either fails,
                                                // tvResult is shown and no row is built for this
                                                // object, though its Headline flag was already
                                                // added.
                                                if (DisplayKey.length() != 0 && !DisplayKey.equalsIgnoreCase("null")) {
                                                    if (Key.length() != 0 && !Key.equalsIgnoreCase("null")) {
                                                        // The split is repeated for each object and gives
                                                        // the same arrays each time, since Key and
                                                        // DisplayKey do not change inside the loop.
                                                        keyarray = Key.split(",", -1);
                                                        DisplayKeyarray=DisplayKey.split(",", -1);
                                                        // hasIndex guards against short key lists: for Key
                                                        // "Name,Class" keyarray has length 2, so hasIndex(2)
                                                        // is false and randamString3 is not assigned. Each
                                                        // getString throws if the object lacks the named
                                                        // field.
                                                        if (hasIndex(0)) {
                                                            randamString1 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[0]);
                                                        }
                                                        if (hasIndex(1)) {
                                                            randamString2 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[1]);
                                                        }
                                                        if (hasIndex(2)) {
                                                            randamString3 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[2]);
                                                        }
                                                        // Table rows carry only the first three values.
                                                        SchoolDetailsInfoArray dynamicArray = new SchoolDetailsInfoArray();
                                                        dynamicArray.setRandamString1(randamString1);
                                                        dynamicArray.setRandamString2(randamString2);
                                                        dynamicArray.setRandamString3(randamString3);
                                                        schoolDetailsInfoArrays.add(dynamicArray);
                                                    } else {
                                                        tvResult.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    tvResult.setVisibility(View.VISIBLE);
                                                }

                                            }

                                        }else{
                                            tvResult.setVisibility(View.VISIBLE);
                                        }
                                        // The adapter is built and attached even when no rows were
                                        // added, and gets the same key arrays that were used to
                                        // read the rows.
                                        schoolinfoAdpter= new SchoolDetailstableInfoAdpter(com.alledor.entab.principal_Module.principalActivities.SchoolDetailsInformation.this, schoolDetailsInfoArrays, Headline,keyarray,DisplayKeyarray);
                                        list_infodetails.setAdapter(schoolinfoAdpter);
                                        utilObj.hideProgressDialog();
                                    } else {
                                        // List mode: each object contributes its three attachments
                                        // plus values for up to seventeen keys.
                                        JSONArray schoolDetailsInfo = object.getJSONArray("SubDetails");
                                        if(schoolDetailsInfo!=null&&schoolDetailsInfo.length()>0) {
                                            for (int i = 0; i < schoolDetailsInfo.length(); i++) {
                                                // The fixed names Attachment1 to Attachment3 must be
                                                // present in every object, or getString throws and
                                                // the catch runs.
                                                Attachment1 = schoolDetailsInfo.getJSONObject(i).getString("Attachment1");
                                                Attachment2 = schoolDetailsInfo.getJSONObject(i).getString("Attachment2");
                                                Attachment3 = schoolDetailsInfo.getJSONObject(i).getString("Attachment3");

                                                if (DisplayKey.length() != 0 && !DisplayKey.equalsIgnoreCase("null")) {
                                                    if (Key.length() != 0 && !Key.equalsIgnoreCase("null")) {
                                                        keyarray = Key.split(",", -1);
                                                        DisplayKeyarray=DisplayKey.split(",", -1);
                                                        // Only the first seventeen key names are read; for a
                                                        // Key with twenty names, randamString1 to
                                                        // randamString17 take the first seventeen fields and
                                                        // the last three names are ignored here.
                                                        if (hasIndex(0)) {
                                                            randamString1 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[0]);
                                                        }
                                                        if (hasIndex(1)) {
                                                            randamString2 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[1]);
                                                        }
                                                        if (hasIndex(2)) {
                                                            randamString3 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[2]);
                                                        }
                                                        if (hasIndex(3)) {
                                                            randamString4 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[3]);
                                                        }
                                                        if (hasIndex(4)) {
                                                            randamString5 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[4]);
                                                        }
                                                        if (hasIndex(5)) {
                                                            randamString6 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[5]);
                                                        }
                                                        if (hasIndex(6)) {
                                                            randamString7 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[6]);
                                                        }
                                                        if (hasIndex(7)) {
                                                            randamString8 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[7]);
                                                        }
                                                        if (hasIndex(8)) {
                                                            randamString9 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[8]);
                                                        }
                                                        if (hasIndex(9)) {
                                                            randamString10 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[9]);
                                                        }
                                                        if (hasIndex(10)) {
                                                            randamString11 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[10]);
                                                        }
                                                        if (hasIndex(11)) {
                                                            randamString12 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[11]);
                                                        }
                                                        if (hasIndex(12)) {
                                                            randamString13 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[12]);
                                                        }
                                                        if (hasIndex(13)) {
                                                            randamString14 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[13]);
                                                        }
                                                        if (hasIndex(14)) {
                                                            randamString15 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[14]);
                                                        }
                                                        if (hasIndex(15)) {
                                                            randamString16 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[15]);
                                                        }
                                                        if (hasIndex(16)) {
                                                            randamString17 = schoolDetailsInfo.getJSONObject(i).getString(keyarray[16]);
                                                        }
                                                    } else {
                                                        // With a usable DisplayKey but an unusable Key,
                                                        // tvResult is shown and the row below is still added
                                                        // with its attachments.
                                                        tvResult.setVisibility(View.VISIBLE);
                                                    }
                                                    // The row is added whenever DisplayKey passed its
                                                    // check, carrying all three attachments and all
                                                    // seventeen value holders.
                                                    SchoolDetailsInfoArray dynamicArray = new SchoolDetailsInfoArray();
                                                    dynamicArray.setAttachment1(Attachment1);
                                                    dynamicArray.setAttachment2(Attachment2);
                                                    dynamicArray.setAttachment3(Attachment3);
                                                    dynamicArray.setRandamString1(randamString1);
                                                    dynamicArray.setRandamString2(randamString2);
                                                    dynamicArray.setRandamString3(randamString3);
                                                    dynamicArray.setRandamString4(randamString4);
                                                    dynamicArray.setRandamString5(randamString5);
                                                    dynamicArray.setRandamString6(randamString6);
                                                    dynamicArray.setRandamString7(randamString7);
                                                    dynamicArray.setRandamString8(randamString8);
                                                    dynamicArray.setRandamString9(randamString9);
                                                    dynamicArray.setRandamString10(randamString10);
                                                    dynamicArray.setRandamString11(randamString11);
                                                    dynamicArray.setRandamString12(randamString12);
                                                    dynamicArray.setRandamString13(randamString13);
                                                    dynamicArray.setRandamString14(randamString14);
                                                    dynamicArray.setRandamString15(randamString15);
                                                    dynamicArray.setRandamString16(randamString16);
                                                    dynamicArray.setRandamString17(randamString17);

                                                    schoolDetailsInfoArrays.add(dynamicArray);

                                                } else {
                                                    // An unusable DisplayKey skips the row and shows
                                                    // tvResult.
                                                    tvResult.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }else{
                                            tvResult.setVisibility(View.VISIBLE);
                                        }
                                        // Passes the row list and both key arrays to the list
                                        // adapter, which replaces any adapter set earlier on this
                                        // RecyclerView.
                                        schoollistAdpter=new SchoolDetailslistInfoAdpter(SchoolDetailsInformation.this, schoolDetailsInfoArrays,keyarray,DisplayKeyarray);
                                        list_infodetails.setAdapter(schoollistAdpter);
                                        utilObj.hideProgressDialog();
                                    }
                                } else {
                                    // A ResponseCode other than "OK" shows the Result text in a
                                    // dialog whose OK button only closes it; no adapter is set, so
                                    // the list keeps whatever it showed before.
                                    utilObj.hideProgressDialog();
                                    tvResult.setVisibility(View.VISIBLE);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SchoolDetailsInformation.this);
                                    builder.setTitle("");
                                    builder.setMessage(DataKey);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.show();
                                }
                            }else{
                                tvResult.setVisibility(View.VISIBLE);
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            // Reached on any JSON parse failure or missing field in the block
                            // above; rows added before the failure stay in the list but no new
                            // adapter is attached.
                            tvResult.setVisibility(View.VISIBLE);
                            utilObj.hideProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                tvResult.setVisibility(View.VISIBLE);
                if (error instanceof NoConnectionError) {

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
                String httpPostBody = AllDataJson.toString();
                byte[] body = httpPostBody.getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        // The initial timeout, DEFAULT_MAX_RETRIES and the backoff multiplier keep Volley's stock
        // values, so a stalled connection ends in onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One queue per activity instance, created on the first call so repeated calls share its
        // worker threads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // Adding the request starts it on Volley's worker threads; the method returns before any
        // listener runs.
        requestQueue.add(request);
    }

    /**
     * True when keyarray has the given position; it reads the keyarray field, so it is only called
     * after the split has assigned it.
     */
    public boolean hasIndex(int index) {
        return index < keyarray.length;
    }

    /**
     * Stopping the queue halts its dispatcher threads so no further queued requests are processed
     * once the activity ends.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Back just finishes this screen, while home first starts PrincipalMainPage and then finishes
     * this one; both apply the pull animations.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bck:
                finish();
                // Called after finish so the pull_in and pull_out animations are used for this
                // exit.
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btn_home:
                // Starts PrincipalMainPage with a plain Intent and no flags, after which finish
                // removes this screen from the back stack.
                Intent h=new Intent(SchoolDetailsInformation.this, PrincipalMainPage.class);
                startActivity(h);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
        }

    }

}
