/*
 * Shows a star rating screen whose value swaps a smiley image, and sends the rating as feedback to
 * a remote service. Five stars are sent at once with option 4 and the text Excellent, and the
 * app's store page opens afterwards. One to four stars open a panel where the user picks an option
 * and may type a comment before submitting. Both paths join the school label from schoolURLName,
 * the user ID, the option, the rating digit and the device string with pipes, encrypt that, and
 * add it to a URL path that repeats the same fields. A background task sends the request, and on a
 * thank-you reply it saves a date 60 days ahead under a key chosen by user type.
 */
package com.alledor.entab.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RateUsPrincipal extends Fragment {

    /**
     * Preferences file "login"; both tasks write the next-prompt date into it.
     */
    private SharedPreferences loginRetrieve;
    Typeface font;
    RatingBar ratebar;
    TextView btn,count;
    ImageView p_image,p_red,p_orange,p_yellow,p_light,p_green,cross_window;
    TextView rateicon;
    /**
     * Device label sent with every request: manufacturer, model and OS release joined by dashes,
     * plus a fixed suffix. rating, sc and nxtdate start null and are set later by the click
     * handlers, schoolURLName and the tasks.
     */
    String phonemodel=Build.MANUFACTURER+"-"+Build.MODEL+"-"+Build.VERSION.RELEASE+"-11.9",rating,sc,nxtdate;
    LinearLayout Feedback_main;

    private UtilInterface utilObj;
    EditText comment;
    Button submit;
    RadioGroup rdogrp;
    /**
     * One-based position of the chosen radio button as text; it is "0" when nothing is checked,
     * because indexOfChild then returns -1.
     */
    String checkedid;
    /**
     * Comment text to send, or "0" when the comment box is empty.
     */
    String value;
    String schoolurl;

    /**
     * utilObj is fetched before inistilaize runs, because the click handlers it installs call
     * encrypt and the network check on it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View view=inflater.inflate(R.layout.rateus_principal, container, false);
        inistilaize(view);

        return view;
    }

    /**
     * Binds every view and installs all listeners. The close handler uses comment and rdogrp,
     * which are bound further down this method but before any user event can fire.
     */
    public void inistilaize(View view)

    {
        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        font= Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-4.ttf");

        ratebar=(RatingBar)view.findViewById(R.id.ratingBar);
        btn=(TextView)view.findViewById(R.id.ratebtn);
        Feedback_main=(LinearLayout)view.findViewById(R.id.Feedback_main);
        RelativeLayout buttonlay=(RelativeLayout)view.findViewById(R.id.rate_buttonlay);
        LinearLayout wbimg = (LinearLayout) view.findViewById(R.id.footer);

        p_image=(ImageView)view.findViewById(R.id.p_image);
        p_image.setBackgroundResource(R.drawable.entb_lg);
        p_red=(ImageView)view.findViewById(R.id.p_red);
        p_orange=(ImageView)view.findViewById(R.id.p_orange);
        p_yellow=(ImageView)view.findViewById(R.id.p_yellow);
        p_light=(ImageView)view.findViewById(R.id.p_light);
        p_green=(ImageView)view.findViewById(R.id.p_green);
        cross_window=(ImageView)view.findViewById(R.id.cross_window);
        rateicon=(TextView)view.findViewById(R.id.rateicon);
        rateicon.setTypeface(font);
        rateicon.setTextColor(Color.WHITE);
        // Exact comparisons mean only the whole values 1 to 5 pick a smiley. Any other value, 0
        // included, puts the logo back.
        ratebar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                if(ratingBar.getRating()==1.0)
                {
                    p_image.setBackgroundResource(R.mipmap.p_redsmiley);
                }
                else if(ratingBar.getRating()==2.0)
                {
                    p_image.setBackgroundResource(R.mipmap.p_orangesmiley);
                }
                else if(ratingBar.getRating()==3.0)
                {
                    p_image.setBackgroundResource(R.mipmap.p_yellowsmiley);
                }
                else if(ratingBar.getRating()==4.0)
                {
                    p_image.setBackgroundResource(R.mipmap.p_lightsmiley);
                }
                else if(ratingBar.getRating()==5.0)
                {
                    p_image.setBackgroundResource(R.mipmap.p_greensmiley);
                }
                else
                {
                    p_image.setBackgroundResource(R.drawable.entb_lg);
                }
            }

        });

        ImageView wbimg1 = (ImageView) view.findViewById(R.id.headerTextLogin11);

        // A tap on the footer opens a fixed web address in whatever app handles ACTION_VIEW.
        wbimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url="http://www.school-vendor.example";
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });

        // Clears the radio choice and the comment before hiding the panel, so it opens empty next
        // time; the text watcher then resets the counter to 0/100.
        cross_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rdogrp.clearCheck();
                comment.setText("");
                Feedback_main.setVisibility(View.GONE);
            }
        });

        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // getRating returns a float, so five stars give "5.0"; later code keeps only the
                // first character, "5".
                rating=String.valueOf(ratebar.getRating());
                if(ratebar.getRating()==5)                            //Rating==5 then submit button click and goto playstore
                {
                    // A null login token is treated as an expired session, and the user is alerted
                    // instead of anything being sent.
                    if(Singlton.getInstance().logintoken != null) {
                        schoolURLName();

                        // Example: with sc "Abc( x.example)UT-7" and UID 12 this gives "Abc(
                        // x.example)UT-7|12|4|5|<device>|Excellent". The option is always 4 on
                        // this path.
                        String inputString11 = sc + "|" + Singlton.getInstance().UID + "|4|" + rating.substring(0, 1) + "|" + phonemodel + "|Excellent";

                        String encrptString11 = utilObj.encrypt(inputString11);

                        String urlss = "https://www.feedback-portal.example/restserviceimpl.svc/JApplicationFeedback/" + sc + "/" + Singlton.getInstance().UID + "/4" +
                                "/" + rating.substring(0, 1) + "/" + phonemodel + "/Excellent/" + encrptString11;
                        // The helper returns 1 only when Wi-Fi or mobile data is available;
                        // otherwise an alert is shown and nothing is sent.
                        if (utilObj.checkingNetworkConncetion(getActivity()) == 1)   // checking availability of wifi or mobile data to connect internet
                        {
                            new AsyncTaskHelper5(urlss).execute();
                        } else {
                            utilObj.intenetAlert(getActivity());
                        }
                    }
                    else {
                        ApplicationUtils.alertSessionExpire(getActivity());
                    }
                }
                else if(ratebar.getRating()<5&&ratebar.getRating()>0)

                {
                    // Ratings above 0 and below 5 only reveal the panel. Nothing is sent until
                    // submit is pressed.
                    showFeedBack();
                }
                else
                {
                    // Reached when the bar reads 0, meaning no star is selected.
                    Toast.makeText(getActivity(),"Please Select the Star for Rating Us",Toast.LENGTH_SHORT).show();
                }

            }
        });


        comment=(EditText)view.findViewById(R.id.cmnt);
        count=(TextView)view.findViewById(R.id.count);
        submit=(Button)view.findViewById(R.id.submit);
        rdogrp=(RadioGroup)view.findViewById(R.id.radiogroup);
        comment.clearFocus();
        comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 100, for example "37/100". The count is shown
                // only; the text is not cut at 100.
                int length=s.toString().length();
                count.setText(String.valueOf(length)+"/100");
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Singlton.getInstance().logintoken != null)
                {
                rating = String.valueOf(ratebar.getRating());
                    // Turns the checked button into its position among rdogrp's children, plus
                    // one. With four buttons and the last one checked, idx is 3, so checkedid is
                    // "4".
                    int selectedId = rdogrp.getCheckedRadioButtonId();
                    View radioButton = rdogrp.findViewById(selectedId);
                    int idx = rdogrp.indexOfChild(radioButton);
                    checkedid = String.valueOf(idx + 1);
                    // "0" means no option is chosen. A comment is required only when option "4" is
                    // chosen.
                    if (checkedid.contains("0") )
                    {
                        Toast.makeText(getActivity(), "Please Select an Option", Toast.LENGTH_SHORT).show();
                    }
                    else if (comment.getText().length() == 0 && checkedid.contains("4")) {
                        Toast.makeText(getActivity(), "Please Leave a Comment", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        // sc is rebuilt before each send, so the label reflects the current school
                        // and user type.
                        schoolURLName();

                        // An empty comment is sent as "0" so the URL path never has an empty
                        // segment.
                        if(comment.getText().length()==0)
                        {
                            value="0";
                        }
                        else
                        {
                            value=comment.getText().toString();
                        }

                        String inputString = sc + "|" + Singlton.getInstance().UID + "|" + checkedid + "|" + rating.substring(0, 1) + "|" + phonemodel + "|" + value ;
                        String encrptString = utilObj.encrypt(inputString);
                        // Only the URL copy of the comment is passed through Uri.encode; the
                        // encrypted string uses the raw text. A comment "late bus" appears in the
                        // path as "late%20bus".
                        String url = "https://www.feedback-portal.example/restserviceimpl.svc/JApplicationFeedback/" +sc+"/"+ Singlton.getInstance().UID + "/" +checkedid+ "/" + rating.substring(0, 1)+"/" +phonemodel+"/" +Uri.encode(value)+"/" + encrptString;
                        if (utilObj.checkingNetworkConncetion((getActivity())) == 1)   // checking availability of wifi or mobile data to connect internet
                        {
                            new AsyncTaskHelper1(url).execute();
                        } else {
                            utilObj.intenetAlert(getActivity());
                        }
                    }
                } else {
                ApplicationUtils.alertSessionExpire(getActivity());
            }

            }
        });

    }

    public void schoolURLName()
    {
        if(Singlton.getInstance().BaseUrl.contains("https"))
        {
            schoolurl=Singlton.getInstance().SchoolName+"("+Singlton.getInstance().BaseUrl+")"+"UT-"+Singlton.getInstance().UserTypeID;
            sc=schoolurl.replace("/","").replace("'","").replace("https:"," ");
            Log.e("sc_data_s","====>>"+sc);
        }
        else
        {
            schoolurl=Singlton.getInstance().SchoolName+"("+Singlton.getInstance().BaseUrl+")"+"UT-"+Singlton.getInstance().UserTypeID;
            sc=schoolurl.replace("http:"," ").replace("/","").replace("'","");
            Log.e("sc_data","====>>"+sc);
        }
    }


    /**
     * Only shows the panel; the option and comment inputs are read later, when submit is pressed.
     */
    public void showFeedBack()
    {
        Feedback_main.setVisibility(View.VISIBLE);
    }
    /**
     * Sends the five-star request. On success it stores the next-prompt date and opens the app's
     * store page.
     */
    class AsyncTaskHelper5 extends AsyncTask<Void, Void, Void> {
        String url;
        String result = "";
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        ProgressDialog dialog;
        Connection con;
        AsyncTaskHelper5(String url)
        {
            this.url=url;
            // If the factory returns null, con stays null, result stays "", and onPostExecute only
            // dismisses the dialog.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The ContextThemeWrapper gives the dialog the device default theme, whatever the
            // activity's own theme is.
            dialog=new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            // The user can dismiss the dialog with back, but the request still runs to the end.
            dialog.setCancelable(true);

            dialog.setMessage("Loading...");

            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs off the UI thread; the reply is kept in result for onPostExecute.
            if (con != null)
                result = con.connectionResult(url);
            System.out.println("result............." + result);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty reply shows no message at all; the method only dismisses the dialog.
            if (result.length() != 0) {
                // Success is recognised only when the reply text contains this phrase.
                if (result.contains("Thanks for your Feedback")) {

                    try {
                        // Adds 60 calendar days to today and formats the result as dd/MM/yyyy.
                        // Calendar rolls over month and year ends.
                        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        Date date = new Date();
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);

                        c.add(Calendar.DATE, 60);
                        Date resultdate = c.getTime();

                        nxtdate = dateFormat.format(resultdate);
                        SharedPreferences.Editor loginedit = loginRetrieve.edit();
                        // Each of the four user types 1, 3, 4 and 7 writes to its own key. Any
                        // other type stores nothing but still goes to the store page.
                        if(Singlton.getInstance().UserTypeID==1)
                        {
                            loginedit.putString("staffnxtdate",nxtdate);
                            loginedit.commit();
                        }
                        else if(Singlton.getInstance().UserTypeID==3)
                        {
                            loginedit.putString("nxtdate",nxtdate);
                            loginedit.commit();
                        }
                        else if(Singlton.getInstance().UserTypeID==4)
                        {
                            loginedit.putString("mngmtnxtdate",nxtdate);
                            loginedit.commit();
                        }
                        else if(Singlton.getInstance().UserTypeID==7)
                        {
                            loginedit.putString("prncplnxtdate",nxtdate);
                            loginedit.commit();
                        }

                        // The dialog is closed before the store intent starts.
                        dialog.dismiss();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.alledor.entab.ui"));
                        getActivity().startActivity(i);

                    }
                    catch (Exception e)
                    {
                        // Any failure here, such as no app able to open the store link, is printed
                        // and swallowed; the dialog is still dismissed below.
                        e.printStackTrace();
                    }

                }
                else
                {
                    // Checked because the fragment may have been detached while the request was
                    // running.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(),"Not Sent.",Toast.LENGTH_LONG).show();
                }
            }

            // Reached on every path, including an empty reply, so the spinner never stays on
            // screen.
            dialog.dismiss();

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Sends the panel submission. It works like the five-star task, but on success it shows a
     * thank-you toast and hides the panel instead of opening the store.
     */
    class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        String url;
        String result = "";
        ProgressDialog dialog;
        Connection con;

        public AsyncTaskHelper1(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog=new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);

            dialog.setMessage("Loading...");

            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null)
                result = con.connectionResult(url);
            System.out.println("result............." + result);
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (result.length() != 0) {
                if (result.contains("Thanks for your Feedback")) {

                    try {

                            // The panel is hidden only on success, so on failure the user's choice
                            // and comment stay there for a retry.
                            Toast.makeText(getActivity(),"Thanks for your Feedback.",Toast.LENGTH_LONG).show();
                            Feedback_main.setVisibility(View.GONE);
                            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            Date date = new Date();
                            Calendar c = Calendar.getInstance();
                            c.setTime(date);

                            c.add(Calendar.DATE, 60);
                            Date resultdate = c.getTime();

                            nxtdate = dateFormat.format(resultdate);
                            SharedPreferences.Editor loginedit = loginRetrieve.edit();
                        // Uses the same per-type keys as the five-star task, so whichever path
                        // succeeds sets the same next-prompt date.
                        if(Singlton.getInstance().UserTypeID==1)
                        {
                            loginedit.putString("staffnxtdate",nxtdate);
                            loginedit.commit();
                        }
                        else if(Singlton.getInstance().UserTypeID==3)
                        {
                            loginedit.putString("nxtdate",nxtdate);
                            loginedit.commit();
                        }
                        else if(Singlton.getInstance().UserTypeID==4)
                        {
                            loginedit.putString("mngmtnxtdate",nxtdate);
                            loginedit.commit();
                        }
                        else if(Singlton.getInstance().UserTypeID==7)
                        {
                            loginedit.putString("prncplnxtdate",nxtdate);
                            loginedit.commit();
                        }
                    }
                    catch (Exception e){
                        // Exceptions are printed and swallowed, and the dialog is still dismissed
                        // below.
                        e.printStackTrace();
                    }
                    }
                    else
                    {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(),"Not Sent.",Toast.LENGTH_LONG).show();
                    }
                }
                // Also runs for an empty reply, closing the spinner whatever the outcome.
                dialog.dismiss();

            super.onPostExecute(aVoid);
        }
    }


}
