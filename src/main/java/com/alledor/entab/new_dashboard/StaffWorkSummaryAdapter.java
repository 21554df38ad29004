/*
 * Shows staff assignment records in a RecyclerView, one card per record, and lets the user narrow
 * the list by text. The constructor copies the given records into a full snapshot. The filter
 * methods clear the displayed list, refill it from that snapshot, and then ask the view to redraw.
 * Each bound row formats its record's date, decodes its title and body and renders them as HTML,
 * shows up to three attachment icons, and hides a gap view unless the row's day matches the
 * previous row's day. Tapping an attachment icon builds a download URL from the record's path and
 * runs the download service.
 */
package com.alledor.entab.new_dashboard;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.staff_module.staffModel.StaffWorkSummaryArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

public class StaffWorkSummaryAdapter extends RecyclerView.Adapter<StaffWorkSummaryAdapter.ViewHolder> {

    /**
     * Used to load the row font from assets, to check permissions, and as the context handed to
     * the download service.
     */
    private Activity activity;
    /**
     * Day text of the previous row. Because it is static, every instance shares it. The
     * constructor resets it and each bind overwrites it before reading it.
     */
    private static String date = "";
    /**
     * Rows currently shown. This is the list passed in, not a copy, so filter and filter_empty
     * also clear and refill the caller's list.
     */
    ArrayList<StaffWorkSummaryArray> staffWorkSummaryArrays;
    private String strAssgnType;
    /**
     * Snapshot of every record taken at construction. The filters read from it so that cleared
     * rows can be brought back.
     */
    ArrayList<StaffWorkSummaryArray> list_inb = new ArrayList<StaffWorkSummaryArray>();

    StaffWorkSummaryAdapter(Activity activity, ArrayList<StaffWorkSummaryArray> staffWorkSummaryArrays, String strAssgnType) {

        this.activity = activity;
        this.staffWorkSummaryArrays = staffWorkSummaryArrays;
        this.strAssgnType=strAssgnType;
        date = "";
        // The copy is taken here, so later clearing of the displayed list leaves the snapshot
        // intact.
        list_inb.addAll(staffWorkSummaryArrays);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because the RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.staff_layout_option, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, not the snapshot, so the count drops to zero when a filter
        // matches nothing.
        return staffWorkSummaryArrays.size();

    }

    /**
     * Case-insensitive substring search over the title and the assignment body. An empty query
     * restores every record. Otherwise a record stays when either field contains the query, so
     * "math" keeps a title "Maths Homework". Kept rows follow the snapshot's order. A null query,
     * title or body throws NullPointerException.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        staffWorkSummaryArrays.clear();
        if (charText.length() == 0) {
            staffWorkSummaryArrays.addAll(list_inb);

        } else {
            for (StaffWorkSummaryArray st : list_inb) {
                if (st.getAssignmentTitle().toLowerCase(Locale.getDefault()).contains(charText) || st.getAssignment().toLowerCase(Locale.getDefault()).contains(charText)) {
                    staffWorkSummaryArrays.add(st);
                }
            }
        }
        // Redraws the whole list because rows may have been removed at any position.
        notifyDataSetChanged();
    }

    /**
     * Same value as getItemCount: the number of rows left after the last filter.
     */
    public int get_counts() {
        return staffWorkSummaryArrays.size();

    }

    /**
     * Clears the displayed rows and refills them from the snapshot only when the lowercased text
     * is a single space or "null". Any other text leaves the list empty.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        staffWorkSummaryArrays.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            staffWorkSummaryArrays.addAll(list_inb);

        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are never recycled, so each row is bound on a freshly inflated view. Any
        // visibility this method does not set keeps the layout's default.
        holder.setIsRecyclable(false);
        // The assignment date is read by fixed positions: characters 0-1 are the day, 3-4 the
        // month number, 6-9 the year, and the last five the time. Month "03" becomes "Mar", giving
        // day, month and year for the comparison, and the same plus the time for display. A string
        // shorter than ten characters throws StringIndexOutOfBoundsException.
        String strAssignMonth = staffWorkSummaryArrays.get(position).getAssignmentDate().substring(3, 5);
        String month = returnMonth(strAssignMonth);
        String strAssignYear = staffWorkSummaryArrays.get(position).getAssignmentDate().substring(6, 10);
        String assignTime = staffWorkSummaryArrays.get(position).getAssignmentDate().substring(staffWorkSummaryArrays.get(position).getAssignmentDate().length() - 5);
        String str = staffWorkSummaryArrays.get(position).getAssignmentDate().substring(0, 2) + " " + month + " " + strAssignYear;
        // A row's gap is shown only when its day equals the day of the row just before it.
        // The day of the row at the previous list position is worked out here first, so the
        // comparison does not depend on the order in which rows are bound.
        if (position == 0) {
            date = "";
        } else {
            String prevDate = staffWorkSummaryArrays.get(position - 1).getAssignmentDate();
            date = prevDate.substring(0, 2) + " " + returnMonth(prevDate.substring(3, 5)) + " " + prevDate.substring(6, 10);
        }
        // Only position 0 has no previous day, so the first row's gap is hidden.
        if (date.equalsIgnoreCase("")) {
            if (strAssgnType.equalsIgnoreCase("C")||strAssgnType.equalsIgnoreCase("H") || strAssgnType.equalsIgnoreCase("A")||strAssgnType.equalsIgnoreCase("P")) {
                // the assignment type does not change how the row is shown
            }
            date = str;
            holder.gap.setVisibility(View.GONE);
            // Display text is the day, the month abbreviation, the year and the time.
            String instDate = staffWorkSummaryArrays.get(position).getAssignmentDate().substring(0, 2) + " " + month + " " + strAssignYear+" "+assignTime;
            holder.instal.setText(instDate);
            // The raw title is set first and replaced by the decoded HTML below. If decoding
            // throws, the raw title stays.
            String dueDate = staffWorkSummaryArrays.get(position).getAssignmentTitle();
            holder.due.setText(dueDate);
            try {
                // The bytes are taken as ISO-8859-1 and read back as UTF-8, so UTF-8 text that was
                // read as Latin-1 shows its original characters. The result is then parsed as
                // HTML, turning tags into styling. String.valueOf turns a null body into the text
                // "null".
                byte[] data = String.valueOf(staffWorkSummaryArrays.get(position).getAssignment()).getBytes("ISO-8859-1");
                String text = new String(data, "utf-8");
                holder.tvtextAssignment.setText(Html.fromHtml(text));
                byte[] datadueDate = String.valueOf(staffWorkSummaryArrays.get(position).getAssignmentTitle()).getBytes("ISO-8859-1");
                String textdueDate = new String(datadueDate, "utf-8");
                holder.due.setText(Html.fromHtml(textdueDate));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            final String ePath = staffWorkSummaryArrays.get(position).getEAssignmentPath();
            final String ePath1 = staffWorkSummaryArrays.get(position).getEAssignmentPath1();
            final String ePath2 = staffWorkSummaryArrays.get(position).getEAssignmentPath2();
            // A null path throws NullPointerException here. When all three paths are empty, the
            // whole attachment row is hidden.
            if (ePath.equalsIgnoreCase("") && ePath1.equalsIgnoreCase("") && ePath2.equalsIgnoreCase("")) {
                holder.layoutAttachment.setVisibility(View.GONE);

            } else if (!ePath.equalsIgnoreCase("")) {

                // Reached only when the first path is set. The second icon shows when the second
                // path is set, and the third only when both the second and third are set. When the
                // first path is empty but a later one is not, none of these views is changed.
                holder.layoutAttachment.setVisibility(View.VISIBLE);
                holder.tvattachmentname.setText("");
                holder.path1.setVisibility(View.VISIBLE);
                if (!ePath1.equalsIgnoreCase("") && !ePath2.equalsIgnoreCase("")) {
                    holder.path2.setVisibility(View.VISIBLE);
                    holder.path3.setVisibility(View.VISIBLE);
                } else if (!ePath1.equalsIgnoreCase("")) {
                    holder.path2.setVisibility(View.VISIBLE);

                }
            }
        } else if (date.equalsIgnoreCase(str)) {
            date = str;
            if (strAssgnType.equalsIgnoreCase("C")||strAssgnType.equalsIgnoreCase("H") || strAssgnType.equalsIgnoreCase("A")||strAssgnType.equalsIgnoreCase("P")) {
                // the assignment type does not change how the row is shown
            }
            holder.gap.setVisibility(View.VISIBLE);
            String instDate = staffWorkSummaryArrays.get(position).getAssignmentDate().substring(0, 2) + " " + month + " " + strAssignYear+" "+assignTime;
            holder.instal.setText(instDate);
            String dueDate = staffWorkSummaryArrays.get(position).getAssignmentTitle();
            holder.due.setText(dueDate);
            try {
                byte[] data = String.valueOf(staffWorkSummaryArrays.get(position).getAssignment()).getBytes("ISO-8859-1");
                String text = new String(data, "utf-8");
                holder.tvtextAssignment.setText(Html.fromHtml(text));
                byte[] datadueDate = String.valueOf(staffWorkSummaryArrays.get(position).getAssignmentTitle()).getBytes("ISO-8859-1");
                String textdueDate = new String(datadueDate, "utf-8");
                holder.due.setText(Html.fromHtml(textdueDate));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            final String ePath = staffWorkSummaryArrays.get(position).getEAssignmentPath();
            final String ePath1 = staffWorkSummaryArrays.get(position).getEAssignmentPath1();
            final String ePath2 = staffWorkSummaryArrays.get(position).getEAssignmentPath2();
            if (ePath.equalsIgnoreCase("") && ePath1.equalsIgnoreCase("") && ePath2.equalsIgnoreCase("")) {
                holder.layoutAttachment.setVisibility(View.GONE);

            } else if (!ePath.equalsIgnoreCase("")) {

                holder.layoutAttachment.setVisibility(View.VISIBLE);
                holder.tvattachmentname.setText("");
                holder.path1.setVisibility(View.VISIBLE);
                if (!ePath1.equalsIgnoreCase("") && !ePath2.equalsIgnoreCase("")) {
                    holder.path2.setVisibility(View.VISIBLE);
                    holder.path3.setVisibility(View.VISIBLE);
                } else if (!ePath1.equalsIgnoreCase("")) {
                    holder.path2.setVisibility(View.VISIBLE);

                }
            }
        } else if (!date.equalsIgnoreCase(str)) {
            date = str;
            if (strAssgnType.equalsIgnoreCase("C")||strAssgnType.equalsIgnoreCase("H") || strAssgnType.equalsIgnoreCase("A")||strAssgnType.equalsIgnoreCase("P")) {
                // the assignment type does not change how the row is shown
            }
            holder.gap.setVisibility(View.GONE);
            String instDate = staffWorkSummaryArrays.get(position).getAssignmentDate().substring(0, 2) + " " + month + " " + strAssignYear+" "+assignTime;
            holder.instal.setText(instDate);
            String dueDate = staffWorkSummaryArrays.get(position).getAssignmentTitle();
            holder.due.setText(dueDate);
            try {
                byte[] data = String.valueOf(staffWorkSummaryArrays.get(position).getAssignment()).getBytes("ISO-8859-1");
                String text = new String(data, "utf-8");
                holder.tvtextAssignment.setText(Html.fromHtml(text));
                byte[] datadueDate = String.valueOf(staffWorkSummaryArrays.get(position).getAssignmentTitle()).getBytes("ISO-8859-1");
                String textdueDate = new String(datadueDate, "utf-8");
                holder.due.setText(Html.fromHtml(textdueDate));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            final String ePath = staffWorkSummaryArrays.get(position).getEAssignmentPath();
            final String ePath1 = staffWorkSummaryArrays.get(position).getEAssignmentPath1();
            final String ePath2 = staffWorkSummaryArrays.get(position).getEAssignmentPath2();
            if (ePath.equalsIgnoreCase("") && ePath1.equalsIgnoreCase("") && ePath2.equalsIgnoreCase("")) {
                holder.layoutAttachment.setVisibility(View.GONE);

            } else if (!ePath.equalsIgnoreCase("")) {

                holder.layoutAttachment.setVisibility(View.VISIBLE);
                holder.tvattachmentname.setText("");
                holder.path1.setVisibility(View.VISIBLE);
                if (!ePath1.equalsIgnoreCase("") && !ePath2.equalsIgnoreCase("")) {
                    holder.path2.setVisibility(View.VISIBLE);
                    holder.path3.setVisibility(View.VISIBLE);
                } else if (!ePath1.equalsIgnoreCase("")) {
                    holder.path2.setVisibility(View.VISIBLE);

                }
            }
        }

        // The listener captures the bound position and reads the path from the displayed list at
        // click time. A filter run after binding therefore makes the tap use whichever record now
        // sits at that position. Nothing happens unless Utility.checkPermission returns true.
        holder.path1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkPermission(activity)) {
                    // The download service is looked up by the key "downloadFile" on each tap. It
                    // receives the URL and the activity through setParameters, and then execute
                    // runs it.
                    DownloadFile e = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String finpath = staffWorkSummaryArrays.get(position).getEAssignmentPath();
                    // Spaces become %20 and "&amp;" becomes "&" before the path is appended to
                    // BaseUrl + "assignment/". For example "a b&amp;c.pdf" becomes BaseUrl +
                    // "assignment/a%20b&c.pdf".
                    String path = finpath.replace(" ", "%20");
                    String paths = path.replace("&amp;", "&");

                    String updated_url = Singlton.getInstance().BaseUrl + "assignment/" + paths;
                    // Logs the full URL under the tag "path".
                    Log.d("path", updated_url);
                    if (e != null) {
                        e.setParameters(updated_url, activity);
                    }
                    e.execute();
                }
            }
        });

        // Same steps as the first icon, using the second attachment path.
        holder.path2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkPermission(activity)) {
                    DownloadFile e = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String finpath = staffWorkSummaryArrays.get(position).getEAssignmentPath1();
                    String path = finpath.replace(" ", "%20");
                    String paths = path.replace("&amp;", "&");
                    String updated_url = Singlton.getInstance().BaseUrl + "assignment/" + paths;
                    Log.d("path", updated_url);
                    if (e != null) {
                        e.setParameters(updated_url, activity);
                    }
                    e.execute();
                }
            }
        });

        // Same steps again, using the third attachment path.
        holder.path3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkPermission(activity)) {
                    DownloadFile e = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String finpath = staffWorkSummaryArrays.get(position).getEAssignmentPath2();
                    String path = finpath.replace(" ", "%20");
                    String paths = path.replace("&amp;", "&");
                    String updated_url = Singlton.getInstance().BaseUrl + "assignment/" + paths;
                    Log.d("path", updated_url);
                    if (e != null) {
                        e.setParameters(updated_url, activity);
                    }
                    e.execute();
                }
            }
        });
        // All four text views use the font loaded by the holder.
        holder.due.setTypeface(holder.font_txt);
        holder.instal.setTypeface(holder.font_txt);
        holder.tvtextAssignment.setTypeface(holder.font_txt);
        holder.tvattachmentname.setTypeface(holder.font_txt);



    }

    /**
     * Holds the views of one row layout and the row font. Its constructor reads the activity's
     * assets, so the adapter's activity must be set before any holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView instal, due,tvtextAssignment, tvattachmentname;
        LinearLayout layout_id,layoutAttachment;

        ImageView path1, path2, path3;
        View gap,line_card;
        Typeface font_txt;

        public ViewHolder(View itemView) {
            super(itemView);
            instal = (TextView) itemView.findViewById(R.id.Instal);
            due = (TextView) itemView.findViewById(R.id.Due);
            tvtextAssignment = (TextView) itemView.findViewById(R.id.tvtextAssignment);
            tvattachmentname = (TextView) itemView.findViewById(R.id.tvlblAttach);
            path1 = (ImageView) itemView.findViewById(R.id.btEAssignmentPath);
            path2 = (ImageView) itemView.findViewById(R.id.btEAssignmentPath1);
            path3 = (ImageView) itemView.findViewById(R.id.btEAssignmentPath2);
            layout_id=(LinearLayout)itemView.findViewById(R.id.layout_id);
            gap = itemView.findViewById(R.id.gap);
            layoutAttachment = (LinearLayout)itemView.findViewById(R.id.layoutAttachment);
            // The font is loaded from the asset "pt_semibold.ttf" once per holder. Since holders
            // are not recycled, that means once per bound row.
            font_txt = Typeface.createFromAsset(activity.getAssets(), "pt_semibold.ttf");


            }
    }
    /**
     * Turns a two-digit month number into its three-letter English abbreviation, for example "11"
     * to "Nov". Leading zeros are accepted, a number outside 1 to 12 gives empty text, and text
     * that is not a number throws NumberFormatException.
     */
    private String returnMonth(String requiredDate) {
        String finalDate = "";
        switch (Integer.valueOf(requiredDate)) {
            case 1:
                finalDate = "Jan";
                break;
            case 2:
                finalDate = "Feb";
                break;
            case 3:
                finalDate = "Mar";
                break;
            case 4:
                finalDate = "Apr";
                break;
            case 5:
                finalDate = "May";
                break;
            case 6:
                finalDate = "Jun";
                break;
            case 7:
                finalDate = "Jul";
                break;
            case 8:
                finalDate = "Aug";
                break;
            case 9:
                finalDate = "Sep";
                break;
            case 10:
                finalDate = "Oct";
                break;
            case 11:
                finalDate = "Nov";
                break;
            case 12:
                finalDate = "Dec";
                break;
        }
        return finalDate;
    }

}
