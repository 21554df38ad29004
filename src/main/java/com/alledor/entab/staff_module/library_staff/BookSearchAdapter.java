/*
 * Shows library book search results in a RecyclerView, one row per index across thirteen parallel
 * string lists supplied by the caller, and lets a staff user reserve a book. The row count comes
 * from entry1, so every list read during binding must hold at least that many items. Tapping
 * reserve on a row whose entry13 is "0" opens a full-screen confirm popup. Confirming builds a
 * request URL from Singlton session values and the accession number, sends it on a background
 * AsyncTask, and on success rewrites entry13 for that row and rebinds all rows. Tapping the e-book
 * text passes a file URL to the download service.
 */
package com.alledor.entab.staff_module.library_staff;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookSearchAdapter extends RecyclerView.Adapter<BookSearchAdapter.ViewHolder> {

    /*
     * Binds book search results to the inflate_book_search rows and lets
     * available books be reserved.
     * */
    Typeface typeface;

    /**
     * Parallel lists indexed by adapter position; from the bindings, entry1 is the title, entry4
     * the accession number used as the reserve key, entry12 the e-book file name, entry3 the
     * issued flag and entry13 the reserve flag.
     */
    ArrayList<String> entry1,entry2,entry3,entry4,entry5,entry6,entry7,entry8,entry9,entry10,
            entry11,entry12,entry13;
    private Activity mContext;
    RecyclerView resultList;
    private UtilInterface utilObj;

    /**
     * The lists are kept as references, so later changes by the caller or by the reserve task show
     * on the next notifyDataSetChanged.
     */
    public BookSearchAdapter(Typeface tf, Activity context, ArrayList<String> entry1,
                             ArrayList<String> entry2, ArrayList<String> entry3, ArrayList<String> entry4, ArrayList<String> entry5,
                             ArrayList<String> entry6, ArrayList<String> entry7, ArrayList<String> entry8, ArrayList<String> entry9,
                             ArrayList<String> entry10, ArrayList<String> entry11, ArrayList<String> entry12, ArrayList<String> entry13,
                             RecyclerView resultList){
        this.mContext = context;
        this.entry1 = entry1;
        this.entry2 = entry2;
        this.entry3 = entry3;
        this.entry4 = entry4;
        this.entry5 = entry5;
        this.entry6 = entry6;
        this.entry7 = entry7;
        this.entry8 = entry8;
        this.entry9 = entry9;
        this.entry10 = entry10;
        this.entry11 = entry11;
        this.entry12 = entry12;
        this.typeface = tf;
        this.entry13 = entry13;
        this.resultList = resultList;
        // Looked up by key from the factory; the reserve flow calls encrypt on it, so it must be
        // non-null by then.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
    }


    @Override
    public int getItemCount() {
        // Only entry1 decides how many rows exist.
        return entry1.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every visibility and text is set on each bind because row views are recycled and would
        // otherwise keep another row's state.
        holder.sideview.setVisibility(View.GONE);
        holder.txticon.setTypeface(typeface);
        holder.tvSearchTitle.setText(entry1.get(position));
        holder.tvSearchSRNO.setText(entry2.get(position));
        holder.tvSearchACCNO.setText(entry4.get(position));
        holder.tvSearchAccDate.setText(entry5.get(position));
        holder.tvSearchAuthor.setText(entry6.get(position));
        holder.tvSearchPublisher.setText(entry7.get(position));
        holder.tvSearchLanguage.setText(entry8.get(position));
        holder.tvSearchISBN.setText(entry9.get(position));
        holder.tcSearchCLASSNO.setText(entry11.get(position));
        holder.tvSearchEBOOK.setText(Html.fromHtml("<u>"+entry12.get(position)+"</u>"));
        // Only an exact "Y" counts as issued; any other value, including lowercase "y", shows as
        // available.
        if (entry3.get(position).equals("Y")){
            holder.tvSearchIssued.setTextColor(Color.parseColor("#eb5447"));
            holder.tvSearchIssued.setText("Not Available");
        }else {
            holder.tvSearchIssued.setTextColor(Color.parseColor("#4bb847"));
            holder.tvSearchIssued.setText("Available");
        }

        // A "0" flag shows the reserve control and hides the icon; any other value does the
        // reverse.
        if (entry13.get(position).equalsIgnoreCase("0")) {
            holder.txticon.setVisibility(View.GONE);
            holder.reserve_layout.setVisibility(View.VISIBLE);
            holder.btnIsReserved.setText(mContext.getResources().getString(R.string.reserve_book));
        } else {
            holder.txticon.setVisibility(View.VISIBLE);
            holder.reserve_layout.setVisibility(View.GONE);
        }
        // position is captured at bind time; after changes the adapter calls notifyDataSetChanged,
        // which rebinds rows and so refreshes the captured positions.
        holder.btnIsReserved.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (entry13.get(position).equals("0")) {
                    popupShow(entry4.get(position),position);
                }
            }
        });
        holder.btnIsReserved.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (entry13.get(position).equals("0")) {
                    popupShow(entry4.get(position),position);
                }
            }
        });
        holder.tvSearchEBOOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The URL is BaseUrl followed by "images/" and the file name, so BaseUrl must end
                // with a slash for the path to join correctly.
                final String path = Singlton.getInstance().BaseUrl+"images/"+entry12.get(position);
                DownloadFile downloadFile= (DownloadFile)InstanceFactory.getInstance().getServiceObject("downloadFile");
                // If no download service is registered under that key, the tap does nothing.
                if (downloadFile!=null){
                    downloadFile.setParameters(path, mContext);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_book_search, parent, false);
        return new BookSearchAdapter.ViewHolder(view);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Opens reserve_dialog as a full-screen focusable popup; accno is the accession number sent in
     * the request and dataUpdatePos is the row whose entry13 changes on success.
     */
    private void popupShow(final String accno,final int dataUpdatePos) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupview = inflater.inflate(R.layout.reserve_dialog, null);



        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final PopupWindow pw = new PopupWindow(popupview,
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        // Gives the popup a transparent 1x1 bitmap background, which together with
        // setOutsideTouchable lets a touch outside the content close it.
        pw.setBackgroundDrawable(new BitmapDrawable(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        pw.showAtLocation(popupview, Gravity.CENTER, 0, 0);
        // Tapping the root layout only rebinds the rows; it does not close the popup.
        popupview.findViewById(R.id.relLayout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                notifyDataSetChanged();

            }
        });
        TextView textSucess = (TextView) popupview.findViewById(R.id.tvDialog_yes);
        ((TextView) popupview.findViewById(R.id.tvDialog_No)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                notifyDataSetChanged();
                pw.dismiss();
            }
        });
        textSucess.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The popup closes before the session check, so it disappears in both branches.
                pw.dismiss();
                if (Singlton.getInstance().logintoken != null) {

                    // Example: StudentID "S1", AcaStart "A1" and accno "77" give source
                    // "S1|A1|77"; the URL then carries S1, A1 and 77 in clear followed by the
                    // encrypted source as the last path segment.
                    String source = "";
                    source =  Singlton.getInstance().StudentID + "|"
                            + Singlton.getInstance().AcaStart + "|" +  accno;
                    String encode = utilObj.encrypt(source);
                    String url = Singlton.getInstance().BaseUrl +"restserviceimpl.svc/jgetStaffreserve/"+ Singlton.getInstance().StudentID +"/"
                            + Singlton.getInstance().AcaStart+"/"+ accno+ "/"+encode;

                    new AsyncTaskHelper(url,dataUpdatePos).execute();
                } else {
                    // A null login token is treated as an expired session: the user sees the alert
                    // and no request is sent.
                    ApplicationUtils.alertSessionExpire(mContext);
                }

            }
        });
    }

    /**
     * Holds each row's views, looked up once when the row is inflated so binding does not search
     * the layout again; btnIsReserved is the view with id btnSearch and txticon the one with id
     * search.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSearchTitle;

        private TextView tvSearchSRNO;

        private TextView tvSearchIssued;

        private TextView tvSearchACCNO;

        private TextView tvSearchCATEGORY;

        private TextView tvSearchAccDate;

        private TextView tvSearchAuthor;

        private TextView tvSearchPublisher;

        private TextView tvSearchLanguage;

        private TextView tvSearchISBN;

        private TextView tcSearchCLASSNO;

        private TextView tvSearchEBOOK;
        private TextView btnIsReserved;
        private TextView tvStatus;
        private TextView txticon;
        private View sideview;
        private FrameLayout reserve_layout;
        LinearLayout tableRow5;

        public ViewHolder(View view) {
            super(view);
            this.tvSearchTitle = (TextView) view.findViewById(R.id.tvSearchTitle);
            this.tvSearchSRNO = (TextView) view.findViewById(R.id.tvSearchSRNO);
            this.tvSearchIssued = (TextView) view.findViewById(R.id.tvSearchIssued);
            this.tvSearchACCNO = (TextView) view.findViewById(R.id.tvSearchACCNO);
            this.tvSearchAccDate = (TextView) view.findViewById(R.id.tvSearchAccDate);
            this.tvSearchAuthor = (TextView) view.findViewById(R.id.tvSearchAuthor);
            this.tvSearchPublisher = (TextView) view.findViewById(R.id.tvSearchPublisher);
            this.tvSearchLanguage = (TextView) view.findViewById(R.id.tvSearchLanguage);
            this.tvSearchISBN = (TextView) view.findViewById(R.id.tvSearchISBN);
            this.tcSearchCLASSNO = (TextView) view.findViewById(R.id.tcSearchCLASSNO);
            this.tvSearchEBOOK = (TextView) view.findViewById(R.id.tvSearchEBOOK);
            this.btnIsReserved = (TextView) view.findViewById(R.id.btnSearch);
            this.txticon = (TextView) view.findViewById(R.id.search);
            this.tableRow5 = (LinearLayout)view.findViewById(R.id.tableRow5);
            this.reserve_layout = (FrameLayout) view.findViewById(R.id.reserve_layout);
            this.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            this.sideview = view.findViewById(R.id.sideview);
        }
    }

    /**
     * Sends the reserve request off the main thread and applies the reply on it; dataUpdatePos
     * ties the reply back to the row that was tapped.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        ConnectionImpl con;
        int dataUpdatePos;

        public AsyncTaskHelper(String url, int dataUpdatePos) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.dataUpdatePos = dataUpdatePos;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // If no connection service is registered, result stays empty and onPostExecute
                // changes nothing.
                result = con.connectionResult(url);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            int count =0;
            // A null or empty reply shows no message and leaves the row unchanged.
            if (this.result == null || this.result.length() == 0) {

            } else {
                try {
                    // The reply is a JSON array and each object is handled on its own, so an array
                    // of two objects shows two toasts.
                    JSONArray jArray = new JSONArray(this.result);
                    for (count = 0; count < jArray.length(); count++) {
                        JSONObject jObj = jArray.getJSONObject(count);
                        String status1 =jObj.getString("Status");
                        // A Status of "-1" counts as success: entry13 becomes "N", which is not
                        // "0", so on rebind the row hides its reserve control and shows the icon.
                        if (status1.equals("-1")){
                            Toast.makeText(mContext,"Book Reserved",Toast.LENGTH_LONG).show();
                            entry13.set(dataUpdatePos, "N");
                            notifyDataSetChanged();
                        }else {
                            Toast.makeText(mContext,"Book Could Not Reserve",Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing Status key is only logged; objects before the
                    // failing one have already been applied.
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
        }


    }

}
