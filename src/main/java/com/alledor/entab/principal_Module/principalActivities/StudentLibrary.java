/*
 * Shows a library screen with three tabs. Each tab is backed by one list from the arguments: issue
 * history, reservations and requisitions. init shows the history tab first. Each tab tap recolours
 * the three labels and backgrounds, then swaps a new child fragment holding only that tab's list
 * into frm_cntnr11 through the child fragment manager.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalModels.LibHistoryModel;
import com.alledor.entab.principal_Module.principalModels.ReservationModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StudentLibrary extends Fragment implements View.OnClickListener {

    UtilInterface utilObj;
    TextView first_layout1, second_layout1, thrd_layout1;

    FrameLayout frm_Cntnr;
    LinearLayout first_layout, second_layout, thrd_layout;
    ArrayList<LibHistoryModel> historyModelArrayList;
    ArrayList<Requisition> requisitionArrayList;
    ArrayList<ReservationModel> reservationModelArrayList;
    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // The key casing differs ("LIBHISTORY" versus "Requisition" and "Reservation"), and the
        // same keys are reused when handing each list to its child fragment, so both sides must
        // match.
        historyModelArrayList   =  (ArrayList) getArguments().getSerializable("LIBHISTORY");
        requisitionArrayList   =  (ArrayList) getArguments().getSerializable("Requisition");
        reservationModelArrayList   =  (ArrayList) getArguments().getSerializable("Reservation");

        View rootView = inflater.inflate(R.layout.activity_student_library_menu, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        init(rootView);
        return rootView;
    }

    private void init(View rootView) {
        StaffLibraryIssueReturn staffLibraryIssueReturn = new StaffLibraryIssueReturn();
        Bundle lib_history = new Bundle();
        lib_history.putSerializable("LIBHISTORY", historyModelArrayList);
        staffLibraryIssueReturn.setArguments(lib_history);
        frm_Cntnr = (FrameLayout) rootView.findViewById(R.id.frm_cntnr11);
        first_layout = (LinearLayout) rootView.findViewById((R.id.first_layout));
        second_layout = (LinearLayout) rootView.findViewById(R.id.second_layout);
        first_layout1 = (TextView) rootView.findViewById(R.id.first_layout1);
        second_layout1 = (TextView) rootView.findViewById(R.id.second_layout2);
        thrd_layout1 = (TextView) rootView.findViewById(R.id.thrd_layout1);
        thrd_layout = (LinearLayout) rootView.findViewById((R.id.thrd_layout));
        // Only the first label is set white here, to match the history child shown first; the
        // other tabs keep the look set by the layout.
        first_layout1.setTextColor(Color.parseColor("#ffffff"));

        first_layout.setOnClickListener(this);
        second_layout.setOnClickListener(this);
        thrd_layout.setOnClickListener(this);
        // The first fragment is placed with replace, which also removes a child restored with this
        // fragment; later tabs use replace too, so only one child is shown.
        getChildFragmentManager().beginTransaction().replace( R.id.frm_cntnr11, staffLibraryIssueReturn).commit();
        // commit() is asynchronous, so the child view may not be attached yet when this redraw is
        // requested.
        frm_Cntnr.invalidate();
    }

    /**
     * Uses the child fragment manager, so swapped fragments live and die with this fragment;
     * commit() throws IllegalStateException if called after the host's state has been saved.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frm_cntnr11, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Each case marks its own tab with a white label and the "d" background, resets the
            // other two to teal and the plain background, then shows a new child. Tapping the
            // current tab again rebuilds its fragment.
            case R.id.first_layout:
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#037075"));
                thrd_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                thrd_layout.setBackgroundResource(R.drawable.p_assignmentbackground);

                Bundle bundle = new Bundle();
                bundle.putSerializable("LIBHISTORY", historyModelArrayList);
                StaffLibraryIssueReturn staffLibraryIssueReturn = new StaffLibraryIssueReturn();
                staffLibraryIssueReturn.setArguments(bundle);
                replaceFragment(staffLibraryIssueReturn);
                break;
            case R.id.second_layout:
                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#037075"));
                thrd_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                thrd_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                Bundle bundle1 = new Bundle();
                // Only the reservation list is passed, so the child sees none of the other two
                // lists.
                bundle1.putSerializable("Reservation", reservationModelArrayList);
                ReservationFragment reservationFragment = new ReservationFragment();
                reservationFragment.setArguments(bundle1);
                replaceFragment(reservationFragment);
                break;
            case R.id.thrd_layout:
                thrd_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#037075"));
                second_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                thrd_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("Requisition", requisitionArrayList);
                RequisitionFragment requisitionFragment = new RequisitionFragment();
                requisitionFragment.setArguments(bundle2);
                replaceFragment(requisitionFragment);

                break;
        }

    }


}
