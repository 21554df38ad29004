/*
 * Lists employee birthdays in a RecyclerView and lets the user send a greeting to any of them.
 * Each bound row shows the uppercased name and tries the employee photo from Picasso's cache only.
 * When no cached copy exists, it shows the first initial on a background picked at random from
 * nine fixed colours. Tapping a row's message icon opens a full-screen popup with an editable
 * greeting. Send builds a one-object JSON array and posts it through MailSubmitAsync, which shows
 * a spinner, calls the connection off the UI thread and closes the popup when the server answers
 * OK.
 */
package com.alledor.entab.new_dashboard.birthdayList;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BirthdayAdapterAgainUp_Employee extends RecyclerView.Adapter<BirthdayAdapterAgainUp_Employee.MyViewHolder> {

    /**
     * Last colour chosen in onError; every row shares it and each failed load overwrites it, so it
     * only has meaning right after pickRandom.
     */
    private String pickrandomcolor;
    /**
     * Backing list read by position; the caller's reference is stored as given, so changes to it
     * show only after the caller notifies the adapter.
     */
    ArrayList<BirthDayListDataArrayUp> birthDayListDataArrays;
    private final Context mContext;
    private final Random random;
    /**
     * Nine hex colours for the initial's background; pickRandom indexes into this list, so it must
     * never be empty or nextInt throws.
     */
    private final ArrayList<String> rstrings;

    BirthdayAdapterAgainUp_Employee(Context mContext, ArrayList<BirthDayListDataArrayUp> birthDayListDataArrays, String bDate) {
        this.mContext = mContext;
        this.birthDayListDataArrays = birthDayListDataArrays;
        random = new Random();
        rstrings = new ArrayList<>();
        rstrings.add("#C8F0F0");
        rstrings.add("#fecac1");
        rstrings.add("#f8e5af");
        rstrings.add("#ecdecc");
        rstrings.add("#e8f3e9");
        rstrings.add("#ffe1c1");
        rstrings.add("#a97171");
        rstrings.add("#F7e5e5");
        rstrings.add("#73b3ad");

    }

    /**
     * Returns the same value as getItemCount, for callers outside the RecyclerView.
     */
    public int get_counts() {
        return birthDayListDataArrays.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_mybirthdaygrid_emp, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return birthDayListDataArrays.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder mHolder, final int position) {
        final String frstLetter;
        // The icon font is loaded from assets on every bind and later applied to the message icon.
        mHolder.typeface = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        // A null or empty name leaves the name text unchanged.
        if (birthDayListDataArrays.get(position).getName() != null && birthDayListDataArrays.get(position).getName().length() > 0) {
            mHolder.name_student.setText(birthDayListDataArrays.get(position).getName().toUpperCase());
        }
        // Photo URL built from the base URL and the row's student id; for example, id 42 gives
        // <base>EmployeePhotos/E42.jpg.
        final String photoPath = Singlton.getInstance().BaseUrl + "EmployeePhotos/E" +
                birthDayListDataArrays.get(position).getStudentid() + ".jpg";

        // Initial shown when no photo is found: a name starting with "r" gives "R", and a null or
        // empty name gives an empty initial.
        if (birthDayListDataArrays.get(position).getName() != null && !birthDayListDataArrays.get(position).getName().equalsIgnoreCase("")) {
            frstLetter = String.valueOf(birthDayListDataArrays.get(position).getName().charAt(0)).toUpperCase();
        } else {
            frstLetter = "";
        }
        // NetworkPolicy.OFFLINE makes Picasso read only from its disk cache and never from the
        // network, so a photo that is not already cached ends in onError.
        Picasso.with(mContext).load(photoPath).fit()
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(mHolder.image_header, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        // A found photo hides the coloured placeholder and shows the image.
                        mHolder.image_default.setVisibility(View.INVISIBLE);
                        mHolder.image_header.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                        // No cached photo: show the initial on a random colored background
                        mHolder.image_by_default.setVisibility(View.VISIBLE);
                        mHolder.image_by_default.setText(frstLetter
                        );
                        // A fresh random colour is picked on every failed load, so the same row
                        // can change colour when it is bound again.
                        pickrandomcolor = pickRandom();
                        // mutate() gives this view its own drawable state, so setting the colour
                        // does not repaint other views that share the same background drawable.
                        GradientDrawable bgShape = (GradientDrawable) mHolder.image_default.getBackground().mutate();
                        bgShape.setColor(Color.parseColor(pickrandomcolor));

                    }
                });
        mHolder.image_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (photoPath != null && photoPath.length() > 0) {
                        // Tapping the image opens the same URL in a zoom view; any exception this
                        // throws is caught and ignored.
                        Util.zoomthepicture(mContext, photoPath);
                    }
                } catch (Exception e) {
                }
            }
        });
        mHolder.send_menssage.setTypeface(mHolder.typeface);
        mHolder.send_menssage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recipient is the UID of the item at this row's position, captured when the
                // row was bound.
                Edit_Popup(birthDayListDataArrays.get(position).getUID());
            }
        });
    }

    private String pickRandom() {
        // With nine colours, nextInt(9) yields an index from 0 to 8, each equally likely, and
        // repeats are possible.
        int randomIndex = random.nextInt(rstrings.size());
        return rstrings.get(randomIndex);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout name_layout;
        private final TextView image_by_default;
        private final ImageView image_default;
        private final ImageView image_header;
        private final TextView name_student;
        TextView send_menssage;
        TextView section_class;
        Typeface typeface;

        public MyViewHolder(View view) {
            super(view);
            section_class = view.findViewById(R.id.section_class);
            name_student = view.findViewById(R.id.name_student);
            send_menssage = view.findViewById(R.id.message_send);
            // The send icon is forced visible in every employee row.
            send_menssage.setVisibility(View.VISIBLE);
            image_header = view.findViewById(R.id.image_header);
            name_layout = view.findViewById(R.id.name_layout);
            image_by_default = view.findViewById(R.id.image_by_default);
            image_default = view.findViewById(R.id.image_default);


        }
    }

    /**
     * Builds and shows a full-screen popup for one recipient UID; each call inflates a new layout
     * and creates a new PopupWindow.
     */
    private void Edit_Popup(final String uid) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_message_principal, null);

        final PopupWindow ppwndw = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), "hwa_hwai_font.ttf");
        final EditText messageEdit = layout.findViewById(R.id.pssst);
        // Prefilled greeting that the user can edit before sending.
        messageEdit.setText("Happy birthday! Here\u2019s to a bright, healthy and exciting future.");
        RelativeLayout uppr = layout.findViewById(R.id.uppr);
        // The header area is hidden, although its background colour is still set further down.
        uppr.setVisibility(View.GONE);
        Button pst = layout.findViewById(R.id.pst);
        pst.setText("Send");
        Button cncl = layout.findViewById(R.id.cncl);

        pst.setTypeface(custom_font);
        cncl.setTypeface(custom_font);
        messageEdit.setTypeface(custom_font);

        ppwndw.setOutsideTouchable(true);
        // Focus lets the EditText inside the popup take keyboard input.
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);

        ppwndw.setContentView(layout);
        // Shown centred, offset by 1 pixel on each axis.
        ppwndw.showAtLocation(layout, Gravity.CENTER, 1, 1);
        uppr.setBackgroundColor(Color.parseColor("#35719E"));
        cncl.setBackgroundDrawable(mContext.getResources()
                .getDrawable(R.drawable.p_assignmentbackgroundd));
        pst.setBackgroundDrawable(mContext.getResources()
                .getDrawable(R.drawable.p_assignmentbackgroundd));
        pst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a message of only spaces counts as empty; the user
                // gets a toast and the popup stays open.
                String messg = messageEdit.getText().toString().trim();
                if (messg.length() == 0) {
                    Toast.makeText(mContext, "please write so", Toast.LENGTH_SHORT).show();
                } else {
                    // Each tap on Send starts a new task; the popup is passed along so the task
                    // can close it, but only after a successful reply.
                    String SendReservationSlipUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostsendmsgEmp1";
                    MailSubmitAsync send_mailOFMessg = new MailSubmitAsync(SendReservationSlipUrl, get_json_data(messg, uid), ppwndw);
                    send_mailOFMessg.execute();
                }

            }
        });
        cncl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup without sending anything.
                ppwndw.dismiss();
            }
        });
    }

    /**
     * Builds the request body: an array holding one object with the academic start, the sender UID
     * from the session singleton, the recipient UID, an empty subject, the message text and
     * student id "0". If any put throws, the stack trace is printed and the array comes back
     * empty, because the object is added only after all its fields are set.
     */
    private JSONArray get_json_data(String messg, String uid) {
        JSONArray jsonArray = new JSONArray();
        JSONObject acc_json = new JSONObject();
        try {

            acc_json.put("Acastart", Singlton.getInstance().AcaStart);
            acc_json.put("FromUID", Singlton.getInstance().UID);
            acc_json.put("TouID", uid);
            acc_json.put("Subject", "");
            acc_json.put("Content", messg);
            acc_json.put("Studentid", "0");


            jsonArray.put(acc_json);

            Log.i("allparam", "" + acc_json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Posts the greeting and reports the reply. AsyncTask runs onPreExecute and onPostExecute on
     * the UI thread and doInBackground on a worker thread, so the result field is written in the
     * background and read only after that finishes.
     */
    public class MailSubmitAsync extends AsyncTask<Void, Void, Void> {
        private String result = "";
        private String url = "";
        ProgressDialog dialog;
        PopupWindow mWindow;
        Connection con;
        JSONArray arraySubmit;

        public MailSubmitAsync(String url, JSONArray arraySubmit, PopupWindow ppwndw) {
            this.url = url;
            this.mWindow = ppwndw;
            // The connection comes from the shared service factory under the "request" key; it may
            // be null, which doInBackground checks.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.arraySubmit = arraySubmit;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A spinner in the device-default theme is shown until onPostExecute dismisses it.
            dialog = new ProgressDialog(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Sending...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no connection object, result stays "". Parsing it later throws JSONException,
            // which is caught, and a message is shown.
            if (con != null) {
                // Blocking network call, allowed here because this method runs off the UI thread.
                result = con.connectionResultAttendencePost(url, arraySubmit);
            }
            Log.d("ml submit reslut", result);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The parameter named result is always null here, because the task's result type is
            // Void; the reply is read from the field this.result.
            dialog.dismiss();

            Log.i("response", this.result);

            try {
                // The reply must contain both ResponseCode and Result, or getString throws and the
                // failure toast shows. For example, {"ResponseCode":"ok","Result":"Sent"} shows
                // "Sent" and closes the popup, while any other code shows nothing and leaves the
                // popup open.
                JSONObject json = new JSONObject(this.result);
                String responseCode = json.getString("ResponseCode");
                String productDetails = json.getString("Result");
                if (responseCode.equalsIgnoreCase("OK")) {
                    Toast.makeText(mContext, productDetails, Toast.LENGTH_SHORT).show();
                    mWindow.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Message could not be sent", Toast.LENGTH_SHORT).show();
            }


        }
    }
}
