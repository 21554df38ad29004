/*
 * Lists question papers in a ListView, each row showing a serial number, subject, year and title
 * from a Student_Total_Strength_Modal, plus an attachment icon when the row has a paper file name.
 * Tapping the icon, once Utility.checkPermission passes, builds a path under BaseUrl's
 * QuestionPaper folder and hands it to the DownloadFile service from InstanceFactory to run. Rows
 * reuse views and typefaces through a ViewHolder stored as the view tag.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.util.ArrayList;

public class QuestionBankAdapter extends BaseAdapter {


    private ArrayList<Student_Total_Strength_Modal> list;
    Context context;


    public QuestionBankAdapter(Context context, ArrayList<Student_Total_Strength_Modal> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer, not the model object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {


        ViewHolder viewHolder;
        // Typefaces are loaded only when a new row is inflated; recycled rows reuse the holder's
        // copies.
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.qssn_ppr, null);

            viewHolder.date = (TextView) view.findViewById(R.id.date);
            viewHolder.sno = (TextView) view.findViewById(R.id.atSLNO);
            viewHolder.sbjct = (TextView) view.findViewById(R.id.sbjct);
            viewHolder.ttl = (TextView) view.findViewById(R.id.ttl);
            viewHolder.attch  = (TextView) view.findViewById(R.id.attch);

            viewHolder.typeface = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            viewHolder.font_txt = Typeface.createFromAsset(context.getAssets(), "hwa_hwai_font.ttf");
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The serial column is 1-based: position 0 shows 1.
        viewHolder.sno.setText(String.valueOf(i + 1));
        viewHolder.sbjct.setText((list.get(i).getSubName()));
        viewHolder.date.setText(list.get(i).getYear());
        viewHolder.ttl.setText(list.get(i).getTitle());
        // Only null hides the icon; an empty file name still shows it.
        if(list.get(i).getQPUrl() != null){
            viewHolder.attch.setVisibility(View.VISIBLE);
            viewHolder.attch.setTypeface(viewHolder.typeface);
        }else {
            viewHolder.attch.setVisibility(View.GONE);
        }


        viewHolder.sbjct.setTypeface(viewHolder.font_txt);
        viewHolder.date.setTypeface(viewHolder.font_txt);
        viewHolder.ttl.setTypeface(viewHolder.font_txt);


        // Replaced on every bind, capturing that bind's position i.
        viewHolder.attch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission the tap does nothing.
                if (Utility.checkPermission(context)) {
                    DownloadFile  fl=(DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    // Example: a QPUrl of x.pdf gives BaseUrl followed by QuestionPaper/x.pdf.
                    String path = Singlton.getInstance().BaseUrl + "QuestionPaper/" + list.get(i).getQPUrl();
                    Log.d("path", path);

                    // If the factory has no downloadFile service, the tap does nothing.
                    if(fl!=null){
                        fl.setParameters(path,context);
                        fl.execute();
                    }



                }
            }
        });

        return view;
    }


    private class ViewHolder {


        TextView date, sno, sbjct, ttl,attch;
        Typeface typeface, font_txt;


    }
}
