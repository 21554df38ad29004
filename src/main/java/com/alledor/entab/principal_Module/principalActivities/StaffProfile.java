/*
 * Fills a staff profile screen from values held in static Universal getters. onCreateView inflates
 * the layout, gets the "util" service and calls init, which finds the views and copies one getter
 * into each text view. Values equal to the text "null" are shown as blank. Two of the values are
 * timestamps that Dobfun and ActualDate turn into dd-MM-yyyy text, and both helpers write the
 * shared ActualDate field and return it.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StaffProfile extends Fragment {
    ImageView grdn_pic, mthr_pic;
    TextView nsnlty, rlgn, jnng_dt, brth, stff_ctgry, mrtl_stts, ntr_f_ppntmnt, acc_type, bld_grp, eml_id, emrgncy_cntct_no, dprtmnt, prm_add, crrnt_add,hdr_topic,btn_bck,btn_home;
    Typeface typeface6;
    int targetWidth;
    /**
     * Holds the last date produced by Dobfun or ActualDate. It is null until one of them first
     * succeeds, or until ActualDate fails.
     */
    String ActualDate;
    UtilInterface utilObj;
    Universal universal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.empprofile, container, false);

        this.utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        this.universal = new Universal();
        init(rootView);


        return rootView;
    }
    private void init(View v) {
        typeface6 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");

        grdn_pic = (ImageView) v.findViewById(R.id.grdn_pic);
        mthr_pic = (ImageView) v.findViewById(R.id.mthr_pic);
        nsnlty = (TextView) v.findViewById(R.id.nsnlty);
        rlgn = (TextView) v.findViewById(R.id.rlgn);
        jnng_dt = (TextView) v.findViewById(R.id.jnng_dt);
        brth = (TextView) v.findViewById(R.id.brth);
        stff_ctgry = (TextView) v.findViewById(R.id.stff_ctgry);
        mrtl_stts = (TextView) v.findViewById(R.id.mrtl_stts);
        ntr_f_ppntmnt = (TextView) v.findViewById(R.id.ntr_f_ppntmnt);
        acc_type = (TextView) v.findViewById(R.id.acc_type);
        bld_grp = (TextView) v.findViewById(R.id.bld_grp);
        eml_id = (TextView) v.findViewById(R.id.eml_id);
        emrgncy_cntct_no = (TextView) v.findViewById(R.id.emrgncy_cntct_no);
        dprtmnt = (TextView) v.findViewById(R.id.dprtmnt);
        prm_add = (TextView) v.findViewById(R.id.prm_add);
        crrnt_add = (TextView) v.findViewById(R.id.crrnt_add);


        // Each view gets the getter named on its line, whatever the view's field name suggests,
        // and the pairing is defined only in these lines.
        emrgncy_cntct_no.setText(Universal.getDateOfBirth());
        nsnlty.setText(Universal.getDateOfJoin());
        mrtl_stts.setText(Universal.getMarName());
        ntr_f_ppntmnt.setText(Universal.getMotherName());
        // A server value of the text "null", in any letter case, is shown as an empty field.
        if(Universal.getMEmailID().equalsIgnoreCase("null")){
            crrnt_add.setText("");
        }else {
            crrnt_add.setText(Universal.getMEmailID());
        }
        rlgn.setText(Universal.getBloodGroupName());
        // This check uses contains, so any value with lower-case "null" anywhere in it is blanked,
        // not only an exact match.
        if (Universal.getMMobileNo().contains("null")) {
            prm_add.setText("");
        } else {
            prm_add.setText(Universal.getMMobileNo());
        }
        bld_grp.setText(Universal.getFMobileNo());
        eml_id.setText(Universal.getClassRollNo());
        dprtmnt.setText(Universal.getDateOfAdmission());
        stff_ctgry.setText(Universal.getGuardianName());
        acc_type.setText(Universal.getGMobileNo());
        // Dobfun and ActualDate run only for values other than "null". They strip the
        // parenthesised wrapper and the offset in different ways, as described at each method.
        if (Universal.getPermFlatNo().equalsIgnoreCase("null")) {
            brth.setText("");
        } else {
            brth.setText(Dobfun(Universal.getPermFlatNo()));
        }
        if (Universal.getPresFlatNo().equalsIgnoreCase("null")) {
            jnng_dt.setText("");
        } else {
            jnng_dt.setText(ActualDate(Universal.getPresFlatNo()));
        }

    }



    /**
     * Takes the text between the first '(' and the following ')' and drops any '+' offset. It then
     * cuts at the last '-' unless that '-' is at position 0, so a leading minus sign is kept. For
     * example, "(1500000000000+0530)" keeps 1500000000000 and "(-86400000-0500)" keeps -86400000.
     * The millisecond count is formatted as dd-MM-yyyy in the device's default time zone.
     */
    private String Dobfun(String sJoiningDate) {

        try {
            if (sJoiningDate != null && sJoiningDate.length() > 0) {
                Log.e("Before", " ===>>" + sJoiningDate);
                sJoiningDate = sJoiningDate.split("\\(")[1].split("\\)+")[0].split("\\+")[0];
                int end = sJoiningDate.lastIndexOf('-');
                if (sJoiningDate.lastIndexOf('-') == -1 || sJoiningDate.lastIndexOf('-') == 0) {
                    end = sJoiningDate.length();
                }
                sJoiningDate = sJoiningDate.substring(0, end);

                Log.e("After", " ===>>" + sJoiningDate);
                Date date = new Date(Long.parseLong(sJoiningDate));
                DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                ActualDate = formatter.format(date);
            }
        } catch (Exception e) {
            Log.e("dateException", " --- " + e.getMessage());
        }
        // This returns the shared field. On empty input or a parse failure the caller gets the
        // field's last value: a date formatted by either method, an empty string, or null.
        return ActualDate;
    }
    /**
     * This splits on the first '-', so a negative timestamp leaves an empty string. That causes a
     * NumberFormatException, and an empty string is returned.
     */
    private String ActualDate(String sJoiningDate) {

        try {
            if (sJoiningDate != null && sJoiningDate.length() > 0) {
                // Cuts at the first '-' and the first '+', so "(1500000000000-0500)" yields
                // 1500000000000.
                sJoiningDate = sJoiningDate.split("\\(")[1].split("\\)+")[0].split("-")[0].split("\\+")[0];
                Date date = new Date(Long.parseLong(sJoiningDate));
                DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                ActualDate = formatter.format(date);
            }
        } catch (Exception e) {
            Log.e("dateException", " --- " + e.getMessage());
            // Unlike Dobfun, any failure here, including input with no '(', overwrites the shared
            // field with an empty string.
            ActualDate = "";
        }
        return ActualDate;
    }

}
