/*
 * Lists library book search results in a RecyclerView; each row is built from the same index of
 * thirteen parallel string lists given to the constructor. A row shows availability from its
 * issued flag and offers a reserve button while its reserve flag is "0". Tapping that button opens
 * a confirmation popup, and confirming sends a reserve request on a background AsyncTask. When the
 * request succeeds, "y" is written into the reserve flags and the list is refreshed, which hides
 * the button. Tapping the underlined e-book name passes its URL to the download service.
 */
package com.alledor.entab.adaptors;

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

public class BookSearchAdapter extends  RecyclerView.Adapter<BookSearchAdapter.ViewHolder>  {

    /**
     * Typed as Activity rather than Context because popupShow reads its window manager.
     */
    private Activity mContext;
    /**
     * Parallel lists: index i in each describes the same book, so every list must hold at least
     * titles.size() entries. AsyncTaskHelper also writes into reserveFlags after a successful
     * reservation.
     */
    private ArrayList<String> titles,srNos,issuedFlags,accNos,accDates,authors,publishers,languages,isbns,categories,extra11,ebookFiles,reserveFlags;
    /**
     * Applied only to txticon; the other labels use the holder's asset font.
     */
    private Typeface typeface;
    private UtilInterface utilObj;

    /**
     * Stores the lists by reference and fetches the shared util service that popupShow uses for
     * encryption. The RecyclerView argument is not kept.
     */
    public BookSearchAdapter(Typeface typeface, Activity mContext, ArrayList<String> titles, ArrayList<String> srnos, ArrayList<String> isued, ArrayList<String> acc, ArrayList<String> acc_date,
                             ArrayList<String> auth,ArrayList<String> pub,ArrayList<String> lang, ArrayList<String> isbn, ArrayList<String> cat, ArrayList<String> extra, ArrayList<String> ebook_File, ArrayList<String> isresvd, RecyclerView mListView) {
        this.mContext = mContext;
        this.titles = titles;
        this.srNos = srnos;
        this.issuedFlags = isued;
        this.accNos = acc;
        this.accDates = acc_date;
        this.authors = auth;
        this.publishers = pub;
        this.languages = lang;
        this.isbns = isbn;
        this.categories = cat;
        this.extra11 = extra;
        this.ebookFiles = ebook_File;
        this.typeface= typeface;
        this.reserveFlags=isresvd;
        utilObj=(UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

    }


    @Override
    public int getItemCount() {

        // The row count comes from titles alone.
        return titles.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {

        holder.txticon.setTypeface(typeface);
        holder.tvSearchACCNO.setTypeface(holder.font_txt);
        holder.tvSearchTitle.setTypeface(holder.font_txt);
        holder.tvSearchSRNO.setTypeface(holder.font_txt);
        holder.tvSearchAccDate.setTypeface(holder.font_txt);
        holder.tvSearchAuthor.setTypeface(holder.font_txt);
        holder.tvSearchPublisher.setTypeface(holder.font_txt);
        holder.tvSearchLanguage.setTypeface(holder.font_txt);
        holder.tvSearchISBN.setTypeface(holder.font_txt);
        holder.tvSearchCATEGORY.setTypeface(holder.font_txt);
        holder.tvSearchEBOOK.setTypeface(holder.font_txt);
        holder.tvSearchIssued.setTypeface(holder.font_txt);
        holder.btnIsReserved.setTypeface(holder.font_txt);

        holder.author.setTypeface(holder.font_txt);
        holder.pblshr.setTypeface(holder.font_txt);
        holder.acc_cd.setTypeface(holder.font_txt);
        holder.lngg.setTypeface(holder.font_txt);
        holder.ctgry.setTypeface(holder.font_txt);
        holder.clss_no.setTypeface(holder.font_txt);


        holder.tvSearchTitle.setText(titles.get(pos));
        holder.tvSearchSRNO.setText(srNos.get(pos));
        holder.tvSearchACCNO.setText(accNos.get(pos));
        holder.tvSearchAccDate.setText(accDates.get(pos));
        holder.tvSearchAuthor.setText(authors.get(pos));
        holder.tvSearchPublisher.setText(publishers.get(pos));
        holder.tvSearchLanguage.setText(languages.get(pos));
        holder.tvSearchISBN.setText(isbns.get(pos));
        holder.tvSearchCATEGORY.setText(categories.get(pos));
        // The name is wrapped in <u> tags so that Html.fromHtml renders it underlined.
        holder.tvSearchEBOOK.setText(Html.fromHtml("<u>" + ebookFiles.get(pos) + "</u>"));






        // Only the exact value "Y" means issued; any other value, including "y" or an empty
        // string, shows Available.
        if (issuedFlags.get(pos).equals("Y")) {
            holder.tvSearchIssued.setTextColor(Color.parseColor("#eb5447"));
            holder.tvSearchIssued.setText("Not Available");
        } else{
            holder.tvSearchIssued.setTextColor(Color.parseColor("#4bb847"));
            holder.tvSearchIssued.setText("Available");

        }

       // Both branches set reserve_layout's visibility, so a recycled row does not keep the
       // previous row's state. The visible branch also resets the button text.
       if(reserveFlags.get(pos).equalsIgnoreCase("0"))
       {

           holder.txticon.setVisibility(View.VISIBLE);
           holder.reserve_layout.setVisibility(View.VISIBLE);
           holder.btnIsReserved.setText(mContext.getResources().getString(R.string.reserve_book));

       }
       else
       {

           holder.reserve_layout.setVisibility(View.GONE);
       }

        holder.btnIsReserved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecked at tap time because a reservation may have changed the flag since this
                // row was bound.
                if (reserveFlags.get(pos).equals("0")) {
                    popupShow(accNos.get(pos),pos);
                }
            }
        });

        holder.tvSearchEBOOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The file is expected under the server's images/ folder, for example base URL +
                // "images/" + "x.pdf".
                String fileName = Singlton.getInstance().BaseUrl + "images/" + ebookFiles.get(pos);
                DownloadFile downloadFileObj = (DownloadFile) InstanceFactory
                        .getInstance()
                        .getServiceObject("downloadFile");


                // The service lookup may return null; in that case the tap does nothing.
                if (downloadFileObj != null) {
                    downloadFileObj.setParameters(fileName, mContext);
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_book_search, parent, false);
        return new ViewHolder(itemView);
    }
    /**
     * Shows a full-screen, focusable confirmation popup for reserving the book with accession
     * number acc at row i. The new 1x1 ARGB bitmap is transparent, so the window gets a background
     * drawable without any visible fill.
     */
    private void popupShow(String acc, int i) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.dialog_confg, null);


        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final PopupWindow pw = new PopupWindow(
                inflatedView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
        );
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable(mContext.getApplicationContext().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        pw.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
        View rlDialog=inflatedView.findViewById(R.id.relLayout);
        // A tap on this layout only refreshes the list and leaves the popup open.
        rlDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
            }
        });

        TextView tvYes=(TextView) inflatedView.findViewById(R.id.tvDialog_yes);

        TextView tvNo=(TextView) inflatedView.findViewById(R.id.tvDialog_No);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyDataSetChanged();
                pw.dismiss();
            }
        });


        // Yes dismisses the popup first, then requires a login token; without one the
        // session-expired alert is shown and no request is sent.
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                if (Singlton.getInstance().logintoken != null) {
                    // idpost, AcaStart and acc are joined with '|' (for example "A|B|1001") and
                    // encrypted. The URL then carries the same three values plus that result as
                    // path segments: .../jgetreserve/A/B/1001/<encrypted>.
                    String enpass=utilObj.encrypt( Singlton.getInstance().idpost+"|"+ Singlton.getInstance().AcaStart+"|"+acc);

                    String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetreserve/"+ Singlton.getInstance().idpost+"/" +Singlton.getInstance().AcaStart +"/"+acc+"/"+enpass;
                    // The row index goes with the task so it knows which reserveFlags entry to
                    // update.
                    new AsyncTaskHelper(url, i).execute();

                } else {

                    ApplicationUtils.alertSessionExpire(mContext);
                }
            }
        });

    }

    /**
     * Runs the reserve request off the main thread and applies the result on the main thread.
     * result starts empty, so if no request is made, onPostExecute does nothing.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url;
        ConnectionImpl con;
        String result = "";
        int dataupdatePos;

        public AsyncTaskHelper(String url, int i) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            dataupdatePos=i;

        }

        @Override
        protected Void doInBackground(Void... params) {
            // con is null when the service lookup returned null; result then stays empty.
            if (con != null)
                result = con.connectionResult(url);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // An empty response produces no toast at all.
            if (result.length() != 0) {

                try {
                    // Expects a JSON array of objects, each with a "Status" field, and shows one
                    // toast per element. A parse failure is logged and shows the failure toast.
                    JSONArray data = new JSONArray(result);

                    for (int i = 0; i < data.length(); i++) {

                        JSONObject object = data.getJSONObject(i);
                        String reservedFlag = object.getString("Status");

                        // Only "-1" counts as a successful reservation. Writing "y" makes the next
                        // bind hide the reserve layout, and later taps on the button are ignored.
                        if (reservedFlag.equals("-1")) {

                            Toast.makeText(mContext, "Book Reserved", Toast.LENGTH_LONG).show();
                            reserveFlags.set(dataupdatePos,"y");
                            notifyDataSetChanged();

                        } else {
                            Toast.makeText(mContext, "Book Could Not Reserve", Toast.LENGTH_LONG).show();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Book Could Not Reserve", Toast.LENGTH_LONG).show();
                }
            }

            super.onPostExecute(aVoid);
        }
    }



    @Override
    public long getItemId(int i) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Loaded from assets once per holder. The field initialiser runs before the constructor
         * body and uses the outer adapter's mContext, which the adapter constructor has already
         * set.
         */
        private Typeface font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
        private TextView tvSearchTitle, tvSearchACCNO, tvSearchSRNO, tvSearchIssued, tvSearchAccDate, tvSearchAuthor, tvSearchPublisher, tvSearchLanguage, tvSearchISBN, tvSearchCATEGORY, tvSearchEBOOK,btnIsReserved,txticon,author,pblshr,acc_cd,ctgry,lngg,clss_no;
        private FrameLayout reserve_layout;



        public ViewHolder(View itemView) {
            super(itemView);
            author=(TextView)itemView.findViewById(R.id.author);
            pblshr=(TextView)itemView.findViewById(R.id.pblshr);
            acc_cd=(TextView)itemView.findViewById(R.id.acc_cd);
            lngg=(TextView)itemView.findViewById(R.id.lngg);
            ctgry=(TextView)itemView.findViewById(R.id.ctgry);
            clss_no=(TextView)itemView.findViewById(R.id.clss_no);

            tvSearchTitle = (TextView)itemView.findViewById(R.id.tvSearchTitle);
            tvSearchSRNO = (TextView)itemView.findViewById(R.id.tvSearchSRNO);
            tvSearchIssued = (TextView)itemView.findViewById(R.id.tvSearchIssued);
            tvSearchACCNO = (TextView)itemView.findViewById(R.id.tvSearchACCNO);
            tvSearchAccDate = (TextView)itemView.findViewById(R.id.tvSearchAccDate);
            tvSearchAuthor = (TextView)itemView.findViewById(R.id.tvSearchAuthor);
            tvSearchPublisher = (TextView)itemView.findViewById(R.id.tvSearchPublisher);
            tvSearchLanguage = (TextView)itemView.findViewById(R.id.tvSearchLanguage);
            tvSearchISBN = (TextView)itemView.findViewById(R.id.tvSearchISBN);
            tvSearchCATEGORY = (TextView)itemView.findViewById(R.id.tvSearchCATEGORY);
            tvSearchEBOOK = (TextView)itemView.findViewById(R.id.tvSearchEBOOK);
            // The reserve button is the TextView with id btnSearch; txticon is the view with id
            // search.
            btnIsReserved=(TextView)itemView.findViewById(R.id.btnSearch);
            txticon=(TextView)itemView.findViewById(R.id.search);

            reserve_layout = (FrameLayout) itemView.findViewById(R.id.reserve_layout);

        }
    }
}
