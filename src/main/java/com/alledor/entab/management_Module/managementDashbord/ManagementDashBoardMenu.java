/*
 * Fragment for the management dashboard: on creation it tints the status bar, inflates the
 * dashboard layout, applies asset fonts and registers itself as click handler for five views. Four
 * tiles open ManagementTabClass, each with a different "TYPED" extra, while the strength tile
 * builds a request URL from the session values in Singlton and fetches it on AsyncTaskHelper1. The
 * task owns the shared list field: its constructor replaces the list, onPostExecute fills it from
 * the JSON reply, and ShowYearlyStrength hands it to a popup adapter. utilObj is assigned in
 * onCreateView, so the click path relies on the view having been created first.
 */
package com.alledor.entab.management_Module.managementDashbord;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementActivities.ManagementTabClass;
import com.alledor.entab.management_Module.managementAdapters.StrengthAnalysisAdapter;
import com.alledor.entab.management_Module.managementModel.StrengthAnalysisModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagementDashBoardMenu extends Fragment implements View.OnClickListener {

    /**
     * Loaded in initialise and reused by ShowYearlyStrength for the popup's close glyph, so the
     * popup must not open before initialise has run.
     */
    Typeface iconTypeface;
    /**
     * Fetched from InstanceFactory under "util" in onCreateView; load_url uses it for encryption,
     * the network check and the offline alert.
     */
    private UtilInterface utilObj;
    /**
     * Kept as a field so the close listener created in ShowYearlyStrength can dismiss the popup it
     * belongs to.
     */
    private PopupWindow popupWindow;
    /**
     * Replaced with a new empty list by each AsyncTaskHelper1 constructor, filled in its
     * onPostExecute and then passed to the popup adapter, so each fetch shows only its own rows.
     */
    private ArrayList<StrengthAnalysisModel> list;

    /*===================ON CREATION==========================*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // setStatusBarColor exists only from API 21; the system-bar flag must be added and
        // translucent status cleared or the colour is not drawn.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.new_colorz_nv));
        }
        // Must run before any click reaches load_url, which dereferences utilObj.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View view=inflater.inflate(R.layout.layout_dashboard_management, container, false);
        initialise(view);
        return view;
    }

    private void initialise(View view) {

        // Four fonts are read from the app's assets each time the view is built; iconTypeface
        // alone is stored because the popup needs it later.
        Typeface appThreef = Typeface.createFromAsset(getActivity().getAssets(),
                "untitled-font-4.ttf");
        Typeface appThreef2 = Typeface.createFromAsset(getActivity().getAssets(),
                "untitled-font-2.ttf");
        iconTypeface = Typeface.createFromAsset(getActivity().getAssets(),
                "untitled-font-6.ttf");
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),
                "pt_semibold.ttf");

        RelativeLayout header = (RelativeLayout) view.findViewById(R.id.header);
        // The layout's own header bar is hidden, so the header labels and buttons styled below are
        // not on screen.
        header.setVisibility(View.GONE);
        TextView btnback = (TextView) view.findViewById(R.id.btnback);
        TextView btnHome = (TextView) view.findViewById(R.id.btnHome);
        TextView tvWelcome = (TextView) view.findViewById(R.id.tvWelcome);
        TextView icon = (TextView) view.findViewById(R.id.icon);
        TextView tvSchoolStrength = (TextView) view.findViewById(R.id.tttt);
        TextView pymntIcn = (TextView) view.findViewById(R.id.pymnt_icn);
        TextView smryIcn = (TextView) view.findViewById(R.id.smry_icn);
        TextView pdIcn = (TextView) view.findViewById(R.id.pd_icn);
        TextView dueIcn = (TextView) view.findViewById(R.id.due_icn);

        TextView changeTheme = (TextView) view.findViewById(R.id.change_theme);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        TextView tv4 = (TextView) view.findViewById(R.id.tv4);

        tvWelcome.setText("Library");
        icon.setText("\ue080");
        icon.setTypeface(iconTypeface);

        btnHome.setTypeface(appThreef);
        btnHome.setTextColor(Color.WHITE);
        btnback.setTypeface(appThreef2);
        btnback.setTextColor(Color.WHITE);


        tv1.setTypeface(typeFace);
        tv2.setTypeface(typeFace);
        tv3.setTypeface(typeFace);
        tvSchoolStrength.setTypeface(typeFace);
        tv4.setTypeface(typeFace);


        pymntIcn.setTypeface(iconTypeface);
        smryIcn.setTypeface(iconTypeface);
        dueIcn.setTypeface(iconTypeface);
        pdIcn.setTypeface(iconTypeface);


        LinearLayout due_dtls = (LinearLayout) view.findViewById(R.id.due_dtls);
        LinearLayout summary = (LinearLayout) view.findViewById(R.id.summary);
        LinearLayout feeSummary = (LinearLayout) view.findViewById(R.id.feeSummary);
        LinearLayout pd_dtls = (LinearLayout) view.findViewById(R.id.pd_dtls);
        FrameLayout fab_clk = (FrameLayout) view.findViewById(R.id.fab_clk);
        if (ManagementMainPage.nameModelArrayList.size() > 1) {
            fab_clk.setVisibility(View.GONE);
        } else {
            fab_clk.setVisibility(View.GONE);
        }

        /*--------On Click Attributes---------*/
        tvSchoolStrength.setOnClickListener(this);
        due_dtls.setOnClickListener(this);
        pd_dtls.setOnClickListener(this);
        feeSummary.setOnClickListener(this);
        summary.setOnClickListener(this);

        changeTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Builds the strength-analysis URL and starts the fetch, or shows an alert instead. With no
     * login token it shows the session-expired alert; with an empty school id it does nothing;
     * with no network it shows the internet alert.
     */
    private void load_url() {
        String str = "";
        String para = "";
        String SchoolId = "";
        String param = "";
        if (Singlton.getInstance().logintoken != null) {
            SchoolId = Singlton.getInstance().SchooliD;
            if (SchoolId.equalsIgnoreCase("")) {
            } else {

                // Example: with school id "S1" and academic start "A", para is
                // "A|Active,TC,DropOut,NewAdmission|AcademicSession|3", and utilObj.encrypt
                // receives "S1|A|Active,TC,DropOut,NewAdmission|AcademicSession|3".
                para = Singlton.getInstance().AcaStart + "|" + "Active,TC,DropOut,NewAdmission" + "|" + "AcademicSession" + "|" + "3";
                param = utilObj.encrypt(SchoolId + "|" + para);
                // The same values appear in clear as path segments, followed by the encrypted
                // string as the last segment: BaseUrl +
                // "restserviceimpl.svc/jGetAnalysisChart/S1/A/Active,TC,DropOut,NewAdmission/AcademicSession/3/"
                // + encrypted.
                str = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart/" +
                        SchoolId + "/" + Singlton.getInstance().AcaStart + "/Active,TC,DropOut,NewAdmission/AcademicSession/3/" +
                        param;

                // Only a return value of exactly 1 starts the request; any other value leads to
                // the offline alert.
                if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                    AsyncTaskHelper1 helper1 = new AsyncTaskHelper1(str);
                    helper1.execute();
                } else utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }



    /**
     * Only passes through to the superclass, so results for request code 100 from the tile screens
     * are not acted on here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Tile to extra mapping by id: due_dtls sends "Fee", pd_dtls "Login", summary "Staff" and
        // feeSummary "STUDENT"; every tile also sends "TAB" as "true" and request code 100. An id
        // not listed does nothing.
        switch (v.getId()) {
            case R.id.tttt:
                load_url();
                break;
            case R.id.due_dtls:
                Intent intent = new Intent(getActivity(), ManagementTabClass.class);
                intent.putExtra("TYPED", "Fee");
                intent.putExtra("TAB", "true");
                startActivityForResult(intent, 100);
                break;
            case R.id.pd_dtls:
                Intent intent2 = new Intent(getActivity(), ManagementTabClass.class);
                intent2.putExtra("TYPED", "Login");
                intent2.putExtra("TAB", "true");
                startActivityForResult(intent2, 100);
                break;
            case R.id.summary:
                Intent intent3 = new Intent(getActivity(), ManagementTabClass.class);
                intent3.putExtra("TYPED", "Staff");
                intent3.putExtra("TAB", "true");
                startActivityForResult(intent3, 100);
                break;
            case R.id.feeSummary:
                Intent intent4 = new Intent(getActivity(), ManagementTabClass.class);
                intent4.putExtra("TYPED", "STUDENT");
                intent4.putExtra("TAB", "true");
                startActivityForResult(intent4, 100);
                break;
        }
    }

    /**
     * Opens a focusable popup holding a list view of the rows in list, titled for year-wise school
     * strength, with a close button that dismisses it. The adapter is attached after the popup is
     * shown, and whatever list holds at that moment is displayed, including an empty list.
     */
    private void ShowYearlyStrength() {
        LayoutInflater layoutInflater
                = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.schl_strngth_lst, null);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Passing true makes the popup focusable, so it takes touch and key input while open.
        popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        ListView list_yearly_strength = (ListView) popupView.findViewById(R.id.showserialnumbers);
        TextView abv = (TextView) popupView.findViewById(R.id.abv);

        TextView cross = (TextView) popupView.findViewById(R.id.cross);
        cross.setTypeface(iconTypeface);
        abv.setText("School Strength Year Wise");
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setWindowLayoutMode(400,
                400);
        popupWindow.setContentView(popupView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 1, 1);
        list_yearly_strength.setAdapter(new StrengthAnalysisAdapter(getContext(), list));
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Fetches the analysis chart on a background thread, fills the fragment's list, then opens the
     * popup on the main thread unless the fragment has lost its activity meanwhile.
     */
    public class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        /**
         * Taken from InstanceFactory under "request" in doInBackground; when that lookup yields
         * null no request is made.
         */
        Connection con;
        /**
         * Created and shown in onPreExecute and dismissed in onPostExecute when the fragment still
         * has its activity. Being cancelable, a back press only hides it; the task keeps running
         * and the popup still opens.
         */
        ProgressDialog dialog;
        String url = "";
        /**
         * Starts as an empty string and stays empty if no connection object is found, which makes
         * onPostExecute skip parsing and show an empty popup.
         */
        String result = "";

        /**
         * Runs on the calling thread before execute, so the fresh empty list is in place before
         * any reply arrives.
         */
        public AsyncTaskHelper1(String url) {
            this.url = url;
            list = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(),
                    android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The service object is cast to ConnectionImpl, so a different implementation
            // registered under "request" fails with a ClassCastException here.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // A fragment destroyed while the request ran (screen left or turned) has no activity
            // to show the popup on, so the reply is dropped.
            if (getActivity() == null) {
                return;
            }
            if (result.length() != 0 && result != null) {
                try {
                    // The reply must be a JSON array of objects; each needs the keys Active,
                    // Dropout, GroupName, NEW and TC, read as strings. A missing key throws, the
                    // catch logs the trace, and the rows added before that element stay in list.
                    JSONArray array = new JSONArray(result);
                    Log.e("arrrrrrrrrrrrr", "" + array.length());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // Built with the no-argument constructor, so year stays null and color
                        // stays 0 for every row made here.
                        StrengthAnalysisModel m = new StrengthAnalysisModel();
                        m.setActive(obj.getString("Active"));
                        m.setDropout(obj.getString("Dropout"));
                        m.setGroupName(obj.getString("GroupName"));
                        m.setNEW(obj.getString("NEW"));
                        m.setTC(obj.getString("TC"));
                        list.add(m);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // While the fragment has its activity, the dialog is dismissed and the popup is shown on
            // every path, including an empty response or a parse failure.
            dialog.dismiss();
            ShowYearlyStrength();
            super.onPostExecute(result1);
        }

    }
}
