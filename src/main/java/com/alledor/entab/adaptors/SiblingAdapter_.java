/*
 * Binds four parallel lists (sibling admission numbers, classes, names and IDs) into list rows,
 * each of which shows a student photo loaded with Picasso. The row count comes from the ID list,
 * and the other three lists are read at the same position, so each of them must be at least as
 * long. If the photo fails to load, a placeholder shows the name's first letter on a background
 * tinted with a colour picked at random from a fixed palette. If it loads, the photo is fetched
 * again and resized. Tapping the default image view opens a popup that loads the same photo with
 * no memory caching.
 */
package com.alledor.entab.adaptors;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alledor.entab.login.SplashScreen;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class SiblingAdapter_ extends BaseAdapter {
    /**
     * Holds the popup most recently created by showImageDialog; each call replaces it with a new
     * window.
     */
    PopupWindow ppwndw;
    /**
     * Recomputed on every getView call as a quarter of the screen width, capped at 200 pixels.
     */
    int targetWidth;
    SharedPreferences login;
    private ArrayList<String> listadNo;
    private ArrayList<String> listClass;
    private ArrayList<String> listSTName;
    private ArrayList<String> listSTID;
    private Activity mActivity;
    /**
     * Palette of nine hex colours that pickRandom draws from for the letter placeholder's
     * background.
     */
    private ArrayList<String> rstrings;
    private Typeface typeface;
    private ListView mListView;
    private String arylength;
    private Random random;

    /**
     * The lists are stored by reference, so later changes to them appear on the next layout pass
     * that reads them.
     */
    public SiblingAdapter_(Activity activity,
                           ListView mlistView, ArrayList<String> listadNo,
                           ArrayList<String> listClass, ArrayList<String> listSTName,
                           ArrayList<String> listSTID, Typeface typeface, String arylength) {
        this.mActivity = activity;
        this.mListView = mlistView;
        this.listadNo = listadNo;
        this.listClass = listClass;
        this.listSTName = listSTName;
        this.listSTID = listSTID;
        this.typeface = typeface;
        this.arylength = arylength;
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

    @Override
    public int getCount() {
        // The count follows the ID list, and getView indexes the admission, class and name lists
        // at the same position.
        return listSTID.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only for a newly inflated row; the holder is stored as the tag, so
        // reused rows skip these lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflator = (LayoutInflater) mActivity
                    .getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.inflate_sibling_1, null);
            login = mActivity.getSharedPreferences("login", Activity.MODE_PRIVATE);

            holder.tvProAdmn = (TextView) convertView
                    .findViewById(R.id.tvProAdmn);
            holder.select=(TextView)convertView.findViewById(R.id.select);

            holder.tvProName = (TextView) convertView
                    .findViewById(R.id.tvProName);
            holder.tvProRollNo = (TextView) convertView
                    .findViewById(R.id.tvProRollNo);
            holder.image_header = (ImageView) convertView
                    .findViewById(R.id.imgProfile);
            holder.slct_stdnt = (TextView) convertView
                    .findViewById(R.id.slct_stdnt);
            holder.tv1=(TextView)convertView.findViewById(R.id.tv1);
            holder.tv2=(TextView)convertView.findViewById(R.id.tv2);
            holder.image_by_default=(TextView)convertView.findViewById(R.id.image_by_default);
            holder.image_default=(ImageView)convertView.findViewById(R.id.image_default);


            // The typefaces are created from assets once per inflated row and kept in its holder,
            // not on every bind.
            holder.font_txt = Typeface.createFromAsset(
                    mActivity.getAssets(), "hwa_hwai_font.ttf");

            holder.pt_regular=Typeface.createFromAsset(
                    mActivity.getAssets(), "pt_bold.ttf");

            holder.pt_semibold=Typeface.createFromAsset(
                    mActivity.getAssets(), "pt_semibold.ttf");
            holder.typeface6 = Typeface.createFromAsset(
                    mActivity.getAssets(), "untitled-font-6.ttf");
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        holder.slct_stdnt.setTextColor(Color.parseColor("#018754"));

        holder.tvProAdmn.setText(listadNo.get(position));
        holder.tvProName.setText(listSTName.get(position));
        holder.tvProRollNo.setText(listClass.get(position));
        // The URL is the base URL, then studentphoto/s, the student ID and .jpg, with
        // SplashScreen.currentDate as the id query value; for ID 42 the path ends in
        // studentphoto/s42.jpg?id= followed by that value.
        final String path = Singlton.getInstance().BaseUrl + "studentphoto/s" + listSTID.get(position) + ".jpg?id=" + SplashScreen.currentDate;
        Log.d("path", path);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // A 1080-pixel-wide screen gives 1080 / 4 = 270, which the cap below reduces to 200; a
        // 720-pixel screen gives 180, which is kept.
        targetWidth = width / 4;
        if (targetWidth > 200) {
            targetWidth = 200;
        }
        // Computed before the load so the error callback can use it; an empty name throws here
        // because charAt(0) has no character to return.
        String frstLetter = String.valueOf(listSTName.get(position).charAt(0)).toUpperCase();
        ViewHolder mHolder = holder;
        Picasso.with(mActivity).load(path).into(holder.image_header, new Callback.EmptyCallback() {
            @Override
            public void onError() {
                // The cast requires the default image's background to be a GradientDrawable; it is
                // recoloured on every failed load.
                mHolder.image_by_default.setVisibility(View.VISIBLE);
                mHolder.image_by_default.setText(frstLetter);
                GradientDrawable drawable = (GradientDrawable) mHolder.image_default.getBackground();
                drawable.setColor(Color.parseColor(pickRandom()));

            }

            @Override
            public void onSuccess() {
                // After the first load succeeds, the same path is loaded again, skipping the
                // memory cache and resized to 190 by 190, and the letter placeholder is hidden.
                Picasso.with(mActivity).load(path).skipMemoryCache().resize(190, 190).into(mHolder.image_header);
                mHolder.image_by_default.setVisibility(View.INVISIBLE);
            }
        });

        // The listener is reset on every bind, so a recycled row opens the photo of the student it
        // currently shows.
        holder.image_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageDialog(path);
            }
        });


        holder.tvProAdmn.setTypeface(holder.pt_semibold);
        holder.tvProName.setTypeface(holder.pt_regular);
        holder.tvProRollNo.setTypeface(holder.pt_semibold);
        holder.tv1.setTypeface(holder.pt_semibold);
        holder.tv2.setTypeface(holder.pt_semibold);
holder.select.setTypeface(holder.typeface6);
        return convertView;
    }

    private String pickRandom() {
        // nextInt(9) returns 0 to 8, so any of the nine palette entries can be chosen, and a row
        // may get a different colour each time it is rebound after a failed load.
        int x = random.nextInt(rstrings.size());
        return rstrings.get(x);
    }

    /**
     * Caches one row's views and typefaces; it is created once per inflated row and reached again
     * through the view's tag.
     */
    private class ViewHolder {
        TextView tvProAdmn, select,image_by_default;
        TextView tvProName, slct_stdnt;

        TextView tv1;
        TextView tv2;
        private ImageView image_default;
        TextView tvProRollNo;
        private ImageView image_header;
        private Typeface font_txt;
        private Typeface pt_regular;
        private Typeface typeface6;
        private Typeface pt_semibold;


    }

    /**
     * Inflates the zoom layout and shows it in a focusable popup that closes on outside touches.
     * The window starts at full width and wrap height, then is set to 600 by 600 before it is
     * shown.
     */
    public void showImageDialog(String imageUrl) {
        LayoutInflater mLayoutInflater = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        final View popupView = mLayoutInflater.inflate(R.layout.popup_zoom_image, null);
        ImageView image_header = (ImageView) popupView
                .findViewById(R.id.user_img);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        ppwndw = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ppwndw.setHeight(600);
        ppwndw.setWidth(600);
        ppwndw.setOutsideTouchable(true);

        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(200, 200);
        ppwndw.setContentView(popupView);
        ppwndw.showAtLocation(popupView,
                16777216, 1, 1);

        // The image loads after the popup is shown; fit() waits until the target view has been
        // measured.
        Picasso.with(mActivity).load(imageUrl).fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(image_header);
    }
}
