/*
 * Binds DropListModel rows into a RecyclerView in which each row shows a student with a checkbox
 * for pick or drop status. entry5 and Count are lists parallel to the rows: entry5 decides whether
 * a row shows its upper section with bus stop, time and a counter taken from Count. Checking or
 * unchecking a box writes isChecked and pDStatus back into the model, and getSelectedItems later
 * collects every row whose flag or status marks it as selected. Photos load by student id from the
 * base URL, and a coloured initial is shown when loading fails.
 */
package com.alledor.entab.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DropList_Adapter extends RecyclerView.Adapter<DropList_Adapter.MyViewHolder> {

    /**
     * Being static, list_ is shared by every instance of the adapter, so constructing a second
     * adapter replaces the list that the first one reads.
     */
    private static ArrayList<DropListModel> list_;
    private Context mActivity;
    private ArrayList<DropListModel> selectedItems = new ArrayList<>();
    private List<DropListModel> allSelectedItems = new ArrayList<>();
    String arylength;
    private ArrayList<Boolean> entry5;
    private ArrayList<Boolean> Checks;
    SparseBooleanArray mCheckStates;
    private  Typeface typeface;
    private int count ;
    String Students, Students_withmark;
    private Random random;
    private ArrayList<String> strings;
    private SharedPreferences sharedPreferences;

    ArrayList<Integer>Count;


    /**
     * entry5 must have an entry for every position of list_, and count must have one wherever
     * entry5 is true, because onBindViewHolder indexes both by position. entry5s is stored in
     * Checks, and the count list lands in Count, not in the int field count.
     */
    DropList_Adapter(Context mActivity, ArrayList<DropListModel> list_,
                     Typeface typeface, String arylength, ArrayList<Boolean> entry5, ArrayList<Integer> count, ArrayList<Boolean> entry5s,
                     SharedPreferences sharedPreferences) {

        this.mActivity = mActivity;
        DropList_Adapter.list_ = list_;
        // The initial capacity comes from list_.size(), so list_ must not be null.
        this.mCheckStates = new SparseBooleanArray(list_.size());
        this.typeface=typeface;
        this.arylength=arylength;
        this.entry5=entry5;
        this.Checks=entry5s;
        this.Count=count;

        mCheckStates.clear();
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder mHolder, final int position) {

        // The font is loaded from assets on every bind, and createFromAsset throws if the asset is
        // missing.
        Typeface font = Typeface.createFromAsset(mActivity.getAssets(), "untitled-font-6.ttf");

        // A false flag gives the collapsed row with only name, class and serial number. A true
        // flag shows the upper section, appends the admission number to the name, and fills in the
        // stop, time and counter. A null Boolean here throws on unboxing.
        if (!entry5.get(position)) {

            mHolder.uppr.setVisibility(View.GONE);

            mHolder.stdnt_nm.setText(list_.get(position).getName());
            mHolder.clss.setText(list_.get(position).getClassSection());

            Students = Students+ "," +list_.get(position).getStudentID();
            mHolder.s_no.setText(list_.get(position).getSrNo());

        } else if (entry5.get(position)) {

            mHolder.uppr.setVisibility(View.VISIBLE);

            mHolder.stdnt_nm.setText(list_.get(position).getName()+"  "+ list_.get(position).getAdmNumber());
            mHolder.clss.setText(list_.get(position).getClassSection());
            mHolder.s_no.setText(list_.get(position).getSrNo());
            mHolder.bs_rt_no.setText(list_.get(position).getBusStopName());

            // The stop time is shown, and the backfill gets a palette colour, only when time is
            // not the text null. Otherwise the time view stays INVISIBLE, so it still takes up its
            // space in the layout.
            if (list_.get(position).getTime().equalsIgnoreCase("null")){
                mHolder.stopage_tm.setVisibility(View.INVISIBLE);
            }else {
                mHolder.stopage_tm.setVisibility(View.VISIBLE);
                mHolder.stopage_tm.setText(list_.get(position).getTime());
                // pickRandom can return a different colour on each rebind, so a row's colour is
                // not stable while scrolling.
                mHolder.backfill.setBackgroundColor(Color.parseColor(pickRandom()));

            }

            // Count.get(position) is turned into text; an Integer such as 3 shows as 3.
            mHolder.stpg_cntr.setText(""+ String.valueOf(Count.get(position)));
        }

        // Every row gets the letter B, drawn in the font loaded from untitled-font-6.ttf at the
        // top of this method.
        mHolder.stopage_nm.setText("B");
        mHolder.stopage_nm.setTypeface(font);



        // "D" or "P" in any case shows as checked, anything else as unchecked. pDStatus must be
        // non-null. Any listener left from an earlier bind of this holder is detached first, so
        // setting the state here writes nothing to the model; the new listener is attached
        // further down.
        mHolder.checkBox1.setOnCheckedChangeListener(null);
        if (list_.get(position).getPDStatus().equalsIgnoreCase("D")) {

            mHolder.checkBox1.setChecked(true);

        } else if (list_.get(position).getPDStatus().equalsIgnoreCase("P")) {

            mHolder.checkBox1.setChecked(true);

        } else {
            mHolder.checkBox1.setChecked(false);

        }



        // The try only covers building and starting the request; failures in the download itself
        // arrive through onError instead.
        try {

            // Built as BaseUrl + studentphoto/s + student id + .jpg, so for student id 42 the path
            // ends in studentphoto/s42.jpg.
            String imageUrl = Singlton.getInstance().BaseUrl + "studentphoto/s" + list_.get(position).getStudentID() + ".jpg";
            // An empty name gives an empty initial, and the photo is still requested.
            final String frstLetter = list_.get(position).getName().isEmpty() ? "" : String.valueOf(list_.get(position).getName().charAt(0)).toUpperCase();
            // fit() scales the photo to the ImageView's measured size. On success the initial text
            // is hidden. On error the initial is shown over image_default, whose background is
            // cast to GradientDrawable and tinted with a random palette colour, so that background
            // must actually be a GradientDrawable.
            Picasso.with(mActivity).load(imageUrl).fit().into(mHolder.image_header, new Callback() {
                @Override
                public void onSuccess() {
                    mHolder.image_by_default.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onError() {
                    mHolder.image_by_default.setVisibility(View.VISIBLE);
                    mHolder.image_by_default.setText(frstLetter);
                    ((GradientDrawable)mHolder.image_default.getBackground()).setColor(Color.parseColor(pickRandom()));
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The position is read with getAdapterPosition at the moment of the change, not taken from
        // the bound position, so a row that has moved since binding still updates the right model.
        // NO_POSITION means the holder is no longer attached to an item, and the change is
        // dropped.
        mHolder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int adapterPosition = mHolder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    DropListModel model = list_.get(adapterPosition);
                    model.setChecked(isChecked);
                    // Unchecking writes NP, which getSelectedItems does not match. A row loaded as
                    // D therefore drops out when toggled off, and comes back as P when toggled on
                    // again.
                    model.setpDStatus(isChecked ? "P" : "NP"); // Update the pDStatus based on the checkbox state
                }

            }
        });

        mHolder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageUrl = Singlton.getInstance().BaseUrl + "studentphoto/s" + list_.get(position).getStudentID() + ".jpg";

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(imageUrl), "image/*");
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Ids equal positions, so if stable ids are enabled they follow the slot in the list rather
     * than the student shown in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return list_.size();
    }

    /**
     * Every model's pDStatus must be non-null here. Because the checkbox writes P or NP, the
     * result matches exactly the boxes that are currently ticked, plus any untouched rows that
     * arrived as D or P.
     */
    public List<DropListModel> getSelectedItems() {
        List<DropListModel> selectedItems = new ArrayList<>();
        for (DropListModel item : list_) {
            if (item.isChecked() || item.getpDStatus().equalsIgnoreCase("D") || item.getpDStatus().equalsIgnoreCase("P")) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * random and strings are assigned in the MyViewHolder constructor, so this needs at least one
     * holder to have been created first. nextInt(5) returns 0 to 4, so any of the five palette
     * colours can come back.
     */
    public String pickRandom(){
        int i = random.nextInt(strings.size());
        return strings.get(i);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView  stdnt_nm, clss, s_no, stpg_cntr, bs_rt_no, stopage_tm,stopage_nm;
        LinearLayout mddl_lyt;
        LinearLayout uppr;
        CheckBox checkBox1;
        private Typeface font_txt;

        private ImageView image_header, image_default;

        FrameLayout userImage;

        TextView image_by_default;
        LinearLayout backfill;

        public MyViewHolder(View view) {
            super(view);

            userImage = (FrameLayout) view.findViewById(R.id.userimage);
            image_header = (ImageView) view.findViewById(R.id.imgInboxAttach);
            image_default = (ImageView) view.findViewById(R.id.image_default);
            backfill=(LinearLayout)view.findViewById(R.id.bacfilllayout);
            image_by_default = (TextView) view.findViewById(R.id.image_by_default);

            bs_rt_no=(TextView)view.findViewById(R.id.bs_rt_no);
            stopage_nm=(TextView)view.findViewById(R.id.stopage_nm);
            mddl_lyt=(LinearLayout)view.findViewById(R.id.mddl_lyt);
            uppr=(LinearLayout)view.findViewById(R.id.uppr);
            stdnt_nm=(TextView)view.findViewById(R.id.stdnt_nm);
            clss=(TextView)view.findViewById(R.id.clss);
            s_no=(TextView)view.findViewById(R.id.s_no);
            stpg_cntr=(TextView)view.findViewById(R.id.stpg_cntr);
            checkBox1=(CheckBox)view.findViewById(R.id.checkBox1);
            stopage_tm=(TextView)view.findViewById(R.id.stopage_tm);

           font_txt= Typeface.createFromAsset(mActivity.getAssets(),"pt_semibold.ttf");

            // Every new holder replaces the adapter-wide random and strings, each time rebuilding
            // the same five-colour palette.
            random = new Random();
            strings = new ArrayList<String>();
            strings.add("#c58bc5");
            strings.add("#97c794");
            strings.add("#958abf");
            strings.add("#839db1");
            strings.add("#b7af71");

        }
    }
    /**
     * attachToRoot is false because the RecyclerView adds the row view itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_pckndrp_new, parent, false);

        return new MyViewHolder(v);
    }



}
