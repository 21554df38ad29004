/*
 * Shows a principal's login summary for today, this week and this month, for staff, students,
 * parents and mobile users, and opens a detail screen when a tile is tapped. onCreateView copies
 * two parallel string lists from the arguments bundle into static fields, binds the tiles, writes
 * the current date and then calls schoolStrength. schoolStrength puts the counts from the first
 * list on screen and stores the matching entries of the second list in the flag fields. onClick
 * reads those flag fields, so a tile tapped when no data was loaded sends a null LOGIN extra.
 */
package com.alledor.entab.principal_Module.principalDashbord;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.PLogindetailClass;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Login_Overview_Class extends Fragment implements View.OnClickListener {


    /**
     * Static, so every instance of this fragment shares these lists, and the last onCreateView
     * that received arguments decides their contents. This list holds the flag strings that go to
     * the detail screen, indexed the same way as loginDetailModelArrayList.
     */
    public static ArrayList<String> loginDetailFlagArrayList;
    /**
     * Holds the counts shown on the tiles, as strings. Index 0 to 2 are today's parent, student
     * and staff counts, 3 to 5 are the week's and 6 to 8 are the month's in the same order. Index
     * 10, 12 and 14 are today's, the week's and the month's mobile counts.
     */
    public static ArrayList<String> loginDetailModelArrayList;
    /**
     * These flag fields and the two groups below are set only by schoolStrength and read only by
     * onClick. Each one carries the flag-list entry of its tile to the detail screen.
     */
    String flag_monthmobile, flag_monthparent, flag_monthstaff, flag_monthstudent;
    String type;
    String flag_todaymobile, flag_todayparent, flag_todaystaff, flag_todaystudent;
    String flag_weekmobile, flag_weekparent, flag_weektaff, flag_weektudent;
    SharedPreferences login;
    String title = null;
    String flag = null;
    private UtilInterface utilObj;
    LinearLayout today_staff_lay, week_staff_lay, month_staff_lay, today_parent_lay, today_stu_lay;
    TextView today_staff_value, week_staff_value, month_staff_value, today_parent_value, today_stu_value;
    LinearLayout week_parent_lay, week_stu_lay, month_parent_lay, month_stu_lay;
    TextView week_parent_value, week_stu_value, month_parent_value, month_stu_value;
    LinearLayout today_mobile_layout, week_mobile_layout, month_mobile_layout;
    TextView today_mobile_value, week_mobile_value, month_mobile_value;
    TextView today_date_text, today_month;
    String todayDate_Str, todayDate_Str1;

    public Login_Overview_Class() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments the static lists are not reset, so the tiles show whatever an earlier
        // instance stored there, or nothing if both lists are still null.
        if (getArguments() != null) {
            loginDetailModelArrayList = (ArrayList<String>) getArguments().getSerializable("loginDetailModelArrayList");
            loginDetailFlagArrayList = (ArrayList<String>) getArguments().getSerializable("loginDetailFlagArrayList");

        }
        View view = inflater.inflate(R.layout.login_ovrvw, container, false);


        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // getActivity() is expected to be attached at this point in the lifecycle, so it is used
        // without a null check.
        login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        int schoolId = Singlton.getInstance().SchoolId;


        today_date_text = view.findViewById(R.id.today_date);
        today_month = view.findViewById(R.id.today_month);


        // "dd" gives a two-digit day, so the fifth of a month shows as "05". Both patterns use the
        // device's default locale and clock at the moment the view is created.
        todayDate_Str = new SimpleDateFormat("dd").format(new Date());
        // "MMM yyyy" gives the short month name followed by the four-digit year.
        todayDate_Str1 = new SimpleDateFormat("MMM yyyy").format(new Date());
        today_date_text.setText(todayDate_Str);
        today_month.setText(todayDate_Str1);

        today_parent_lay = view.findViewById(R.id.parent_login_layToday);
        today_staff_lay = view.findViewById(R.id.staff_login_laytoday);
        today_stu_lay = view.findViewById(R.id.student_login_layToday);
        // Every tile layout registers this fragment as its listener, and onClick tells the tiles
        // apart by view id.
        today_parent_lay.setOnClickListener(this);
        today_staff_lay.setOnClickListener(this);
        today_stu_lay.setOnClickListener(this);

        today_parent_value = view.findViewById(R.id.today_parent_value);
        today_staff_value = view.findViewById(R.id.today_staff_value);
        today_stu_value = view.findViewById(R.id.today_stu_value);

        week_parent_lay = view.findViewById(R.id.parent_login_lay_week);
        week_staff_lay = view.findViewById(R.id.staff_login_lay_week);
        week_stu_lay = view.findViewById(R.id.student_login_lay_week);
        week_parent_lay.setOnClickListener(this);
        week_staff_lay.setOnClickListener(this);
        week_stu_lay.setOnClickListener(this);

        week_parent_value = view.findViewById(R.id.week_parent_value);
        week_staff_value = view.findViewById(R.id.week_staff_value);
        week_stu_value = view.findViewById(R.id.week_stu_value);

        month_parent_lay = view.findViewById(R.id.parent_login_lay_month);
        month_stu_lay = view.findViewById(R.id.student_login_lay_month);
        month_staff_lay = view.findViewById(R.id.staff_login_lay_month);
        month_parent_lay.setOnClickListener(this);
        month_stu_lay.setOnClickListener(this);
        month_staff_lay.setOnClickListener(this);

        month_parent_value = view.findViewById(R.id.month_par_value);
        month_stu_value = view.findViewById(R.id.month_stu_value);
        month_staff_value = view.findViewById(R.id.month_staff_value);


        today_mobile_layout = view.findViewById(R.id.mobile_login_lay_today);
        week_mobile_layout = view.findViewById(R.id.mobile_loginlay_week);
        month_mobile_layout = view.findViewById(R.id.mobile_loginlay_month);
        today_mobile_layout.setOnClickListener(this);
        week_mobile_layout.setOnClickListener(this);
        month_mobile_layout.setOnClickListener(this);

        today_mobile_value = view.findViewById(R.id.today_mobile_value);
        week_mobile_value = view.findViewById(R.id.week_mobile_value);
        month_mobile_value = view.findViewById(R.id.month_mobile_value);


        type = "today";

        // Must run after all the findViewById calls above, because it writes into those TextViews.
        // It is also the only place the flag fields are set, so it has to run before any tap.
        schoolStrength(loginDetailModelArrayList, loginDetailFlagArrayList);

        return view;
    }

    /**
     * Copies counts from the model list onto the twelve value TextViews and the entries at the
     * same indexes of the flag list into the flag fields. It does nothing when the model list is
     * null or empty. Otherwise both lists must hold at least 15 entries. Only the model list is
     * checked, so the flag list must also be non-null. Indexes 9, 11 and 13 are never read here.
     */
    private void schoolStrength(ArrayList<String> loginDetailModelArrayList, ArrayList<String> loginDetailFlagArrayList) {

        if (loginDetailModelArrayList != null && loginDetailModelArrayList.size() > 0) {
            month_staff_value.setText("");
            month_stu_value.setText("");
            month_parent_value.setText("");
            month_mobile_value.setText("");


            // Month uses 8 for staff, 7 for students, 6 for parents and 14 for mobile. For
            // example, a model list whose index 7 is "120" shows "120" on the month student tile.
            month_staff_value.setText(loginDetailModelArrayList.get(8));
            month_stu_value.setText(loginDetailModelArrayList.get(7));
            month_parent_value.setText(loginDetailModelArrayList.get(6));
            month_mobile_value.setText(loginDetailModelArrayList.get(14));

            // Each flag uses the same index as the count shown on its tile, so a tile always opens
            // the detail screen for its own figure.
            flag_monthstudent = loginDetailFlagArrayList.get(7);
            flag_monthstaff = loginDetailFlagArrayList.get(8);
            flag_monthparent = loginDetailFlagArrayList.get(6);
            flag_monthmobile = loginDetailFlagArrayList.get(14);


            //week
            week_staff_value.setText(loginDetailModelArrayList.get(5));
            // Week follows the same pattern, shifted down by three: 5 staff, 4 students, 3
            // parents, and 12 for mobile.
            week_stu_value.setText(loginDetailModelArrayList.get(4));
            week_parent_value.setText(loginDetailModelArrayList.get(3));
            week_mobile_value.setText(loginDetailModelArrayList.get(12));

            flag_weektudent = loginDetailFlagArrayList.get(4);
            flag_weektaff = loginDetailFlagArrayList.get(5);
            flag_weekparent = loginDetailFlagArrayList.get(3);
            flag_weekmobile = loginDetailFlagArrayList.get(12);


            //today
            today_staff_value.setText(loginDetailModelArrayList.get(2));
            // Today uses the lowest indexes: 2 staff, 1 students, 0 parents, and 10 for mobile.
            today_stu_value.setText(loginDetailModelArrayList.get(1));
            today_parent_value.setText(loginDetailModelArrayList.get(0));
            today_mobile_value.setText(loginDetailModelArrayList.get(10));

            // If the model list was empty these lines do not run, and the today flags stay null.
            flag_todaystudent = loginDetailFlagArrayList.get(1);
            flag_todaystaff = loginDetailFlagArrayList.get(2);
            flag_todayparent = loginDetailFlagArrayList.get(0);
            flag_todaymobile = loginDetailFlagArrayList.get(10);

        }
    }


    /**
     * Maps each of the twelve tile ids to one flag field, a TYPE of STAFF, PARENT, STUDENT or
     * MOBILE, and a display title. It then starts PLogindetailClass with extras LOGIN, TYPE and
     * TITLE. flag and title are written to fields on every tap, so they hold the values of the
     * last tile tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//TODAY
            case R.id.staff_login_laytoday:
                flag = flag_todaystaff;
                title = "Today's Staff Login";
                Intent intent = new Intent(getActivity(), PLogindetailClass.class);
                intent.putExtra("LOGIN", flag);
                intent.putExtra("TYPE", "STAFF");
                intent.putExtra("TITLE", title);
                // Started through the host activity with request code 100. Any result therefore
                // goes to the activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 100);
                // overridePendingTransition applies to the activity start just requested, so it
                // has to come right after startActivityForResult to slide the new screen in.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.parent_login_layToday:
                flag = flag_todayparent;
                title = "Today's Parent Login";
                Intent intent1 = new Intent(getActivity(), PLogindetailClass.class);
                intent1.putExtra("LOGIN", flag);
                intent1.putExtra("TYPE", "PARENT");
                intent1.putExtra("TITLE", title);
                getActivity().startActivityForResult(intent1, 100);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.student_login_layToday:
                flag = flag_todaystudent;
                title = "Today's Student Login";
                Intent intent2 = new Intent(getActivity(), PLogindetailClass.class);
                intent2.putExtra("LOGIN", flag);
                intent2.putExtra("TYPE", "STUDENT");
                intent2.putExtra("TITLE", title);
                getActivity().startActivityForResult(intent2, 100);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

//WEEK

            case R.id.staff_login_lay_week:
                flag = flag_weektaff;
                title = "Week Staff Login";
                Intent intent3 = new Intent(getActivity(), PLogindetailClass.class);
                intent3.putExtra("LOGIN", flag);
                intent3.putExtra("TYPE", "STAFF");
                intent3.putExtra("TITLE", title);
                getActivity().startActivityForResult(intent3, 100);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.parent_login_lay_week:
                flag = flag_weekparent;
                title = "Week Parent Login";
                Intent intent4 = new Intent(getActivity(), PLogindetailClass.class);
                intent4.putExtra("LOGIN", flag);
                intent4.putExtra("TYPE", "PARENT");
                intent4.putExtra("TITLE", title);
                getActivity().startActivityForResult(intent4, 100);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.student_login_lay_week:
                flag = flag_weektudent;
                title = "Week Student Login";
                Intent intent5 = new Intent(getActivity(), PLogindetailClass.class);
                intent5.putExtra("LOGIN", flag);
                intent5.putExtra("TYPE", "STUDENT");
                intent5.putExtra("TITLE", title);
                getActivity().startActivityForResult(intent5, 100);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            // Month

            case R.id.staff_login_lay_month:
                flag = flag_monthstaff;
                // The TYPE sent is still STAFF, as for the other staff tiles; only the title text
                // differs.
                title = "Month Employee Login";
                Intent intent6 = new Intent(getActivity(), PLogindetailClass.class);
                intent6.putExtra("LOGIN", flag);
                intent6.putExtra("TYPE", "STAFF");
                intent6.putExtra("TITLE", title);
                getActivity().startActivityForResult(intent6, 100);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.parent_login_lay_month:
                flag = flag_monthparent;
                title = "Month Parent Login";
                Intent intent7 = new Intent(getActivity(), PLogindetailClass.class);
                intent7.putExtra("LOGIN", flag);
                intent7.putExtra("TYPE", "PARENT");
                intent7.putExtra("TITLE", title);
                getActivity().startActivityForResult(intent7, 100);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.student_login_lay_month:
                flag = flag_monthstudent;
                title = "Month Student Login";
                Intent intent8 = new Intent(getActivity(), PLogindetailClass.class);
                intent8.putExtra("LOGIN", flag);
                intent8.putExtra("TYPE", "STUDENT");
                intent8.putExtra("TITLE", title);
                getActivity().startActivityForResult(intent8, 100);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            //MOBILE

            case R.id.mobile_login_lay_today:
                flag = flag_todaymobile;
                title = "Today's Mobile Login";
                Intent intent9 = new Intent(getActivity(), PLogindetailClass.class);
                intent9.putExtra("LOGIN", flag);
                intent9.putExtra("TYPE", "MOBILE");
                intent9.putExtra("TITLE", title);
                getActivity().startActivityForResult(intent9, 100);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.mobile_loginlay_week:
                flag = flag_weekmobile;
                title = "Week Mobile Login";
                Intent intent10 = new Intent(getActivity(), PLogindetailClass.class);
                intent10.putExtra("LOGIN", flag);
                intent10.putExtra("TYPE", "MOBILE");
                intent10.putExtra("TITLE", title);
                getActivity().startActivityForResult(intent10, 100);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.mobile_loginlay_month:
                flag = flag_monthmobile;
                title = "Month Mobile Login";
                Intent intent11 = new Intent(getActivity(), PLogindetailClass.class);
                intent11.putExtra("LOGIN", flag);
                intent11.putExtra("TYPE", "MOBILE");
                intent11.putExtra("TITLE", title);
                getActivity().startActivityForResult(intent11, 100);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            // Clicks from views not listed above are ignored.
            default:
                break;
        }
    }
}
