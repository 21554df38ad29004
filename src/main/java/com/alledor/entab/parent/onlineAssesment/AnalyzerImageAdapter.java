/*
 * Binds a list of relative image paths to a RecyclerView of thumbnails. Each row inflates the
 * shared multiple-image layout, and Picasso fills its ImageView from the server address in
 * Singlton plus that row's path. The list is held by reference, so whoever changes it must notify
 * the adapter.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the images attached to one answer option in the analyzer, one thumbnail per relative
 * path, each loaded from BaseUrl plus that path.
 */
public class AnalyzerImageAdapter extends RecyclerView.Adapter<AnalyzerImageAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<String> imagePaths;

    public AnalyzerImageAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_assgnmnt_rvw_multiple_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The path is trimmed and appended straight to BaseUrl with no separator added, so "
        // img/a.jpg " loads BaseUrl + "img/a.jpg". A rebound holder starts a new load into the
        // same ImageView.
        Picasso.with(context)
                .load(Singlton.getInstance().BaseUrl + imagePaths.get(position).trim())
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
