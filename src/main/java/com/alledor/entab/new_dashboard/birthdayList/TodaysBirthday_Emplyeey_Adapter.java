/*
 * Binds a list of TodayBirthdayModel rows to birthday cards. Each photo loads with Picasso from
 * BaseUrl plus "EmployeePhotos/E<sUI>.jpg"; if it fails, the card shows the name's first letter on
 * a randomly chosen background color. Each holder records whether its photo loaded, and only then
 * does a tap on the photo open FullProfileImageActivity with that URL and name. The send button
 * opens a full-screen popup prefilled with a greeting. Sending posts the one-item JSON array from
 * get_json_data to jPostsendmsgEmp1 in MailSubmitAsync, which closes the popup only on an OK
 * response.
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

/**
 * Works on the caller's list directly, so changes to that list show only after the caller notifies
 * the adapter.
 */
public class TodaysBirthday_Emplyeey_Adapter extends RecyclerView.Adapter<TodaysBirthday_Emplyeey_Adapter.MyViewHolder> {
    Context mContext;

    /**
     * Only assigned in onBindViewHolder, to the text before the first '#': "Name#7" gives "Name",
     * and a name with no '#' is kept whole.
     */
    String name = "";

    ArrayList<TodayBirthdayModel> birthDayListDataArrays;
    /**
     * Overwritten by every bind, so it holds the last bound row's URL; the click handler builds
     * its own URL for its row.
     */
    String zoomphoto = "";
    String sections = "";
    private String pickrandomcolor;
    Random random;
    /**
     * Nine background colors used for rows without a photo.
     */
    ArrayList<String> rstrings;
    String frstLetter;


    /**
     * Package-private, so only classes in this package can create it.
     */
    TodaysBirthday_Emplyeey_Adapter(Context mContext,ArrayList<TodayBirthdayModel> birthDayListDataArraysa){
        this.mContext = mContext;
        this.birthDayListDataArrays = birthDayListDataArraysa;
        random = new Random();
        rstrings=new ArrayList<>();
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
     * Each position gets its own view type, so RecyclerView only reuses a holder for that same
     * position; onCreateViewHolder ignores the type and inflates one layout for all rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Ids equal positions, so an item's id changes when it moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return birthDayListDataArrays.size();
    }

    /**
     * positon is captured by the click listeners, so they act on the row that was bound here, not
     * on a later position.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder mHolder, int positon) {

        // name is an adapter field. When the name is null or empty, it keeps the value from the
        // last bound row.
        if(birthDayListDataArrays.get(positon).getStudentName() != null
                && birthDayListDataArrays.get(positon).getStudentName().length() > 0){
            name = birthDayListDataArrays.get(positon).getStudentName().split("\\#")[0];
        }
        // Example: a BaseUrl ending in "/" and an sUI of "42" give ".../EmployeePhotos/E42.jpg".
        zoomphoto = Singlton.getInstance().BaseUrl + "EmployeePhotos/E" +
                birthDayListDataArrays.get(positon).getsUI() + ".jpg";

        // A null or empty name gives "", so the fallback circle shows no letter; otherwise "xyz"
        // gives "X".
        final String frstLetter = (birthDayListDataArrays.get(positon).getStudentName() != null
                && !birthDayListDataArrays.get(positon).getStudentName().equalsIgnoreCase(""))
                ? String.valueOf(birthDayListDataArrays.get(positon).getStudentName().charAt(0)).toUpperCase() : "";

        // fit() scales the image to the view's measured size, so Picasso waits for layout before
        // loading; both callbacks run on the main thread.
        Picasso.with(mContext)
                .load(zoomphoto)
                .fit()
                .into( mHolder.image_header, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        // The holder keeps this row's result, which its click handler reads.
                        mHolder.photstatus = "true";
                        // image_default stays visible in both outcomes, under the photo or behind
                        // the letter.
                        mHolder.image_default.setVisibility(View.VISIBLE);
                        mHolder.image_header.setVisibility(View.VISIBLE);
                        mHolder.image_by_default.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        mHolder.image_default.setVisibility(View.VISIBLE);
                        mHolder.image_by_default.setVisibility(View.VISIBLE);
                        mHolder.image_header.setVisibility(View.INVISIBLE);
                        mHolder.image_by_default.setText(frstLetter);
                        // A new random color is chosen on every failed load, so a row can change
                        // color when it is rebound.
                        pickrandomcolor = pickRandom();
                        // mutate() gives this view its own copy of the drawable, so the color
                        // change doesn't spread to other views sharing it; the background must be
                        // a GradientDrawable or the cast throws.
                        GradientDrawable bgShape = (GradientDrawable)  mHolder.image_default.getBackground().mutate();
                        bgShape.setColor(Color.parseColor(pickrandomcolor));
                        mHolder.photstatus = "false";
                    }
                });

        mHolder.image_header.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Before this row's load callback runs, its status is null, so the tap
                    // does nothing.
                    if ("true".equalsIgnoreCase(mHolder.photstatus)) {
                        Intent intent2 = new Intent(mContext, FullProfileImageActivity.class);
                        intent2.putExtra("path", Singlton.getInstance().BaseUrl + "EmployeePhotos/E" + birthDayListDataArrays.get(positon).getsUI() + ".jpg");
                        intent2.putExtra("username", birthDayListDataArrays.get(positon).getStudentName());
                        mContext.startActivity(intent2);
                    }else{
                        Log.e("No" , "photfound");
                    }
                } catch (Exception e) {
                    // Any failure while starting the activity is logged and the tap is ignored.
                    Log.e("TodaysBirthday", "photo tap failed", e);
                }
            }
        });

        // Uses the font the holder loaded when it was created.
        mHolder.send_menssage.setTypeface(mHolder.typeface);
        mHolder.send_menssage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's UID becomes the message recipient.
                Edit_Popup(birthDayListDataArrays.get(positon).getUID());
            }
        });
    }

    private String pickRandom(){
        // nextInt(9) returns 0 to 8, one index per color, each equally likely.
        int rnd = random.nextInt(rstrings.size());
        return rstrings.get(rnd);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_todaybirthday_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Holds a row's views; section_class and send_menssage are made visible once, when the holder
     * is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView section_class, name_student;
        ImageView image_header;
        LinearLayout name_layout;
        TextView image_by_default;
        ImageView image_default;
        TextView send_menssage;
        Typeface typeface;
        /**
         * null until the row's photo load finishes, then "true" or "false"; the click handler
         * compares it case-insensitively.
         */
        String photstatus;
        public MyViewHolder(View itemView) {
            super(itemView);
            section_class=(TextView)itemView.findViewById(R.id.section_class);
            section_class.setVisibility(View.VISIBLE);
            name_student=(TextView)itemView.findViewById(R.id.name_student);
            image_header=(ImageView) itemView.findViewById(R.id.image_header);
            name_layout=(LinearLayout) itemView.findViewById(R.id.name_layout);
            image_by_default=(TextView) itemView.findViewById(R.id.image_by_default);
            image_default=(ImageView) itemView.findViewById(R.id.image_default);
            send_menssage=(TextView)itemView.findViewById(R.id.message_send);
            send_menssage.setVisibility(View.VISIBLE);
            // The font is read from assets again for every new holder.
            typeface = Typeface.createFromAsset(mContext.getAssets(),
                    "untitled-font-6.ttf");
        }
    }

    /**
     * Builds a full-screen popup prefilled with a greeting; setOutsideTouchable and setFocusable
     * let the message field take typing and let back or an outside touch close it.
     */
    private void Edit_Popup(String uid) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.popup_message_principal, null, false);
        final PopupWindow mWindow = new PopupWindow(inflatedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),
                "hwa_hwai_font.ttf");
        final EditText messageEdit=inflatedView.findViewById(R.id.pssst);
        messageEdit.setText("Happy birthday! Here’s to a bright, healthy and exciting future.");

        final RelativeLayout upr=inflatedView.findViewById(R.id.uppr);
        upr.setVisibility(View.GONE);
        Button pst=inflatedView.findViewById(R.id.pst);
        pst.setText("Send");
        Button cncl=inflatedView.findViewById(R.id.cncl);
        pst.setTypeface(typeface);
        cncl.setTypeface(typeface);
        messageEdit.setTypeface(typeface);
        mWindow.setOutsideTouchable(true);
        mWindow.setFocusable(true);
        mWindow.update();
        mWindow.setWindowLayoutMode(400, 400);
        mWindow.setContentView(inflatedView);
        // Centered on screen, with 1,1 as a pixel offset from center.
        mWindow.showAtLocation(inflatedView, Gravity.CENTER, 1, 1);
        upr.setBackgroundColor(Color.parseColor("#35719E"));
        cncl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.p_assignmentbackgroundd));
        pst.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.p_assignmentbackgroundd));

        // Send the written message to the selected employee
        pst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sub= messageEdit.getText().toString().trim();
                // A message that is blank after trimming shows a toast and sends nothing.
                if(sub.isEmpty()){
                    Toast.makeText(mContext,"please write so",Toast.LENGTH_SHORT).show();
                }else {
                    String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostsendmsgEmp1";
                    // The popup is passed on so that the task can close it after a successful
                    // send.
                    new MailSubmitAsync(url, get_json_data(sub,uid),mWindow).execute();
                }
            }
        });

        // Set a click listener for the popup window close button
        cncl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss the popup window
                mWindow.dismiss();
            }
        });


    }


    /**
     * Runs the send off the UI thread: onPreExecute shows a spinner, doInBackground makes the
     * blocking post, and onPostExecute parses the reply back on the UI thread.
     */
    public class MailSubmitAsync extends AsyncTask<Void, Void, Void> {

        PopupWindow mWindow;String url="",result="";
        Connection con;JSONArray arraySubmit;ProgressDialog dialog;
        public MailSubmitAsync(String url, JSONArray json, PopupWindow mWindow) {
            super();
            this.url=url;
            this.mWindow=mWindow;
            // The cast throws ClassCastException if the "request" service is not a ConnectionImpl.
            con = (ConnectionImpl)InstanceFactory.getInstance().getServiceObject("request");
            arraySubmit=json;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(mContext,android.R.style.Theme_DeviceDefault));
            // Cancelling the dialog does not stop the task, so its result is still handled.
            dialog.setCancelable(true);
            dialog.setMessage("Sending...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no connection object, result stays "". Parsing it below then throws
            // JSONException, a message is shown, and the popup stays open.
            if(con!=null) {
                result = con.connectionResultAttendencePost(url, arraySubmit);
            }
            Log.d("ml submit reslut", result);
            return null;
        }
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            Log.i("response", result);
            try {
                JSONObject object = new JSONObject(result);
                // A reply without ResponseCode or Result throws and shows the failure toast.
                String ResponseCode = object.getString("ResponseCode");
                String Result = object.getString("Result");
                // Case-insensitive, so "ok" also counts; any other code shows nothing and leaves
                // the popup open.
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

    /**
     * Example: the message "Hi" to UID 15 gives [{"Acastart":…,"FromUID":<own
     * UID>,"TouID":"15","Subject":"","Content":"Hi","Studentid":"0"}].
     */
    private JSONArray get_json_data(String sub,String uid) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("Acastart", Singlton.getInstance().AcaStart);
            object.put("FromUID", Singlton.getInstance().UID);
            object.put("TouID", uid);
            object.put("Subject", "");
            object.put("Content", sub);
            object.put("Studentid", "0");
            array.put(object);
            Log.i("allparam", object+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;

    }

}
