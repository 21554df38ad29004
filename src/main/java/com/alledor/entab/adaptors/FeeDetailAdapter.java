/*
 * Binds a list of paid fee instalments into RecyclerView rows and lets each row fetch either a
 * fee-head breakdown or a full receipt. Row data arrives as parallel string lists indexed by
 * adapter position. The detail button builds a URL with an encrypted token and starts
 * AsyncTaskHelper, whose parsed heads feed showPopUpDetail. The print button first asks the server
 * for a ready receipt file through mobilefeere and downloads it on an HTTP 200 status; on any
 * other status it falls back to AsyncTaskHelperRecipt, which fills the receipt field lists that
 * showRecipt reads. From the receipt popup, the save control stitches the list rows into one
 * bitmap with takeScreenshot and writes it as a single-page PDF, while the asychCheck flag marks a
 * request in flight.
 */
package com.alledor.entab.adaptors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import com.alledor.entab.util.Util;
import com.alledor.entab.util.Utility;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeDetailAdapter extends RecyclerView.Adapter<FeeDetailAdapter.ViewHolder> {

    /**
     * Service looked up from InstanceFactory under the key "util"; it encrypts URL tokens, shows
     * and dismisses the wait alerts, reports the screen size and opens saved files.
     */
    UtilInterface utilObj;
    /**
     * Parallel per-row lists from the caller, indexed by adapter position: entry1 is shown as the
     * amount, entry5 and entry6 as the month range, entry7 as the payment mode with an optional id
     * after a hash, entry8 as the date and entry9 as the receipt number. Every list read in
     * onBindViewHolder must be at least as long as entry1, which sets the item count.
     */
    private ArrayList<String> entry1;
    private ArrayList<String> entry2;
    private ArrayList<String> entry3;
    private ArrayList<String> entry4;
    private ArrayList<String> entry5;
    private ArrayList<String> entry6;
    private ArrayList<String> entry7;
    private ArrayList<String> entry8;
    /**
     * Fee head names and amounts filled by AsyncTaskHelper and handed to FeeReciptDetailAdapter in
     * showPopUpDetail; both are null until the first detail response parses.
     */
    private ArrayList<String> entryF;
    private ArrayList<String> EntryS;
    private ArrayList<String> entry9;
    public Activity mContext;

    SharedPreferences login,login_copy;
    private ListView resultListPopup;
    /**
     * Fallback receipt URL, set by the print click before mobilefeere starts;
     * AsyncTaskHelperRecipt is built from whatever value this field holds when that first request
     * finishes.
     */
    String jfee_url;

    /**
     * Last parsed receipt response; set to null on a parse error so onPostExecute can choose
     * between showing the receipt and the not-found message.
     */
    JSONArray jArray;
    /**
     * Receipt lists rebuilt from the JSON objects of each receipt response, one entry per object.
     * showRecipt reads index 0 of most of them for the header and footer, while Paid, ConAmt,
     * DueAmt and HeadName feed the row adapter in full.
     */
    private ArrayList<String> Bank;
    private ArrayList<String> Adno;
    private ArrayList<String> ChqDate;
    private ArrayList<String> ChqNo;
    private ArrayList<String> Class;
    private ArrayList<String> ConAmt;
    private ArrayList<String> DueAmt;
    private ArrayList<String> FromMonth;
    private ArrayList<String> HeadName;
    private ArrayList<String> Paid;
    private ArrayList<String> PayMode;
    private ArrayList<String> RecDate;
    private ArrayList<String> ReceiptNo;
    private ArrayList<String> SName;
    private ArrayList<String> ToMonth;
    private Typeface typefacemore,typrfaceprint;
    String[] stringArray;
    /**
     * Passed in once and placed into both request paths and their encrypted tokens, in a different
     * order for each endpoint.
     */
    private int acastart,idpost;
    /**
     * Set to 1 in each task's constructor and back to 0 when the task's result is handled; only
     * the detail button checks it, so further detail taps are ignored while a request is pending.
     */
    private int asychCheck = 0;


    /**
     * Screen size read on each save; width sets the pixel width of the stitched receipt bitmap.
     */
    private int width;
    private int height;

    /**
     * Keeps the caller's list references as given, so any later change to those lists shows up on
     * the next bind.
     */
    public FeeDetailAdapter(Activity mContext, RecyclerView recyclerView, Typeface typefacemore, Typeface typrfaceprint, ArrayList<String> entry1, ArrayList<String> entry2, ArrayList<String> entry3, ArrayList<String> entry4, ArrayList<String> entry5, ArrayList<String> entry6, ArrayList<String> entry7, ArrayList<String> entry8, ArrayList<String> entry9, int idpost, int acastart) {

        this.mContext = mContext;
        this.entry1 = entry1;
        this.entry2 = entry2;
        this.entry3 = entry3;
        this.entry4 = entry4;
        this.entry5 = entry5;
        this.entry6 = entry6;
        this.entry7 = entry7;
        this.entry8 = entry8;
        this.entry9 = entry9;
        this.typefacemore = typefacemore;
        this.typrfaceprint = typrfaceprint;
        this.acastart = acastart;
        this.idpost = idpost;

        // The cast expects the factory to return a UtilInterface for this key; any other type
        // would throw ClassCastException at construction.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
    }

    @Override
    public int getItemCount() {
        // Row count comes from entry1 alone.
        return entry1.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int postion) {

        login_copy=mContext.getSharedPreferences("login_copy", Context.MODE_PRIVATE);


        holder.more.setTypeface(holder.ttf);
        holder.print.setText("@");
        holder.print.setTypeface(typrfaceprint);
        holder.tvHideView.setVisibility(View.GONE);
        holder.ReceiptNo.setText(entry9.get(postion));
        Log.e("receiptNo", entry9.get(postion));
        holder.RecDate.setText(entry8.get(postion));
        String months = "";
        // A range is shown only when the two month values differ, with entry6 first: entry6 "Apr"
        // and entry5 "Jun" give "Apr-Jun", while two equal values show one month.
        if (!entry5.get(postion).equals(entry6.get(postion))) {
            months = entry6.get(postion) + "-" + entry5.get(postion);
        } else {
            months = entry5.get(postion);
        }
        holder.Month.setText(months);
        holder.Amt.setText(entry1.get(postion));
        // Only the part before the first hash is shown; "Cash#57" displays "Cash", and a value
        // with no hash is shown whole.
        holder.PayMode.setText(entry7.get(postion).split("#")[0]);
        Log.e("entry7No", entry7.get(postion));


        holder.btInsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null login token counts as an expired session: the session alert is shown and
                // no request is made.
                if (Singlton.getInstance().logintoken != null) {
                    // The token encrypts the same three values that appear in the path, joined by
                    // pipes in the order idpost, receipt number, acastart, so path and token must
                    // change together.
                    String encryptId = utilObj.encrypt(idpost + "|" + entry9.get(postion) + "|" + acastart);
                    String urlString = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jfeepaiddetail/" + idpost + "/" + entry9.get(postion) + "/" + acastart + "/" + encryptId;
                    // Silently skips the tap while another request still has the flag raised.
                    if (asychCheck == 0)
                        new AsyncTaskHelper(urlString, mContext).execute();
                } else {
                    ApplicationUtils.alertSessionExpire(mContext);
                }
            }
        });


        holder.Print_Recipt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (Singlton.getInstance().logintoken != null) {
                    String pkuid = "0";
                    // The id after the hash becomes pkuid: "Cash#57" gives "57", and a value
                    // without a hash keeps "0".
                    if (entry7.get(postion).split("#").length > 1) {
                        pkuid = entry7.get(postion).split("#")[1];
                    }
                    String token = utilObj.encrypt((pkuid));
                    String jMobileFeeReceiptCall = Singlton.getInstance().BaseUrl +
                            "restserviceimpl.svc/jMobileFeeReceiptCall/" + pkuid + "/" + token;
                    // This token's order is idpost, acastart, receipt number, matching the
                    // jfeereceipt path and unlike the detail token.
                    String encryptFeeId = utilObj.encrypt(idpost + "|" + acastart + "|" + entry9.get(postion));

                    jfee_url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jfeereceipt/" + idpost + "/" + acastart + "/" + entry9.get(postion) + "/" + encryptFeeId;

                    // jfee_url must already be set at this point, because mobilefeere reads it for
                    // its fallback request.
                    new mobilefeere(jMobileFeeReceiptCall, mContext).execute();

                } else {
                    ApplicationUtils.alertSessionExpire(mContext);
                }
            }
        });
        // Fonts are reapplied on every bind from the typefaces the holder loaded when it was
        // created.
        holder.Amt.setTypeface(holder.font_txt);
        holder.Month.setTypeface(holder.font_txt);
        holder.PayMode.setTypeface(holder.font_txt);
        holder.RecDate.setTypeface(holder.font_txt);
        holder.ReceiptNo.setTypeface(holder.font_txt);
        holder.tvHideView.setTypeface(holder.font_txt);
        holder.btInsButton.setTypeface(holder.font_txt);
        holder.Print_Recipt.setTypeface(holder.font_txt);
        holder.rcpt_no.setTypeface(holder.font_txt);
        holder.amnt.setTypeface(holder.font_txt);
        holder.pymd.setTypeface(holder.font_txt);

    }



    @Override
    public FeeDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for layout parameters but not attached, as RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_detail, viewGroup, false);
        return new FeeDetailAdapter.ViewHolder(view);
    }


    @Override
    public long getItemId(int position) {
        // Item id equals position, so ids move with their rows when rows are inserted or removed.
        return position;
    }

    /**
     * Shows a full-screen popup listing the fee heads and amounts parsed by the last detail
     * response.
     */
    private void showPopUpDetail() {

        //Init Popup
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_feepopup, null);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A size of -1 is MATCH_PARENT for both dimensions, so the popup fills the window.
        PopupWindow popup = new PopupWindow(layout, -1, -1);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // PopupWindow needs a background drawable to dismiss on outside touches and back presses;
        // a fresh 1x1 bitmap has transparent pixels, so it draws nothing.
        Drawable background = new BitmapDrawable(mContext.getApplicationContext().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        popup.setBackgroundDrawable(background);
        ListView lv = (ListView) layout.findViewById(R.id.lvFeePopup);
        TextView btClose = (TextView) layout.findViewById(R.id.btnFeePopup);
        Typeface typrface = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        Typeface typefaceStatus = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
        // collectMnth looks up the same id as btClose, so the red colour and icon font land on the
        // close control.
        TextView collectMnth = (TextView) layout.findViewById(R.id.btnFeePopup);
        TextView bal = (TextView) layout.findViewById(R.id.Balahgfnce);
        TextView insRamt = (TextView) layout.findViewById(R.id.Instaliiii);
        collectMnth.setTextColor(Color.RED);
        collectMnth.setTypeface(typrface);
        bal.setTypeface(typefaceStatus);
        insRamt.setTypeface(typefaceStatus);
        btClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // Dismisses as soon as the press starts and returns false, so the touch is not
                // consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popup.dismiss();
                }
                return false;
            }
        });
        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);

        // The adapter is attached after the popup is shown and gets entryF and EntryS as they
        // stand, which may hold an earlier response or be null.
        lv.setAdapter(new FeeReciptDetailAdapter(mContext, entryF, EntryS));

    }

    /**
     * Builds and shows the receipt popup from the parsed receipt lists; it is called only after a
     * response with at least one entry has parsed, so index 0 exists in each list.
     */
    private void showRecipt() {


        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.recipt_view, null);
        // Header and footer are inflated on their own and attached to the list, so they scroll
        // with the fee rows and are included when the list is captured.
        View headerView = inflater.inflate(R.layout.inflate_header, null);
        ImageView imgLogo = (ImageView) headerView.findViewById(R.id.imgLogo);
        TextView schoolName = (TextView) headerView.findViewById(R.id.schoolname);
        TextView tvReciptTitle = (TextView) headerView.findViewById(R.id.tvReciptTitle);
        TextView tvReciptNo = (TextView) headerView.findViewById(R.id.tvReciptNo);
        TextView tvReciptDate = (TextView) headerView.findViewById(R.id.tvReciptDate);
        TextView tvRciptAdmNo = (TextView) headerView.findViewById(R.id.tvRciptAdmNo);
        TextView tvReciptClass = (TextView) headerView.findViewById(R.id.tvReciptClass);
        TextView tvReciptInstalMonth = (TextView) headerView.findViewById(R.id.tvReciptInstalMonth);
        TextView tvReciptName = (TextView) headerView.findViewById(R.id.tvReciptName);

        View footerView = inflater.inflate(R.layout.inflate_fotter, null);
        TextView tvRecptPaymentMode = (TextView) footerView.findViewById(R.id.tvRecptPaymentMode);
        TextView tvReciptPaymentDate = (TextView) footerView.findViewById(R.id.tvReciptPaymentDate);
        TextView tvReciptTotalAmt = (TextView) footerView.findViewById(R.id.tvReciptTotalAmt);
        TextView TvRecCheckNumber = (TextView) footerView.findViewById(R.id.TvRecCheckNumber);
        TextView tvRecpName = (TextView) footerView.findViewById(R.id.tvRecpName);

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        try {
            ContextWrapper cw = new ContextWrapper(mContext);
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File mypath = new File(directory, "Logo.png");


            String LogoName = Singlton.getInstance().BaseUrl + "images/Logo.png";

            if (LogoName != null) {
                // Both cache policies are off, so the logo is fetched again on every receipt.
                Picasso.with(mContext)
                        .load(LogoName)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(imgLogo);
                // A null school name throws here and lands in the catch below, leaving the name
                // view unset.
                schoolName.setText(new StringBuilder().append(Singlton.getInstance().SchoolName.trim()).toString());
                Log.d("schoolnameeeee", Singlton.getInstance().SchoolName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Sized to the display in pixels and focusable, so the popup takes key events.
        final PopupWindow popup = new PopupWindow(layout, dm.widthPixels, dm.heightPixels, true);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        Drawable background = new BitmapDrawable(mContext.getApplicationContext().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        popup.setBackgroundDrawable(background);


        resultListPopup = (ListView) layout.findViewById(R.id.listItemRecipt);
        // Header and footer are added before setAdapter runs at the end of this method; the
        // ListView then wraps FeeReciptAdapter, and the wrapped count includes both.
        resultListPopup.addHeaderView(headerView);
        resultListPopup.addFooterView(footerView);

        // The title is AcaStart followed by a dash and AcaStart + 1.
        tvReciptTitle.setText(new StringBuilder().append(Singlton.getInstance().AcaStart).append("-").append(Singlton.getInstance().AcaStart + 1).toString());
        tvReciptNo.setText(ReceiptNo.get(0));
        tvReciptDate.setText(RecDate.get(0));
        tvRciptAdmNo.setText(Adno.get(0));
        tvReciptClass.setText(Class.get(0));
        // The months are compared after trimming but shown untrimmed; equal values show a single
        // month, as in the row list.
        if (FromMonth.get(0).trim().equals(ToMonth.get(0).trim())) {
            tvReciptInstalMonth.setText(FromMonth.get(0));
        } else {
            tvReciptInstalMonth.setText(FromMonth.get(0) + "-" + ToMonth.get(0));
        }
        tvReciptName.setText(SName.get(0));

        tvRecptPaymentMode.setText(PayMode.get(0));
        tvReciptTotalAmt.setText((Paid.get(0)));

        Log.d("paidamount", Paid.get(0));
        tvReciptPaymentDate.setText(RecDate.get(0));
        TvRecCheckNumber.setText(ChqNo.get(0));
        tvRecpName.setText(Bank.get(0));

        // The raw cheque number and bank are set first and replaced with "NA" only when empty.
        if (ChqNo.get(0).equalsIgnoreCase("")) {
            TvRecCheckNumber.setText("NA");
        }
        if (Bank.get(0).equalsIgnoreCase("")) {
            tvRecpName.setText("NA");
        }

        layout.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saving proceeds only when Utility reports the storage permission; otherwise a
                // toast asks the user to check it.
                boolean result = Utility.checkPermission(mContext);
                if (result) {
                    String size = utilObj.screenResulition(mContext);
                    width = utilObj.sizeReturn(size, 'w');
                    height = utilObj.sizeReturn(size, 'h');
                    Log.d("Size_Screen", width + "-" + height);

                    // Captures the whole list, not only its visible part, at the screen width and
                    // writes it as a PDF; the popup closes afterwards even if writing failed,
                    // since saveBitmapAsPDF only logs its errors.
                    saveBitmapAsPDF(takeScreenshot(layout.findViewById(R.id.layoutScreen), width));
                    popup.dismiss();
                } else
                    Toast.makeText(mContext, "Check your permission", Toast.LENGTH_SHORT).show();

            }
        });

        layout.findViewById(R.id.imgCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });

        popup.showAtLocation(layout, 8, 0, 40);
        // The rows come from the full Paid, ConAmt, DueAmt and HeadName lists, one row per JSON
        // object of the response.
        resultListPopup.setAdapter(new FeeReciptAdapter(mContext, Paid, ConAmt, DueAmt, HeadName));

    }

    /**
     * Renders every list item, off screen, into one tall bitmap of the given width; returns null
     * if anything throws.
     */
    private Bitmap takeScreenshot(View u, int size) {

        Bitmap b1 = null;
        try {
            ListView listView = resultListPopup;
            ListAdapter adapter = listView.getAdapter();
            // Because header and footer views were added, the adapter is the ListView's wrapping
            // adapter and its count includes the header and footer along with the fee rows.
            int itemscount = adapter.getCount();
            int allitemsheight = 0;
            List<Bitmap> bmps = new ArrayList<Bitmap>();

            for (int i = 0; i < itemscount; i++) {

                View childView = adapter.getView(i, null, listView);
                // Width is forced to size and height left unbounded, so each row takes its natural
                // height at that width.
                childView.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
                // Each child is laid out at its measured size and its drawing cache is taken as
                // that row's bitmap.
                childView.setDrawingCacheEnabled(true);
                childView.buildDrawingCache();
                bmps.add(childView.getDrawingCache());
                allitemsheight += childView.getMeasuredHeight();
            }

            // Height is the sum of the row heights: rows of 200, 80 and 150 pixels at width 1080
            // give a 1080 by 430 bitmap.
            Bitmap bigbitmap = Bitmap.createBitmap(size, allitemsheight, Bitmap.Config.ARGB_8888);
            Canvas bigcanvas = new Canvas(bigbitmap);

            Paint paint = new Paint();
            int iHeight = 0;

            for (int i = 0; i < bmps.size(); i++) {
                Bitmap bmp = bmps.get(i);
                // Rows are stacked top to bottom; with the heights above they are drawn at y = 0,
                // 200 and 280.
                bigcanvas.drawBitmap(bmp, 0, iHeight, paint);
                iHeight += bmp.getHeight();

                bmp.recycle();
            }
            b1 = bigbitmap;
        } catch (Exception e) {
            Log.d("Exception draw bitmap", "yes");
        }
        return b1;
    }


    /**
     * Writes the bitmap as a quality-100 JPEG to the path from Util.getFilename and opens it
     * through utilObj; a null bitmap only shows the error toast.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            File imagePath = new File(Util.getFilename(mContext));
            try {
                FileOutputStream fos = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // Takes the text after the last slash, so a path ending in "/rec.jpg" gives
                // "rec.jpg".
                String file_name = imagePath.toString().substring(imagePath.toString().lastIndexOf("/") + 1, imagePath.toString().length());
                Log.d("File name", file_name);
                utilObj.showFile(mContext, imagePath, file_name);
                Toast.makeText(mContext, "Receipt has been saved as png file.", Toast.LENGTH_SHORT).show();

            } catch (FileNotFoundException e) {
                Log.e("GREC", e.getMessage(), e);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("GREC", e.getMessage(), e);
            }
        } else {
            Toast.makeText(mContext, "Error to generate the receipt due to some memory processing with this device.", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveBitmapAsPDF(Bitmap bitmap) {
        if (bitmap != null) {
            PdfDocument document = new PdfDocument();
            // One page, numbered 1, sized exactly to the bitmap so the whole capture fits without
            // scaling.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);

            Canvas canvas = page.getCanvas();


            Paint paint = new Paint();
            // The page is filled white first so any transparent areas of the capture print as
            // white.
            paint.setColor(Color.WHITE);
            canvas.drawPaint(paint);
            paint.setColor(Color.BLUE);
            canvas.drawBitmap(bitmap, 0, 0, null);

            document.finishPage(page);
            File imagePath = new File(Util.getPath(mContext));
            try {
                FileOutputStream fos = new FileOutputStream(imagePath);
                // The document is written and closed before the stream; on any exception the error
                // is only logged and no toast appears.
                document.writeTo(fos);
                document.close();
                fos.close();
                String file_name = imagePath.toString().substring(imagePath.toString().lastIndexOf("/") + 1);
                Log.d("File_name", file_name);
                utilObj.showFile(mContext, imagePath, file_name);
                Toast.makeText(mContext, "Receipt has been saved as pdf file.", Toast.LENGTH_SHORT).show();

            } catch (FileNotFoundException e) {
                Log.e("GREC", e.getMessage(), e);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("GREC", e.getMessage(), e);
            }

        } else {
            Toast.makeText(mContext, "Error to generate the receipt due to some memory processing with this device.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Caches one row's views and loads the two asset typefaces once per holder, not once per bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView Amt;
        private TextView Month;
        private TextView PayMode;
        private TextView RecDate;
        private TextView ReceiptNo;
        LinearLayout layoutChque;
        TextView btInsButton;
        TextView tvHideView;
        TextView Print_Recipt;
        TextView more, print;
        private TextView amnt, pymd, rcpt_no;
        private Typeface font_txt;
        private Typeface ttf;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            Amt = (TextView) itemLayoutView.findViewById(R.id.tvInsAmt);
            Month = (TextView) itemLayoutView.findViewById(R.id.tvInsMonth);
            PayMode = (TextView) itemLayoutView.findViewById(R.id.tvInsPayMode);
            amnt = (TextView) itemLayoutView.findViewById(R.id.amnt);
            RecDate = (TextView) itemLayoutView.findViewById(R.id.tvReciptDate);
            pymd = (TextView) itemLayoutView.findViewById(R.id.pymd);
            rcpt_no = (TextView) itemLayoutView.findViewById(R.id.rcpt_no);
            ReceiptNo = (TextView) itemLayoutView.findViewById(R.id.tvReciptNumber);
            layoutChque = (LinearLayout) itemLayoutView.findViewById(R.id.layoutChque);
            btInsButton = (TextView) itemLayoutView.findViewById(R.id.btInsButton);
            tvHideView = (TextView) itemLayoutView.findViewById(R.id.tvHideView);
            Print_Recipt = (TextView) itemLayoutView.findViewById(R.id.Print_Recipt);
            more = (TextView) itemLayoutView.findViewById(R.id.search);
            print = (TextView) itemLayoutView.findViewById(R.id.search1);
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            ttf = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        }


    }


    /**
     * First step of printing: asks the server for a ready receipt file, downloads it on success
     * and otherwise falls back to the JSON receipt request.
     */
    class mobilefeere extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        ConnectionImpl con;
        String result = "";
        String url;

        mobilefeere(String url, Context context) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // The flag is raised in the constructor, on the calling thread, before execute runs.
            asychCheck=1;
        }
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The theme wrapper gives the progress dialog the device default look regardless of
            // the activity theme.
            dialog = new ProgressDialog(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            // When no connection service is available, result stays empty.
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            Log.e("jMobileFeeReceiptCall->", result);
            // ConnectionImpl.check is read as the status of the request just made, and only 200
            // counts as success; any other status hands over to AsyncTaskHelperRecipt with
            // jfee_url.
            if (ConnectionImpl.check==200){
                dialog.dismiss();
                JSONObject object= null;
                String file_name = null;
                try {
                    object = new JSONObject(result);
                    // The Result member is taken as a path relative to BaseUrl and joined to it
                    // for the download; a missing member throws JSONException, which is printed
                    // and nothing is downloaded.
                    file_name = object.getString("Result");
                    boolean result = Utility.checkPermission(mContext);
                    if (result) {
                        DownloadFile downloadFile=null;
                        downloadFile=(DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                        if(downloadFile!=null)
                            downloadFile.setParameters(Singlton.getInstance().BaseUrl+file_name,mContext);
                        downloadFile.execute();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }



                super.onPostExecute(aVoid);
                // The flag is cleared only on this branch; on the fallback branch the next task
                // raises it and clears it when done.
                asychCheck=0;
            }else{
                // The fallback task is started before this dialog is dismissed, and its own
                // constructor shows the "Receipt" wait alert.
                new AsyncTaskHelperRecipt(jfee_url, mContext).execute();
                dialog.dismiss();
            }
        }
    }


    /**
     * Fetches the receipt as a JSON array, fills the receipt lists and shows the receipt popup, or
     * a not-found toast.
     */
    class AsyncTaskHelperRecipt extends AsyncTask<Void, Void, Void> {
        ConnectionImpl con;
        String result = "";
        String url;

        ProgressDialog dialog;

        AsyncTaskHelperRecipt(String url, Context context) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Both the wait alert and the progress dialog are shown; the alert is dismissed at the
            // end of onPostExecute on every branch.
            utilObj.showAlert(context, "Receipt", "Wait..");
            asychCheck = 1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // A null or empty response skips parsing and shows the not-found toast.
            if (result != null && result.length() > 0) {
                dialog.dismiss();
                try {

                    jArray = new JSONArray(result);
                    // New lists on every response, so values from an earlier receipt never mix
                    // with the current one.
                    Bank = new ArrayList<String>();
                    Adno = new ArrayList<String>();
                    ChqDate = new ArrayList<String>();
                    ChqNo = new ArrayList<String>();
                    Class = new ArrayList<String>();
                    ConAmt = new ArrayList<String>();
                    DueAmt = new ArrayList<String>();
                    FromMonth = new ArrayList<String>();
                    HeadName = new ArrayList<String>();
                    Paid = new ArrayList<String>();
                    PayMode = new ArrayList<String>();
                    RecDate = new ArrayList<String>();
                    ReceiptNo = new ArrayList<String>();
                    SName = new ArrayList<String>();
                    ToMonth = new ArrayList<String>();
                    // getString throws JSONException for any missing key, which sends the whole
                    // response to the not-found path through the null jArray.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject object = jArray.getJSONObject(i);
                        Bank.add(object.getString("Bank"));
                        Adno.add(object.getString("Adno"));
                        ChqDate.add(object.getString("ChqDate"));
                        ChqNo.add(object.getString("ChqNo"));
                        Class.add(object.getString("Class"));
                        ConAmt.add(object.getString("ConAmt"));
                        DueAmt.add(object.getString("DueAmt"));
                        FromMonth.add(object.getString("FromMonth"));
                        HeadName.add(object.getString("HeadName"));
                        Paid.add(object.getString("Paid"));
                        PayMode.add(object.getString("PayMode"));
                        RecDate.add(object.getString("RecDate"));
                        ReceiptNo.add(object.getString("ReceiptNo"));
                        SName.add(object.getString("SName"));
                        ToMonth.add(object.getString("ToMonth"));
                    }
                    super.onPostExecute(aVoid);
                } catch (JSONException e) {
                    e.printStackTrace();
                    jArray = null;
                }
                // An empty array parses cleanly but still shows not found, so showRecipt only ever
                // sees at least one entry.
                if (jArray != null && jArray.length() > 0) {
                    showRecipt();
                } else {
                    Toast.makeText(mContext, "Record not found", Toast.LENGTH_SHORT).show();
                }
            } else {
                dialog.dismiss();
                Toast.makeText(mContext, "Record not found", Toast.LENGTH_SHORT).show();
            }
            // The alert and flag are cleared on every branch, including errors.
            utilObj.dismissAlert(mContext);
            asychCheck = 0;
        }
    }

    /**
     * Fetches the fee-head breakdown for one receipt and then shows it in the detail popup.
     */
    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url;
        ConnectionImpl con;
        String result = "";
        public AsyncTaskHelper(String url, Context context) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Shows the "Paid Detail" wait alert and raises the flag before execute, so a quick
            // second tap is already blocked.
            utilObj.showAlert(context, "Paid Detail", "Wait..");
            asychCheck = 1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            result = con.connectionResult(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty response shows a toast; a parse error is only printed, leaving entryF and
            // EntryS as far as they were filled.
            if (result.length() != 0) {
                try {
                    JSONArray jArray = new JSONArray(result);
                    // Fresh lists replace the earlier heads before the rows are read, one name and
                    // amount per JSON object.
                    entryF = new ArrayList<String>();
                    EntryS = new ArrayList<String>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject object = jArray.getJSONObject(i);
                        entryF.add(object.getString("FeeHead"));
                        EntryS.add(object.getString("Amount"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mContext, "No Record Found", Toast.LENGTH_SHORT).show();
            }
            utilObj.dismissAlert(mContext);
            asychCheck = 0;
            // The popup is shown on every branch, including an empty or unparsable response, with
            // whatever entryF and EntryS hold.
            showPopUpDetail();
            super.onPostExecute(aVoid);
        }
    }
}
