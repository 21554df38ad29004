/*
 * Shows the staff pick/drop start screen. It fetches the logged-in user's routes, fills a route
 * spinner, and opens Pick_N_Drop_List in pick or drop mode for the chosen route. onCreate calls
 * loadData first, which starts an AsyncTaskHelper request, and then init, which builds the
 * placeholder lists, styles the views and wires the buttons. The task's onPostExecute appends the
 * server routes to those lists and binds them to the spinner. The chosen route and mode live in
 * public static fields, so they outlast this activity instance and other classes can read them.
 */
package com.alledor.entab.transport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pick_N_Drop extends Activity {

    /**
     * Route names shown in the spinner. Index 0 is the "Select Routes" placeholder, and each later
     * index matches the same index in listRoutesID.
     */
    public ArrayList<String> listRoutes;
    /**
     * Route IDs kept parallel to listRoutes. The placeholder ID "00" is what the pick and drop
     * handlers treat as no route chosen.
     */
    public ArrayList<String> listRoutesID;
    Spinner spnnr;
    /**
     * Because this is static, the last chosen route stays set when the screen is opened again.
     * Both "00" and "0" mean no route.
     */
    public static String RouteID = "00";
    // "P" for pick, "D" for drop
    public static String pickDropMode;
    RelativeLayout spnnr_lyt;
    private UtilInterface utilObj;
    PopupWindow ppWindow;
    /**
     * Set from the IsQREnabled field of each parsed route, so it ends up holding the last route's
     * value. It stays empty when the response has no routes or lacks the field.
     */
    public String IsQREnabled="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tmprry_pd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));

        }
        // utilObj must be assigned before loadData, which uses it for the encryption and the
        // network check.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // loadData runs before init creates the lists and the spinner. This works because
        // onPostExecute is posted to the main thread and so cannot run until onCreate has
        // returned.
        loadData();
        init();
    }

    private void init() {
        Typeface myfont6 = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        Typeface myfont2 = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface myfont4 = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        Typeface pt_semibold = Typeface.createFromAsset(getAssets(),
                "pt_semibold.ttf");
        LinearLayout lytpick = (LinearLayout) findViewById(R.id.pck_btn_clk);
        LinearLayout lytdrp = (LinearLayout) findViewById(R.id.drp_btn_clk);
        LinearLayout lythlp = (LinearLayout) findViewById(R.id.hlp_clk);
        TextView tv_dropicn = (TextView) findViewById(R.id.drp_btn_icn);
        TextView tv_txticat = (TextView) findViewById(R.id.txticats);
        TextView tv_rte_ic = (TextView) findViewById(R.id.icn_hlp);
        TextView tv_frwdSchl = (TextView) findViewById(R.id.fr_n_schl);
        TextView tv_pick_icn = (TextView) findViewById(R.id.pck_btn_icn);
        TextView tv_currt_tim = (TextView) findViewById(R.id.crrnt_time);
        TextView tv_pickbtn = (TextView) findViewById(R.id.pck_btn);
        TextView tv_dropbtn = (TextView) findViewById(R.id.drp_btn);
        spnnr_lyt = (RelativeLayout) findViewById(R.id.spnnr_lyt);
        // Shows today's date in the default date style of the device locale.
        tv_currt_tim.setText(DateFormat.getDateInstance().format(new Date()));
        tv_currt_tim.setTypeface(pt_semibold);
        tv_frwdSchl.setTypeface(pt_semibold);
        tv_dropbtn.setTypeface(pt_semibold);
        tv_pickbtn.setTypeface(pt_semibold);
        TextView btnback = (TextView) findViewById(R.id.btnHome);
        TextView btnfront = (TextView) findViewById(R.id.btnback);
        TextView mic = (TextView) findViewById(androidx.media.R.id.icon);
        TextView tvTitle = (TextView) findViewById(R.id.tvWelcome);

        mic.setTypeface(myfont6);
        btnback.setTypeface(myfont4);
        btnfront.setTypeface(myfont2);
        tvTitle.setText("Pick/Drop");
        tvTitle.setTypeface(pt_semibold);
        // Both lists start with matching placeholder entries, so spinner positions line up with
        // route IDs.
        listRoutes = new ArrayList<String>();
        listRoutesID = new ArrayList<String>();
        listRoutes.add("Select Routes");
        listRoutesID.add("00");

        btnfront.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Goes to the staff dashboard, clears the activities above it, and closes this
                // screen.
                Intent intent = new Intent(getApplicationContext(), Staff_Mainpage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        spnnr = (Spinner) findViewById(R.id.spnnr);
        // At this point only the placeholder is in the list, so the spinner is shown and the
        // single-route label hidden. onPostExecute repeats this check once the routes arrive.
        if (listRoutes.size() == 2) {
            spnnr_lyt.setVisibility(View.GONE);
            tv_frwdSchl.setText(listRoutes.get(1));

        } else {
            spnnr_lyt.setVisibility(View.VISIBLE);
            tv_frwdSchl.setVisibility(View.GONE);

        }
        spnnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // The selected position indexes listRoutesID directly, which relies on both lists
                // being filled in step. Choosing the placeholder sets RouteID back to "00".
                RouteID = listRoutesID.get(arg2).trim();

            }
        });
        tv_txticat.setTypeface(myfont6);
        tv_dropicn.setTypeface(myfont6);
        tv_pick_icn.setTypeface(myfont6);
        tv_rte_ic.setTypeface(myfont6);
        tv_pick_icn.setTextColor(Color.parseColor("#f0cc64"));
        tv_dropicn.setTextColor(Color.parseColor("#f0cc64"));

        lythlp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenDetailedPopup();
            }
        });
        lytpick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Staff_Mainpage.isfrstClick = true;
                // A route ID of "00" (the placeholder) or "0" blocks navigation and shows a toast
                // instead.
                if ((RouteID.equalsIgnoreCase("00")) || (RouteID.equalsIgnoreCase("0")))
                    Toast.makeText(Pick_N_Drop.this, "Please Select the Route", Toast.LENGTH_SHORT).show();
                else {
                    // The mode is stored statically as "P" before the list screen starts; the list
                    // screen receives the route through the routeId extra.
                    pickDropMode = "P";
                    Intent inte = new Intent(Pick_N_Drop.this, Pick_N_Drop_List.class);
                    inte.putExtra("routeId", RouteID);
                    // Any non-empty IsQREnabled value is forwarded as "Y". When the value is
                    // empty, the extra is left out.
                    if(!IsQREnabled.isEmpty()){
                        inte.putExtra("IsQREnabled","Y");
                    }
                    startActivity(inte);
                }
            }
        });

        lytdrp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Staff_Mainpage.isfrstClick = true;
                Log.d("routeiddd", RouteID);

                // Uses the same route guard and extras as the pick button, but sets the mode to
                // "D".
                if ((RouteID.equalsIgnoreCase("00")) || (RouteID.equalsIgnoreCase("0")))
                    Toast.makeText(Pick_N_Drop.this, "Please Select the Route", Toast.LENGTH_SHORT).show();
                else {
                    pickDropMode = "D";
                        Intent intent = new Intent(Pick_N_Drop.this, Pick_N_Drop_List.class);
                        intent.putExtra("routeId", RouteID);
                        if(!IsQREnabled.isEmpty()){
                            intent.putExtra("IsQREnabled","Y");
                        }
                        startActivity(intent);
                }
            }
        });
    }

    /**
     * Each call builds a new full-screen help popup and replaces ppWindow; the close icon
     * dismisses it.
     */
    private void OpenDetailedPopup() {
        Typeface myfont6 = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_help_trnsprt, null);
        ppWindow = new PopupWindow(popupView,
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        ppWindow.setOutsideTouchable(true);
        ppWindow.setFocusable(true);
        // The one-pixel bitmap gives the popup a background drawable, so the outside-touchable
        // setting can dismiss it.
        ppWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        ppWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        TextView txtcrss = (TextView) popupView.findViewById(R.id.tv_crossed);
        txtcrss.setTypeface(myfont6);
        txtcrss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ppWindow.dismiss();

            }
        });


    }

    private void loadData() {
        // Without a login token, the session-expired alert is shown and no routes are fetched. In
        // that case the spinner never gets an adapter.
        if (Singlton.getInstance().logintoken != null) {

            // The URL carries the UID twice: once in plain form and once as utilObj's encryption
            // of it.
            String enc_RegNo = utilObj.encrypt(Singlton.getInstance().UID + "");
            String url = Singlton.getInstance().BaseUrl
                    + "restserviceimpl.svc/JGetCheckRouteCount/"
                    + Singlton.getInstance().UID + "/" + enc_RegNo;
            // The request starts only when checkingNetworkConncetion returns 1. Otherwise an alert
            // is shown and, as above, no adapter is set.
            if (utilObj.checkingNetworkConncetion(Pick_N_Drop.this) == 1)
                new AsyncTaskHelper(url).execute();
            else
                utilObj.intenetAlert(Pick_N_Drop.this);
        } else {
            ApplicationUtils.alertSessionExpire(Pick_N_Drop.this);
        }
    }

    /**
     * Fetches the route list off the main thread, then applies it to the lists and the spinner on
     * the main thread.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        Connection con;
        String url, result = "";

        public AsyncTaskHelper(String url) {
            this.url = url;
            // The connection object comes from the shared factory under "request". If it is null,
            // doInBackground skips the call and result stays empty.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
                    "request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null)
                result = con.connectionResult(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {

            // An empty result skips parsing, but the adapter is still set, leaving only the
            // placeholder to choose.
            if (result.length() != 0) {

                try {
                    // Expects a JSON array of objects with ID and Name strings. A missing key
                    // throws JSONException, which ends the loop but keeps the routes added before
                    // it.
                    JSONArray jObj = new JSONArray(result);

                    for (int i = 0; i < jObj.length(); i++) {
                        JSONObject obj = jObj.getJSONObject(i);
                        listRoutesID.add(obj.getString("ID"));
                        listRoutes.add(obj.getString("Name"));
                        IsQREnabled = obj.optString("IsQREnabled");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            ArrayAdapter<String> Adapter = new ArrayAdapter<String>(
                    Pick_N_Drop.this, R.layout.spinner_dropdown_light,
                    listRoutes);
            Adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            spnnr.setAdapter(Adapter);
            // A size of 2 means the server returned exactly one route. The spinner is hidden, the
            // route name is shown as a label, and the route is chosen automatically; for example,
            // a single route with ID "12" sets RouteID to "12".
            if (listRoutes.size() == 2) {
                TextView tv_frwdSchl = (TextView) findViewById(R.id.fr_n_schl);
                spnnr_lyt.setVisibility(View.GONE);
                tv_frwdSchl.setVisibility(View.VISIBLE);
                tv_frwdSchl.setText(listRoutes.get(1));
                // the hidden spinner may not report this selection, so the route is taken here
                RouteID = listRoutesID.get(1).trim();
                spnnr.setSelection(1);
            }
            super.onPostExecute(result2);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes this screen, the staff dashboard is started with CLEAR_TOP, so back
        // lands on it.
        Intent intent = new Intent(getApplicationContext(), Staff_Mainpage.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
