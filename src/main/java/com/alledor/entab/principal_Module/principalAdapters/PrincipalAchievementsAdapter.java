/*
 * Shows achievement records as cards with title, remark, student name, class, date, uploader,
 * upload time, comment and student photo. Each bind reformats two date strings: the record date
 * through getMonth, and the upload time through Dateconversion, which reads milliseconds out of a
 * parenthesised value. The photo URL is built from the student ID and loaded with Glide, using one
 * drawable as both placeholder and error image. filter and filter_empty clear and refill the shown
 * list from snapshots taken in the constructor.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alledor.entab.login.SplashScreen;
import com.alledor.entab.principal_Module.principalModels.AchivmntModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PrincipalAchievementsAdapter extends RecyclerView.Adapter<PrincipalAchievementsAdapter.ViewHolder> {
    Context mContext;
    /**
     * This is the caller's own list object, which filter and filter_empty clear in place. listcpy
     * and list_inb are snapshots copied once in the constructor.
     */
    private ArrayList<AchivmntModel> principalAchievement_arraylist = new ArrayList<AchivmntModel>();
    private ArrayList<AchivmntModel> listcpy = new ArrayList<AchivmntModel>();
    private ArrayList<AchivmntModel> list_inb = new ArrayList<AchivmntModel>();
    /**
     * This is a field, not a local. When date parsing fails, the row shows an empty date.
     */
    String formattedMonth = "";

    public PrincipalAchievementsAdapter(Context context, ArrayList<AchivmntModel> principalAchievement_arraylist) {
        this.mContext = context;
        this.principalAchievement_arraylist = principalAchievement_arraylist;
        list_inb.addAll(principalAchievement_arraylist);
        listcpy.addAll(principalAchievement_arraylist);
    }

    @Override
    public int getItemCount() {
        return principalAchievement_arraylist.size();
    }

    @Override
    public PrincipalAchievementsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.principla_news, parent, false);
        return new PrincipalAchievementsAdapter.ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Every row returns 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull PrincipalAchievementsAdapter.ViewHolder holder, int position) {
        // Any exception lands in the catch, whether from a null date or a parse failure. Because
        // formattedMonth is shared across rows, the reset there keeps a failed row from showing
        // the previous row's date. trim and replaceAll change nothing for dd/MM/yyyy output, which
        // has no spaces.
        try {
            // getMonth turns "MMM dd yyyy" into "dd/MM/yyyy", e.g. "Mar 05 2021" becomes
            // "05/03/2021". Parsing uses English month abbreviations.
            formattedMonth = getMonth((principalAchievement_arraylist.get(position).getDate_p())).trim().replaceAll(" ", "%20");
        } catch (Exception e) {
            e.printStackTrace();
            formattedMonth = "";
        }
        holder.tvtodate.setText(formattedMonth);
        holder.tvtitle.setText((principalAchievement_arraylist.get(position).getHeadName_p()));
        holder.tvdes.setText((principalAchievement_arraylist.get(position).getRemark_p()));
        holder.tvstudentname.setText((principalAchievement_arraylist.get(position).getStudentName_p()));
        // A null class prints as "Class : null", since string concatenation turns null into that
        // text.
        holder.tvstudentclasssection.setText("Class : "+(principalAchievement_arraylist.get(position).getClassSec_p()));
        // Upload time is only set when present. Otherwise it is cleared.
        if (principalAchievement_arraylist.get(position).getUploadTime_p() != null && principalAchievement_arraylist.get(position).getUploadTime_p().length() > 0) {
            // Dateconversion sits outside any try, so an upload time it cannot parse throws out of
            // onBindViewHolder.
            String mydate = Dateconversion(principalAchievement_arraylist.get(position).getUploadTime_p());
            holder.uploadTime.setText(mydate);
        } else {
            holder.uploadTime.setText("");
        }
        holder.uploadBy.setText((principalAchievement_arraylist.get(position).getUploadBy_p()));
        // A null comment shows as "Comment: null".
        holder.Comment.setText("Comment: " + (principalAchievement_arraylist.get(position).getComment_p()));

        // With a student ID of 7 this gives BaseUrl + "studentphoto/s7.jpg?id=" followed by
        // SplashScreen.currentDate.
        final String imgUrl = Singlton.getInstance().BaseUrl + "studentphoto/s" + principalAchievement_arraylist.get(position).getStudentId_p() + ".jpg?id=" + SplashScreen.currentDate;
        Log.d("path", imgUrl);
        // p_stafflogin shows both while the photo loads and when it fails, so a missing photo
        // leaves that image in place.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.p_stafflogin)
                .error(R.mipmap.p_stafflogin);
        Glide.with(mContext).load(imgUrl).apply(requestOptions).into(holder.image_header);
    }


    private static String getMonth(String strDate) throws ParseException {
        Date date = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH).parse(strDate);
        SimpleDateFormat month_date = new SimpleDateFormat("dd/MM/yyyy");
        String month_name = month_date.format(date);
        return month_name;
    }

    /**
     * Same rule as the other adapters: the full snapshot returns only for a single space or "null"
     * in any case, and any other text leaves the list empty.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        principalAchievement_arraylist.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            principalAchievement_arraylist.addAll(listcpy);
        }
        notifyDataSetChanged();
    }

    public String Dateconversion(String dateTime) {
        // The text between the first "(" and the next "+" is read as epoch milliseconds, so
        // "/Date(1000+0000)/" yields 1000. Input with no "(" throws
        // ArrayIndexOutOfBoundsException. With no "+", the ")" stays in the number and
        // Long.parseLong throws NumberFormatException.
        String[] MyDateTimeArray = dateTime.split("\\(");
        String dateTimeReg = MyDateTimeArray[1];
        String[] MyDateTimeArray1 = dateTimeReg.split("\\+");
        String dateTimeFinal = MyDateTimeArray1[0];
        Date date = new Date(Long.parseLong(dateTimeFinal));
        // Output uses a 12-hour clock with an AM/PM marker, in the device's default time zone and
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        String finalObtainedDate = format.format(date);
        return finalObtainedDate;
    }

    /**
     * Empty text restores every row. Otherwise a row is kept when its student name or remark
     * contains the lowercased text. Both getters must return non-null, or the loop throws
     * NullPointerException.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        principalAchievement_arraylist.clear();
        if (charText.length() == 0) {
            principalAchievement_arraylist.addAll(list_inb);
            notifyDataSetChanged();
        } else {
            for (AchivmntModel model : list_inb) {
                if (model.getStudentName_p().toLowerCase(Locale.getDefault()).contains(charText)
                        || model.getRemark_p().toLowerCase(Locale.getDefault()).contains(charText)) {
                    principalAchievement_arraylist.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvtitle, tvstudentname, tvdes, tvstudentclasssection, tvtodate, uploadBy, uploadTime, Comment;
        ImageView image_header;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvtitle = itemView.findViewById(R.id.tvtitel);
            tvdes = itemView.findViewById(R.id.tvdiscrption);
            tvtodate = itemView.findViewById(R.id.todate);
            tvstudentname = itemView.findViewById(R.id.studentname1);
            tvstudentclasssection = itemView.findViewById(R.id.classsection);
            image_header = itemView.findViewById(R.id.image_header);
            uploadBy = itemView.findViewById(R.id.uploadBy_Text);
            uploadTime = itemView.findViewById(R.id.uploadTime_Text);
            Comment = itemView.findViewById(R.id.tvcomment);
        }
    }
}
