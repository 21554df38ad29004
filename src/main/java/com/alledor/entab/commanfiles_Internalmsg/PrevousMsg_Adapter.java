/*
 * Builds the rows of a chat-style message thread from a list of Messagedetails, inflating a
 * different layout depending on whether the signed-in user sent the message. Both row kinds decode
 * the body, show either a time or a full date, let a long press forward the text to a compose
 * screen picked by user type, and turn each attachment in the item's JSON array into a clickable
 * thumbnail. For others' rows an image with no local copy is fetched by openImageFromUrl, saved to
 * a path from getImagePath and opened through showFile. Each getView call builds a fresh row,
 * while msgbody, date, time, imageIyrl and imgurl are instance fields overwritten on every bind.
 */
package com.alledor.entab.commanfiles_Internalmsg;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementActivities.ManagementComposeMail;
import com.alledor.entab.model.Imageurl;
import com.alledor.entab.parent.message_parent.ComposeEmail_parent;
import com.alledor.entab.principal_Module.principalActivities.ComposeMail;
import com.alledor.entab.principal_Module.principalActivities.Messagedetails;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.staff_module.message_staff.ComposeMail_S;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over the caller's list, read by position each time a row is built; changes to that list
 * show after the ListView asks for views again.
 */
public class PrevousMsg_Adapter extends BaseAdapter {
    private String DDID;
    private ArrayList<Messagedetails> list;
    private Context context;
    private ListView listView;
    private String DID;
    protected PrevousMsg_Adapter strengthAdapter;
    private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;


    /**
     * Formats "now" as month name, day, year and time, for example " Jan 7 <year> 09:15AM". The
     * leading space is skipped by StringTokenizer, so the first three tokens are month, day and
     * year. Month names follow the default locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat(" MMM d yyyy hh:mma");

    /**
     * Scratch fields reused by getView to hold tokens, first from the message date and then from
     * today's date, so their values only mean something inside a single bind.
     */
    String date;
    String time;
    String todayDate;
    String imgurl;

    private UtilInterface utilInterface;
    private String StudEmp;
    String imageIyrl;
    String msgDdate;
    private Random random;
    private ArrayList<String> rstrings;
    /**
     * Text of the most recently long-pressed message. It is shared by all rows, and the Forward
     * action reads it when tapped, so the last long press decides what is forwarded.
     */
    public String msgbody = "";
    ArrayList<Imageurl> imglist = new ArrayList<>();
    String[] audiofileformat = {".mp3", ".m4a"};

    /**
     * Stores the list and context and fills the palette for avatar backgrounds with exactly nine
     * hex colours, which pickRandom chooses from.
     */
    public PrevousMsg_Adapter(Context context, ArrayList<Messagedetails> list) {
        this.list = list;
        this.context = context;
        this.random = new Random();
        this.rstrings = new ArrayList<String>();
        this.rstrings.add("#c58bc5");
        this.rstrings.add("#97c794");
        this.rstrings.add("#958abf");
        this.rstrings.add("#839db1");
        this.rstrings.add("#b7af71");
        this.rstrings.add("#6fb1bb");
        this.rstrings.add("#a97171");
        this.rstrings.add("#b3969e");
        this.rstrings.add("#73b3ad");
    }

    /**
     * Reports one view type per row, so a recycled view is never offered to another position.
     * getView ignores convertView and inflates anyway.
     */
    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    /**
     * Pairs with getViewTypeCount: the type of a row is its position, so positions 0..count-1 map
     * to that many distinct types.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Builds a new row on every call and never reuses convertView. Attachment thumbnails are
     * appended to a freshly inflated ImageLayout, so they are never added twice to the same row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = null;

        // A new holder is made per call and stored as the row's tag at the end. Own rows fill
        // msgstatus, typeface6 and progressBar, and other rows fill the avatar views.
        final ViewHolder mHolder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The sender's id is compared with the signed-in UID as strings, ignoring case. A match
        // uses my_message with a status glyph, and anything else uses thiir_message with an
        // initial-letter avatar.
        if (list.get(position).getFromuid().equalsIgnoreCase(String.valueOf(Singlton.getInstance().UID))) {
            rowView = inflater.inflate(R.layout.my_message, null);

              String msg = list.get(position).getMsg();
                mHolder.msgBody = rowView.findViewById(R.id.message_body);
            mHolder.date = rowView.findViewById(R.id.msg_date_time);
            mHolder.ImageLayout = rowView.findViewById(R.id.ImageLayout);
            mHolder.progressBar = rowView.findViewById(R.id.progress_bar);
            mHolder.rootlayout = rowView.findViewById(R.id.itemroot_layout);

            String sendertime = list.get(position).getMsgDate();


            mHolder.msgstatus = rowView.findViewById(R.id.msg_status);
            // The icon font is loaded from assets on every bind. It supplies the private-use
            // glyphs written to msgstatus below.
            mHolder.typeface6 = Typeface.createFromAsset(this.context.getAssets(), "untitled-font-6.ttf");
            mHolder.msgstatus.setTypeface(mHolder.typeface6);

            // Links are turned into clickable spans only on the first tap on the body, not when
            // the text is set.
            mHolder.msgBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Linkify.addLinks(mHolder.msgBody, Linkify.WEB_URLS);
                }
            });


            // Offers the selected text for forwarding through an indefinite Snackbar that stays
            // until Forward is tapped or it is replaced.
            mHolder.msgBody.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    msgbody = list.get(position).getMsg();

                    Snackbar snackbar = Snackbar.make(mHolder.rootlayout, "Your message has been selected", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Forward", new View.OnClickListener() {
                        @Override
                        public void onClick(View vv) {
                            // User types 1, 3, 7 and 4 each open their own compose activity with
                            // the text in the "MSG" extra. For any other type nothing is launched,
                            // but the Snackbar is still dismissed.
                            if (Singlton.getInstance().UserTypeID == 1) {
                                Intent intent = new Intent(context, ComposeMail_S.class);
                                intent.putExtra("MSG", msgbody);
                                context.startActivity(intent);
                            } else if (Singlton.getInstance().UserTypeID == 3) {
                                Intent intent = new Intent(context, ComposeEmail_parent.class);
                                intent.putExtra("MSG", msgbody);
                                context.startActivity(intent);
                            } else if (Singlton.getInstance().UserTypeID == 7) {
                                Intent intent = new Intent(context, ComposeMail.class);
                                intent.putExtra("MSG", msgbody);
                                context.startActivity(intent);
                            } else if (Singlton.getInstance().UserTypeID == 4) {
                                Intent intent = new Intent(context, ManagementComposeMail.class);
                                intent.putExtra("MSG", msgbody);
                                context.startActivity(intent);
                            }
                            snackbar.dismiss();

                        }
                    });
                    // Stretches the Snackbar to the full width of its parent before it is shown.
                    snackbar.getView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    snackbar.show();
                    // Returning false leaves the long press unconsumed, so the click listener
                    // above can still run when the finger lifts.
                    return false;
                }
            });

            // A null or empty body hides the body, date and status. A body that is exactly
            // "Attachment" (matches needs the whole string to fit) does the same, and attachment
            // handling below makes date and status visible again.
            if (list.get(position).getMsg() != null && list.get(position).getMsg().length() > 0) {

                if (list.get(position).getMsg().matches("Attachment")) {
                    mHolder.msgBody.setVisibility(View.GONE);
                    mHolder.date.setVisibility(View.GONE);
                    mHolder.msgstatus.setVisibility(View.GONE);

                } else {
                    try {
                        // Each character, up to U+00FF, becomes one byte, and the bytes are then
                        // read as UTF-8, so text whose UTF-8 bytes were read one per character is
                        // put back together (for example "Ã©" becomes "é"). The result is then
                        // rendered as HTML.
                        mHolder.msgBody.setText(Html.fromHtml(new String(String.valueOf(list.get(position).getMsg()).getBytes("ISO-8859-1"), "utf-8")));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();


                    }
                }
            } else {
                mHolder.msgBody.setVisibility(View.GONE);
                mHolder.date.setVisibility(View.GONE);
                mHolder.msgstatus.setVisibility(View.GONE);
            }

            // Keeps only the last space-separated token, the time, for example "09:15AM" from "Jan
            // 7 <year> 09:15AM".
            String newString = sendertime.substring(sendertime.lastIndexOf(" ") + 1);
            // getMsgDate must hold at least two space-separated tokens, or nextToken throws
            // NoSuchElementException. The third token (the year) is optional here.
            StringTokenizer stringTokenizer = new StringTokenizer(sendertime);
            date = stringTokenizer.nextToken();
            time = stringTokenizer.nextToken();
            String checkDate = date + time + (stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : "");

            // This local Date shadows the field, so the fields are reached through this. Month
            // name, day and year are compared, ignoring case, and month
            // names come from the default locale.
            Date date = new Date();
            todayDate = sdf.format(date);
            StringTokenizer stringTokenizer1 = new StringTokenizer(todayDate);
            this.date = stringTokenizer1.nextToken();
            this.time = stringTokenizer1.nextToken();
            String cDate = this.date + this.time + stringTokenizer1.nextToken();

            // When month, day and year match today's, only the time is shown; otherwise the whole date
            // string is shown.
            if (checkDate.equalsIgnoreCase(cDate)) {
                mHolder.date.setText(newString);
                // Status "R" (whole string) gets one glyph in green #008245, and any other status
                // gets another glyph in grey #666666. The same pair is used in both date branches.
                if (list.get(position).getMsgSatus().matches("R")) {
                    mHolder.msgstatus.setText("\ue005");
                    mHolder.msgstatus.setTypeface(mHolder.typeface6);
                    mHolder.msgstatus.setTextColor(Color.parseColor("#008245"));
                } else {
                    mHolder.msgstatus.setText("\ue01b");
                    mHolder.msgstatus.setTypeface(mHolder.typeface6);

                    mHolder.msgstatus.setTextColor(Color.parseColor("#666666"));
                }
            } else {
                mHolder.date.setText(sendertime);
                if (list.get(position).getMsgSatus().matches("R")) {
                    mHolder.msgstatus.setText("\ue005");
                    mHolder.msgstatus.setTypeface(mHolder.typeface6);
                    mHolder.msgstatus.setTextColor(Color.parseColor("#008245"));
                } else {
                    mHolder.msgstatus.setText("\ue01b");
                    mHolder.msgstatus.setTypeface(mHolder.typeface6);

                    mHolder.msgstatus.setTextColor(Color.parseColor("#666666"));
                }
            }




            // Each element must be a JSONObject with an "Attachurl" string. A missing key throws a
            // JSONException that is caught per element, so the remaining attachments are still
            // processed.
            JSONArray jsonArray = list.get(position).getAssignmt();
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject assignmentObj = (JSONObject) jsonArray.get(i);
                        imageIyrl = assignmentObj.getString("Attachurl");
                        // A final per-item copy of the name, so each click handler below opens its
                        // own attachment even though the imageIyrl and imgurl fields are
                        // overwritten by later iterations.
                        final Imageurl img = new Imageurl();
                        img.setImgulr(assignmentObj.getString("Attachurl"));


                        // An empty name adds nothing. Otherwise the full URL is BaseUrl +
                        // "messages/" + name.
                        if (imageIyrl.length() > 0) {

                            imgurl = Singlton.getInstance().BaseUrl + "messages/" + imageIyrl;
                            // The PDF test runs first and looks at the full URL, while the image
                            // and audio tests look only at the name. A name with none of the
                            // listed extensions produces no thumbnail.
                            if (imgurl.contains(".pdf") || imgurl.contains(".PDF")) {
                                // Thumbnails are 180 by 180 pixels, since LayoutParams sizes are
                                // in raw pixels.
                                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(180, 180);
                                lParams.bottomMargin = 15;
                                ImageView imageView = new ImageView(context);
                                imageView.setLayoutParams(lParams);
                                imageView.setCropToPadding(true);
                                Picasso.with(context).load(imgurl)
                                        .placeholder(R.drawable.pdf)
                                        .into(imageView);
                                mHolder.ImageLayout.addView(imageView);
                                // Shows date and status again in case an "Attachment" body hid
                                // them above.
                                mHolder.date.setVisibility(View.VISIBLE);
                                mHolder.msgstatus.setVisibility(View.VISIBLE);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (Utility.checkPermission(context)) {
                                            // Gets the service registered under "downloadFile",
                                            // gives it the full attachment URL and the context,
                                            // and runs it.
                                            DownloadFile serviceObject = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                                            if (serviceObject != null) {
                                                serviceObject.setParameters(Singlton.getInstance().BaseUrl + "messages/" + img.getImgulr(), context);
                                            }
                                            serviceObject.execute();
                                        }
                                    }
                                });

                            } else if (imageIyrl.contains(".jpg") || imageIyrl.contains(".png") || imageIyrl.contains(".PNG") || imageIyrl.contains(".jpeg") || imageIyrl.contains(".JPEG") || imageIyrl.contains(".JPG")) {
                                // Images get 5-pixel padding on a light grey background, and
                                // FIT_XY stretches the loaded picture to fill the square.
                                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(180, 180);
                                ImageView imageView = new ImageView(context);
                                imageView.setPadding(5, 5, 5, 5);
                                imageView.setLayoutParams(lParams);
                                mHolder.date.setVisibility(View.VISIBLE);
                                mHolder.msgstatus.setVisibility(View.VISIBLE);
                                imageView.setBackgroundColor(Color.parseColor("#f2f2f2"));
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageView.setCropToPadding(true);
                                Picasso.with(context).load(imgurl)
                                        .placeholder(R.drawable.loading)
                                        .into(imageView);
                                mHolder.ImageLayout.addView(imageView);

                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (Utility.checkPermission(context)) {
                                            // A copy already under AlleDor/Downloads with the
                                            // same name is opened directly; otherwise the file is
                                            // downloaded through the DownloadFile service.
                                            String filepath = Environment.getExternalStorageDirectory().getPath() + "/AlleDor/Downloads/" + img.getImgulr();
                                            File f = new File(filepath);
                                            File[] matchingFiles = f.listFiles();
                                            if (!f.exists()) {
                                                DownloadFile serviceObject = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                                                if (serviceObject != null) {
                                                    serviceObject.setParameters(Singlton.getInstance().BaseUrl + "messages/" + img.getImgulr(), context);
                                                }
                                                serviceObject.execute();
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                // The provider authority is the package name plus
                                                // ".provider". getUriForFile throws
                                                // IllegalArgumentException if no provider with that
                                                // authority covers the file's path.
                                                intent.setDataAndType(FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", f), "image/*");
                                                // Without this flag the viewer app cannot read the
                                                // content URI.
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                context.startActivity(intent);
                                            }

                                        }
                                    }


                                });


                            } else if (imageIyrl.contains(".mp3") || imageIyrl.contains(".mp4") || imageIyrl.contains(".m4a")) {
                                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(180, 180);
                                ImageView imageView = new ImageView(context);
                                imageView.setLayoutParams(lParams);
                                imageView.setCropToPadding(true);
                                mHolder.date.setVisibility(View.VISIBLE);
                                mHolder.msgstatus.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(imgurl)
                                        .placeholder(R.drawable.audio)
                                        .into(imageView);

                                mHolder.ImageLayout.addView(imageView);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (Utility.checkPermission(context)) {
                                            DownloadFile serviceObject = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                                            if (serviceObject != null) {
                                                serviceObject.setParameters(Singlton.getInstance().BaseUrl + "messages/" + img.getImgulr(), context);
                                            }
                                            serviceObject.execute();
                                        }
                                    }
                                });

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }


        } else {

            // Row for a message from someone else. It has no status glyph, so only the body and
            // date are hidden or shown here.
            rowView = inflater.inflate(R.layout.thiir_message, null);
            mHolder.msgBody = rowView.findViewById(R.id.message_body);
            mHolder.date = rowView.findViewById(R.id.msg_date_time);
            mHolder.image_header = rowView.findViewById(R.id.imgInboxAttach);
            mHolder.image_by_default = rowView.findViewById(R.id.image_by_default);
            mHolder.image_default = rowView.findViewById(R.id.image_default);
            mHolder.rootlayout = rowView.findViewById(R.id.itemroot_layout);


            mHolder.msgBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Linkify.addLinks(mHolder.msgBody, Linkify.WEB_URLS);
                }
            });

            // Same forwarding flow as for own rows, writing the shared msgbody field.
            mHolder.msgBody.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    msgbody = list.get(position).getMsg();

                    Snackbar snackbar = Snackbar.make(mHolder.rootlayout, "Your message has been selected", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Forward", new View.OnClickListener() {
                        @Override
                        public void onClick(View vv) {
                            if (Singlton.getInstance().UserTypeID == 1) {
                                Intent intent = new Intent(context, ComposeMail_S.class);
                                intent.putExtra("MSG", msgbody);
                                context.startActivity(intent);
                            } else if (Singlton.getInstance().UserTypeID == 3) {
                                Intent intent = new Intent(context, ComposeEmail_parent.class);
                                intent.putExtra("MSG", msgbody);
                                context.startActivity(intent);
                            } else if (Singlton.getInstance().UserTypeID == 7) {
                                Intent intent = new Intent(context, ComposeMail.class);
                                intent.putExtra("MSG", msgbody);
                                context.startActivity(intent);
                            } else if (Singlton.getInstance().UserTypeID == 4) {
                                Intent intent = new Intent(context, ManagementComposeMail.class);
                                intent.putExtra("MSG", msgbody);
                                context.startActivity(intent);
                            }
                            snackbar.dismiss();

                        }
                    });
                    snackbar.getView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    snackbar.show();
                    return false;
                }
            });

            // Same body rules as for own rows, minus the status view, which this layout does not
            // fill.
            if (list.get(position).getMsg() != null && list.get(position).getMsg().length() > 0) {
                if (list.get(position).getMsg().matches("Attachment")) {
                    mHolder.msgBody.setVisibility(View.GONE);
                    mHolder.date.setVisibility(View.GONE);
                } else {
                    try {
                        mHolder.msgBody.setText(Html.fromHtml(new String(String.valueOf(list.get(position).getMsg()).getBytes("ISO-8859-1"), "utf-8")));

                    } catch (final UnsupportedEncodingException e) {
                        e.printStackTrace();

                    }
                }
            } else {
                mHolder.msgBody.setVisibility(View.GONE);
                mHolder.date.setVisibility(View.GONE);
            }
            // ImageLayout is looked up here, after the body handling and before the attachment
            // loop that fills it.
            mHolder.ImageLayout = rowView.findViewById(R.id.ImageLayout);


            String sendertime = list.get(position).getMsgDate();
            String newString = sendertime.substring(sendertime.lastIndexOf(" ") + 1);
            System.out.println(newString);
            StringTokenizer stringTokenizer = new StringTokenizer(sendertime);
            date = stringTokenizer.nextToken();
            time = stringTokenizer.nextToken();
            String checkDate = date + time + (stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : "");

            Date date = new Date();
            todayDate = sdf.format(date);
            StringTokenizer stringTokenizer1 = new StringTokenizer(todayDate);
            this.date = stringTokenizer1.nextToken();
            this.time = stringTokenizer1.nextToken();
            String cDate = this.date + this.time + stringTokenizer1.nextToken();

            // Same today test as for own rows: time only when month, day and year match the
            // current date, otherwise the full date string.
            if (checkDate.equalsIgnoreCase(cDate)) {
                mHolder.date.setText(newString);
            } else {
                mHolder.date.setText(sendertime);

            }

            // The avatar letter is the first character of the sender, uppercased. An empty sender
            // gives an empty letter.
            final String str = list.get(position).getSender();

            final String UserName = !str.equalsIgnoreCase("")
                    ? String.valueOf(str.charAt(0)).toUpperCase() : "";

            // The path never resolves to an image, so the sender's initial is shown as the avatar
            Picasso.with(context).load("dsgfgsdgdsfgdsfggsdg").fit().into(mHolder.image_header, new Callback.EmptyCallback() {
                @Override
                public void onSuccess() {

                    mHolder.image_by_default.setVisibility(View.VISIBLE);
                    mHolder.image_by_default.setText(UserName);
                }

                @Override
                public void onError() {
                    mHolder.image_by_default.setVisibility(View.VISIBLE);
                    mHolder.image_by_default.setText(UserName);
                    // The default image's background must be a GradientDrawable for this cast. Its
                    // colour comes from pickRandom, so the same sender can get a different colour
                    // each time the row is rebuilt.
                    GradientDrawable gradientDrawable = (GradientDrawable) mHolder.image_default.getBackground();
                    gradientDrawable.setColor(Color.parseColor(pickRandom()));
                }
            });
            JSONArray jsonArray = list.get(position).getAssignmt();
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject assignmentObj = (JSONObject) jsonArray.get(i);
                        imageIyrl = assignmentObj.getString("Attachurl");
                        final Imageurl img = new Imageurl();
                        img.setImgulr(assignmentObj.getString("Attachurl"));
                        if (imageIyrl.length() > 0) {
                            imgurl = Singlton.getInstance().BaseUrl + "messages/" + imageIyrl;
                            Log.e("image url their side:", imgurl);
                            // Same extension rules as for own rows. Only the image branch behaves
                            // differently here.
                            if (imgurl.contains(".pdf") || imgurl.contains(".PDF")) {
                                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(180, 180);
                                ImageView imageView = new ImageView(context);
                                imageView.setLayoutParams(lParams);
                                imageView.setCropToPadding(true);
                                Picasso.with(context).load(imgurl)
                                        .placeholder(R.drawable.pdf)
                                        .into(imageView);
                                mHolder.ImageLayout.addView(imageView);
                                mHolder.date.setVisibility(View.VISIBLE);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (Utility.checkPermission(context)) {
                                            DownloadFile serviceObject = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                                            Log.d("path", Singlton.getInstance().BaseUrl + "messages/" + img.getImgulr());
                                            if (serviceObject != null) {
                                                serviceObject.setParameters(Singlton.getInstance().BaseUrl + "messages/" + img.getImgulr(), context);
                                            }
                                            serviceObject.execute();
                                        }
                                    }
                                });

                            } else if (imageIyrl.contains(".jpg") || imageIyrl.contains(".png") || imageIyrl.contains(".PNG") || imageIyrl.contains(".jpeg") || imageIyrl.contains(".JPEG") || imageIyrl.contains(".JPG")) {
                                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(180, 180);
                                ImageView imageView = new ImageView(context);
                                imageView.setPadding(5, 5, 5, 5);
                                imageView.setLayoutParams(lParams);
                                mHolder.date.setVisibility(View.VISIBLE);
                                imageView.setBackgroundColor(Color.parseColor("#f2f2f2"));
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageView.setCropToPadding(true);
                                Picasso.with(context).load(imgurl)
                                        .placeholder(R.drawable.loading)
                                        .into(imageView);
                                mHolder.ImageLayout.addView(imageView);
                                mHolder.date.setVisibility(View.VISIBLE);

                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (Utility.checkPermission(context)) {
                                            String filepath = Environment.getExternalStorageDirectory().getPath() + "/AlleDor/Downloads/" + img.getImgulr();
                                            File f = new File(filepath);
                                            File[] matchingFiles = f.listFiles();
                                            // With no local copy, the image is downloaded by
                                            // openImageFromUrl and opened when it arrives, rather
                                            // than going through the DownloadFile service used for
                                            // own rows.
                                            if (!f.exists()) {
                                                String imagePath = Singlton.getInstance().BaseUrl + "messages/" + img.getImgulr();
                                                openImageFromUrl(imagePath);
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                intent.setDataAndType(FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", f), "image/*");
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                context.startActivity(intent);
                                            }

                                        }
                                    }

                                });

                            } else if (imageIyrl.contains(".mp3") || imageIyrl.contains(".mp4") || imageIyrl.contains(".m4a")) {
                                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(180, 180);
                                ImageView imageView = new ImageView(context);
                                imageView.setLayoutParams(lParams);
                                imageView.setCropToPadding(true);
                                Picasso.with(context).load(imgurl)
                                        .placeholder(R.drawable.audio)
                                        .into(imageView);
                                mHolder.ImageLayout.addView(imageView);
                                mHolder.date.setVisibility(View.VISIBLE);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (Utility.checkPermission(context)) {
                                            DownloadFile serviceObject = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                                            if (serviceObject != null) {
                                                serviceObject.setParameters(Singlton.getInstance().BaseUrl + "messages/" + img.getImgulr(), context);
                                            }
                                            serviceObject.execute();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
        // The holder is attached as the tag, but getView never reads tags back, since convertView
        // is ignored.
        rowView.setTag(mHolder);
        return rowView;

    }

    /**
     * Returns one of the nine palette colours at a uniformly random index from 0 to 8.
     */
    private String pickRandom() {
        int rint = random.nextInt(rstrings.size());
        return rstrings.get(rint);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the position itself as an Integer, not the Messagedetails at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Downloads the image asynchronously. onResponse runs on an OkHttp worker thread, so the file
     * is written there and only showFile is posted to the main thread. An unsuccessful response
     * writes nothing, is closed and shows a failure message.
     */
    private void openImageFromUrl(String imagePath) {

        // A new client is built for each call. enqueue returns at once, and the result arrives in
        // one of the two callbacks.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(imagePath).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Handle failure
                e.printStackTrace();
                // OkHttp calls back on a worker thread; UI work runs on the main thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Failed to download image", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    InputStream inputStream = response.body().byteStream();
                    // The target name comes from getImagePath, so the saved file always ends in
                    // .jpg whatever the server sent.
                    final File file = new File(getImagePath(context));
                    OutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);

                        // Copies in 4096-byte chunks until read returns -1 at end of stream.
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }
                    } finally {
                        // The nested finally closes the input stream even if closing the output
                        // stream throws.
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } finally {
                            inputStream.close();
                        }
                    }

                    // The title is the last path segment, for example "<millis>.jpg", and is used
                    // only in the error dialog.
                    final String title = file.toString().substring(file.toString().lastIndexOf("/") + 1);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showFile(context, file, title);
                        }
                    });
                } else {
                    // Closes the response body, since nothing reads it on this path.
                    response.close();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Failed to download image", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Picks the first directory returned by getExternalFilesDirs for the given type name, creating
     * it if missing, and names the file after the current time in milliseconds plus ".jpg".
     */
    public static String getImagePath(final Context context) {
        File mediaStorageDir = context
                .getExternalFilesDirs(Environment.getExternalStorageDirectory()
                        .getPath() + "AlleDor/Sent")[0];
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath() + "/"
                + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Gets the MIME type from the text after the last dot, lowercased, so "jpg" becomes
     * "image/jpeg". A name with no dot uses the whole name, since lastIndexOf returns -1. If no
     * app can handle the intent, a dialog with the title put into the error message is shown
     * instead.
     */
    public void showFile(Context context, File file, String title) {
        String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);

        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        String mimeType = myMime.getMimeTypeFromExtension(extension.toLowerCase());

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needs the same provider authority as the row click handlers. Read permission is granted
        // so the viewer can open the content URI.
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.MainVndErrorTitle)
                    .setMessage(
                            String.format(context
                                    .getString(R.string.MainVndErrorMessage), title))
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                // The OK button only closes the dialog, and the dialog can also be
                                // cancelled with back or an outside tap.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }

                            }).setCancelable(true).create().show();
        }
    }


    /**
     * Holds the views found in one row. It is filled fresh per bind, and which fields are set
     * depends on whether the row is the signed-in user's or someone else's.
     */
    private class ViewHolder {
        private ImageView imgmsg;
        TextView date;
        TextView msgBody;
        LinearLayout ImageLayout;
        ProgressBar progressBar;
        RelativeLayout rootlayout;
        Typeface typeface;
        Typeface typeface6;
        TextView msgstatus;
        private ImageView image_header;
        TextView image_by_default;
        ImageView image_default;
        FrameLayout fab_1;
        FrameLayout fab_2;
    }
}
