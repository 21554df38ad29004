/*
 * Shows a list of library entries held in eight parallel string lists, where a row's data is the
 * element at the same index in every list and entry1 sets the row count. Binding fills text
 * fields, a photo loaded with Picasso and a status badge from entry8, and wires a delete icon to a
 * confirmation dialog. On OK, AsyncTaskHelperUI sends a delete request off the main thread and, on
 * a success reply, removes that index from all eight lists. AsyncTaskHelper reads a JSON reply and
 * can mark a row's status. The lists are the caller's own objects, so these removals and updates
 * change them too.
 */
package com.alledor.entab.ui;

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

public class LibHistoryAdapter extends RecyclerView.Adapter<LibHistoryAdapter.MyViewHolder>
{
    /**
     * Parallel lists: each must have at least entry1.size() elements, because a row at position p
     * reads entry2, entry3, entry6, entry7 and entry8 at p.
     */
    private ArrayList<String> entry1;
    private ArrayList<String> entry2;
    private ArrayList<String> entry3;
    private ArrayList<String> entry4;
    private ArrayList<String> entry5;
    private ArrayList<String> entry6;
    private ArrayList<String> entry7;
    private ArrayList<String> entry8;
    private Context mContext;
    /**
     * A field shared by all binds, so each call overwrites the value left by the previous row.
     */
    String issueDate = "";
    Typeface typeface;

    private UtilInterface utilObj;

    /**
     * Keeps the list references as given and fetches the "util" service, which later encrypts the
     * book id for the delete URL.
     */
    public LibHistoryAdapter(Context mContext, Typeface typeface,  ArrayList<String> entry1, ArrayList<String> entry2, ArrayList<String> entry3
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
        utilObj= (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

    }

    @Override
    public int getItemCount()

    {
        // Only entry1 decides the row count; the other lists are never checked against it.
        return entry1.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        holder.tvAccountNo.setText(entry2.get(position));

        holder.tvIssuiDate.setTypeface(holder.pt_semibold);
        holder.tvAccountNo.setTypeface(holder.pt_semibold);
        holder.rsrv.setTypeface(holder.pt_semibold);
        holder.tvTitle.setTypeface(holder.pt_bold);
        holder.tvStatus.setTypeface(holder.pt_semibold);
        holder.tvDateLabel.setTypeface(holder.pt_semibold);
        holder.acc_cd.setTypeface(holder.pt_semibold);
        try
        {
            // Swaps the issue date from month-first to day-first order, so month 04 and day 09
            // show as "09/04/…". If parsing fails, the stack trace is printed and the row shows its
            // unparsed issue date.
            issueDate = getMonth(entry3.get(position)).trim().replaceAll(" ", "%20");

        }
        catch (Exception e)
        {
            e.printStackTrace();
            issueDate = entry3.get(position);
        }
        holder.tvIssuiDate.setText(issueDate);
        holder.tvTitle.setText(entry6.get(position));


        // mutate() gives this row its own drawable state, so setting the badge color here does not
        // recolor the other rows that share the same background drawable.
        final GradientDrawable background = (GradientDrawable) holder.tvStatus.getBackground().mutate();

        // The photo URL is the base URL, the photos folder and the file name from entry7; Picasso
        // scales it to 40 by 40 and shows the image from ApplicationUtils.scaleImaged if loading
        // fails.
        String path = Singlton.getInstance().BaseUrl+"AcquisitionPhotos/" + entry7.get(position);
        Log.d("path", path);
        Picasso.with(mContext)
                .load(path)
                .resize(40, 40)
                .error(ApplicationUtils.scaleImaged(mContext))
                .into(holder.imgProfile);


        // Status codes Y, N and C each show tableRow5 with their own label and badge color; any
        // other value changes nothing, so a recycled holder keeps the label, color and visibility
        // of the row it showed before.
        if (entry8.get(position).equals("Y"))
        {
            holder.tableRow5.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(mContext.getResources().getString(R.string.Active) + "  ");
            background.setColor(Color.parseColor("#FF9800"));
        }

        else if (entry8.get(position).equals("N"))
        {
            holder.tableRow5.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(mContext.getResources().getString(R.string.Invalid) + "  ");
            background.setColor(Color.parseColor("#fa714c"));

        } else if (entry8.get(position).equals("C"))
        {
            holder.tableRow5.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(" " + mContext.getResources().getString(R.string.Completed) + "  ");
            background.setColor(Color.parseColor("#10AE00"));

        }


        // Deleting asks for confirmation first, and the request is sent only on OK. The position
        // used is the row's current adapter position when OK is tapped.
        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
                adb.setTitle("");
                adb.setMessage("Do you want to Delete Book");



                adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // getAdapterPosition returns NO_POSITION once the row has been removed or
                        // is not laid out, and then no request is sent.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        String bookId = (entry1.get(position));
                        // The URL carries the plain id and its encrypted form as two path
                        // segments.
                        String encyBookId = utilObj.encrypt(bookId);

                        String urlPath = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JgetDeleteReserve/" + entry1.get(position) + "/" + encyBookId;
                        AsyncTaskHelperUI c = new AsyncTaskHelperUI(urlPath, mContext, position);
                        c.execute();

                    }
                });

                adb.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();

                adb.show();


            }
        });


    }

    /**
     * Each holder loads four typefaces from assets and looks up its views once, so
     * onBindViewHolder only sets values on them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private Typeface font_txt;
        private Typeface pt_bold;
        private Typeface pt_regular;
        private Typeface pt_semibold;
        TextView tvAccountNo, tvIssuiDate, txticon, tvTitle, tvStatus, btnIsReserved,acc_cd,tvDateLabel,rsrv;
        private ImageView imgProfile;
        ImageView delete_icon;

        private LinearLayout tableRow5;
        FrameLayout reserve_layout;

        public MyViewHolder(View view) {
            super(view);
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "hwa_hwai_font.ttf");
            pt_bold = Typeface.createFromAsset(mContext.getAssets(), "pt_bold.ttf");
            pt_regular = Typeface.createFromAsset(mContext.getAssets(), "pt_regular.ttf");
            pt_semibold = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");


            tvAccountNo = (TextView) view.findViewById(R.id.tvAccountNo);
            tvIssuiDate = (TextView) view.findViewById(R.id.tvIssuiDate);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            imgProfile = (ImageView) view.findViewById(R.id.imgProfile);
            delete_icon = (ImageView) view.findViewById(R.id.delete_icon);

            tableRow5 = (LinearLayout) view.findViewById(R.id.tableRow5);
            reserve_layout = (FrameLayout) view.findViewById(R.id.reserve_layout);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            // These fields are bound to the ids btnSearch and search, not to ids matching their
            // names.
            btnIsReserved = (TextView) view.findViewById(R.id.btnSearch);
            txticon = (TextView) view.findViewById(R.id.search);
            acc_cd = (TextView) view.findViewById(R.id.acc_cd);

            tvDateLabel = (TextView) view.findViewById(R.id.issssu);
            rsrv = (TextView) view.findViewById(R.id.rsrv);


        }
    }



    /**
     * Parses month-first text and formats it day-first. The parser is lenient by default, so month
     * 13 rolls into January of the next year, and any text after the year is ignored; text that
     * does not match throws ParseException.
     */
    private static String getMonth(String dateString) throws ParseException {
        Date d_1 = new SimpleDateFormat("MM/dd/yyyy").parse(dateString);
        return new SimpleDateFormat("dd/MM/yyyy").format(d_1);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // attachToRoot is false so RecyclerView, not the inflater, adds the item view to the
        // parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_history_card, parent, false);
        return new MyViewHolder(itemView);
    }



    /**
     * Runs one delete request per tap of OK and updates the lists only when the reply reports
     * success.
     */
    public class AsyncTaskHelperUI extends AsyncTask<Void, Void, Void> {
        String url = "", result = "";
        int position;
        String id;
        Connection con;

        public AsyncTaskHelperUI(String url, Context context,int position) {
            this.url = url;
            this.position=position;
            // The id is saved so onPostExecute can find the row again by value, since rows may
            // shift while the request runs.
            this.id = entry1.get(position);
            // If the service lookup returns null, no request is made and result stays empty, so
            // nothing is removed.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            // Runs on the background thread; result may be null if connectionResult returns null,
            // which onPostExecute checks.
            System.out.println(result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // indexOf finds the first row with the saved id; if the id is gone, the index is -1
            // and nothing changes. All eight lists lose the same index to stay aligned, and the
            // range notice rebinds the rows after it with their new positions.
            if(result != null && result.contains("Delete Successfully") && (position = entry1.indexOf(id)) >= 0){
                entry1.remove(position);
                entry2.remove(position);
                entry3.remove(position);
                entry4.remove(position);
                entry5.remove(position);
                entry6.remove(position);
                entry7.remove(position);
                entry8.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, entry1.size());
                Toast.makeText(mContext,"Book deleted Successfully",Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(aVoid);
        }
    }


    /**
     * Sends one request and reads the reply as a JSON array; for each object with Status "-1" it
     * shows a toast, sets entry8 at dataUpdatePos to "N" and redraws every row, and for each other
     * object it shows a failure toast.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "", result = "";
        int dataUpdatePos;
        ConnectionImpl con;

        public AsyncTaskHelper(String url, Context context,int dataUpdatePos) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.dataUpdatePos=dataUpdatePos;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResult(url);
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // An empty reply skips parsing and shows no toast.
            if (result.length() == 0 || result.equals(null)) {
            } else {

                try {
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObj = jArray.getJSONObject(i);
                        if (jObj.getString("Status").equals("-1")) {

                            Toast.makeText(mContext ,"Book Reserved",Toast.LENGTH_LONG).show();
                            entry8.set(dataUpdatePos ,"N");
                            notifyDataSetChanged();

                        }
                        else
                        {
                            Toast.makeText(mContext, "Book Could Not Reserve", Toast.LENGTH_LONG).show();
                        }
                    }


                }

                catch (JSONException e)
                {
                    // A reply that is not a JSON array, or an object without Status, ends here
                    // with no toast, and rows already handled before the error keep their changes.
                    e.printStackTrace();
                }


            }


            super.onPostExecute(aVoid);
        }



    }
}
