/*
 * RecyclerView adapter that lists requested books from parallel string lists and lets the user
 * reserve a listed book. onBindViewHolder fills each row from the lists at its position and picks
 * the status display from entry8; a row whose code is "0" shows a reserve button. That button
 * opens a full-screen confirm popup. On yes, popupShow builds an encrypted request URL and
 * AsyncTaskHelper sends it off the main thread; on success it sets that row's code to "N" and
 * rebinds, so the row shows as pending. The lists are held by reference, so the change to entry8
 * is also seen by whoever passed them in.
 */
package com.alledor.entab.staff_module.library_staff;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviousRequestDetail extends RecyclerView.Adapter<PreviousRequestDetail.ViewHolder> {
    /**
     * Used for string resources, toasts, the inflater service and the session-expired alert.
     */
    private Context mContext;
    /**
     * Colour text passed to Color.parseColor for each row's stripe; a string it cannot parse
     * throws IllegalArgumentException during binding.
     */
    private String colors;
    private Typeface typeface;
    /**
     * Per row: entry1 title, entry2 AccNo (also sent when reserving), entry3, entry4 and entry6
     * fill tvReqAccDate, tvReqAuthor and tvReqLang, entry5 the remark, and entry8 the status code.
     */
    private ArrayList<String> entry1;
    private ArrayList<String> entry2;
    private ArrayList<String> entry3;
    private ArrayList<String> entry4;
    private ArrayList<String> entry5;
    private ArrayList<String> entry6;
    private ArrayList<String> entry8;
    private UtilInterface utilObj;

    public PreviousRequestDetail(Typeface typeface, Context mContext, String colors, ArrayList<String> entry1, ArrayList<String> entry2,
                                 ArrayList<String> entry3, ArrayList<String> entry4, ArrayList<String> entry5, ArrayList<String> entry6,
                                 ArrayList<String> entry8) {
        this.mContext = mContext;
        this.entry1 = entry1;
        this.entry2 = entry2;
        this.entry3 = entry3;
        this.entry4 = entry4;
        this.entry5 = entry5;
        this.entry6 = entry6;
        this.entry8 = entry8;
        this.typeface=typeface;
        this.colors=colors;
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
    }


    @Override
    public int getItemCount() {
        // The row count comes from entry1. Every other list except an empty entry5 must hold at
        // least this many items, or binding throws IndexOutOfBoundsException.
        return entry1.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_requested_book, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // mutate gives this row's background its own state, so setColor below does not recolour
        // other rows sharing the same drawable.
        GradientDrawable shape = (GradientDrawable) viewHolder.tvReqStatus.getBackground().mutate();
        viewHolder.tvReqTitle.setText(entry1.get(position));
        viewHolder.tvReqACCNO.setText(entry2.get(position));
        viewHolder.tvReqAccDate.setText(entry3.get(position));
        viewHolder.tvReqAuthor.setText(entry4.get(position));
        viewHolder.txticon.setTypeface(typeface);
        viewHolder.stripeView.setBackgroundColor(Color.parseColor(colors));
        // For UserTypeID 1 the stripe always uses this fixed colour, overriding colors.
        if (Singlton.getInstance().UserTypeID == 1)
        {
            viewHolder.stripeView.setBackgroundColor(Color.parseColor("#0A95AE"));
        }

        // An empty entry5 hides the remark on every row; otherwise it must hold an item for this
        // position.
        if (entry5.size() == 0) {
            viewHolder.tableRow6.setVisibility(View.GONE);
            viewHolder.tvReqRemark.setVisibility(View.GONE);
        } else if (entry5.size() != 0) {
            viewHolder.tvReqRemark.setVisibility(View.VISIBLE);
            viewHolder.tableRow6.setVisibility(View.VISIBLE);
            viewHolder.tvReqRemark.setText(entry5.get(position));
        }
        viewHolder.tvReqLang.setText(entry6.get(position));

        // Reset to visible on each bind, because a recycled holder may still carry GONE from a row
        // with code "0".
        viewHolder.txticon.setVisibility(View.VISIBLE);
        // "N" shows the pending label in orange, "0" shows only the reserve button, and "C" shows
        // the reserved label in green. Any other code sets the reserved text and colour but hides
        // both the status row and the button.
        if (entry8.get(position).equals("N")) {
            viewHolder.reserve_layout.setVisibility(View.GONE);
            viewHolder.tableRow7.setVisibility(View.VISIBLE);
            viewHolder.tvReqStatus.setText( " "+mContext.getResources().getString(R.string.pending_book)+" ");
            shape.setColor(Color.parseColor("#FF9800"));
        } else if (entry8.get(position).equals("0")) {
            viewHolder.txticon.setVisibility(View.GONE);
            viewHolder.reserve_layout.setVisibility(View.VISIBLE);
            viewHolder.tableRow7.setVisibility(View.GONE);
            viewHolder.btnIsReserved.setText( " "+mContext.getResources().getString(R.string.reserve_book)+" ");
        } else if (entry8.get(position).equals("C")) {
            viewHolder.reserve_layout.setVisibility(View.GONE);
            viewHolder.tableRow7.setVisibility(View.VISIBLE);
            viewHolder.tvReqStatus.setText( " "+mContext.getResources().getString(R.string.reserved_book)+" ");
            shape.setColor(Color.parseColor("#10AE00"));
        } else {
            viewHolder.reserve_layout.setVisibility(View.GONE);
            viewHolder.tableRow7.setVisibility(View.GONE);
            viewHolder.tvReqStatus.setText(mContext.getResources().getString(R.string.reserved_book));
            shape.setColor(Color.parseColor("#10AE00"));
        }
        // The listener is reattached on every bind with this position. It checks entry8 at click
        // time, so a row already changed to "N" does not open the popup.
        viewHolder.btnIsReserved.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (entry8.get(position).equals("0")) {
                    popupShow(entry2.get(position),position);
                }

            }


        });

    }

    private void popupShow(final String accNo,final int dataUpdatePos) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.reserve_dialog
                , null);

        // MATCH_PARENT in both directions makes the popup cover the screen, and focusable lets it
        // receive the back key.
        final PopupWindow pw = new PopupWindow(customView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        // A blank ARGB_8888 bitmap is fully transparent. Giving the window this background lets
        // touches outside it and the back key dismiss it.
        pw.setBackgroundDrawable(new BitmapDrawable(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        pw.showAtLocation(customView, Gravity.CENTER, 0, 0);

        // Tapping the backdrop and tapping No both rebind the list and close the popup without
        // sending any request.
        View linearlayout = customView.findViewById(R.id.relLayout);
        linearlayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                notifyDataSetChanged();
                pw.dismiss();
            }
        });

        TextView btn_cancel = (TextView) customView.findViewById(R.id.tvDialog_No);

        TextView btn_yes = (TextView) customView.findViewById(R.id.tvDialog_yes);

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                pw.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The popup closes before the session check, so it is gone whether the alert or
                // the request follows.
                pw.dismiss();
                if (Singlton.getInstance().logintoken!= null) {
                    // The encrypted text adds the AccNo to the two session values; for example 12,
                    // 5 and A100 give "12|5|A100".
                    String enc = utilObj.encrypt(Singlton.getInstance().StudentID + "|"+
                            Singlton.getInstance().AcaStart + "|" + accNo);
                    String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetStaffreserve/" +
                            Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/"
                            +accNo+"/"+enc;
                    // dataUpdatePos carries the row position, so the response updates that row.
                    new AsyncTaskHelper(url,mContext,dataUpdatePos).execute();
                } else {
                    ApplicationUtils.alertSessionExpire(mContext);
                }


            }
        });

    }

    @SuppressLint("StaticFieldLeak")
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        private int dataUpdatePos;
        ConnectionImpl con;

        public AsyncTaskHelper(String url, Context context,int dataUpdatePos) {
            this.url = url;
            // A null connection leaves result empty, so onPostExecute shows no toast and changes
            // nothing.
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.dataUpdatePos=dataUpdatePos;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            if (result.length() != 0 && !result.equals(null)) {
                try {
                    JSONArray mJSONArr = new JSONArray(result);

                    // Each object in the array gives its own toast, and Status "-1" counts as
                    // success. For example, [{"Status":"-1"}] for row 3 sets entry8 item 3 to "N";
                    // the rebind then hides that row's reserve button and shows the pending label
                    // in orange.
                    for (int i = 0; i < mJSONArr.length(); i++) {
                        JSONObject object = mJSONArr.getJSONObject(i);
                        if (object.getString("Status").equals("-1")) {
                            Toast.makeText(mContext,"Book Reserved", Toast.LENGTH_LONG).show();
                            entry8.set(dataUpdatePos,("N"));
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext,"Book Could Not Reserve", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            super.onPostExecute(s);
        }
    }
    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    /**
     * Holds the views looked up once per inflated row; btnIsReserved is the btnSearch view and
     * txticon is the search view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvReqTitle, tvReqACCNO, tvReqAccDate,
                tvReqAuthor, tvReqRemark, tvReqLang, btnIsReserved,txticon,tvReqStatus;
        private LinearLayout tableRow6, tableRow7;
        private View stripeView;
        private FrameLayout reserve_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvReqTitle = itemView.findViewById(R.id.tvReqTitle);
            tvReqACCNO = itemView.findViewById(R.id.tvReqACCNO);
            tvReqAccDate = itemView.findViewById(R.id.tvReqAccDate);
            tvReqAuthor = itemView.findViewById(R.id.tvReqAuthor);
            tvReqRemark = itemView.findViewById(R.id.tvReqRemark);
            tvReqLang = itemView.findViewById(R.id.tvReqLang);
            tableRow6 = itemView.findViewById(R.id.tableRow6);
            tableRow7 = itemView.findViewById(R.id.tableRow7);
            stripeView = itemView.findViewById(R.id.viewwwww);
            tvReqStatus = itemView.findViewById(R.id.tvReqStatus);
            reserve_layout = itemView.findViewById(R.id.reserve_layout);
            btnIsReserved = itemView.findViewById(R.id.btnSearch);
            txticon = itemView.findViewById(R.id.search);
        }
    }
}
