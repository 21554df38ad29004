/*
 * Drives a parent dashboard grid in a RecyclerView. Each DashboardModal tile supplies a label, an
 * image and a badge count, and tapping a tile opens the screen picked by its tag key. The adapter
 * keeps two lists: list holds the tiles on screen and is cut down by filter() and filter_empty(),
 * while originalList always holds every tile in the user's chosen order. A long press on a tile
 * image asks the OnStartDragListener to start a drag, which comes back through onItemMove.
 * onItemMove reorders both lists and passes the merged order to Constants under the key
 * List_Clone. originalList is copied only once, in the constructor, so the list given there must
 * be the full set of tiles.
 */
package com.alledor.entab.parent.parentAdapters;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alledor.entab.interfaces.ItemTouchHelperAdapter;
import com.alledor.entab.interfaces.ItemTouchHelperViewHolder;
import com.alledor.entab.interfaces.OnStartDragListener;
import com.alledor.entab.liveclass.activity.MettingHistory_parent;
import com.alledor.entab.model.DashboardModal;
import com.alledor.entab.new_dashboard.NotificationHistoryParent;
import com.alledor.entab.new_dashboard.birthdayList.MyBirthdayClass;
import com.alledor.entab.new_dashboard.onlineLibrary.Online_Library;
import com.alledor.entab.parent.message_parent.Inbox_parent;
import com.alledor.entab.parent.onlineAssesment.AssignmentReview_web;
import com.alledor.entab.parent.onlineAssesment.MultipleImageUploading;
import com.alledor.entab.parent.onlineAssesment.SubjectSelection_assesment;
import com.alledor.entab.parent.parentActivities.AttCalendar;
import com.alledor.entab.parent.parentActivities.ExamReport_Tab;
import com.alledor.entab.parent.parentActivities.LibSearchBook;
import com.alledor.entab.parent.parentActivities.ParentDiaryMenu;
import com.alledor.entab.transport.SMS_Detailss;
import com.alledor.entab.transport.TrackingMenu;
import com.alledor.entab.ui.EventActivity;
import com.alledor.entab.ui.Facebook_Class;
import com.alledor.entab.ui.FeeDetails;
import com.alledor.entab.ui.FeeDueSummary;
import com.alledor.entab.ui.FeeSummary;
import com.alledor.entab.ui.Gallery_Class;
import com.alledor.entab.ui.Help_Class;
import com.alledor.entab.ui.HomeWorkSummary;
import com.alledor.entab.ui.LessionPlanning;
import com.alledor.entab.ui.LibHistroyTab;
import com.alledor.entab.ui.LibNewArrival;
import com.alledor.entab.ui.LibRequestBook;
import com.alledor.entab.ui.PlanedEventActivity;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.TransportFragment;
import com.alledor.entab.ui.WebParent;
import com.alledor.entab.ui.Webfee;
import com.alledor.entab.ui.Website_Class;
import com.alledor.entab.ui.fragment.Alert_Notifications;
import com.alledor.entab.ui.fragment.Discussion_Board;
import com.alledor.entab.ui.fragment.ExamSchedule;
import com.alledor.entab.ui.fragment.FragmentProfileActivity;
import com.alledor.entab.ui.fragment.LeaveFragment;
import com.alledor.entab.ui.fragment.More_Class_Menu;
import com.alledor.entab.ui.fragment.MyTeacherTabs;
import com.alledor.entab.ui.fragment.QuestionBank;
import com.alledor.entab.ui.fragment.SyllabusFragment;
import com.alledor.entab.ui.fragment.TimeTableFragment;
import com.alledor.entab.ui.fragment.YoutubeCateogryListParent;
import com.alledor.entab.util.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class Dashboard_Adapter extends RecyclerView.Adapter<Dashboard_Adapter.MyViewHolder> implements ItemTouchHelperAdapter
{

    /**
     * Used to load images with Glide, to start every tile's screen, to read the font asset in each
     * view holder and to save the tile order.
     */
    Context context;
    private OnStartDragListener mOnStartDragListener;
    /**
     * The tiles now on screen; getItemCount, binding and click handling all read from this list,
     * so it also decides which position maps to which tile.
     */
    private ArrayList<DashboardModal> list;
    /**
     * The full tile set that every filter rebuilds from; it is changed only in onItemMove, so
     * filtering never loses tiles.
     */
    private   ArrayList<DashboardModal> originalList;
    String searchText;



    /**
     * The list passed in is held by reference, so filter() and drag moves change the caller's list
     * too. originalList is a separate copy taken here, and drag moves keep it in the saved
     * order.
     */
    public Dashboard_Adapter(Context context,ArrayList<DashboardModal> list,
                             OnStartDragListener mOnStartDragListener) {
        this.list = list;
        this.originalList = new ArrayList<DashboardModal>();
        this.originalList.addAll(list);
        this.context=context;
        this.mOnStartDragListener=mOnStartDragListener;

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Passes false for attachToRoot because the RecyclerView attaches the row itself, while
        // the parent still supplies the layout params.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_dashboard_lyt, viewGroup, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder,final int position) {
        // The visible label comes from getTag1(), but the click handler below picks a screen by
        // getTag(), so a label can be changed without changing where the tile leads.
        holder.tag.setText(list.get(position).getTag1());

        Log.e("tagvaulu","    ====  "+list.get(position).getTag1());

        // skipMemoryCache(true) makes Glide skip its in-memory cache for each bind; the same logo
        // drawable is shown while loading and when loading fails.
        Glide.with(context).load(list.get(position).getImg()).
                apply(new RequestOptions().skipMemoryCache(true).
                        placeholder(R.drawable.entb_lg).
                        error(R.drawable.entb_lg)).
                into(holder.img_vw);

        // Any nonzero count, negative values included, shows the badge with a leading space, so 5
        // shows as " 5"; a count of 0 hides it with GONE, which frees its layout space.
        if(list.get(position).getBadge()!=0)
        {
            holder.bdg.setVisibility(View.VISIBLE);
            holder.bdg.setText(" "+list.get(position).getBadge());
        }
        else if (list.get(position).getBadge()==0)
            holder.bdg.setVisibility(View.GONE);
        else
            holder.bdg.setVisibility(View.GONE);

        // Applies the font loaded by this holder, so every label uses the same face whatever the
        // layout declares.
        holder.tag.setTypeface(holder.fnt_lato);

        // Returning true consumes the long press, so the tap listener does not also open the
        // tile's screen when a drag starts.
        holder.img_vw.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mOnStartDragListener.onStartDrag(holder);
                return true;
            }
        });
        holder.img_vw.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {


                // Reads the position when the tap happens, not the bound position, because drags
                // move tiles with notifyItemMoved and do not rebind them. Tags are compared
                // ignoring case, the first match wins, and a tag that matches no branch does
                // nothing.
                if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("SMS"))
                {
                    Intent i = new Intent(context, SMS_Detailss.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Attendance"))
                {
                    Intent i = new Intent(context, AttCalendar.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Leaves"))
                {
                    Intent i = new Intent(context, LeaveFragment.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Birthday"))
                {
                    Intent i = new Intent(context, MyBirthdayClass.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Exam Report"))
                {
                    Intent i = new Intent(context, ExamReport_Tab.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Syllabus"))
                {
                    Intent i = new Intent(context, SyllabusFragment.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Time Table"))
                {
                    Intent i = new Intent(context, TimeTableFragment.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Teachers"))
                {
                    Intent i = new Intent(context, MyTeacherTabs.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Transport"))
                {
                    Intent i = new Intent(context, TransportFragment.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Question Paper"))
                {
                    Intent i = new Intent(context, QuestionBank.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Personal Diary"))
                {
                    Intent i = new Intent(context, ParentDiaryMenu.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Planned Event"))
                {
                    // Planned Event and News Event open different screens and each passes its own
                    // ICON value; the value is given to the screen as it stands.
                    Intent i = new Intent(context, PlanedEventActivity.class);
                    i.putExtra("ICON", "E");
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("News Event"))
                {
                    Intent i = new Intent(context, EventActivity.class);
                    i.putExtra("ICON", "8");
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Summary"))
                {
                    Intent i = new Intent(context, FeeSummary.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Online Payment"))
                {
                    // Only this launch is wrapped in a try block, so a failure to start the
                    // payment screen is printed and the tap is ignored, while the other branches
                    // let the exception propagate.
                    try {
                        Intent i = new Intent(context, Webfee.class);
                        context.startActivity(i);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Paid Details"))
                {
                    Intent i = new Intent(context, FeeDetails.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Due Details"))
                {
                    Intent i = new Intent(context, FeeDueSummary.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Messages"))
                {
                    Intent i = new Intent(context, Inbox_parent.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Exam Schedule"))
                {
                    Intent i = new Intent(context, ExamSchedule.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Search Book"))
                {
                    Intent i = new Intent(context, LibSearchBook.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Request Book"))
                {
                    Intent i = new Intent(context, LibRequestBook.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("New Arrivals"))
                {
                    Intent i = new Intent(context, LibNewArrival.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("My Transactions"))
                {
                    Intent i = new Intent(context, LibHistroyTab.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Profile"))
                {
                    Intent i = new Intent(context, FragmentProfileActivity.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Discussion Board"))
                {
                    Intent i = new Intent(context, Discussion_Board.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Pick/Drop Status"))
                {
                    Intent i = new Intent(context, TrackingMenu.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Circular"))
                {
                    Intent i = new Intent(context, HomeWorkSummary.class);
                    // Circular, Homework, Project, Assignment and Activity all open
                    // HomeWorkSummary and differ only in the extras. The header is the tile's
                    // visible label, and both date extras carry the four-letter string NULL, not a
                    // null reference.
                    i.putExtra("AssgnTypeHeader", list.get(holder.getAdapterPosition()).getTag1());
                    i.putExtra("AssgnType", "C");
                    i.putExtra("ICON", "\ue03e");
                    i.putExtra("AssgnFromDate", "NULL");
                    i.putExtra("AssgnToDate", "NULL");
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Homework"))
                {
                    Intent i = new Intent(context, HomeWorkSummary.class);
                    i.putExtra("AssgnTypeHeader", list.get(holder.getAdapterPosition()).getTag1());
                    i.putExtra("AssgnType", "H");
                    i.putExtra("ICON", "\ue03e");
                    i.putExtra("AssgnFromDate", "NULL");
                    i.putExtra("AssgnToDate", "NULL");
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Project"))
                {
                    Intent i = new Intent(context, HomeWorkSummary.class);
                    i.putExtra("AssgnTypeHeader", list.get(holder.getAdapterPosition()).getTag1());
                    i.putExtra("AssgnType", "P");
                    i.putExtra("ICON", "\ue0a7");
                    i.putExtra("AssgnFromDate", "NULL");
                    i.putExtra("AssgnToDate", "NULL");
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Assignment"))
                {
                    Intent i = new Intent(context, HomeWorkSummary.class);
                    i.putExtra("AssgnTypeHeader", list.get(holder.getAdapterPosition()).getTag1());
                    // Assignment sends lower-case a and Activity sends upper-case A, so the two
                    // tiles can be told apart only if the receiving screen reads AssgnType with
                    // case.
                    i.putExtra("AssgnType", "a");
                    i.putExtra("ICON", "\ue05f");
                    i.putExtra("AssgnFromDate", "NULL");
                    i.putExtra("AssgnToDate", "NULL");
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Activity"))
                {
                    Intent i = new Intent(context, HomeWorkSummary.class);
                    i.putExtra("AssgnTypeHeader", list.get(holder.getAdapterPosition()).getTag1());
                    i.putExtra("AssgnType", "A");
                    i.putExtra("ICON", "\ue05f");
                    i.putExtra("AssgnFromDate", "NULL");
                    i.putExtra("AssgnToDate", "NULL");
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Consent Alert"))
                {
                    Intent i = new Intent(context, Alert_Notifications.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Parent Portal"))
                {
                    Intent i = new Intent(context, WebParent.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Utility"))
                {
                    Intent i = new Intent(context, More_Class_Menu.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Facebook"))
                {
                    Intent i = new Intent(context, Facebook_Class.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("WebSite"))
                {
                    Intent i = new Intent(context, Website_Class.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Gallery"))
                {
                    Intent i = new Intent(context, Gallery_Class.class);
                    context.startActivity(i);
                }



                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Help"))
                {
                    Intent i = new Intent(context, Help_Class.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("NotificationHistory"))
                {
                    Intent i = new Intent(context, NotificationHistoryParent.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Video"))
                {
                    Intent i = new Intent(context, YoutubeCateogryListParent.class);
                    context.startActivity(i);
                }
                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("OnlineLibrary"))
                {
                    Intent i = new Intent(context, Online_Library.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Live Class"))
                {
                    Intent i = new Intent(context, MettingHistory_parent.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("LessonPlanning"))
                {
                    Intent i = new Intent(context, LessionPlanning.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("iLearn"))
                {
                    Intent i = new Intent(context, MultipleImageUploading.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("OnlineAssesment"))
                {
                    Intent i = new Intent(context, SubjectSelection_assesment.class);
                    context.startActivity(i);
                }

                else    if(list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Assesment"))
                {
                    Intent i = new Intent(context, AssignmentReview_web.class);
                    context.startActivity(i);
                }

            }
        });

    }

    @Override
    public int getItemCount()
    {


        // Counts the filtered list, so the grid shrinks while a search is active.
        return list.size();
    }


    /**
     * Swipe-to-dismiss is a no-op, so a swiped tile stays in both lists.
     */
    @Override
    public void onItemDismiss(int position) {

    }




    /**
     * Moves one item by swapping neighbours step by step. Moving from 1 to 4 swaps (1,2), (2,3)
     * and (3,4). The item at 1 ends at 4, and the items that were at 2 to 4 each shift up by one.
     * originalList takes the saved order, so a later filter() call keeps the move.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition)
    {
        // listClone is shared static state in Constants and is rebuilt from scratch on each move,
        // so it must be emptied before the merge loop below refills it.
        Constants.listClone.clear();

        // The swap direction follows the drag direction. Moving from 4 to 1 swaps (4,3), (3,2) and
        // (2,1), so the dragged tile ends at 1 and the tiles that were at 1 to 3 each move down by
        // one.
        if (fromPosition < toPosition)
        {
            for (int i = fromPosition; i < toPosition; i++)
            {
                Collections.swap(list, i, i + 1);
            }
        } else
        {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        // Tells the RecyclerView only that one item moved, which keeps the drag animation smooth
        // instead of redrawing the whole grid.
        notifyItemMoved(fromPosition, toPosition);

        // persist the new tile order, keeping tiles hidden by the current filter in their slots
        int visible = 0;
        for (DashboardModal wp : originalList)
        {
            // Visible tiles fill the slots of visible tiles in their new order. For example, with
            // originalList [A,B,C,D] and list [B,D] under a filter, moving 0 to 1 gives list
            // [D,B]. The loop then keeps A, puts D where B was, keeps C and puts B where D was,
            // giving [A,D,C,B].
            Constants.listClone.add(list.contains(wp) ? list.get(visible++) : wp);
        }
        // originalList is replaced with the merged order so that the next filter() call rebuilds
        // from the order the user just set.
        originalList.clear();
        originalList.addAll(Constants.listClone);
        Constants.saveSharedPreferencesLogList(context,Constants.listClone, "List_Clone");
        Log.d("clone size...", "" + Constants.listClone.size());

        return true;
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so a tile's id changes whenever it is dragged or filtered
        // into a new slot.
        return position;
    }





    /**
     * An inner, non-static class, because it reads the adapter's context to load its font. It also
     * acts as the ItemTouchHelper holder whose onItemClear runs when a drag ends.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder
    {

        ImageView img_vw;
        private TextView tag,bdg;
        private Typeface fnt_lato;

        public MyViewHolder(View itemView)
        {
            super(itemView);



            img_vw=itemView.findViewById(R.id.img_vw);
            tag=(TextView)itemView.findViewById(R.id.tag);
            bdg=(TextView)itemView.findViewById(R.id.bdg);

            // Loads the font from assets once for each holder created, not once for each bind.
            fnt_lato = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");

        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear()
        {
            // Resets the background to transparent (color 0) when a drag or swipe ends;
            // onItemSelected sets nothing, so this only clears any color set elsewhere.
            itemView.setBackgroundColor(0);
        }
    }

    public void filter(String charText)
    {

        // Lowercases with the device's default locale, and the labels below are lowercased the
        // same way, so the match ignores case under the same rules.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clears the shared list in place, so the caller's list reference follows the filter too.
        list.clear();

        // An empty query restores every tile in the saved order from originalList.
        if (charText.length() == 0)
        {
            list.addAll(originalList);
        }
        else
        {
            for (DashboardModal wp : originalList)
            {
                // Matches a substring of the visible label, not the tag key. For example, the
                // query "TA" becomes "ta" and keeps a tile labelled "Time Table".
                if (wp.getTag1().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    list.add(wp);
                }
            }
        }
        // Refreshes the whole grid, since any number of tiles may have been removed or restored.
        notifyDataSetChanged();

    }
    public int get_counts()
    {
        // Same as getItemCount, so after filter() it gives the number of matching tiles; 0 means
        // nothing matched.
        return list.size();
    }

    // restores the full list only for a single blank or "null"; otherwise leaves it empty
    public void filter_empty(String charText)
    {

        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();

        // Only a single space or the word null, in any case, brings the tiles back; an empty
        // string leaves the grid empty, which is not what filter("") does.
        if (charText.equalsIgnoreCase(" ")|| charText.equalsIgnoreCase("null"))
        {
            list.addAll(originalList);
        }

        notifyDataSetChanged();

    }
}
