/*
 * Backs a list of notification and consent rows: each row shows a title, an HTML-rendered body and
 * an icon fetched from the server, or the title's first letter on a random colour when the fetch
 * fails. Tapping a row's details area opens a full-screen popup for that entry, with the due date,
 * the shared message, an attachment download and, for consent entries, a checkbox and a proceed
 * button. Proceeding sends the checkbox state through AsyncTaskRoadies. When the server's reply
 * reports a save, the user's OK closes the popup and AsyncTaskDhoni reloads the list and
 * MyMessage. Every URL starts with Singlton's BaseUrl, and ppWindow always holds the most recently
 * opened popup.
 */
package com.alledor.entab.adaptors;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alert_Adapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter reads this list by position; AsyncTaskDhoni swaps in a new, empty list and then
     * fills it.
     */
    private ArrayList<Student_Total_Strength_Modal> list;
    private Random random;
    /**
     * Nine hex colours that pickRandom draws from for the fallback icon background.
     */
    private ArrayList<String> rstrings;
    /**
     * Shown unchanged in every popup; a reload replaces it with the response's "Message" value.
     */
    private String MyMessage;
    /**
     * Only the latest popup is kept here, so the close control and the post-save OK both dismiss
     * whichever popup opened last.
     */
    private PopupWindow ppWindow;
    /**
     * Set to "1" or "0" at each proceed click, just before the save URL is built.
     */
    private String PermissionFlag;

    public Alert_Adapter(Context context, ArrayList<Student_Total_Strength_Modal> list, String message) {

        this.context = context;
        this.list = list;
        MyMessage = message;

        random = new Random();

        rstrings = new ArrayList<>();

        rstrings.add("#c58bc5");
        rstrings.add("#97c794");
        rstrings.add("#958abf");
        rstrings.add("#839db1");
        rstrings.add("#b7af71");
        rstrings.add("#6fb1bb");
        rstrings.add("#a97171");
        rstrings.add("#b3969e");
        rstrings.add("#73b3ad");

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the model, so callers must index list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the holder pattern: child views and the icon typeface are looked up once per inflated
     * row, then reused when the row is recycled.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.inflt_alrt_ntfcsn, null);
            mHolder = new ViewHolder();

            mHolder.moredetails = (LinearLayout) convertView.findViewById(R.id.moredetails);
            mHolder.detailicon = (TextView) convertView.findViewById(R.id.detail);
            mHolder.image_by_default = (TextView) convertView.findViewById(R.id.image_by_default);
            mHolder.image_default = (ImageView) convertView.findViewById(R.id.image_default);
            mHolder.image_header = (ImageView) convertView.findViewById(R.id.image_header);

            mHolder.textview_consent_title = (TextView) convertView.findViewById(R.id.textview_consent_title);
            mHolder.textview_consent_content = (TextView) convertView.findViewById(R.id.textview_consent_content);
            // The font is loaded from assets once per newly inflated row, not on every bind.
            mHolder.typeface6 = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.textview_consent_title.setText(list.get(position).getSection_name());
        mHolder.textview_consent_content.setText(Html.fromHtml(list.get(position).getClass_name()));

        // Uses the title's first character, upper-cased, as the fallback icon text; for example
        // "annual day" gives "A", and an empty title gives "".
        final String statusimagedefualt = !list.get(position).getSection_name().equalsIgnoreCase("") ? String.valueOf(list.get(position).getSection_name().charAt(0)).toUpperCase() : "";
        final String path = Singlton.getInstance().BaseUrl + "Notification/Icon_" + list.get(position).getNew_Adm();
        Log.d("path",path);
        final ViewHolder finalMHolder = mHolder;
        // Both callbacks set the visibility of both views, so a recycled row never keeps the icon
        // or initial of the entry it showed before.
        Picasso.with(context).load(path).into(mHolder.image_header, new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {

                // After the first load succeeds, the same URL is loaded again at 40x40 into the
                // same view.
                Picasso.with(context).load(path).resize(40,40).into(finalMHolder.image_header);
                finalMHolder.image_header.setVisibility(View.VISIBLE);
                finalMHolder.image_by_default.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onError() {
                // No icon available: show the first letter on a random colored background
                ((GradientDrawable) finalMHolder.image_default.getBackground()).setColor(Color.parseColor(pickRandom()));

                finalMHolder.image_by_default.setText(statusimagedefualt);
                finalMHolder.image_header.setVisibility(View.INVISIBLE);
                finalMHolder.image_by_default.setVisibility(View.VISIBLE);

            }

        });

        final ViewHolder finalMHolder1 = mHolder;
        mHolder.detailicon.setTypeface(mHolder.typeface6);
        // The listener is set again on every bind, so a recycled row opens the popup for its
        // current position and not for an earlier one.
        mHolder.moredetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenDetailedPopup(position, finalMHolder1.typeface6);
            }
        });

        return convertView;
    }

    /**
     * Builds and shows the popup for one entry and wires its controls: close, attachment download,
     * consent checkbox and proceed. The entry's fields choose between notification mode and
     * consent mode.
     */
    private void OpenDetailedPopup(final int position, Typeface typeface) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(

                Activity.LAYOUT_INFLATER_SERVICE);

        View customView = inflater.inflate(R.layout.popup_consent_alert, null);

        // MATCH_PARENT in both directions makes the popup cover the whole window.
        ppWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ppWindow.setOutsideTouchable(true);
        ppWindow.setFocusable(true);
        // A 1x1 bitmap from createBitmap starts fully transparent, so this background adds nothing
        // visible.
        ppWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        ppWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);

        RelativeLayout rlyt_prcd = (RelativeLayout) customView.findViewById(R.id.relative_consent_prceed);
        View view_2 = customView.findViewById(R.id.view_two);

        TextView tv_lst_dt = (TextView) customView.findViewById(R.id.tv_cnsnt_dt);
        // The date is parsed even when notification mode will hide it, so the string must always
        // match the format ActualDate expects.
        tv_lst_dt.setText("Last date for submission : " + ActualDate(list.get(position).getBoys_count()));

        TextView ntfcnId = (TextView) customView.findViewById(R.id.tv_notification_type);

        // A value of "1" marks a plain notification: the proceed area, its divider and the due
        // date are hidden. Any other value shows them as a consent request.
        if(list.get(position).getGirls_count().equalsIgnoreCase("1")){

            ntfcnId.setText("Notification Details");
            rlyt_prcd.setVisibility(View.GONE);
            view_2.setVisibility(View.GONE);
            tv_lst_dt.setVisibility(View.GONE);
        }

        else{
            view_2.setVisibility(View.VISIBLE);
            tv_lst_dt.setVisibility(View.VISIBLE);

            rlyt_prcd.setVisibility(View.VISIBLE);
            ntfcnId.setText("Consent Details");
        }

        TextView tv_ttl = (TextView) customView.findViewById(R.id.tv_cnsnt_ttl);
        tv_ttl.setText(list.get(position).getSection_name());

        TextView tv_msg = (TextView) customView.findViewById(R.id.tv_cnsnt_admt);
        tv_msg.setText(MyMessage);

        TextView tv_cross = (TextView) customView.findViewById(R.id.tv_crossed);
        tv_cross.setTypeface(typeface);

        TextView tv_attch_instrctn = (TextView) customView.findViewById(R.id.tv_cnsnt_attchmnt);

        TextView consent_attachment = (TextView) customView.findViewById(R.id.text_attchmnt);
        consent_attachment.setText(list.get(position).getTc_count());
        tv_attch_instrctn.setText("Please Find the Attachment.");

        // The download starts only when Utility.checkPermission returns true. If the factory
        // returns no "downloadFile" service, the click does nothing.
        consent_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utility.checkPermission(context)) {

                    DownloadFile mTask = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    // For example, attachment text "a.pdf" gives BaseUrl + "Notification/N_a.pdf".
                    final String path = Singlton.getInstance().BaseUrl + "Notification/N_" + list.get(position).getTc_count();

                    Log.d("path", path);

                    if (mTask != null) {
                        mTask.setParameters(path, context);
                        mTask.execute();
                    }

                }
            }
        });

        final CheckBox checkbox = (CheckBox) customView.findViewById(R.id.checkBox1);

        tv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ppWindow.dismiss();

            }
        });
        Button button = (Button) customView.findViewById(R.id.btn_proceed);
        // The proceed button reads isSelected, not isChecked, so this listener keeps the selected
        // flag in step with the check mark.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkbox.setSelected(compoundButton.isChecked());

            }
        });

        // Sets the check mark from the selected flag the freshly inflated checkbox already
        // carries.
        checkbox.setChecked(checkbox.isSelected());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkbox.isSelected()) {
                    PermissionFlag = "1";
                } else {
                    PermissionFlag = "0";
                }

                // The URL holds the entry id, then the flag, then idpost and UID; a checked box
                // gives ".../jSaveConsentPermission/<id>/1/<idpost>/<UID>".
                final String path = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSaveConsentPermission/"
                        + list.get(position).getDropout_count() + "/" + PermissionFlag + "/"
                        + Singlton.getInstance().idpost + "/" + Singlton.getInstance().UID;

                AsyncTaskRoadies mTask = new AsyncTaskRoadies(path);
                mTask.execute();

            }
        });

        // "1" means consent was already given: setChecked(true) fires the listener and marks the
        // box selected, then both controls are locked and greyed.
        if (list.get(position).getSubName().equalsIgnoreCase("1")) {
            checkbox.setChecked(true);
            checkbox.setEnabled(false);
            button.setEnabled(false);

            checkbox.setBackgroundColor(Color.LTGRAY);
            button.setBackgroundColor(Color.LTGRAY);

        }

        final String path1 = Singlton.getInstance().BaseUrl + "Notification/Icon_" + list.get(position).getNew_Adm();
        Log.d("path1",path1);

        final String path2 = Singlton.getInstance().BaseUrl + "Notification/Banner_" + list.get(position).getTtl_stdnt();
        Log.d("path2",path2);

        final ImageView  img_cnsnt_bnnrIcn =  (ImageView) customView.findViewById(R.id.img_cnsnt_bnnrIcn);
        final ImageView  img_cnsnt_bnnr =  (ImageView) customView.findViewById(R.id.img_cnsnt_bnnr);

        // The popup icon and banner use the same success-then-reload pattern as the row icon, and
        // have no error handling, so a failed load leaves the view as the layout defines it.
        Picasso.with(context).load(path1).into(img_cnsnt_bnnrIcn, new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {

                Picasso.with(context).load(path1).resize(40,40).into(img_cnsnt_bnnrIcn);

            }

        });

        Picasso.with(context).load(path2).into(img_cnsnt_bnnr, new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {

                Picasso.with(context).load(path2).into(img_cnsnt_bnnr);

            }

        });

    }


    private class ViewHolder {
        private ImageView image_default;
        TextView image_by_default;
        private ImageView image_header;
        RelativeLayout relative_layout_main;
        TextView detailicon;
        LinearLayout moredetails;
        TextView textview_consent_title;
        TextView textview_consent_content;
        Typeface typeface6;

    }

    /**
     * nextInt(9) returns an index from 0 to 8, so every palette entry can be picked.
     */
    private String pickRandom() {
        int rnum = random.nextInt(rstrings.size());
        String randomString = rstrings.get(rnum);
        return randomString;
    }

    /**
     * Converts a server date string to "dd/MMM/yyyy" in the device's default time zone.
     */
    private String ActualDate(String fromAPI) {

        // Takes the epoch milliseconds between '(' and '+'
        String todate = fromAPI.split("\\(")[1].split("\\+")[0];
        // For "x(1500000000000+0530)", the text after "(" is "1500000000000+0530)" and the part
        // before "+" is "1500000000000". With no "+", the ")" stays attached and Long.parseLong
        // throws.
        java.util.Date dt1 = new java.util.Date(Long.parseLong(todate));
        SimpleDateFormat sd = new SimpleDateFormat("dd/MMM/yyyy");

        String finalDt = sd.format(dt1);


        return finalDt;

    }

    /**
     * Reloads the entries and the shared message from the given URL and shows a cancelable spinner
     * while the request runs.
     */
    private class AsyncTaskDhoni extends AsyncTask<Void, Void, Void> {


        ProgressDialog dialog;
        String result = "";
        String url = null;
        Connection con = null;
        String itemCount;

        AsyncTaskDhoni(String url) {
            this.url = url;

            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Replacing and notifying in the constructor empties the visible list at once, before
            // the request even starts.
            list = new ArrayList<Student_Total_Strength_Modal>();
            notifyDataSetChanged();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(context,
                    android.R.style.Theme_DeviceDefault));

            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null) {
                // If the connection service is missing, result stays "" and the list stays empty.
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (result.length() != 0) {

                try {
                    JSONObject jo = new JSONObject(result);

                    JSONArray ja = jo.getJSONArray("list");
                    itemCount = String.valueOf(ja.length());
                    for (int i = 0; i < ja.length(); i++) {

                        JSONObject jsonObj = (JSONObject) ja.get(i);
                        // getString throws on any missing key; the catch below keeps the entries
                        // parsed before the failure, and only IsPermissionGiven may be absent.
                        list.add(new Student_Total_Strength_Modal(jsonObj.getString("NofifyBody"), jsonObj.getString("Title"), jsonObj.getString("TillDate"), jsonObj.getString("NotificationType"), jsonObj.getString("Attachment"), jsonObj.getString("Nid"), jsonObj.getString("IconPath"), jsonObj.getString("BannerPath"),jsonObj.optString("IsPermissionGiven")));

                    }


                    // optString gives "" when "Message" is absent, so later popups then show an
                    // empty message.
                    MyMessage = jo.optString("Message");


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // The adapter is refreshed even when the request or parsing failed.
            notifyDataSetChanged();

            // Dismiss the progress dialog
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Posts one consent choice and reacts only to a success reply.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        String result = "";
        String url = null;
        Connection con = null;

        public AsyncTaskRoadies(String url) {
            this.url = url;
            // A null service leaves result "", so onPostExecute only dismisses the spinner.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(context,
                    android.R.style.Theme_DeviceDefault));

            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();


        }

        @Override
        protected Void doInBackground(Void... voids) {


            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (result.length() != 0) {

                // Success is detected by this substring alone; any other reply closes the spinner
                // with no message to the user.
                if (result.contains("Saved Successfully")) {
                    android.app.AlertDialog.Builder adb2 = new android.app.AlertDialog.Builder(context);
                    adb2.setMessage("Successfully Saved");
                    adb2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ppWindow.dismiss();

                            // A null login token stops the reload and shows the session-expired
                            // alert instead.
                            if (Singlton.getInstance().logintoken != null) {

                                // The reload URL is BaseUrl +
                                // "restserviceimpl.svc/jConsentNotify/" + AcaStart + "/" + idpost,
                                // so the refreshed list shows the entry as already consented.
                                final String path = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jConsentNotify/"
                                        + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().idpost;

                                AsyncTaskDhoni mTask = new AsyncTaskDhoni(path);
                                mTask.execute();

                            } else {
                                ApplicationUtils.alertSessionExpire(context);
                            }

                        }

                    });

                    adb2.show();

                }
            }
            // Dismiss the progress dialog
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
}
