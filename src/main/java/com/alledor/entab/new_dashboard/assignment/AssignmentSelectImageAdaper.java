/*
 * Each row takes one of three looks from its SelectImageBean: saved, uploading, or waiting. The
 * adapter decides the look from the bean's success text first and then its status flag. A tap on
 * the thumbnail opens the file in an outside viewer chosen by file type. The delete control
 * removes the bean from both the shown list and the shared upload list, so the two stay in step.
 */
package com.alledor.entab.new_dashboard.assignment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.model.AfterUploding;
import com.alledor.entab.model.SelectImageBean;
import com.alledor.entab.ui.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files picked for a homework answer, one row each, with the row's upload state. The
 * uploads themselves are run by Edit_Details, which updates the rows' SelectImageBean and raises
 * count once per file the server saved. A row not yet uploaded can be removed.
 */
public class AssignmentSelectImageAdaper extends
        RecyclerView.Adapter<AssignmentSelectImageAdaper.ViewHolder> {

    /**
     * Files saved by the server. Static, so it is shared by every adapter Edit_Details builds.
     */
    public static int count;

    /**
     * The list shown on screen; adapter positions index straight into it.
     */
    private ArrayList<SelectImageBean> selected;
    /**
     * The upload list shared with the caller; removeItem drops the same bean from it so a deleted
     * file is not sent.
     */
    private ArrayList<SelectImageBean> taking;
    private Context context;

    public AssignmentSelectImageAdaper(Context context, ArrayList<SelectImageBean> selected,
                                       String assignmentId, ArrayList<AfterUploding> afterUploadings,
                                       ArrayList<SelectImageBean> taking) {
        this.context = context;
        // The rows and the upload list are the caller's own lists; the assignment id and the
        // upload results stay with Edit_Details, which runs the uploads.
        this.selected = selected;
        this.taking = taking;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.rowview_selectedimage_onlineassignment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SelectImageBean item = selected.get(position);
        String path = item.getaImageURl();
        // A path that contains ".pdf" anywhere, such as "/x/notes.pdf", gets the PDF icon. A null
        // path falls through to the stored bitmap.
        if (path != null && path.contains(".pdf")) {
            holder.imageView.setImageResource(R.drawable.pdf);
        } else {
            holder.imageView.setImageBitmap(item.getBtMap());
        }

        // Calling equalsIgnoreCase on the literal tolerates a null success value, and "SUCCESS"
        // also counts as saved. This test comes first, so a saved row shows the check mark even if
        // its status flag is still set.
        boolean saved = "Success".equalsIgnoreCase(item.getSuccess());
        if (saved) {
            holder.progressBar.setVisibility(View.GONE);
            holder.uploadImg.setVisibility(View.VISIBLE);
            holder.uploadImg.setColorFilter(ContextCompat.getColor(context, R.color.green_header));
            holder.uploadFile.setText("Success");
            holder.uploadFile.setTextColor(ContextCompat.getColor(context, R.color.green_header));
            holder.rightCheck.setVisibility(View.VISIBLE);
            holder.layoutDelete.setVisibility(View.GONE);
        } else if (item.isStatus()) {
            // While the file is being sent, the spinner and progress text show and the delete
            // control hides. A file in flight therefore cannot be removed.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.uploadImg.setVisibility(View.GONE);
            holder.uploadFile.setText(item.getChangetext());
            holder.uploadFile.setTextColor(holder.defaultTextColor);
            holder.rightCheck.setVisibility(View.GONE);
            holder.layoutDelete.setVisibility(View.GONE);
        } else {
            // Every branch sets all the views again because holders are recycled. A holder last
            // used for a saved row would otherwise keep its green tint and check mark.
            holder.progressBar.setVisibility(View.GONE);
            holder.uploadImg.setVisibility(View.VISIBLE);
            holder.uploadImg.clearColorFilter();
            holder.uploadFile.setText("Upload");
            holder.uploadFile.setTextColor(holder.defaultTextColor);
            holder.rightCheck.setVisibility(View.GONE);
            holder.layoutDelete.setVisibility(View.VISIBLE);
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row is bound, so the
                // correct file opens after earlier rows were removed.
                String file = selected.get(holder.getAdapterPosition()).getaImageURl();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File("" + file)),
                        file != null && file.contains(".pdf") ? "application/pdf" : "image/*");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return selected.size();
    }

    /**
     * Drops a picked file before it is uploaded, from the shown list and from the list of files
     * Edit_Details still has to send.
     */
    private void removeItem(int position) {
        // A holder whose row was already removed reports NO_POSITION, for example on a second
        // quick tap. In that case nothing is removed.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // remove(int) returns the bean it took out, and that same bean is then removed from the
        // upload list.
        taking.remove(selected.remove(position));
        notifyItemRemoved(position);
        // Rebinds the rows that moved up after the removal so they show their new contents.
        notifyItemRangeChanged(position, selected.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, uploadImg;
        ProgressBar progressBar;
        RelativeLayout layoutDelete, rightCheck;
        TextView uploadFile;
        ColorStateList defaultTextColor;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_Image);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            uploadImg = (ImageView) itemView.findViewById(R.id.upload_img);
            uploadFile = (TextView) itemView.findViewById(R.id.tv_upload);
            // The default colour is captured once, before any bind tints the text, so the
            // non-saved branches can restore it.
            defaultTextColor = uploadFile.getTextColors();
            layoutDelete = (RelativeLayout) itemView.findViewById(R.id.delete_layout);
            rightCheck = (RelativeLayout) itemView.findViewById(R.id.right_check);
            // The listener is set once per holder and looks up the holder's current position on
            // each tap.
            layoutDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItem(getAdapterPosition());
                }
            });
        }
    }
}
