/*
 * Lists news entries in a RecyclerView with title, class, description, a reformatted date range
 * and an attachment link shown only when the entry has one. The link downloads BaseUrl + "News/" +
 * attachment through the factory's "downloadFile" service once Utility.checkPermission allows it.
 * The delete icon asks for confirmation and builds a token by encrypting UID, AcaStart and the
 * message id with the given UtilInterface. AsyncTaskHelperUI then calls the jNewsDelete REST path
 * in the background. Only a JSON Result containing "Deleted Successfully" removes the row from the
 * list and the view.
 */
package com.alledor.entab.staff_module.staffAdapter;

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
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.staff_module.staffModel.NewsModal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class NewsHistoryAdapter extends RecyclerView.Adapter<NewsHistoryAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<NewsModal> list;
    /**
     * Shared across binds, but each bind overwrites both before reading them.
     */
    String date_get_from,date_get_to;
    /**
     * Supplies encrypt() for the delete token.
     */
    private UtilInterface utilInterface;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title_name,class_name,from__till_date,subject_name,description;
        private ImageView  delete;
        private TextView path1;
        public MyViewHolder(View view) {
            super(view);
            class_name = (TextView) view.findViewById(R.id.class_name);
            title_name = (TextView) view.findViewById(R.id.title);
            from__till_date = (TextView)view.findViewById(R.id.from_tilldate);
            subject_name = (TextView)view.findViewById(R.id.subject);
            description = (TextView)view.findViewById(R.id.description);

            delete = (ImageView) view.findViewById(R.id.delete_icon1);
            path1 = (TextView) view.findViewById(R.id.attachment1);

        }
    }
    public NewsHistoryAdapter(Context mContext, ArrayList<NewsModal> list, UtilInterface utilInterface) {
        this.mContext = mContext;
        this.list = list;
        this.utilInterface = utilInterface;
    }
    @Override
    public NewsHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView adds the view itself while the XML layout
        // parameters still resolve against the parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_newshistory, parent, false);
        return new NewsHistoryAdapter.MyViewHolder(itemView);
    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows above it are removed.
        return position;


    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    @Override
    public void onBindViewHolder(final NewsHistoryAdapter.MyViewHolder mHolder, final int position) {
        // The asset font is loaded on every bind and used only for the attachment link.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        mHolder.title_name.setText(list.get(position).getTitle_news());
        mHolder.class_name.setText(list.get(position).getClass_name_news());
        mHolder.description.setText(list.get(position).getDescription_news());

        // Each date string must have at least 11 characters. The kept prefix matches "MMM dd
        // yyyy": a three-letter month, a space, a two-digit day, a space and a four-digit year,
        // which is 3+1+2+1+4 = 11 characters.
        String sub_value = list.get(position).getFrom_date().substring(0, 11);
        Log.d("sub_value",sub_value);
        String sub_value_to = list.get(position).getTo_date().substring(0, 11);
        Log.d("sub_value_to",sub_value_to);
        // MMM parses English month abbreviations, whatever the device's default locale.
        SimpleDateFormat originalFormat = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);
        // The output is numeric day/month/year, so the default locale does not change the month
        // text.
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = originalFormat.parse(sub_value);
            date_get_from = targetFormat.format(date);
        } catch (Exception e) {
            // Text that cannot be parsed is shown unchanged.
            date_get_from = sub_value;
        }
        SimpleDateFormat originalFormat1 = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);
        SimpleDateFormat targetFormat1 = new SimpleDateFormat("dd/MM/yyyy");
        Date date1 = null;
        try {
            date1 = originalFormat1.parse(sub_value_to);
            date_get_to = targetFormat1.format(date1);
        } catch (Exception e) {
            date_get_to = sub_value_to;
        }
        mHolder.from__till_date.setText(date_get_from+" - " +date_get_to );
        mHolder.path1.setTypeface(typeface);
        // The attachment must not be null, since it is logged and compared; an empty string hides
        // the link.
        final String attachment11 = list.get(position).getAttachement();
        Log.d("attttach1",attachment11);
        if(attachment11.equalsIgnoreCase("")){
            mHolder.path1.setVisibility(View.GONE);
        }else {
            mHolder.path1.setVisibility(View.VISIBLE);
        }
        mHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle("");
                alertDialogBuilder.setMessage("Are You Sure Want To Delete");
                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // The plain token is UID|AcaStart|messageId. Its encrypted form
                                // becomes the last path segment, after the message id and UID.
                                String data =  Singlton.getInstance().UID + "|"  + Singlton.getInstance().AcaStart+ "|"+list.get(position).getMessage_id_news();
                                String str_post_AddGW = utilInterface.encrypt(data);
                                String delete_news_url = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jNewsDelete/"+list.get(position).getMessage_id_news()+"/"+Singlton.getInstance().UID+"/"+str_post_AddGW;
                                // The holder's adapter position is read at confirmation time, not
                                // the position captured when the row was bound.
                                new AsyncTaskHelperUI(delete_news_url, mHolder.getAdapterPosition()).execute();
                            }
                        });
                // Cancel does nothing beyond the default dismissal of the dialog.
                alertDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
                alertDialogBuilder.show();
            }

        });

  mHolder.path1.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (Utility.checkPermission(mContext)) {

                DownloadFile download = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                String url = Singlton.getInstance().BaseUrl + "News/" + attachment11;
                Log.d("path", url);
                if (download != null) {
                    download.setParameters(url, mContext);
                }
                download.execute();
            }
        }

    });
    }
    /**
     * Sends the delete URL through the factory's "request" Connection on a background thread, then
     * parses the reply on the UI thread and removes the row at the stored position.
     */
    public class AsyncTaskHelperUI extends AsyncTask<Void, Void, Void> {
        String result = "", url;
        int position;
        Connection con;
        AsyncTaskHelperUI(String url, int position) {
            this.url = url;
            this.position = position;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Without a connection, result stays "". An empty string is not valid JSON, so
            // onPostExecute shows "Unable to delete".
            if (con != null) {
                result = con.connectionResult(url);
            }
            System.out.println(result);
            return null;
        }
        @Override
        protected void onPostExecute(Void win) {
            try {
                JSONObject object = new JSONObject(result);
                String key = object.getString("Result");

                // Success is detected by substring in Result. The row is removed from the list
                // first, then the view is told about the removal, the shifted range and finally a
                // full change.
                if (key.contains("Deleted Successfully")) {
                    list.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, list.size());
                    notifyDataSetChanged();
                    Toast.makeText(mContext, key, Toast.LENGTH_SHORT).show();
                } else {
                    // Any other Result, including one containing "OK", leaves the list and the
                    // screen unchanged.
                    if (key.contains("OK")) {
                    }
                }
            } catch (Exception e) {
                // Bad JSON or a missing "Result" key ends up here.
                Toast.makeText(mContext, "Unable to delete", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(win);
        }
    }
}
