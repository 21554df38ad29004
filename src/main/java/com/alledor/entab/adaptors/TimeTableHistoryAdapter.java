/*
 * Shows timetable and syllabus entries in a RecyclerView, where each row has a reformatted date, a
 * type badge, up to three attachment links and a delete icon. Tapping an attachment, once
 * Utility.checkPermission passes, builds a file URL from the shared base URL and hands it to a
 * download service object taken from InstanceFactory. Tapping delete asks for confirmation, then
 * sends an encrypted removal request through AsyncTaskHelperUI. When the reply reports success,
 * that task removes the row from the list the adapter binds from and refreshes the view. The
 * constructor stores the caller's list itself, so the caller sees those removals.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.TimeTableModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class TimeTableHistoryAdapter extends RecyclerView.Adapter<TimeTableHistoryAdapter.MyViewHolder> {

    /**
     * Backing rows for every bind and count. AsyncTaskHelperUI also removes from it after a
     * successful delete.
     */
    private ArrayList<TimeTableModel> list;
    private Context mContext;
    String output;
    String ttID;
    /**
     * Used here only to encrypt the token sent with a delete request.
     */
    private UtilInterface utilInterface;

    /**
     * Caches the row views from inflate_timetable once per holder, so binding only sets text,
     * visibility and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title_name;
        private TextView serial_no;
        private TextView class_name;
        private TextView subject_name;
        private TextView date;
        private TextView path1,path2,path3;
        private ImageView delete;

        public MyViewHolder(View view) {
            super(view);
            class_name = (TextView) view.findViewById(R.id.tvEmailid);
            title_name = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
            subject_name = (TextView) view.findViewById(R.id.options);
            delete = (ImageView) view.findViewById(R.id.delete_icon);
            path1 = (TextView)view.findViewById(R.id.attachment1);
            path2 = (TextView)view.findViewById(R.id.attachement2);
            path3 = (TextView)view.findViewById(R.id.attachement3);
        }
    }

    public TimeTableHistoryAdapter(Context mContext, ArrayList<TimeTableModel> list, UtilInterface utilInterface) {
        this.mContext = mContext;
        this.list = list;
        this.utilInterface= utilInterface;
    }

    @Override
    public TimeTableHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_timetable, parent, false);

        return new TimeTableHistoryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Loaded from assets on every bind and applied to the three attachment links.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");


        // A stored value in the "MMM dd yyyy hh:mm" form, for example a short month name, day,
        // year and clock time, is shown as day/month/year with the time dropped.
        String string = list.get(position).getDate();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd yyyy hh:mm");
        // If parsing fails, the empty catch leaves the raw string in place, so the row shows the
        // date as received.
        try {
            Date d = simpleDateFormat.parse(string);
            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            string = simpleDateFormat.format(d);
        } catch (Exception e) {
        }

        holder.title_name.setText(list.get(position).getTitle());
        holder.date.setText(string);
        ttID = list.get(position).getTtId();
        Log.d("positionnn",""+holder.getAdapterPosition());
        holder.class_name.setText("Class: "+list.get(position).getClass_name());
        // Matching uses contains, and the "T" test runs first, so a type holding both letters
        // shows TimeTable. If neither letter is present, nothing is set, and a recycled holder
        // keeps its previous badge.
        if(list.get(position).getType().contains("T")) {
            holder.subject_name.setText("TimeTable");
            holder.subject_name.setBackgroundResource(R.drawable.timetable_back);
        } else if(list.get(position).getType().contains("S")) {
            holder.subject_name.setText("Syllabus");
            holder.subject_name.setBackgroundResource(R.drawable.syllabus_back);
        }

        holder.path1.setTypeface(typeface);
        holder.path2.setTypeface(typeface);
        holder.path3.setTypeface(typeface);
        // The attachment strings are captured as finals so the click listeners below use this
        // row's values.
        final String attachment11= list.get(position).getAttachement1();
        Log.d("attttach1",attachment11);
        final String attachment22= list.get(position).getAttachement2();
        Log.d("attttach2",attachment22);
        final String attachment33= list.get(position).getAttachement3();
        Log.d("attttach3",attachment33);
        // An empty name hides the link. Both branches set visibility because recycled holders may
        // still carry a previous row's state.
        if(attachment11.equalsIgnoreCase("")){
            holder.path1.setVisibility(View.GONE);
        }else{
            holder.path1.setVisibility(View.VISIBLE);
        }
        if(attachment22.equalsIgnoreCase("")){
            holder.path2.setVisibility(View.GONE);
        }else{
            holder.path2.setVisibility(View.VISIBLE);
        }
        if(attachment33.equalsIgnoreCase("")){
            holder.path3.setVisibility(View.GONE);
        }else{
            holder.path3.setVisibility(View.VISIBLE);
        }
        // The delete flow shows a confirmation dialog, and only the OK button starts a network
        // request.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle("");
                alertDialogBuilder.setMessage("Are You Sure Want To Delete");
                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // The token is the encryption of "subject|UID". The URL path then
                                // carries the subject, the UID and that token as separate
                                // segments.
                                String output = utilInterface.encrypt(list.get(position).getSubject()+"|"+ Singlton.getInstance().UID);
                                String url = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jRemoveTimeTable/"+list.get(position).getSubject()+"/"+Singlton.getInstance().UID+"/"+output;
                                // The task receives the holder's adapter position at the moment of
                                // confirmation. On success it removes the list index at that
                                // position.
                                new TimeTableHistoryAdapter.AsyncTaskHelperUI(url,holder.getAdapterPosition()).execute();
                            }
                        });
                // Cancel has an empty handler, so the dialog just closes and nothing changes.
                alertDialogBuilder.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                alertDialogBuilder.show();
            }
        });
        // Runs only when the permission check returns true. The file URL is the base URL, then
        // "TimeTable/", then the first attachment name.
        holder.path1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkPermission(mContext)) {
                    DownloadFile downloadFile = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String path = Singlton.getInstance().BaseUrl+"TimeTable/"+ attachment11;
                    Log.d("path",path);

                    if (downloadFile != null) {
                        downloadFile.setParameters(path, mContext);
                    }

                    downloadFile.execute();
                }
            }
        });
        // Same flow as the first link, using the second attachment name.
        holder.path2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkPermission(mContext)) {
                    DownloadFile downloadFile = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String path = Singlton.getInstance().BaseUrl +"TimeTable/"+ attachment22;
                    Log.d("path",path);

                    if (downloadFile != null) {
                        downloadFile.setParameters(path, mContext);
                    }

                    downloadFile.execute();
                }
            }
        });
        // Same flow as the first link, using the third attachment name.
        holder.path3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkPermission(mContext)) {
                    DownloadFile downloadFile = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String path = Singlton.getInstance().BaseUrl +"TimeTable/"+ attachment33;
                    Log.d("path",path);

                    if (downloadFile != null) {
                        downloadFile.setParameters(path, mContext);
                    }

                    downloadFile.execute();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * The id is just the position, so an id moves with its row whenever an item is removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Performs a delete request off the main thread in doInBackground, then applies the outcome on
     * the UI thread in onPostExecute.
     */
    public class AsyncTaskHelperUI extends AsyncTask<Void,Void, Void> {
        Connection con;
        String url;
        /**
         * Starts empty, so without a connection object the reply parse fails and goes to the
         * catch.
         */
        String result = "";
        int position;

        AsyncTaskHelperUI(String url,int position) {
            this.url = url;
            this.position=position;
            // If no connection object is returned, result stays "". Parsing it then throws, the
            // exception is logged, and an error toast appears.
            con = (ConnectionImpl)  InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null){
                // The connection object returns the reply body as a string for the given URL.
                result = con.connectionResult(url);
            }
            System.out.println(result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // The reply must be a JSON object with a string "Result". A missing key or
                // non-JSON text goes to the catch.
                JSONObject jsonObject = new JSONObject(result);
                String Result = jsonObject.getString("Result");

                // Success is detected by a substring of the server message. Any other message is
                // only shown as a toast, and the list stays as it was.
                if(Result.contains("Deleted Successfully")){
                    // Listeners capture their bind-time position, so rows after the removed one
                    // must rebind. That is why the range change and the full data-set change
                    // follow the removal.
                    list.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, list.size());
                    notifyDataSetChanged();
                    Toast.makeText(mContext,Result,Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(mContext,Result,Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){
                Log.e("TimeTableHistory", "Delete reply could not be handled", e);
                Toast.makeText(mContext,"Unable to delete, please try again",Toast.LENGTH_SHORT).show();

            }


            super.onPostExecute(aVoid);

        }
    }

}
