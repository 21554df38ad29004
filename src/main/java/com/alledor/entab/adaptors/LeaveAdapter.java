/*
 * Shows leave requests in a list and lets the user delete one after a confirmation dialog. getView
 * fills each recycled row with the from and to dates, the reason and a coloured status, and wires
 * the delete icon. Confirming builds a delete URL from the leave id and its encrypted form and
 * runs AsyncTaskHelper1. That task sends the request off the main thread; when the response
 * reports success, it removes the captured item from the shared list and asks LeaveFragment to
 * reload. The constructor keeps the caller's list itself, so the owner sees the removals.
 */
package com.alledor.entab.adaptors;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.LeaveFragment;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.quavevan.navigationdrawer.model.Leave;

import java.util.ArrayList;

public class LeaveAdapter extends BaseAdapter {
    private UtilInterface util;
    private Context mContext;

    private class ViewHolder {
        TextView leavedate, leavestatus, leavereason, leavefromdate, leavetodate, stts, Leavetotaldays;
        private Typeface font_txt;
        private Typeface pt_bold;
        private Typeface pt_regular;
        private Typeface pt_semibold;
        private ImageView delte_img;
        View viewone;

    }

    private ArrayList<Leave> leavelist;

    public LeaveAdapter(Context mContext, ArrayList<Leave> list) {
        this.leavelist = list;
        this.mContext = mContext;
        // Looked up by key from InstanceFactory; getView and the delete handler call it to format
        // dates, encrypt ids and check the network, so it must not be null.
        util = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
    }

    @Override
    public int getCount() {
        return leavelist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_row_leave, null);
            holder.delte_img = (ImageView) convertView.findViewById(R.id.delete_icon);
            holder.viewone = convertView.findViewById(R.id.viewone);
            holder.leavedate = (TextView) convertView.findViewById(R.id.leaveDate);
            holder.leavefromdate = (TextView) convertView.findViewById(R.id.leavefromdate);
            holder.leavetodate = (TextView) convertView.findViewById(R.id.leavetodate);
            holder.leavestatus = (TextView) convertView.findViewById(R.id.leavestatus);
            holder.leavereason = (TextView) convertView.findViewById(R.id.leaveReason);
            holder.Leavetotaldays = (TextView) convertView.findViewById(R.id.leavetotaldays);
            holder.stts = (TextView) convertView.findViewById(R.id.stts);
            // All four typefaces are loaded once per inflated row and reused when the row is
            // recycled.
            holder.font_txt = Typeface.createFromAsset(mContext.getAssets(), "hwa_hwai_font.ttf");
            holder.pt_bold = Typeface.createFromAsset(mContext.getAssets(), "pt_bold.ttf");
            holder.pt_regular = Typeface.createFromAsset(mContext.getAssets(), "pt_regular.ttf");
            holder.pt_semibold = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // User type 7 recolours the header strip and hides the delete icon; other user types
        // change neither.
        if (Singlton.getInstance().UserTypeID == 7) {
            holder.viewone.setBackgroundColor(Color.parseColor("#037075"));
            holder.delte_img.setVisibility(View.GONE);
        }
        ////////////////////////////// Fromdate Changing /////////////////////////////////
        String from[] = leavelist.get(position).getFrom_date().split(" ");
        Log.e("fromdate", "======" + leavelist.get(position).getFrom_date());
        holder.leavefromdate.setText("From :  " + util.dateFormatChangeWithHypen(from[0]));

        ////////////////////////////// Todate  Changing /////////////////////////////////
        String to[] = leavelist.get(position).getTo_date().split(" ");
        Log.e("to", "======" + leavelist.get(position).getTo_date());
        holder.leavetodate.setText("To :  " + util.dateFormatChangeWithHypen(to[0]));

        ///////////////////////////// Reason ////////////////////////////////////////////
        holder.leavereason.setText("Reason :  " + leavelist.get(position).getLeave_reason());

        ///////////////////////////// Showing Staus with respect to type ////////////////////////////////
        holder.leavestatus.setText("" + leavelist.get(position).getLeave_status());
        // The match trims and ignores case; only "Not Approved" gets the first colour, and every
        // other status shows the second.
        if (leavelist.get(position).getLeave_status().trim().equalsIgnoreCase("Not Approved")) {
            holder.leavestatus.setTextColor(Color.parseColor("#fa714c"));
        } else {
            holder.leavestatus.setTextColor(Color.parseColor("#74A732"));
        }

        holder.leavedate.setTypeface(holder.pt_semibold);
        holder.leavefromdate.setTypeface(holder.pt_semibold);
        holder.leavetodate.setTypeface(holder.pt_semibold);
        holder.leavestatus.setTypeface(holder.pt_semibold);
        holder.leavereason.setTypeface(holder.pt_semibold);
        holder.Leavetotaldays.setTypeface(holder.pt_semibold);
        holder.stts.setTypeface(holder.pt_semibold);

        holder.delte_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
                builder1.setMessage("Are you sure want to delete ?");
                // The dialog cannot be cancelled, so it closes only through Yes or No.
                builder1.setCancelable(false);
                builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The raw id and util.encrypt of that id both go into the path; for
                        // example id "42" gives ".../JDeleteParentLeave/42/<encrypted 42>".
                        String b = leavelist.get(position).getId();
                        String encrypt_id = util.encrypt(b);
                        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "JDeleteParentLeave" + "/" + b + "/" + encrypt_id;

                        // The request runs only when the network check returns 1; otherwise an
                        // alert is shown and nothing is sent.
                        if (util.checkingNetworkConncetion(mContext) == 1) {
                            AsyncTaskHelper1 task = new AsyncTaskHelper1(url, position);
                            task.execute();
                            // This runs right after the task starts, while the item is still in
                            // the list; the item is removed later, in onPostExecute.
                            notifyDataSetChanged();
                        } else {
                            util.intenetAlert(mContext);
                        }
                    }

                });
                builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });

        return convertView;
    }

    /**
     * Keeps the row's Leave object from construction, so the removal in onPostExecute hits that
     * object even if positions shift while the request runs.
     */
    class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        int position = 0;
        Leave item;
        Connection con;

        public AsyncTaskHelper1(String a, int pos) {
            this.url = a;
            this.position = pos;
            this.item = leavelist.get(pos);
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // If the "request" service is missing, result stays "" and onPostExecute does nothing
            // unless the 404 check fires.
            if (con != null)
                result = con.connectionResult(url);
            System.out.println("result............." + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // ConnectionImpl.check is a static value read after the request; a 404 is reported as
            // a permission error before the body is looked at.
            if (ConnectionImpl.check == 404) {
                Toast.makeText(mContext, "You Don't Have Permission.", Toast.LENGTH_LONG).show();
            } else {
                // An empty response is ignored without a message; a non-empty one that lacks
                // "Deleted Successfully" is shown as a permission refusal.
                if (!(result.length() == 0)) {
                    if (result != null) {
                        if (result.contains("Deleted Successfully")) {
                            try {
                                // A failure in loadData() is caught and only logged.
                                leavelist.remove(item);
                                LeaveFragment.loadData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(mContext, "You Don't Have Permission.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            super.onPostExecute(aVoid);
        }
    }
}
