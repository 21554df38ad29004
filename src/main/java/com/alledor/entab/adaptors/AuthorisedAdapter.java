/*
 * Shows a list of authorised persons in a RecyclerView, one row per AuthorisedPersonbean, with
 * name, relation, phone and remarks. Each row loads a photo through Picasso from the global base
 * URL plus the person's image path. If that load fails, a text badge with the person's initial on
 * a randomly coloured background is shown instead. Tapping the photo area opens a popup with the
 * same image at a larger size. The Context passed in must be an Activity for that popup to open.
 */
package com.alledor.entab.adaptors;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.AuthorisedPersonbean;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class AuthorisedAdapter extends RecyclerView.Adapter<AuthorisedAdapter.ViewHolder>  {
     Context mContext;
    private ArrayList<AuthorisedPersonbean> personList=new ArrayList<>();
    private UtilInterface utilObj;
    private ArrayList<String> rstrings;
    /**
     * Set in onBindViewHolder. Because it is a field, it keeps its last value across rows whenever
     * a row's name is null or empty.
     */
    String frstLetter;
    private Random random;
    /**
     * Holds the latest enlarged-image popup; each call to showuserImage replaces it.
     */
    PopupWindow popupWindow;
    public AuthorisedAdapter(Context mContext, ArrayList<AuthorisedPersonbean> personList) {
        this.mContext=mContext;
        this.personList=personList;
        utilObj=(UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        random = new Random();
        // Palette for the initial badge, drawn from by pickRandom. Each entry goes through
        // Color.parseColor, so it must stay a '#' followed by six or eight hex digits.
        rstrings = new ArrayList<String>();

        rstrings.add("#"+"ffffbb33");
        rstrings.add("#"+"F1A2A2");
        rstrings.add("#"+"958abf");
        rstrings.add("#"+"839db1");
        rstrings.add("#"+"b7af71");
        rstrings.add("#"+"6fb1bb");
        rstrings.add("#"+"a97171");
        rstrings.add("#"+"b3969e");
        rstrings.add("#"+"73b3ad");



    }


    @Override
    public int getItemCount() {
        return personList.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_authorisedlist, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder mHolder, final int pos) {
        mHolder.tvname.setText(personList.get(pos).getPersonName());
        mHolder.tvrelation.setText(personList.get(pos).getRelation());
        mHolder.tvphone.setText(personList.get(pos).getPhoneno());
        mHolder.tvremarks.setText(personList.get(pos).getRemarks());

        // Built on each bind from the current base URL; Picasso loads it below.
        final String imageUrl= Singlton.getInstance().BaseUrl +personList.get(pos).getImgPath();
        Log.d("path",imageUrl);
        mHolder.circleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Rebuilt at tap time, so it uses the base URL and list contents as they are then.
                // The extension check is case-sensitive: a path ending 'a.png' opens the popup,
                // 'a.jpeg' does not.
                final String imageUrl= Singlton.getInstance().BaseUrl +personList.get(pos).getImgPath();

                if (imageUrl.contains(".jpg") || imageUrl.contains(".JPEG") || imageUrl.contains(".png")) {
                    showuserImage(imageUrl);


                }
            }
        });


        // With a non-empty name, the initial is the upper-cased first character, but only when the
        // image path is non-empty; an empty path gives an empty initial.
        if ((personList.get(pos).getPersonName() != null) && (personList.get(pos).getPersonName().length() > 0)) {


            if (!personList.get(pos).getImgPath().equalsIgnoreCase("")) {
                frstLetter = String.valueOf(personList.get(pos).getPersonName().charAt(0)).toUpperCase();
            } else {
                frstLetter = "";
            }
        }



        // Copied into a final local so the Picasso callback shows this row's initial, even if a
        // later bind has changed frstLetter by the time the callback runs.
        final String boundLetter = frstLetter;
        Picasso.with(mContext).load(imageUrl).fit().memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(mHolder.imgInboxAttachment, new Callback.EmptyCallback() {

                    // On a failed load, show the initial badge and tint its background with a
                    // random palette colour. The cast requires image_default's background to be a
                    // GradientDrawable.
                    @Override public void onError() {
                        mHolder.image_by_default.setVisibility(View.VISIBLE);
                        mHolder.image_by_default.setText(boundLetter);
                        ((GradientDrawable) mHolder.image_default.getBackground()).setColor(Color.parseColor(pickRandom()));
                    }

                    // On success, load the same URL again with Picasso's default memory policy and
                    // hide the initial badge, which a recycled holder may still be showing.
                    @Override
                    public void onSuccess() {
                        String imageUrl=Singlton.getInstance().BaseUrl +personList.get(pos).getImgPath();
                        Picasso.with(mContext).load(imageUrl).fit().into(mHolder.imgInboxAttachment);
                        mHolder.image_by_default.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Picks a palette entry uniformly; with nine entries nextInt returns an index from 0 to 8.
     */
    private String pickRandom() {
        int randomLetterColorInt=random.nextInt(rstrings.size());

        return rstrings.get(randomLetterColorInt);

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvname,tvrelation,tvphone,tvremarks;
        ImageView image_default,imgInboxAttachment;
        TextView image_by_default;
        RelativeLayout circleView;
        public ViewHolder(View itemView) {
            super(itemView);

            tvname=(TextView)itemView.findViewById(R.id.tv_name);
            tvrelation=(TextView)itemView.findViewById(R.id.tv_relation);
            tvphone=(TextView)itemView.findViewById(R.id.tv_phone);
            tvremarks=(TextView)itemView.findViewById(R.id.tv_remarks);
            image_default=(ImageView)itemView.findViewById(R.id.image_default);
            image_by_default=(TextView)itemView.findViewById(R.id.image_by_default);
            imgInboxAttachment=(ImageView)itemView.findViewById(R.id.imgInboxAttachment);
            circleView=(RelativeLayout)itemView.findViewById(R.id.circleview);


        }
    }

    /**
     * Opens a focusable, outside-touchable popup and loads URL into it without reading Picasso's
     * memory cache. mContext is cast to Activity to reach its window manager. The popup is created
     * at match-parent width, then resized to 600 by 600 pixels.
     */
    public void showuserImage(String URL) {

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.popup_zoom_image, null);


        ImageView user_img = (ImageView) inflatedView.findViewById(R.id.user_img);




        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        popupWindow = new PopupWindow(
                inflatedView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        popupWindow.setHeight(600);
        popupWindow.setWidth(600);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();

        popupWindow.setWindowLayoutMode(200,200);

        popupWindow.setContentView(inflatedView);
        popupWindow.showAtLocation(inflatedView, 16777216, 1,1);

        Picasso.with(mContext).load(URL).fit().memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(user_img);


    }

}
