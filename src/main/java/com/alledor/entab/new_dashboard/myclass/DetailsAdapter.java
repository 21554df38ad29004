/*
 * Shows a list of students in a RecyclerView. Each row has an admission number, a name, a photo
 * loaded without caching, and a coloured initial shown when the photo fails to load. entry1 is the
 * displayed list, and filter and filter_empty rebuild it from list_inb, a copy taken at
 * construction. The selection methods mark students, record their positions in entry1 inside
 * selected_list and rebind those rows; binding then shows or hides the mail view from each
 * student's selected flag. Touching a photo opens ChangePick with the student's id, photo URL,
 * initial and colour.
 */
package com.alledor.entab.new_dashboard.myclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.MyViewHolder> {

    private Context mContext;
    private String colors;
    /**
     * The same list object the caller passed in, so filtering and removal also change the caller's
     * list.
     */
    private  ArrayList<StudentModel> entry1;
    private ArrayList<Integer> selected_list;
    /**
     * Set by whichever row's photo load failed last and read by every row's touch handler, so the
     * colour sent to ChangePick may come from another row.
     */
    private String pickrandomcolor;
    /**
     * Filled by each MyViewHolder constructor together with random; pickRandom reads both, so it
     * needs at least one holder to have been built.
     */
    private ArrayList<String> rstrings;
    private  Random random;
    /**
     * Snapshot of all students at construction; remove does not touch it, so a removed student
     * comes back after the next filter.
     */
    private ArrayList<StudentModel> list_inb = new ArrayList<>();


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myclass_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView section_class, name_student,image_by_default;
        private View vieww;
        private ImageView image_default;
        private RelativeLayout relative_image;
        private TextView mail;
        private ImageView image_header;
        private LinearLayout send_but;
        private Typeface font_txt;


        /**
         * Replaces the adapter-wide random and colour list each time a holder is created, and
         * loads the row font through mContext, which the adapter constructor must already have
         * set.
         */
        public MyViewHolder(View view) {
            super(view);
            section_class = view.findViewById(R.id.section_class);
            name_student = view.findViewById(R.id.name_student);
            vieww = view.findViewById(R.id.vieww);
            image_default = view.findViewById(R.id.round_id);
            image_header = view.findViewById(R.id.image_header);
            mail = view.findViewById(R.id.mail);
            image_by_default=view.findViewById(R.id.image_by_default);
            send_but=view.findViewById(R.id.send_but);
            relative_image=view.findViewById(R.id.relative_image);
            random = new Random();
            font_txt = Typeface.createFromAsset(mContext.getAssets(),"pt_semibold.ttf");
            rstrings = new ArrayList<>();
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

    DetailsAdapter(Context context, String colors, ArrayList<StudentModel> entry_intime) {
        this.mContext = context;
        this.entry1 = entry_intime;
        this.colors = colors;
        selected_list = new ArrayList<>();
        list_inb.addAll(entry_intime);
    }
    /**
     * Matching is case-insensitive on either name or father name, and an empty query restores
     * everything. For example, "ra" keeps any student whose name or father name contains "RA" in
     * any case. Matches keep their list_inb order.
     */
    public void filter(String s) {

        s = s.toLowerCase(Locale.getDefault());
        entry1.clear();

        if (s.length() == 0) {
            entry1.addAll(list_inb);
        } else {
            for (StudentModel studentists : list_inb) {
                if (studentists.getName().toLowerCase(Locale.getDefault()).contains(s) || studentists.getFatherName().toLowerCase(Locale.getDefault()).contains(s)) {
                    entry1.add(studentists);
                }
            }
        }
        notifyDataSetChanged();
    }
    public int get_counts(){
        return entry1.size();
    }
    /**
     * Only a single space or "null" (in any case) restores the full list; any other input leaves
     * the displayed list empty.
     */
    public void filter_empty(String s) {
        s = s.toLowerCase(Locale.getDefault());
        entry1.clear();
        if (s.equalsIgnoreCase(" ") || s.equalsIgnoreCase("null")) {
            entry1.addAll(list_inb);
        }
        notifyDataSetChanged();
    }
    /**
     * Positions in entry1 as it stood when each row was selected; filter and remove do not adjust
     * them.
     */
    ArrayList<Integer> adds()
    {
        return  selected_list;
    }

    /**
     * The position arrives as text, so non-numeric input throws NumberFormatException, and an
     * out-of-range index throws from the list.
     */
    public void remove(String position) {
        int index = Integer.parseInt(position);
        entry1.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {

        return entry1.size();

    }
   /**
    * nextInt(99) yields 0 to 98, so the result is 22 to 120; appended as the id query parameter,
    * it makes repeated URLs for the same photo usually differ.
    */
   private String pickRandomPhotoId()
    {
      return String.valueOf(new Random().nextInt(99) + 22);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder mHolder, final int position) {
        Typeface font_for_span = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        mHolder.section_class.setText(entry1.get(position).getAdmissionNo());
        mHolder.vieww.setBackgroundColor(Color.parseColor(colors));
        mHolder.name_student.setText(entry1.get(position).getName());
        String  frstLetter="";
        // An empty name leaves the initial as an empty string.
        if(!entry1.get(mHolder.getAdapterPosition()).getName().equalsIgnoreCase("")) {
            frstLetter=String.valueOf(entry1.get(mHolder.getAdapterPosition()).getName().charAt(0)).toUpperCase();
        }
        mHolder.mail.setTypeface(font_for_span);
        // Students with UID "0" get no send button; setSelected and setAllSelected also skip them.
        if (entry1.get(mHolder.getAdapterPosition()).getUID().equalsIgnoreCase("0")){
            mHolder.send_but.setVisibility(View.GONE);
        }

        else if(!entry1.get(mHolder.getAdapterPosition()).getUID().equalsIgnoreCase("0")){
            mHolder.send_but.setVisibility(View.VISIBLE);
        }


        // Set on every bind because holders are recycled and would otherwise keep another
        // student's state.
        if (entry1.get(mHolder.getAdapterPosition()).isSelected()) {
            mHolder.mail.setVisibility(View.VISIBLE);
        } else {
            mHolder.mail.setVisibility(View.GONE);
        }
        String imgPath = Singlton.getInstance().BaseUrl +
                "studentphoto/s" +entry1.get(position).getStudentID() + ".jpg?id="+pickRandomPhotoId();
        if (!imgPath.isEmpty()) {
            String finalFrstLetter = frstLetter;
            // On success the same URL is loaded again and the initial is hidden. On failure the
            // initial is shown over image_default, whose background must be a GradientDrawable for
            // the cast to work.
            Picasso.with(mContext).load(imgPath).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(mHolder.image_header,new com.squareup.picasso.Callback.EmptyCallback(){
                @Override
                public void onSuccess() {
                    Picasso.with(mContext).load(imgPath).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(mHolder.image_header);
                    mHolder.image_by_default.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onError() {
                    mHolder.image_by_default.setVisibility(View.VISIBLE);
                    mHolder.image_by_default.setText(finalFrstLetter);
                    pickrandomcolor = pickRandom();
                    GradientDrawable drawable = (GradientDrawable) mHolder.image_default.getBackground();
                    drawable.setColor(Color.parseColor(pickrandomcolor));
                }
            });

        }
        String finalFrstLetter1 = frstLetter;
        mHolder.image_header.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // DefaultPic is rebuilt with a fresh random id, so it differs from the URL used
                // for the row image.
                Intent ny =new Intent(mContext, ChangePick.class);
                ny.putExtra("DefaultColor",pickrandomcolor);
                ny.putExtra("DefaultPic",Singlton.getInstance().BaseUrl + "studentphoto/s" + entry1.get(position).getStudentID() + ".jpg?id="+pickRandomPhotoId());
                ny.putExtra("StudentIdPic",entry1.get(mHolder.getAdapterPosition()).getStudentID());
                ny.putExtra("FirstLetter", String.valueOf(finalFrstLetter1));
                ny.putExtra("PhotoPermission",entry1.get(mHolder.getAdapterPosition()).getPhotoPermission());
                ny.putExtra("STUDENT_ID", ""+  entry1.get(mHolder.getAdapterPosition()).getStudentID());
                mContext.startActivity(ny);
                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });

        mHolder.section_class.setTypeface(mHolder.font_txt);
        mHolder.name_student.setTypeface(mHolder.font_txt);

    }

    /**
     * Returns one of the nine hex colours in rstrings, each equally likely.
     */
    private String pickRandom() {
        int r =random.nextInt(rstrings.size());
        String s=rstrings.get(r);
        return s;
    }



    /**
     * Selects only rows whose UID is not "0", rebinding each one and recording its position. The
     * HashSet pass drops repeats left by earlier selections, so [2, 5, 2] becomes {2, 5}, but the
     * resulting order is not guaranteed.
     */
    public void setAllSelected() {
        try {
            for (int i = 0; i < entry1.size(); i++) {
                if(!entry1.get(i).getUID().equalsIgnoreCase("0")) {
                    entry1.get(i).setSelected(true);
                    notifyItemChanged(i);
                    selected_list.add(i);
                    Log.d("ADD", "" + selected_list);
                }
            }
            Set<Integer> set = new HashSet<Integer>();
            set.addAll(selected_list);
            selected_list.clear();
            selected_list.addAll(set);
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }
    /**
     * Clears every row's flag, including rows never added to selected_list, and always returns
     * true.
     */
    public  boolean setAllDeselected() {
        for (int i = 0; i < entry1.size(); i++) {

            entry1.get(i).setSelected(false);
            notifyItemChanged(i);
        }
        selected_list.clear();
        return true;

    }


    /**
     * Applies the same UID rule as setAllSelected to one row; an out-of-range index is caught and
     * printed, and the list is left unchanged.
     */
    public void setSelected(int i) {
        try {
            if (!entry1.get(i).getUID().equalsIgnoreCase("0")) {
                entry1.get(i).setSelected(true);
                notifyItemChanged(i);
                selected_list.add(i);
                Log.d("ADD", "" + selected_list);
            }
            Set<Integer> set = new HashSet<Integer>();
            set.addAll(selected_list);
            selected_list.clear();
            selected_list.addAll(set);
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }



    /**
     * Returns false when nothing is selected or when i was never recorded. Otherwise it clears
     * that row and removes the matching entry by its index j, since j is an int, then returns
     * true.
     */
    public boolean setDeSelected(int i) {
        if (selected_list.size() == 0) {
            return false;
        }
        for (int j = 0; j < selected_list.size(); j++) {
            if (i == selected_list.get(j)) {
                entry1.get(i).setSelected(false);
                notifyItemChanged(i);
                selected_list.remove(j);
                return true;
            }
        }

        return false;
    }


}
