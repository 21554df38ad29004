/*
 * Shows a star-rating screen and reports the rating to a remote feedback service as a GET request
 * whose path carries each field plus an encrypted copy of them. A five-star rating is sent at once
 * and the app's store page then opens. A rating above zero but under five first opens a
 * full-screen popup that asks for a reason option and a comment, with a typed-character counter.
 * The rate button stores the rating text in a field that the popup's submit handler reads later,
 * and schoolURLName refreshes the sc field before each request is built. When the reply contains
 * the thank-you text, either background task saves a date 60 days ahead in the "login" preferences
 * under a key chosen by user type.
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
import android.util.DisplayMetrics;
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

/**
 * Must be created through onCreateView so that inistilaize sets loginRetrieve, which both tasks
 * write to after a successful send.
 */
public class RateUsManagement extends Fragment {

    Typeface typeface;
    EditText comment;
    TextView rateicon, count;
    RadioGroup rdogrp;
    Button submit;
    TextView btn;
    RelativeLayout main;
    /**
     * rating holds the star value as text, such as "4.0", and is set on each rate-button tap; sc
     * holds the cleaned school label; checkedid holds the chosen option's 1-based position as
     * text.
     */
    String rating, sc, checkedid;
    private SharedPreferences loginRetrieve;
    /**
     * value is the comment as sent, or "0" when the comment is empty; nxtdate is the next-prompt
     * date that gets saved.
     */
    String value, nxtdate, schoolurl;
    /**
     * Set by showFeedBack and dismissed by AsyncTaskHelper1 after a successful send.
     */
    PopupWindow ppwndw;
    /**
     * Device manufacturer, model and OS release joined by hyphens with a fixed suffix; sent both
     * as its own path segment and inside the encrypted payload.
     */
    String phonemodel = Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.VERSION.RELEASE + "-11.9";
    /**
     * Provides encryption, the network-status check and the offline alert used by the click
     * handlers.
     */
    private UtilInterface utilObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched before inistilaize runs because the handlers wired there call it.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View v = inflater.inflate(R.layout.rateus_mnagement, container, false);
        inistilaize(v);
        return v;
    }

    ImageView imgview;
    RatingBar ratebar;

    public void inistilaize(View v) {

        if (Singlton.getInstance().UserTypeID == 1) {
            main = (RelativeLayout) v.findViewById(R.id.mainn);
        }

        Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        // The same preferences file that the tasks later write the next-prompt date into.
        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-4.ttf");
        ratebar = (RatingBar) v.findViewById(R.id.ratingBar);
        btn = (TextView) v.findViewById(R.id.ratebtn);
        btn.setTypeface(type);
        RelativeLayout ratingbaLayout = (RelativeLayout) v.findViewById(R.id.ratebare_layout);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.footer);

        // The header and footer colour depends on the user type: one colour for 3, one for 1, and
        // a third for every other type.
        if (Singlton.getInstance().UserTypeID == 3) {

            ratingbaLayout.setBackgroundColor(Color.parseColor("#e5b584"));
            linearLayout.setBackgroundColor(Color.parseColor("#e5b584"));

        } else if (Singlton.getInstance().UserTypeID == 1) {
            ratingbaLayout.setBackgroundColor(Color.parseColor("#35719E"));
            linearLayout.setBackgroundColor(Color.parseColor("#35719E"));

        } else {

            ratingbaLayout.setBackgroundColor(Color.parseColor("#dfc75d"));
            linearLayout.setBackgroundColor(Color.parseColor("#dfc75d"));

        }

        rateicon = (TextView) v.findViewById(R.id.rateicon);
        imgview = (ImageView) v.findViewById(R.id.imageView);
        rateicon.setTypeface(typeface);
        rateicon.setTextColor(Color.WHITE);
        // Whole ratings 1 to 5 each show their own image; zero or any fractional value, such as
        // 2.5, falls through to the default image.
        ratebar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

                if (ratingBar.getRating() == 1) {
                    imgview.setImageResource(R.drawable.emoj1);

                } else if (ratingBar.getRating() == 2) {
                    imgview.setImageResource(R.drawable.emoj2);

                } else if (ratingBar.getRating() == 3) {
                    imgview.setImageResource(R.drawable.emoj3);

                } else if (ratingBar.getRating() == 4) {
                    imgview.setImageResource(R.drawable.emoj4);

                } else if (ratingBar.getRating() == 5) {
                    imgview.setImageResource(R.drawable.emoj5);

                } else {
                    imgview.setImageResource(R.drawable.entb_lg);
                }

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // String.valueOf on a float gives text such as "5.0" or "4.5"; the later
                // substring(0, 1) keeps only the first digit, so 4.5 is sent as "4".
                rating = String.valueOf(ratebar.getRating());
                // Exactly five stars skips the popup and sends option "4" with the fixed comment
                // "Excellent".
                if (ratebar.getRating() == 5) {
                    // A null login token means the session has ended, so the expiry alert is shown
                    // instead of sending.
                    if (Singlton.getInstance().logintoken != null) {
                        schoolURLName();
                        // Payload fields are joined by "|" in the same order as the URL path
                        // segments below, and the encrypted payload becomes the final segment.
                        String feedbackURL = sc + "|" + Singlton.getInstance().UID + "|4" + "|" + rating.substring(0, 1) + "|" + phonemodel + "|" + "Excellent";
                        String encryptData = utilObj.encrypt(feedbackURL);
                        String feedurl = "https://www.service-host.example/restserviceimpl.svc/" + "JApplicationFeedback" + "/" + sc + "/" + Singlton.getInstance().UID + "/" + "4" + "/" + rating.substring(0, 1) + "/" + phonemodel + "/" + "Excellent" + "/" + encryptData;
                        // Only a status of 1 starts the request; any other value shows the
                        // internet alert.
                        int status = utilObj.checkingNetworkConncetion(getActivity());
                        if (status == 1) {
                            new AsyncTaskHelper5(feedurl).execute();
                        } else {
                            utilObj.intenetAlert(getActivity());
                        }
                    } else {
                        ApplicationUtils.alertSessionExpire(getActivity());
                    }

                } else if (ratebar.getRating() < 5 && ratebar.getRating() > 0) {
                    showFeedBack();
                } else {
                    Toast.makeText(getActivity(), "Please Select the Star for Rating Us", Toast.LENGTH_SHORT).show();
                }
            }


        });

        ImageView img = (ImageView) v.findViewById(R.id.headerTextLogin11);

        img.setImageDrawable(getResources().getDrawable(R.drawable.logo));

        if (Singlton.getInstance().UserTypeID == 3) {
            img.setImageDrawable(getResources().getDrawable(R.drawable.logo));

        }


        // Tapping the header logo opens a fixed web address with ACTION_VIEW.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent ent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
                startActivity(ent);

            }
        });

    }

    public void schoolURLName() {
        if (!Singlton.getInstance().BaseUrl.contains("https")) {
            schoolurl = Singlton.getInstance().SchoolName + "(" + Singlton.getInstance().BaseUrl + ")" + "UT-" + Singlton.getInstance().UserTypeID;
            sc = schoolurl.replace("http:", " ").replace("/", "").replace("'", "");
            Log.e("sc_data", "====>>" + sc);
        } else {
            schoolurl = Singlton.getInstance().SchoolName + "(" + Singlton.getInstance().BaseUrl + ")" + "UT-" + Singlton.getInstance().UserTypeID;
            sc = schoolurl.replace("/", "").replace("'", "").replace("https:", " ");
            Log.e("sc_data_s", "====>>" + sc);
        }

    }


    /**
     * Inflates a new full-screen popup on each call. Being focusable lets the comment field take
     * typing, and outside touches close it.
     */
    public void showFeedBack() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.feedback, null);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        ppwndw = new PopupWindow(popupView, width, height);
        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(popupView);
        ppwndw.showAtLocation(popupView, Gravity.CENTER, 1, 1);

        Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "hwa_hwai_font.ttf");
        Typeface type1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");

        // Ftext works as the popup's close button.
        TextView Ftext = (TextView) popupView.findViewById(R.id.btnFeePopup);
        comment = (EditText) popupView.findViewById(R.id.cmnt);
        count = (TextView) popupView.findViewById(R.id.count);
        TextView feedback = (TextView) popupView.findViewById(R.id.fdbck);
        TextView headingfeedback = (TextView) popupView.findViewById(R.id.hdng);
        RelativeLayout rll = (RelativeLayout) popupView.findViewById(R.id.header_popup);
        comment.clearFocus();

        comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // After each edit the counter shows the current length over 100; for example, 37
                // characters shows "37/100". The length itself is not capped here.
                int count1 = editable.toString().length();
                count.setText(String.valueOf(count1) + "/" + "100");
            }
        });

        submit = (Button) popupView.findViewById(R.id.submit);

        // User types 7 and 4 recolour the header and submit button; other types keep the layout's
        // colours.
        if (Singlton.getInstance().UserTypeID == 7 || Singlton.getInstance().UserTypeID == 4) {

            rll.setBackgroundColor(Color.parseColor("#dfc75d"));

            submit.setBackgroundColor(Color.parseColor("#dfc75d"));

        }
        rdogrp = (RadioGroup) popupView.findViewById(R.id.radiogroup);
        submit.setTypeface(typeface1);
        comment.setTypeface(typeface1);
        count.setTypeface(typeface1);
        headingfeedback.setTypeface(typeface1);
        feedback.setTypeface(typeface1);
        Ftext.setTextColor(Color.WHITE);
        Ftext.setTypeface(type1);
        Ftext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ppwndw.dismiss();
            }
        });

        ppwndw.showAtLocation(popupView, Gravity.CENTER, 1, 1);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Singlton.getInstance().logintoken != null) {

                    // With no option chosen, getCheckedRadioButtonId returns -1, findViewById(-1)
                    // returns null, and indexOfChild(null) returns -1, so checkedid becomes "0"
                    // and the toast asks for an option. Otherwise checkedid is the 1-based
                    // position, so the third option gives "3".
                    int selectedId = rdogrp.getCheckedRadioButtonId();
                    View radioButton = rdogrp.findViewById(selectedId);
                    int idx = rdogrp.indexOfChild(radioButton);
                    checkedid = String.valueOf(idx + 1);

                    if (checkedid.contains("0")) {

                        Toast.makeText(getActivity(), "Please Select an Option", Toast.LENGTH_SHORT).show();
                    } else if (comment.getText().length() == 0 && checkedid.contains("4")) {
                        Toast.makeText(getActivity(), "Please Leave a Comment", Toast.LENGTH_SHORT).show();
                    } else {
                        schoolURLName();

                        // An empty comment is sent as "0" so that its path segment is never blank.
                        if (comment.getText().length() == 0) {
                            value = "0";
                        } else {
                            value = comment.getText().toString();
                        }
                        // The encrypted payload holds the comment as typed, while the path uses
                        // Uri.encode(value) so that spaces or slashes in the comment cannot split
                        // the path.
                        String feedbackURL = sc + "|" + Singlton.getInstance().UID + "|" + checkedid + "|" + rating.substring(0, 1) + "|" + phonemodel + "|" + value;
                        String encryptData = utilObj.encrypt(feedbackURL);
                        String feedurl = "https://www.service-host.example/restserviceimpl.svc/" + "JApplicationFeedback" + "/" + sc + "/" + Singlton.getInstance().UID + "/" + checkedid + "/" + rating.substring(0, 1) + "/" + phonemodel + "/" + Uri.encode(value) + "/" + encryptData;
                        int status = utilObj.checkingNetworkConncetion(getActivity());
                        if (status == 1) {
                            new AsyncTaskHelper1(feedurl).execute();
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

    // Sends a five-star rating, then opens the store page
    class AsyncTaskHelper5 extends AsyncTask<Void, Void, Void> {
        String url;
        /**
         * result starts empty, so when no connection service is available onPostExecute skips both
         * outcome branches and only closes the dialog.
         */
        String result = "";
        ProgressDialog dialog;
        Connection con;

        AsyncTaskHelper5(String url) {
            this.url = url;
            // The connection service is looked up under "request" when the task is constructed, on
            // the thread that creates it.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The spinner shows while the request runs and can be cancelled by the user.
            ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(ctw);

            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null) {
                // This runs off the main thread and only makes the network call; views are touched
                // only in onPreExecute and onPostExecute.
                result = con.connectionResult(url);
            }
            System.out.println("result............." + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // An empty reply gives no toast and no saved date; the dialog is still closed below.
            if (result.length() != 0) {

                // Success is recognised only by this phrase appearing anywhere in the reply text.
                if (result.contains("Thanks for your Feedback")) {

                    try {
                        // The next prompt date is today plus 60 calendar days, formatted as
                        // dd/MM/yyyy.
                        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                        Date dateob = new Date();
                        Calendar c = Calendar.getInstance();
                        c.setTime(dateob);
                        c.add(Calendar.DATE, 60);
                        dateob = c.getTime();
                        nxtdate = df.format(dateob);


                        final SharedPreferences.Editor loginSave = loginRetrieve.edit();

                        // The key depends on the user type: staffnxtdate for 1, nxtdate for 3,
                        // mngmtnxtdate for 4 and prncplnxtdate for 7. Any other type stores
                        // nothing. commit writes the value before it returns.
                        if (Singlton.getInstance().UserTypeID == 1) {
                            loginSave.putString("staffnxtdate", nxtdate);
                            loginSave.commit();
                        } else if (Singlton.getInstance().UserTypeID == 3) {
                            loginSave.putString("nxtdate", nxtdate);
                            loginSave.commit();
                        } else if (Singlton.getInstance().UserTypeID == 4) {
                            loginSave.putString("mngmtnxtdate", nxtdate);
                            loginSave.commit();
                        } else if (Singlton.getInstance().UserTypeID == 7) {
                            loginSave.putString("prncplnxtdate", nxtdate);
                            loginSave.commit();
                        }

                        // The dialog is closed before the store page is launched with ACTION_VIEW.
                        dialog.dismiss();
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.alledor.entab.ui"));
                        getActivity().startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {

                    // getActivity returns null once the fragment is detached, so the failure toast
                    // is skipped in that case.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Not Sent.", Toast.LENGTH_LONG).show();
                }
            }

            // Closes the spinner for every outcome, including an empty reply.
            dialog.dismiss();

            super.onPostExecute(aVoid);
        }
    }

    // Sends feedback for ratings below five
    class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        /**
         * result starts empty for the same reason as in AsyncTaskHelper5: without a connection
         * service nothing but the dialog dismissal runs.
         */
        String url, result = "";
        ProgressDialog dialog;
        Connection con;

        public AsyncTaskHelper1(String url) {
            this.url = url;
            // Looks up the same "request" service that AsyncTaskHelper5 uses.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(ctw);

            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null) {
                // The network call runs off the main thread; the popup and toasts are handled
                // afterwards in onPostExecute.
                result = con.connectionResult(url);
            }
            System.out.println("result............." + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (result.length() != 0) {

                // On success it shows a thank-you toast, closes the feedback popup and saves the
                // 60-day date under the same per-type keys as the five-star task, but it does not
                // open the store page.
                if (result.contains("Thanks for your Feedback")) {
                    try {
                        Toast.makeText(getActivity(), "Thanks for your Feedback.", Toast.LENGTH_LONG).show();
                        ppwndw.dismiss();

                        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                        Date dateob = new Date();
                        Calendar c = Calendar.getInstance();
                        c.setTime(dateob);
                        c.add(Calendar.DATE, 60);
                        dateob = c.getTime();
                        nxtdate = df.format(dateob);

                        final SharedPreferences.Editor loginSave = loginRetrieve.edit();

                        // User types other than 1, 3, 4 and 7 get no saved date.
                        if (Singlton.getInstance().UserTypeID == 1) {
                            loginSave.putString("staffnxtdate", nxtdate);
                            loginSave.commit();
                        } else if (Singlton.getInstance().UserTypeID == 3) {
                            loginSave.putString("nxtdate", nxtdate);
                            loginSave.commit();
                        } else if (Singlton.getInstance().UserTypeID == 4) {
                            loginSave.putString("mngmtnxtdate", nxtdate);
                            loginSave.commit();
                        } else if (Singlton.getInstance().UserTypeID == 7) {
                            loginSave.putString("prncplnxtdate", nxtdate);
                            loginSave.commit();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The failure toast is only shown while the fragment is still attached.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Not Sent.", Toast.LENGTH_LONG).show();
                }
            }

            // The spinner is closed whether the send succeeded, failed or got an empty reply.
            dialog.dismiss();

            super.onPostExecute(aVoid);
        }
    }

}
