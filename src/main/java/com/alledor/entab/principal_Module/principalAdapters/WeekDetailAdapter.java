/*
 * Binds week assignment records to ListView rows, showing staff, class, date, subject, type,
 * title, text, attachment icons, a video link and a read-aloud button. The adapter holds two
 * lists: lst is the very list object the caller passed in, which the rows show and which the
 * filter methods empty and refill, and list is a private copy of the starting entries that
 * filtering draws from. getView recycles rows through ViewHolder and attaches click handlers that
 * download attachments, open the video page, pop up all attachment names, or read the row aloud
 * through one TextToSpeech instance the adapter creates and sets up in onInit.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class WeekDetailAdapter extends BaseAdapter implements TextToSpeech.OnInitListener {
    /**
     * Set as a side effect by the ActualDate method on each call, so it holds the date string of
     * whichever row was bound last.
     */
    String ActualDate;
    /**
     * Snapshot of the entries given at construction. Filtering reads from it and never changes it,
     * so a cleared search can bring back every entry.
     */
    ArrayList<WeekAssignmentModel> list = new ArrayList<>();
    Typeface typefacedd;
    Activity mContext;
    /**
     * Same object the caller passed in, not a copy, so filter and filter_empty also change the
     * caller's list contents.
     */
    ArrayList<WeekAssignmentModel> lst;
    public TextToSpeech textToSpeech;
    String attachment1, attachment2, attachment3;
    String attachment4;

    public WeekDetailAdapter(Activity context, ArrayList<WeekAssignmentModel> list, Typeface typefacedd) {
        this.mContext = context;
        this.lst = list;
        // Copies the entries now, so later changes to lst do not change the filtering source.
        this.list.addAll(list);
        this.typefacedd = typefacedd;
    }

    // Filters by title, assignment text or staff name
    public void filter(String charText) {
        // Lower-cases the query with the device locale. Each field is lower-cased the same way,
        // which makes the contains checks case-insensitive.
        charText = charText.toLowerCase(Locale.getDefault());
        lst.clear();
        // An empty query restores every entry from the snapshot. For example, "" brings back all
        // rows, while "math" keeps only entries whose title, assignment text or staff name
        // contains "math".
        if (charText.length() == 0) {
            lst.addAll(list);
        } else {
            for (WeekAssignmentModel wh : list) {
                if (wh.getAssignmentTitle().toLowerCase(Locale.getDefault()).contains(charText) || wh.getAssignment().toLowerCase(Locale.getDefault()).contains(charText) || wh.getStaffName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    lst.add(wh);
                }
            }
        }
        // Tells the ListView that lst has changed so visible rows are bound again.
        notifyDataSetChanged();
    }

    /**
     * Gives the same number as getCount: the size of the list after the last filter.
     */
    public int get_counts() {
        return lst.size();
    }

    /**
     * Clears the shown list and restores it only when the text is a single space or "null" in any
     * case. Any other text, including "", leaves the list empty. For example, "NULL" restores all
     * rows and "abc" shows none.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        lst.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            lst.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    class ViewHolder {
        TextView instal;
        TextView due;
        TextView clssscsn;
        TextView assgnmnt_type;
        TextView title_hmwrk;
        TextView uplddby;

        TextView tvtextAssignment;

        LinearLayout layout_id;
        RelativeLayout assignemttype;
        LinearLayout layoutAttachment;
        TextView tv1;
        TextView tv2;
        ImageView path1, path2, path3, path4;
        ImageView txt_viewmore;
        // Add Reading Speech
        ImageView readingSpeech;
    }

    /**
     * Binds lst.get(pos) to a row. A new row is inflated only when there is no recycled view to
     * reuse. Every visible field and listener is set again on each call, because a recycled row
     * still holds the previous entry's state.
     */
    @Override
    public View getView(final int pos, View v, ViewGroup parent) {
        ViewHolder holder = null;
        if (v == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            v = mInflater.inflate(R.layout.inflate_homework, null);
            holder.instal = (TextView) v.findViewById(R.id.Instal);
            holder.due = (TextView) v.findViewById(R.id.Due);
            holder.title_hmwrk = (TextView) v.findViewById(R.id.title_hmwrk);
            holder.uplddby = (TextView) v.findViewById(R.id.uplddby);
            holder.clssscsn = (TextView) v.findViewById(R.id.clssscsn);
            holder.assgnmnt_type = (TextView) v.findViewById(R.id.assgnmnt_type);
            holder.tvtextAssignment = (TextView) v.findViewById(R.id.tvtextAssignment);
            holder.assignemttype = (RelativeLayout) v.findViewById(R.id.assigntype);
            holder.tv1 = (TextView) v.findViewById(R.id.tv1);
            holder.tv2 = (TextView) v.findViewById(R.id.tv2);
            holder.assignemttype.setVisibility(View.VISIBLE);
            holder.path1 = (ImageView) v.findViewById(R.id.btEAssignmentPath);
            holder.path2 = (ImageView) v.findViewById(R.id.btEAssignmentPath1);
            holder.path3 = (ImageView) v.findViewById(R.id.btEAssignmentPath2);
            holder.path4 = (ImageView) v.findViewById(R.id.btEAssignmentPath3);
            holder.layout_id = (LinearLayout) v.findViewById(R.id.layout_id);
            holder.layoutAttachment = (LinearLayout) v.findViewById(R.id.layoutAttachment);
            holder.txt_viewmore = (ImageView) v.findViewById(R.id.viewmore_p);
            // This listener is only a placeholder. The one set further down replaces it on every
            // bind.
            holder.path4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                }
            });
            // Assign Reading Speech function
            holder.readingSpeech=(ImageView)v.findViewById(R.id.readingSpeech);

            try{
                // One TextToSpeech instance is shared by all rows and is created lazily on the
                // first inflate. The adapter is its init listener, so onInit runs once the engine
                // is ready. Any exception here is ignored, which leaves the field null if
                // construction fails.
                if (textToSpeech == null) {
                    textToSpeech=new TextToSpeech(mContext,this);
                }
                // speak slightly slower than normal
                textToSpeech.setSpeechRate(0.8f);
            }catch (Exception ae){

            }


            // New rows start with the mute icon. The click handler switches it to play while
            // reading.
            holder.readingSpeech.setBackgroundResource(R.mipmap.p_audio_mute);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.uplddby.setText(lst.get(pos).getStaffName());
        holder.clssscsn.setText(lst.get(pos).getClassSection());
        holder.instal.setText(ActualDate(lst.get(pos).getDate()));
        // The subject is shown only when it is not "null", a single space, or empty. Otherwise the
        // text is cleared so a recycled row does not show another entry's subject.
        if (!lst.get(pos).getSubjectName().equalsIgnoreCase("null")
                && !lst.get(pos).getSubjectName().equalsIgnoreCase(" ") && !lst.get(pos).getSubjectName().equalsIgnoreCase("")) {
            holder.due.setVisibility(View.VISIBLE);
            holder.due.setText(lst.get(pos).getSubjectName());
        } else {
            holder.due.setText("");
        }
        // When the assignment type is missing, both the label and its container are hidden. When
        // it is present, both are made visible again, because a recycled row may have had them
        // hidden.
        if (!lst.get(pos).getAssignmentType().equalsIgnoreCase("null") && !lst.get(pos).getAssignmentType().equalsIgnoreCase(" ") && !lst.get(pos).getAssignmentType().equalsIgnoreCase("")) {
            holder.assignemttype.setVisibility(View.VISIBLE);
            holder.assgnmnt_type.setVisibility(View.VISIBLE);
            holder.assgnmnt_type.setText(lst.get(pos).getAssignmentType());
        } else {
            holder.assgnmnt_type.setVisibility(View.GONE);
            holder.assignemttype.setVisibility(View.GONE);
        }
        holder.title_hmwrk.setText(Html.fromHtml(lst.get(pos).getAssignmentTitle()));
        holder.tvtextAssignment.setText(Html.fromHtml(lst.get(pos).getAssignment()));

        Log.e("ALLATTACHMENT", lst.get(pos).getAttachments());
        // Attachments arrive as one comma-separated string of file names, split here into at most
        // four slots.
        String attachments[] = lst.get(pos).getAttachments().split(",");
        attachment1 = "";
        attachment2 = "";
        attachment3 = "";
        attachment4 = "";
        // Copies slots in order until the first missing index throws. The catch stops the copying,
        // and the later slots keep "". For example, "a.pdf,b.jpg" sets attachment1 and
        // attachment2, and attachment3 and attachment4 stay "".
        try {
            attachment1 = attachments[0];
            attachment2 = attachments[1];
            attachment3 = attachments[2];
            attachment4 = attachments[3];

            Log.e("attachment4", attachment4);
        } catch (Exception e) {

        }
        // Final copies for the click handlers. The attachment fields are overwritten each time any
        // row is bound, so a handler reading them directly would see another row's names.
        final String a1 = attachment1, a2 = attachment2, a3 = attachment3;
        if (!attachment1.equalsIgnoreCase("null") && !attachment1.equalsIgnoreCase(" ") && !attachment1.equalsIgnoreCase("")) {
            // A name without a dot leaves path1's visibility and icon unchanged from whatever the
            // row showed before.
            if (attachment1.contains(".")) {
                holder.path1.setVisibility(View.VISIBLE);

                // The extension is taken from the last dot. For example, "notes.v2.docx" gives
                // ".docx". The matches checks are case-sensitive except for the extra ".JPG" case,
                // so ".PDF" falls through to the generic attachment icon.
                String id = attachment1.substring(attachment1.lastIndexOf("."));
                Log.d("TAG", "getView: " + id);
                if (id.matches(".pdf")) {
                    holder.path1.setBackgroundResource(R.mipmap.p_pdf_icon);

                } else if (id.matches(".jpg")) {
                    holder.path1.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (id.matches(".JPG")) {
                    holder.path1.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (id.matches(".jpeg")) {
                    holder.path1.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (id.matches(".docx")) {
                    holder.path1.setBackgroundResource(R.mipmap.p_word_icon);

                } else if (id.matches(".doc")) {
                    holder.path1.setBackgroundResource(R.mipmap.p_word_icon);

                } else {
                    holder.path1.setBackgroundResource(R.mipmap.p_attachment);
                }
            }
        } else {
            holder.path1.setVisibility(View.GONE);
        }

        // Uses the same visibility and icon rules as the first attachment, applied to the second
        // slot.
        if (!attachment2.equalsIgnoreCase("null") && !attachment2.equalsIgnoreCase(" ") && !attachment2.equalsIgnoreCase("")) {
            if (attachment2.contains(".")) {
                holder.path2.setVisibility(View.VISIBLE);

                String id = attachment2.substring(attachment2.lastIndexOf("."));
                Log.d("TAG", "getView: " + id);
                if (id.matches(".pdf")) {
                    holder.path2.setBackgroundResource(R.mipmap.p_pdf_icon);

                } else if (id.matches(".jpg")) {
                    holder.path2.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (id.matches(".JPG")) {
                    holder.path2.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (id.matches(".jpeg")) {
                    holder.path2.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (id.matches(".docx")) {
                    holder.path2.setBackgroundResource(R.mipmap.p_word_icon);

                } else if (id.matches(".doc")) {
                    holder.path2.setBackgroundResource(R.mipmap.p_word_icon);

                } else {
                    holder.path2.setBackgroundResource(R.mipmap.p_attachment);
                }
            }
        } else {
            holder.path2.setVisibility(View.GONE);
        }
        // Uses the same visibility and icon rules as the first attachment, applied to the third
        // slot.
        if (!attachment3.equalsIgnoreCase("null") && !attachment3.equalsIgnoreCase(" ") && !attachment3.equalsIgnoreCase("")) {
            if (attachment3.contains(".")) {
                holder.path3.setVisibility(View.VISIBLE);

                String id = attachment3.substring(attachment3.lastIndexOf("."));
                Log.d("TAG", "getView: " + id);
                if (id.matches(".pdf")) {
                    holder.path3.setBackgroundResource(R.mipmap.p_pdf_icon);

                } else if (id.matches(".jpg")) {
                    holder.path3.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (id.matches(".JPG")) {
                    holder.path3.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (id.matches(".jpeg")) {
                    holder.path3.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (id.matches(".docx")) {
                    holder.path3.setBackgroundResource(R.mipmap.p_word_icon);

                } else if (id.matches(".doc")) {
                    holder.path3.setBackgroundResource(R.mipmap.p_word_icon);

                } else {
                    holder.path3.setBackgroundResource(R.mipmap.p_attachment);
                }
            }
        } else {
            holder.path3.setVisibility(View.GONE);

        }


        // Only three attachment icons exist. With four or more comma parts, the view-more button
        // appears, and the popup lists every name.
        if (attachments.length < 4) {
            holder.txt_viewmore.setVisibility(View.GONE);
        } else {
            holder.txt_viewmore.setVisibility(View.VISIBLE);
        }

        holder.txt_viewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row's attachments through pos when clicked, so it uses lst as it
                // stands at click time, which a filter run since binding may have changed.
                showAttachmentPopup(lst.get(pos).getAttachments());
            }
        });
        final String VideoAttachment = lst.get(pos).getVideoLinkPath().replace("!@#", "/").replace(" ", "");
        Log.e("videolink", VideoAttachment);
        if (VideoAttachment.length() > 0) {
            holder.path4.setVisibility(View.VISIBLE);
        } else {
            holder.path4.setVisibility(View.GONE);
        }
        holder.path4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the decoded link to VideoLinkWebView under the "URL" extra.
                Intent in = new Intent(mContext, VideoLinkWebView.class);
                in.putExtra("URL", VideoAttachment);
                mContext.startActivity(in);
            }
        });
        holder.path1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A download starts only when Utility.checkPermission returns true. The file URL
                // is the shared base URL plus "assignment/" plus the file name.
                if (Utility.checkPermission(mContext)) {
                    DownloadFile downloadPic = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String path = Singlton.getInstance().BaseUrl + "assignment/" + a1;
                    Log.d("path", path);
                    if (downloadPic != null) {
                        downloadPic.setParameters(path, mContext);
                    }
                    downloadPic.execute();

                }
            }
        });

        holder.path2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same download flow as the first attachment, using the second file name.
                if (Utility.checkPermission(mContext)) {
                    DownloadFile downloadPic = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String path = Singlton.getInstance().BaseUrl + "assignment/" + a2;
                    Log.d("path", path);
                    if (downloadPic != null) {
                        downloadPic.setParameters(path, mContext);
                    }
                    downloadPic.execute();

                }

            }

        });

        holder.path3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same download flow as the first attachment, using the third file name.
                if (Utility.checkPermission(mContext)) {
                    DownloadFile downloadPic = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String path = Singlton.getInstance().BaseUrl + "assignment/" + a3;
                    Log.d("path", path);
                    if (downloadPic != null) {
                        downloadPic.setParameters(path, mContext);
                    }
                    downloadPic.execute();

                }
            }
        });
        // A final copy of holder so the listener below can update this row's icon.
        final ViewHolder finalHolder = holder;
        holder.readingSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The speaking check uses the shared engine. If any row is being read, tapping any
                // row's button stops speech and mutes that row's icon, not the icon of the row
                // that was reading.
                if (!textToSpeech.isSpeaking()) {
                    finalHolder.readingSpeech.setBackgroundResource(R.mipmap.p_audio_play);
                    // Reads the title and description from the TextViews, so the spoken text is
                    // the HTML-rendered text shown on screen, not the raw markup.
                    String speech = "The Title is "+finalHolder.title_hmwrk.getText().toString()+" and the Description is "+finalHolder.tvtextAssignment.getText().toString();

                    HashMap<String,String> params = new HashMap<String,String>();
                    params.put(TextToSpeech.Engine.KEY_PARAM_STREAM,String.valueOf(AudioManager.STREAM_MUSIC));
                    // Setting an utterance id is what makes the engine report progress for this
                    // utterance. Without it, onDone would not be called and the icon would stay on
                    // play.
                    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utteranceId");
                    // QUEUE_FLUSH drops anything still queued, so only this row's text is spoken.
                    textToSpeech.speak(speech,TextToSpeech.QUEUE_FLUSH, params);
                    textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                        @Override
                        public void onDone(String utteranceId) {
                            Log.d("TTSRRDD","reading finished");
                            // onDone runs off the main thread, so the icon change is posted to the
                            // UI thread.
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finalHolder.readingSpeech.setBackgroundResource(R.mipmap.p_audio_mute);
                                }
                            });

                        }
                        @Override
                        public void onError(String utteranceId) {
                        }
                        @Override
                        public void onStart(String utteranceId) {
                        }
                    });
                } else {
                    finalHolder.readingSpeech.setBackgroundResource(R.mipmap.p_audio_mute);
                    textToSpeech.stop();
                }
            }
        });
        return v;
    }

    @SuppressWarnings("deprecation")
    private String ActualDate(String jsonDate) {
//        "/Date(1458924000000+0530)/"
        String[] dataa = jsonDate.split("\\(");
        String dataa2 = dataa[1].split("\\+")[0];
        Date date = new Date(Long.parseLong(dataa2));
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        ActualDate = df.format(date);
        return ActualDate;
    }

    /**
     * Shows a full-screen popup listing every comma-separated name in the given attachment string.
     * The list is handled by MoreAttachmentAdapter, which receives both the raw string and the
     * split names.
     */
    public void showAttachmentPopup(String name) {

        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.assignmentshowpopup, null);

        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable, here a 1x1 empty bitmap, is needed for outside touches to dismiss
        // a PopupWindow on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        ListView lvMore_Attachment = (ListView) popupView.findViewById(R.id.lvFeePopup);
        Typeface face = Typeface.createFromAsset(mContext.getAssets(),
                "untitled-font-6.ttf");
        Typeface face1 = Typeface.createFromAsset(mContext.getAssets(),
                "pt_semibold.ttf");
        TextView close = (TextView) popupView.findViewById(R.id.btnFeePopup);
        TextView title = (TextView) popupView.findViewById(R.id.tv1);
        RelativeLayout ll = (RelativeLayout) popupView.findViewById(R.id.ll1);
        ll.setBackgroundColor(Color.parseColor("#0aadb2"));
        title.setText("Attachements");
        close.setTextColor(Color.RED);
        String[] filenames = name.split(",");
        Log.d("attachsizepop", "" + filenames.length);
        ArrayAdapter<String> list = new ArrayAdapter<String>(
                mContext, R.layout.dropdown_item_text, filenames);
        lvMore_Attachment.setAdapter(list);

        close.setTypeface(face);
        title.setTypeface(face1);

        close.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes on the first touch-down. Returning false lets the close view still handle
                // the rest of the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popupWindow.dismiss();

                }
                return false;
            }
        });
        // The popup is anchored to its own content view and centred.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        MoreAttachmentAdapter eadapter = new MoreAttachmentAdapter(mContext,
                name, filenames);
        lvMore_Attachment.setAdapter(eadapter);
    }

    @Override
    public void onInit(int Status) {
        if (Status == TextToSpeech.SUCCESS) {

            // This result is overwritten at once, so only the second setLanguage call decides
            // whether the warning below is logged.
            int result = textToSpeech.setLanguage(Locale.getDefault());
            // switch to the Hindi variant
            result = textToSpeech.setLanguage(Locale.forLanguageTag("hin"));

            // Failure here is only logged, so speech may still run with whatever language the
            // engine falls back to.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS","This Language is not supported");
            }
        }
        else{

            Log.e("TTS","Initilization Failed!");
        }

    }
}
