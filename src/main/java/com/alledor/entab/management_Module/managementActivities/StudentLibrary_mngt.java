/*
 * Hosts a three-tab library screen for a student (issue/return history, reservations and
 * requisitions), each tab shown as a child fragment inside the frm_cntnr11 container. onCreateView
 * takes the three lists from the fragment arguments, and init styles the tab labels, marks the
 * first tab as selected and loads the history child. Each tap in onClick recolours the labels and
 * shows only that tab's indicator view. It then wraps that tab's list in a new Bundle and passes a
 * new child fragment to replaceFragment.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.Requisition;
import com.alledor.entab.principal_Module.principalModels.LibHistoryModel;
import com.alledor.entab.principal_Module.principalModels.ReservationModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StudentLibrary_mngt extends Fragment implements View.OnClickListener {
    UtilInterface utilObj;
    FrameLayout frm_Cntnr;
    LinearLayout first_layout, second_layout;
    TextView first_layout1, second_layout1;
    View thrid, first, second;
    LinearLayout thrd_layout;
    TextView thrd_layout1;
    /**
     * Lists received from the parent and passed on to the child fragments; keeping them here lets
     * every tab switch rebuild its child from the same data.
     */
    ArrayList<LibHistoryModel> historyModelArrayList;
    ArrayList<ReservationModel> reservationModelArrayList;
    ArrayList<Requisition> requisitionArrayList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keys differ in case ("LIBHISTORY" versus "Requisition" and "Reservation"), and the
        // caller must use exactly these spellings or the list comes back null.
        historyModelArrayList = (ArrayList<LibHistoryModel>) getArguments().getSerializable("LIBHISTORY");
        requisitionArrayList=(ArrayList<Requisition> ) getArguments().getSerializable("Requisition");
        reservationModelArrayList=(ArrayList<ReservationModel > ) getArguments().getSerializable("Reservation");
        View v = inflater.inflate(R.layout.fragment_student_library_mngt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        init(v);
        return v;
    }

    private void init(View v) {
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");

        // The first child is built up front with the history list, so the screen opens on the
        // first tab without a tap.
        StaffLibraryIssueReturn_mnt libraryIssueReturn= new StaffLibraryIssueReturn_mnt();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIBHISTORY", historyModelArrayList);
        libraryIssueReturn.setArguments(bundle);
        frm_Cntnr = (FrameLayout) v.findViewById(R.id.frm_cntnr11);
        first_layout = (LinearLayout) v.findViewById(R.id.first_layout);
        second_layout = (LinearLayout) v.findViewById(R.id.second_layout);

        first_layout1 = (TextView) v.findViewById(R.id.first_layout1);
        second_layout1 = (TextView) v.findViewById(R.id.second_layout2);
        thrd_layout1 = (TextView) v.findViewById(R.id.thrd_layout1);

        first_layout1.setTypeface(typeface);
        second_layout1.setTypeface(typeface);
        thrd_layout1.setTypeface(typeface);
        first_layout1.setTypeface(typeface);
        first_layout1.setTypeface(typeface);
        first_layout1.setTypeface(typeface);


        first = v.findViewById(R.id.first);
        second = v.findViewById(R.id.second);
        thrid = v.findViewById(R.id.third);
        thrd_layout = (LinearLayout) v.findViewById(R.id.thrd_layout);

        // Only the first label is set to white here; the other two keep their layout colour until
        // a tab is tapped.
        first_layout1.setTextColor(Color.parseColor("#ffffff"));
        first.setVisibility(View.VISIBLE);
        second.setVisibility(View.GONE);
        thrid.setVisibility(View.GONE);

        // All three tab containers share this fragment as listener, and onClick tells them apart
        // by view id.
        first_layout.setOnClickListener(this);
        second_layout.setOnClickListener(this);
        thrd_layout.setOnClickListener(this);

        // replace also removes a child restored with this fragment, and later switches go through
        // replaceFragment, so tabs never stack. commit only schedules the transaction, so the child
        // appears on a later main-thread pass.
        getChildFragmentManager().beginTransaction().replace(R.id.frm_cntnr11,libraryIssueReturn).commit();
        frm_Cntnr.invalidate();

    }
    /**
     * Swaps whatever child sits in frm_cntnr11 for the given fragment, using the standard open
     * transition. The transaction is not added to the back stack, so Back leaves this screen
     * rather than returning to the previous tab. commit is asynchronous and throws if called after
     * the host has saved its state.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.frm_cntnr11, fragment);

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }
    @Override
    public void onClick(View v) {
        // Each case makes the other two labels grey (#666666) and the tapped one white, and shows
        // only the tapped tab's indicator. It then passes a fresh child with its list under the
        // key it arrived with. Tapping the tab that is already selected still builds and swaps in
        // a new child.
        switch (v.getId()) {
            case R.id.first_layout:
                second_layout1.setTextColor(Color.parseColor("#666666"));
                thrd_layout1.setTextColor(Color.parseColor("#666666"));
                first_layout1.setTextColor(Color.parseColor("#ffffff"));

                first.setVisibility(View.VISIBLE);
                second.setVisibility(View.GONE);
                thrid.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putSerializable("LIBHISTORY", historyModelArrayList);
                StaffLibraryIssueReturn_mnt libraryIssueReturn= new StaffLibraryIssueReturn_mnt();
                libraryIssueReturn.setArguments(bundle);
                replaceFragment(libraryIssueReturn);
                break;
            // Second tab: indicator view second, reservation list, ReservationFragment_mnt.
            case R.id.second_layout:
                first_layout1.setTextColor(Color.parseColor("#666666"));
                thrd_layout1.setTextColor(Color.parseColor("#666666"));
                second_layout1.setTextColor(Color.parseColor("#ffffff"));

                first.setVisibility(View.GONE);
                second.setVisibility(View.VISIBLE);
                thrid.setVisibility(View.GONE);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("Reservation", reservationModelArrayList);
                ReservationFragment_mnt libraryIssueReturn1= new ReservationFragment_mnt();
                libraryIssueReturn1.setArguments(bundle1);
                replaceFragment(libraryIssueReturn1);
                break;
            // Third tab: indicator view thrid, requisition list, RequisitionFragment_mnt.
            case R.id.thrd_layout:

                second_layout1.setTextColor(Color.parseColor("#666666"));
                first_layout1.setTextColor(Color.parseColor("#666666"));
                thrd_layout1.setTextColor(Color.parseColor("#ffffff"));


                first.setVisibility(View.GONE);
                second.setVisibility(View.GONE);
                thrid.setVisibility(View.VISIBLE);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("Requisition", requisitionArrayList);

                RequisitionFragment_mnt libraryIssueReturn2= new RequisitionFragment_mnt();
                libraryIssueReturn2.setArguments(bundle2);

                replaceFragment(libraryIssueReturn2);


                break;
        }
    }
}
