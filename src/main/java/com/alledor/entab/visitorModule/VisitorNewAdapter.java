/*
 * Binds a list of visitor records to RecyclerView rows: it fills the text fields, hides an empty
 * address or remark, tints the status badge and loads each visitor's photo with Picasso. Row
 * actions go back out of the adapter. The edit icon calls the listener passed in. Approve,
 * disapprove and delete call methods on the hosting VisiorNewHitory activity, but only when the
 * context is one. Tapping the row or the photo opens another screen or starts a download. The
 * adapter keeps the caller's own list, so removeAt changes that same list. The random colour
 * palette is an adapter field, but it is filled each time a ViewHolder is built.
 */
package com.alledor.entab.visitorModule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.meetingappointment.MeetingAppointmentHitory;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class VisitorNewAdapter extends RecyclerView.Adapter<VisitorNewAdapter.ViewHolder> {

    /**
     * This is the same list object the caller passed in, not a copy, so removeAt deletes from the
     * caller's list directly.
     */
    private ArrayList<VisitorNewObject> mData = new ArrayList<VisitorNewObject>();
    private OnItemEditListener onItemEditListener;
    private Context mContext;
    AlertDialog dialog1;
    String firstLetterCaps = "";
    private ImageView imageView, image_header;
    /**
     * random and rstrings are reassigned each time a ViewHolder is built, so pickRandom needs at
     * least one holder to exist first.
     */
    private Random random;
    private String pickrandomcolor;
    private ArrayList<String> rstrings;
    private String status;


    /**
     * The listener is called with no null check when an edit icon is tapped, so it must be
     * non-null if edit icons are shown.
     */
    public VisitorNewAdapter(Context mContext, ArrayList<VisitorNewObject> mData, OnItemEditListener onItemEditListener) {
        this.mData = mData;
        this.mContext = mContext;
        this.onItemEditListener = onItemEditListener;
    }

    /**
     * Looks up every view of one row once, so binding only sets values on cached references. Its
     * constructor also refills the adapter-wide palette of nine hex colours used behind the
     * fallback initial.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout leave_submitlayout;
        public TextView tvvisitorname, tv_address;
        public TextView tvleavestatus, tvContavtno, tvVisitorno, tvnoofperson, tvdate, tvmailid, tv_contacpersonname, tv_perpose, timetv;
        TextView empdes, approvedRemarks, tvRemark, tv_finalremark, tvimagebydefalut;
        TextView apporve_tv, disapporve_tv;
        RelativeLayout editrelalayout;
        public ImageView leaveEdit, img_deletet;
        public ImageView image_default;
        TextView image_by_default;
        private ImageView image_header;
        private ImageView imageView;

        public ViewHolder(View view) {
            super(view);

            leave_submitlayout = (RelativeLayout) view.findViewById(R.id.leave_submitlayout);

            tvvisitorname = view.findViewById(R.id.tvvisitorname);
            apporve_tv = view.findViewById(R.id.btnCSStaffMarkAttdSubmit);
            disapporve_tv = view.findViewById(R.id.btndisapporve);
            tv_address = view.findViewById(R.id.tv_address);
            tvleavestatus = view.findViewById(R.id.tv_leavestatus);
            tvContavtno = view.findViewById(R.id.tvphoneno);
            tvVisitorno = view.findViewById(R.id.tv_visitorno);
            tvnoofperson = view.findViewById(R.id.tvnoofperson);
            tvdate = view.findViewById(R.id.tv_date);
            tvmailid = view.findViewById(R.id.tvemail);
            tv_contacpersonname = view.findViewById(R.id.tvpersonnae);
            tv_perpose = view.findViewById(R.id.tvperponse);
            timetv = view.findViewById(R.id.vsitor_tv);
            approvedRemarks = view.findViewById(R.id.approvedRemarks);
            tvRemark = view.findViewById(R.id.tv_remarks);
            editrelalayout = view.findViewById(R.id.editrelalayout);
            leaveEdit = view.findViewById(R.id.leaveEdit1);
            img_deletet = view.findViewById(R.id.img_deletet);
            tv_finalremark = view.findViewById(R.id.tv_finalremark);
            image_by_default=view.findViewById(R.id.image_by_default);

            // itemView is the same view that was passed to this constructor.
            image_header = (ImageView) itemView.findViewById(R.id.image_header);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);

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

    /**
     * Inflates row_item_visitorhistory without attaching it; RecyclerView attaches the row itself.
     */
    @Override
    public VisitorNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_visitorhistory, parent, false);
        return new VisitorNewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {

            // Any exception during binding, such as a null status or name, jumps to the catch at
            // the end. The remaining steps are then skipped for this row and the error is only
            // printed.
            final VisitorNewObject item = mData.get(position);

            // A whitespace-only or null address is also hidden.
            if (item.getVisitorAddress() == null || item.getVisitorAddress().isEmpty() ||
                    item.getVisitorAddress().trim().equalsIgnoreCase("")) {
                holder.tv_address.setVisibility(View.GONE);
            } else {
                holder.tv_address.setText(item.getVisitorAddress());
                holder.tv_address.setVisibility(View.VISIBLE);
            }
            Log.e("address", "---- " + item.getVisitorAddress());
            holder.tvvisitorname.setText(item.getVisitorName());
            holder.tvleavestatus.setText(item.getStatus());
            holder.tvContavtno.setText(item.getContactNumber());
            holder.tvVisitorno.setText("Visito no " + item.getVisitorNumber());
            holder.timetv.setText(item.getVisitorInTime());
            Log.e("", "show_date" + item.getVisitDate());
            holder.tvdate.setText(item.getVisitDate());
            holder.tvmailid.setText(item.getVisitorEmail());
            holder.tv_contacpersonname.setText(item.getPersonMeet());
            holder.tv_perpose.setText(item.getPurpose());
            Log.e("", "show_time" + item.getVisitorInTime());

            // The remark is shown only when non-empty. A null value hides it.
            if (item.getContPersonRemarks() != null && !item.getContPersonRemarks().isEmpty() && !item.getContPersonRemarks().equalsIgnoreCase("")) {
                holder.approvedRemarks.setVisibility(View.VISIBLE);
                holder.approvedRemarks.setText(item.getContPersonRemarks());
            } else {
                holder.approvedRemarks.setVisibility(View.GONE);
            }

            // The final remark follows the same null-or-empty rule as the contact person remark.
            if (item.getRemarks() != null && !item.getRemarks().isEmpty() && !item.getRemarks().equalsIgnoreCase("")) {
                holder.tv_finalremark.setVisibility(View.VISIBLE);
                holder.tv_finalremark.setText(item.getRemarks());
            } else {
                holder.tv_finalremark.setVisibility(View.GONE);
            }

            // The drawable is loaded fresh for each row. Calling mutate on the wrapped copy gives
            // this row its own drawable state, so tinting one badge does not recolour other badges
            // that share the resource.
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.back_round);
            if (drawable != null) {
                Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
                wrappedDrawable = wrappedDrawable.mutate();

                // A result of -1 means the status is not in the listed set, and the badge keeps
                // the drawable's own colour. Example: status "Approved" lowercases to "approved",
                // which matches, so the item's StatusColor string is parsed and used as the tint.
                int color = getColorFromStatus(position);
                if (color != -1) {
                    DrawableCompat.setTint(wrappedDrawable, color);
                }
                holder.tvleavestatus.setBackground(wrappedDrawable);
            }

            holder.leaveEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemEditListener.onItemEdit(item);
                }
            });



            // Choosing Yes calls submitappointstaus on the host activity with the visitor number
            // as text and "1". The disapprove dialog below is the same but passes "2". If the
            // context is not that activity, Yes does nothing. Cancel only closes the dialog.
            holder.apporve_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

                    alert.setTitle("");
                    alert.setMessage("Are You Sure Want To Approve");

                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (mContext instanceof VisiorNewHitory) {
                                ((VisiorNewHitory) mContext).submitappointstaus(item.getVisitorNumber() + "", "", "1", "SSSSSSSSSS", dialog1);
                            }
                        }
                    });

                    alert.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    alert.create();
                    alert.show();
                }
            });

            holder.disapporve_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

                    alert.setTitle("");
                    alert.setMessage("Are You Sure Want To Disapprove");

                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (mContext instanceof VisiorNewHitory) {
                                ((VisiorNewHitory) mContext).submitappointstaus(item.getVisitorNumber() + "", "", "2", "SSSSSSSSSS", dialog1);
                            }
                        }
                    });

                    alert.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    alert.create();
                    alert.show();
                }
            });

            // The comparison is made on the literal, so a null flag does not equal "N" and the
            // delete icon is shown. Only "N", in any case, hides it.
            if ("N".equalsIgnoreCase(item.getIsDeletable())) {
                holder.img_deletet.setVisibility(View.GONE);
            } else {
                holder.img_deletet.setVisibility(View.VISIBLE);
            }
            // The same flag hides or shows both the submit layout and the edit icon together.
            if ("N".equalsIgnoreCase(item.getIsEditable())) {
                holder.leave_submitlayout.setVisibility(View.GONE);
                holder.leaveEdit.setVisibility(View.GONE);
            } else {
                holder.leave_submitlayout.setVisibility(View.VISIBLE);
                holder.leaveEdit.setVisibility(View.VISIBLE);
            }
            holder.img_deletet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mContext instanceof VisiorNewHitory) {
                        // The position is read at click time because earlier removals shift rows.
                        // NO_POSITION means the row is no longer in the adapter's data, so the
                        // click is ignored.
                        int currentPosition = holder.getAdapterPosition();
                        if (currentPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        ((VisiorNewHitory) mContext).deleteappoint(item.getVisitorNumber() + "");
                        // The row is removed locally right after deleteappoint returns.
                        removeAt(currentPosition);
                    }
                }
            });

            holder.editrelalayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens the detail screen for this visitor, sending the number as a string
                        // extra along with setflag "true". If starting it fails, the error is
                        // printed and otherwise ignored.
                        Intent intent = new Intent(mContext, Visitor_Details_2_Print.class);
                        intent.putExtra("Visitor_Number", mData.get(position).getVisitorNumber() + "");
                        intent.putExtra("setflag", "true");

                        Log.e("Vistior", "Visitor_no=====================>" + mData.get(position).getVisitorNumber());
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Example: visitor number 42 gives BaseUrl followed by "VisitorPhotos/E42.jpg".
            String photoUrl = Singlton.getInstance().BaseUrl  + "VisitorPhotos/" + "E" + mData.get(position).getVisitorNumber() + ".jpg";

            // Initial shown in place of the photo when it fails to load
            final String frstLetter = !mData.get(holder.getAdapterPosition()).getVisitorName().equalsIgnoreCase("")
                    ? String.valueOf(mData.get(holder.getAdapterPosition()).getVisitorName().charAt(0)).toUpperCase()
                    : "";

            // fit() scales the image to the header's measured size. On success the initial text is
            // hidden. On error it shows the name's first letter in upper case, or an empty string
            // for an empty name, over a background tinted with a random palette colour. That cast
            // requires the imageView background to be a GradientDrawable.
            Picasso.with(mContext)
                    .load(photoUrl)
                    .fit()
                    .into(holder.image_header, new Callback.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            holder.image_by_default.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError() {
                            holder.image_by_default.setVisibility(View.VISIBLE);
                            holder.image_by_default.setText(frstLetter);
                            pickrandomcolor = pickRandom();
                            ((GradientDrawable) holder.imageView.getBackground()).setColor(Color.parseColor(pickrandomcolor));
                            holder.image_by_default.setOnClickListener(view -> Toast.makeText(mContext, "Image not loaded", Toast.LENGTH_SHORT).show());
                        }
                    });

            holder.image_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without storage permission the tap does nothing. Otherwise a local file
                    // under AlleDor/VisitorPhotos, named E plus the visitor number, is opened in
                    // an image viewer if it exists. If it does not, the downloadFile service
                    // fetches the photo from the server. A null service means nothing happens.
                    if (Utility.checkPermission(mContext)) {
                        String filePath = Environment.getExternalStorageDirectory().getPath() + "/AlleDor/VisitorPhotos/E" + mData.get(position).getVisitorNumber();
                        Log.e("filePath", "  ------ > " + filePath);

                        File file = new File(filePath);
                        if (file.exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "image/*");

                            mContext.startActivity(intent);
                        } else {
                            DownloadFile serviceObject = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                            if (serviceObject != null) {
                                serviceObject.setParameters(Singlton.getInstance().BaseUrl + "VisitorPhotos/E" + mData.get(position).getVisitorNumber() + ".jpg", mContext);
                                serviceObject.execute();
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the same count as getItemCount.
     */
    public int get_counts() {
        return mData.size();

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemEditListener {
        void onItemEdit(VisitorNewObject item);
    }

    /**
     * Pass a current adapter position; a position out of range throws from the list. After the
     * removal notice, the range change makes the following rows rebind so their positions match
     * the shortened list.
     */
    public void removeAt(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size());
    }

    /**
     * Picks one of the nine palette colours uniformly. random and rstrings are null until a
     * ViewHolder has been created.
     */
    private String pickRandom() {
        int rnum = random.nextInt(rstrings.size());
        return rstrings.get(rnum);
    }

    /**
     * The status is lower-cased and matched against a fixed set. A null status throws here and
     * ends binding for the row. A matched status needs StatusColor to be a string Color.parseColor
     * accepts, such as "#958abf".
     */
    private int getColorFromStatus(int position) {
        String status = mData.get(position).getStatus().toLowerCase();
        if(Arrays.asList("pending", "forward", "forwarded", "recommended", "recommend", "disapproved", "approved").contains(status)) {
            return Color.parseColor(mData.get(position).getStatusColor());
        } else return -1;
    }
}
