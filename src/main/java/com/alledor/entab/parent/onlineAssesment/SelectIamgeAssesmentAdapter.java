package com.alledor.entab.parent.onlineAssesment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.model.SelectImageBean;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

/**
 * Shows thumbnails of the selected images. Each can be deleted after confirming, or enlarged in a
 * popup.
 */
class SelectIamgeAssesmentAdapter extends
        RecyclerView.Adapter<SelectIamgeAssesmentAdapter.ViewHolder> {

    private ArrayList<SelectImageBean> androidVersions; // List of the model
    private Context context;
    PopupWindow ppwndw;


    String path = "";

    public SelectIamgeAssesmentAdapter(final Context context,
                                       final ArrayList<SelectImageBean> settings) {
        // The caller's list is kept as is, so deletions here also change it.
        androidVersions = settings;
        androidVersions = settings;
        this.context = context;
    }

    @Override
    public SelectIamgeAssesmentAdapter.ViewHolder onCreateViewHolder(
            final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.rowview_selectedimage, parent, false);
        return new SelectIamgeAssesmentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The bitmap is set only when the row has a URL.
        if ((path = (androidVersions.get(position).getaImageURl())) != null) {
            viewHolder.imageView.setImageBitmap(androidVersions.get(position).getBtMap());
        }

    }

    @Override
    public int getItemCount() {
        return androidVersions.size();
    }

    /**
     * Rows after the removed one are rebound so their positions stay current.
     */
    public void removeIteam(int position) {
        androidVersions.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, androidVersions.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView imageDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.img_Image);
            imageDelete = (TextView) itemView.findViewById(R.id.img_delete);

            Typeface typeface6 = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            imageDelete.setTypeface(typeface6);


            imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("");
                    builder.setMessage("Are You Sure Want To Delete");

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Uses the position at the time OK is pressed, not the position when
                            // the dialog opened.
                            removeIteam(getAdapterPosition());
                        }
                    });
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.setCancelable(true);
                        }
                    }).create();

                    builder.show();
                }
            });


            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("inimgclick", "imgclick");
                    // The row's position at tap time picks the bitmap shown.
                    int position = getAdapterPosition();
                    androidVersions.get(position).getaImageURl();
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.popup_zoom_image_assesment, null);

                    final ImageView image = (ImageView) layout.findViewById(R.id.user_img);

                    DisplayMetrics dm = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay()
                            .getMetrics(dm);
                    ppwndw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The fixed 600×600 pixel size replaces the size given to the constructor.
                    ppwndw.setHeight(600);
                    ppwndw.setWidth(600);
                    ppwndw.setOutsideTouchable(true);
                    ppwndw.setFocusable(true);
                    ppwndw.update();
                    ppwndw.setWindowLayoutMode(200, 200);
                    ppwndw.setContentView(layout);
                    // context must be an Activity, or the cast above throws.
                    ppwndw.showAtLocation(layout, 16777216, 1, 1);
                    image.setImageBitmap(androidVersions.get(position).getBtMap());
                }
            });

        }
    }
}
