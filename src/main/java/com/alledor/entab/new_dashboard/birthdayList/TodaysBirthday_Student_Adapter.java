/*
 * Shows today's birthdays, one row per student, and lets the user open a student's photo
 * full-screen or send that student a birthday message. Each bind splits the stored name on '#'
 * into name and section. It then asks Picasso for the photo built from the base URL and the row's
 * sUI, falling back to the name's first letter on a randomly coloured circle. The message button
 * opens a popup prefilled with a greeting, and Send posts a one-object JSON array on a background
 * task that closes the popup when the server answers OK. Several fields are rewritten by every
 * bind and callback, so they hold whichever row touched them last.
 */
package com.alledor.entab.new_dashboard.birthdayList;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.commanfiles_Internalmsg.FullProfileImageActivity;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodaysBirthday_Student_Adapter
        extends RecyclerView.Adapter<TodaysBirthday_Student_Adapter.MyViewHolder> {
    Context mContext;
    ArrayList<TodayBirthdayModel> birthDayListDataArrays;
    Random random;
    /**
     * Palette for the letter placeholder; pickRandom draws from these nine hex strings, each of
     * which Color.parseColor accepts.
     */
    ArrayList<String> rstrings;
    /**
     * Rewritten on every bind rather than kept per row, so after a scroll they hold the most
     * recently bound row's values.
     */
    String name = "",sections="";
    String zoomphoto = "";
    private String pickrandomcolor;
    private String photstatus = "false";
    private boolean stdentphoto_Empphot = false;
    String frstLetter;

    /**
     * Keeps the caller's list itself rather than a copy, so getItemCount and every bind read its
     * current contents; the caller must notify the adapter after changing it.
     */
    TodaysBirthday_Student_Adapter(Context context, ArrayList<TodayBirthdayModel> birthDayListData) {
        mContext = context;
        birthDayListDataArrays = birthDayListData;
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, and RecyclerView only reuses a
     * holder for the same type, so a holder is only rebound to the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View feesitemList = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_todaybirthday_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(feesitemList);
        return myViewHolder;
    }

    @Override
    public int getItemCount() {

        return birthDayListDataArrays.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder mHolder, final int positon) {


        try {

            // A null name skips the whole row. An empty name skips the split but still loads the
            // photo, and then the placeholder letter is "".
            if (birthDayListDataArrays.get(positon).getStudentName() != null) {
                if (birthDayListDataArrays.get(positon).getStudentName().length() > 0) {

                    // The name is stored as name and section joined by '#', e.g. "Name#V-A" gives
                    // "Name" and "V-A". Without a '#' the array has one element, index 1 throws,
                    // the catch below swallows it, and this row gets no photo or click handlers.
                    String[] name_class = birthDayListDataArrays.get(positon).getStudentName().split("\\#");
                    name = name_class[0];
                    sections = name_class[1];
                    mHolder.name_student.setText(name);
                    mHolder.section_class.setText(sections);
                    Log.e("bday_name / section ", "--" + name + "  /   " + sections);

                    stdentphoto_Empphot = true;
                }

                // For sUI "123" this gives BaseUrl + "Studentphoto/s123.jpg"; the click handler
                // below rebuilds the same URL.
                zoomphoto = Singlton.getInstance().BaseUrl + "Studentphoto/s" + birthDayListDataArrays.get(positon).getsUI() + ".jpg";

                // Initial shown in place of the photo when it can't be loaded
                final String frstLetter = !birthDayListDataArrays.get(positon).getStudentName().equalsIgnoreCase("")
                        ? String.valueOf(birthDayListDataArrays.get(positon).getStudentName().charAt(0)).toUpperCase()
                        : "";


                // fit() scales the image to the ImageView's measured size. The callback decides
                // which of the photo and the letter placeholder is visible, so both views'
                // visibility is set on every outcome.
                Picasso.with(mContext)
                        .load(zoomphoto)
                        .fit()
                        .into(mHolder.image_header, new Callback.EmptyCallback() {
                                    @Override
                                    public void onSuccess() {
                                        photstatus = "true";
                                        mHolder.image_default.setVisibility(View.VISIBLE);
                                        mHolder.image_header.setVisibility(View.VISIBLE);
                                        mHolder.image_by_default.setVisibility(View.INVISIBLE);

                                    }

                                    @Override
                                    public void onError() {
                                        photstatus = "false";
                                        mHolder.image_default.setVisibility(View.VISIBLE);
                                        mHolder.image_by_default.setVisibility(View.VISIBLE);
                                        mHolder.image_header.setVisibility(View.INVISIBLE);
                                        mHolder.image_by_default.setText(frstLetter);
                                        // A new colour is drawn on every failed load, so the same
                                        // student can get a different colour each time the row is
                                        // bound. mutate() keeps the colour change from spreading
                                        // to other rows that share the same background drawable.
                                        pickrandomcolor = pickRandom();
                                        ((GradientDrawable) mHolder.image_default.getBackground().mutate())
                                                .setColor(Color.parseColor(pickrandomcolor));
                                    }
                                }
                        );


                // Only the photo view opens the full-screen viewer. It passes the full stored
                // name, section part included, as "username".
                mHolder.image_header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(mContext, FullProfileImageActivity.class);
                            intent.putExtra("path", Singlton.getInstance().BaseUrl + "Studentphoto/s" + birthDayListDataArrays.get(positon).getsUI() + ".jpg");
                            intent.putExtra("username", birthDayListDataArrays.get(positon).getStudentName());
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            Log.e("TAG", "onClick: ", e.fillInStackTrace());
                        }
                    }
                });

                mHolder.send_menssage.setTypeface(mHolder.typeface);
                mHolder.send_menssage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Messages go to getUID, a different field from getsUI, which only names
                        // the photo file; the uid ends up as TouID in the request body.
                        Edit_Popup(birthDayListDataArrays.get(positon).getUID());

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * nextInt(9) returns 0 to 8, so each palette entry is equally likely; e.g. index 2 yields
     * "#f8e5af".
     */
    private String pickRandom() {
        int idex = random.nextInt(rstrings.size());
        String randomcolorselect = rstrings.get(idex);
        return randomcolorselect;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image_header,image_default;
        LinearLayout name_layout;
        TextView name_student, section_class,image_by_default,send_menssage;
        Typeface typeface;
        public MyViewHolder(View view) {
            super(view);
            section_class = (TextView) view.findViewById(R.id.section_class);
            section_class.setVisibility(View.VISIBLE);
            name_student = (TextView) view.findViewById(R.id.name_student);
            image_header=(ImageView)view.findViewById(R.id.image_header);
            name_layout=(LinearLayout)view.findViewById(R.id.name_layout);
            image_by_default=(TextView) view.findViewById(R.id.image_by_default);
            image_default=(ImageView) view.findViewById(R.id.image_default);
            send_menssage=(TextView)view.findViewById(R.id.message_send);
            send_menssage.setVisibility(View.VISIBLE);
            // The font is loaded from assets once per holder and applied to the message button
            // each time the row is bound.
            typeface = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");

        }
    }


    /**
     * Builds a full-screen, focusable popup for one recipient. The header is hidden, the text box
     * starts with a greeting, and Cancel only dismisses the popup.
     */
    private void Edit_Popup(final String uid) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.popup_message_principal, null);
        final PopupWindow ppwndw = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "hwa_hwai_font.ttf");
        final EditText messageEdit = (EditText) customView.findViewById(R.id.pssst);
        messageEdit.setText("Happy birthday! Here\u2019s to a bright, healthy and exciting future.");


        RelativeLayout uppr = (RelativeLayout) customView.findViewById(R.id.uppr);
        uppr.setVisibility(View.GONE);

        Button post = (Button) customView.findViewById(R.id.pst);
        post.setText("Send");
        Button cancelbtn = (Button) customView.findViewById(R.id.cncl);


        post.setTypeface(typeface);
        cancelbtn.setTypeface(typeface);
        messageEdit.setTypeface(typeface);

        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(customView);
        ppwndw.showAtLocation(customView, Gravity.CENTER, 1, 1);

        uppr.setBackgroundColor(Color.parseColor("#35719E"));


        cancelbtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.p_assignmentbackgroundd));
        post.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.p_assignmentbackgroundd));

        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String sendpost = messageEdit.getText().toString().trim();

                // Because the text is trimmed first, whitespace-only input counts as empty and
                // nothing is sent.
                if (sendpost.isEmpty()) {
                    Toast.makeText(mContext, "please write so", Toast.LENGTH_SHORT).show();

                } else {
                    String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostsendmsgEmp1";
                    // Every tap starts a new task, so tapping again before the reply sends the
                    // message again. The popup is handed to the task so it can close it on
                    // success.
                    new MailSubmitAsync(url, get_json_data(sendpost, uid), ppwndw).execute();
                }
            }

        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppwndw.dismiss();
            }
        });

    }


    /**
     * Wraps one message in a one-element array with the sender's academic start and UID from the
     * singleton, an empty subject and Studentid "0". If a put throws, the catch leaves the array
     * empty and it is still returned.
     */
    private JSONArray get_json_data(String msg, String uid) {

        JSONArray arrymsglist = new JSONArray();

        JSONObject allparam = new JSONObject();
        try {

            allparam.put("Acastart", Singlton.getInstance().AcaStart);
            allparam.put("FromUID", Singlton.getInstance().UID);
            allparam.put("TouID", uid);
            allparam.put("Subject", "");
            allparam.put("Content", msg);
            allparam.put("Studentid", "0");

            arrymsglist.put(allparam);

            Log.i("allparam", "" + allparam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrymsglist;
    }


    public class MailSubmitAsync extends AsyncTask<Void, Void, Void> {
        Connection con;
        String url = "", result = "";
        JSONArray arraySubmit;
        ProgressDialog dialog;
        PopupWindow mWindow;


        public MailSubmitAsync(String url, JSONArray array, PopupWindow window) {
            this.url = url;
            mWindow = window;
            // The factory result is cast to ConnectionImpl, so an object of any other type fails
            // here in the constructor, before the task runs.
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            arraySubmit = array;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, but nothing listens for the cancel, so backing out of it
            // hides the spinner while the request keeps running.
            dialog = new ProgressDialog(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Sending...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no connection object the result stays "", and parsing it in onPostExecute leads
            // to the failure toast.
            if (con != null) {
                result = con.connectionResultAttendencePost(url, arraySubmit);
            }
            Log.d("ml submit reslut", result);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();
            Log.i("response", this.result);
            try {
                // An empty or non-JSON result throws JSONException here, which is caught; a
                // message is shown and the popup stays open.
                JSONObject jobj = new JSONObject(this.result);

                String ResponseCode = jobj.getString("ResponseCode");
                String Result = jobj.getString("Result");

                // Any other response code shows nothing and leaves the popup open, so the user can
                // edit the text and send again.
                if (ResponseCode.equalsIgnoreCase("OK")) {
                    Toast.makeText(mContext, Result, Toast.LENGTH_SHORT).show();
                    mWindow.dismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Message could not be sent", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
