/*
 * Binds assignment records (homework, activities, projects or circulars) to ListView rows, each
 * showing a title, subject, HTML description, entry time, a "new" badge, up to three attachment
 * buttons, a "View More" link, a video link and an edit entry point. getView does most of the
 * work: it turns the server's "/Date(millis+offset)/" stamps into text through ActualDate and
 * ActualEnrtyDate, decodes the text fields, and wires click handlers that download files, open
 * other activities, share a plain-text summary or read the row aloud. Reading aloud uses one
 * TextToSpeech engine kept in a static field and set up by onInit. filter and filter_empty rebuild
 * the shown list from a snapshot taken in the constructor. showAttachmentPopup and AsyncTaskHelper
 * show lists in a PopupWindow over the activity.
 */
package com.alledor.entab.adaptors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alledor.entab.new_dashboard.assignment.Edit_Details;
import com.alledor.entab.parent.parentDashbord.ParentDashboardActivity;
import com.alledor.entab.parent.parentModels.ParentInboxModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.staff_module.staffAdapter.MoreAttachmentAdapter;
import com.alledor.entab.ui.HomeWorkSummary;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.VideoLinkWebView;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkSummaryAdapter_ extends BaseAdapter implements TextToSpeech.OnInitListener{
        private ArrayList<ParentInboxModel> list_;
        private final String tagRegex = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>";
        public static final String URL_REGEX = "^((https?|ftp)://|(www|ftp)\\\\.)?[a-z0-9-]+(\\\\.[a-z0-9-]+)+([/?].*)?$";
        /**
         * Parses the strings that ActualDate and ActualEnrtyDate produce, so its pattern must
         * match theirs. It is one instance held by the adapter, and getView is its only user.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        private Activity mContext;
        /**
         * Set per adapter instance once that instance has created the engine. A new adapter
         * therefore replaces the static engine the first time it inflates a row.
         */
        private boolean speechEngineCreated = false;
        /**
         * Static, so all adapters share one engine. isSpeaking() reports speech started from any
         * row or adapter, and stop() ends it.
         */
        public static TextToSpeech textToSpeech;
        String strAssgnType;
        String message;
        int Comparevalue;
        Date entrydate;
        /**
         * A snapshot of the rows as passed to the constructor. Both filter methods rebuild list_
         * from it, so clearing list_ never loses data.
         */
        private ArrayList<ParentInboxModel> list_sent = new ArrayList<ParentInboxModel>();
        /**
         * list_ is assigned the caller's list object itself. filter and filter_empty clear and
         * refill it in place, so the caller's list changes with them. strAssgnType is overwritten
         * in getView by the activity's "AssgnType" extra.
         */
        public HomeWorkSummaryAdapter_(Activity context,Typeface typefacedd, ArrayList<ParentInboxModel> list, String strAssgnType) {
            this.mContext = context;
            this.list_ = list;
            this.strAssgnType = strAssgnType;
            this.list_sent.addAll(list_);
            this.typefacedd = typefacedd;
        }
        public int getCount() {
            return list_.size();
        }
        public Object getItem(int i) {
            return i;
        }
        public long getItemId(int i) {
            return i;
        }
        /**
         * Matches the lowercased query as a substring of the subject, title or description of each
         * snapshot row, using the default locale. For example, "math" keeps a row whose subject is
         * "Mathematics". An empty query restores every row. notifyDataSetChanged then redraws the
         * list.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            list_.clear();
            if (charText.length() == 0) {
                list_.addAll(list_sent);
            } else {
                for (ParentInboxModel wp : list_sent) {
                    if (wp.getSubjectName().toLowerCase(Locale.getDefault()).contains(charText) || wp.getAssignmentTitle().toLowerCase(Locale.getDefault()).contains(charText) || wp.getAssignmentDescription().toLowerCase(Locale.getDefault()).contains(charText)) {
                        list_.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }
        /**
         * Gives the same value as getCount: the number of rows currently shown after filtering.
         */
        public int get_counts()
        {
            return list_.size();

        }

        /**
         * Empties the shown list and refills it from the snapshot only when the lowercased text is
         * a single space or "null". Any other input, including "", leaves the list empty.
         */
        public void filter_empty(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            list_.clear();
            if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null") ) {
                list_.addAll(list_sent);
            }
            notifyDataSetChanged();
        }
        /**
         * Each row position is its own view type, and getItemViewType returns the position.
         * ListView therefore hands getView a recycled view only for the same position, so a holder
         * is never reused across different rows.
         */
        public int getViewTypeCount() {
            return getCount();
        }
        public int getItemViewType(int position) {
            return position;
        }
        private Typeface typefacedd;

        /**
         * Filled in getView from the text form of entrydate. It is an adapter field, so each
         * getView call overwrites it.
         */
        String[] timeonly;

        /**
         * Builds or reuses a row, then refills every field and resets every listener from
         * list_.get(arg0). Because of that, a recycled view shows only the current row's data.
         * Click handlers read list_ again at click time, so they follow whatever list_ holds at
         * that moment.
         */
        public View getView(final int arg0, View arg1, ViewGroup arg2) {
            final ViewHolder mHolder;


            // The first inflation of a row finds all of its views once and stores them in a
            // ViewHolder tag. The engine creation and typeface loading also happen only here.
            if (arg1 == null) {
                mHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                arg1 = inflater.inflate(R.layout.inflate_homework_p, null);
                mHolder.instal = (TextView)arg1.findViewById(R.id.Instal);
                mHolder.due = (TextView)arg1.findViewById(R.id.Due);
                mHolder.title_hmwrk = (TextView)arg1.findViewById(R.id.title_hmwrk);
                mHolder.clk_fr_pctr=(TextView)arg1.findViewById(R.id.clk_fr_pctr);
                mHolder.tvtextAssignment  = (TextView)arg1.findViewById(R.id.tvtextAssignment);
                mHolder.path1 = (TextView)arg1.findViewById(R.id.btEAssignmentPath);
                mHolder.path2 = (TextView)arg1.findViewById(R.id.btEAssignmentPath1);
                mHolder.path3 = (TextView)arg1.findViewById(R.id.btEAssignmentPath2);
                mHolder.path4 = (TextView)arg1.findViewById(R.id.btEAssignmentPathvideo);
                mHolder.path1.setTypeface(typefacedd);
                mHolder.path2.setTypeface(typefacedd);
                mHolder.path3.setTypeface(typefacedd);
                mHolder.path4.setTypeface(typefacedd);
                mHolder.layout_id  = (LinearLayout)arg1.findViewById(R.id.layout_id);
                mHolder.neww = (RelativeLayout) arg1.findViewById(R.id.assigntype);
                mHolder.layoutAttachment = (LinearLayout)arg1.findViewById(R.id.layoutAttachment);
                mHolder.viewMore = (TextView)arg1.findViewById(R.id.viewMore);
                mHolder.readingSpeech = (ImageView) arg1.findViewById(R.id.readingSpeech);
                mHolder.share_message = (ImageView) arg1.findViewById(R.id.share_message);


                try {
                    // The first inflated row of this adapter creates a TextToSpeech and stores it
                    // in the shared static field, releasing any engine left there before. speak()
                    // and stop() act on that instance, and onInit reads that same field.
                    if (!speechEngineCreated) {
                        if (textToSpeech != null) {
                            textToSpeech.shutdown();
                        }
                        textToSpeech = new TextToSpeech(mContext, this);
                        textToSpeech.setSpeechRate(0.8F);
                        speechEngineCreated = true;
                    }

                } catch (Exception e) {

                }



                // Every new row starts with the "sound off" icon. The speech handlers below switch
                // it to on, and back to off when speech stops or finishes.
                mHolder.readingSpeech.setBackgroundResource(R.mipmap.sound_off);

                // Both fonts are loaded from assets each time a row is inflated, not each time a
                // row is rebound.
                final Typeface fontHeader = Typeface.createFromAsset(mContext.getAssets(), "pt_bold.ttf");
                final Typeface fontText = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
                mHolder.title_hmwrk.setTypeface(fontHeader);
                mHolder.tvtextAssignment.setTypeface(fontText);
                mHolder.due.setTypeface(fontText);
                mHolder.instal.setTypeface(fontText);
                arg1.setTag(mHolder);
            }else
                mHolder=(ViewHolder)arg1.getTag();

            try {

                // entrydate is an adapter field. If parsing fails here, it keeps the value from
                // the row drawn before, and the time text below uses that value.
                entrydate = sdf.parse(ActualEnrtyDate(list_.get(arg0).getEntryDate()));

                // Entries made at or after the last logout are marked as new
                Date nowdate = sdf.parse(ActualDate(ParentDashboardActivity.Logout));
                // Both values come from ActualDate in 24-hour form and are parsed with the same
                // pattern. The comparison is therefore exact to the second.
                Date entrydate_view = sdf.parse(ActualDate(list_.get(arg0).getEntryDate()));
                if (entrydate_view.after(nowdate)||entrydate_view.equals(nowdate)){

                    mHolder.neww.setVisibility(View.VISIBLE);

                    if (entrydate_view.after(nowdate)&&entrydate_view.equals(nowdate)) {
                        mHolder.neww.setVisibility(View.GONE);

                    }

                }else {
                    mHolder.neww.setVisibility(View.GONE);

                }



            } catch (Exception e) {
                e.printStackTrace();
            }



            // The stored link uses "!@#" where "/" belongs, and spaces are removed as well. This
            // cleaned form is what the video handler opens. VideoAttachment1 keeps the spaces and
            // is used only to decide whether the button shows.
            final String VideoAttachment = list_.get(arg0).getVideoLinkPath().replace("!@#", "/").replace(" ","");
            // The assignment date is read as dd-MM-yyyy: characters 3–4 are the month and 6–9 are
            // the year. For example, "05-03-2021" gives "Mar" and "2021". A shorter string throws
            // here, outside any try.
            final String premonth=returnMonth(list_.get(arg0).getAssignmentDate().substring(3,5));
            final String preyear=list_.get(arg0).getAssignmentDate().substring(6,10);


            try {

                // Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy", so the fourth
                // space-separated part is the time. Split on ":", it gives hour and minute.
                String entrytime = entrydate.toString();
                String [] parts= entrytime.split("\\s");
                timeonly = parts[3].split(":");
                Log.e("Time", " Time_show   : " + list_.get(arg0).getAssignmentDate() + " " + timeonly[0] + ":" + timeonly[1]);
                try {
                    // The hour is taken from the 24-hour ActualDate form because entrydate came
                    // from the 12-hour hh pattern. For example, an entry at 14:05 shows
                    // "05-03-2021 02:05 PM": 02:05 comes from entrydate and PM comes from hour 14.
                    int hour = Integer.parseInt(ActualDate(list_.get(arg0).getEntryDate()).substring(11, 13));
                    String newformat = "AM";
                    // Works on the 24-hour hour of the entry. Hours 12 to 23 get "PM" and 0 to 11
                    // get "AM"; the shown time keeps the 01 to 12 hour from entrydate.
                    if(hour >= 12) {
                        newformat = "PM";
                    }

                    String datewith_time = list_.get(arg0).getAssignmentDate()+" "+timeonly[0] + ":" + timeonly[1]+" "+newformat;
                    mHolder.instal.setText(datewith_time);
                } catch(NumberFormatException nFE) {
                    nFE.printStackTrace();
                }
                Log.d("TAG", "getViewwwwww:  "+parts[3]+".."+list_.get(arg0).getAssignmentDate());
            } catch (Exception e) {

            }



            mHolder.due.setText(list_.get(arg0).getSubjectName());


            try {

                // Encoding to ISO-8859-1 and decoding as UTF-8 turns text whose UTF-8 bytes were
                // read as single Latin-1 characters back into the real characters. For example,
                // "Ã©" becomes "é". Html.fromHtml then renders the tags. A null description
                // becomes the text "null" through String.valueOf.
                String chatmessage = String.valueOf(Html.fromHtml(new String(String.valueOf(list_.get(arg0).getAssignmentDescription()).getBytes("ISO-8859-1"), "utf-8")));
                Log.d("description", chatmessage);

                Pattern webUrl = Pattern.compile(URL_REGEX);
                Matcher matcher = webUrl.matcher(chatmessage);
                matcher.find();

                // The description and title are shown as styled HTML text, after the same byte
                // re-decoding as above.
                mHolder.tvtextAssignment.setText(Html.fromHtml( new String(String.valueOf(list_.get(arg0).getAssignmentDescription()).getBytes("ISO-8859-1"), "utf-8")));


                mHolder.title_hmwrk.setText(Html.fromHtml( new String(String.valueOf(list_.get(arg0).getAssignmentTitle()).getBytes("ISO-8859-1"), "utf-8")));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            // The attachments field is a comma-separated list of file names. In the download URLs,
            // "##" stands for a comma inside a name. Splitting on "," therefore separates the
            // files, and "##" is turned back into "," only afterward.
            final String attcahements = list_.get(arg0).getAttachements();
            Log.d("attachsize11111111", ""+list_.get(arg0).getAttachements().length());

             attachment_list = attcahements.split(",");
            Log.d("attachsize22222", ""+attachment_list);
            attachment11 = "";
            attachment22 = "";
            attachment33 = "";
            attachment44 = "";
            // The slots are filled in order until the array runs out. Then
            // ArrayIndexOutOfBoundsException ends the block, and the rest stay "". For example,
            // "a.pdf,b.jpg" fills the first two slots, and "" yields one empty slot. The four
            // values are adapter fields, overwritten on each row.
            try
            {
                attachment11 = attachment_list[0];
                attachment22 = attachment_list[1];
                attachment33 = attachment_list[2];
                attachment44 = attachment_list[3];
            }
            catch (Exception e) {

            }


            Log.d("allll_attachements", attachment11+","+attachment22+","+attachment33+","+attachment44);
            final String VideoAttachment1 = list_.get(arg0).getVideoLinkPath().replace("!@#", "/");
            // A slot counts as absent when it is empty, a single space, or the text "null" in any
            // case. Each of the three download buttons is shown only for a present slot.
            if (!(attachment11.equalsIgnoreCase("null")||attachment11.equalsIgnoreCase(" ")||attachment11.equalsIgnoreCase(""))){
                mHolder.path1.setVisibility(View.VISIBLE);
            }
            else {
                mHolder.path1.setVisibility(View.GONE);
            }
            if (!(attachment22.equalsIgnoreCase("null")||attachment22.equalsIgnoreCase(" ")||attachment22.equalsIgnoreCase(""))){
                mHolder.path2.setVisibility(View.VISIBLE);
            }
            else {
                mHolder.path2.setVisibility(View.GONE);
            }
            if (!(attachment33.equalsIgnoreCase("null")||attachment33.equalsIgnoreCase(" ")||attachment33.equalsIgnoreCase(""))){
                mHolder.path3.setVisibility(View.VISIBLE);
            }
            else {
                mHolder.path3.setVisibility(View.GONE);
            }
            // A fourth attachment does not get its own button. Instead the "View More" text
            // appears, and tapping it lists every attachment in a popup. With three or fewer, the
            // text is blank.
            if (!(attachment44.equalsIgnoreCase("null")||attachment44.equalsIgnoreCase(" ")||attachment44.equalsIgnoreCase(""))){
                mHolder.viewMore.setText("View More");
            } else {
                mHolder.viewMore.setText("");
            }

            // VideoAttachment1 keeps spaces, so a link stored as a single space counts as absent
            // and hides the video button.
            if (!(VideoAttachment1.equalsIgnoreCase("null")||VideoAttachment1.equalsIgnoreCase(" ")||VideoAttachment1.equalsIgnoreCase("")))
            {
                mHolder.path4.setVisibility(View.VISIBLE);
            }
            else {
                mHolder.path4.setVisibility(View.GONE);
            }

            // The popup receives the row's whole raw attachments string, not the four split slots.
            mHolder.viewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAttachmentPopup(list_.get(arg0).getAttachements());
                }
            });


            // The edit entry is shown only when the row's review-upload flag is "True", compared
            // case-insensitively.
            if(list_.get(arg0).getRivewUpload().equalsIgnoreCase("True"))
            {

                mHolder.clk_fr_pctr.setVisibility(View.VISIBLE);

            }
            else
            {

                mHolder.clk_fr_pctr.setVisibility(View.GONE);

            }



            mHolder.path1.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {

                    // Nothing happens unless Utility.checkPermission returns true. The file name
                    // is taken from the first comma-separated part, appended to BaseUrl plus
                    // "assignment/", and "##" is turned back into commas.
                    // HomeWorkSummary.editAssignmentID is set to this row before the download
                    // starts.
                    if (Utility.checkPermission(mContext)) {
                        final String assignmentPath = list_.get(arg0).getAttachements();
                        Log.d("actualpath_receive_1 ", "HomeWorkSummaryAdapter_ :"+assignmentPath);
                        DownloadFile downloadFileObj = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                        // For example, the attachments "a##1.pdf,b.jpg" give the URL BaseUrl +
                        // "assignment/a,1.pdf" once "##" is replaced on the next line.
                        String path = Singlton.getInstance().BaseUrl + "assignment/" + assignmentPath.split(",")[0];
                        String urlPathReplace=path.replace("##",",");
                        HomeWorkSummary.editAssignmentID = list_.get(arg0).getAssignmentId();
                        Log.e("path_fordouwnload ", " HomeWorkSummaryAdapter_ : " + urlPathReplace);
                        if (downloadFileObj != null) {
                            downloadFileObj.setParameters(urlPathReplace, mContext);
                            downloadFileObj.execute();

                        }


                    }

                }


            });

            // The activity's launch extra decides the assignment type for sharing and editing. It
            // replaces the value given to the constructor each time a row is bound.
            strAssgnType = mContext.getIntent().getExtras().getString("AssgnType");
            Log.d("assigntype", strAssgnType);

            mHolder.share_message.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view)
                {

                    try {

                        // The same byte re-decoding and HTML rendering as the row text, turned
                        // into plain strings for the share message.
                        final String Title_new = String.valueOf(Html.fromHtml(new String(String.valueOf(list_.get(arg0).getAssignmentTitle()).getBytes("ISO-8859-1"), "utf-8")));
                        final String Description_new = String.valueOf(Html.fromHtml(new String(String.valueOf(list_.get(arg0).getAssignmentDescription()).getBytes("ISO-8859-1"), "utf-8")));
                        // Splitting captures the attachments string that was current when the row
                        // was bound.
                        final String[] attachments = attcahements.split(",");

                        // The message depends on the type letter: A is Activity, P is Projects, C
                        // is Circular and H is Homework. If the first part is empty, the count
                        // shown is its length, 0. Otherwise the second branch of each type
                        // matches, since contains("") is always true, and the count is the number
                        // of parts. For example, "a.pdf,b.jpg" shows 2. For any other letter,
                        // message keeps the text from the previous share.
                        if (strAssgnType.equalsIgnoreCase("A")&&attachments[0].length()==0) {

                            message = "Type :"+"Activity"+"\n"+ "Date: "+list_.get(arg0).getAssignmentDate()+" \n"+"Subject: "+list_.get(arg0).getSubjectName()+"\n"+"Title: "+Title_new+" \n"+"Description: "+ Description_new+"\n" + "No. of Attachements: " + String.valueOf(attachments[0].length());

                        } else if (strAssgnType.equalsIgnoreCase("A")&&attachments[0].contains("")) {

                            message = "Type :"+"Activity"+"\n"+ "Date: "+list_.get(arg0).getAssignmentDate()+" \n"+"Subject: "+list_.get(arg0).getSubjectName()+"\n"+"Title: "+Title_new+" \n"+"Description: "+ Description_new+"\n" + "No. of Attachements: "+attachments.length;

                        } else if (strAssgnType.equalsIgnoreCase("P")&&attachments[0].length()==0) {

                            message = "Type :"+"Projects"+"\n"+ "Date: "+list_.get(arg0).getAssignmentDate()+" \n"+"Subject: "+list_.get(arg0).getSubjectName()+"\n"+"Title: "+Title_new+" \n"+"Description: "+ Description_new+"\n" + "No. of Attachements: " + String.valueOf(attachments[0].length());

                        } else  if (strAssgnType.equalsIgnoreCase("P")&&attachments[0].contains("")) {

                            message = "Type :"+"Projects"+"\n"+ "Date: "+list_.get(arg0).getAssignmentDate()+" \n"+"Subject: "+list_.get(arg0).getSubjectName()+"\n"+"Title: "+Title_new+" \n"+"Description: "+ Description_new+"\n" + "No. of Attachements: "+attachments.length;

                        }
                        else if (strAssgnType.equalsIgnoreCase("C") && attachments[0].length()==0) {

                            message = "Type :"+"Circular"+"\n"+ "Date: "+list_.get(arg0).getAssignmentDate()+" \n"+"Subject: "+list_.get(arg0).getSubjectName()+"\n"+"Title: "+Title_new+" \n"+"Description: "+ Description_new+"\n" + "No. of Attachements: " + String.valueOf(attachments[0].length());

                        }
                        else  if (strAssgnType.equalsIgnoreCase("C") && attachments[0].contains("")) {

                            message = "Type :"+"Circular"+"\n"+ "Date: "+list_.get(arg0).getAssignmentDate()+" \n"+"Subject: "+list_.get(arg0).getSubjectName()+"\n"+"Title: "+Title_new+" \n"+"Description: "+ Description_new+"\n" + "No. of Attachements: "+attachments.length;

                        }
                        else  if (strAssgnType.equalsIgnoreCase("H")&&attachments[0].length()==0) {

                            message = "Type :"+"Homework"+"\n"+ "Date: "+list_.get(arg0).getAssignmentDate()+" \n"+"Subject: "+list_.get(arg0).getSubjectName()+"\n"+"Title: "+Title_new+" \n"+"Description: "+ Description_new+"\n" + "No. of Attachements: " + String.valueOf(attachments[0].length());

                        }
                        else  if (strAssgnType.equalsIgnoreCase("H") && attachments[0].contains("")) {

                            message = "Type :"+"Homework"+"\n"+ "Date: "+list_.get(arg0).getAssignmentDate()+" \n"+"Subject: "+list_.get(arg0).getSubjectName()+"\n"+"Title: "+Title_new+" \n"+"Description: "+ Description_new+"\n" + "No. of Attachements: "+attachments.length;

                        }


                        // The summary is sent as plain text through an ACTION_SEND intent started
                        // from the activity.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                        sendIntent.setType("text/plain");
                        mContext.startActivity(sendIntent);


                    } catch (Exception e) {

                    }

                }
            });

            // The same download steps as the first button, using the second comma-separated part.
            mHolder.path2.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    if (Utility.checkPermission(mContext)) {
                        final String assignmentPath = list_.get(arg0).getAttachements();
                        Log.d("actualpath_receive_2 ", "HomeWorkSummaryAdapter_ :"+assignmentPath);
                        DownloadFile downloadFileObj = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                        String path = Singlton.getInstance().BaseUrl + "assignment/" + assignmentPath.split(",")[1];
                        String urlPathReplace=path.replace("##",",");
                        HomeWorkSummary.editAssignmentID = list_.get(arg0).getAssignmentId();
                        Log.d("path_2", urlPathReplace);
                        if (downloadFileObj != null) {
                            downloadFileObj.setParameters(urlPathReplace, mContext);
                            downloadFileObj.execute();

                        }


                    }

                }


            });


            // The same download steps as the first button, using the third comma-separated part.
            mHolder.path3.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    if (Utility.checkPermission(mContext)) {
                        final String assignmentPath = list_.get(arg0).getAttachements();
                        DownloadFile downloadFileObj = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                        String path = Singlton.getInstance().BaseUrl + "assignment/" + assignmentPath.split(",")[2];
                        String urlPathReplace=path.replace("##",",");
                        HomeWorkSummary.editAssignmentID = list_.get(arg0).getAssignmentId();
                        Log.d("path_3", urlPathReplace);
                        if (downloadFileObj != null) {
                            downloadFileObj.setParameters(urlPathReplace, mContext);
                            downloadFileObj.execute();

                        }


                    }

                }


            });





            // Opens VideoLinkWebView with the cleaned link under the "URL" extra. VideoAttachment
            // was captured when the row was bound.
            mHolder.path4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent1=new Intent(mContext, VideoLinkWebView.class);
                    intent1.putExtra("URL",VideoAttachment);
                    mContext.startActivity(intent1);
                }
            });


            // Passes the row's assignment id and the current type letter to Edit_Details.
            mHolder.clk_fr_pctr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,Edit_Details.class);
                    intent.putExtra("AssignmentID", list_.get(arg0).getAssignmentId());
                    intent.putExtra("strAssgnType", strAssgnType);
                    mContext.startActivity(intent);

                }
            });


            mHolder.readingSpeech.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap reads this row when the engine is silent and stops the speech when it
                    // is speaking.
                    if (!textToSpeech.isSpeaking()) {
                        mHolder.readingSpeech.setBackgroundResource(R.mipmap.sound_on);
                        String title_to_speech = "The Title is";
                        String title1 = title_to_speech + mHolder.title_hmwrk.getText().toString();
                        String description_to_speech = "and the Description is";
                        String description1 = description_to_speech + mHolder.tvtextAssignment.getText().toString();
                        String finalspeechetext = title1 + description1;
                        // The parameters send the speech to the music stream and give it a fixed
                        // utterance id. The progress listener gets this id back.
                        HashMap<String, String> map = new HashMap<>();
                        map.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utteranceId");
                        // QUEUE_FLUSH drops anything still queued on the shared engine before this
                        // row's text is spoken.
                        textToSpeech.speak(finalspeechetext, TextToSpeech.QUEUE_FLUSH, map);
                        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onError(String utteranceId) {
                            }

                            @Override
                            public void onStart(String utteranceId) {

                            }

                            @Override
                            public void onDone(String utteranceId) {
                                Log.d("TTSRRDD", "reading finished");
                                // The utterance callbacks arrive off the main thread, so the icon
                                // change is posted to the UI thread.
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHolder.readingSpeech.setBackgroundResource(R.mipmap.sound_off);
                                    }
                                });
                            }
                        });
                    } else {


                        // Stopping speech does not call onDone, so the icon is reset here
                        // directly.
                        mHolder.readingSpeech.setBackgroundResource(R.mipmap.sound_off);


                        textToSpeech.stop();
                    }
                }
            });

            return arg1;
        }
        /**
         * Holds the views found once per inflated row, so rebinding skips findViewById.
         */
        private class ViewHolder
        {
            LinearLayout layout_id,layoutAttachment;
            RelativeLayout neww;
            TextView instal,due,title_hmwrk,clk_fr_pctr,tvtextAssignment;
            TextView path1, path2, path3,path4, viewMore;
            ImageView readingSpeech,share_message;
        }

       // Converts a "/Date(millis+offset)/" value to a 24-hour date string
       private String ActualDate(String serv_d) {
           // For example, "/Date(123+0530)/" is cut at "(" and then at "+", leaving "123" as epoch
           // milliseconds. The result is formatted in the device's default time zone. A stamp
           // without "+" leaves ")/" attached, and Long.parseLong throws.
           String ORIGINAL_RESPONSE = "";
           ORIGINAL_RESPONSE = serv_d;
           String trDate = ORIGINAL_RESPONSE.split("\\(")[1];
           String trDate1 = trDate.split("\\+")[0];
           Date date = new Date(Long
                   .parseLong(trDate1));
           SimpleDateFormat df = new SimpleDateFormat(
                   "dd-MM-yyyy HH:mm:ss");
           String dateText = df.format(date);
           return dateText;

       }

        /**
         * This is parsed the same way as ActualDate, but the pattern uses the 12-hour hh. An entry
         * at 14:05 comes out as "02:05", with no AM/PM marker. getView takes the marker from
         * ActualDate instead.
         */
        private String ActualEnrtyDate(String serv_d) {
            String ORIGINAL_RESPONSE = "";
            ORIGINAL_RESPONSE = serv_d;
            String trDate = ORIGINAL_RESPONSE.split("\\(")[1];
            String trDate1 = trDate.split("\\+")[0];
            Date date = new Date(Long
                    .parseLong(trDate1));
            SimpleDateFormat df = new SimpleDateFormat(
                    "dd-MM-yyyy hh:mm:ss");

            String dateText = df.format(date);
            return dateText;

        }



        /**
         * Adapter fields overwritten on every getView call. The click handlers read list_ directly
         * and do not use these fields.
         */
        String[] attachment_list;
        String attachment11 , attachment22, attachment33,attachment44;
        /**
         * Runs when the engine created in getView is ready. On success it sets the default locale
         * and then the "hin" tag. result holds only the first call's return, so only the default
         * locale's support is logged.
         */
        @Override
        public void onInit(int status) {

            if (status == TextToSpeech.SUCCESS) {
                int result = textToSpeech.setLanguage(Locale.getDefault());

                textToSpeech.setLanguage(Locale.forLanguageTag("hin"));

                if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "This Language is not supported");

                }
            } else {
                Log.e("TTS", "Initilization Failed!");
            }
        }

        /**
         * Maps "01"–"12" (leading zero allowed) to three-letter month names and any other number
         * to "". Non-numeric text makes Integer.valueOf throw NumberFormatException.
         */
        private String returnMonth(String monthInt) {

            switch (Integer.valueOf(monthInt)) {
                case 1:
                    return "Jan";
                case 2:
                    return "Feb";
                case 3:
                    return "Mar";
                case 4:
                    return "Apr";
                case 5:
                    return "May";
                case 6:
                    return "Jun";
                case 7:
                    return "Jul";
                case 8:
                    return "Aug";
                case 9:
                    return "Sep";
                case 10:
                    return "Oct";
                case 11:
                    return "Nov";
                case 12:
                    return "Dec";
                default:
                    return "";
            }
        }

        /**
         * Fetches a URL in the background through the "request" service object, then on the main
         * thread shows the fee rows it returns in a popup. If no service object is found, the
         * response stays "" and "No Record Found" is shown.
         */
        class AsyncTaskHelper extends AsyncTask<Void, Void, Void>
        {

            String url;
            ArrayList<String> entryF,EntryS ;
            String response = "";
            ConnectionImpl con;

            /**
             * The service object and both result lists are created up front, so doInBackground and
             * onPostExecute only fill and read them.
             */
            public AsyncTaskHelper(String url) {
                this.url = url;
                con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
                entryF=new ArrayList<String>();
                EntryS=new ArrayList<String>();
            }

            @Override
            protected Void doInBackground(Void... params) {

                if (con != null) {
                    response = con.connectionResult(url);

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                // An empty response shows the toast and no popup.
                if (response.length()!=0) {
                    try
                    {

                        // Expects a JSON array of objects with "FeeHead" and "DueAmt" strings. The
                        // values go into two parallel lists, matched by index. If a JSONException
                        // occurs partway, the lists keep the entries read before it.
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            entryF.add(jsonObject.getString("FeeHead"));
                            EntryS.add(jsonObject.getString("DueAmt"));
                        }
                    }
                    catch (JSONException e) {

                        e.printStackTrace();
                    }

                    // The popup appears only if at least one due amount was read.
                    if(EntryS.size()>0)
                    {
                        LayoutInflater inflater1 = (LayoutInflater)
                                mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                        View promptView = inflater1.inflate(R.layout.activity_feepopup, null);
                        final PopupWindow popupWindow = new PopupWindow(
                                promptView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                        // Without a background drawable, some platform levels do not dismiss a
                        // PopupWindow on an outside touch.
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        ListView feeList = (ListView)promptView.findViewById(R.id.lvFeePopup);
                        ImageButton btFeeClose = (ImageButton)promptView.findViewById(R.id.btnFeePopup);
                        btFeeClose.setOnClickListener(new View.OnClickListener()
                        {
                            @Override public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        popupWindow.showAtLocation(promptView, Gravity.CENTER, 0, 0);
                        FeeReciptDetailAdapter feeReciptDetailAdapter = new FeeReciptDetailAdapter(mContext,entryF,EntryS);
                        feeList.setAdapter(feeReciptDetailAdapter);

                    }

                } else {
                    Toast.makeText(mContext, "No Record Found", Toast.LENGTH_LONG).show();
                }

                super.onPostExecute(aVoid);
            }
        }

        /**
         * Shows a full-screen popup that lists every comma-separated attachment. The red close
         * text dismisses it on the first touch-down.
         */
        public void showAttachmentPopup(String attachment){

            Typeface fontHeader,fontText;


            LayoutInflater inflater1 = (LayoutInflater)
                    mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View promptView = null;

            promptView = inflater1.inflate(R.layout.assignmentshowpopup, null);

            DisplayMetrics metrics = new DisplayMetrics();

            mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // A new 1×1 ARGB_8888 bitmap is fully transparent. As the background, it makes outside
            // touches dismiss the popup without drawing anything.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

            final PopupWindow popupWindow = new PopupWindow( promptView,ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            Drawable drawable = new BitmapDrawable(mContext.getApplicationContext().getResources(), bitmap);
            popupWindow.setBackgroundDrawable(drawable);

            ListView feeList = (ListView) promptView.findViewById(R.id.lvFeePopup);
            fontHeader = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
            fontText = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            TextView btFeeClose = (TextView) promptView.findViewById(R.id.btnFeePopup);
            TextView LabelName = (TextView) promptView.findViewById(R.id.tv1);
            RelativeLayout linearLayout=(RelativeLayout)promptView.findViewById(R.id.ll1);

            linearLayout.setBackgroundColor(Color.parseColor("#008245"));
            LabelName.setText("Attachements");
            btFeeClose.setTextColor(Color.RED);

            // The same comma split as in getView. For example, "a.pdf,b.jpg,c.png,d.doc" gives
            // four entries.
            String[] attachements = attachment.split(",");
            Log.d("attachsizepop", ""+attachements.length);


            feeList.setAdapter(new ArrayAdapter(mContext,R.layout.dropdown_item_text,attachements));

            btFeeClose.setTypeface(fontHeader);
            LabelName.setTypeface(fontText);

            // Returning false lets the view go on handling the touch after the dismiss.
            btFeeClose.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        popupWindow.dismiss();
                    }
                    return false;
                }
            });

            popupWindow.showAtLocation(promptView, Gravity.CENTER, 0, 0);

            // This adapter replaces the ArrayAdapter set just above, so its rows are the ones
            // shown. It receives both the raw string and the split names.
            MoreAttachmentAdapter fcl = new MoreAttachmentAdapter(mContext,attachment,attachements);
            feeList.setAdapter(fcl);

        }

    }
