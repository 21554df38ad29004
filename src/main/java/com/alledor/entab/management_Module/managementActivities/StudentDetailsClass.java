/*
 * Shows per-class student counts from the shared list
 * ManagementMainPage.studentDetailModelArrayList, along with totals for active, new and TC
 * students. When the last row's class contains "Grand Total", its values fill the total fields and
 * that row is removed from the shared list. Otherwise the totals are summed over all rows into the
 * static ttl_ fields. The remaining rows then go to StudentDetailAdapter, or the status image is
 * shown when none remain.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.StudentDetailAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class StudentDetailsClass extends Fragment {
    /**
     * Running totals from the summing branch, reset to 0 at its start. They are static, so they
     * keep the last computed values across instances, and they are left unchanged when a Grand
     * Total row supplies the totals.
     */
    public static int ttl_Active;
    public static int ttl_Nw;
    public static int ttl_TC;
    ListView libNewArr;
    ImageView tvStatusMsg;
    UtilInterface utilObj;
    Typeface typeface;
    TextView tv_Total_Active, tv_Total_nw, tv_Total_tc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.student_detail_layout, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialise(view);
        return view;
    }

    private void initialise(final View view) {
        // This font is passed to StudentDetailAdapter for the rows.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        libNewArr = view.findViewById(R.id.listNewArriawal);
        tvStatusMsg = view.findViewById(R.id.tvStatusMsg);

        tv_Total_Active = view.findViewById(R.id.tv_Total_Active);
        tv_Total_nw = view.findViewById(R.id.tv_Total_nw);
        tv_Total_tc = view.findViewById(R.id.tv_Total_tc);
        if (ManagementMainPage.studentDetailModelArrayList.size() > 0) {
            String classes = ManagementMainPage.studentDetailModelArrayList.get(ManagementMainPage.studentDetailModelArrayList.size() - 1).getClasses();

            // A trailing "Grand Total" row carries the totals; show them and drop the row from the list
            if (classes.contains("Grand Total")) {
                tvStatusMsg.setVisibility(View.GONE);
                libNewArr.setVisibility(View.VISIBLE);
                String Active = ManagementMainPage.studentDetailModelArrayList.get(ManagementMainPage.studentDetailModelArrayList.size() - 1).getActive();
                // A value containing "null" leaves the field with its layout text. For example, an
                // Active of "null" keeps the default while New and TC still show.
                if (!Active.contains("null")) {
                    tv_Total_Active.setText(Active);
                }

                String News = ManagementMainPage.studentDetailModelArrayList.get(ManagementMainPage.studentDetailModelArrayList.size() - 1).getNew();
                if (!News.contains("null")) {
                    tv_Total_nw.setText(News);
                }

                String TC = ManagementMainPage.studentDetailModelArrayList.get(ManagementMainPage.studentDetailModelArrayList.size() - 1).getTC();
                if (!TC.contains("null")) {
                    tv_Total_tc.setText(TC);
                }
                // Removing the row changes the shared list, so a later view of this fragment over
                // the same list no longer finds Grand Total last and sums the remaining rows
                // instead.
                ManagementMainPage.studentDetailModelArrayList.remove(ManagementMainPage.studentDetailModelArrayList.size() - 1);
            } else {
                if (ManagementMainPage.studentDetailModelArrayList.size() != 0) {


                    int Active = 0, TC = 0, New = 0;
                    ttl_Active = 0;
                    ttl_TC = 0;
                    ttl_Nw = 0;

                    // Example: Active values "10", "null" and "5" give ttl_Active 15, with the
                    // null row adding 0.
                    for (int i = 0; i < ManagementMainPage.studentDetailModelArrayList.size(); i++) {
                        String Activee = ManagementMainPage.studentDetailModelArrayList.get(i).getActive();
                        if (!Activee.contains("null")) {
                            // parseInt needs plain integer text; any other value that does not
                            // contain "null" throws NumberFormatException here.
                            Active = Integer.parseInt(ManagementMainPage.studentDetailModelArrayList.get(i).getActive());

                            ttl_Active = ttl_Active + Active;
                        } else {
                            ttl_Active = ttl_Active + 0;
                        }
                        String TCC = ManagementMainPage.studentDetailModelArrayList.get(i).getTC();
                        if (!TCC.contains("null")) {

                            TC = Integer.parseInt(ManagementMainPage.studentDetailModelArrayList.get(i).getTC());

                            ttl_TC = ttl_TC + TC;
                        } else {
                            ttl_TC = ttl_TC + 0;
                        }

                        String News = ManagementMainPage.studentDetailModelArrayList.get(i).getNew();
                        if (!News.contains("null")) {

                            New = Integer.parseInt(ManagementMainPage.studentDetailModelArrayList.get(i).getNew());

                            ttl_Nw = ttl_Nw + New;
                        } else {
                            ttl_Nw = ttl_Nw + 0;
                        }

                        // The fields are rewritten on every pass, so after the loop they hold the
                        // totals over all rows.
                        tv_Total_Active.setText(String.valueOf(ttl_Active));
                        tv_Total_nw.setText(String.valueOf(ttl_Nw));
                        tv_Total_tc.setText(String.valueOf(ttl_TC));


                    }
                }
            }
        } else {
            tvStatusMsg.setVisibility(View.VISIBLE);
            libNewArr.setVisibility(View.GONE);
        }

        // This check sees the list after any Grand Total removal. If that row was the only one,
        // the totals are shown but the list hides and the status image appears.
        if (ManagementMainPage.studentDetailModelArrayList.size() != 0) {


            StudentDetailAdapter libraryNewArrivalsAdpter = new StudentDetailAdapter(getActivity(),
                    ManagementMainPage.studentDetailModelArrayList, typeface);
            libNewArr.setAdapter(libraryNewArrivalsAdpter);
            tvStatusMsg.setVisibility(View.GONE);
            libNewArr.setVisibility(View.VISIBLE);

        } else {
            tvStatusMsg.setVisibility(View.VISIBLE);
            libNewArr.setVisibility(View.GONE);
        }

    }
}
