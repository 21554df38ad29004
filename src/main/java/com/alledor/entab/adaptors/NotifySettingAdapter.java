/*
 * Backs a ListView of registered devices: each row shows a serial number, two text fields and a
 * device name from a Student_Total_Strength_Modal, and the row whose title matches the device_id
 * passed in is marked as this phone. Tapping the delete icon on any other row asks for
 * confirmation and then starts AsyncTaskRoadies, which calls a remove URL built from Singlton's
 * BaseUrl off the main thread. When the server reply contains the success text, the task removes
 * that row from the shared list and calls notifyDataSetChanged, so getView redraws the remaining
 * rows.
 */
package com.alledor.entab.adaptors;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

public class NotifySettingAdapter extends BaseAdapter {


    /**
     * Held by reference, so AsyncTaskRoadies removing an entry also shrinks the caller's list.
     */
    private ArrayList<Student_Total_Strength_Modal> list;
    Context context;
    NotifySettingAdapter adapter;
    /**
     * Compared case-insensitively with each row's getTitle to find this phone's own row.
     */
    String device_id;

    public NotifySettingAdapter(Context context, ArrayList<Student_Total_Strength_Modal> list, String device_id) {
        this.context = context;
        this.list = list;
        this.device_id = device_id;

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


        ViewHolder holder;
        // Inflates and looks up child views only for a new row; the ViewHolder stored as the tag
        // lets recycled rows skip both.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.inflate_notification_setting, null);
            holder.main = (RelativeLayout) view.findViewById(R.id.main);
            // Keeps the layout's own background so a recycled row that was marked as this phone
            // can be restored to it in the else branch below.
            holder.mainBg = holder.main.getBackground();
            holder.date = (TextView) view.findViewById(R.id.device);
            holder.sbjct = (TextView) view.findViewById(R.id.appversion);
            holder.ttl = (TextView) view.findViewById(R.id.atSLNO);

            holder.devicename = (TextView) view.findViewById(R.id.tvdevicename);
            holder.delete = (ImageView) view.findViewById(R.id.delete_icon);
            holder.view = view.findViewById(R.id.view);

            holder.typeface = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            holder.pt_regular = Typeface.createFromAsset(context.getAssets(), "pt_regular.ttf");
            holder.pt_bold = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.sbjct.setText((list.get(i).getYear()));
        holder.date.setText(list.get(i).getQPUrl());
        // The serial column is 1-based: position 0 shows 1.
        holder.ttl.setText(String.valueOf(i + 1));
        // Both the literal text "null" in any case and the empty string count as no name and show
        // NA.
        if (!list.get(i).getDevicename().equalsIgnoreCase("null") && !list.get(i).getDevicename().equalsIgnoreCase("")) {
            holder.devicename.setText(list.get(i).getDevicename());
        } else {
            holder.devicename.setText("NA");
        }

        // Only user type 7 sets the fixed divider color; other types leave the view's color as it
        // is.
        if (Singlton.getInstance().UserTypeID==7){
            holder.view.setBackgroundColor(Color.parseColor("#0aadb2"));
        }
        Log.d("mobile id",device_id);
        Log.d("mobile id_in api",list.get(i).getTitle());
        // Both branches set the background and the icon visibility, so a recycled row never keeps
        // the other row's state. Hiding the icon on this phone's row means the current device
        // cannot be removed from this list.
        if (list.get(i).getTitle().equalsIgnoreCase(device_id)) {
            holder.main.setBackground(new ColorDrawable(Color.parseColor("#e7e7e7")));
            holder.delete.setVisibility(View.GONE);
            holder.devicename.setText(list.get(i).getDevicename() + "  ( MY PHONE )");

        }else {
            holder.main.setBackground(holder.mainBg);
            holder.delete.setVisibility(View.VISIBLE);
        }


        // A new listener is set on every bind and captures that bind's position i.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("");
                builder.setMessage("Do you want to Delete ");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {


                        // The path segments come from the row's getSubName value.
                        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jsonRemoveDevices/" + list.get(i).getSubName() + "/" + list.get(i).getSubName();
                        // The task reads list.get(i) in its constructor, at confirm time, and
                        // later removes that object rather than the index.
                        new AsyncTaskRoadies(url,i).execute();

                    }
                });
                // Cancel has no action; the dialog just closes.
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                }).create();
                builder.show();

            }
        });


        return view;
    }


    private class ViewHolder {

        TextView date, sbjct, ttl,devicename;
        ImageView delete;
        Typeface typeface, pt_regular, pt_bold, pt_bold1;
        RelativeLayout main;
        Drawable mainBg;
        View view;
    }

    /**
     * Calls the remove-device URL off the main thread and drops the row taken at click time only
     * when the server confirms.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {

        String url = "";
        /**
         * Starts empty so the contains check in onPostExecute fails and the row stays when no
         * request was made.
         */
        String result = "";
        ProgressDialog dialog;
        Connection con;
        int position;
        Student_Total_Strength_Modal item;



        public AsyncTaskRoadies(String url, int i) {
            this.url = url;
            position=i;
            item = list.get(i);
            // The cast requires the factory to return a ConnectionImpl for the key "request", else
            // the constructor throws.
            con= (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Wrapping the context in the device default theme gives the spinner that look
            // whatever the host activity's theme is; being cancelable, back closes the spinner
            // while the request keeps running.
            dialog = new ProgressDialog(new ContextThemeWrapper(context,android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... urls) {


            // With no service object, result stays empty and the row is kept.
            if (con != null) {
                result = con.connectionResult(url);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Success is matched by substring, so any reply containing the phrase counts.
            if (result.contains("Removed Successfully")) {

                // item is the row taken at click time. After removal, notifyDataSetChanged
                // renumbers the serial column (i + 1) of the rows that follow.
                list.remove(item);
                notifyDataSetChanged();

                Toast.makeText(context,"Device Removed Successfully",Toast.LENGTH_SHORT).show();
            }
            // Dismissed in both outcomes; a failed removal shows no message.
            dialog.dismiss();

            super.onPostExecute(aVoid);
        }
    }
}
