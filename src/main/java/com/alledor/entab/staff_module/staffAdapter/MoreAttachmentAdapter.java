/*
 * Lists attachment names in a ListView. Each row shows "N." and a generic label "AttachementN"
 * instead of the stored name. Tapping a row's icon, when Utility.checkPermission allows it, asks
 * the factory's "downloadFile" service to fetch BaseUrl + "assignment/" + name. Every getView call
 * also splits the constructor's string c on commas and logs up to four of its pieces.
 */
package com.alledor.entab.staff_module.staffAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.util.ArrayList;

public class MoreAttachmentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Comma-separated text that is only split and logged in getView.
     */
    String c;
    String[] attachment_listx;
    /**
     * Attachment names, one per row; getCount returns its length.
     */
    private String[] list;
    private ArrayList<String> entry1;
    private ArrayList<String> entry2;

    public MoreAttachmentAdapter(Context mContext, String c, String[] attach_list) {
        this.mContext = mContext;
        this.c = c;
        this.list = attach_list;


    }

    @Override
    public int getCount() {
        Log.d("attachsizee", "" + list.length);
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so the names cannot be read back through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder view;
        // A new row is inflated only when there is nothing to recycle. Its holder is stored in the
        // tag, so a recycled row skips the findViewById calls.
        if (convertView == null) {
            view = new ViewHolder();
            LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.attachement_list, null);

            view.attachment = convertView.findViewById(R.id.attacment);
            view.ViewRight = convertView.findViewById(R.id.tvRight);
            view.attachement_image = convertView.findViewById(R.id.attacment_image);
            view.font_txt = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");

            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }
        view.ViewRight.setText((position+1) + ".");
        // Replacing the whole string with the label always gives the label; for example, position
        // 0 shows "Attachement1".
        view.attachment.setText(list[position].replace(list[position],"Attachement"+(position+1)));

        view.attachement_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utility.checkPermission(mContext)) {

                    DownloadFile download = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    // Any "##" in the built URL becomes a comma; for example, the name "a##b.pdf"
                    // gives "…assignment/a,b.pdf".
                    String url = Singlton.getInstance().BaseUrl+"assignment/"+list[position];
                    url=url.replace("##",",");
                    Log.e("path", "MoreAttachement ------------------ : " + url);
                    if (download != null) {
                        download.setParameters(url, mContext);
                    }
                    download.execute();
                }


            }

        });

        // This is recomputed for every row drawn, from the same string c.
        attachment_listx = c.split(",");
        Log.d("arrayy",c);
        String data1="";
        String data2="";
        String data3="";
        String data4="";

        // The pieces are read in order, and the first missing index throws and is swallowed. For
        // "x,y", data1 and data2 are set while data3 and data4 stay "".
        try {
            data1=attachment_listx[0];
            Log.d("atttttttt1",data1+"");
            data2=attachment_listx[1];
            Log.d("atttttttt2",data2+"");
            data3=attachment_listx[2];
            Log.d("atttttttt3",data3+"");
            data4=attachment_listx[3];
            Log.d("atttttttt4",data4+"");
            data1=attachment_listx[0];
        } catch (Exception e) {


        }

        Log.d("allll",data1+","+data2+","+data3+","+data4);
        return convertView;
    }

    /**
     * Row views cached in each convertView's tag by getView.
     */
    private class ViewHolder {
        TextView ViewRight;
        TextView attachment;
        TextView attachement_image;
        Typeface font_txt;
    }
}
