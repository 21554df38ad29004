/*
 * Shows birthdays grouped by date. Each outer row shows one date and contains a nested
 * RecyclerView that lists the people who share that date. Each BirthDayListArray supplies the date
 * and its list of people. On bind, a new BirthdayAdapterAgainUp_Student is built from that list
 * and date and set on the row's nested list.
 */
package com.alledor.entab.new_dashboard.birthdayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.Random;

public class BirthdayAdapter_Employee extends RecyclerView.Adapter<BirthdayAdapter_Employee.MyViewHolder> {
    /**
     * entry1 holds one element per date group, shown in the order given. getItemCount counts these
     * date groups, not the people inside them.
     */
    ArrayList<BirthDayListArray> entry1;
    Context mContext;

    ArrayList<BirthDayListDataArrayUp> birthDayListDataup = new ArrayList<>();
    ArrayList<BirthDayListDataArrayUp> displaybirthDayListDataArrays = new ArrayList<>();
    String BName, BSection;

    Random random;

    ArrayList<String> rstrings;

    BirthdayAdapter_Employee(Context mContext, ArrayList<BirthDayListArray> birthDayListArrays) {
        this.mContext = mContext;
        this.entry1 = birthDayListArrays;

        random = new Random();
        rstrings = new ArrayList<String>();
        rstrings.add("#C8F0F0");
        rstrings.add("#fecac1");
        rstrings.add("#f8e5af");
        rstrings.add("#ecdecc");
        rstrings.add("#e8f3e9");
        rstrings.add("#ffe1c1");
        rstrings.add("#a97171");
        rstrings.add("#F7e5e5");
        rstrings.add("#73b3ad");
    }



    @Override
    public BirthdayAdapter_Employee.MyViewHolder onCreateViewHolder(ViewGroup view, int i) {
        View v = LayoutInflater.from(view.getContext()).inflate(R.layout.row_upcomingitem, view, false);
        return new BirthdayAdapter_Employee.MyViewHolder(v);

    }

    @Override
    public int getItemCount() {
        return entry1.size();
    }

    @Override
    public void onBindViewHolder(BirthdayAdapter_Employee.MyViewHolder holder, final int postion) {
        // Spaces become line breaks, so "12 Mar" shows as "12" above "Mar".
        holder.bith_date.setText(entry1.get(postion).getDate().replaceAll(" ", "\n"));
        try {
            System.out.println("birthDayListDataArrays0022===" + birthDayListDataup.size() + "==postion" + postion);
            System.out.println("birthDayListDataArrays0022===" + "-------------------------------------------------");
            // A fresh child adapter is built on every bind, so a recycled row drops the previous
            // date's people.
            BirthdayAdapterAgainUp_Student classAdapter = new BirthdayAdapterAgainUp_Student(mContext, entry1.get(postion).getBirthList(), entry1.get(postion).getDate());
            holder.student_list.setAdapter(classAdapter);
            holder.student_list.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // If building the nested list fails, the stack trace is printed and the row still
            // shows its date.
            e.printStackTrace();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView bith_date;
        RecyclerView student_list;

        /**
         * The date text and the nested list are looked up once when the holder is created.
         */
        public MyViewHolder(View view_list) {
            super(view_list);
            bith_date = view_list.findViewById(R.id.bith_date);
            student_list = view_list.findViewById(R.id.student_list);
        }
    }
}
