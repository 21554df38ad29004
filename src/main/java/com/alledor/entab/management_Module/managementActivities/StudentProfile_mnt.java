/*
 * Builds a student profile screen: it inflates a layout, fills its text views from the getters of
 * a newly built Universal object, and loads three parent photos by URL. It also fetches transport
 * details from a web service. onCreateView runs init, which binds the views, sets fonts, writes
 * the profile text and starts the photo loads through Picasso. It then runs loadData, which checks
 * the session and the network and starts AsyncTaskHelper. That task posts a slash-joined id string
 * off the main thread, then parses the JSON reply on the main thread into the transport text views
 * that init found. The targetWidth field is shared by init and the three image transformations.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentProfile_mnt extends Fragment {
    Typeface typeface6;
    TextView adm_no,rlgn,bld_grp,f_name,f_mobile,f_ml_id,m_name,m_no,m_ml_id,rll_no,jnng_dt,adm_dt,foccupation,moccupation,
             brth,g_name,g_mobile,g_ml_id,g_rlsn,prm_add,crrnt_add,Occupation_icn,Occupationm_icn;
    ImageView grdn_pic,mthr_pic;
    /**
     * Width in pixels that every photo transformation scales to. It is written three times in init
     * with the same formula and read later when Picasso runs each transform, so all three photos
     * get the same width.
     */
    int targetWidth;
    ImageView fatherpic,motherpic,grdnpic;
    UtilInterface utilObj;
    Universal universal;
    TextView f_name_icn,f_mobile_icn,f_ml_id_icn,g_name_icn,g_mobile_icn,g_ml_id_icn,g_rlsn_icn,m_name_icn,m_no_icn,m_ml_id_icn,tv_routename,tv_pickuptime,tv_drop,tv_butno,tv_stopname,tv_drivername,tv_contactno;
    TextView admiteclass_labl,admitedclass_data;
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment returns the view and the container
        // attaches it.
        View v= inflater.inflate(R.layout.fragment_student_profile_mnt,container,false);
        // utilObj must be set before loadData, which calls it for the network check and the
        // offline alert.
        utilObj= (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        universal=new Universal();
         // init has to run before loadData, because the task's onPostExecute writes into the tv_
         // transport views that init looks up; with the order swapped, those fields could still be
         // null when the reply arrives.
         init(v);
         loadData();
        return v;
    }

    /**
     * Looks up every view, applies one of two asset fonts, copies profile values into the text
     * views and starts the three photo requests. It uses getActivity(), so it needs the fragment
     * to be attached, which holds during onCreateView.
     */
    private void init(View v) {
        Typeface typeface=Typeface.createFromAsset(getActivity().getAssets(),"pt_semibold.ttf");
        // Only the views whose names end in _icn get this second font; every other label and value
        // gets the semibold one.
        typeface6=Typeface.createFromAsset(getActivity().getAssets(),"untitled-font-6.ttf");
        admiteclass_labl = (TextView) v.findViewById(R.id.admittedclass_lbl);
        admitedclass_data = (TextView) v.findViewById(R.id.admittedclass_data);
        admiteclass_labl.setTypeface(typeface);
        admitedclass_data.setTypeface(typeface);
        tv_routename = (TextView)v.findViewById(R.id.tv_routename);
        tv_pickuptime = (TextView)v.findViewById(R.id.tv_pickuptime);
        tv_drop = (TextView)v.findViewById(R.id.tv_drop);
        tv_butno = (TextView)v.findViewById(R.id.tv_butno);
        tv_stopname = (TextView)v.findViewById(R.id.tv_stopname);
        tv_drivername = (TextView)v.findViewById(R.id.tv_drivername);
        tv_contactno = (TextView)v.findViewById(R.id.tv_contactno);

        f_name_icn = (TextView)v.findViewById(R.id.f_name_icn);f_name_icn.setTypeface(typeface6);
        f_mobile_icn = (TextView)v.findViewById(R.id.f_mobile_icn);f_mobile_icn.setTypeface(typeface6);
        Occupation_icn = (TextView)v.findViewById(R.id.Occupation_icn);Occupation_icn.setTypeface(typeface6);
        f_ml_id_icn = (TextView)v.findViewById(R.id.f_ml_id_icn);f_ml_id_icn.setTypeface(typeface6);
        g_name_icn = (TextView)v.findViewById(R.id.g_name_icn);g_name_icn.setTypeface(typeface6);
        g_rlsn_icn = (TextView)v.findViewById(R.id.g_rlsn_icn);g_rlsn_icn.setTypeface(typeface6);
        g_mobile_icn = (TextView)v.findViewById(R.id.g_mobile_icn);g_mobile_icn.setTypeface(typeface6);
        g_ml_id_icn = (TextView)v.findViewById(R.id.g_ml_id_icn);g_ml_id_icn.setTypeface(typeface6);
        m_name_icn = (TextView)v.findViewById(R.id.m_name_icn);m_name_icn.setTypeface(typeface6);
        m_no_icn = (TextView)v.findViewById(R.id.m_no_icn);m_no_icn.setTypeface(typeface6);
        m_ml_id_icn = (TextView)v.findViewById(R.id.m_ml_id_icn);m_ml_id_icn.setTypeface(typeface6);
        Occupationm_icn = (TextView)v.findViewById(R.id.Occupationm_icn);Occupationm_icn.setTypeface(typeface6);

        grdn_pic=(ImageView)v.findViewById(R.id.grdn_pic);
        mthr_pic=(ImageView)v.findViewById(R.id.mthr_pic);

        adm_no=(TextView)v.findViewById(R.id.adm_no);
        rlgn=(TextView)v.findViewById(R.id.rlgn);
        bld_grp=(TextView)v.findViewById(R.id.bld_grp);
        f_name=(TextView)v.findViewById(R.id.f_name);
        f_mobile=(TextView)v.findViewById(R.id.f_mobile);
        f_ml_id=(TextView)v.findViewById(R.id.f_ml_id);
        m_name=(TextView)v.findViewById(R.id.m_name);
        m_no=(TextView)v.findViewById(R.id.m_no);
        m_ml_id=(TextView)v.findViewById(R.id.m_ml_id);
        rll_no=(TextView)v.findViewById(R.id.rll_no);
        adm_dt=(TextView)v.findViewById(R.id.adm_dt);
        jnng_dt=(TextView)v.findViewById(R.id.jnng_dt);
        brth=(TextView)v.findViewById(R.id.brth);
        g_name=(TextView)v.findViewById(R.id.g_name);
        g_mobile=(TextView)v.findViewById(R.id.g_mobile);
        g_ml_id=(TextView)v.findViewById(R.id.g_ml_id);
        g_rlsn=(TextView)v.findViewById(R.id.g_rlsn);
        prm_add=(TextView)v.findViewById(R.id.prm_add);
        crrnt_add=(TextView)v.findViewById(R.id.crrnt_add);
        foccupation=(TextView)v.findViewById(R.id.Occupation);
        moccupation=(TextView)v.findViewById(R.id.Occupationm);

        // These label views are local because nothing else changes them; init only sets their
        // font.
        TextView tv_rollno=(TextView)v.findViewById(R.id.tv);
        TextView tv_rlgn=(TextView)v.findViewById(R.id.tv1);
        TextView tv_bldgrp=(TextView)v.findViewById(R.id.tv2);
        TextView tvfname=(TextView)v.findViewById(R.id.tv3);
        TextView tvfmob=(TextView)v.findViewById(R.id.tv4);
        TextView tvfmid=(TextView)v.findViewById(R.id.tv5);
        TextView tvmname=(TextView)v.findViewById(R.id.tv6);
        TextView tvmmob=(TextView)v.findViewById(R.id.tv7);
        TextView tvmmlid=(TextView)v.findViewById(R.id.tv8);
        TextView tvcrlno=(TextView)v.findViewById(R.id.tv9);
        TextView tvclgad=(TextView)v.findViewById(R.id.tv11);
        TextView tvhmadd=(TextView)v.findViewById(R.id.tv111);
        TextView tvguarr=(TextView)v.findViewById(R.id.tv1111);
        tvguarr.setTypeface(typeface);
        tvhmadd.setTypeface(typeface);
        tvclgad.setTypeface(typeface);
        tvcrlno.setTypeface(typeface);
        tvmmlid.setTypeface(typeface);
        tvmmob.setTypeface(typeface);
        tvmname.setTypeface(typeface);
        tvfmid.setTypeface(typeface);
        tvfmob.setTypeface(typeface);
        tvfname.setTypeface(typeface);
        tv_bldgrp.setTypeface(typeface);
        tv_rlgn.setTypeface(typeface);
        tv_rollno.setTypeface(typeface);

        adm_no.setTypeface(typeface);
        rlgn.setTypeface(typeface);
        bld_grp.setTypeface(typeface);
        f_name.setTypeface(typeface);
        f_mobile.setTypeface(typeface);
        f_ml_id.setTypeface(typeface);
        m_name.setTypeface(typeface);
        m_no.setTypeface(typeface);
        m_ml_id.setTypeface(typeface);
        rll_no.setTypeface(typeface);
        adm_dt.setTypeface(typeface);
        jnng_dt.setTypeface(typeface);
        brth.setTypeface(typeface);
        g_name.setTypeface(typeface);
        g_mobile.setTypeface(typeface);
        g_ml_id.setTypeface(typeface);
        g_rlsn.setTypeface(typeface);
        prm_add.setTypeface(typeface);
        crrnt_add.setTypeface(typeface);
        foccupation.setTypeface(typeface);
        moccupation.setTypeface(typeface);

        // fthr_pic1 is looked up only here; the mother and guardian images use the same ids as
        // mthr_pic and grdn_pic, so each pair of fields points at one view.
        fatherpic=(ImageView)v.findViewById(R.id.fthr_pic1);
        motherpic=(ImageView)v.findViewById(R.id.mthr_pic);
        grdnpic=(ImageView)v.findViewById(R.id.grdn_pic);

        // Values that pass through without a check are shown exactly as the getter returns them,
        // including a literal "null" text.
        adm_no.setText(universal.getAdmissionNo());
        brth.setText(universal.getDateOfBirth());
        // A value equal to "null" in any letter case leaves the view's layout text in place.
        // Because the getter is the receiver of equalsIgnoreCase, these guarded getters must not
        // return a Java null, or init throws a NullPointerException.
        if (!universal.getGMobileNo().equalsIgnoreCase("null")){
            g_mobile.setText(universal.getGMobileNo());
        }
        if (!universal.getGEmailID().equalsIgnoreCase("null")){
            g_ml_id.setText(universal.getGEmailID());
        }
        if (!universal.getGRelation().equalsIgnoreCase("null")){
            g_rlsn.setText(universal.getGRelation());
        }
        if (!universal.getGuardianName().equalsIgnoreCase("null")){
            g_name.setText(universal.getGuardianName());
        }
        // Each address is five parts joined with single spaces. For example flat "12A", city "X",
        // state "Y", country "Z" and pin "100" give "12A X Y Z 100". Empty parts leave doubled
        // spaces.
        prm_add.setText(universal.getPermFlatNo()+" "+universal.getPermCityName()+" "+universal.getPermStateName()+" "+universal.getPermCountryName()+" "+universal.getPermPinCode());
        crrnt_add.setText(universal.getPresFlatNo()+" "+universal.getpreCityName()+" "+universal.getpreStateName()+" "+universal.getPermCountryName()+" "+universal.getPresPinCode());

        f_ml_id.setText(universal.getFEmailID());
        m_name.setText(universal.getMotherName());
        m_no.setText(universal.getMMobileNo());
        m_ml_id.setText(universal.getMEmailID());
        rll_no.setText(universal.getClassRollNo());
        jnng_dt.setText(universal.getDateOfJoin());
        adm_dt.setText(universal.getDateOfAdmission());
        f_name.setText(universal.getFFatherName());
        f_mobile.setText(universal.getFMobileNo());
        bld_grp.setText(universal.getBloodGroupName());
        rlgn.setText(universal.getReligionName());
        if (!universal.getFoccupation().equalsIgnoreCase("null")){
            foccupation.setText(universal.getFoccupation());
        }
        if (!universal.getMoccupation().equalsIgnoreCase("null")){
            moccupation.setText(universal.getMoccupation());
        }

        // With "null" as the receiver, this form also skips a Java null without throwing, unlike
        // the checks above.
        if (!"null".equalsIgnoreCase(universal.getAdmitedclass_lbl())){admiteclass_labl.setText(universal.getAdmitedclass_lbl());}
        if (!"null".equalsIgnoreCase(universal.getAdmitedclass_data())){admitedclass_data.setText(universal.getAdmitedclass_data());}

        Bitmap mBitmap=null;
        // Reads the noimage drawable as a bitmap; the cast needs that resource to be a
        // BitmapDrawable.
        mBitmap=((BitmapDrawable)getResources().getDrawable(R.drawable.noimage)).getBitmap();
        Bitmap imageRounded=Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(),mBitmap.getConfig());
        Canvas canvas=new Canvas(imageRounded);
        Paint mPaint=new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
        // Draws the bitmap through a clamped shader into a rectangle with 55-pixel corner radii,
        // so imageRounded holds a rounded copy of the same size.
        canvas.drawRoundRect((new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight())),55,55,mPaint);

        // Photo URLs are built from BaseUrl, a folder and a one-letter prefix with the parent id:
        // a parent id of 7 gives BaseUrl + "fatherphoto/f7.jpg". The mother and guardian URLs
        // follow the same pattern.
        String url = Singlton.getInstance().BaseUrl + "fatherphoto/f"+ universal.getParentID() +".jpg";
        DisplayMetrics displaymetrcs = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrcs);
        // A quarter of the screen width, capped at 200. For example 720 px gives 180, and 1080 px
        // gives 270, which is cut to 200.
        targetWidth = displaymetrcs.widthPixels / 4;
        if(targetWidth>200){
            targetWidth=200;
        }
        // Picasso first resizes and center-crops to 120 by 120, then applies the custom transform.
        // If the load fails, it shows the bitmap from ApplicationUtils.scaleImage instead.
        Picasso.with(getActivity())
                .load(url)
                .resize(120, 120)
                .centerCrop()
                .error(ApplicationUtils.scaleImage(getActivity()))
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        // After the 120 by 120 crop the ratio is 1.0, so with targetWidth 200 the
                        // result is 200 by 200; the crop is scaled up, not down.
                        double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                        int targetHeight = (int) (targetWidth * aspectRatio);
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        // Picasso's Transformation contract requires recycling the input whenever
                        // a new bitmap is returned. createScaledBitmap returns the input itself
                        // when the size is unchanged, and that bitmap must not be recycled.
                        if (result != source) {
                            // Same bitmap is returned if sizes are the same
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        // Picasso combines this key with the request to tell cached results apart.
                        // All three transforms share it, so a change to any one transform's
                        // behaviour also needs a different key.
                        return "cropPosterTransformation";
                    }
                })
                .into(fatherpic);
        String urlm = Singlton.getInstance().BaseUrl + "motherphoto/m"+ universal.getParentID() +".jpg";
        DisplayMetrics displaymetrcsm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrcsm);
        // Recomputed with the same formula, so the father transform still reads the same value if
        // it runs after this point.
        targetWidth = displaymetrcsm.widthPixels / 4;
        if(targetWidth>200){
            targetWidth=200;
        }
        Picasso.with(getActivity())
                .load(urlm)
                .resize(120, 120)
                .centerCrop()
                .error(ApplicationUtils.scaleImage(getActivity()))
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                        int targetHeight = (int) (targetWidth * aspectRatio);
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        if (result != source) {
                            // Same bitmap is returned if sizes are the same
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        return "cropPosterTransformation";
                    }
                })
                .into(motherpic);

        String urlg = Singlton.getInstance().BaseUrl + "guardianphoto/g"+ universal.getParentID() +".jpg";
        DisplayMetrics displaymetrcsg = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrcsg);
        // Last write to targetWidth in init. Any transform that runs after this point, including
        // the two earlier ones, reads this value.
        targetWidth = displaymetrcsg.widthPixels / 4;
        if(targetWidth>200){
            targetWidth=200;
        }
        Picasso.with(getActivity())
                .load(urlg)
                .resize(120, 120)
                .centerCrop()
                .error(ApplicationUtils.scaleImage(getActivity()))
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                        int targetHeight = (int) (targetWidth * aspectRatio);
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        if (result != source) {
                            // Same bitmap is returned if sizes are the same
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        return "cropPosterTransformation";
                    }
                })
                .into(grdnpic);
    }
    /**
     * Starts the transport request only when a login token exists and the network check passes.
     * Otherwise it shows the session-expired alert or the internet alert, and the transport views
     * keep their layout text.
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {

            // Request body is UID, AcaStart and StudentID joined by "/". Values "U1", "A2" and
            // "S3" give "U1/A2/S3".
            String postdata = Singlton.getInstance().UID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().StudentID;
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgettransport";
            // Only a return value of 1 counts as connected; any other value takes the alert
            // branch.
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
     * Inner, non-static task: it keeps a reference to the fragment so onPostExecute can write
     * straight into the fragment's transport views.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        Connection con;
        String url = "", result = "", postdata;
        Context ctx;

        public AsyncTaskHelper(String url, Context ctx, String postdata) {
            AsyncTaskHelper.this.url = url;
            AsyncTaskHelper.this.postdata = postdata;
            // The service object is cast to ConnectionImpl and stored as a Connection, so the
            // factory must return that class for "request" or the constructor throws
            // ClassCastException.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            AsyncTaskHelper.this.ctx = ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // Runs off the main thread. If con is null, result stays "" and onPostExecute does
                // nothing. The meaning of the third argument 1 is defined by commonPost.
                result = con.commonPost(url, postdata, 1);
            }
            Log.d("Transport result", "" + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void vo) {
            // Null or empty replies are skipped, leaving the transport views unchanged.
            if (result != null && result.length() != 0) {
                JSONArray j = null;
                try {
                    j = new JSONArray(result);
                    // Each array element overwrites the same seven views, so only the last element
                    // stays on screen; for a two-element reply, the second route is shown. An
                    // empty array changes nothing.
                    for (int i = 0; i < j.length(); i++) {
                        JSONObject getdata = j.getJSONObject(i);
                        // getString throws JSONException when a key is missing. The catch stops
                        // the loop there, so views set before the missing key keep their new
                        // values and the later ones stay unchanged.
                        tv_drivername.setText(getdata.getString("Driver"));
                        tv_contactno.setText(getdata.getString("DriverContact"));
                        tv_pickuptime.setText(getdata.getString("PickTime"));
                        tv_drop.setText(getdata.getString("DropTime"));
                        tv_routename.setText(getdata.getString("RouteName"));
                        tv_stopname.setText(getdata.getString("StopName"));
                       tv_butno.setText(getdata.getString("BusNo"));
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; the user sees no message.
                    e.printStackTrace();
                }
            }

            super.onPostExecute(vo);
        }
    }

}
