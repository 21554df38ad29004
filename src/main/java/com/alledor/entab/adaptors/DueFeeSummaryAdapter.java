/*
 * Lists fee installments in a RecyclerView and, when a row is tapped, fetches that installment's
 * due details from the server and shows them in a full-screen popup. The three constructor lists
 * are read in parallel by position: entry1 and entry2 fill the row's two labels and entry3
 * supplies the value sent in the detail request, so entry2 and entry3 must be at least as long as
 * entry1. A tap builds the request URL from session values held by Singlton and starts an
 * AsyncTaskHelper. That task fetches on a background thread and builds the popup back on the UI
 * thread. The asyncCheck field, shared between the adapter and its tasks, keeps a single request
 * in flight.
 */
package com.alledor.entab.adaptors;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DueFeeSummaryAdapter extends RecyclerView.Adapter<DueFeeSummaryAdapter.ViewHolder> {
    private Typeface typeface;
    List<String> entry1;
    List<String> entry2;
    List<String> entry3;
    Activity mContext;
    RecyclerView list;
    // Set to 1 while a detail request is running, so a second tap does not start another one
    int asyncCheck = 0;
    /**
     * Fetched once from InstanceFactory and shared with every task, which uses it to encrypt the
     * request value and to show and dismiss the waiting alert.
     */
    private UtilInterface utilObj;

    public DueFeeSummaryAdapter(Typeface typeface, Activity mContext, RecyclerView list, List<String> entry1, List<String> entry2, List<String> entry3) {
        this.mContext = mContext;
        this.list = list;
        this.entry1 = entry1;
        this.entry2 = entry2;
        this.entry3 = entry3;
        this.typeface = typeface;
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simplerow, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.instal.setText(entry1.get(position));
        holder.balence.setText(entry2.get(position));
        holder.txticon.setTypeface(typeface);

        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a login token no request is made and the session-expired alert is shown
                // instead.
                if (Singlton.getInstance().logintoken != null) {
                    // The encrypted value is the same three path values joined with '|', and it is
                    // appended as the last path segment after them.
                    String EncrtedString = utilObj.encrypt(Singlton.getInstance().idpost + "|" + entry3.get(position) + "|" + Singlton.getInstance().AcaStart);
                    String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jfeeduedetail/" + Singlton.getInstance().idpost + "/" + entry3.get(position) + "/" + Singlton.getInstance().AcaStart + "/" + EncrtedString;
                    // Taps made while a task is running are dropped silently, not queued.
                    if (asyncCheck == 0) {
                        new AsyncTaskHelper(url, mContext).execute();
                    }
                } else {

                    ApplicationUtils.alertSessionExpire(mContext);
                }
            }
        });
        // Fonts are reapplied on every bind from the copies each holder loaded from assets when it
        // was created.
        holder.instal.setTypeface(holder.pt_semibold);
        holder.balence.setTypeface(holder.pt_semibold);
        holder.more.setTypeface(holder.pt_bold);
        holder.Installment.setTypeface(holder.pt_semibold);
        holder.amount.setTypeface(holder.pt_semibold);
        holder.more.setTextColor(Color.parseColor("#018740"));
        holder.txticon.setTextColor(Color.parseColor("#018740"));

    }


    @Override
    public int getItemCount() {
        return entry1.size();
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Typeface font_txt, pt_regular, pt_semibold, pt_bold;
        TextView more, instal, Installment, amount, balence, txticon;
        LinearLayout mainlayout;

        public ViewHolder(@NonNull View view) {
            super(view);
            instal = view.findViewById(R.id.Instal);
            more = view.findViewById(R.id.moredetails);
            Installment = view.findViewById(R.id.Installment);
            amount = view.findViewById(R.id.amount);
            balence = view.findViewById(R.id.Balance);
            txticon = view.findViewById(R.id.detailsicon);
            mainlayout = view.findViewById(R.id.mainlayout);
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "hwa_hwai_font.ttf");
            pt_regular = Typeface.createFromAsset(mContext.getAssets(), "pt_regular.ttf");
            pt_semibold = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            pt_bold = Typeface.createFromAsset(mContext.getAssets(), "pt_bold.ttf");
        }


    }


    /**
     * Each task runs once per tap. Its constructor runs on the UI thread before execute(), so
     * asyncCheck is raised and the waiting alert is up before the background fetch begins.
     */
    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "";
        ConnectionImpl con;
        String result = "";
        ArrayList<String> entryF;
        ArrayList<String> EntryS;

        public AsyncTaskHelper(String url, Context context) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            entryF = new ArrayList<>();
            EntryS = new ArrayList<>();
            asyncCheck = 1;
            utilObj.showAlert(context, "Due Detail", "Wait...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Only the network call runs off the UI thread; the result string is read afterwards
            // in onPostExecute.
            result = con.connectionResult(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // A null or empty response takes the else branch, which clears the alert and the flag
            // and shows a toast.
            if (result != null && result.length() != 0) {
                try {

                    // The response must be a JSON array of objects holding FeeHead and DueAmt. A
                    // JSONException ends the loop and keeps whatever was added before it, so a
                    // non-array response adds nothing and then shows neither a popup nor a toast.
                    JSONArray jsonObj = new JSONArray(result);
                    for (int i = 0; i < jsonObj.length(); i++) {
                        JSONObject c = jsonObj.getJSONObject(i);
                        entryF.add(c.getString("FeeHead"));
                        EntryS.add(c.getString("DueAmt"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The alert and flag are cleared on both branches so the next tap can start a new
                // request.
                utilObj.dismissAlert(mContext);
                asyncCheck = 0;
                // The popup is built only when at least one due amount was parsed.
                if (EntryS.size() > 0) {
                    LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = layoutInflater.inflate(R.layout.fee_popup, null);
                    final PopupWindow popupWindow = new PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    DisplayMetrics displayMetrics = new DisplayMetrics();

                    mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    // A blank 1×1 bitmap is used as the popup background; PopupWindow needs some
                    // background drawable before outside touches and the back key can dismiss it
                    // on older platform versions.
                    BitmapDrawable background = new BitmapDrawable(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
                    popupWindow.setBackgroundDrawable(background);
                    ListView lList = (ListView) popupView.findViewById(R.id.lvFeePopup);
                    popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                    // The fee heads and amounts are handed over as two lists matched by index.
                    lList.setAdapter(new FeeReciptDetailAdapter(mContext, entryF, EntryS));
                    Typeface sui = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
                    Typeface pt_Bold = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
                    TextView btn_popup = (TextView) popupView.findViewById(R.id.btnFeePopup);
                    TextView instl = (TextView) popupView.findViewById(R.id.Instaliiii);
                    TextView balance = popupView.findViewById(R.id.Balahgfnce);


                    balance.setTypeface(pt_Bold);
                    instl.setTypeface(pt_Bold);
                    btn_popup.setTextColor(Color.RED);
                    btn_popup.setTypeface(sui);
                    btn_popup.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // The popup closes on touch-down, and returning false leaves the event
                            // unconsumed so the view's own handling still runs.
                            if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                                popupWindow.dismiss();
                            }
                            return false;
                        }
                    });
                }

            } else {
                utilObj.dismissAlert(mContext);
                asyncCheck = 0;
                Toast.makeText(mContext, "No Record Found", Toast.LENGTH_LONG).show();

            }
            super.onPostExecute(aVoid);
        }
    }


}
