/*
 * Builds a read-only profile screen. onCreateView inflates the layout, fetches the util service
 * and hands the view to init. init looks up every value and caption view, gives them one semibold
 * asset font and fills the values from static getters on Universal. Two of those values arrive as
 * text with a number in parentheses, and ActualDate turns that number into a dd-MM-yyyy date. init
 * also draws the bundled noimage picture onto a rounded-corner copy and records a target width
 * taken from the screen size.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StaffProfile_mngmt extends Fragment {
    UtilInterface utilObj;
    Universal universal;
    Typeface font_txt;
    Typeface typeface6;
    int targetWidth;
    ImageView grdn_pic, mthr_pic;
    TextView btn_home, btn_bck;
    TextView hdr_topic, emp_code, nsnlty, rlgn, jnng_dt, brth, stff_ctgry, mrtl_stts, ntr_f_ppntmnt;
    TextView acc_type, bld_grp, eml_id, emrgncy_cntct_no, dprtmnt, prm_add, crrnt_add;
    String ActualDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_profile_mngmt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        universal = new Universal();
        init(view);
        return view;
    }

    private void init(View view) {
        font_txt = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        typeface6 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        grdn_pic = (ImageView) view.findViewById(R.id.grdn_pic);
        mthr_pic = (ImageView) view.findViewById(R.id.mthr_pic);
        emp_code = (TextView) view.findViewById(R.id.emp_code);
        nsnlty = (TextView) view.findViewById(R.id.nsnlty);
        rlgn = (TextView) view.findViewById(R.id.rlgn);
        jnng_dt = (TextView) view.findViewById(R.id.jnng_dt);
        brth = (TextView) view.findViewById(R.id.brth);
        stff_ctgry = (TextView) view.findViewById(R.id.stff_ctgry);
        mrtl_stts = (TextView) view.findViewById(R.id.mrtl_stts);
        ntr_f_ppntmnt = (TextView) view.findViewById(R.id.ntr_f_ppntmnt);
        acc_type = (TextView) view.findViewById(R.id.acc_type);
        bld_grp = (TextView) view.findViewById(R.id.bld_grp);
        eml_id = (TextView) view.findViewById(R.id.eml_id);
        emrgncy_cntct_no = (TextView) view.findViewById(R.id.emrgncy_cntct_no);
        dprtmnt = (TextView) view.findViewById(R.id.dprtmnt);
        prm_add = (TextView) view.findViewById(R.id.prm_add);
        crrnt_add = (TextView) view.findViewById(R.id.crrnt_add);

        // These caption views receive only the font and never any text, so their wording comes
        // from the layout.
        TextView tv = view.findViewById(R.id.tv);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tv4 = view.findViewById(R.id.tv4);
        TextView tv5 = view.findViewById(R.id.tv5);
        TextView tv6 = view.findViewById(R.id.tv6);
        TextView tv7 = view.findViewById(R.id.tv7);
        TextView tv8 = view.findViewById(R.id.tv8);
        TextView tv9 = view.findViewById(R.id.tv9);
        TextView tvDepartmentLabel = view.findViewById(R.id.tv11);
        TextView tvStaffCategoryLabel = view.findViewById(R.id.tv111);
        TextView tvAccountTypeLabel = view.findViewById(R.id.tv1111);
        TextView tvDateOfBirthLabel = view.findViewById(R.id.tv11111);
        TextView tvDateOfJoiningLabel = view.findViewById(R.id.tv111111);
        TextView tvHidden = view.findViewById(R.id.tv1111111);
        tvHidden.setTypeface(font_txt);
        tvDateOfJoiningLabel.setTypeface(font_txt);
        tvDateOfBirthLabel.setTypeface(font_txt);
        tvAccountTypeLabel.setTypeface(font_txt);
        tvStaffCategoryLabel.setTypeface(font_txt);
        tvDepartmentLabel.setTypeface(font_txt);
        tv9.setTypeface(font_txt);
        tv8.setTypeface(font_txt);
        tv7.setTypeface(font_txt);
        tv6.setTypeface(font_txt);
        tv5.setTypeface(font_txt);
        tv4.setTypeface(font_txt);
        tv3.setTypeface(font_txt);
        tv2.setTypeface(font_txt);
        tv1.setTypeface(font_txt);
        tv.setTypeface(font_txt);
        emp_code.setTypeface(font_txt);
        nsnlty.setTypeface(font_txt);
        rlgn.setTypeface(font_txt);
        jnng_dt.setTypeface(font_txt);
        brth.setTypeface(font_txt);
        stff_ctgry.setTypeface(font_txt);
        mrtl_stts.setTypeface(font_txt);
        ntr_f_ppntmnt.setTypeface(font_txt);
        acc_type.setTypeface(font_txt);
        bld_grp.setTypeface(font_txt);
        eml_id.setTypeface(font_txt);
        emrgncy_cntct_no.setTypeface(font_txt);
        dprtmnt.setTypeface(font_txt);
        prm_add.setTypeface(font_txt);
        crrnt_add.setTypeface(font_txt);

        // Values come from static getters on Universal, so they show whatever was stored there
        // before this fragment opened. The getter behind each view is chosen by this code, not by
        // the view's name.
        emp_code.setText(Universal.getAdmissionNo());
        emrgncy_cntct_no.setText(Universal.getDateOfBirth());
        nsnlty.setText(Universal.getDateOfJoin());
        mrtl_stts.setText(Universal.getMarName());
        ntr_f_ppntmnt.setText(Universal.getMotherName());
        // This guards against the literal text null arriving as a value. equalsIgnoreCase blanks
        // only an exact match in any letter case, such as NULL.
        if (!Universal.getMEmailID().equalsIgnoreCase("null")) {
            crrnt_add.setText(Universal.getMEmailID());
        } else {
            crrnt_add.setText("");
        }
        rlgn.setText(Universal.getBloodGroupName());
        // Unlike the other checks this one uses contains, so any value holding the letters null
        // anywhere, not just the bare word, is shown as empty.
        if(!Universal.getMMobileNo().contains("null")){
            prm_add.setText(Universal.getMMobileNo());
        }else {
            prm_add.setText("");
        }

        bld_grp.setText(Universal.getFMobileNo());
        eml_id.setText(Universal.getClassRollNo());
        dprtmnt.setText(Universal.getDateOfAdmission());
        stff_ctgry.setText(Universal.getGuardianName());
        acc_type.setText(Universal.getGMobileNo());
        // These two values go through ActualDate. Unless they are the text null, they must hold a
        // parenthesised millisecond count, or the parse throws and view creation fails.
        if (!Universal.getPermFlatNo().equalsIgnoreCase("null")) {
            brth.setText(ActualDate(Universal.getPermFlatNo()));
        } else {
            brth.setText("");
        }
        if (!Universal.getPresFlatNo().equalsIgnoreCase("null")) {
            jnng_dt.setText(ActualDate(Universal.getPresFlatNo()));
        } else {
            jnng_dt.setText("");
        }
        // The noimage drawable is cast to BitmapDrawable, so it must be a bitmap resource. Its
        // pixels become a clamping shader, and drawing a full-size rectangle with 55-pixel corner
        // radii paints a copy with rounded corners.
        Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.noimage)).getBitmap();
        Bitmap mutableBitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), icon.getConfig());
        Canvas c = new Canvas(mutableBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(icon, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        RectF rect = new RectF(0.0f, 0.0f, icon.getWidth(), icon.getHeight());
        c.drawRoundRect(rect, 55, 55, paint);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is a quarter of the screen, capped at 200 pixels. A 1080-pixel-wide screen
        // gives 270, which is cut to 200; a 720-pixel screen gives 180, which is kept.
        targetWidth = metrics.widthPixels / 4;
        if (targetWidth > 200) {
            targetWidth = 200;
        }
    }

    /**
     * The method splits on the first opening parenthesis, then cuts what follows at the first plus
     * sign and the first closing parenthesis. For abc(86400000+0530) that leaves 86400000, which
     * is read as milliseconds since the epoch and printed as 02-01-1970 at UTC. Input without a
     * parenthesis throws ArrayIndexOutOfBoundsException, and a non-numeric remainder throws
     * NumberFormatException.
     */
    private String ActualDate(String permFlatNo) {
        String dateArr[] = permFlatNo.split("\\(");
        String actualDateString = dateArr[1].split("\\+")[0].split("\\)")[0];
        Date yourDateInDateFormat = new Date(Long.parseLong(actualDateString));
        // SimpleDateFormat uses the device's default time zone, so the same millisecond value can
        // print as a different day in other zones.
        Format format = new SimpleDateFormat("dd-MM-yyyy");
        // The result is also kept in the ActualDate field, so that field holds the last converted
        // value once init finishes.
        ActualDate = format.format(yourDateInDateFormat);
        return ActualDate;
    }
}
