/*
 * Shows one day's birthdays in a RecyclerView. Of the NewBirthDayListDataArrayUp items given, only
 * those whose match date equals bDate show their name block; the rest are hidden but keep their
 * place in the list. A name in "name#class" form is split into name and class and loads a student
 * photo, and any other name loads an employee photo; both loads go through Picasso without the
 * memory-cache lookup. Tapping a photo rebuilds the URL from the clicked row and opens
 * FullProfileImageActivity with it.
 */
package com.alledor.entab.new_dashboard.birthdayList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.commanfiles_Internalmsg.FullProfileImageActivity;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class BirthdayAdapterAgainUp_Student extends RecyclerView.Adapter<BirthdayAdapterAgainUp_Student.MyViewHolder> {

    Context mContext;
    private String pickrandomcolor;
    Random random;
    ArrayList<NewBirthDayListDataArrayUp> birthDayListDataArrays;
    ArrayList<String> rstrings;
    String frstLetter = "A";
    /**
     * Photo URL of the most recently bound row; all rows share this field and each bind overwrites
     * it.
     */
    private String photopath = "";
    private String zoomphoto = "";
    /**
     * Set to true at bind for name-only rows but never set back to false there; the click handler
     * recomputes it before use.
     */
    private boolean statuphot = false;
    String name;
    String sections;
    /**
     * Date that every row's match date is compared against; it stays the same for the adapter's
     * lifetime.
     */
    private String bDate;
    BirthdayAdapterAgainUp_Student(Context mContext, ArrayList<NewBirthDayListDataArrayUp> birthDayListDataArrays, String bDate) {
        this.mContext = mContext;
        this.birthDayListDataArrays = birthDayListDataArrays;
        this.bDate = bDate;
        random = new Random();
        rstrings = new ArrayList<>();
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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .row_upcomingstudentimg_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts every item, including those hidden because their match date differs.
        return birthDayListDataArrays.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        NewBirthDayListDataArrayUp newBirthDayListDataArrayUp = birthDayListDataArrays.get(position);
        // Exact, case-sensitive string match, so any difference in date format hides the row.
        if (newBirthDayListDataArrayUp.getMatchdate().equals(bDate)) {
            holder.name_layout.setVisibility(View.VISIBLE);
            // Students carry "name#class"; employees have only a name
            String[] stringArray = newBirthDayListDataArrayUp.getName().split("#");
            // For example, "X # 5-B" splits, after trimming, into name "X" and class "5-B" and
            // uses the Studentphoto/s folder, while a name with no '#' has one part and uses
            // EmployeePhotos/E.
            if (stringArray.length > 1) {
                holder.name_student.setText(stringArray[0].trim());
                holder.section_class.setText(stringArray[1].trim());
                photopath = Singlton.getInstance().BaseUrl + "Studentphoto/s"
                        + birthDayListDataArrays.get(position).getStudentid() + ".jpg";
            } else {
                holder.name_student.setText(stringArray[0].trim());
                photopath = Singlton.getInstance().BaseUrl + "EmployeePhotos/E" +
                        birthDayListDataArrays.get(position).getStudentid() + ".jpg";
                statuphot = true;

            }
            // MemoryPolicy.NO_CACHE skips Picasso's memory-cache lookup, so the request is
            // processed again on every bind.
            Picasso.with(mContext).load(photopath)
                    .fit()
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(holder.image_header);

        }else {
            // Hidden rows keep their slot in the list but show no name block and start no image
            // load.
            holder.name_layout.setVisibility(View.GONE);
        }
        // The listener is attached to every row, hidden ones included, and reads the item at this
        // position when tapped.
        holder.image_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!birthDayListDataArrays.get(position).getName().equalsIgnoreCase("")) {
                        String.valueOf(birthDayListDataArrays.get(position).getName().charAt(0)).toUpperCase();
                    }
                    // statuphot picks the employee folder. It is set here when the clicked row's
                    // name has no '#'.
                    statuphot = birthDayListDataArrays.get(position).getName().split("#").length <= 1;
                    if (statuphot) {
                        // For example, id 42 on a name-only row gives
                        // <base>EmployeePhotos/E42.jpg, and with a class part it gives
                        // <base>Studentphoto/s42.jpg.
                        zoomphoto = Singlton.getInstance().BaseUrl + "EmployeePhotos/E" +
                                birthDayListDataArrays.get(position).getStudentid() + ".jpg";
                    } else {
                        zoomphoto = Singlton.getInstance().BaseUrl + "Studentphoto/s"
                                + birthDayListDataArrays.get(position).getStudentid() + ".jpg";
                    }
                    System.out.println("afterclickpath10011===" + zoomphoto);

                    if (zoomphoto != null && zoomphoto.length() > 0) {
                        // The full-screen viewer gets the URL under "path" and the unsplit name,
                        // including any "#class" part, under "username".
                        Intent zomphotointent = new Intent(mContext, FullProfileImageActivity.class);
                        zomphotointent.putExtra("path", zoomphoto);
                        zomphotointent.putExtra("username", birthDayListDataArrays.get(position).getName());
                        mContext.startActivity(zomphotointent);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private String pickRandom() {
        int randomIndex = random.nextInt(rstrings.size());
        return rstrings.get(randomIndex);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView send_menssage;
        TextView section_class;
        TextView name_student;
        ImageView image_header;
        LinearLayout name_layout;
        TextView image_by_default;
        ImageView image_default;
        LinearLayoutCompat main_name_layout;
        Typeface typeface;

        public MyViewHolder(View view) {
            super(view);
            main_name_layout = view.findViewById(R.id.main_name_layout);
            section_class = view.findViewById(R.id.section_class);
            // The class text is made visible in every holder.
            section_class.setVisibility(View.VISIBLE);
            name_student = view.findViewById(R.id.name_student);
            image_header = view.findViewById(R.id.image_header);
            name_layout = view.findViewById(R.id.name_layout);
            image_by_default = view.findViewById(R.id.image_by_default);
            image_default = view.findViewById(R.id.image_default);
            // The font is loaded once per holder rather than on every bind; it uses the outer
            // adapter's mContext, which the holder can reach because it is an inner class.
            typeface = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        }
    }
}
