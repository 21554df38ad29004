/*
 * Lists birthday entries as cards with the name, the class and the photo, and can add a class
 * header strip above each group and filter the rows by text. The constructor copies the full list
 * into list_. entry1 is the live list that filter and filter_empty clear and refill from list_
 * before calling notifyDataSetChanged. Binding splits the name at '#', loads the photo through
 * Picasso with a coloured letter placeholder if the load fails, and styles the header according to
 * Singlton.UserTypeID. The holder constructor loads the fonts and also sets the adapter's
 * placeholder palette.
 */
package com.alledor.entab.new_dashboard.birthdayList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.model.BirthDayModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class DetailsAdapter1 extends RecyclerView.Adapter<DetailsAdapter1.MyViewHolder> {
    /**
     * This is the caller's own list. The filters clear and refill it in place, so the caller sees
     * the filtered rows too.
     */
    private ArrayList<BirthDayModel> entry1;
    /**
     * list_ is a snapshot taken at construction, and every filter rebuilds entry1 from it.
     */
    private ArrayList<BirthDayModel> list_ = new ArrayList<>();
    private Context mContext;
    private String stuClass, studentnamee;
    private Typeface typeface;
    private ArrayList<Boolean> Dogra_Lines;
    private Random random;

    private ArrayList<String> rstrings;

    DetailsAdapter1(Typeface typeface, Context context, ArrayList<BirthDayModel> birthDayModels, ArrayList<Boolean> dogra_lines) {
        this.mContext = context;
        this.entry1 = birthDayModels;
        this.typeface = typeface;
        list_.addAll(birthDayModels);
        // This is either empty or holds one flag per position. When it is empty, no header strip
        // is set.
        this.Dogra_Lines = dogra_lines;
    }

    @Override
    public int getItemCount() {
        return entry1.size();
    }

    // Filters entries by name or class
    public void filter(String str) {
        // The query and both fields are lowercased with the default locale, so matching ignores
        // case; for example, "vii" matches the class "VII-B".
        str = str.toLowerCase(Locale.getDefault());
        entry1.clear();
        // An empty query restores every entry from list_.
        if (str.length() != 0) {
            for (BirthDayModel wp : list_) {
                // This is a substring match on the name or the class. The raw name also carries
                // "#class", so text from the class matches the name too.
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(str)
                        || wp.getClassses().toLowerCase(Locale.getDefault()).contains(str)) {
                    entry1.add(wp);
                }
            }

        } else {
            entry1.addAll(list_);
        }


        notifyDataSetChanged();

    }

    /**
     * Returns the row count after the last filter, which is 0 when nothing matched.
     */
    public int get_counts() {
        return entry1.size();
    }

    /**
     * Only a single space or the text "null", in any case, refills the list. Any other text leaves
     * it empty.
     */
    public void filter_empty(String fil_text) {
        fil_text = fil_text.toLowerCase(Locale.getDefault());
        entry1.clear();
        if (fil_text.equalsIgnoreCase(" ")) {
            entry1.addAll(list_);
        } else if (fil_text.equalsIgnoreCase("null")) {
            entry1.addAll(list_);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder mHolder, int i) {
        // sends is hidden in both branches. The mail typeface is set only when the uid is not "0".
        if (entry1.get(i).getUid().equalsIgnoreCase("0")) {
            mHolder.sends.setVisibility(View.GONE);

        } else {
            mHolder.sends.setVisibility(View.GONE);
            mHolder.mail.setTypeface(typeface);
        }


        if(entry1.get(i).getName()!=null&&!entry1.get(i).getName().trim().isEmpty()) {
            // "Anu#VII-B" gives the name "Anu" and the class "VII-B". A name without '#' is kept
            // whole, and the class is empty.
            if(entry1.get(i).getName().contains("#")) {
                String studentname[] = entry1.get(i).getName().split("\\#");
                studentnamee = studentname[0];
                stuClass = studentname[1];

            }
            else {
                studentnamee = entry1.get(i).getName().split("\\#")[0];
                stuClass = "";
            }

        }

        mHolder.name_student.setText(studentnamee);

        mHolder.section_class.setText(stuClass);

        // The folder name here is lowercase; for example, id 1042 gives BaseUrl +
        // "studentphoto/s1042.jpg".
        final String path = Singlton.getInstance().BaseUrl + "studentphoto/" + "s" + entry1.get(i).getStudentid() + ".jpg";

         String firstletter = "";

        // The letter is set only when the student id is not empty. It comes from the first
        // character of the raw name.
        if (!entry1.get(i).getStudentid().equalsIgnoreCase("")) {

            char fist_let = entry1.get(i).getName().charAt(0);
             firstletter = String.valueOf(fist_let).toUpperCase();
        }

        Log.d("path", path);

        // Only the size of the list is checked here, not the individual flags.
        if(Dogra_Lines.size()!=0) {
            // A row starts a group when its class differs, ignoring case, from the row shown
            // above it, so the strips stay right on a filtered list.
            boolean groupStart = !(i == 0 ? "" : entry1.get(i - 1).getClassses()).equalsIgnoreCase(entry1.get(i).getClassses());
            if (groupStart) {
                mHolder.layout_id.setVisibility(View.VISIBLE);
                // The strip shows the class text of the first row in the group.
                mHolder.bddy_dt.setText(entry1.get(i).getClassses());
            } else if (!groupStart) {
                mHolder.layout_id.setVisibility(View.GONE);

            }
        }
        String finalFirstletter = firstletter;
        // The first load has no size limit. On success, the same URL is loaded again at 110 by 110
        // pixels into the same view.
        Picasso.with(mContext).load(path)
                .into(mHolder.image_header, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        Picasso.with(mContext).load(path)
                                .resize(110,110)
                                .into(mHolder.image_header);

                        mHolder.image_by_default.setVisibility(View.INVISIBLE);



                    }

                    @Override
                    public void onError() {
                        // mutate() keeps the colour change on this view's drawable. pickRandom
                        // draws from the palette that the holder constructor sets up.
                        GradientDrawable shape = (GradientDrawable) mHolder.image_default.getBackground().mutate();
                        shape.setColor(Color.parseColor(pickRandom()));
                        mHolder.image_by_default.setText(finalFirstletter);
                        mHolder.image_by_default.setVisibility(View.VISIBLE);
                    }

                });
        mHolder.image_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(path != null && path.length() > 0){
                    // The zoom opens only when the URL contains one of these extensions.
                    if(path.contains(".jpg")||path.contains(".JPEG")||path.contains(".png")) {
                        Util.zoomthepicture(mContext, path);
                    }
                }
            }
        });

        // User type 3 gets a green strip drawable with white text. Type 7 gets a teal header, a
        // different strip drawable and white text. Any other type gets a darker teal header, and
        // its strip keeps the drawable from the layout.
        if (Singlton.getInstance().UserTypeID == 3) {
            mHolder.bddy_dt.setBackgroundDrawable((mContext.getResources().getDrawable(R.drawable.home_drawable_parent_green)));
            mHolder.bddy_dt.setTextColor(Color.WHITE);
        } else if (Singlton.getInstance().UserTypeID == 7) {
            mHolder.view.setBackgroundColor(Color.parseColor("#0aadb2"));
            mHolder.relative_view.setBackgroundColor(Color.parseColor("#0aadb2"));
             mHolder.bddy_dt.setBackgroundDrawable((mContext.getResources().getDrawable(R.drawable.verify_back_xml)));
            mHolder.bddy_dt.setTextColor(Color.WHITE);

        } else {
            mHolder.view.setBackgroundColor(Color.parseColor("#0A95AE"));
            mHolder.relative_view.setBackgroundColor(Color.parseColor("#0A95AE"));
        }

        // All four text views switch to the semibold font on every bind.
        mHolder.bddy_dt.setTypeface(mHolder.pt_semibold);
        mHolder.section_class.setTypeface(mHolder.pt_semibold);
        mHolder.name_student.setTypeface(mHolder.pt_semibold);
        mHolder.dtld.setTypeface(mHolder.pt_semibold);
    }

    private String pickRandom() {
        // nextInt over the nine colours gives an index from 0 to 8.
        int index = random.nextInt(rstrings.size());
        return rstrings.get(index);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup view, int i) {
        View v = LayoutInflater.from(view.getContext()).inflate(R.layout.classteacher_list_layout, view, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView section_class, name_student;
        private TextView bddy_dt, dtld;
        private LinearLayout sends;
        private TextView mail;
        private ImageView image_header;
        private ImageView image_default;
        private TextView image_by_default;
        private RelativeLayout relative_view;
        private Typeface font_txt;
        private LinearLayout layout_id;
        private View sideview, view;
        private Typeface pt_regular, pt_semibold, pt_bold;

        public MyViewHolder(View v) {
            super(v);
            section_class = v.findViewById(R.id.section_class);
            name_student = v.findViewById(R.id.name_student);
            bddy_dt = v.findViewById(R.id.bddy_dt);
            image_default = v.findViewById(R.id.image_default);
            image_header = v.findViewById(R.id.image_header);
            mail = v.findViewById(R.id.mail);
            dtld = v.findViewById(R.id.dtld);
            sends = v.findViewById(R.id.send);
            image_by_default = v.findViewById(R.id.image_by_default);
            relative_view = v.findViewById(R.id.relative_view);
            layout_id = v.findViewById(R.id.layout_id);
            view = v.findViewById(R.id.hjgk);

            // The three typefaces are loaded from assets again for each holder that is created.
            pt_regular = Typeface.createFromAsset(mContext.getAssets(), "pt_regular.ttf");
            pt_semibold = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            pt_bold = Typeface.createFromAsset(mContext.getAssets(), "pt_bold.ttf");

            // Background colours for the letter placeholder
            random = new Random();
            rstrings = new ArrayList<String>();
            rstrings.add("#c58bc5");
            rstrings.add("#97c794");
            rstrings.add("#958abf");
            rstrings.add("#839db1");
            rstrings.add("#b7af71");
            rstrings.add("#6fb1bb");
            rstrings.add("#a97171");
            rstrings.add("#b3969e");
            rstrings.add("#73b3ad");

        }
    }
}
