/*
 * Shows one student's profile and their transport details inside a fragment. onCreateView first
 * calls init, which fills the personal, parent and address fields from static Universal getters
 * and loads the three parent photos through Glide. It then calls loadData, which posts the student
 * keys to the transport endpoint through AsyncTaskHelper. That inner task runs the request off the
 * main thread and writes the first two entries of the JSON reply into two blocks of transport
 * TextViews. Those views come from init, so init must run before any reply arrives.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

public class StudentProfile extends Fragment {
    /**
     * Bound to layout views in init and filled once from Universal. Any view whose value is
     * skipped by a "null" check keeps the text it has in the layout.
     */
    TextView fdesignation, mdesignationm, moccupation, foccupation, jnng_dt, admission_dt, f_ml_id, crrnt_add, f_mobile, prm_add, f_name, g_name, g_mobile, g_ml_id, g_rlsn, bld_grp, rlgn, brth, m_name, m_no, m_ml_id, admiteclass_labl, admitedclass_data;
    ImageView grdnpic, fatherpic, motherpic;
    UtilInterface utilObj;
    Universal universal;
    int targetWidth;
    ImageView grdn_pic, mthr_pic;
    Typeface typeface6;
    /**
     * Transport block for entry 0 of the server reply. The TextViews on the next line take entry
     * 1.
     */
    TextView tv_routeno, tv_pickuptime, tv_butno, tv_routename, tv_stopname, tv_drivername, tv_contactno, tv_drop;
    TextView tv_routeno2, tv_pickuptime2, tv_butno2, tv_routename2, tv_stopname2, tv_drivername2, tv_contactno2, tv_drop2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.stdnt_prfl_, container, false);
        // The util service is looked up by the key "util". loadData uses it for the network check
        // and the no-network alert.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        universal = new Universal();
        // init binds the transport TextViews that AsyncTaskHelper.onPostExecute later writes to,
        // so it has to run before loadData starts the request.
        init(view);
        loadData();
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void init(View view) {
        tv_routename = (TextView) view.findViewById(R.id.tv_routename);
        tv_pickuptime = (TextView) view.findViewById(R.id.tv_pickuptime);
        tv_drop = (TextView) view.findViewById(R.id.tv_drop);
        tv_butno = (TextView) view.findViewById(R.id.tv_butno);
        tv_stopname = (TextView) view.findViewById(R.id.tv_stopname);
        tv_drivername = (TextView) view.findViewById(R.id.tv_drivername);
        tv_contactno = (TextView) view.findViewById(R.id.tv_contactno);

        tv_routename2 = (TextView) view.findViewById(R.id.tv_routename2);
        tv_stopname2 = (TextView) view.findViewById(R.id.tv_stopname2);
        tv_drivername2 = (TextView) view.findViewById(R.id.tv_drivername2);
        tv_pickuptime2 = (TextView) view.findViewById(R.id.tv_pickuptime2);
        tv_drop2 = (TextView) view.findViewById(R.id.tv_drop2);
        tv_butno2 = (TextView) view.findViewById(R.id.tv_butno2);
        tv_contactno2 = (TextView) view.findViewById(R.id.tv_contactno2);

        typeface6 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        grdn_pic = view.findViewById(R.id.grdn_pic);
        mthr_pic = view.findViewById(R.id.mthr_pic);
        rlgn = view.findViewById(R.id.rlgn);
        bld_grp = view.findViewById(R.id.bld_grp);
        f_name = view.findViewById(R.id.f_name);
        f_mobile = view.findViewById(R.id.f_mobile);
        f_ml_id = view.findViewById(R.id.f_ml_id);
        m_name = view.findViewById(R.id.m_name);
        m_no = view.findViewById(R.id.m_no);
        m_ml_id = view.findViewById(R.id.m_ml_id);
        jnng_dt = view.findViewById(R.id.jnng_dt);
        admission_dt = view.findViewById(R.id.admission_dt);
        brth = view.findViewById(R.id.brth);
        g_name = view.findViewById(R.id.g_name);
        g_mobile = view.findViewById(R.id.g_mobile);
        g_ml_id = view.findViewById(R.id.g_ml_id);
        g_rlsn = view.findViewById(R.id.g_rlsn);
        prm_add = view.findViewById(R.id.prm_add);
        crrnt_add = view.findViewById(R.id.crrnt_add);
        foccupation = view.findViewById(R.id.Occupation);
        moccupation = view.findViewById(R.id.Occupationm);
        fdesignation = view.findViewById(R.id.designation);
        mdesignationm = view.findViewById(R.id.designationm);
        admiteclass_labl = view.findViewById(R.id.admittedclass_lbl);
        admitedclass_data = view.findViewById(R.id.admittedclass_data);

        // Putting the literal first means a real null value does not throw here. The label keeps
        // its layout text only when the stored value is the text "null".
        if (!"null".equalsIgnoreCase(Universal.getAdmitedclass_lbl())){
            admiteclass_labl.setText(Universal.getAdmitedclass_lbl());
        }
        if (!"null".equalsIgnoreCase(Universal.getAdmitedclass_data())){
            admitedclass_data.setText(Universal.getAdmitedclass_data());
        }

        fatherpic = (ImageView) view.findViewById(R.id.fthr_pic1);
        motherpic = (ImageView) view.findViewById(R.id.mthr_pic);
        grdnpic = (ImageView) view.findViewById(R.id.grdn_pic);

        // Date of birth and the fields set after the address lines are written with no "null"
        // check, so a stored "null" string shows as it is.
        brth.setText(Universal.getDateOfBirth());

        // The guardian fields skip values equal to the text "null" in any letter case.
        // equalsIgnoreCase is called on the getter's result, so each of these getters must return
        // a non-null string.
        if (!Universal.getGMobileNo().equalsIgnoreCase("null"))
            g_mobile.setText(Universal.getGMobileNo());

        if (!Universal.getGEmailID().equalsIgnoreCase("null")) {
            g_ml_id.setText(Universal.getGEmailID());
        }

        if (!Universal.getGRelation().equalsIgnoreCase("null"))
            g_rlsn.setText(Universal.getGRelation());

        if (!Universal.getGuardianName().equalsIgnoreCase("null"))
            g_name.setText(Universal.getGuardianName());

        // The address parts are joined with single spaces. Java string concatenation turns a null
        // part into the text "null" instead of failing.
        prm_add.setText(Universal.getPermFlatNo() + " " + Universal.getPermCityName() + " " + Universal.getPermStateName() + " " + Universal.getPermCountryName() + " " + Universal.getPermPinCode());
        crrnt_add.setText(Universal.getPresFlatNo() + " " + Universal.getpreCityName() + " " + Universal.getpreStateName() + " " + Universal.getPermCountryName() + " " + Universal.getPresPinCode());
        f_ml_id.setText(Universal.getFEmailID());
        m_name.setText(Universal.getMotherName());
        m_no.setText(Universal.getMMobileNo());
        m_ml_id.setText(Universal.getMEmailID());
        jnng_dt.setText(Universal.getDateOfJoin());
        admission_dt.setText(Universal.getDateOfAdmission());
        f_name.setText(Universal.getFFatherName());
        f_mobile.setText(Universal.getFMobileNo());

        bld_grp.setText(Universal.getBloodGroupName());
        rlgn.setText(Universal.getReligionName());

        if (!Universal.getFoccupation().equalsIgnoreCase("null"))
            foccupation.setText(Universal.getFoccupation());

        if (!Universal.getMoccupation().equalsIgnoreCase("null"))
            moccupation.setText(Universal.getMoccupation());

        if (!Universal.getFdesignation().equalsIgnoreCase("null"))
            fdesignation.setText(Universal.getFdesignation());

        if (!Universal.getMdesignation().equalsIgnoreCase("null"))
            mdesignationm.setText(Universal.getMdesignation());

        //FOR FATHERPIC

        String pathF = Singlton.getInstance().BaseUrl + "fatherphoto/" + "f" + Universal.getParentID() + ".jpg";

        // pathF, just above, is BaseUrl + "fatherphoto/f" + parent ID + ".jpg". For parent ID 42
        // that ends in "fatherphoto/f42.jpg". The same drawable is used as placeholder while
        // loading and as the error image, so a missing photo shows the default father icon.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.p_father)
                .error(R.mipmap.p_father);

        // Glide.with(this) ties the request to this fragment's lifecycle, so the load is cancelled
        // when the fragment is destroyed.
        Glide.with(this).load(pathF)
                .apply(options)
                .into(fatherpic);

        fatherpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pathF is always built ending in ".jpg", so this test passes and a tap opens the
                // photo URL in Util.zoomthepicture.
                if (pathF != null && pathF.length() > 0) {
                    if (pathF.contains(".jpg") || pathF.contains(".JPEG") || pathF.contains(".png")) {
                        Util.zoomthepicture(getContext(), pathF);
                    }
                }
            }
        });

        //FOR MOTHERPIC

        String pathM = Singlton.getInstance().BaseUrl + "motherphoto/" + "m" + Universal.getParentID() + ".jpg";

        // The mother photo follows the father photo's pattern: the URL is under "motherphoto/"
        // with an "m" prefix, and p_mother is used as placeholder and error image.
        RequestOptions options1 = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.p_mother)
                .error(R.mipmap.p_mother);

        Glide.with(this).load(pathM)
                .apply(options1)
                .into(motherpic);

        motherpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pathM != null && pathM.length() > 0) {
                    if (pathM.contains(".jpg") || pathM.contains(".JPEG") || pathM.contains(".png")) {
                        Util.zoomthepicture(getContext(), pathM);
                    }
                }
            }
        });

        //FOR Guardianpic

        String pathG = Singlton.getInstance().BaseUrl + "guardianphoto/" + "g" + Universal.getParentID() + ".jpg";

        // The guardian photo uses "guardianphoto/" with a "g" prefix and the p_localguardian
        // fallback. All three photo URLs are keyed by the parent ID, not the student ID.
        RequestOptions options2 = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.p_localguardian)
                .error(R.mipmap.p_localguardian);

        Glide.with(this).load(pathG)
                .apply(options2)
                .into(grdnpic);

        grdnpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pathG != null && pathG.length() > 0) {
                    if (pathG.contains(".jpg") || pathG.contains(".JPEG") || pathG.contains(".png")) {
                        Util.zoomthepicture(getContext(), pathG);
                    }
                }
            }
        });
    }

    /*
     * get data from server
     * */
    private void loadData() {
        // With no login token the request is not sent and the session-expired alert is shown
        // instead.
        if (Singlton.getInstance().logintoken != null) {
            // The post body is three slash-separated keys, UID/AcaStart/StudentID, taken from the
            // Singlton session object.
            String postdata = Singlton.getInstance().UID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().StudentID;
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgettransport";
            // Only a return value of 1 starts the request. Any other value shows the internet
            // alert and leaves the transport views unfilled.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                new AsyncTaskHelper(url, getContext(), postdata).execute();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }


    /**
     * Non-static inner class, so onPostExecute can write straight into the fragment's transport
     * TextViews. result starts as "" so that a skipped request reads as an empty reply.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        Context ctx;
        String postdata;
        Connection con;

        public AsyncTaskHelper(String url, Context context, String postdata) {
            this.url = url;
            this.postdata = postdata;
            // The "request" service is cast to ConnectionImpl and stored as Connection. If the
            // lookup returns null, doInBackground skips the post.
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.ctx = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (con != null) {
                // Runs on a worker thread. The reply is kept in result for onPostExecute, which
                // runs on the main thread.
                result = con.commonPost(url, postdata, 1);
            }
            Log.e("Transport_result", "StudentProfile principalActivities" + result);
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(Void aVoid) {
            // A null or empty reply, including the "" left when con is null, changes no views.
            if (result != null && result.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // Each pass writes entries 0 and 1 again, so the loop gives the same result as
                    // running once. For an empty array nothing is set. For a one-element array the
                    // first block is filled, then getJSONObject(1) throws and the second block
                    // keeps its layout text.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonArray.getJSONObject(i);
                        tv_drivername.setText(jsonArray.getJSONObject(0).optString("Driver"));
                        tv_contactno.setText(jsonArray.getJSONObject(0).optString("DriverContact"));
                        tv_pickuptime.setText("Pick Up:" + jsonArray.getJSONObject(0).optString("PickTime"));
                        tv_drop.setText("Drop Off:" + jsonArray.getJSONObject(0).optString("DropTime"));
                        tv_routename.setText(jsonArray.getJSONObject(0).optString("RouteName"));
                        tv_stopname.setText(jsonArray.getJSONObject(0).optString("StopName"));
                        tv_butno.setText(jsonArray.getJSONObject(0).optString("BusNo"));

                        tv_drivername2.setText(jsonArray.getJSONObject(1).optString("Driver"));
                        tv_contactno2.setText(jsonArray.getJSONObject(1).optString("DriverContact"));
                        tv_pickuptime2.setText("Pick Up:" + jsonArray.getJSONObject(1).optString("PickTime"));
                        tv_drop2.setText("Drop Off:" + jsonArray.getJSONObject(1).optString("DropTime"));
                        tv_routename2.setText(jsonArray.getJSONObject(1).optString("RouteName"));
                        tv_stopname2.setText(jsonArray.getJSONObject(1).optString("StopName"));
                        tv_butno2.setText(jsonArray.getJSONObject(1).optString("BusNo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(aVoid);
        }
    }
}
