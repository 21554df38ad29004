/*
 * Binds week-assignment records into ListView rows. Each row shows the staff name, class section,
 * a date parsed from an epoch-millisecond string, the subject, the type, an HTML title and body,
 * up to three file icons, a video-link icon and a read-aloud button. The constructor keeps the
 * passed list as the visible rows and a second copy as the full set, and filter and filter_empty
 * rebuild the visible rows from that copy before calling notifyDataSetChanged. getView reuses rows
 * through a ViewHolder tag and refills the shared attachment and date fields for each bound row,
 * so click handlers capture final per-row values. File icons start downloads, the view-more icon
 * opens a popup of all attachment names, and the speech icon drives one TextToSpeech engine whose
 * onInit sets its language.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.WeekAssignmentModel;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.staff_module.staffAdapter.MoreAttachmentAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.VideoLinkWebView;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Also serves as the init listener of the TextToSpeech engine it creates, so onInit below reports
 * on that engine.
 */
public class WeekDetailAdapter_mnt extends BaseAdapter implements TextToSpeech.OnInitListener {

    /**
     * Must be an Activity rather than any Context, because the popup uses its window manager and
     * onDone posts back through runOnUiThread.
     */
    Activity mContext;
    Typeface typefacedd;
    /**
     * Scratch values shared by every row: getView resets and refills the four attachment fields on
     * each bind, and ActualDate keeps the last date string formatted.
     */
    String attachment1,attachment2,attachment3,attachment4,ActualDate;
    /**
     * The same list object the caller passed in, so filtering clears and refills the caller's list
     * too; getCount and getView read positions from it.
     */
    ArrayList<WeekAssignmentModel> lst;
    /**
     * Full copy taken at construction, and the filters draw from it. Records the caller adds to
     * its list later are not in this copy, so the next filter call drops them.
     */
    ArrayList<WeekAssignmentModel> list = new ArrayList<>();
    /**
     * Created by the first inflated row and then shared by all rows; null until a row is inflated.
     */
    public TextToSpeech textToSpeech;
    public WeekDetailAdapter_mnt(Activity context, ArrayList<WeekAssignmentModel> data, Typeface typefacesStaffNotice) {
        mContext = context;
        lst = data;
        list.addAll(data);
        typefacedd = typefacesStaffNotice;
    }
    /**
     * Case-insensitive substring search over staff name, class section and subject name, lowering
     * both sides with the default locale. An empty query restores the full copy. Otherwise a
     * record is kept if any of the three contains the query, so "7b" keeps a record whose class
     * section is "VII-7B". The getters must return non-null strings, or toLowerCase throws.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        lst.clear();
        if (charText.length() == 0) {
            lst.addAll(list);
        } else {
            for (WeekAssignmentModel wp : list) {
                if (wp.getStaffName().toLowerCase(Locale.getDefault()).contains(charText)||wp.getClassSection().toLowerCase(Locale.getDefault()).contains(charText)
                        ||wp.getSubjectName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    lst.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Same value as getCount, for callers checking whether a filter left any rows.
     */
    public int get_counts(){
        return (lst.size());
    }
    /**
     * Restores every record only when the lowered input is a single space or "null". Any other
     * text, including an empty string, leaves zero rows, so filter_empty("abc") makes the count 0.
     */
    public void filter_empty(String charText){
        charText = charText.toLowerCase(Locale.getDefault());
        lst.clear();
        if (charText.equalsIgnoreCase(" ")||charText.equalsIgnoreCase("null")) {
            lst.addAll(list);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return lst.size();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // class for caching the views in a row
    class ViewHolder {
        /**
         * Row widget references looked up once at inflation and stored as the view's tag, plus the
         * row's own copy of the semibold typeface.
         */
        TextView instal, uplddby,clssscsn, assgnmnt_type, tvtextAssignment, title_hmwrk, due,tv1,tv2;
        RelativeLayout assignemttype;
        ImageView path1, path2, path3,path4,txt_viewmore,readingSpeech;
        LinearLayout layout_id,layoutAttachment;
        TextView tvlblAttach;
        private Typeface font_txt;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // The first inflated row creates the engine, and onInit and every speak or stop use that
        // one engine.
        if (view == null) {
            // Only a fresh row does the findViewById lookups and loads the font asset; recycled
            // rows take all of this from the tag.
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.inflate_homework_mnt, null);
            holder.instal = (TextView) view.findViewById(R.id.Instal);
            holder.due = (TextView) view.findViewById(R.id.Due);
            holder.title_hmwrk = (TextView) view.findViewById(R.id.title_hmwrk);
            holder.uplddby = (TextView) view.findViewById(R.id.uplddby);
            holder.clssscsn = (TextView) view.findViewById(R.id.clssscsn);
            holder.assgnmnt_type = (TextView)view.findViewById(R.id.assgnmnt_type);
            holder.tvtextAssignment = (TextView) view.findViewById(R.id.tvtextAssignment);
            holder.assignemttype = (RelativeLayout) view.findViewById(R.id.assigntype);
            holder.tv1 = (TextView) view.findViewById(R.id.tv1);
            holder.tv2 = (TextView) view.findViewById(R.id.tv2);
            holder.assignemttype.setVisibility(View.VISIBLE);
            holder.path1 = (ImageView) view.findViewById(R.id.btEAssignmentPath);
            holder.path2 = (ImageView) view.findViewById(R.id.btEAssignmentPath1);
            holder.path3 = (ImageView) view.findViewById(R.id.btEAssignmentPath2);
            holder.path4 = (ImageView)view.findViewById(R.id.btEAssignmentPath3);
            holder.txt_viewmore =(ImageView) view.findViewById(R.id.viewmore_p);
            holder.layout_id=(LinearLayout) view.findViewById(R.id.layout_id);
            holder.layoutAttachment =(LinearLayout) view.findViewById(R.id.layoutAttachment);
            holder.tvlblAttach =(TextView) view.findViewById(R.id.tvlblAttach);
            holder.font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            holder.readingSpeech = (ImageView) view.findViewById(R.id.readingSpeech);
            // Any exception from creating the engine or setting the rate is swallowed, leaving the
            // row usable without speech; a rate of 0.8 is slower than normal speech.
            try {
                if (textToSpeech == null) {
                    textToSpeech = new TextToSpeech(mContext, this);
                }
                textToSpeech.setSpeechRate(0.8f);
            } catch (Exception e) {
            }
            // Each newly inflated row starts with the sound-off icon; recycled rows keep whichever
            // icon they last showed.
            holder.readingSpeech.setBackgroundResource(R.mipmap.sound_off);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.uplddby.setText(lst.get(pos).getStaffName());
        holder.clssscsn.setText(lst.get(pos).getClassSection());
        // Expects the date in a form such as "/Date(1500000000000+0530)/"; ActualDate below shows
        // how it is parsed.
        holder.instal.setText(ActualDate(lst.get(pos).getDate()));
        // The text "null", a single space and an empty string all count as no subject; the field
        // is blanked but left visible.
        if (!lst.get(pos).getSubjectName().equalsIgnoreCase("null")&&!lst.get(pos).getSubjectName().equalsIgnoreCase(" ")&&!lst.get(pos).getSubjectName().equalsIgnoreCase("")){
            holder.due.setVisibility(View.VISIBLE);
            holder.due.setText(lst.get(pos).getSubjectName());
        }else{
            holder.due.setText("");
        }
        // The same three empty forms hide both the type label and its bordered container.
        // Otherwise both are made visible again, since a recycled row may have hidden them.
        if (!lst.get(pos).getAssignmentType().equalsIgnoreCase("null")&&!lst.get(pos).getAssignmentType().equalsIgnoreCase(" ")&&!lst.get(pos).getAssignmentType().equalsIgnoreCase("")){
            holder.assignemttype.setVisibility(View.VISIBLE);
            holder.assgnmnt_type.setVisibility(View.VISIBLE);
            holder.assgnmnt_type.setText(lst.get(pos).getAssignmentType());
            holder.assgnmnt_type.setTextColor(Color.BLACK);
            holder.assignemttype.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.management_button_border));
        }else {
            holder.assgnmnt_type.setVisibility(View.GONE);
            holder.assignemttype.setVisibility(View.GONE);
        }
        // Title and body are stored as HTML and rendered as styled text; the speech button later
        // reads its plain text back from these views.
        holder.title_hmwrk.setText(Html.fromHtml(lst.get(pos).getAssignmentTitle()));
        holder.tvtextAssignment.setText(Html.fromHtml(lst.get(pos).getAssignment()));
        // The stored link uses "!@#" in place of each slash, and all spaces are dropped, so "a!@#b
        // c" becomes "a/bc"; an empty result hides the video icon below.
        final String VideoAttachment1=lst.get(pos).getVideoLinkPath().replace("!@#","/").replace(" ", "");
        Log.e("videolink",VideoAttachment1);
        Log.e("ALLATTACHMENT",lst.get(pos).getAttachments());
        // Comma-separated file names, one per icon; "a.pdf,b.jpg" gives two entries.
        String[] attachmentList=lst.get(pos).getAttachments().split(",");
        // Reset before indexing so a short list leaves blanks rather than the previous row's
        // names. With two entries, the read of index 2 throws and is swallowed, and attachment3
        // and attachment4 stay empty.
        attachment1="";attachment2="";attachment3="";attachment4="";
        try {
            attachment1 = attachmentList[0];
            attachment2 = attachmentList[1];
            attachment3 = attachmentList[2];
            attachment4 = attachmentList[3];
            Log.e("attachment4",attachment4);
        }catch (Exception ex){}
        // per-row copies, since the fields are overwritten by every bound row
        final String rowAttachment1 = attachment1;
        final String rowAttachment2 = attachment2;
        final String rowAttachment3 = attachment3;
        // The same three empty forms as above hide the icon. A name without a dot leaves the
        // icon's visibility and background as the reused row last had them.
        if (attachment1.equalsIgnoreCase("null")||attachment1.equalsIgnoreCase(" ")||attachment1.equalsIgnoreCase("")){
            holder.path1.setVisibility(View.GONE);

        }else {
            if (attachment1.contains(".")){
                holder.path1.setVisibility(View.VISIBLE);
                // Takes the text from the last dot, so "notes.v2.docx" yields ".docx". matches is
                // a whole-string, case-sensitive regex, so ".PDF" falls through to the generic
                // attachment icon while ".JPG" is listed separately.
                String ext1 = attachment1.substring(attachment1.lastIndexOf("."));
                Log.d("TAG", "getView: "+ext1);
                if (ext1.matches(".pdf")) {
                    holder.path1.setBackgroundResource(R.mipmap.p_pdf_icon);
                }
                else if(ext1.matches(".jpg")){
                    holder.path1.setBackgroundResource(R.mipmap.p_jpg_icon);
                }
                else if(ext1.matches(".JPG")){
                    holder.path1.setBackgroundResource(R.mipmap.p_jpg_icon);
                }
                else if(ext1.matches(".jpeg")){
                    holder.path1.setBackgroundResource(R.mipmap.p_jpg_icon);

                }
                else if(ext1.matches(".docx")){
                    holder.path1.setBackgroundResource(R.mipmap.p_word_icon);

                }

                else if(ext1.matches(".doc")){
                    holder.path1.setBackgroundResource(R.mipmap.p_word_icon);

                }
                else
                    holder.path1.setBackgroundResource(R.mipmap.p_attachment);

            }

        }
        // The second icon follows the same rules as the first.
        if (attachment2.equalsIgnoreCase("null")||attachment2.equalsIgnoreCase(" ")||attachment2.equalsIgnoreCase("")){
            holder.path2.setVisibility(View.GONE);

        }else {
            if (attachment2.contains(".")){
                holder.path2.setVisibility(View.VISIBLE);
                String ext1 = attachment2.substring(attachment2.lastIndexOf("."));
                Log.d("TAG", "getView: "+ext1);
                if (ext1.matches(".pdf")) {
                    holder.path2.setBackgroundResource(R.mipmap.p_pdf_icon);
                }
                else if(ext1.matches(".jpg")){
                    holder.path2.setBackgroundResource(R.mipmap.p_jpg_icon);
                }
                else if(ext1.matches(".JPG")){
                    holder.path2.setBackgroundResource(R.mipmap.p_jpg_icon);
                }
                else if(ext1.matches(".jpeg")){
                    holder.path2.setBackgroundResource(R.mipmap.p_jpg_icon);

                }
                else if(ext1.matches(".docx")){
                    holder.path2.setBackgroundResource(R.mipmap.p_word_icon);

                }
                else if(ext1.matches(".doc")){
                    holder.path2.setBackgroundResource(R.mipmap.p_word_icon);

                }
                else
                    holder.path2.setBackgroundResource(R.mipmap.p_attachment);

            }

        }
        // The third icon follows the same rules; a fourth name gets no icon of its own and is
        // reachable only through the popup.
        if (attachment3.equalsIgnoreCase("null")||attachment3.equalsIgnoreCase(" ")||attachment3.equalsIgnoreCase("")){
            holder.path3.setVisibility(View.GONE);

        }else {
            if (attachment3.contains(".")){
                holder.path3.setVisibility(View.VISIBLE);
                String ext1 = attachment3.substring(attachment3.lastIndexOf("."));
                Log.d("TAG", "getView: "+ext1);
                if (ext1.matches(".pdf")) {
                    holder.path3.setBackgroundResource(R.mipmap.p_pdf_icon);
                }
                else if(ext1.matches(".jpg")){
                    holder.path3.setBackgroundResource(R.mipmap.p_jpg_icon);
                }
                else if(ext1.matches(".JPG")){
                    holder.path3.setBackgroundResource(R.mipmap.p_jpg_icon);
                }
                else if(ext1.matches(".jpeg")){
                    holder.path3.setBackgroundResource(R.mipmap.p_jpg_icon);

                }
                else if(ext1.matches(".docx")){
                    holder.path3.setBackgroundResource(R.mipmap.p_word_icon);

                }
                else if(ext1.matches(".doc")){
                    holder.path3.setBackgroundResource(R.mipmap.p_word_icon);

                }
                else
                    holder.path3.setBackgroundResource(R.mipmap.p_attachment);

            }

        }

        // Four or more comma-separated entries show the view-more icon, and its popup lists every
        // entry, not only those past the third.
        if (attachmentList.length<4){
            holder.txt_viewmore.setVisibility(View.GONE);
        }else {
            holder.txt_viewmore.setVisibility(View.VISIBLE);
        }
        holder.txt_viewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads lst at click time, so it uses the record now at pos, which may differ if a
                // filter changed the list after this row was bound.
                showAttachmentPopup(lst.get(pos).getAttachments());
            }
        });
        // A download is attempted only after the permission check passes. The file URL is the
        // configured base URL, then "assignment/", then the stored name.
        holder.path1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkPermission(mContext)) {
                    DownloadFile downloadFile = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String path = Singlton.getInstance().BaseUrl +"assignment/"+ rowAttachment1;
                    Log.d("path",path);
                    if (downloadFile != null) {
                        downloadFile.setParameters(path, mContext);
                    }
                    downloadFile.execute();
                }
            }
        });
        holder.path2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utility.checkPermission(mContext)) {
                    DownloadFile downloadFile = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String path = Singlton.getInstance().BaseUrl +"assignment/"+ rowAttachment2;
                    Log.d("path",path);
                    if (downloadFile != null) {
                        downloadFile.setParameters(path, mContext);
                    }
                    downloadFile.execute();
                }
            }
        });
        holder.path3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utility.checkPermission(mContext)) {
                    DownloadFile downloadFile = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String path = Singlton.getInstance().BaseUrl +"assignment/"+ rowAttachment3;
                    Log.d("path",path);
                    if (downloadFile != null) {
                        downloadFile.setParameters(path, mContext);
                    }
                    downloadFile.execute();
                }

            }
        });
        // Visibility is set both ways because the row may be a recycled one that last showed a
        // different record.
        if (VideoAttachment1.length()>0){
            holder.path4.setVisibility(View.VISIBLE);
        }else {
            holder.path4.setVisibility(View.GONE);
        }
        // Opens the link in the app's web-view screen, passing it as the "URL" extra.
        holder.path4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, VideoLinkWebView.class);
                intent.putExtra("URL",VideoAttachment1);
                mContext.startActivity(intent);
            }
        });

        // Final alias so the click handler and the utterance callback can reach this row's views.
        final ViewHolder mHolder = holder;
        holder.readingSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap speaks when the shared engine is idle, and a tap while it speaks stops it.
                if (!textToSpeech.isSpeaking()){
                    mHolder.readingSpeech.setBackgroundResource(R.mipmap.sound_on);
                    // Built from the text currently shown in the row, so the HTML has already been
                    // turned into plain readable text.
                    String msgg = "The Title is "+mHolder.title_hmwrk.getText().toString()+" and the Description is "+mHolder.tvtextAssignment.getText().toString();
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Plays on the music stream and tags the utterance with a fixed id, which
                    // progress callbacks require before they report on it; QUEUE_FLUSH drops
                    // anything still queued.
                    map.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                    map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,  "utteranceId");
                    textToSpeech.speak(msgg, TextToSpeech.QUEUE_FLUSH, map);
                    // The engine holds only one progress listener, and each tap replaces it, so
                    // only the row tapped last gets its icon reset when speech ends.
                    textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {


                        }

                        @Override
                        public void onDone(String utteranceId) {
                            Log.d("TTSRRDD","reading finished");
                            // onDone is called on a thread other than the UI thread, so the icon
                            // change is posted to the activity's UI thread.
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mHolder.readingSpeech.setBackgroundResource(R.mipmap.sound_off);

                                }
                            });


                        }

                        @Override
                        public void onError(String utteranceId) {
                        }
                    });
                }

                else {
                    // The icon is reset right here instead of waiting for a progress callback.
                    mHolder.readingSpeech.setBackgroundResource(R.mipmap.sound_off);
                    textToSpeech.stop();
                }
            }
        });

        // Fonts are applied on every bind, though each row's typeface object was created only
        // once.
        holder.assgnmnt_type.setTypeface(holder.font_txt);
        holder.instal.setTypeface(holder.font_txt);
        holder.due.setTypeface(holder.font_txt);
        holder.tvtextAssignment.setTypeface(holder.font_txt);
        holder.title_hmwrk.setTypeface(holder.font_txt);
        holder.tv1.setTypeface(holder.font_txt);
        holder.tv2.setTypeface(holder.font_txt);



        return view;
    }
    /**
     * Shows a full-screen popup listing every comma-separated name in attchment; the caller passes
     * the record's raw attachment string.
     */
    public void showAttachmentPopup(String attchment) {

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupview = layoutInflater.inflate(R.layout.assignmentshowpopup, null);
        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //instantiate popup window
        final PopupWindow popupWindow = new PopupWindow(popupview, -1, -1,false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A 1x1 transparent bitmap gives the popup the non-null background it needs to dismiss on
        // outside touches.
        Drawable da = new BitmapDrawable(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        popupWindow.setBackgroundDrawable(da);
        ListView lv = (ListView) popupview.findViewById(R.id.lvFeePopup);
        Typeface typefaceUntiledFonts = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        Typeface typefaces = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
        TextView btn = (TextView) popupview.findViewById(R.id.btnFeePopup);
        TextView tv1 = (TextView) popupview.findViewById(R.id.tv1);
        RelativeLayout ll1 = (RelativeLayout) popupview.findViewById(R.id.ll1);
        ll1.setBackgroundColor(Color.parseColor("#be9d11"));
        tv1.setText("Attachements");
        btn.setTextColor(Color.RED);
        // Split the same way as in getView, so "a.pdf,b.jpg,c.doc,d.png" gives four rows.
        String abc[]=attchment.split(",");
        Log.d("attachsizepop",""+abc.length);
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.dropdown_item_text,abc);
        lv.setAdapter(stringArrayAdapter);
        btn.setTypeface(typefaceUntiledFonts);
        tv1.setTypeface(typefaces);
        // Dismisses on the first touch-down on the close text; returning false lets the view still
        // handle the rest of the touch.
        btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                    popupWindow.dismiss();
                return false;
            }
        });
        popupWindow.showAtLocation(popupview, Gravity.CENTER, 0, 0);
        // Replaces the plain string adapter set above. The popup's rows come from
        // MoreAttachmentAdapter, which receives both the raw string and the split names.
        lv.setAdapter(new MoreAttachmentAdapter(mContext,attchment,abc));
    }
    /**
     * Parses a string like "/Date(1500000000000+0530)/". Splitting on "(" leaves
     * "1500000000000+0530)/", and splitting that on "+" leaves "1500000000000", which is read as
     * epoch milliseconds and formatted as dd-MM-yyyy in the device's time zone. The offset after
     * "+" is discarded. Input without a "(" before the digits, or without a "+" after them,
     * throws.
     */
    private String ActualDate(String instal) {
        String date=instal;

        String actual1[]=date.split("\\(");
        String actual2[]=actual1[1].split("\\+");

        long timestamp = Long.parseLong(actual2[0]);
        Date jdate = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // Also stores the result in the shared ActualDate field, which each bound row overwrites.
        ActualDate = sdf.format(jdate);

        return ActualDate;
    }
    /**
     * Called by the engine once setup ends; any status other than SUCCESS is only logged, and no
     * language is set.
     */
    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
            // The "hin" call after the default locale decides the voice, so its result is checked.
            int result = textToSpeech.setLanguage(Locale.getDefault());

            result = textToSpeech.setLanguage(Locale.forLanguageTag("hin"));
            // Missing data or an unsupported language is only logged; the click handler still lets
            // rows start speech.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");


            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }
}
