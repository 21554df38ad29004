/*
 * Shows staff dashboard tiles, each a label and an image loaded with Glide, and opens a screen
 * when a tile's image is tapped, choosing the screen by the tile's tag. The constructor keeps the
 * caller's list as the list on screen and takes a full copy of it as a snapshot. filter and
 * filter_empty rebuild the list on screen from that snapshot and then redraw. Click handling reads
 * the item at the holder's current adapter position, so a tap opens the tile that is shown after
 * any filtering.
 */
package com.alledor.entab.staff_module.staffDashboard;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alledor.entab.model.DashboardModal;
import com.alledor.entab.new_dashboard.Diary_Assigner_Fragment;
import com.alledor.entab.new_dashboard.Payroll;
import com.alledor.entab.new_dashboard.StaffMessages;
import com.alledor.entab.new_dashboard.StaffWorkSummary;
import com.alledor.entab.new_dashboard.assignment.AssignmentHistory;
import com.alledor.entab.new_dashboard.assignment.AssignmentReview;
import com.alledor.entab.new_dashboard.birthdayList.MyBirthdayClass;
import com.alledor.entab.new_dashboard.event_News.StaffEventMenu;
import com.alledor.entab.new_dashboard.holidayList.MyHolidayClass;
import com.alledor.entab.new_dashboard.leave.LeaveFragment;
import com.alledor.entab.new_dashboard.myclass.MyClassMain;
import com.alledor.entab.new_dashboard.myclass.MyClassSubject;
import com.alledor.entab.new_dashboard.youtubegallery.YoutubeGalleryActivity;
import com.alledor.entab.parent.parentActivities.LibSearchBook;
import com.alledor.entab.pickdrop.Pick_N_Drop_N;
import com.alledor.entab.staff_module.attendance.AttendanceChecker;
import com.alledor.entab.staff_module.attendance.AttendanceRevise;
import com.alledor.entab.staff_module.library_staff.LibTransactionHistoryTab;
import com.alledor.entab.staff_module.message_staff.Inbox_staff;
import com.alledor.entab.transport.Pick_N_Drop;
import com.alledor.entab.ui.LibNewArrival;
import com.alledor.entab.ui.LibRequestBook;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.Discussion_Board;
import com.alledor.entab.ui.fragment.FragmentStaffProfileActivity;
import com.alledor.entab.ui.fragment.More_Class_Menu;
import com.alledor.entab.ui.fragment.NotificationHistory;
import com.alledor.entab.ui.staff.StaffDirect;
import com.alledor.entab.ui.staff.StudentInfo;
import com.alledor.entab.visitorModule.VisitorsList;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Each DashboardModal plays three roles here: getTag1 gives the label shown and the text matched
 * by filter, getTag gives the key that picks the screen to open, and getImg gives what Glide
 * loads.
 */
class Dashboard_Adapter_Staff_other extends RecyclerView.Adapter<Dashboard_Adapter_Staff_other.MyViewHolder> {
    /**
     * list is the same object the constructor received, so filtering also changes the caller's
     * list. list_ is the copy taken at construction and is never changed by this class, so items
     * added to the caller's list later are dropped by the next filter call.
     */
    private ArrayList<DashboardModal> list, list_;
    private Context context;

    /**
     * Looks up the image, label and badge views once per inflated row, so binding does not search
     * the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_vw;
        private TextView tag, bdg;

        public MyViewHolder(View view) {
            super(view);
            img_vw = (ImageView) view.findViewById(R.id.img_vw);
            tag = (TextView) view.findViewById(R.id.tag);
            bdg = (TextView) view.findViewById(R.id.bdg);

        }
    }

    /**
     * The snapshot must be filled before any filter call, because filter clears list and rebuilds
     * it only from list_.
     */
    Dashboard_Adapter_Staff_other(Context context, ArrayList<DashboardModal> modal) {
        this.list = modal;
        this.list_ = new ArrayList<>();
        this.list_.addAll(list);
        this.context = context;
    }

    /**
     * Lowercases the query with the default locale and keeps every snapshot item whose lowercased
     * tag1 contains it, in snapshot order. Example: snapshot [Leave, Payroll] and query "PAY"
     * become "pay", which leaves only Payroll. An empty query restores the full snapshot. A null
     * query throws at toLowerCase.
     */
    public void filter(String charText) {
        String charText1 = charText.toLowerCase(Locale.getDefault());
        // Clearing is safe because list and list_ are separate lists, so the snapshot keeps every
        // item.
        list.clear();
        if (charText1.length() == 0) {
            list.addAll(list_);
        } else {
            {
                for (DashboardModal item : list_) {
                    // Every item needs a non-null tag1 here, or the loop throws.
                    String data = item.getTag1().toLowerCase(Locale.getDefault());
                    if (data.contains(charText1)) {
                        list.add(item);
                    }
                }
            }
        }
        // A full refresh is used because filtering can remove rows at any position.
        notifyDataSetChanged();
    }

    /**
     * Returns the number of tiles left after the latest filter call, for example 0 when no label
     * matched.
     */
    public int get_counts() {
        return list.size();
    }

    /**
     * Empties the list and restores the full snapshot only when the lowercased text is exactly one
     * space or "null". For example, "NULL" restores every tile, while "" or any other text leaves
     * the list empty.
     */
    public void filter_empty(String charText) {
        String charText1 = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText1.equalsIgnoreCase(" ") || charText1.equalsIgnoreCase("null")) {
            list.addAll(list_);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params from inflate_dashboard_lyt apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_dashboard_lyt, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The label comes from tag1, the same field filter matches against, so a user's search
        // matches the text they see.
        holder.tag.setText(list.get(position).getTag1());
        // One drawable serves both as the placeholder while loading and as the fallback when the
        // load fails, so a tile never shows an empty image.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.entb_lg)
                .error(R.drawable.entb_lg);
        // Glide.with ties the request to the lifecycle of the adapter's context rather than to the
        // row view.
        Glide.with(context).load(list.get(position).getImg()).apply(requestOptions).into(holder.img_vw);
        // Only the image responds to taps, not the label or the whole row.
        holder.img_vw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Compares the tile's tag case-insensitively against each name in turn, and the
                // first match wins. A tag that matches no branch does nothing. The tag is read at
                // tap time through getAdapterPosition, so the tap follows the current filtered
                // list rather than the position captured at bind time.
                if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("SMS")) {

                    Intent SMS = new Intent(context, StaffMessages.class);
                    context.startActivity(SMS);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Profile")) {
                    Intent su_Profile = new Intent(context, FragmentStaffProfileActivity.class);
                    context.startActivity(su_Profile);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Event/News")) {
                    Intent event = new Intent(context, StaffEventMenu.class);
                    context.startActivity(event);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("HolidayList")) {
                    Intent calender = new Intent(context, MyHolidayClass.class);
                    context.startActivity(calender);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Leave")) {
                    Intent leave = new Intent(context, LeaveFragment.class);
                    context.startActivity(leave);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Discussion")) {
                    Intent discuss = new Intent(context, Discussion_Board.class);
                    context.startActivity(discuss);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("DiaryAssigner")) {
                    Intent Diary = new Intent(context, Diary_Assigner_Fragment.class);
                    context.startActivity(Diary);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Pick/Drop")) {
                    Intent pick_n_Drop = new Intent(context, Pick_N_Drop.class);
                    context.startActivity(pick_n_Drop);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Circular")) {
                    // Circular, Homework and Activity all open StaffWorkSummary and differ only in
                    // the extras they send. The date extras are the literal text "NULL", not a
                    // null value.
                    Intent i = new Intent(context, StaffWorkSummary.class);

                    i.putExtra("AssgnType", "C");
                    i.putExtra("ICON", "\uE03E");
                    i.putExtra("AssgnFromDate", "NULL");
                    i.putExtra("AssgnToDate", "NULL");
                    context.startActivity(i);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Homework")) {
                    Intent i = new Intent(context, StaffWorkSummary.class);

                    // Same extras as Circular except that the type code is "H".
                    i.putExtra("AssgnType", "H");
                    i.putExtra("ICON", "\uE03E");
                    i.putExtra("AssgnFromDate", "NULL");
                    i.putExtra("AssgnToDate", "NULL");
                    context.startActivity(i);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Activity")) {
                    Intent i = new Intent(context, StaffWorkSummary.class);
                    // One string carries two type codes separated by a comma, and it is paired
                    // with a different icon extra from Circular and Homework.
                    i.putExtra("AssgnType", "P,A");
                    i.putExtra("ICON", "\uE05F");
                    i.putExtra("AssgnFromDate", "NULL");
                    i.putExtra("AssgnToDate", "NULL");
                    context.startActivity(i);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("NotificationHistory")) {
                    Intent i = new Intent(context, NotificationHistory.class);
                    context.startActivity(i);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Directory")) {
                    Intent i = new Intent(context, StaffDirect.class);
                    context.startActivity(i);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("MyAttendance")) {

                    // The staff member's own attendance opens AttendanceChecker. Student
                    // attendance opens AttendanceRevise further down.
                    Intent i = new Intent(context, AttendanceChecker.class);
                    context.startActivity(i);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Payroll")) {
                    Intent i = new Intent(context, Payroll.class);
                    context.startActivity(i);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Visitor")) {
                    Intent i = new Intent(context, VisitorsList.class);
                    context.startActivity(i);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("StudentInformation")) {
                    Intent i = new Intent(context, StudentInfo.class);
                    context.startActivity(i);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("StudentAttendance")) {
                    Intent i = new Intent(context, AttendanceRevise.class);
                    context.startActivity(i);

                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("MyClass")) {

                    Intent i = new Intent(context, MyClassMain.class);
                    context.startActivity(i);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("SubjectClass")) {

                    Intent i = new Intent(context, MyClassSubject.class);
                    context.startActivity(i);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Messages")) {

                    // After starting the inbox, the model's badge is set to 0. No notify call
                    // follows, so the row is not rebound here.
                    Intent i = new Intent(context, Inbox_staff.class);
                    context.startActivity(i);
                    list.get(position).setBadge(0);
                    Log.e("Dashboard_Adapter :", "I m is the badge of Dashboard : ");
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Birthday")) {

                    Intent i = new Intent(context, MyBirthdayClass.class);
                    context.startActivity(i);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("SearchBook")) {
                    // SearchBook, RequestBook, NewArrivals and MyTransactions each open a separate
                    // library screen with no extras.
                    Intent libSearch = new Intent(context, LibSearchBook.class);
                    context.startActivity(libSearch);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("RequestBook")) {
                    Intent SMS = new Intent(context, LibRequestBook.class);
                    context.startActivity(SMS);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("NewArrivals")) {
                    Intent libNewArr = new Intent(context, LibNewArrival.class);
                    context.startActivity(libNewArr);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("MyTransactions")) {
                    Intent myTrans = new Intent(context, LibTransactionHistoryTab.class);
                    context.startActivity(myTrans);

                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Assignment")) {

                    // Assignment opens the history screen, while AssignmentReview opens a separate
                    // review screen.
                    Intent i = new Intent(context, AssignmentHistory.class);
                    context.startActivity(i);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Visitor")) {
                    Intent i = new Intent(context, VisitorsList.class);
                    context.startActivity(i);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("AssignmentReview")) {
                    Intent assignmentReview = new Intent(context, AssignmentReview.class);
                    context.startActivity(assignmentReview);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Video")) {
                    // The Video tile opens the YouTube gallery activity with no extras.
                    Intent videoActivity = new Intent(context, YoutubeGalleryActivity.class);
                    context.startActivity(videoActivity);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("OnlineLibrary")) {

                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Utility")) {
                    // The Utility tile opens More_Class_Menu.
                    Intent utilityActivity = new Intent(context, More_Class_Menu.class);
                    context.startActivity(utilityActivity);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("TransportAttendance")) {
                    // TransportAttendance opens Pick_N_Drop_N, a different class from the
                    // Pick_N_Drop screen opened by the Pick/Drop tile.
                    Intent i = new Intent(context, Pick_N_Drop_N.class);
                    context.startActivity(i);
                }


            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so the same tile can get a different id after filtering
        // moves it.
        return position;
    }
}
