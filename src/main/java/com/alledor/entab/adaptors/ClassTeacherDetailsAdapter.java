/*
 * Binds a list of class teachers, held as four parallel string lists, into RecyclerView rows
 * showing each teacher's name, class-section text and a photo that Picasso fetches from the
 * server's EmployeePhotos folder. When a photo fails to load, the row shows the name's first
 * letter on a background tinted with a colour picked at random from a palette that each view
 * holder fills in. Tapping the photo area opens a 600 by 600 popup with the image, and tapping the
 * send area opens ComposeEmail_parent for that teacher. All four lists are read at the same
 * position, so they must stay aligned and be at least as long as entry1.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.parent.message_parent.ComposeEmail_parent;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class ClassTeacherDetailsAdapter extends RecyclerView.Adapter<ClassTeacherDetailsAdapter.MyViewHolder> {


    /**
     * Used for inflation, assets and starting activities, and cast to Activity in showuserImage to
     * reach the window manager, so it must be an Activity for the zoom popup to work.
     */
    private Context mContext;
    /**
     * Teacher names; only this list sets the item count, and its first character feeds the
     * fallback initial.
     */
    ArrayList<String> entry1;
    /**
     * Text shown in the section_class view of each row.
     */
    ArrayList<String> entry2;
    /**
     * Identifier spliced into the photo file name between "E" and ".jpg".
     */
    ArrayList<String> entry3;
    /**
     * Teacher user id; the value "0" hides the send area, and any other value is passed to the
     * compose screen as UidClassTeacher.
     */
    ArrayList<String> entry4;
    private Typeface typeface;
    /**
     * Random source and colour palette for fallback initials; both are created anew in every
     * MyViewHolder constructor, so each new holder replaces them and pickRandom needs at least one
     * holder to exist.
     */
    private Random random;
    ArrayList<String> rstrings;
    int targetWidth;
    /**
     * Holds the most recent zoom popup; each call to showuserImage replaces it.
     */
    PopupWindow popupWindow;

    public ClassTeacherDetailsAdapter(Typeface typeface, Context context, ArrayList<String> entry1, ArrayList<String> entry2, ArrayList<String> entry3, ArrayList<String> entry4) {
        this.mContext = context;
        this.entry1 = entry1;
        this.entry2 = entry2;
        this.entry3 = entry3;
        this.entry4 = entry4;
        this.typeface = typeface;
    }

    /**
     * Inflates the zoom layout into a focusable popup that closes on outside touch, shows it, then
     * loads the image with Picasso scaled to fit the view; NO_CACHE skips the memory-cache lookup,
     * so the bitmap is not reused from Picasso's memory cache.
     */
    public void showuserImage(String path) {
        LayoutInflater layoutInflaterImage = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layoutImage = layoutInflaterImage.inflate(
                R.layout.popup_zoom_image, null);
        final ImageView userImage = (ImageView) layoutImage
                .findViewById(R.id.user_img);

        DisplayMetrics metrics = new DisplayMetrics();

        ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getMetrics(metrics);

        popupWindow = new PopupWindow(layoutImage,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fixed 600 by 600 size set here replaces the MATCH_PARENT and WRAP_CONTENT values
        // given to the constructor.
        popupWindow.setHeight(600);
        popupWindow.setWidth(600);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setWindowLayoutMode(200, 200);
        popupWindow.setContentView(layoutImage);

        popupWindow.showAtLocation(layoutImage, Gravity.DISPLAY_CLIP_HORIZONTAL, 1, 1);

        Picasso.with(mContext)
                .load(path)
                .fit()
                .memoryPolicy(MemoryPolicy.NO_CACHE)

                .into(userImage);

    }

    @Override
    public int getItemCount() {
        // Only entry1 is counted; binding reads the other three lists at the same index, so a
        // shorter one throws IndexOutOfBoundsException.
        return entry1.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder mHolder, final int pos) {
        // Both branches set visibility because recycled holders keep the previous row's state; a
        // "0" id removes the send area, otherwise it is shown and the mail icon gets the adapter's
        // typeface.
        if (entry4.get(pos).equalsIgnoreCase("0")) {
            mHolder.sends.setVisibility(View.GONE);
        } else {
            mHolder.sends.setVisibility(View.VISIBLE);
            mHolder.mail.setTypeface(typeface);
        }

        // These two views are hidden on every row of this list.
        mHolder.bddy_dt.setVisibility(View.GONE);
        mHolder.extraInfo.setVisibility(View.GONE);
        mHolder.section_class.setText(entry2.get(pos));
        mHolder.name_student.setText(entry1.get(pos));
        // For example entry3 "57" gives BaseUrl + "EmployeePhotos/E57.jpg"; the final path is
        // captured by both the Picasso callback and the photo click listener.
        final String path = Singlton.getInstance().BaseUrl + "EmployeePhotos/E" + entry3.get(pos) + ".jpg";

        Log.d("path", path);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        targetWidth = displayMetrics.widthPixels / 5;

        if (targetWidth > 200) {
            targetWidth = 200;
        }

        // Set on every bind so a recycled row opens the compose screen for its current position;
        // the extras carry the teacher name, the entry4 id and a ClassTeacher value of 2.
        mHolder.sends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext.getApplicationContext(), ComposeEmail_parent.class);
                in.putExtra("ClassTeacherName", entry1.get(pos));
                in.putExtra("UidClassTeacher", entry4.get(pos));
                in.putExtra("ClassTeacher", 2);

                mContext.startActivity(in);

            }
        });


        // First letter upper-cased for the fallback avatar, e.g. "meera" gives "M"; an empty name
        // gives an empty string instead of failing on charAt(0).
        final String frstLetter = !entry1.get(pos).equalsIgnoreCase("")
                ? String.valueOf(entry1.get(pos).charAt(0)).toUpperCase() : "";


        // Loads the photo unresized first; the callback then picks between the photo and the
        // initial-letter fallback.
        Picasso.with(mContext)
                .load(path)
                .into(mHolder.image_header, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        // After a successful load the same URL is loaded again resized to 110 by
                        // 110, and the fallback letter is hidden while keeping its space.
                        Picasso.with(mContext).load(path).resize(110, 110).into(mHolder.image_header);

                        mHolder.image_by_default.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onError() {

                        // mutate() gives this row's background its own drawable state, so
                        // recolouring it does not tint other rows that share the same resource;
                        // the cast requires that background to be a GradientDrawable.
                        GradientDrawable drawable = (GradientDrawable) mHolder.image_default.getBackground().mutate();
                        drawable.setColor(Color.parseColor(pickRandom()));

                        mHolder.image_by_default.setText(frstLetter);
                        mHolder.image_by_default.setVisibility(View.VISIBLE);

                    }
                });
        mHolder.name_student.setTypeface(mHolder.font_txt);
        mHolder.section_class.setTypeface(mHolder.font_txt);
        mHolder.dtld.setTypeface(mHolder.font_txt);

        // The path always ends in ".jpg", so this check passes for every row and a tap always
        // opens the zoom popup.
        mHolder.userimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (path.contains(".jpg") || path.contains(".JPEG") || path.contains(".png")) {

                    showuserImage(path);

                }


            }

        });
    }

    /**
     * Returns one of the nine palette colours with equal chance, from an index between 0 and 8.
     */
    private String pickRandom() {


        int rnd = random.nextInt(rstrings.size());

        return rstrings.get(rnd);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.classteacher_list_layout, parent, false);


        return new MyViewHolder(itemView);
    }


    /**
     * Looks up the row's views once; its constructor also resets the outer adapter's palette and
     * loads the row font, so it can only be built through an adapter instance.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView section_class, name_student, bddy_dt, mail;
        private View sideview, extraInfo;
        private ImageView image_header, image_default;
        private TextView dtld, image_by_default;
        LinearLayout sends;
        private RelativeLayout userimg;
        private Typeface font_txt;


        public MyViewHolder(View view) {
            super(view);
            userimg = (RelativeLayout) view.findViewById(R.id.user_imgage);
            section_class = (TextView) view.findViewById(R.id.section_class);
            name_student = (TextView) view.findViewById(R.id.name_student);
            bddy_dt = (TextView) view.findViewById(R.id.bddy_dt);
            image_header = (ImageView) view.findViewById(R.id.image_header);
            image_default = (ImageView) view.findViewById(R.id.image_default);
            mail = (TextView) view.findViewById(R.id.mail);
            dtld = (TextView) view.findViewById(R.id.dtld);
            sends = (LinearLayout) view.findViewById(R.id.send);
            image_by_default = (TextView) view.findViewById(R.id.image_by_default);
            extraInfo = view.findViewById(R.id.hjgk);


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


            // Read from assets once per holder and applied to the name, class and dtld text on
            // each bind.
            font_txt = Typeface.createFromAsset(
                    mContext.getAssets(), "hwa_hwai_font.ttf");


        }
    }
}
