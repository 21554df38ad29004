/*
 * Shows a list of uploaded images in a RecyclerView, each row's image URL built from the Singlton
 * base URL plus the item's relative path. Tapping a row's delete icon passes that item's image
 * count and row position to the hosting SetsExamDone_assesment activity, so that activity must be
 * the context passed in. Tapping the image opens it in a popup. The constructor keeps the caller's
 * list itself rather than a copy, so remove() changes the caller's list as well.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShowImagesAdapter extends RecyclerView.Adapter<ShowImagesAdapter.ViewHolder> {
    private ArrayList<AssesmentModal> getImages;
    private Context context;
    String path;
    PopupWindow ppwndw;

    public ShowImagesAdapter(Context context, ArrayList<AssesmentModal> mActivityDetailList) {
        this.getImages = mActivityDetailList;
        this.context = context;

    }

    @Override
    public ShowImagesAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowview_selectedimage, parent, false);
        ShowImagesAdapter.ViewHolder viewHolder = new ShowImagesAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ShowImagesAdapter.ViewHolder holder, int position) {
        // Each bind overwrites the shared path field, so after scrolling it holds the URL of the
        // most recently bound row, not of any particular row.
        path = Singlton.getInstance().BaseUrl + getImages.get(position).getGetImages();
        Log.d("pathhhshowwww", path);

        if (path != null) {

            // Both the network cache and the memory cache are bypassed, so every bind downloads
            // the image again, and a file replaced at the same URL shows its new content.
            Picasso.with(context)
                    .load(path)
                    .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        Log.d("getimagesizeee", getImages.size() + "");
        return getImages.size();
    }

    /**
     * Removes the row and shifts the rows after it. For a list of four, remove(1) leaves three
     * items and marks the range from index 1 with count 3 as changed. Those rows rebind, so their
     * getAdapterPosition values match their new indexes.
     */
    public void remove(int position) {
        Log.d("getpossadap11", position + "");
        getImages.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getImages.size());

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        TextView imageDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_Image);
            imageDelete = itemView.findViewById(R.id.img_delete);
            // The icon font is loaded from assets each time a holder is created, so the delete
            // label's text is drawn in that font.
            Typeface CARbold = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            imageDelete.setTypeface(CARbold);
            imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than at bind time, so a
                    // row that moved after a removal reports its current index. The cast requires
                    // the adapter's context to be a SetsExamDone_assesment.
                    int scorelevel = getAdapterPosition();
                    Log.d("position", scorelevel + "");
                    Log.d("getpossadap", getAdapterPosition() + "");

                    ((SetsExamDone_assesment) context).clearImageget(getImages.get(scorelevel).getGetImagesCount(), scorelevel);
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds the full URL from the row's current position and shows the image in
                    // a focusable popup that closes on an outside touch. The Activity cast
                    // requires the context to be an Activity.
                    int position = getAdapterPosition();
                    String pathget = Singlton.getInstance().BaseUrl + getImages.get(position).getGetImages();

                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View customView = inflater.inflate(R.layout.popup_zoom_image_assesment, null);

                    ImageView user_img = customView.findViewById(R.id.user_img);

                    DisplayMetrics metrics = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    ppwndw = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ppwndw.setHeight(600);
                    ppwndw.setWidth(600);
                    ppwndw.setOutsideTouchable(true);
                    ppwndw.setFocusable(true);
                    ppwndw.update();


                    ppwndw.setWindowLayoutMode(200, 200);
                    ppwndw.setContentView(customView);

                    ppwndw.showAtLocation(customView, 16777216, 1, 1);


                    // Unlike the row thumbnails, this load keeps Picasso's default caching and
                    // shows a placeholder drawable until the image arrives.
                    Picasso.with(context)
                            .load(pathget)
                            .placeholder(R.drawable.img_nt)
                            .into(user_img);
                }
            });
        }
    }
}
