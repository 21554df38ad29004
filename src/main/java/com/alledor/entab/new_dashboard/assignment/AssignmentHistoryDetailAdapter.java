/*
 * Shows a list of assignment records as cards in a RecyclerView and handles the actions on each
 * card. A bound card shows the date, title, description, subject and class, up to three attachment
 * links, a "view more" link, a video link and a read count. Attachment taps build a download URL
 * from the shared base URL, and the video tap opens a web-view activity. The read-count tap posts
 * a request, and the returned names fill a searchable popup. The delete icon asks for
 * confirmation, then sends an encrypted delete request, and removes the row when the reply
 * contains "OK". Fields such as attachment11–44 and list_name are scratch state that each bind or
 * task overwrites.
 */
package com.alledor.entab.new_dashboard.assignment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.AssignmentSeenAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.staff_module.staffAdapter.MoreAttachmentAdapter;
import com.alledor.entab.staff_module.staffModel.AssignmentModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.VideoLinkWebView;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentHistoryDetailAdapter extends RecyclerView.Adapter<AssignmentHistoryDetailAdapter.ViewHolder> {
    /**
     * Compiled on every bind and run with find() against the decoded description.
     */
    public static final String URL_REGEX = "^((https?|ftp)://|(www|ftp)\\\\.)?[a-z0-9-]+(\\\\.[a-z0-9-]+)+([/?].*)?$";
    ArrayList<AssignmentModel> assignment_array;
    private Activity mContext;
    AssignmentSeenAdapter assignmentSeenAdapter;
    /**
     * list_name is replaced with a fresh list by each AsyncTaskHelper1ReadCount, filled in its
     * onPostExecute, and read by showPopup right after.
     */
    ArrayList<String> list_name,list_count,list_;
    private ArrayList<String> leaveStatus, leaveDate, entry3, entry4, entry5
            , entry6, entry7, entry8, entry9, entry10, entry1, entry2, videolink, ReadCount;
    private Button NO;
    ArrayList<String> attachement_list_array;
    private UtilInterface utilInterface;
    /**
     * Hold the first four comma-separated attachment entries of the row being bound; they are
     * reset to "" before each split, so missing entries read as empty.
     */
    String attachment11, attachment22, attachment33, attachment44, uuuuuu;
    String[] attachment_list;

    /**
     * Keeps the caller's list reference itself, so the removal done after a successful delete
     * changes that same list.
     */
    AssignmentHistoryDetailAdapter(Activity mContext, UtilInterface utilInterface, ArrayList<AssignmentModel> assignment_array) {
        this.mContext = mContext;
        this.assignment_array = assignment_array;
        this.utilInterface = utilInterface;
    }

    @Override
    public int getItemCount() {
        return assignment_array.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public AssignmentHistoryDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_assignmenthistory, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder mHolder, final int position) {

        // Reformats the stored date, e.g. "05 Mar 2021 10:30" becomes "05/03/2021"; if parsing
        // throws for any reason, the raw text is shown unchanged.
        String time = assignment_array.get(position).getAssignmentDate();
        SimpleDateFormat sf1 = new SimpleDateFormat("dd MMM yyyy hh:mm");
        SimpleDateFormat sf2 = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date d = sf1.parse(time);
            String output1 = sf2.format(d);
            mHolder.tvEmpCode.setText(output1);
        } catch (Exception e) {
            mHolder.tvEmpCode.setText(time);
        }

        mHolder.tvMobile.setText(assignment_array.get(position).getAssignmentType());
        mHolder.tvstatus.setText(assignment_array.get(position).getAssignmentTitle());
        // Set once up front so the description still shows if the re-decoding below throws.
        mHolder.tvEmailid.setText(Html.fromHtml(assignment_array.get(position).getAssignmentDescription()));
        // ISO-8859-1 and UTF-8 are standard Java charsets, so the checked exception is declared
        // but not expected; String.valueOf turns a null description or title into the text "null".
        try {
            // Re-read the Latin-1 bytes of the text as UTF-8
            String description = String.valueOf(Html.fromHtml(new String(String.valueOf(assignment_array.get(position).getAssignmentDescription()).getBytes("ISO-8859-1"), "utf-8")));
            Log.d("description", description);
            Pattern regex = Pattern.compile(URL_REGEX);
            Matcher matcher = regex.matcher(description);
            matcher.find();
            mHolder.tvEmailid.setText(Html.fromHtml(new String(String.valueOf(assignment_array.get(position).getAssignmentDescription()).getBytes("ISO-8859-1"), "utf-8")));
            mHolder.tvstatus.setText(Html.fromHtml(new String(String.valueOf(assignment_array.get(position).getAssignmentTitle()).getBytes("ISO-8859-1"), "utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        mHolder.tvNoOfDays.setText(assignment_array.get(position).getSubjectName());
        // A non-empty section is shown as, for example, "Class: (7A)"; an empty one clears the
        // label.
        if (!assignment_array.get(position).getClassSection().equalsIgnoreCase("")) {
            mHolder.classsection.setText("Class: (" + assignment_array.get(position).getClassSection() + ")");
        } else {
            mHolder.classsection.setText("");
        }

        // Fonts are loaded from the app's asset files on every bind; the path labels use the first
        // one.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        Typeface fontbold = Typeface.createFromAsset(mContext.getAssets(), "pt_bold.ttf");
        Typeface fontSemibold = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");

        mHolder.tvstatus.setTypeface(fontbold);
        mHolder.tvEmpCode.setTypeface(fontSemibold);
        mHolder.tvEmailid.setTypeface(fontSemibold);
        mHolder.tvMobile.setTypeface(fontSemibold);
        mHolder.path1.setTypeface(font);
        mHolder.path2.setTypeface(font);
        mHolder.path3.setTypeface(font);
        mHolder.path4.setTypeface(font);
        // String.split drops trailing empty strings, so "a.pdf,b.pdf" gives two entries; reading
        // index 2 then throws, the empty catch swallows it, and attachment33 and attachment44 stay
        // "".
        attachment_list = assignment_array.get(position).getAttachement().split(",");
        attachment11 = "";
        attachment22 = "";
        attachment33 = "";
        attachment44 = "";
        try {
            attachment11 = attachment_list[0];
            attachment22 = attachment_list[1];
            attachment33 = attachment_list[2];
            attachment44 = attachment_list[3];
        } catch (Exception e) {

        }
        Log.d("allll", attachment11 + "," + attachment22 + "," + attachment33 + "," + attachment44);

        // The stored link has each "!@#" turned into "/" and all spaces removed, e.g. "a!@#b c"
        // becomes "a/bc".
        final String VideoAttachment1 = assignment_array.get(position).getVideoLink().replace("!@#", "/").replace(" ", "");
        // path1 is hidden only for the exact pattern of a first entry "0" with no second or third
        // entry; an empty attachment string splits to [""], so attachment11 is "" and path1 stays
        // visible.
        if (attachment11.equals("0") && attachment22.equals("") && attachment33.equals("")) {
            mHolder.path1.setVisibility(View.GONE);
        } else {
            mHolder.path1.setVisibility(View.VISIBLE);
        }
        if (attachment22.equalsIgnoreCase("")) {
            mHolder.path2.setVisibility(View.GONE);
        } else {
            mHolder.path2.setVisibility(View.VISIBLE);
        }

        if (attachment33.equalsIgnoreCase("")) {
            mHolder.path3.setVisibility(View.GONE);
        } else {
            mHolder.path3.setVisibility(View.VISIBLE);
        }
        // A fourth entry swaps tvMobile111 for the "view more" link, which lists every entry in a
        // popup.
        if (attachment44.equalsIgnoreCase("")) {
            mHolder.view_more.setVisibility(View.GONE);
        } else {
            mHolder.tvMobile111.setVisibility(View.GONE);
            mHolder.view_more.setVisibility(View.VISIBLE);
        }
        if (VideoAttachment1.equalsIgnoreCase("null") || VideoAttachment1.equalsIgnoreCase(" ") ||
                VideoAttachment1.equalsIgnoreCase("")) {
            mHolder.path4.setVisibility(View.GONE);
        } else {
            mHolder.path4.setVisibility(View.VISIBLE);
        }

        mHolder.view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole raw attachment string; showAttachmentPopup does its own split.
                showAttachmentPopup(assignment_array.get(position).getAttachement());
            }
        });

        mHolder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("");
                builder.setMessage("Are You Sure Want To Delete");
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Plain fields joined with "|", e.g. "U1|2021|42", are encrypted
                                // and sent as the last URL segment next to the same values in
                                // clear. getAdapterPosition is read at click time, so the id
                                // matches the row's current place after earlier deletions.
                                String data = Singlton.getInstance().UID + "|" + Singlton.getInstance().AcaStart + "|"
                                        + assignment_array.get(mHolder.getAdapterPosition()).getAssignmentId();
                                String cipher = utilInterface.encrypt(data);

                                String url = Singlton.getInstance().BaseUrl
                                        + "restserviceimpl.svc/JgetDeleteAss"
                                        + "/" + Singlton.getInstance().UID
                                        + "/" + Singlton.getInstance().AcaStart + "/"
                                        + assignment_array.get(mHolder.getAdapterPosition()).getAssignmentId() + "/" + cipher;

                                // The task keeps the position so it can remove that row if the
                                // server reply contains "OK".
                                AsyncTaskHelperUI u = new AsyncTaskHelperUI(url, mHolder.getAdapterPosition());
                                u.execute();
                            }
                        });
                builder.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                builder.show();
            }
        });
        mHolder.path1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when Utility.checkPermission returns false. The URL is the base
                // URL plus "assignment/" plus the first entry, e.g. "a.pdf" gives BaseUrl +
                // "assignment/a.pdf".
                if (Utility.checkPermission(mContext)) {
                    final String path = assignment_array.get(position).getAttachement();
                    // A new download service object is fetched from the factory on every tap.
                    DownloadFile util = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String path1 = Singlton.getInstance().BaseUrl + "assignment/" + path.split(",")[0];
                    Log.d("path", path1);
                    if (util != null) {
                        util.setParameters(path1, mContext);
                    }
                    util.execute();
                }
            }
        });


        mHolder.path2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as path1, using the second comma-separated entry; position is the
                // value captured at bind time.
                if (Utility.checkPermission(mContext)) {
                    final String path = assignment_array.get(position).getAttachement();
                    DownloadFile util = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String path1 = Singlton.getInstance().BaseUrl + "assignment/" + path.split(",")[1];
                    Log.d("path", path1);
                    if (util != null) {
                        util.setParameters(path1, mContext);
                    }
                    util.execute();
                }
            }
        });
        mHolder.path3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as path1, using the third comma-separated entry.
                if (Utility.checkPermission(mContext)) {
                    final String path = assignment_array.get(position).getAttachement();
                    DownloadFile util = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    String path1 = Singlton.getInstance().BaseUrl + "assignment/" + path.split(",")[2];
                    Log.d("path", path1);
                    if (util != null) {
                        util.setParameters(path1, mContext);
                    }
                    util.execute();
                }
            }
        });

        mHolder.path4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the cleaned link from the bind to the web-view activity under the extra
                // key "URL".
                Intent intent = new Intent(mContext, VideoLinkWebView.class);
                intent.putExtra("URL", VideoAttachment1);
                mContext.startActivity(intent);
            }
        });


        mHolder.read_count.setText(assignment_array.get(position).getReadCount());

        mHolder.read_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's own UtilInterface and the row's current adapter position to
                // look up the assignment id.
                load_url(mHolder.utilInterface, assignment_array.get(mHolder.getAdapterPosition()).getAssignmentId());
            }
        });
        // The count is shown only when it is neither "0" nor empty, e.g. "5" shows, while "0" and
        // "" hide it; the later check hides "0" again.
        if (!assignment_array.get(position).getReadCount().equalsIgnoreCase("0") && !assignment_array.get(position).getReadCount().equalsIgnoreCase("")) {
            if (!assignment_array.get(position).getReadCount().equalsIgnoreCase("0")) {
                mHolder.read_count.setVisibility(View.VISIBLE);
            }
        } else {
            mHolder.read_count.setVisibility(View.GONE);
        }
        if (assignment_array.get(position).getReadCount().equalsIgnoreCase("0")) {
            mHolder.read_count.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the names behind the read count. A null login token shows the session-expired alert
     * instead. A network check result other than 1 shows the internet alert. The post body is
     * "<id>/A", e.g. "42/A".
     */
    private void load_url(UtilInterface utilInterface1, String AssignmentId) {
        if(Singlton.getInstance().logintoken != null) {
            String appenddata = AssignmentId + "/" + "A";
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetAssignmentReadName";
            int isnetwork = utilInterface1.checkingNetworkConncetion(mContext);
            if (isnetwork == 1) {
                AsyncTaskHelper1ReadCount getreadcount = new AsyncTaskHelper1ReadCount(url, appenddata);
                getreadcount.execute();
            } else {
                utilInterface1.intenetAlert(mContext);
            }
        } else {
            ApplicationUtils.alertSessionExpire(mContext);
        }
    }


    /**
     * Posts the read-name request off the main thread and then opens the name popup with the
     * result. The constructor replaces list_name, so each tap starts from an empty list.
     */
    public class AsyncTaskHelper1ReadCount extends AsyncTask<Void, Void, Void> {
        String url;
        String result = "";
        Connection con;
        String postdata;
        Spinner spinner;
        ProgressDialog dialog;

        AsyncTaskHelper1ReadCount(String url12, String postdata12) {
            postdata = postdata12;
            this.spinner = spinner;
            url = url12;
            // The factory object is cast to ConnectionImpl; if it is null, doInBackground skips
            // the call and result stays "".
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            list_name = new ArrayList<>();
            list_ = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            // The dialog is cancellable, but onPostExecute still opens the popup and then
            // dismisses the dialog.
            dialog = new ProgressDialog(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {
                result = con.commonPost(url, postdata, 1);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The reply must be a JSON array of objects. optString puts "" for an object without
            // "Name". On a parse error the names read before the error are kept. The popup opens
            // even when the list is empty.
            if (result.length() != 0) {
                JSONArray arr = null;
                try {
                    arr = new JSONArray(result);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        list_name.add(obj.optString("Name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            showPopup();
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Builds a full-screen popup listing list_name. It must run after AsyncTaskHelper1ReadCount
     * has filled that list, because the adapter is built from it here.
     */
    public void showPopup() {
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.assignmentshowpopup, null);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The background is a new 1x1 ARGB_8888 bitmap, whose pixels start transparent, stretched
        // over the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        ListView listView = (ListView) popupView.findViewById(R.id.lvFeePopup);
        EditText edittextsearch = (EditText) popupView.findViewById(R.id.edittextsearch);
        TextView tvsearchicon = (TextView) popupView.findViewById(R.id.search_icon);
        LinearLayout layoutsearch = (LinearLayout) popupView.findViewById(R.id.layoutsearch);
        tvsearchicon.setTypeface(font);
        font = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        Typeface fontSemibold = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
        final TextView btnFeePopup = (TextView) popupView.findViewById(R.id.btnFeePopup);
        TextView tv = (TextView) popupView.findViewById(R.id.tv1);
        btnFeePopup.setTextColor(Color.RED);
        btnFeePopup.setTypeface(font);
        tv.setTypeface(fontSemibold);
        // The search bar shows only for more than ten names, e.g. 11 shows it and 10 hides it;
        // with no names the layout's own visibility is left as is.
        if (list_name != null && list_name.size() > 0) {
            if (list_name.size() > 10) {
                layoutsearch.setVisibility(View.VISIBLE);
            } else {
                layoutsearch.setVisibility(View.GONE);
            }
        }
        // Typed text is upper-cased in the default locale and passed to
        // assignmentSeenAdapter.filter. The field is read only when text changes, after it has
        // been assigned at the end of this method.
        edittextsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                String text = edittextsearch.getText().toString().toUpperCase(Locale.getDefault());
                assignmentSeenAdapter.filter(text);


            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        edittextsearch.setTypeface(fontSemibold);

        // A touch-down on the close label dismisses the popup. Returning false leaves the event
        // unconsumed.
        btnFeePopup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // Assigned to the field so the search listener above filters this same adapter.
        assignmentSeenAdapter = new AssignmentSeenAdapter(mContext, list_name);
        listView.setAdapter(assignmentSeenAdapter);
    }

    /**
     * Sends the delete request as a GET off the main thread, then updates the list on the main
     * thread based on the reply text.
     */
    public class AsyncTaskHelperUI extends AsyncTask<Void, Void, Void> {

        Connection con;
        String url;
        String result = "";
        int position;

        AsyncTaskHelperUI(String url1, int position) {
            url = url1;
            this.position = position;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // If the factory returned no connection object, result stays "", which falls to
                // the permission toast.
                result = con.connectionResult(url);
            }
            System.out.println(result);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Any reply containing "OK" counts as success. Every other reply, matched or not,
            // shows the same permission toast.
            if (result.contains("OK")) {
                assignment_array.remove(position);
                notifyItemRemoved(position);
                // Rows after the removed one are rebound, so click handlers that captured their
                // bind-time position get the shifted values.
                notifyItemRangeChanged(position, assignment_array.size());
                Toast.makeText(mContext, "Assignment deleted Successfully", Toast.LENGTH_SHORT).show();
            } else {
                if (result.contains("You Don`t have Permission to delete")) {
                    Toast.makeText(mContext, "You Don`t have Permission to delete", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "You Don`t have Permission to delete", Toast.LENGTH_SHORT).show();
                }
            }

            super.onPostExecute(aVoid);
        }
    }


    /**
     * Opens the same popup layout with the search bar hidden, the title set to "Attachements", and
     * one list row per comma-separated entry of the given string.
     */
    public void showAttachmentPopup(String attachment) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.assignmentshowpopup, null);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        ListView listView = (ListView) popupView.findViewById(R.id.lvFeePopup);
        LinearLayout layoutsearch = (LinearLayout) popupView.findViewById(R.id.layoutsearch);
        layoutsearch.setVisibility(View.GONE);
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        Typeface fontSemibold = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
        final TextView btnFeePopup = (TextView) popupView.findViewById(R.id.btnFeePopup);
        TextView tv = (TextView) popupView.findViewById(R.id.tv1);
        tv.setText("Attachements");
        btnFeePopup.setTextColor(Color.RED);
        String[] list = attachment.split(",");
        // This plain adapter is set first, then replaced by MoreAttachmentAdapter after the window
        // is shown; that adapter gets both the raw string and the split array.
        ArrayAdapter<String> arr = new ArrayAdapter<String>(mContext, R.layout.dropdown_item_text, list);
        listView.setAdapter(arr);
        btnFeePopup.setTypeface(font);
        tv.setTypeface(fontSemibold);


        btnFeePopup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        MoreAttachmentAdapter assignadapter = new MoreAttachmentAdapter(mContext, attachment, list);
        listView.setAdapter(assignadapter);

    }

    /**
     * Looks up every view of one card once. The class-section label comes from the tvMobile1 id.
     * Each holder also fetches its own UtilInterface, which the read-count tap uses for the
     * network check.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvEmpCode, tvMobile, tvEmailid, tvstatus, tvNoOfDays, tvattachment, moredetails, classsection,
                path1, path2, path3, path4, read_count, view_more, tvMobile111;
        UtilInterface utilInterface;
        RelativeLayout layoutAttachment;
        View viewss;
        private Spinner readcontspinner;
        ImageView delete_icon;

        public ViewHolder(View v) {
            super(v);
            tvEmpCode = (TextView) v.findViewById(R.id.tvEmpCode);
            tvMobile = (TextView) v.findViewById(R.id.tvMobile);
            read_count = (TextView) v.findViewById(R.id.read_count);
            tvEmailid = (TextView) v.findViewById(R.id.tvEmailid);
            tvstatus = (TextView) v.findViewById(R.id.tvstatus);
            tvNoOfDays = (TextView) v.findViewById(R.id.tvNoOfDays);
            tvattachment = (TextView) v.findViewById(R.id.tvlblAttach);
            moredetails = (TextView) v.findViewById(R.id.moredetails);
            classsection = (TextView) v.findViewById(R.id.tvMobile1);
            layoutAttachment = (RelativeLayout) v.findViewById(R.id.layoutAttachment);
            path1 = (TextView) v.findViewById(R.id.btEAssignmentPath);
            path2 = (TextView) v.findViewById(R.id.btEAssignmentPath1);
            path3 = (TextView) v.findViewById(R.id.btEAssignmentPath2);
            path4 = (TextView) v.findViewById(R.id.btEAssignmentPathvideo);
            delete_icon = (ImageView) v.findViewById(R.id.delete_icon);
            viewss = v.findViewById(R.id.views);
            view_more = (TextView) v.findViewById(R.id.view_more);
            tvMobile111 = (TextView) v.findViewById(R.id.tvMobile111);
            utilInterface = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
