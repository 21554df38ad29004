/*
 * Shows the signed-in user's received messages in a list, with a search box, a sort spinner and a
 * filter spinner, and lets the user open a message in a popup and reply to it. loadData builds a
 * GET URL from values held in Singlton and runs AsyncTaskHelper, which parses the JSON response
 * into listAttachment and into two lists of the messages from the last 7 and 30 days. The spinner
 * listeners and showPopUp share the fields SortedValue, FilteredValue, list_copy and those three
 * lists. Each listener binds the adapter to one list, and showPopUp reads from the same list, so
 * the position a tap reports indexes the row the user sees. Replies go out through SendMsg as a
 * slash-joined post body.
 */
package com.alledor.entab.parent.message_parent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alledor.entab.adaptors.Filter_Adapter;
import com.alledor.entab.commanfiles_Internalmsg.InboxAdapter_upd;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.InboxModel;
import com.alledor.entab.new_dashboard.NotificationHistoryParent;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.staff_module.message_staff.ComposeMail_S;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.NotificationHistory;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for the inbox screen. It also handles clicks on the notification row through its own
 * onClick.
 */
public class ReceivedMsg_Fragment extends Fragment implements OnClickListener {
    /**
     * A reversed copy of the currently filtered list, built only when "Descending Order" is
     * picked. showPopUp reads it only while SortedValue holds that label.
     */
    private ArrayList<InboxModel> list_copy;
    private EditText edittextsearch, reply;
    private TextView donesearch;
    private ListView mListIndex;
    private InboxAdapter_upd adapte;
    private ImageView tvMsg;
    private TextView search_icon, tv_message;
    private Typeface typeface6;
    RelativeLayout layout_message;
    FrameLayout composeMail;
    int totalItemsinListcount;
    /**
     * recNo, pageNo and totalItemsinListcount are not read or written anywhere in this class.
     */
    private int recNo = 0;
    /**
     * Set to true when the loaded inbox has at least 24 entries, and set to false when the shown
     * list is empty.
     */
    private boolean isDataAvailable = true;
    /**
     * Set to 1 while an AsyncTaskHelper is in flight and back to 0 in its onPostExecute. Row taps
     * are ignored while it is 1, because the lists are being replaced.
     */
    private int loadingdata = 0;
    /**
     * Doubles as a guard for loadData. It is empty until the first load, then holds the school id
     * and is never cleared in this class.
     */
    private String searchedittext = "";
    private int pageNo = 1;
    /**
     * SortedValue and FilteredValue hold the label of the current spinner choice and decide which
     * list showPopUp reads. The *_parameter fields mirror them as the values "Desc"/"Asc" and
     * "0"/"7"/"30".
     */
    private String SortedValue = "Sort", FilteredValue = "Filter",
            sorted_parameter = "Desc", filter_parameter = "0";
    /**
     * Every parsed message, in the order the server sent them. The two lists on the next line are
     * subsets of it, filled by message age. AsyncTaskHelper replaces all three with new instances
     * when it is constructed.
     */
    private ArrayList<InboxModel> listAttachment = new ArrayList<>();
    private ArrayList<InboxModel> list_One_Month = new ArrayList<>(), list_Seven_Days = new ArrayList<>();
    private UtilInterface utilObj;
    private Spinner sorting;
    /**
     * Static values written from the last inbox response. They are public, so other classes can
     * read them.
     */
    public static String compose_PS = "";
    public static String IsCatFilterVisible = "";
    /**
     * Set to "true" when the compose screen is opened from here. Nothing in this class resets them
     * to "false".
     */
    public static String comp_parent = "false", comp_staff = "false";
    LinearLayout notification_layout;


    /**
     * Checked by load(). No code in this class sets it to true.
     */
    boolean loading = false;

    /**
     * Builds the view, wires the search box, compose button and both spinners, then starts the
     * first inbox load. inistilaize must run before loadData, because it may set Singlton.idpost,
     * which goes into the request URL.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        utilObj =  (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View rootView = inflater.inflate(R.layout.activity_inbox_upd,
                container, false);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        TextView submit_areass = (TextView) rootView.findViewById(R.id.submit_areass);
        RelativeLayout background = (RelativeLayout) rootView.findViewById(R.id.background);
        // 0xFFFFFFFF is opaque white in ARGB.
        background.setBackgroundColor(0xFFFFFFFF);

        // typeface6 is an icon font stored in a field. Every InboxAdapter_upd built later in this
        // class reuses it, so it has to be assigned here before any adapter is created.
        submit_areass.setTypeface(typeface6 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf"));
        notification_layout  = (LinearLayout) rootView.findViewById(R.id.notification_layout);
        notification_layout.setOnClickListener(this);

        donesearch = (TextView) rootView.findViewById(R.id.donesearch);
        donesearch.setTypeface(typeface6);
        donesearch.setVisibility(View.GONE);

        search_icon = (TextView) rootView.findViewById(R.id.search_icon);
        search_icon.setTypeface(typeface6);
        search_icon.setVisibility(View.VISIBLE);
        sorting = (Spinner) rootView.findViewById(R.id.spnnr0);
        Spinner filter = (Spinner) rootView.findViewById(R.id.spnnr);
        // Names and icon strings pair by index: Filter_Adapter shows item i with filtericon.get(i)
        // in the icon font. filtericon is copied from filtername while filtername is still empty,
        // so both start empty. Positions 0..3 here match the positions handled by the filter
        // listener below.
        ArrayList<String> filtername = new ArrayList<>(5);
        ArrayList<String> filtericon = new ArrayList<>(filtername);
        filtericon.add("F");
        filtericon.add("\ue0da");
        filtericon.add("\ue0c2");
        filtericon.add("X");
        filtername.add("Filter");
        filtername.add("7 Days");
        filtername.add("30 Days");
        filtername.add("Refresh");
        // Sort entries by position: 0 is the "Sort" placeholder, 1 is ascending and 2 is
        // descending. The sort listener acts on positions 1 and 2 only.
        ArrayList<String> sortname = new ArrayList<>(4);
        ArrayList<String> sorticon = new ArrayList<>(sortname);
        sorticon.add("S");
        sorticon.add("c");
        sorticon.add("d");
        sortname.add("Sort");
        sortname.add("Ascending Order");
        sortname.add("Descending Order");

        Filter_Adapter adapt0 = new Filter_Adapter(getActivity(), sortname,
                sorticon);
        sorting.setAdapter(adapt0);

        Filter_Adapter adapt = new Filter_Adapter(getActivity(), filtername,
                filtericon);
        filter.setAdapter(adapt);
        // Live search. Each keystroke filters the current adapter, and the clear button restores
        // the full list.
        TextWatcher fieldValidatorTextWatcher = new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                // The click listener is attached again on every text change. It replaces the
                // previous one, so only a single handler is active at a time.
                donesearch.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapte.filter_empty(" ");
                        edittextsearch.clearComposingText();
                        // Clearing the text runs this watcher again synchronously, with an empty
                        // string. That call shows donesearch and filters with "". The visibility
                        // lines that follow run after it, so they decide the final state.
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        tvMsg.setVisibility(View.GONE);
                        edittextsearch.invalidate();
                        mListIndex.setVisibility(View.VISIBLE);

                    }
                });

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // adapte.filter narrows the adapter's rows, and get_counts reports how many are
                // left. When none match, the empty-state image replaces the list.
                String text = edittextsearch.getText().toString();
                adapte.filter(text);
                if (adapte.get_counts() == 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                    mListIndex.setVisibility(View.GONE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                    mListIndex.setVisibility(View.VISIBLE);
                }

            }
        };
        edittextsearch = (EditText) rootView.findViewById(R.id.edittextsearch);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar1);
        System.out.println("searchText00  ====   "+adapte);
        edittextsearch.addTextChangedListener(fieldValidatorTextWatcher);
        edittextsearch.setTypeface(typeface);
        rootView.findViewById(R.id.submit_areass).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // checkingNetworkConncetion returns 1 when a connection is available. Otherwise
                // only the offline alert is shown.
                if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                    // UserTypeID 3 opens the parent compose screen. Any other type opens the staff
                    // one. The matching static flag is set after startActivity returns.
                    if (Singlton.getInstance().UserTypeID == 3) {
                        startActivity(new Intent(getActivity(), ComposeEmail_parent.class));
                        comp_parent = "true";
                    } else {
                        Intent in = new Intent(getActivity(), ComposeMail_S.class);
                        startActivity(in);
                        comp_staff = "true";
                    }
                } else {
                    utilObj.intenetAlert(getActivity());
                }
            }
        });

        inistilaize(rootView);

        // The school id becomes the last path segment of the inbox request. Only this first call
        // actually fetches; see loadData.
        loadData(String.valueOf(Singlton.getInstance().SchoolId));
        // Re-binds the list when a sort order is picked. A Spinner also reports its initial
        // selection, position 0, and that position falls through both branches and changes
        // nothing.
        sorting.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                // Sort Method
                if (position == 2) {
                    // Builds list_copy from whichever list the current filter shows, then reverses
                    // it, so the source lists keep their loaded order. Example: with no date
                    // filter and listAttachment [A, B, C], list_copy becomes [C, B, A], and a tap
                    // on row 0 opens C.
                    SortedValue = "Descending Order";
                    sorted_parameter = "Desc";
                    list_copy = new ArrayList<InboxModel>();
                    switch (FilteredValue) {
                        case "30 Days":
                            list_copy.addAll(list_One_Month);
                            break;
                        case "7 Days":
                            list_copy.addAll(list_Seven_Days);
                            break;
                        default:
                            list_copy.addAll(listAttachment);
                            break;
                    }
                    Collections.reverse(list_copy);
                    adapte = new InboxAdapter_upd(getActivity(), list_copy,
                            typeface6);

                    // The emptiness check compares the first InboxModel with a String. Whether it
                    // can ever match depends on InboxModel.equals, which this class does not show.
                    if(list_copy.size()!=0 && !list_copy.get(0).equals("No Record Found")){
                        mListIndex.setAdapter(adapte);
                        isDataAvailable = listAttachment.size() >= 24;
                        mListIndex.setVisibility(View.VISIBLE);
                        tvMsg.setVisibility(View.GONE);
                    }else
                    {
                        isDataAvailable = false;
                        tvMsg.setVisibility(View.VISIBLE);
                        mListIndex.setVisibility(View.GONE);
                    }

                } else if (position == 1) {
                    // Ascending binds the adapter straight to the filter's list, without copying
                    // or reordering, so rows appear in the order the server sent them. SortedValue
                    // no longer says "Descending Order", so showPopUp goes back to reading the
                    // filter's list, which is the same one bound here.
                    SortedValue = "Ascending Order";
                    sorted_parameter = "Asc";
                    switch (FilteredValue) {
                        case "30 Days":
                            adapte = new InboxAdapter_upd(getActivity(), list_One_Month,
                                    typeface6);

                            // This case checks listAttachment rather than list_One_Month to decide
                            // between the list and the empty-state image.
                            if (listAttachment.size()!=0 && !listAttachment.get(0).equals("No Record Found")) {
                                mListIndex.setAdapter(adapte);
                                isDataAvailable = listAttachment.size() >= 24;
                                mListIndex.setVisibility(View.VISIBLE);
                                tvMsg.setVisibility(View.GONE);
                            } else {
                                isDataAvailable = false;
                                tvMsg.setVisibility(View.VISIBLE);
                                mListIndex.setVisibility(View.GONE);
                            }
                            break;
                        case "7 Days":
                            adapte = new InboxAdapter_upd(getActivity(), list_Seven_Days,
                                    typeface6);

                            if (list_Seven_Days.size()!=0 && !list_Seven_Days.get(0).equals("No Record Found")) {
                                mListIndex.setAdapter(adapte);
                                isDataAvailable = listAttachment.size() >= 24;
                                mListIndex.setVisibility(View.VISIBLE);
                                tvMsg.setVisibility(View.GONE);
                            } else {
                                isDataAvailable = false;
                                tvMsg.setVisibility(View.VISIBLE);
                                mListIndex.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            adapte = new InboxAdapter_upd(getActivity(), listAttachment,
                                    typeface6);

                            if (listAttachment.size()!=0 && !listAttachment.get(0).equals("No Record Found")) {
                                mListIndex.setAdapter(adapte);
                                isDataAvailable = listAttachment.size() >= 24;
                                mListIndex.setVisibility(View.VISIBLE);
                                tvMsg.setVisibility(View.GONE);
                            } else {
                                isDataAvailable = false;
                                tvMsg.setVisibility(View.VISIBLE);
                                mListIndex.setVisibility(View.GONE);
                            }
                            break;
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Re-binds the list to the chosen date window. It first resets the sort spinner to its
        // placeholder and SortedValue to "Sort", so showPopUp stops reading list_copy and reads
        // the list bound here.
        filter.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                // Filter Method
                sorting.setSelection(0);
                SortedValue = "Sort";
                // Position 1 is "7 Days", position 2 is "30 Days", and every other position,
                // including the initial placeholder 0, takes the "Refresh" branch and shows the
                // full list. These lists come from the last AsyncTaskHelper run; choosing a filter
                // does not send a new request.
                if (position == 1) {
                    FilteredValue = "7 Days";
                    filter_parameter = "7";
                    tvMsg.setVisibility(View.GONE);
                    adapte = new InboxAdapter_upd(getActivity(), list_Seven_Days,
                            typeface6);
                    if (list_Seven_Days.size() != 0 && !list_Seven_Days.get(0).equals("No Record Found")) {
                        mListIndex.setAdapter(adapte);
                        tvMsg.setVisibility(View.GONE);
                        mListIndex.setVisibility(View.VISIBLE);
                    } else {
                        isDataAvailable = false;
                        tvMsg.setVisibility(View.VISIBLE);
                        mListIndex.setVisibility(View.GONE);
                    }
                } else if (position == 2) {
                    FilteredValue = "30 Days";
                    filter_parameter = "30";
                    tvMsg.setVisibility(View.GONE);
                    adapte = new InboxAdapter_upd(getActivity(), list_One_Month,
                            typeface6);
                    // As in the sort listener, the 30-day case decides visibility from
                    // listAttachment's size.
                    if (listAttachment.size() != 0 && !listAttachment.get(0).equals("No Record Found")) {
                        mListIndex.setAdapter(adapte);
                        tvMsg.setVisibility(View.GONE);
                        mListIndex.setVisibility(View.VISIBLE);
                    } else {
                        isDataAvailable = false;
                        tvMsg.setVisibility(View.VISIBLE);
                        mListIndex.setVisibility(View.GONE);
                    }
                } else {
                    // "Refresh" only re-binds the already loaded full list.
                    FilteredValue = "Refresh";
                    filter_parameter = "0";
                    tvMsg.setVisibility(View.GONE);
                    adapte = new InboxAdapter_upd(getActivity(), listAttachment,
                            typeface6);
                    if (listAttachment.size() != 0 && !listAttachment.get(0).equals("No Record Found")) {
                        mListIndex.setAdapter(adapte);
                        tvMsg.setVisibility(View.GONE);
                        mListIndex.setVisibility(View.VISIBLE);
                    } else {
                        isDataAvailable = false;
                        tvMsg.setVisibility(View.VISIBLE);
                        mListIndex.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        return rootView;
    }

    /**
     * Finds the compose button, list and header views, sets the row-tap handler, and applies the
     * colour scheme for the user type.
     */
    private void inistilaize(View rootView) {

        layout_message = (RelativeLayout) rootView
                .findViewById(R.id.dffrnctr_ln);
        tv_message = (TextView) rootView
                .findViewById(R.id.Installment);
        composeMail = (FrameLayout) rootView.findViewById(R.id.llCompose);

        mListIndex = (ListView) rootView.findViewById(R.id.mListIndex);
        mListIndex.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A null login token means the session has ended. An alert is shown instead of the
                // popup.
                if (Singlton.getInstance().logintoken != null) {
                    // Taps are ignored while a load is running, because the lists the popup reads
                    // are being replaced.
                    if (loadingdata == 0) {
                        showPopUp(position);

                    }

                } else {
                    ApplicationUtils.alertSessionExpire(getActivity());
                }

            }

        });

        tvMsg = (ImageView) rootView.findViewById(R.id.tvStatusMsg);

        // For UserTypeID 1 the header turns blue, and idpost is set to the student id. loadData
        // and the reply body both read idpost afterwards. Other user types keep whatever idpost
        // already holds.
        if (Singlton.getInstance().UserTypeID == 1) {
            composeMail.setBackgroundResource(R.drawable.blue_round);
            layout_message.setBackgroundColor(Color.parseColor("#35719E"));
            tv_message.setTextColor(Color.parseColor("#35719E"));
            Singlton.getInstance().idpost = Singlton.getInstance().StudentID;

        } else {
            composeMail.setBackgroundResource(R.drawable.green_round);
        }
    }

    /**
     * Fetches the inbox for the given year or school value, but only while searchedittext is
     * empty. The first call stores the argument there, so every later call in this fragment
     * instance, including the one in onResume, sends nothing.
     */
    private void loadData(String sendingAcaYear) {

        if (searchedittext.length() == 0) {
            searchedittext = sendingAcaYear;
            // The token passed to the server is utilObj.encrypt applied to "UID|idpost|value",
            // with the same three values that appear in the URL path.
            String security_token = utilObj.encrypt(Singlton.getInstance().UID
                    + "|" + Singlton.getInstance().idpost
                    + "|" + searchedittext);

            // GET URL shape: BaseUrl + "restserviceimpl.svc/jgetmsginbox2/" +
            // UID/idpost/value/token. Each segment is appended without URL encoding.
            String url = Singlton.getInstance().BaseUrl
                    + "restserviceimpl.svc/jgetmsginbox2/" + Singlton.getInstance().UID
                    + "/" + Singlton.getInstance().idpost
                    + "/" + searchedittext
                    + "/" + security_token;

            // AsyncTaskHelper's constructor sets loadingdata to 1 and replaces the three lists
            // before the request starts.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                new AsyncTaskHelper(url).execute();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        }

    }

    /**
     * Puts the search widgets back to their idle state and shows the list. loadData is called
     * again, but the guard makes that call a no-op after the first load.
     */
    @Override
    public void onResume() {
        super.onResume();
        donesearch.setVisibility(View.GONE);
        search_icon.setVisibility(View.VISIBLE);
        mListIndex.setVisibility(View.VISIBLE);
        // Only this call's guard check runs here, because searchedittext is already set.
        loadData(String.valueOf(Singlton.getInstance().SchoolId));


    }

    /**
     * Opens a full-screen popup with the message at the given row and a reply box. The row index
     * must come from the list the adapter is bound to, and the if-chain below selects that same
     * list by the same SortedValue and FilteredValue checks the spinner listeners used.
     */
    private void showPopUp(int position) {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.activity_email_detail,
                null);
        // A width and height of -1 equal ViewGroup.LayoutParams.MATCH_PARENT, so the popup fills
        // the window.
        final PopupWindow popupWindow = new PopupWindow(popupView, -1, -1);
        Typeface typeface = Typeface.createFromAsset(getActivity()
                .getAssets(), "pt_semibold.ttf");

        final TextView toast = (TextView) popupView
                .findViewById(R.id.tvDetSubject);
        final TextView tvDetReplytext = (TextView) popupView
                .findViewById(R.id.imgDetReplytext);
        final TextView tvDetReply = (TextView) popupView
                .findViewById(R.id.imgDetReply);
        Typeface typeface6 = Typeface.createFromAsset(getActivity()
                .getAssets(), "untitled-font-6.ttf");
        tvDetReply.setTypeface(typeface6);
        final TextView tvDetDate = (TextView) popupView
                .findViewById(R.id.tvDetDate);
        final TextView tvDetTo = (TextView) popupView
                .findViewById(R.id.tvDetTo);
        final TextView tvDetContent = (TextView) popupView
                .findViewById(R.id.tvDetContent);

        final TextView tvDetsubject = (TextView) popupView
                .findViewById(R.id.tvDetsubject);
        final Button btnFile = (Button) popupView
                .findViewById(R.id.btDetAttachment);
        // reply is a field. The send listeners below read it when tapped, so they see this popup's
        // EditText unless another popup has been opened since.
        reply = (EditText) popupView.findViewById(R.id.reply);
        LinearLayout iiil = (LinearLayout) popupView.findViewById(R.id.iiil);

        reply.setVisibility(View.VISIBLE);
        iiil.setBackground(getResources().getDrawable(R.drawable.home_drawable_parent_green));

        // The checks run in order: descending sort first, then "7 Days", "Refresh", "30 Days", and
        // otherwise the full list. This matches what the listeners bound: a filter choice resets
        // SortedValue, and a sort choice builds list_copy from the current filter. Each branch
        // reads sender, date, subject and HTML content from the chosen list, then sets the
        // attachment button to GONE.
        if (SortedValue.contains("Descending Order")) {
            tvDetDate.setText(list_copy.get(position).getMsgDate());
            tvDetTo.setText(list_copy.get(position).getSender());
            toast.setText(list_copy.get(position).getSender());
            tvDetsubject.setText(list_copy.get(position).getSubject());
            tvDetContent.setText(Html.fromHtml(list_copy.get(position)
                    .getContent()));
            if (list_copy.size() > 0) {
                btnFile.setVisibility(View.GONE);
                btnFile.setText(Html.fromHtml("<u>" + "\t"
                        + list_copy + "<u>" + "\t"));
            } else
                btnFile.setVisibility(View.GONE);
        } else if (FilteredValue.contains("7 Days")) {
            tvDetDate.setText(list_Seven_Days.get(position).getMsgDate());
            tvDetTo.setText(list_Seven_Days.get(position).getSender());
            toast.setText(list_Seven_Days.get(position).getSender());
            tvDetsubject.setText(list_Seven_Days.get(position).getSubject());
            tvDetContent.setText(Html.fromHtml(list_Seven_Days.get(position)
                    .getContent()));
            if (list_Seven_Days.size() > 0) {
                btnFile.setVisibility(View.GONE);
                btnFile.setText(Html.fromHtml("<u>" + "\t"
                        + list_Seven_Days + "<u>" + "\t"));
            } else
                btnFile.setVisibility(View.GONE);
        } else if (FilteredValue.contains("Refresh")) {

            tvDetDate.setText(listAttachment.get(position).getMsgDate());
            tvDetTo.setText(listAttachment.get(position).getSender());
            toast.setText(listAttachment.get(position).getSender());
            tvDetsubject.setText(listAttachment.get(position).getSubject());
            tvDetContent.setText(Html.fromHtml(listAttachment.get(position)
                    .getContent()));

            if (listAttachment.size() > 0) {
                btnFile.setVisibility(View.GONE);
                btnFile.setText(Html.fromHtml("<u>" + "\t"
                        + listAttachment + "<u>" + "\t"));
            } else
                btnFile.setVisibility(View.GONE);
        } else if (FilteredValue.contains("30 Days")) {
            tvDetDate.setText(list_One_Month.get(position).getMsgDate());
            tvDetTo.setText(list_One_Month.get(position).getSender());
            toast.setText(list_One_Month.get(position).getSender());
            tvDetsubject.setText(list_One_Month.get(position).getSubject());
            tvDetContent.setText(Html.fromHtml(list_One_Month.get(position)
                    .getContent()));
            if (list_One_Month.size() > 0) {
                btnFile.setVisibility(View.GONE);
                btnFile.setText(Html.fromHtml("<u>" + "\t"
                        + list_One_Month + "<u>" + "\t"));
            } else
                btnFile.setVisibility(View.GONE);
        } else {
            tvDetDate.setText(listAttachment.get(position).getMsgDate());
            tvDetTo.setText(listAttachment.get(position).getSender());
            toast.setText(listAttachment.get(position).getSender());
            tvDetsubject.setText(listAttachment.get(position).getSubject());
            tvDetContent.setText(Html.fromHtml(listAttachment.get(position)
                    .getContent()));

            if (listAttachment.size() > 0) {
                btnFile.setVisibility(View.GONE);
                btnFile.setText(Html.fromHtml("<u>" + "\t"
                        + listAttachment + "<u>" + "\t"));
            } else
                btnFile.setVisibility(View.GONE);
        }

        final TextView btnFeePopup = (TextView) popupView
                .findViewById(R.id.btnFeePopup);
        btnFeePopup.setTextColor(Color.RED);
        btnFeePopup.setTypeface(typeface6);

        toast.setTypeface(typeface);
        tvDetDate.setTypeface(typeface);
        tvDetContent.setTypeface(typeface);
        tvDetReplytext.setTypeface(typeface);
        tvDetsubject.setTypeface(typeface);
        // Tapping the close icon dismisses the popup on ACTION_DOWN. Returning false leaves the
        // event unconsumed.
        btnFeePopup.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    popupWindow.dismiss();

                return false;
            }
        });

        // Downloads from BaseUrl + "Messages/" + the button text with spaces removed. It checks
        // the session token, the network and the storage permission first.
        btnFile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Singlton.getInstance().logintoken != null) {
                    String filedownload = btnFile.getText().toString().trim()
                            .replaceAll(" ", "");
                    String path = Singlton.getInstance().BaseUrl
                            + "Messages/" + filedownload;
                    Log.d("path", path);
                    if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                        if (Utility.checkPermission(getActivity())) {
                            DownloadFile obj = (DownloadFile) InstanceFactory
                                    .getInstance().getServiceObject(
                                            "downloadFile");
                            if (obj != null) {
                                obj.setParameters(path, getActivity());
                            }
                            obj.execute();
                        }
                    } else {
                        utilObj.intenetAlert(getActivity());
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(getActivity());
                }
            }
        });

        // The message the reply goes to, taken from the same list the tapped position indexes.
        final InboxModel selected = SortedValue.contains("Descending Order") ? list_copy.get(position)
                : FilteredValue.contains("7 Days") ? list_Seven_Days.get(position)
                : FilteredValue.contains("30 Days") ? list_One_Month.get(position)
                : listAttachment.get(position);

        // Sends the reply text as entered. Text that is empty after trimming and removing spaces
        // shows a "Please Reply" toast and closes the popup without a request.
        tvDetReply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reply
                        .getText()
                        .toString()
                        .trim()
                        .replaceAll(" ", "")
                        .equals("")
                        || reply.getText().toString().trim()
                        .replaceAll(" ", "").equals("")) {
                    Toast.makeText(getActivity(),
                            "Please Reply", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                } else {
                    String url = Singlton.getInstance().BaseUrl
                            + "restserviceimpl.svc/jgetsendmsg";
                    // Fields are joined with '/' in this order: UID, AcaStart, sender id, subject,
                    // reply text, literal 0, idpost. The subject and reply text are inserted
                    // without escaping. The sender and subject come from the message shown at
                    // this position.
                    String PostValue = Singlton.getInstance().UID
                            + "/"
                            + Singlton.getInstance().AcaStart
                            + "/"
                            + selected
                            .getSenderID()
                            + "/"
                            + selected
                            .getSubject()
                            + "/"
                            + reply.getText().toString() + "/0/"
                            + Singlton.getInstance().idpost;
                    new SendMsg(url, PostValue).execute();
                    popupWindow.dismiss();
                }
            }
        });

        tvDetReplytext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reply
                        .getText()
                        .toString()
                        .trim()
                        .replaceAll(" ", "")
                        .equals("")
                        || reply.getText().toString().trim()
                        .replaceAll(" ", "").equals("")) {
                    Toast.makeText(getActivity(),
                            "Please Reply", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                } else {
                    String url = Singlton.getInstance().BaseUrl
                            + "restserviceimpl.svc/jgetsendmsg";
                    // The same body as the other reply button, except that "Re : " is put before
                    // the reply text, in the text field, not in the subject.
                    String PostValue = Singlton.getInstance().UID
                            + "/"
                            + Singlton.getInstance().AcaStart
                            + "/"
                            + selected
                            .getSenderID()
                            + "/"
                            + selected
                            .getSubject()
                            + "/"
                            + "Re : "
                            + reply.getText().toString() + "/0/"
                            + Singlton.getInstance().idpost;

                    new SendMsg(url, PostValue).execute();
                    popupWindow.dismiss();
                }

            }
        });

        // Focusable lets the reply EditText get keyboard input inside the popup.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setWindowLayoutMode(400, 400);
        popupWindow.setContentView(popupView);
        // Centred on screen with a 1-pixel offset on each axis. The popup view itself is the
        // anchor used to get the window token.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 1, 1);
    }

    /**
     * Turns a server date such as "MMM dd yyyy hh:mma" into "MMM dd yy", so a four-digit year
     * keeps its last two digits. If parsing fails, it logs the exception and returns "". Month
     * names are parsed in the device's default locale.
     */
    private String ActualDate(String RequiredDate) {
        String date = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "MMM dd yyyy hh:mma");
            simpleDateFormat.parse(RequiredDate);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MMM dd yy");
            date = simpleDateFormat1.format(
                    simpleDateFormat.parse(RequiredDate)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Today's date as "MMM dd yy" in the default locale.
     */
    private String CurrentTime() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yy");
        String DateToStr = formatter.format(currentTime);

        return DateToStr;
    }

    /**
     * Formats today with CurrentTime, parses that string back with "MMM dd yyyy", subtracts 30
     * days and formats the result as "MMM dd yyyy". It throws ParseException if the re-parse
     * fails.
     */
    private String CurrentThirtyDays() throws ParseException {
        // Minus 30 days from current date
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy");
        calendar.setTime(dateFormat.parse(CurrentTime()));
        calendar.add(Calendar.DAY_OF_YEAR, -30);
        String date = dateFormat.format(calendar.getTime());
        return date;
    }

    /**
     * The same steps as CurrentThirtyDays, but 7 days back.
     */
    private String CurrentSevenDays() throws ParseException {
        // Minus 7 days from current date
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy");
        calendar.setTime(dateFormat.parse(CurrentTime()));
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        String date = dateFormat.format(calendar.getTime());
        return date;
    }

    // Send Reply Message
    public class SendMsg extends AsyncTask<Void, Void, Void> {

        /**
         * result holds the raw server response. check is logged in doInBackground and stays 0.
         */
        String result = "";
        int check = 0;
        Connection con;
        String url, postdata;

        /**
         * Takes the endpoint URL and the slash-joined reply body. The connection object comes from
         * the shared InstanceFactory under the key "request".
         */
        SendMsg(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
                    "request");

        }

        /**
         * Runs the send on a background thread. If no connection object was found, result stays ""
         * and onPostExecute reports failure.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null) {
                result = con.connectionResultForSendMsg1(url, postdata);
            }
            Log.d("Send statusssssss", check + "");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Any response containing "-1" counts as sent. Every other response, including an
            // empty one, shows the failure toast.
            if (this.result.contains("-1")) {
                try {

                    Toast.makeText(getActivity(),
                            "Message has been sent successfully.",
                            Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // If showing the success toast throws, the host activity is finished.
                    getActivity().finish();
                }
            } else {
                Toast.makeText(getActivity(),
                        "Message sent failed. Please try later.",
                        Toast.LENGTH_LONG).show();
            }

            super.onPostExecute(result);
        }

    }

    /**
     * Reports whether the list is scrolled to its end and no load is running. That is true when
     * the last item index is reached and the last visible child's bottom edge is inside the list's
     * height. Example: firstVisibleItem 10, visibleItemCount 5 and totalItemCount 15 reach the
     * end, but only count as loaded if child 4 is fully on screen.
     */
    protected boolean load(int firstVisibleItem, int visibleItemCount,
                           int totalItemCount) {
        boolean flag = false;

        if ((firstVisibleItem + visibleItemCount == totalItemCount)
                && (mListIndex.getChildAt(visibleItemCount - 1) != null)
                && (mListIndex.getChildAt(visibleItemCount - 1).getBottom() <= mListIndex
                .getHeight())) {
            flag = true;
        }
        if (!flag)
            return false;

        if (loading)
            return false;

        return true;
    }

    /**
     * Looked up in onCreateView. No other code in this class uses it.
     */
    ProgressBar progressBar;

    // Jsonparesr for Inbox
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        /**
         * url is the GET address built by loadData, and result holds the raw JSON text.
         */
        String url = "";
        String result = "";
        Connection con;
        ProgressDialog dialog;


        /**
         * Runs on the UI thread when loadData creates the task. Marking the load busy and swapping
         * in new lists here means parsing starts from empty lists. Adapters built before this keep
         * pointing at the old lists until onPostExecute sets a new adapter.
         */
        public AsyncTaskHelper(String building) {
            loadingdata = 1;
            url = building;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            listAttachment = new ArrayList<>();
            list_One_Month = new ArrayList<InboxModel>();
            list_Seven_Days = new ArrayList<InboxModel>();
        }

        /**
         * A cancelable spinner dialog shows while the request runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        /**
         * Fetches the response body. If no connection object was found, result stays "" and the
         * JSON parse later throws.
         */
        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {
                result = con.connectionResult(url);
            }
            dialog.dismiss();
            return null;
        }

        /**
         * Parses the inbox, fills the three lists and binds a fresh adapter over listAttachment.
         * Any parse failure before the message loop leaves listAttachment empty, and the
         * empty-state image is shown.
         */
        @Override
        protected void onPostExecute(Void result) {
            // Cleared first, so row taps work again even if parsing fails below.
            loadingdata = 0;
            try {
                listAttachment.clear();
                JSONObject feedObj = new JSONObject(this.result);

                // ComposePermisson is required, because getString throws if it is missing. In that
                // case the outer catch skips the messages and leaves composeMail's visibility
                // unchanged. IsCatFilterVisible is optional and becomes "" when absent.
                compose_PS = feedObj.getString("ComposePermisson");
                ReceivedMsg_Fragment.IsCatFilterVisible = feedObj.optString("IsCatFilterVisible");
                Log.e("IsCatFilterVisible"," ---- : "+feedObj.optString("IsCatFilterVisible"));
                String status_one = feedObj.getString("Result");

                // Only a Result of "OK" reads GetInboxList. For any other Result the lists stay
                // empty, but the compose visibility is still applied.
                if (status_one.equalsIgnoreCase("OK")) {
                    JSONArray messageInbox = feedObj
                            .getJSONArray("GetInboxList");

                    // Each entry has its own try, so a bad entry is skipped and the rest are still
                    // loaded.
                    for (int i = 0; i < messageInbox.length(); i++) {
                        try {
                        JSONObject inboxMessageObj = messageInbox
                                .getJSONObject(i);

                        // Each of these keys is required, because getString throws when one is
                        // missing. An incomplete entry is skipped, and the loop goes on with the
                        // next one.
                        InboxModel inboxModel = new InboxModel(
                                inboxMessageObj.getString("Content"),
                                inboxMessageObj.getString("Date"),
                                inboxMessageObj.getString("Path"),
                                inboxMessageObj.getString("UID"),
                                inboxMessageObj.getString("Sender"),
                                inboxMessageObj.getString("UserID"),
                                inboxMessageObj.getString("UnReadCount"),
                                inboxMessageObj.getString("Name"),
                                inboxMessageObj.getString("StudentID"),
                                false);

                        listAttachment.add(inboxModel);
                        // Messages of the last 7 and 30 days feed the "7 Days" and "30 Days" filters.
                        Date sent = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US).parse(inboxMessageObj.getString("Date"), new java.text.ParsePosition(0));
                        // The date is parsed with Locale.US and a ParsePosition, which returns
                        // null instead of throwing on bad text. A null date becomes
                        // Long.MAX_VALUE, so it falls in neither window. Otherwise age is now
                        // minus the sent time, in milliseconds.
                        long age = sent == null ? Long.MAX_VALUE : new Date().getTime() - sent.getTime();
                        // 86400000 ms is one day. The comparisons are strict: a message 3 days old
                        // goes into both lists, one 10 days old only into the 30-day list, and one
                        // exactly 7 days old only into the 30-day list. A future date gives a
                        // negative age and goes into both.
                        if (age < 7 * 86400000L) {
                            list_Seven_Days.add(inboxModel);
                        }
                        if (age < 30 * 86400000L) {
                            list_One_Month.add(inboxModel);
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Log.e("Yes", "I m called_1 ============================>>>");
                }
                // "Y", in any case, shows the compose button. Any other value hides it.
                if (compose_PS.equalsIgnoreCase("Y")) {
                    composeMail.setVisibility(View.VISIBLE);
                } else {
                    composeMail.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter is always rebuilt over the full list, even when a date filter or sort
            // was chosen earlier, but the spinners keep showing their old choices.
            adapte = new InboxAdapter_upd(getActivity(), listAttachment,
                    typeface6);

            // At least 24 entries sets isDataAvailable. An empty list shows the empty-state image
            // instead of the list.
            if (listAttachment.size()!=0 && !listAttachment.get(0).equals("No Record Found")) {
                isDataAvailable = listAttachment.size() >= 24;
                mListIndex.setVisibility(View.VISIBLE);
                tvMsg.setVisibility(View.GONE);
            } else {
                isDataAvailable = false;
                tvMsg.setVisibility(View.VISIBLE);
                mListIndex.setVisibility(View.GONE);
            }
            // The adapter is bound even when the list is empty and hidden, so later search
            // filtering has a non-null adapter.
            mListIndex.setAdapter(adapte);
            adapte.notifyDataSetChanged();
        }

    }

    /**
     * Handles the notification row. It opens the notification history screen for the user type.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.notification_layout:

                // UserTypeID 3 opens the parent history and 1 opens the other one. Any other type
                // does nothing.
                if (Singlton.getInstance().UserTypeID == 3) {
                    startActivity(new Intent(getActivity(), NotificationHistoryParent.class));
                } else if (Singlton.getInstance().UserTypeID == 1) {
                    startActivity(new Intent(getActivity(), NotificationHistory.class));

                }
                break;
            default:
                break;
        }
    }
}
