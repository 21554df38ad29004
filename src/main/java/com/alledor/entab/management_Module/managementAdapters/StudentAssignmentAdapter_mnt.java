/*
 * Lists assignments from Sttc_Modal records in rows of the inflate_studentassignment_mnt layout
 * and offers up to three downloadable attachments per row. Each bind sets the date and subject
 * name, re-decodes the title and description and renders them as HTML, and shows or hides each
 * attachment link according to its path. It also installs click listeners that pass a download URL
 * to a DownloadFilePrincipal service object. Rows are recycled through a ViewHolder kept in the
 * view's tag. The typeface given to the constructor goes on the attachment links, and an asset
 * font goes on the text fields.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.service.DownloadFilePrincipal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class StudentAssignmentAdapter_mnt extends BaseAdapter {


    private Context context;
    private ArrayList<Sttc_Modal> list;
    private ListView list1;
    private Typeface typefacedd;

    public StudentAssignmentAdapter_mnt(Context context, Typeface typefacedd, ArrayList<Sttc_Modal> list, ListView list1) {
        this.context = context;
        this.list = list;
        this.list1 = list1;
        this.typefacedd = typefacedd;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, and getItemId returns 0, for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /********************* Create a holder Class to contain inflated xml file elements *********************/
    private class ViewHolder {
        private Typeface font_txt;
        LinearLayout layout_id;
        TextView tvlblAttach;
        LinearLayout layoutAttachment;

        TextView instal, due, title_hmwrk, tvtextAssignment, path1, path2, path3;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View rowView;
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.inflate_studentassignment_mnt, null);
            holder.instal = (TextView) rowView.findViewById(R.id.Instal);
            holder.due = (TextView) rowView.findViewById(R.id.Due);
            holder.title_hmwrk = (TextView) rowView.findViewById(R.id.title_hmwrk);
            holder.tvtextAssignment = (TextView) rowView.findViewById(R.id.tvtextAssignment);
            holder.path1 = (TextView) rowView.findViewById(R.id.btEAssignmentPath);
            holder.path2 = (TextView) rowView.findViewById(R.id.btEAssignmentPath1);
            holder.path3 = (TextView) rowView.findViewById(R.id.btEAssignmentPath2);
            holder.layout_id = (LinearLayout) rowView.findViewById(R.id.layout_id);
            holder.layoutAttachment = (LinearLayout) rowView.findViewById(R.id.layoutAttachment);
            holder.tvlblAttach = (TextView) rowView.findViewById(R.id.tvlblAttach);
            // The caller's typeface is set on the three links only at inflation; recycled rows
            // already carry it.
            holder.path1.setTypeface(typefacedd);
            holder.path2.setTypeface(typefacedd);
            holder.path3.setTypeface(typefacedd);

            holder.font_txt = Typeface.createFromAsset(context.getAssets(),
                    "pt_semibold.ttf");
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        holder.instal.setText(list.get(position).getDate());
        holder.due.setText(list.get(position).getSubjectname());

        try {
            // Each string's characters are turned into ISO-8859-1 bytes, and those bytes are
            // decoded as UTF-8. This restores text whose UTF-8 bytes had been read one byte per
            // character, so "Ã©" becomes "é". The result is then parsed as HTML. A null field
            // arrives here as the text "null" through String.valueOf.
            holder.tvtextAssignment.setText(Html.fromHtml(new String(String.valueOf(list.get(position).getDescription()).getBytes("ISO-8859-1"), "utf-8")));
            holder.title_hmwrk.setText(Html.fromHtml(new String(String.valueOf(list.get(position).getTitle()).getBytes("ISO-8859-1"), "utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The paths are read into final locals so that each anonymous listener captures this
        // position's values at bind time.
        final String attachment11 = list.get(position).getPath1();
        final String attachment12 = list.get(position).getPath2();
        final String attachment13 = list.get(position).getPath3();

        final String attachment1 = list.get(position).getPath1();
        final String attachment2 = list.get(position).getPath2();
        final String attachment3 = list.get(position).getPath3();


        // A link is hidden when its path is "null" in any letter case, a single space or empty,
        // and shown otherwise. Both branches set the visibility, so a recycled row never keeps the
        // previous row's state.
        if (attachment1.equalsIgnoreCase("null") || attachment1.equalsIgnoreCase(" ") || attachment1.equalsIgnoreCase("")) {
            holder.path1.setVisibility(View.GONE);
        } else {
            holder.path1.setVisibility(View.VISIBLE);
        }


        if (attachment2.equalsIgnoreCase("null") || attachment2.equalsIgnoreCase(" ") || attachment2.equalsIgnoreCase("")) {
            holder.path2.setVisibility(View.GONE);
        } else {
            holder.path2.setVisibility(View.VISIBLE);
        }

        if (attachment3.equalsIgnoreCase("null") || attachment3.equalsIgnoreCase(" ") || attachment3.equalsIgnoreCase("")) {
            holder.path3.setVisibility(View.GONE);
        } else {
            holder.path3.setVisibility(View.VISIBLE);
        }


        // Listeners are replaced on every bind, so a recycled row's links always act on the
        // current position's paths.
        holder.path1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The service object is fetched from InstanceFactory by the key
                // "downloadFilePrincipal" on each click and cast. When the result is null, the
                // click does nothing.
                DownloadFilePrincipal mDownloadFile = ((DownloadFilePrincipal) InstanceFactory.getInstance().getServiceObject("downloadFilePrincipal"));


                // For example, a path of "notes.pdf" gives BaseUrl followed by
                // "assignment/notes.pdf". The path is appended exactly as stored, with no
                // encoding.
                String e = Singlton.getInstance().BaseUrl+"assignment/"+attachment11;

                Log.d("path",e);

                if (mDownloadFile != null) {
                    // setParameters must run before execute, since it hands the service the URL
                    // and the adapter's context.
                    mDownloadFile.setParameters(e, context);

                    mDownloadFile.execute();
                }

            }
        });

        holder.path2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                DownloadFilePrincipal mDownloadFile = ((DownloadFilePrincipal) InstanceFactory.getInstance().getServiceObject("downloadFilePrincipal"));


                String e = Singlton.getInstance().BaseUrl+"assignment/"+attachment12;

                Log.d("path",e);

                if (mDownloadFile != null) {
                    mDownloadFile.setParameters(e, context);

                    mDownloadFile.execute();
                }

            }
        });

        holder.path3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                DownloadFilePrincipal mDownloadFile = ((DownloadFilePrincipal) InstanceFactory.getInstance().getServiceObject("downloadFilePrincipal"));


                String e = Singlton.getInstance().BaseUrl+"assignment/"+attachment13;

                Log.d("path",e);

                if (mDownloadFile != null) {
                    mDownloadFile.setParameters(e, context);

                    mDownloadFile.execute();
                }

            }
        });


        holder.due.setTypeface(holder.font_txt);
        holder.instal.setTypeface(holder.font_txt);
        holder.title_hmwrk.setTypeface(holder.font_txt);
        holder.tvtextAssignment.setTypeface(holder.font_txt);

        return rowView;
    }
}
