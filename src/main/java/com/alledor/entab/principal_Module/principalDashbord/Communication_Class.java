/*
 * Shows the principal's message counts for today, this week and this month, split into internal
 * messages and SMS, and opens a detail screen when one of the six tiles is tapped. onCreateView
 * inflates the layout, colours the status bar, reads two string lists from the fragment arguments,
 * writes the current day and month, wires each tile layout to onClick and then fills the six count
 * labels through schoolStrength. onClick records the tapped period and channel in shared fields
 * and starts CommunicationMainClass for internal tiles or CommunicationSMSClass for SMS tiles,
 * passing the school id. The counts are supplied by whoever creates the fragment, so the screen
 * only displays what it is given.
 */
package com.alledor.entab.principal_Module.principalDashbord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.CommunicationMainClass;
import com.alledor.entab.principal_Module.principalActivities.CommunicationSMSClass;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

@SuppressLint("StaticFieldLeak")
public class Communication_Class extends Fragment implements View.OnClickListener {

    private UtilInterface utilObj;
    SharedPreferences login;
    LinearLayout today_internal_lay, today_sms_lay;
    LinearLayout week_internal_lay, week_sms_lay;
    LinearLayout month_sms_lay, month_internal_lay;
    /**
     * Title handed to the detail screen as the "flagTittle" extra; null until the first tile tap,
     * then overwritten by each tap.
     */
    String flagTittle = null;
    TextView today_date, today_month;
    TextView today_internal_value, today_sms_value;
    TextView week_internal_value, week_sms_value;
    TextView month_sms_value, month_internal_value;
    /**
     * type and flag are overwritten on each tap, and flag becomes the "Communication" extra (for
     * example "WeekSMS"); schoolid is the string form of the Singlton school id, set once in
     * onCreateView and reused by every Intent.
     */
    String type, flag, schoolid;
    /**
     * staffCountMessage must hold six counts in the order listed above schoolStrength;
     * staffFlagMessage is read from the same arguments bundle.
     */
    ArrayList<String> staffCountMessage, staffFlagMessage;

    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.cmmncsn_clss, container, false);
        // The status bar flag and colour calls need API 21, so older devices keep the theme's
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = Objects.requireNonNull(getActivity()).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor only takes effect when the window draws system bar backgrounds and
            // the status bar is not translucent, hence the two flag changes first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.principal_statusbar));
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // When no arguments are set both lists stay null, so callers must supply
        // "staffCountMessage" with at least six entries for schoolStrength below to fill the
        // labels.
        if (getArguments() != null) {
            // Unchecked casts: each argument must have been stored as an ArrayList of String, or
            // the cast throws ClassCastException.
            staffFlagMessage = (ArrayList<String>) getArguments().getSerializable("staffFlagMessage");
            staffCountMessage = (ArrayList<String>) getArguments().getSerializable("staffCountMessage");
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        schoolid = String.valueOf(Singlton.getInstance().SchoolId);
        today_date = v.findViewById(R.id.today_date);
        today_month = v.findViewById(R.id.today_month);
        // Both labels use the device's default locale and clock; the day is two digits, so the
        // fifth shows as "05", and the month label is the short month name followed by the
        // four-digit year.
        String  today_dateValue = new SimpleDateFormat("dd").format(new Date());
        String today_monthValue = new SimpleDateFormat("MMM yyyy").format(new Date());
        today_date.setText(today_dateValue);
        today_month.setText(today_monthValue);

        today_internal_lay = v.findViewById(R.id.today_internal_lay);
        today_sms_lay = v.findViewById(R.id.today_sms_lay);
        today_internal_lay.setOnClickListener(this);
        today_sms_lay.setOnClickListener(this);
        today_internal_value = v.findViewById(R.id.today_internal_value);
        today_sms_value = v.findViewById(R.id.today_sms_value);

        week_internal_lay = v.findViewById(R.id.week_internal_lay);
        week_sms_lay = v.findViewById(R.id.week_sms_lay);
        week_internal_lay.setOnClickListener(this);
        week_sms_lay.setOnClickListener(this);
        week_internal_value = v.findViewById(R.id.week_internal_value);
        week_sms_value = v.findViewById(R.id.week_sms_value);

        month_sms_lay = v.findViewById(R.id.month_sms_lay);
        month_internal_lay = v.findViewById(R.id.month_internal_lay);
        month_sms_lay.setOnClickListener(this);
        month_internal_lay.setOnClickListener(this);
        month_sms_value = v.findViewById(R.id.month_sms_value);
        month_internal_value = v.findViewById(R.id.month_internal_value);

        type="today";
        // Must run after every value TextView above is bound, because schoolStrength writes
        // straight into them.
        schoolStrength(staffCountMessage);
        return v;
    }

    /**
     * Each of the six tiles maps to one period (today, week, month) and one channel; internal
     * tiles open CommunicationMainClass with TYPE "IMSMS", SMS tiles open CommunicationSMSClass
     * with TYPE "SMS", and all send the flag, SCHOOL_ID and flagTittle. Ids outside the switch do
     * nothing.
     */
    @Override
    public void onClick (View v)
    {
        switch (v.getId()) {

            case R.id.month_internal_lay:
                type="month";
                flag = "MonthIM";
                flagTittle = "Month IM";
                Intent iMonth = new Intent(getActivity(), CommunicationMainClass.class);
                iMonth.putExtra("Communication", flag);
                iMonth.putExtra("TYPE", "IMSMS");
                iMonth.putExtra("SCHOOL_ID", schoolid);
                iMonth.putExtra("flagTittle", flagTittle);
                getActivity().startActivity(iMonth);
                // overridePendingTransition applies to the activity start just requested, so it
                // has to follow startActivity directly.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.month_sms_lay:
                type="month";
                flag = "MonthSMS";
                flagTittle = "Month Sms";
                Intent iMonthSms = new Intent(getActivity(), CommunicationSMSClass.class);
                iMonthSms.putExtra("Communication", flag);
                iMonthSms.putExtra("TYPE", "SMS");
                iMonthSms.putExtra("SCHOOL_ID", schoolid);
                iMonthSms.putExtra("flagTittle", flagTittle);
                getActivity().startActivity(iMonthSms);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.week_internal_lay:
                type="week";
                flag = "WeekIM";
                flagTittle = "Week IM";
                Intent iWeek = new Intent(getActivity(), CommunicationMainClass.class);
                iWeek.putExtra("Communication", flag);
                iWeek.putExtra("TYPE", "IMSMS");
                iWeek.putExtra("SCHOOL_ID", schoolid);
                iWeek.putExtra("flagTittle", flagTittle);
                getActivity().startActivity(iWeek);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.week_sms_lay:
                type="week";
                flag = "WeekSMS";
                flagTittle = "Week Sms";
                Intent iWeekSms = new Intent(getActivity(), CommunicationSMSClass.class);
                iWeekSms.putExtra("Communication", flag);
                iWeekSms.putExtra("TYPE", "SMS");
                iWeekSms.putExtra("SCHOOL_ID", schoolid);
                iWeekSms.putExtra("flagTittle", flagTittle);
                getActivity().startActivity(iWeekSms);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.today_internal_lay:
                type="today";
                flag = "TodayIM";
                flagTittle = "Today's IM";
                Intent iToday = new Intent(getActivity(), CommunicationMainClass.class);
                iToday.putExtra("Communication", flag);
                iToday.putExtra("TYPE", "IMSMS");
                iToday.putExtra("SCHOOL_ID", schoolid);
                iToday.putExtra("flagTittle", flagTittle);
                getActivity().startActivity(iToday);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.today_sms_lay:
                type="today";
                flag = "TodaySMS";
                flagTittle = "Today's Sms";
                Intent iTodaySms = new Intent(getActivity(), CommunicationSMSClass.class);
                iTodaySms.putExtra("Communication", flag);
                iTodaySms.putExtra("TYPE", "SMS");
                // Extras are looked up by key, so adding flagTittle before SCHOOL_ID here changes
                // nothing for the receiving screen.
                iTodaySms.putExtra("flagTittle", flagTittle);
                iTodaySms.putExtra("SCHOOL_ID", schoolid);
                getActivity().startActivity(iTodaySms);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    // Order: today SMS, today IM, week SMS, week IM, month SMS, month IM
    private void schoolStrength (ArrayList<String> staffCountMessage)
    {
        // Each list index feeds one fixed label and is shown as text unchanged; for a list of
        // "3","10","7","25","40","90" today shows 3 SMS and 10 IM, the week 7 and 25, the month 40
        // and 90. A list with fewer than six entries throws IndexOutOfBoundsException.
        today_sms_value.setText(staffCountMessage.get(0));
        today_internal_value.setText(staffCountMessage.get(1));
        week_sms_value.setText(staffCountMessage.get(2));
        week_internal_value.setText(staffCountMessage.get(3));
        month_sms_value.setText(staffCountMessage.get(4));
        month_internal_value.setText(staffCountMessage.get(5));
    }

}
