/*
 * Binds one birthday entry to a grid cell that shows the student's name in capitals, their class
 * section and their photo. The entry's name field holds the name and the section joined by '#',
 * and the two parts are split apart at bind time. The photo URL is built from the base URL in
 * Singlton and the student id, and Picasso loads it into the cell. If the load fails, the cell
 * shows the first letter of the name on a circle with a colour picked at random from a fixed
 * palette. Tapping the photo passes its URL to Util.zoomthepicture.
 */
package com.alledor.entab.new_dashboard.birthdayList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class BirthdayAdapterAgain_Student extends RecyclerView.Adapter<BirthdayAdapterAgain_Student.MyViewHolder> {

    Context mContext;
    ArrayList<BirthDayListDataArray> birthDayListDataArrays;

    /**
     * onBindViewHolder overwrites name and sections with the parts of the most recently bound row.
     * The frstLetter field is hidden inside onBindViewHolder by a local of the same name.
     */
    String name, sections, frstLetter;
    Random random;
    private String pickrandomcolor;
    /**
     * This is the palette of nine hex colours for the letter placeholder. pickRandom chooses from
     * it uniformly.
     */
    ArrayList<String> rstrings;

    BirthdayAdapterAgain_Student(Context context, ArrayList<BirthDayListDataArray> birthDayListDataArrays) {
        mContext = context;
        this.birthDayListDataArrays = birthDayListDataArrays;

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
    public MyViewHolder onCreateViewHolder(ViewGroup view, int position) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View view1 = LayoutInflater.from(view.getContext()).inflate(R.layout.list_of_mybirthdaygrid, view, false);
        return new MyViewHolder(view1);


    }

    @Override
    public int getItemCount() {
        return birthDayListDataArrays.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the row's place in the list rather than the entry.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a recycled holder is reused only for the row at
        // the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder mHolder, int i) {

        // The name must look like "Anu#VII-B", which gives "ANU" as the name and "VII-B" as the
        // section.
        if (birthDayListDataArrays.get(i).getName() != null && birthDayListDataArrays.get(i).getName().length() > 0) {
            String studentnamee[] = birthDayListDataArrays.get(i).getName().split("\\#");
            name = studentnamee[0];
            sections = studentnamee[1];
            mHolder.name_student.setText(studentnamee[0].toUpperCase());

            mHolder.section_class.setText(studentnamee[1]);
        }
        String firstLetter = "";
        // The letter comes from the whole raw string, so "anu#VII-B" gives "A".
        if (birthDayListDataArrays.get(i).getName() != null && !birthDayListDataArrays.get(i).getName().equalsIgnoreCase("")) {

            char fist_let = birthDayListDataArrays.get(i).getName().charAt(0);
            firstLetter = String.valueOf(fist_let).toUpperCase();
        }
        // For example, student id 1042 gives BaseUrl + "Studentphoto/s1042.jpg".
        final String path1 = Singlton.getInstance().BaseUrl + "Studentphoto/" + "s" + birthDayListDataArrays.get(i).getStudentid() + ".jpg";
        // This final copy lets the anonymous callback read the letter.
        final String frstLetter = firstLetter;

        // fit() scales the image to the bounds of image_header, so the load waits until the view
        // is laid out.
        Picasso.with(mContext).load(path1).fit()
                .into(mHolder.image_header, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        mHolder.image_default.setVisibility(View.VISIBLE);
                        mHolder.image_header.setVisibility(View.VISIBLE);
                        // When the load succeeds, the photo shows over the circle and the letter
                        // is hidden.
                        mHolder.image_by_default.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        mHolder.image_default.setVisibility(View.VISIBLE);
                        mHolder.image_by_default.setVisibility(View.VISIBLE);
                        mHolder.image_header.setVisibility(View.INVISIBLE);
                        mHolder.image_by_default.setText(frstLetter);

                        // A new colour is drawn on every failed load, so the same row can change
                        // colour when it is bound again.
                        pickrandomcolor = pickRandom();
                        // mutate() gives this view its own drawable state, so setting the colour
                        // does not tint other cells that share the background.
                        GradientDrawable shape = (GradientDrawable) mHolder.image_default.getBackground().mutate();
                        shape.setColor(Color.parseColor(pickrandomcolor));

                    }
                });


        mHolder.image_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the zoom call is caught and ignored, so a tap cannot stop the
                // list.
                try {
                    if (path1 != null && path1.length() > 0) {
                        Util.zoomthepicture(mContext, path1);
                    }
                } catch (Exception e) {
                }


            }
        });
    }

    private String pickRandom() {
        // With nine colours, nextInt returns an index from 0 to 8.
        int index = random.nextInt(rstrings.size());
        return rstrings.get(index);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView section_class, name_student;
        ImageView image_header;
        LinearLayout name_layout;
        TextView image_by_default;
        ImageView image_default;

        /**
         * The child views are looked up once per holder, and every later bind reuses them.
         */
        public MyViewHolder(View item1) {
            super(item1);
            section_class = item1.findViewById(R.id.section_class);
            name_student = item1.findViewById(R.id.name_student);
            image_header = item1.findViewById(R.id.image_header);
            name_layout = item1.findViewById(R.id.name_layout);
            image_by_default = item1.findViewById(R.id.image_by_default);
            image_default = item1.findViewById(R.id.image_default);
        }
    }


}
