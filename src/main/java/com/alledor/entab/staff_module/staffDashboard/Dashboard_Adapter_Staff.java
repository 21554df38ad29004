/*
 * Drives a staff dashboard grid in a RecyclerView where each tile shows a label, an icon and an
 * optional badge count, and tapping the icon opens the screen picked by the tile's tag. Two lists
 * are shared: list is what is shown and what adapter positions refer to, while list_ holds every
 * tile in its saved order. filter and filter_empty rebuild list from list_. Long-pressing an icon
 * hands the holder to OnStartDragListener, and the drag that follows calls onItemMove. onItemMove
 * reorders list, folds that order back into list_ and the static clone lists in Constants, and
 * saves it to preferences, so a later filter shows the dragged order.
 */
package com.alledor.entab.staff_module.staffDashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.ItemTouchHelperAdapter;
import com.alledor.entab.interfaces.ItemTouchHelperViewHolder;
import com.alledor.entab.interfaces.OnStartDragListener;
import com.alledor.entab.liveclass.activity.MettingHistory_Staff;
import com.alledor.entab.model.DashboardModal;
import com.alledor.entab.new_dashboard.Diary_Assigner_Fragment;
import com.alledor.entab.new_dashboard.Payroll;
import com.alledor.entab.new_dashboard.StaffMessages;
import com.alledor.entab.new_dashboard.StaffWorkSummary;
import com.alledor.entab.new_dashboard.assignment.AssignmentHistory;
import com.alledor.entab.new_dashboard.assignment.AssignmentReview;
import com.alledor.entab.new_dashboard.birthdayList.MyBirthdayClass;
import com.alledor.entab.new_dashboard.event_News.StaffEventMenu;
import com.alledor.entab.new_dashboard.examattendance.ExamAttendanceActivity;
import com.alledor.entab.new_dashboard.holidayList.MyHolidayClass;
import com.alledor.entab.new_dashboard.leave.LeaveFragment;
import com.alledor.entab.new_dashboard.leavereview.LeaveReviewActivity;
import com.alledor.entab.new_dashboard.markatt.MarkAttenance;
import com.alledor.entab.new_dashboard.marksentrykotlin.MarksEntry;
import com.alledor.entab.new_dashboard.meetingappointment.MeetingAppointmentHitory;
import com.alledor.entab.new_dashboard.myclass.MyClassMain;
import com.alledor.entab.new_dashboard.myclass.MyClassSubject;
import com.alledor.entab.new_dashboard.onlineLibrary.Online_Library;
import com.alledor.entab.new_dashboard.time_table.TimeTableHistory;
import com.alledor.entab.new_dashboard.transportstaff.TransportFragmentStaff;
import com.alledor.entab.new_dashboard.youtubegallery.YoutubeGalleryActivity;
import com.alledor.entab.pickdrop.Pick_N_Drop_N;
import com.alledor.entab.staff_module.attendance.AttendanceChecker;
import com.alledor.entab.staff_module.attendance.AttendanceRevise;
import com.alledor.entab.staff_module.e_notes.E_notesList;
import com.alledor.entab.staff_module.library_staff.LibNewArrival;
import com.alledor.entab.staff_module.library_staff.LibRequestBook;
import com.alledor.entab.staff_module.library_staff.LibSearchBook;
import com.alledor.entab.staff_module.library_staff.LibTransactionHistoryTab;
import com.alledor.entab.staff_module.message_staff.Inbox_staff;
import com.alledor.entab.staff_module.parentleavereview.StudentLeveHistoryActivity;
import com.alledor.entab.staff_module.staffActivities.NewsHistory;
import com.alledor.entab.transport.Pick_N_Drop;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.WebParent;
import com.alledor.entab.ui.fragment.Discussion_Board;
import com.alledor.entab.ui.fragment.FragmentStaffProfileActivity;
import com.alledor.entab.ui.fragment.More_Class_Menu;
import com.alledor.entab.ui.fragment.NotificationHistory;
import com.alledor.entab.ui.staff.StaffDirect;
import com.alledor.entab.ui.staff.StudentInfo;
import com.alledor.entab.util.Constants;
import com.alledor.entab.visitorModule.VisiorNewHitory;
import com.alledor.entab.visitorModule.VisitorsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class Dashboard_Adapter_Staff extends RecyclerView.Adapter<Dashboard_Adapter_Staff.MyViewHolder>  implements ItemTouchHelperAdapter {
    private Context context;
    private ArrayList<DashboardModal> list;
    private ArrayList<DashboardModal> list_;
    /**
     * Receives the holder on a long press on an icon; the drag it starts is what leads to the
     * onItemMove calls below.
     */
    private OnStartDragListener mOnStartDragListener;

    /**
     * The list passed in is kept by reference and is changed by filter and drag moves, so the
     * caller sees those changes too. list_ is a separate copy of all the items, kept in the
     * dragged order, and is the source that filtering restores from.
     */
    Dashboard_Adapter_Staff(Context context, ArrayList<DashboardModal> list, OnStartDragListener mOnStartDragListener) {
        this.list = list;
        this.list_ = new ArrayList<>();
        list_.addAll(list);
        this.context = context;
        this.mOnStartDragListener = mOnStartDragListener;
    }
    /**
     * Filters by the visible label from getTag1, not by getTag, which is what the click handler
     * uses to pick a screen. Both sides are lowercased with the default locale. Empty text brings
     * back every item from list_ in its saved order.
     */
    public void filter(String charText) {
        // The text is lowercased once here, so the loop only has to lowercase each label before
        // the substring test.
        charText = charText.toLowerCase(Locale.getDefault());
        // list is emptied before it is refilled, so text that matches nothing leaves zero tiles
        // rather than the previous result.
        list.clear();
        if (charText.length() == 0) {
            list.addAll(list_);
        } else {
            for (DashboardModal wp : list_) {
                // The match can sit anywhere in the label: the text "LIB" becomes "lib" and
                // matches a label such as "My Library".
                if (wp.getTag1().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(wp);
                }
            }
        }
        // A filter can remove or restore any number of tiles at once, so the whole grid is redrawn
        // rather than notified item by item.
        notifyDataSetChanged();
    }

    /**
     * Returns the visible count after the last filter, not the total held in list_; it is zero
     * after a filter that matched nothing.
     */
    public int get_counts() {
        return list.size();
    }
    /**
     * Unlike filter, this restores tiles only for the exact text " " or "null", in any case; any
     * other text, an empty string included, leaves list empty and the grid blank.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            list.addAll(list_);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        // Every tile uses this one layout. The int that RecyclerView passes as the second argument
        // is the view type, not a position, and it is never read.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_dashboard_lyt_staff, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        // The label comes from getTag1, which is the same field filter searches. getTag is never
        // shown and only decides which screen a tap opens.
        holder.tag.setText(list.get(position).getTag1());
        // getImg supplies a drawable resource id that is resolved through the context's resources.
        holder.img_vw.setImageDrawable(context.getResources().getDrawable(list.get(position).getImg()));

        // The listener is set again on every bind because holders are reused for other tiles.
        // Returning true consumes the long press, so the plain click listener does not also fire
        // and open a screen.
        holder.img_vw.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnStartDragListener.onStartDrag(holder);
                return true;
            }
        });

        // A count of 5 is shown as " 5", with the leading space as padding. A zero count hides the
        // view, which matters because a reused holder may still show the previous tile's badge.
        if (list.get(position).getBadge()!=0){
            holder.bdg.setVisibility(View.VISIBLE);
            holder.bdg.setText(" "+list.get(position).getBadge());

        }else if (list.get(position).getBadge()==0){
            holder.bdg.setVisibility(View.GONE);
        }else{
            holder.bdg.setVisibility(View.GONE);
        }


        holder.img_vw .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The position is read when the tap happens, through getAdapterPosition, because
                // drags and filters change which item sits at a position after binding. Each
                // branch compares getTag ignoring case and the first match wins. A tag with no
                // branch opens nothing.
                if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("SMS")){
                    Intent Sms= new Intent(context, StaffMessages.class);
                    context.startActivity(Sms);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Profile")){
                    Intent profle = new Intent(context, FragmentStaffProfileActivity.class);
                    context.startActivity(profle);
                }
                else  if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Event/News")){
                    Intent event_news = new Intent(context, StaffEventMenu.class);
                    context.startActivity(event_news);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("HolidayList")){
                    Intent holiday_news = new Intent(context, MyHolidayClass.class);
                    context.startActivity(holiday_news);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Leave")){
                    Intent holiday_news = new Intent(context, LeaveFragment.class);
                    context.startActivity(holiday_news);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Discussion")){
                    Intent holiday_news = new Intent(context, Discussion_Board.class);
                    context.startActivity(holiday_news);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("DiaryAssigner")){
                    Intent Assigner = new Intent(context, Diary_Assigner_Fragment.class);
                    context.startActivity(Assigner);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Pick/Drop")){
                    Intent marks = new Intent(context, Pick_N_Drop.class);
                    context.startActivity(marks);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Circular")){
                    Intent circular = new Intent(context, StaffWorkSummary.class);
                    // Circular, Homework and Activity all open StaffWorkSummary and differ only in
                    // extras: AssgnType is "C", "H" or "P,A" (two types in one string), plus an
                    // ICON glyph. Both dates are the literal text "NULL", not a null reference.
                    circular.putExtra("AssgnType","C");
                    circular.putExtra("ICON","\ue03e");
                    circular.putExtra("AssgnFromDate","NULL");
                    circular.putExtra("AssgnToDate","NULL");
                    context.startActivity(circular);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Homework")){
                    Intent Homework = new Intent(context, StaffWorkSummary.class);
                    Homework.putExtra("AssgnType","H");
                    Homework.putExtra("ICON","\ue03e");
                    Homework.putExtra("AssgnFromDate","NULL");
                    Homework.putExtra("AssgnToDate","NULL");
                    context.startActivity(Homework);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Activity")){
                    Intent Activity = new Intent(context, StaffWorkSummary.class);
                    Activity.putExtra("AssgnType","P,A");
                    Activity.putExtra("ICON","\ue05f");
                    Activity.putExtra("AssgnFromDate","NULL");
                    Activity.putExtra("AssgnToDate","NULL");
                    context.startActivity(Activity);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("NotificationHistory")){
                    Intent notificationHistory = new Intent(context, NotificationHistory.class);
                    context.startActivity(notificationHistory);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Directory")){
                    Intent directory = new Intent(context, StaffDirect.class);
                    context.startActivity(directory);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("MyAttendance")){
                    Intent MyAttendance = new Intent(context, AttendanceChecker.class);
                    context.startActivity(MyAttendance);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Payroll")){
                    Intent Payroll = new Intent(context, Payroll.class);
                    context.startActivity(Payroll);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Visitor")){
                    Intent Visitor = new Intent(context, VisitorsList.class);
                    context.startActivity(Visitor);
                }



                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("StudentInformation")){
                    Intent StudInfo = new Intent(context, StudentInfo.class);
                    context.startActivity(StudInfo);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("StudentAttendance")){
                    Intent attndnc = new Intent(context, AttendanceRevise.class);
                    context.startActivity(attndnc);

                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("MyClass")){
                    Intent MyClass = new Intent(context, MyClassMain.class);
                    context.startActivity(MyClass);
                }

                else  if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("SubjectClass")){


                    Intent SubjectClass = new Intent(context, MyClassSubject.class);
                    context.startActivity(SubjectClass);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Messages")){
                    Intent message = new Intent(context, Inbox_staff.class);
                    // This logs at error level every time Messages is opened, not only when
                    // something fails.
                    Log.e("Yes","I m is the badge of Dashboard : ");
                    context.startActivity(message);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Birthday")){
                    Intent holiday = new Intent(context, MyBirthdayClass.class);
                    context.startActivity(holiday);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("SearchBook")) {
                    Intent search = new Intent(context, LibSearchBook.class);
                    context.startActivity(search);

                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("RequestBook")) {
                    Intent req = new Intent(context, LibRequestBook.class);
                    context.startActivity(req);
                }

                else  if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("NewArrivals")) {
                    Intent arrival = new Intent(context, LibNewArrival.class);
                    context.startActivity(arrival);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("MyTransactions")) {
                    Intent trans = new Intent(context, LibTransactionHistoryTab.class);
                    context.startActivity(trans);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Assignment")) {
                    Intent msgAssignment = new Intent(context, AssignmentHistory.class);
                    context.startActivity(msgAssignment);

                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Visitor")) {
                    Intent msgVisitor = new Intent(context, VisitorsList.class);
                    context.startActivity(msgVisitor);

                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("AssignmentReview")) {
                    Intent msgAssignmentrev = new Intent(context, AssignmentReview.class);
                    context.startActivity(msgAssignmentrev);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Video")) {
                    Intent msgVideo = new Intent(context, YoutubeGalleryActivity.class);
                    context.startActivity(msgVideo);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("OnlineLibrary")) {
                    Intent msgOnlineLibrary = new Intent(context, Online_Library.class);
                    context.startActivity(msgOnlineLibrary);
                }

                else  if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("E-Notes")) {
                    Intent msgEnotes = new Intent(context, E_notesList.class);
                    context.startActivity(msgEnotes);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("TimeTable")) {
                    Intent msgTimeTable = new Intent(context, TimeTableHistory.class);
                    context.startActivity(msgTimeTable);
                }

                else  if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("News")) {
                    Intent msgNews = new Intent(context, NewsHistory.class);
                    context.startActivity(msgNews);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("LiveClass")) {
                    Intent msgLiveClass = new Intent(context, MettingHistory_Staff.class);
                    context.startActivity(msgLiveClass);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("iLearn")) {
                    // iLearn opens no screen
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Utility")) {
                        Intent msgLiveClass = new Intent(context, More_Class_Menu.class);
                        context.startActivity(msgLiveClass);
                }

                else  if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("MarksEntry")) {
                    Intent marks = new Intent(context, MarksEntry.class);
                    context.startActivity(marks);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Parent Portal")) {
                    // The tag is matched with its space, so "parent portal" matches but
                    // "ParentPortal" does not.
                    Intent msg = new Intent(context, WebParent.class);
                    context.startActivity(msg);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("LeaveReview")) {
                    Intent msgLeave = new Intent(context, LeaveReviewActivity.class);
                    context.startActivity(msgLeave);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Appointment")) {
                    Intent appointment = new Intent(context, MeetingAppointmentHitory.class);
                    context.startActivity(appointment);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("MarkAttendance")) {
                    Intent msgMarkAttendance= new Intent(context, MarkAttenance.class);
                    context.startActivity(msgMarkAttendance);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("TransportAttendance")) {
                    Intent msgTransportAttendance= new Intent(context, Pick_N_Drop_N.class);
                    context.startActivity(msgTransportAttendance);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("StudLeaveApprove")) {
                    Intent msgStudLeaveApprove= new Intent(context, StudentLeveHistoryActivity.class);
                    context.startActivity(msgStudLeaveApprove);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("VisitorApproval")) {
                    Intent msgVisitorApprove= new Intent(context, VisiorNewHitory.class);
                    context.startActivity(msgVisitorApprove);
                }

                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("ExamAttendance")) {
                    Intent msgExamApproval= new Intent(context, ExamAttendanceActivity.class);
                    context.startActivity(msgExamApproval);
                }
                else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Transport")) {
                    Intent msgTransport= new Intent(context, TransportFragmentStaff.class);
                    context.startActivity(msgTransport);
                }



            }
        });


    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Both lists are static in Constants and are shared beyond this adapter. They are cleared
        // first so each call rebuilds them from scratch instead of appending to what the previous
        // move left.
        Constants.listClone.clear();
        Constants.listCloneforstaff.clear();
        // Adjacent swaps move one tile and shift the tiles between by one place. For a move from 1
        // to 3 in [A,B,C,D], swapping 1 and 2 gives [A,C,B,D], then swapping 2 and 3 gives
        // [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);

            }
        }
        // The original from and to positions are reported, so RecyclerView animates a single move
        // rather than rebinding the whole grid.
        notifyItemMoved(fromPosition, toPosition);
        // tiles hidden by the current filter keep their slots
        int visible = 0;
        for (DashboardModal wp : list_) {
            // The walk runs over the full saved order. A tile still in list takes the next visible
            // tile in its new order, and a tile hidden by the filter keeps its slot. With list_ as
            // [A,B,C,D,E] and visible [B,D,E], dragging E to the front gives [E,B,D], and the walk
            // yields [A,E,C,B,D].
            Constants.listClone.add(list.contains(wp) ? list.get(visible++) : wp);
        }
        // listCloneforstaff gets the same merged order, and it is this list that is saved below.
        Constants.listCloneforstaff.addAll(Constants.listClone);
        // list_ must be replaced after the walk, because the walk reads the old order. Once
        // replaced, a later filter or filter_empty restores the dragged order instead of the one
        // from construction.
        list_.clear();
        list_.addAll(Constants.listClone);
        // The order is written to shared preferences under "List_Clone_" on every call, so each
        // single move is saved as it happens.
        Constants.saveSharedPreferencesLogListforstaff(context, Constants.listCloneforstaff, "List_Clone_");

        Log.d("clone size...", "" + Constants.listClone.size());
        // Returning true tells the caller the move was accepted.
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * Holds the icon, label and badge views of one tile. It also takes part in drags through
     * ItemTouchHelperViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder
    {
        ImageView img_vw;
        private TextView tag ,bdg;
        private Typeface fnt_txt;

        public MyViewHolder(View v) {
            super(v);
            img_vw =v.findViewById(R.id.img_vw);
            tag =v.findViewById(R.id.tag);
            bdg=v.findViewById(R.id.bdg);

            // A Typeface is read from assets each time a holder is created.
            fnt_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
        }
        /**
         * Nothing changes on screen when a tile is picked up for dragging.
         */
        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {
            // Colour 0 is fully transparent in ARGB, so when the drag ends the tile's background
            // is cleared rather than set to a colour.
            itemView.setBackgroundColor(0);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
