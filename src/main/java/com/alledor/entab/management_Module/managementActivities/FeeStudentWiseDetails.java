/*
 * Lists per-student fee amounts for the fee id, class and section chosen on an earlier screen.
 * onCreate reads the ids from the intent, loadData starts AsyncTaskReturn, and init then sets up
 * the header, footer, column titles and buttons. Parsed rows go into feeDetailModelArrayList and
 * are shown through FeeDefaulterAdapter; when none parse, the status image is shown instead. The
 * status id used in the request comes from the static FeeDefaulterFlow.callStatusId.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.FeeDefaulterAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.management_Module.managementModel.FeeDetailModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeStudentWiseDetails extends AppCompatActivity {

    /**
     * Filled from the intent extras "ID", "class_Id" and "section_Id".
     */
    String FeeId,ClassId,SectionId;
    private ArrayList<FeeDetailModel> feeDetailModelArrayList;
    private UtilInterface utilObj;
    private ListView listNewArriawal;
    private ImageView tvStatusMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_layouts);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        FeeId = getIntent().getStringExtra("ID");
        ClassId = getIntent().getStringExtra("class_Id");
        SectionId = getIntent().getStringExtra("section_Id");
        // Calling loadData before init works because onPostExecute runs on the main thread after
        // onCreate returns, and by then init has assigned listNewArriawal and tvStatusMsg.
        loadData();
        init();
    }

    private void loadData() {

        // A null logintoken means no session: the session-expired alert is shown instead of making
        // a request.
        if (Singlton.getInstance().logintoken != null) {
            // The token joins callStatusId, AcaStart, a literal 0, FeeId and "StudentWise" with
            // "|". The URL carries the same values, except that ClassId-SectionId (for example
            // "5-2") stands where the token has 0.
            String encryption = utilObj.encrypt(FeeDefaulterFlow.callStatusId + "|" + Singlton.getInstance().AcaStart + "|0|" + FeeId+"|StudentWise");
            String url = Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/jFeeDefaulterDetails/"+ FeeDefaulterFlow.callStatusId +"/"+ Singlton.getInstance().AcaStart +"/"+ ClassId+"-"+SectionId +"/"+ FeeId+ "/StudentWise/"+encryption;
            // The request starts only when the check returns 1; otherwise the internet alert is
            // shown.
            if (utilObj.checkingNetworkConncetion(FeeStudentWiseDetails.this) == 1) {
                new AsyncTaskReturn(url).execute();
            } else {
                utilObj.intenetAlert(FeeStudentWiseDetails.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(FeeStudentWiseDetails.this);
        }
    }

    private void init() {

        Typeface type = Typeface.createFromAsset(getAssets(),"pt_semibold.ttf");
        Typeface btnHomeBack = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface btnBack = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface carddown = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        listNewArriawal = (ListView) findViewById(R.id.listNewArriawal);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        header.setVisibility(View.VISIBLE);

        LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
        footer.setVisibility(View.VISIBLE);

        footer.setBackgroundColor(Color.parseColor("#dfc75d"));
        header.setBackgroundColor(Color.parseColor("#dfc75d"));

        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        TextView tvIssuiDate = (TextView) findViewById(R.id.tvIssuiDate);
        TextView tvtc = (TextView) findViewById(R.id.tvtc);
        TextView btnCardDown = (TextView) findViewById(androidx.media.R.id.icon);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        TextView btnBak = (TextView) findViewById(R.id.btnback);

        tvWelcome.setText("Fee Student Wise");
        tvWelcome.setTypeface(type);
        btnCardDown.setTypeface(carddown);
        btnHome.setTypeface(btnHomeBack);
        btnBak.setTypeface(btnBack);

        CardView cardView = (CardView) findViewById(R.id.card_view);
        cardView.setVisibility(View.VISIBLE);

        // Column captions for the card above the list: student name on one side, amount on the
        // other.
        tvIssuiDate.setText("Student Name");
        tvtc.setText("Amount");

        btnBak.setTextColor(Color.BLACK);
        btnHome.setTextColor(Color.BLACK);
        tvWelcome.setTextColor(Color.BLACK);
        btnCardDown.setTextColor(Color.BLACK);

        // setStatusBarColor needs Lollipop or later; clearing translucency and adding the draw
        // flag make the colour visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = FeeStudentWiseDetails.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(FeeStudentWiseDetails.this.getApplication(), R.color.new_colorz_nv));

        }

        // Header logo
        ImageView img = (ImageView)findViewById(R.id.headerTextLogin11);
        img.setImageDrawable(getResources().getDrawable(R.drawable.logo));
        // Back only finishes this activity. Home first brings an existing ManagementMainPage to
        // the top, clearing everything above it, and then finishes.
        btnBak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ManagementMainPage.class);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });

    }

    /**
     * Downloads the student-wise defaulter JSON for url and binds it to the list. It also sets up
     * the progress dialog that covers the request.
     */
    private class AsyncTaskReturn extends AsyncTask<Void, Void, Void> {
        String url;
        Connection con;
        String result = "";

        ProgressDialog dialog;

        AsyncTaskReturn(String url) {
            this.url = url;
            // The connection is looked up when the task is built. If it is null, result stays ""
            // and no request is made.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            // Starting each run with a new empty list keeps rows from earlier runs out of the
            // adapter.
            feeDetailModelArrayList = new ArrayList<FeeDetailModel>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(new ContextThemeWrapper(FeeStudentWiseDetails.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // An empty result skips both parsing and the visibility switch, so the list and the
            // status image keep the visibility the layout gave them.
            if (result.length() != 0) {
                try {
                    // The response is a top-level array. "Studname" is read with getString, so a
                    // missing key stops the loop; "Amount" and "StudentId" are read with optString
                    // and become "" when missing.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);

                        // Display text such as "A # 42", built from Studname "A" and StudentId
                        // "42".
                        String StudName = (object.getString("Studname") + " #"+" "+ object.optString("StudentId"));

                        feeDetailModelArrayList.add(new FeeDetailModel(object.optString("Amount"), object.optString("StudentId"), StudName));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Any rows already parsed before an exception are still shown; an empty list shows
                // the status image instead.
                if (feeDetailModelArrayList.size() != 0) {
                    listNewArriawal.setVisibility(View.VISIBLE);
                    FeeDefaulterAdapter adapter = new FeeDefaulterAdapter(FeeStudentWiseDetails.this, feeDetailModelArrayList,"no");
                    listNewArriawal.setAdapter(adapter);

                    tvStatusMsg.setVisibility(View.GONE);
                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    listNewArriawal.setVisibility(View.GONE);
                }
            }
            // Reached on every path, including an empty result, so the dialog always closes when
            // the task finishes.
            dialog.dismiss();
            super.onPostExecute(result1);
        }
    }
}
