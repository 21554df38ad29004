/*
 * Binds library history rows to cards in a RecyclerView, reading each row from eight parallel
 * string lists that share one index, and lets the user delete a row on the server.
 * onBindViewHolder fills a card from lists 2, 3, 6, 7 and 8 and links the delete icon to a confirm
 * dialog. Confirming starts AsyncTaskHelperUI, which calls the delete service off the main thread
 * and, on a success reply, removes that row's index from all eight lists. AsyncTaskHelper calls a
 * given service URL and, when a reply object has Status -1, rewrites the row's status code in list
 * 8. Both tasks change the lists only in onPostExecute, on the main thread, and then notify the
 * adapter.
 */
package com.alledor.entab.staff_module.library_staff;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibHistoryAdapter extends RecyclerView.Adapter<LibHistoryAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's lists are held by reference, not copied, so removals here also change them.
     * Every list needs at least entry1.size() items, because the item count comes from entry1 and
     * binding reads the other lists at the same index. entry1 holds the id sent to the delete
     * service, and entry8 holds the one-letter status code.
     */
    private ArrayList<String> entry1, entry2, entry3, entry4, entry5, entry6, entry7, entry8;
    Typeface typeface;
    String issueDate="";

    private UtilInterface utilObj = null;

    public LibHistoryAdapter(Context mContext, Typeface typeface,ArrayList<String> entry1, ArrayList<String> entry2, ArrayList<String> entry3
            , ArrayList<String> entry4, ArrayList<String> entry5, ArrayList<String> entry6, ArrayList<String> entry7, ArrayList<String> entry8) {
        this.mContext = mContext;
        this.entry1 = entry1;
        this.entry2 = entry2;
        this.entry3 = entry3;
        this.entry4 = entry4;
        this.entry5 = entry5;
        this.entry6 = entry6;
        this.entry7 = entry7;
        this.entry8 = entry8;
        this.typeface = typeface;
        // The util service is fetched once here and is used to encrypt the row id in each delete
        // request.
        this.utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvAccountNo, tvIssuiDate, tvTitle, tvSerialNumber, tvDueDate, tvReturnDate, btnIsReserved,txticon;
        private LinearLayout tableRow5;
        FrameLayout reserve_layout;
        TextView tvStatus;
        private ImageView imgProfile;
        Typeface fnt_txt;
        ImageView delete_icon;
        TextView t1,t2,t3,t4;

        public MyViewHolder(View view) {
            super(view);
            tvAccountNo = (TextView) view.findViewById(R.id.tvAccountNo);
            tvIssuiDate = (TextView) view.findViewById(R.id.tvIssuiDate);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            imgProfile = (ImageView) view.findViewById(R.id.imgProfile);
            tableRow5 = (LinearLayout) view.findViewById(R.id.tableRow5);
            reserve_layout = (FrameLayout) view.findViewById(R.id.reserve_layout);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            btnIsReserved = (TextView) view.findViewById(R.id.btnSearch);
            txticon = (TextView) view.findViewById(R.id.search);
            delete_icon=(ImageView)view.findViewById(R.id.delete_icon);

            // Each holder loads pt_semibold.ttf from the assets and applies it to the card's text
            // views.
            fnt_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            t1 = (TextView) view.findViewById(R.id.tv1);
            t2 = (TextView) view.findViewById(R.id.tv2);
            t3 = (TextView) view.findViewById(R.id.tv3);
            t4 = (TextView) view.findViewById(R.id.tv4);

            tvAccountNo.setTypeface(fnt_txt);
            tvIssuiDate.setTypeface(fnt_txt);
            tvTitle.setTypeface(fnt_txt);
            tvStatus.setTypeface(fnt_txt);
            t1.setTypeface(fnt_txt);
            t2.setTypeface(fnt_txt);
            t3.setTypeface(fnt_txt);
            t4.setTypeface(fnt_txt);

        }
    }

    @Override
    public LibHistoryAdapter.MyViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_history_cards, parent, false);
        return new LibHistoryAdapter.MyViewHolder(itemView);

    }

    @Override
    public int getItemCount() {
        // The row count comes only from entry1. Deletes keep it in step by removing the same index
        // from all eight lists.
        return entry1.size();
    }

    @Override
    public void onBindViewHolder(final LibHistoryAdapter.MyViewHolder holder, final int position) {
        holder.tvAccountNo.setText(entry2.get(position));

        try {
            // issueDate is a field rather than a local; if parsing throws, the row shows the
            // unparsed issue date of this row.
            issueDate= getMonth(entry3.get(position)).trim().replaceAll(" ", "%20");

        } catch (Exception e) {
            e.printStackTrace();
            issueDate = entry3.get(position);
        }
        holder.tvIssuiDate.setText(issueDate);
        holder.tvTitle.setText(entry6.get(position));
        // mutate() gives this card its own copy of the status background, so setting its color
        // below does not recolor other views that share the drawable.
        GradientDrawable bgShape = (GradientDrawable)  holder.tvStatus.getBackground().mutate();
        // The photo URL is the base URL, then the AcquisitionPhotos folder, then the file name
        // from entry7. Picasso scales the image to 40x40 and shows the ApplicationUtils image if
        // loading fails.
        String imgPath = Singlton.getInstance().BaseUrl+ "AcquisitionPhotos/" + entry7.get(position);
        Log.d("path", imgPath);
        Picasso.with(mContext)
                .load(imgPath)
                .resize(40, 40)
                .error(ApplicationUtils.scaleImaged(mContext))
                .into(holder.imgProfile);

        // Status codes map Y to Active, N to Invalid and C to Completed, each with its own
        // background color, and each makes the row visible. The label is padded with a space on
        // each side. Any other code sets nothing here, so a recycled card keeps whatever its last
        // binding set.
        if(entry8.get(position).equals("Y")){
            holder.tableRow5.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(" "+mContext.getResources().getString(R.string.Active)+" ");
            bgShape.setColor(Color.parseColor("#FF9800"));
        }else if(entry8.get(position).equals("N")){
            holder.tableRow5.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(" "+mContext.getResources().getString(R.string.Invalid)+" ");
            bgShape.setColor(Color.parseColor("#fa714c"));
        }else if(entry8.get(position).equals("C")) {
            holder.tableRow5.setVisibility(View.VISIBLE);

            holder.tvStatus.setText(" "+mContext.getResources().getString(R.string.Completed)+" ");
            bgShape.setColor(Color.parseColor("#10AE00"));

        }
        // The delete dialog reads the row's current adapter position when it is confirmed, and the
        // request below uses that value.
        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle("");
                alertDialogBuilder.setMessage("Do you want to Delete Book");
                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The position is read when the user confirms, not when the row
                                // was bound, because rows may have been removed while the dialog
                                // was open. NO_POSITION means the card is no longer bound to a
                                // row, so no request is sent.
                                int pos = holder.getAdapterPosition();
                                if (pos == RecyclerView.NO_POSITION) return;
                                String encryptedText = utilObj.encrypt(entry1.get(pos));
                                // The request path carries the plain id followed by its encrypted
                                // form, as two path segments.
                                String domainName =Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JgetDeleteReserve/" +entry1.get(pos)+"/"+encryptedText;
                                new AsyncTaskHelperUI(domainName,mContext,pos).execute();

                            }
                        });

                alertDialogBuilder.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });


                alertDialogBuilder.create();
                alertDialogBuilder.show();

            }
        });

    }
    /**
     * Turns a month-first date into a day-first one: day 14 of month 03 comes out as 14/03, with
     * the year unchanged. SimpleDateFormat parses leniently by default, so month 13 rolls over
     * into January of the next year. Text that cannot be parsed throws ParseException, which
     * onBindViewHolder catches.
     */
    private static String getMonth(String date) throws ParseException {
        SimpleDateFormat dt1 = new SimpleDateFormat("MM/dd/yyyy");
        Date entryDate=dt1.parse(date);
        dt1 = new SimpleDateFormat("dd/MM/yyyy");
        String dateDiff=dt1.format(entryDate);
        return dateDiff;



    }



    public class AsyncTaskHelperUI extends AsyncTask<Void, Void, Void> {
        String url = "";
        Connection con;
        int position;
        String id;

        String result ="";

        /**
         * The row id is captured now because the list index may shift before the reply arrives.
         */
        public AsyncTaskHelperUI(String url, Context context, int pos) {
            this.url = url;
            this.position = pos;
            this.id = entry1.get(pos);
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // If the request service is missing, result stays empty and onPostExecute changes
                // nothing.
                result = con.connectionResult(url);

            }
            System.out.println(result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Success is detected only by the phrase Delete Successfully in the reply. The row is
            // then found again by its id, so an earlier deletion cannot make this task remove the
            // wrong index. If the id is gone, indexOf gives -1 and nothing is removed; if the id
            // appears twice, the first match is removed.
            if (result != null && result.contains("Delete Successfully") && (position = entry1.indexOf(id)) >= 0) {

                entry1.remove(position);
                entry2.remove(position);
                entry3.remove(position);
                entry4.remove(position);
                entry5.remove(position);
                entry6.remove(position);
                entry7.remove(position);
                entry8.remove(position);
                notifyItemRemoved(position);
                // notifyItemRangeChanged rebinds the rows after the removed one, since each of
                // their positions dropped by one.
                notifyItemRangeChanged(position, entry1.size());

                Toast.makeText(mContext, "Book deleted Successfully", Toast.LENGTH_SHORT).show();

            }

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Sends a request and applies its reply to the row at dataUpdatePos. That position is used as
     * given, not found again by id as in the delete task.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String result = "";
        String url = "";
        ConnectionImpl con;
        int dataUpdatePos;

        public AsyncTaskHelper(String serviceName, Context context, int pos) {
            url = serviceName;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            dataUpdatePos = pos;

        }


        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResult(url);

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void v) {

            if (result != null && result.length() != 0) {
                try {


                    // The reply must be a JSON array. Each object in it produces one toast, so an
                    // array of two objects shows two messages.
                    JSONArray jsonarray = new JSONArray(result);


                    for (int i = 0; i < jsonarray.length(); i++) {


                        JSONObject c = jsonarray.getJSONObject(i);

                        // Status -1 counts as reserved and sets the row's code to N, which
                        // onBindViewHolder shows as Invalid. Any other status leaves the lists
                        // unchanged. A missing Status key throws JSONException, which ends the
                        // loop and is only logged.
                        if(c.getString("Status").equals("-1")){
                            Toast.makeText(mContext,"Book Reserved", Toast.LENGTH_LONG).show();
                            entry8.set(dataUpdatePos,"N");
                            // notifyDataSetChanged rebinds every visible row, not just the one
                            // that changed.
                            notifyDataSetChanged();
                        }else{
                            Toast.makeText(mContext,"Book Could Not Reserve", Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e1) {

                    e1.printStackTrace();
                }


            }


            super.onPostExecute(v);


        }
    }


}
