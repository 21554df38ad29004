/*
 * Shows a searchable list of teacher contacts in a RecyclerView. Each row shows a name, a class, a
 * photo fetched from the server and, for most entries, a send button that opens the message
 * compose screen. The shown list entry1 is the caller's own list, while list_inb keeps a full copy
 * taken at construction; filter and filter_empty rebuild entry1 from that copy and refresh the
 * view. If the photo fails to load, binding shows a colored circle with the name's first letter,
 * and tapping the photo area opens the image enlarged in a popup.
 */
package com.alledor.entab.adaptors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.model.BirthDayModel;
import com.alledor.entab.parent.message_parent.ComposeEmail_parent;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Binds BirthDayModel entries into rows inflated from classteacher_list_layout.
 */
public class SubjectTeacherDetailsAdapter extends RecyclerView.Adapter<SubjectTeacherDetailsAdapter.MyViewHolder> {

    private Context mContext;
    private Typeface typeface;
    /**
     * This is the same list object the caller passed in, not a copy, so every filter pass also
     * changes the caller's list; row positions index into it.
     */
    ArrayList<BirthDayModel> entry1;
    /**
     * Full snapshot taken once in the constructor and the source for every filter pass; items
     * added to entry1 later never reach it.
     */
    ArrayList<BirthDayModel> list_inb = new ArrayList<>();
    /**
     * random and rstrings are created again in each MyViewHolder constructor, so pickRandom always
     * uses the instances from the newest holder, shared by all rows.
     */
    private Random random;
    ArrayList<String> rstrings;
    /**
     * Holds the popup from the latest showuserImage call; each call replaces it.
     */
    PopupWindow popupWindow;
    int targetWidth;

    public SubjectTeacherDetailsAdapter(Typeface typeface, Context mContext, ArrayList<BirthDayModel> entry) {
        this.mContext = mContext;
        this.entry1 = entry;
        this.typeface = typeface;
        list_inb.addAll(entry);

    }



    /**
     * Keeps entries whose name or class contains the text, ignoring case under the default locale.
     * For example "abc" matches a class "XABCY". Empty text restores the whole snapshot.
     */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        entry1.clear();

        if (text.length() == 0) {
            entry1.addAll(list_inb);
        } else {
            for (BirthDayModel wp : list_inb) {

                if (wp.getName().toLowerCase(Locale.getDefault()).contains(text)
                        || wp.getClassses().toLowerCase(Locale.getDefault()).contains(text)) {

                    entry1.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same value as getItemCount, so it gives the number of rows left after filtering.
     */
    public int get_counts() {
        return entry1.size();
    }

    /**
     * Unlike filter, this empties the list for any input except a single space or "null" in any
     * case, which restore the full snapshot; for example "abc" gives zero rows and " " gives all
     * of them.
     */
    public void filter_empty(String t) {
        String charText = t.toLowerCase(Locale.getDefault());
        entry1.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            entry1.addAll(list_inb);
        }
        notifyDataSetChanged();
    }




    /**
     * Caches the row's views. Its constructor also loads a font asset and resets the adapter's
     * shared random and color palette each time a holder is made.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  {
        private TextView section_class, name_student, image_by_default, mail,birthdayDetails,detailsLabel;
        private ImageView image_header, image_default;
        LinearLayout sends;
        private RelativeLayout userimg;
        private Typeface font_txt;
        private View sideview,extraInfo;

        public MyViewHolder(View view) {
            super(view);
            userimg = (RelativeLayout) view.findViewById(R.id.user_imgage);
            section_class = (TextView) view.findViewById(R.id.section_class);
            name_student = (TextView) view.findViewById(R.id.name_student);
            image_header = (ImageView) view.findViewById(R.id.image_header);
            mail = (TextView) view.findViewById(R.id.mail);
            birthdayDetails = (TextView) view.findViewById(R.id.bddy_dt);
            detailsLabel = (TextView) view.findViewById(R.id.dtld);

            sends = (LinearLayout) view.findViewById(R.id.send);
            image_by_default = (TextView) view.findViewById(R.id.image_by_default);
            // The font is read from assets once per new holder, not once per adapter.
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "hwa_hwai_font.ttf");
            image_default = (ImageView) view.findViewById(R.id.image_default);

            extraInfo=view.findViewById(R.id.hjgk);

            // Writes the adapter's fields, not holder fields.
            random = new Random();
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


    @Override
    public int getItemCount() {
        return entry1.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder mHolder, int position) {
        /*NOTE : IF GETUID COMES 0 , VISIBILITY OF SEND BUTTON SHOULD NE SET TO GONE OR IT MUST NOT BE VISIBLE */
        if (entry1.get(position).getUid().equalsIgnoreCase("0")) {
            mHolder.sends.setVisibility(View.GONE);

        } else {
            // The mail label's typeface is set only when the send button is visible.
            mHolder.sends.setVisibility(View.VISIBLE);
            mHolder.mail.setTypeface(typeface);
        }
        // Both views are hidden on every bind, so this adapter never shows birthday details or
        // extra info.
        mHolder.birthdayDetails.setVisibility(View.GONE);
        mHolder.extraInfo.setVisibility(View.GONE);
        mHolder.section_class.setText(entry1.get(position).getClassses());
        mHolder.name_student.setText(entry1.get(position).getName());
        // Builds the photo URL from the base URL and the entry's id; id 42 gives base +
        // "EmployeePhotos/E42.jpg".
        final String path = Singlton.getInstance().BaseUrl + "EmployeePhotos/E" + entry1.get(position).getStudentid() + ".jpg";
        Log.d("path", path);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        int width = displaymetrics.widthPixels;
        targetWidth = width / 5;

        if(targetWidth>200){
            targetWidth=200;

        }

        // The entry is read through getAdapterPosition when the click happens, so it matches the
        // current filtered list rather than the position seen at bind time.
        mHolder.sends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent i=new Intent(mContext.getApplicationContext(), ComposeEmail_parent.class);

                i.putExtra("SubjectTeacherName",entry1.get(mHolder.getAdapterPosition()).getName());
                i.putExtra("UidSubjectTeacher",entry1.get(mHolder.getAdapterPosition()).getUid());
                // Extras carry the teacher's name, uid and the flag 1 under "SubjectTeacher".
                i.putExtra("SubjectTeacher",1);
                mContext.startActivity(i);
            }
        });

        // Upper-cased first character of the name, such as "R" for "ravi", or "" when the name is
        // empty; the fallback avatar shows it.
        final String frstLetter;
        if (!entry1.get(position).getName().equalsIgnoreCase(""))
            frstLetter = String.valueOf(entry1.get(position).getName().charAt(0)).toUpperCase();
        else
            frstLetter = "";

        // On success the same URL is loaded again at 110x110 into the same view, and the photo is
        // shown in place of the letter. On error, image_default's background gets a random palette
        // color and the letter is shown instead.
        Picasso.with(mContext).load(path).into(mHolder.image_header, new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {
                Picasso.with(mContext).load(path).resize(110, 110).into(mHolder.image_header);
                mHolder.image_header.setVisibility(View.VISIBLE);
                mHolder.image_by_default.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onError() {

                // The cast needs the layout to give image_default a GradientDrawable background.
                // The color is picked afresh on each failed bind.
                GradientDrawable shape = (GradientDrawable) mHolder.image_default.getBackground();
                shape.setColor(Color.parseColor(pickRandom()));
                mHolder.image_by_default.setText(frstLetter);
                mHolder.image_header.setVisibility(View.INVISIBLE);
                mHolder.image_by_default.setVisibility(View.VISIBLE);
            }
        });


        mHolder.name_student.setTypeface(mHolder.font_txt);
        mHolder.section_class.setTypeface(mHolder.font_txt);
        mHolder.detailsLabel.setTypeface(mHolder.font_txt);

        mHolder.userimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // path always ends in ".jpg" as built above, so this check passes on every tap.
                if (path.contains(".jpg") || path.contains(".JPEG") || path.contains(".png"))

                {
                    showuserImage(path);
                }
            }
        });
    }


    //popwindow created
    public void showuserImage(final String path) {

        // Inflates popup_zoom_image and shows it as a 600x600 focusable popup that is dismissed by
        // touches outside it. The image is then loaded scaled to fit, skipping Picasso's memory
        // cache.
        LayoutInflater layoutInflater
                = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.popup_zoom_image, null);
        ImageView user_img = (ImageView) popupView.findViewById(R.id.user_img);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(600);
        popupWindow.setWidth(600);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setWindowLayoutMode(200, 200);
        popupWindow.setContentView(popupView);
        popupWindow.showAtLocation(popupView, 16777216, 1, 1);

        Picasso.with(mContext)
                .load(path).fit()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(user_img);


    }


    /**
     * Gives one of the nine palette colors, each equally likely.
     */
    private String pickRandom() {
        int rnum = random.nextInt(rstrings.size());
        return rstrings.get(rnum);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but does not attach, as RecyclerView
        // requires.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.classteacher_list_layout, parent, false);
        return new MyViewHolder(itemView);
    }

}
