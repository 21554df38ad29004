/*
 * Binds a set of parallel string lists into library transaction cards, one row per index, each
 * with a cover image fetched from the server. The row count comes from entry1, and
 * onBindViewHolder reads entry2 to entry7 at the same index, so those lists must be at least as
 * long as entry1. The fnt_txt typeface is created by each view holder and then read while binding.
 * A nested background task fetches a URL, and when a returned element has Status "-1" it sets
 * entry8 at the chosen position to "N" and redraws the list.
 */
package com.alledor.entab.staff_module.library_staff;

import android.content.Context;
import android.graphics.Typeface;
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

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibRecycleAdapter extends RecyclerView.Adapter<LibRecycleAdapter.MyViewHolder> {


    private Context mContext;
    private Typeface typeface;
    private ArrayList<String> entry1;
    private ArrayList<String> entry2;
    private ArrayList<String> entry3;
    private ArrayList<String> entry4;
    private ArrayList<String> entry5;
    private ArrayList<String> entry6;
    private ArrayList<String> entry7;
    private ArrayList<String> entry8;
    /**
     * Assigned in MyViewHolder's constructor rather than here; RecyclerView creates a holder
     * before it binds one, so this is set by the time onBindViewHolder reads it.
     */
    private Typeface fnt_txt;
    private UtilInterface utilObj;

    public LibRecycleAdapter (Context mContext,Typeface typeface,ArrayList<String> entry1 ,ArrayList<String> entry2 ,ArrayList<String> entry3 ,ArrayList<String> entry4 ,ArrayList<String> entry5 ,ArrayList<String> entry6 ,ArrayList<String> entry7, ArrayList<String> entry8){
        this.mContext = mContext;
        this.entry1=entry1;
        this.entry2=entry2;
        this.entry3=entry3;
        this.entry4=entry4;
        this.entry5=entry5;
        this.entry6=entry6;
        this.entry7=entry7;
        this.entry8=entry8;
        this.typeface=typeface;
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
    }



    @Override
    public int getItemCount() {
        // The row count follows entry1 alone, and entry1 itself is never shown in a row.
        return this.entry1.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.tvAccountNo.setText(this.entry2.get(position));
        holder.tvIssuiDate.setText(this.entry3.get(position));
        holder.tvDueDate.setText(this.entry4.get(position));
        holder.tvReturnDate.setText(this.entry5.get(position));
        holder.tvTitle.setText(this.entry6.get(position));
        // Only the icon view gets the typeface passed to the constructor; every other text view in
        // the row uses fnt_txt.
        holder.txticon.setTypeface(this.typeface);

        holder.tvAccountNo.setTypeface(this.fnt_txt);
        holder.tvIssuiDate.setTypeface(this.fnt_txt);
        holder.tvDueDate.setTypeface(this.fnt_txt);
        holder.tvReturnDate.setTypeface(this.fnt_txt);
        holder.tvTitle.setTypeface(this.fnt_txt);

        holder.t1.setTypeface(this.fnt_txt);
        holder.t2.setTypeface(this.fnt_txt);
        holder.t3.setTypeface(this.fnt_txt);
        holder.t4.setTypeface(this.fnt_txt);
        // With base URL B and an entry7 value of "x.jpg", the image is requested from B +
        // "AcquisitionPhotos/x.jpg".
        String path= Singlton.getInstance().BaseUrl +"AcquisitionPhotos/"+entry7.get(position);
        Log.d("path",path);
        // Picasso scales the image to 40 by 40 pixels, and if loading fails it shows the image
        // returned by ApplicationUtils.scaleImaged instead.
        Picasso.with(this.mContext).load(path).resize(40,40)
                .error(ApplicationUtils.scaleImaged(mContext)).into(holder.imgProfile);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView  = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lib_trans_card, parent, false);
       return new MyViewHolder(itemView);
    }



public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvAccountNo,tvIssuiDate,tvDueDate,tvReturnDate,tvTitle ,tvStatus,t1,t2,t3,t4,txticon;
    private ImageView imgProfile;
    TextView btnIsReserved;
    LinearLayout tableRow5;
    FrameLayout reserve_layout;
        public MyViewHolder(View view) {
            super(view);
            tvAccountNo=(TextView) view.findViewById(R.id.tvAccountNo);
            tvIssuiDate=(TextView) view.findViewById(R.id.tvIssuiDate);
            tvDueDate=(TextView) view.findViewById(R.id.tvDueDate);
            tvReturnDate=(TextView) view.findViewById(R.id.tvReturnDate);
            tvTitle=(TextView) view.findViewById(R.id.tvTitle);
            imgProfile=(ImageView) view.findViewById(R.id.imgProfile);
            tableRow5=(LinearLayout) view.findViewById(R.id.tableRow5);
            reserve_layout=(FrameLayout) view.findViewById(R.id.reserve_layout);
            tvStatus = (TextView)view.findViewById(R.id.tvStatus);
            t1=(TextView) view.findViewById(R.id.tv1);
            t2=(TextView) view.findViewById(R.id.tv2);
            t3=(TextView) view.findViewById(R.id.tv3);
            t4=(TextView) view.findViewById(R.id.tv4);
            // Each new holder loads the font again and overwrites the adapter's shared field, so
            // every holder leaves the same typeface in place.
            fnt_txt= Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            btnIsReserved=(TextView) view.findViewById(R.id.btnSearch);
            txticon=(TextView) view.findViewById(R.id.search);

    }



}

    /**
     * The URL and row position are stored when the task is built; the result is parsed on the main
     * thread so the list can be changed there.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        ConnectionImpl con;
        int dataUpdatePos;
        public AsyncTaskHelper(String url,Context context,int position) {
            this.url = url;
            con=(ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.dataUpdatePos=position;

        }



        @Override
        protected Void doInBackground(Void... params) {
            // When no connection object is returned, result stays "" and onPostExecute skips
            // parsing.
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (result.length() != 0 && !result.equals(null)) {

                try {
                    JSONArray ar = new JSONArray(result);
                    // Each element in the returned array shows its own toast, so a response with
                    // two elements gives two messages.
                    for (int i = 0; i < ar.length(); i++) {
                        JSONObject obj = ar.getJSONObject(i);
                        String status = obj.getString("Status");
                        if (status.equals("-1")) {

                            Toast.makeText(mContext, "Book Reserved", Toast.LENGTH_LONG).show();
                            // dataUpdatePos must be a valid index into entry8, or set throws
                            // IndexOutOfBoundsException; notifyDataSetChanged then rebinds every
                            // visible row.
                            entry8.set(dataUpdatePos,"N");
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "Book Could Not Reserve", Toast.LENGTH_LONG).show();

                        }

                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the user sees no message.
                    e.printStackTrace();
                }
            }
            super.onPostExecute(args);
        }

    }
}
