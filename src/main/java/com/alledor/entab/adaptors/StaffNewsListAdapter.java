/*
 * Shows staff news items in a RecyclerView, each row giving an upper-cased title, a description
 * and a date range. Tapping any of three row controls opens a full-screen popup with that item's
 * details. Both onBindViewHolder and showPopUp read the same parallel string lists by the row
 * position. When the item has an attachment name, the popup offers a download: it builds the file
 * URL from the shared Singlton base URL and passes it to a DownloadFile service object from
 * InstanceFactory.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for staff news rows. Each row's data sits in parallel lists at the same index. entry1
 * sets the row count, so entry2, entry3, entry4, entry5 and listfilename must each hold at least
 * as many items, or binding and the popup throw IndexOutOfBoundsException.
 */
public class StaffNewsListAdapter extends RecyclerView.Adapter<StaffNewsListAdapter.ViewHolder>{
    /**
     * Used to load font assets while binding and in each ViewHolder, and passed to showPopUp for
     * inflating the popup and for the download checks.
     */
    Context mContext;
    private ArrayList<String> entry1;
    private ArrayList<String> entry2;
    private ArrayList<String> entry3;
    private ArrayList<String> entry4;
    private ArrayList<String> listfilename;
    private ArrayList<String> entry5;

    public StaffNewsListAdapter(Context mContext, ArrayList<String> entry1, ArrayList<String> entry2, ArrayList<String> entry3, ArrayList<String> entry4,
                                ArrayList<String> listfilename, ArrayList<String> entry5) {
        this.mContext = mContext;
        this.entry1 = entry1;
        this.entry2 = entry2;
        this.entry3 = entry3;
        this.entry4 =  entry4;
        this.listfilename = listfilename;
        this.entry5 = entry5;
    }

    @Override
    public int getItemCount() {
        // The row count comes only from entry1; the other lists are indexed with the same position
        // and are not checked against it.
        return entry1.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public StaffNewsListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup,  int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row its layout params.
        View view = layoutInflater.inflate(R.layout.staff_news_list,viewGroup,false);
        return new  StaffNewsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StaffNewsListAdapter.ViewHolder holder, final int position) {
        // A fixed English locale keeps upper-casing the same on every device, whatever its
        // language setting.
        holder.tvtitle.setText(entry1.get(position).toUpperCase(Locale.ENGLISH));
        holder.tvdes.setText(entry2.get(position));
        // The two values are joined with a bare hyphen, so entry4 "01/04" and entry5 "05/04"
        // display as "01/04-05/04".
        holder.tvtodate.setText(entry4.get(position).toString() + "-" + entry5.get(position).toString());

        // The icon font makes the pluss text draw as a plus glyph instead of plain characters.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");//set typeface
        holder.pluss.setTypeface(typeface);//set plus icon

        // The file name is trimmed and its inner spaces become %20, so " Notice 1.pdf" gives
        // BaseUrl + "News/Notice%201.pdf".
        final String path = Singlton.getInstance().BaseUrl+"News/"+listfilename.get(position).trim().replaceAll(" ", "%20");//get base url

        // All three listeners open the same popup, using the position captured when this row was
        // bound.
        holder.moredetails.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                showPopUp(mContext,position);
            }
        });

        holder.pluss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPopUp(mContext,position);
            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                showPopUp(mContext,position);
            }
        });

        holder.more.setTypeface(holder.font_txt);
        holder.tvtitle.setTypeface(holder.pt_bold);
        holder.tvdes.setTypeface(holder.font_txt);
        holder.more.setTypeface(holder.font_txt);

    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvtitle;
        private TextView pluss;
        private TextView more;
        private TextView tvdes;
        private TextView tvtodate;
        private RelativeLayout attch;
        private  TextView attachment;
        private LinearLayout moredetails;
        private Typeface font_txt;
        private Typeface pt_bold;

        /**
         * Finds the row's views once, so binding only sets text and fonts on them.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            tvtitle = (TextView) itemView.findViewById(R.id.tvtitel);
            pluss = (TextView)itemView.findViewById(R.id.pluss);
            more = (TextView) itemView.findViewById(R.id.more);
            tvdes = (TextView) itemView.findViewById(R.id.tvdiscrption);
            tvtodate = (TextView) itemView.findViewById(R.id.todate);
            attch =   (RelativeLayout) itemView.findViewById(R.id.attch);
            attachment = (TextView) itemView.findViewById(R.id.btn_attch);
            moredetails  = (LinearLayout) itemView.findViewById(R.id.moredetails);
            // Each holder loads its own copies of the two fonts from assets.
            font_txt = Typeface.createFromAsset(mContext.getAssets(),"pt_semibold.ttf");//set font
            pt_bold = Typeface.createFromAsset(mContext.getAssets(),"pt_bold.ttf");//set font
        }
    }


    /*create popup to display details of a news item*/
    private void showPopUp(Context context,int position) {


        // Fonts for the popup are loaded from the adapter's context, while inflation and the
        // download checks use the context passed in.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");//set font
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.news_pop_up, null);
        // The popup fills the whole window in both directions.
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        final RelativeLayout footerpop = (RelativeLayout) popupView.findViewById(R.id.footer_popup);//get footer
        final TextView dates_popup = (TextView) popupView.findViewById(R.id.dates_popup);//get date

        final TextView subject = (TextView) popupView.findViewById(R.id.tvDetSubject);//get title
        final TextView vnt = (TextView) popupView.findViewById(R.id.vnt);

        // The popup title keeps its original case, unlike the upper-cased row title.
        subject.setText(entry1.get(position));//set title
        subject.setTypeface(typeface);
        vnt.setTypeface(typeface);
                // Only the start date from entry4 is shown here, not the range shown in the row.
                dates_popup.setText(entry4.get(position));
        final TextView pic_desc = (TextView) popupView.findViewById(R.id.pic_desc);
        pic_desc.setText(entry2.get(position));//set description
        pic_desc.setTypeface(typeface);

        // An outside-touchable, focusable popup with a non-null transparent background can be
        // closed by touching outside it or by pressing back.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setWindowLayoutMode(400, 400);
        popupWindow.setContentView(popupView);
        // Centres the popup on the window that holds popupView.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 1, 1);
        final RelativeLayout header=(RelativeLayout)popupView.findViewById(R.id.header_popup);//get header
        final RelativeLayout header_title=(RelativeLayout)popupView.findViewById(R.id.firstline);
        header.setBackgroundColor(Color.parseColor("#255187"));//set bacgroung color
        header_title.setBackgroundColor(Color.parseColor("#255187"));

        final  TextView btn_attachment = (TextView)popupView.findViewById(R.id.btn_attch);//get attachment button
        Typeface type = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");//set typeface
        TextView close = (TextView) popupView.findViewById(R.id.btnFeePopup);
        close.setTextColor(Color.RED);
        close.setTypeface(type);

        // The popup closes on the first touch-down; returning false leaves the event unconsumed.
        close.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:{
                        popupWindow.dismiss();
                    }
                    break;

                }
                return false;
            }
        });

        /* check attachment are available or not*/
        if (entry3.get(position).equals("")) {
            // An empty attachment name hides the button but keeps its space (INVISIBLE), while the
            // whole footer is removed from the layout (GONE).
            btn_attachment.setVisibility(View.INVISIBLE);
            footerpop.setVisibility(View.GONE);

        } else {
            btn_attachment.setVisibility(View.VISIBLE);
            btn_attachment.setTypeface(type);//set typeface to icon
        }
        // The attachment URL uses entry3, not listfilename, with the same trim and %20 handling:
        // "Fee Notice.pdf" gives BaseUrl + "News/Fee%20Notice.pdf".
        final String path = Singlton.getInstance().BaseUrl + "News/" + entry3.get(position).trim().replaceAll(" ", "%20");

        btn_attachment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The download starts only when both ApplicationUtils.checkCardState and
                // Utility.checkPermission return true for this context.
                if (ApplicationUtils.checkCardState(context, true)) {
                    Log.d("Path download file..", path);

                    if (Utility.checkPermission(context)) {
                        //call class Downloadfile to download file
                        DownloadFile instanceObject = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                        // If the factory returns no DownloadFile, the tap does nothing and shows
                        // no message.
                        if (instanceObject != null) {
                            instanceObject.setParameters(path,context);
                            instanceObject.execute();//execute class
                        }

                    }
                }
            }
        });


    }

}
