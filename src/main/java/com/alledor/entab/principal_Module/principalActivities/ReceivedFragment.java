/*
 * Shows a list of received messages in a fragment, fetched from the jgetmsginbox2 service, with a
 * search box, a date filter spinner, a sort spinner and a popup for reading and replying to one
 * message. loadData starts AsyncTaskHelper, which replaces the static lists, fills listAttachment
 * from the response and binds a new InboxAdapter_upd to mListIndex. The spinners then rebind the
 * adapter to another list and store their choice in SortedValue and FilteredValue. showPopUp and
 * shownList read those two values to map a tapped position back to a row. Most state is static so
 * the static loadData and the static nested task can reach it, and onCreateView must set utilObj,
 * activity, tvMsg and mListIndex before the first load.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alledor.entab.adaptors.Filter_Adapter;
import com.alledor.entab.commanfiles_Internalmsg.InboxAdapter_upd;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementActivities.ManagementComposeMail;
import com.alledor.entab.model.InboxModel;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.staff_module.message_staff.UserType_staff;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceivedFragment extends Fragment implements View.OnClickListener {
    /**
     * Adapter currently bound to mListIndex. It is replaced on every load and every spinner
     * change, and the search watcher filters whichever one is current, so it must be set before
     * the search box is used.
     */
    public static InboxAdapter_upd adapte;
    /**
     * Set to 1 in the AsyncTaskHelper constructor while an inbox request is in flight, and back to
     * 0 in its onPostExecute. Row taps are ignored while it is not 0.
     */
    public static int loadingdata;
    public static Typeface typeface;
    public static String compose_PM = "";
    public static ListView mListIndex;
    /**
     * Host activity, held statically because the static loadData and the static AsyncTaskHelper
     * have no fragment on which to call getActivity.
     */
    static Activity activity;
    /**
     * Full inbox in the order the server sent it. It is the base for the default view and for the
     * descending copy.
     */
    public static ArrayList<InboxModel> listAttachment;
    /**
     * Reversed copy of the currently filtered list, built only when Descending Order is picked.
     * showPopUp and shownList read it while SortedValue is Descending Order.
     */
    public static ArrayList<InboxModel> list_copy;
    /**
     * Lists for the 7 Days and 30 Days filter choices. AsyncTaskHelper swaps in a new empty list
     * for each on every load.
     */
    public static ArrayList<InboxModel> list_Seven_Days;
    public static ArrayList<InboxModel> list_One_Month;
    /**
     * Spinner labels and their icon strings are paired by index, so each label list and its icon
     * list must stay the same length and order.
     */
    public static ArrayList<String> list_filter;
    public static ArrayList<String> list_filter_icons;
    public static ArrayList<String> list_sorting_icons;
    public static ArrayList<String> list_sorting;
    /**
     * Set to false when the shown list is empty or has fewer than 24 rows, and true otherwise.
     */
    public static boolean isDataAvailable = true;
    /**
     * Set to the string true when circle_clicked opens the compose screen for that path; nothing
     * in this class resets them.
     */
    public static String comp_principal = "false";
    public static String comp_man = "false";
    public static ImageView tvMsg;
    public static FrameLayout manCompose, cicle_bottom;
    public static UtilInterface utilObj;
    TextView tv_message, search_icon;
    TextView donesearch;
    LinearLayout notification_layout;
    SharedPreferences loginRetrieve;
    int recNo = 0;
    /**
     * Current sort choice. Descending Order makes list_copy the shown list, whatever the filter.
     */
    String SortedValue = "Sort";
    /**
     * Current filter choice: Filter, 7 Days, 30 Days or Refresh. Filter and Refresh both show
     * listAttachment.
     */
    String FilteredValue = "Filter";
    Spinner filter, sorting;
    EditText reply;
    LinearLayout searchlayout;
    private EditText edittextsearch;
    /**
     * Search term sent as a URL segment by loadData, which always overwrites it with 0 first.
     */
    private static String searchedittext = "";

    LinearLayout seacrhswictherLayout;
    RelativeLayout layout_message;
    ImageView img_submit_areass;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // utilObj and activity are assigned here, before loadData runs below, because the static
        // loadData and its task read both.
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        View v = inflater.inflate(R.layout.prin_received_file, container, false);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        searchlayout = (LinearLayout) v.findViewById(R.id.layoutsearch);
        seacrhswictherLayout = (LinearLayout) v.findViewById(R.id.seacrhswictherLayout);


        typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        Typeface typeface_icon = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-1.ttf");

        PrincipalMainPage.MsgSelection = true;
        activity = getActivity();
        notification_layout = (LinearLayout) v.findViewById(R.id.notification_layout);
        notification_layout.setOnClickListener(this);
        // The notification shortcut is made visible only when UserTypeID is 7. Other types keep
        // the layout's default visibility.
        if (Singlton.getInstance().UserTypeID == 7) {
            notification_layout.setVisibility(View.VISIBLE);
        } else {
            Log.d("Message", "this is management module");
        }
        donesearch = (TextView) v.findViewById(R.id.donesearch);
        donesearch.setTypeface(typeface);
        donesearch.setVisibility(View.GONE);

        search_icon = (TextView) v.findViewById(R.id.search_icon);
        search_icon.setTypeface(typeface_icon);
        search_icon.setVisibility(View.VISIBLE);

        RelativeLayout idTop = (RelativeLayout) v.findViewById(R.id.idTop);
        idTop.setVisibility(View.VISIBLE);

        edittextsearch = (EditText) v.findViewById(R.id.edittextsearch);
        edittextsearch.setTypeface(font);
        // Live search: each edit filters the current adapter, and the done button clears the
        // search.
        edittextsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every text change swaps the search icon for the done button and attaches a fresh
                // click listener to it, replacing the previous one.
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the text below fires this watcher again, which re-shows the
                        // done button and filters with an empty string. The visibility lines after
                        // the clear run last, so the icon ends up shown and the done button
                        // hidden.
                        adapte.filter_empty(" ");
                        edittextsearch.clearComposingText();
                        edittextsearch.getText().clear();

                        search_icon.setVisibility(View.VISIBLE);
                        donesearch.setVisibility(View.GONE);

                        tvMsg.setVisibility(View.GONE);
                        edittextsearch.invalidate();
                        mListIndex.setVisibility(View.VISIBLE);


                    }
                });

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = edittextsearch.getText().toString();

                // The whole current text is passed each time, not just the edited span.
                adapte.filter(text);

                // The adapter's count after filtering decides between the empty-state image and
                // the list, so a search with no hits hides the list entirely.
                if (adapte.get_counts() == 0) {


                    tvMsg.setVisibility(View.VISIBLE);
                    mListIndex.setVisibility(View.GONE);
                } else {

                    tvMsg.setVisibility(View.GONE);
                    mListIndex.setVisibility(View.VISIBLE);
                }

            }

        });

        // Views and the row-click handler must exist before loadData, since the task's
        // onPostExecute writes to tvMsg, mListIndex and the compose buttons.
        inistilaize(v);

        // The catch is only needed because loadData declares MalformedURLException; a failure is
        // just printed.
        try {
            loadData();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

//filter code start here -----------------------------------------

        sorting = (Spinner) v.findViewById(R.id.spnnr0);
        filter = (Spinner) v.findViewById(R.id.spnnr);

        // The four filter entries map to spinner positions 0 to 3. The listener below treats 1 as
        // 7 Days, 2 as 30 Days, and every other position, including 0, as Refresh.
        list_filter_icons = new ArrayList<String>(5);
        list_filter = new ArrayList<String>(5);


        list_filter_icons.add("F");
        list_filter_icons.add("\ue0da");
        list_filter_icons.add("\ue0c2");
        list_filter_icons.add("X");
        list_filter.add("Filter");
        list_filter.add("7 Days");
        list_filter.add("30 Days");
        list_filter.add("Refresh");

        list_sorting = new ArrayList<String>(4);

        // This copies list_sorting while it is still empty, so the list starts empty and gets the
        // three entries below, which match the three sort labels by index.
        list_sorting_icons = new ArrayList<String>(list_sorting);

        list_sorting_icons.add("S");
        list_sorting_icons.add("c");
        list_sorting_icons.add("d");

        list_sorting.add("Sort");
        list_sorting.add("Ascending Order");
        list_sorting.add("Descending Order");


        Filter_Adapter filter_Adapter = new Filter_Adapter(getActivity(), list_sorting, list_sorting_icons);
        sorting.setAdapter(filter_Adapter);

        Filter_Adapter filter_Adapter1 = new Filter_Adapter(getActivity(), list_filter, list_filter_icons);
        filter.setAdapter(filter_Adapter1);


        // Position 0 (Sort) does nothing, so the list stays as the filter listener bound it. This
        // is also the position the filter listener resets to.
        sorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


                // Descending reverses a fresh copy of the filtered list in place, leaving the
                // source lists in server order. For example, a filtered list A, B, C is shown as
                // C, B, A, and a tap on row 0 reads list_copy at 0, which is C.
                if (position == 2) {
                    list_copy = new ArrayList<InboxModel>();
                    SortedValue = "Descending Order";



                    if (FilteredValue.equals("7 Days")) {
                        list_copy.addAll(list_Seven_Days);
                    } else if (FilteredValue.equals("30 Days")) {
                        list_copy.addAll(list_One_Month);
                    } else {
                        list_copy.addAll(listAttachment);
                    }
                    Collections.reverse(list_copy);

                    adapte = new InboxAdapter_upd(getActivity(), list_copy, typeface);
                    if (list_copy.size() == 0 || list_copy.get(0).equals("No Record Found")) {

                        isDataAvailable = false;


                        tvMsg.setVisibility(View.VISIBLE);

                        mListIndex.setVisibility(View.GONE);

                    } else {

                        mListIndex.setAdapter(adapte);

                        if (listAttachment.size() < 24) {

                            isDataAvailable = false;
                        } else {
                            isDataAvailable = true;
                        }
                        mListIndex.setVisibility(View.VISIBLE);

                        tvMsg.setVisibility(View.GONE);
                    }


                } else if (position == 1) {
                    // Ascending shows the filtered list itself in server order, so it undoes an
                    // earlier Descending pick without copying. Changing SortedValue makes
                    // showPopUp stop reading list_copy.
                    SortedValue = "Ascending Order";

                    if (FilteredValue.equals("7 Days")) {
                        adapte = new InboxAdapter_upd(getActivity(), list_Seven_Days, typeface);
                        if (list_Seven_Days.size() == 0 || list_Seven_Days.get(0).equals("No Record Found")) {

                            isDataAvailable = false;

                            tvMsg.setVisibility(View.VISIBLE);
                            mListIndex.setVisibility(View.GONE);

                        } else {

                            mListIndex.setAdapter(adapte);

                            if (listAttachment.size() < 24) {

                                isDataAvailable = false;
                            } else {
                                isDataAvailable = true;
                            }
                            mListIndex.setVisibility(View.VISIBLE);
                            tvMsg.setVisibility(View.GONE);
                        }
                    } else if (FilteredValue.equals("30 Days")) {

                        adapte = new InboxAdapter_upd(getActivity(), list_One_Month, typeface);
                        if (list_One_Month.size() == 0 || list_One_Month.get(0).equals("No Record Found")) {

                            isDataAvailable = false;
                            tvMsg.setVisibility(View.VISIBLE);
                            mListIndex.setVisibility(View.GONE);

                        } else {

                            mListIndex.setAdapter(adapte);

                            if (listAttachment.size() < 24) {

                                isDataAvailable = false;
                            } else {
                                isDataAvailable = true;
                            }
                            mListIndex.setVisibility(View.VISIBLE);
                            tvMsg.setVisibility(View.GONE);
                        }

                    } else {

                        adapte = new InboxAdapter_upd(getActivity(), listAttachment, typeface);

                        if (listAttachment.size() == 0 || listAttachment.get(0).equals("No Record Found")) {

                            isDataAvailable = false;

                            tvMsg.setVisibility(View.VISIBLE);
                            mListIndex.setVisibility(View.GONE);

                        } else {

                            mListIndex.setAdapter(adapte);

                            if (listAttachment.size() < 24) {

                                isDataAvailable = false;
                            } else {
                                isDataAvailable = true;
                            }
                            mListIndex.setVisibility(View.VISIBLE);
                            tvMsg.setVisibility(View.GONE);
                        }
                    }


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        // A new filter resets the sort to position 0 and SortedValue to Sort, so list_copy from an
        // earlier descending pick is no longer read. The spinner also reports its initial position
        // 0 once laid out, which lands in the last branch and rebinds listAttachment.
        filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                sorting.setSelection(0);
                SortedValue = "Sort";
                if (position == 1) {
                    FilteredValue = "7 Days";
                    adapte = new InboxAdapter_upd(getActivity(), list_Seven_Days, typeface);
                    if (list_Seven_Days.size() == 0 || list_Seven_Days.get(0).equals("No Record Found")) {


                        isDataAvailable = false;

                        tvMsg.setVisibility(View.VISIBLE);

                        mListIndex.setVisibility(View.GONE);

                    } else {
                        tvMsg.setVisibility(View.GONE);

                        mListIndex.setAdapter(adapte);
                        mListIndex.setVisibility(View.VISIBLE);
                    }

                } else if (position == 2) {
                    FilteredValue = "30 Days";
                    adapte = new InboxAdapter_upd(getActivity(), list_One_Month, typeface);
                    if (list_One_Month.size() == 0 || list_One_Month.get(0).equals("No Record Found")) {

                        isDataAvailable = false;


                        tvMsg.setVisibility(View.VISIBLE);
                        mListIndex.setVisibility(View.GONE);

                    } else {

                        tvMsg.setVisibility(View.GONE);

                        mListIndex.setAdapter(adapte);
                        mListIndex.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Positions 0 and 3 both land here. The adapter is rebuilt on listAttachment
                    // as last loaded, without sending a new request.
                    FilteredValue = "Refresh";
                    adapte = new InboxAdapter_upd(getActivity(), listAttachment, typeface);
                    if (listAttachment.size() == 0 || listAttachment.get(0).equals("No Record Found")) {

                        isDataAvailable = false;


                        tvMsg.setVisibility(View.VISIBLE);
                        mListIndex.setVisibility(View.GONE);

                    } else {
                        tvMsg.setVisibility(View.GONE);

                        mListIndex.setAdapter(adapte);
                        mListIndex.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });


//filter code end here ------------------------------------

        return v;
    }

    /**
     * Shared by both compose buttons. With a connection (a check result of 1), it opens
     * ManagementComposeMail when UserTypeID is 4 and ComposeMail otherwise, and records the path
     * taken in comp_man or comp_principal. Without a connection it shows the internet alert.
     */
    View.OnClickListener circle_clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                if (Singlton.getInstance().UserTypeID == 4) {
                    Intent viewpr_fees_intent = new Intent(getActivity(), ManagementComposeMail.class);
                    getActivity().startActivity(viewpr_fees_intent);
                    comp_man = "true";
                } else {
                    Intent viewpr_fees_intent = new Intent(getActivity(), ComposeMail.class);
                    getActivity().startActivity(viewpr_fees_intent);
                    comp_principal = "true";
                }

            } else {
                utilObj.intenetAlert(getActivity());
            }
        }
    };

    /**
     * Binds the views, wires the compose buttons and the row tap, and picks which compose button
     * and colours show by UserTypeID. AsyncTaskHelper later overrides the compose button
     * visibility from the server's ComposePermisson value.
     */
    private void inistilaize(View v) {

        img_submit_areass =(ImageView)v.findViewById(R.id.submit_areass);
        layout_message =(RelativeLayout)v.findViewById(R.id.dffrnctr_ln) ;
        tv_message =(TextView)v.findViewById(R.id.Installment);
        manCompose = (FrameLayout) v.findViewById(R.id.man_compose);
        manCompose.setOnClickListener(circle_clicked);
        cicle_bottom = (FrameLayout) v.findViewById(R.id.prin_compose);
        cicle_bottom.setOnClickListener(circle_clicked);
        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        if (Singlton.getInstance().UserTypeID == 7) {
            cicle_bottom.setVisibility(View.VISIBLE);
            manCompose.setVisibility(View.GONE);
            layout_message.setBackgroundColor(Color.parseColor("#038a8e"));
            tv_message.setTextColor(Color.parseColor("#038a8e"));

            Singlton.getInstance().idpost = Singlton.getInstance().StudentID;
        } else {
            cicle_bottom.setVisibility(View.GONE);
            manCompose.setVisibility(View.VISIBLE);
            manCompose.setBackgroundResource(R.drawable.yellow_round);

        }


        mListIndex = (ListView) v.findViewById(R.id.mListIndex);
        mListIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                    long arg3) {
                // A null logintoken shows the session-expired alert instead of the popup. Taps are
                // also dropped while loadingdata is 1, so the popup never indexes into lists that
                // a running load is replacing.
                if (Singlton.getInstance().logintoken != null) {
                    if (loadingdata == 0) {
                        showPopUp(index);// Show PopUp

                    }
                } else {
                    ApplicationUtils.alertSessionExpire(getActivity());
                }

            }

        });
        // The empty-state image starts hidden and is shown only when the bound or searched list is
        // empty.
        tvMsg = (ImageView) v.findViewById(R.id.tvStatusMsg);
        tvMsg.setVisibility(View.GONE);

    }

    /**
     * Opens a full-screen popup for row i of the list now shown, with the message fields, a reply
     * box and two send controls. i is the ListView position, and the branch order here picks the
     * same list as shownList.
     */
    private void showPopUp(int i) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.activity_email_detail, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "hwa_hwai_font.ttf");

        reply = (EditText) popupView.findViewById(R.id.reply);
        reply.setVisibility(View.VISIBLE);

        RelativeLayout grayBg = (RelativeLayout) popupView.findViewById(R.id.dim_bg);
        grayBg.setVisibility(View.VISIBLE);

        TextView subject = (TextView) popupView.findViewById(R.id.tvDetSubject);
        TextView imgDetReplytext = (TextView) popupView.findViewById(R.id.imgDetReplytext);

        TextView imgDetReply = (TextView) popupView.findViewById(R.id.imgDetReply);
        imgDetReply.setTypeface(typeface);

        final TextView btnCancelPopup = (TextView) popupView.findViewById(R.id.btnFeePopup);
        btnCancelPopup.setTextColor(Color.RED);
        btnCancelPopup.setTypeface(typeface);


        // Dismisses on the first touch-down instead of waiting for a click. Returning false leaves
        // the event to the view's own handling.
        btnCancelPopup.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        popupWindow.dismiss();
                        break;

                }
                return false;

            }

        });
        TextView date = (TextView) popupView.findViewById(R.id.tvDetDate);
        TextView to = (TextView) popupView.findViewById(R.id.tvDetTo);
        TextView content = (TextView) popupView.findViewById(R.id.tvDetContent);
        TextView subject1 = (TextView) popupView.findViewById(R.id.tvDetsubject);
        Button attachment = (Button) popupView.findViewById(R.id.btDetAttachment);

        // Descending is tested before any filter because list_copy already holds the filtered
        // rows, reversed.
        if (SortedValue.equals("Descending Order")) {
            date.setText(list_copy.get(i).getMsgDate());
            subject.setText(list_copy.get(i).getSender());
            subject1.setText(list_copy.get(i).getSubject());
            content.setText(Html.fromHtml(list_copy.get(i).getContent()));
            // The attachment button ends up hidden in every branch, whichever list is read.
            if (list_copy.size() > 0) {
                attachment.setVisibility(View.GONE);
                String label = "<u>" + "\t" + list_copy + "<u>" + "\t";
                attachment.setText(Html.fromHtml(label));

            } else {
                attachment.setVisibility(View.GONE);
            }
        } else if (FilteredValue.equals("7 Days")) {
            date.setText(list_Seven_Days.get(i).getMsgDate());
            subject.setText(list_Seven_Days.get(i).getSender());
            subject1.setText(list_Seven_Days.get(i).getSubject());
            content.setText(Html.fromHtml(list_Seven_Days.get(i).getContent()));
            if (list_Seven_Days.size() > 0) {
                attachment.setVisibility(View.GONE);
                String label = "<u>" + "\t" + list_Seven_Days + "<u>" + "\t";
                attachment.setText(Html.fromHtml(label));

            } else {
                attachment.setVisibility(View.GONE);
            }

        } else if (FilteredValue.equals("Refresh")) {
            date.setText(listAttachment.get(i).getMsgDate());
            subject.setText(listAttachment.get(i).getSender());
            subject1.setText(listAttachment.get(i).getSubject());
            content.setText(Html.fromHtml(listAttachment.get(i).getContent()));
            if (listAttachment.size() > 0) {
                attachment.setVisibility(View.GONE);
                String label = "<u>" + "\t" + listAttachment + "<u>" + "\t";
                attachment.setText(Html.fromHtml(label));

            } else {
                attachment.setVisibility(View.GONE);
            }

        } else if (FilteredValue.equals("30 Days")) {
            date.setText(list_One_Month.get(i).getMsgDate());
            subject.setText(list_One_Month.get(i).getSender());
            subject1.setText(list_One_Month.get(i).getSubject());
            content.setText(Html.fromHtml(list_One_Month.get(i).getContent()));
            if (list_One_Month.size() > 0) {
                attachment.setVisibility(View.GONE);
                String label = "<u>" + "\t" + list_One_Month + "<u>" + "\t";
                attachment.setText(Html.fromHtml(label));

            } else {
                attachment.setVisibility(View.GONE);
            }

        } else {
            date.setText(listAttachment.get(i).getMsgDate());
            subject.setText(listAttachment.get(i).getSender());
            subject1.setText(listAttachment.get(i).getSubject());
            content.setText(Html.fromHtml(listAttachment.get(i).getContent()));
            if (listAttachment.size() > 0) {
                attachment.setVisibility(View.GONE);
                String label = "<u>" + "\t" + listAttachment + "<u>" + "\t";
                attachment.setText(Html.fromHtml(label));

            } else {
                attachment.setVisibility(View.GONE);
            }
        }
        content.setTypeface(typeface1);
        subject.setTypeface(typeface1);
        date.setTypeface(typeface1);
        to.setTypeface(typeface1);
        reply.setTypeface(typeface1);
        subject1.setTypeface(typeface1);

        // Builds the download URL from the button text with all spaces removed, under BaseUrl plus
        // Messages/. For example, the text report 1.pdf gives Messages/report1.pdf. It needs a
        // login token, a connection and a passing Utility.checkPermission before DownloadFile
        // runs.
        attachment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Singlton.getInstance().logintoken != null) {
                    String filename = attachment.getText().toString().trim().replaceAll(" ", "");
                    String url = Singlton.getInstance().BaseUrl + "Messages/"+filename;
                    if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                        if(Utility.checkPermission(getActivity())) {
                            DownloadFile downloadObj = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                            if(downloadObj != null){
                                downloadObj.setParameters(url, getActivity());
                            }
                            downloadObj.execute();
                        }
                    } else {
                        utilObj.intenetAlert(getActivity());
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(getActivity());
                }
            }

        });
        // This blank check trims, removes all spaces and also rejects the literal text null. For
        // example, three spaces or null are refused, and the popup closes whether the reply is
        // refused or sent.
        imgDetReply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (reply.getText().toString().trim().replaceAll(" ", "").isEmpty() || reply.getText().toString().trim().replaceAll(" ", "").equals("null")) {
                    Toast.makeText(getActivity(), "Please Reply", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                } else {
                    String str_url = String.valueOf(Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostsendmsgEmp");
                    // get_json_data reads reply and shownList at click time, so the row and text
                    // sent are those current when the button is pressed.
                    new MailSubmitAsync(str_url, get_json_data(i)).execute();
                    popupWindow.dismiss();
                }

            }

        });
        // This second control only checks for an empty string, so a reply made only of spaces is
        // sent. It also leaves the popup open after sending.
        imgDetReplytext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (reply.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Please Reply", Toast.LENGTH_SHORT).show();
                } else {
                    String str_url = String.valueOf(Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostsendmsgEmp");
                    new MailSubmitAsync(str_url, get_json_data(i)).execute();
                }

            }
        });
        // Focusable lets the reply EditText take keyboard input, and outside touches do not
        // dismiss the popup.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setWindowLayoutMode(400, 400);
        popupWindow.setContentView(popupView);

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 1, 1);

    }


    /**
     * Returns the list the adapter is showing, by the same precedence as showPopUp: a Descending
     * pick wins, then 7 Days, then 30 Days, else the full list. Filter and Refresh both fall
     * through to listAttachment.
     */
    private ArrayList<InboxModel> shownList() {
        if (SortedValue.equals("Descending Order")) return list_copy;
        if (FilteredValue.equals("7 Days")) return list_Seven_Days;
        if (FilteredValue.equals("30 Days")) return list_One_Month;
        return listAttachment;
    }

    /**
     * Builds a one-element array for jPostsendmsgEmp. The subject gets "Re : " in front, the
     * recipient is the sender of row positon in the list shown, and Studentid and Groupid are sent
     * as 0. A JSON error is only logged, and the array is returned empty.
     */
    private JSONArray get_json_data(int positon) {
        String supject = "Re : "+shownList().get(positon).getSubject();
        JSONArray msgBoxAr = new JSONArray();
        JSONObject msgBoxObj = new JSONObject();
        try {
            // Acastart and FromUID come from the session values in Singlton. The reply content is
            // sent as typed, without trimming.
            msgBoxObj.put("Acastart",Singlton.getInstance().AcaStart);
            msgBoxObj.put("FromUID", Singlton.getInstance().UID);
            msgBoxObj.put("TouID", shownList().get(positon).getSenderID());
            msgBoxObj.put("Subject", supject);
            msgBoxObj.put("Content", reply.getText().toString());
            msgBoxObj.put("Studentid", 0);
            msgBoxObj.put("Groupid", 0);

            msgBoxAr.put(msgBoxObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgBoxAr;
    }

    /**
     * Requests the inbox for the session's UID and StudentID with a search term of 0. It sends the
     * three values both as plain URL segments and as one encrypted, pipe-joined string. For
     * example, UID 12 and StudentID 34 encrypt 12|34|0 and request jgetmsginbox2/12/34/0/ followed
     * by that result.
     */
    public static void loadData() throws MalformedURLException {

        searchedittext = "0";
        String encryptedString = utilObj.encrypt(Singlton.getInstance().UID + "|" + Singlton.getInstance().StudentID + "|" + searchedittext);

        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetmsginbox2/" + Singlton.getInstance().UID + "/" + Singlton.getInstance().StudentID + "/" + searchedittext + "/" + encryptedString;
        Log.d("message", url);
        if (utilObj.checkingNetworkConncetion(activity) == 1) {
            AsyncTaskHelper asynchhelper = new AsyncTaskHelper(url);
            asynchhelper.execute();
        } else {
            // With no connection only the alert is shown; the current lists and adapter are left
            // as they are.
            utilObj.intenetAlert(activity);

        }
    }

    /**
     * Resets the search controls and reloads on each resume. On first display this follows the
     * load already started in onCreateView, so two requests go out.
     */
    @Override
    public void onResume() {
        super.onResume();


        donesearch.setVisibility(View.GONE);

        search_icon.setVisibility(View.VISIBLE);
        mListIndex.setVisibility(View.VISIBLE);
        try {
            loadData();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reformats a date written as month abbreviation, day, four-digit year and 12-hour time with
     * AM/PM into month, day and two-digit year, dropping the time. Both patterns use the default
     * locale for month names, and input that cannot be parsed is printed and gives an empty
     * string.
     */
    private String ActualDate(String name) {
        String s = "";

        try {

            SimpleDateFormat df = new SimpleDateFormat("MMM dd yyyy hh:mma");
            java.util.Date date = df.parse(name);
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd yy");
            s = outputFormat.format(date);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Today's date in the same MMM dd yy pattern that ActualDate produces, so the two strings can
     * be compared directly.
     */
    private String CurrentTime() {
        java.util.Date date = new java.util.Date();
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd yy");
        return outputFormat.format(date);
    }

    @Override
    public void onClick(View v) {

        // Only notification_layout is registered with this listener; it opens
        // NotificationHistoryPrincipal.
        switch (v.getId()) {
            case R.id.notification_layout:
                Intent intent = new Intent(getActivity(), NotificationHistoryPrincipal.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Static so the static loadData can create it, and it reaches the fragment only through static
     * fields. The constructor runs on the caller's thread before execute, so loadingdata is
     * already 1 and the three lists are already new, empty objects when the request starts.
     */
    public static class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url;
        String result = "";

        ProgressDialog dialog;

        Connection con;

        public AsyncTaskHelper(String url) {
            loadingdata = 1;
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            listAttachment = new ArrayList<InboxModel>();
            list_One_Month = new ArrayList<InboxModel>();
            list_Seven_Days = new ArrayList<InboxModel>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Cancelable, so the user can close the spinner; cancelling the dialog does not stop
            // the request.
            dialog = new ProgressDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Without a connection service, result stays empty, so the JSON parse in onPostExecute
            // fails and the list stays empty.
            if (con != null) {
                result = con.connectionResult(url);
            }
            dialog.dismiss();
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // Cleared first, so rows become tappable again even when parsing fails below.
            loadingdata = 0;

            try {
                listAttachment.clear();
                JSONObject obj = new JSONObject(result);
                // ComposePermisson is read before Result, so a response without it skips the whole
                // block, including the compose-button update.
                compose_PM = obj.getString("ComposePermisson");

                // Result is compared ignoring case. Any other value leaves listAttachment empty
                // but still applies the compose permission below.
                if (obj.getString("Result").equalsIgnoreCase("OK")) {

                    JSONArray arr1 = obj.getJSONArray("GetInboxList");
                    InboxModel newsData;
                    // Only listAttachment is filled from the response, in the order the server
                    // returned it. A row with a missing key is skipped.
                    for (int i1 = 0; i1 < arr1.length(); i1++) {
                        try {
                        JSONObject obj1 = arr1.getJSONObject(i1);


                        newsData = new InboxModel(obj1.getString("Content"),
                                obj1.getString("Date"), obj1.getString("Path"),
                                obj1.getString("UID"), obj1.getString("Sender"), obj1.getString("UserID"), obj1.getString("UnReadCount"), obj1.getString("Name"), obj1.getString("StudentID"),
                                false);


                        listAttachment.add(newsData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Log.e("Yes","I m called_2 ============================>>>");

                }
                // A value of Y shows exactly one compose button, chosen by UserTypeID as in
                // inistilaize; any other value hides both.
                if (compose_PM.equalsIgnoreCase("Y")) {
                    if (Singlton.getInstance().UserTypeID == 7) {
                        manCompose.setVisibility(View.GONE);
                        cicle_bottom.setVisibility(View.VISIBLE);
                    } else {
                        manCompose.setVisibility(View.VISIBLE);
                        cicle_bottom.setVisibility(View.GONE);

                    }
                } else {
                    manCompose.setVisibility(View.GONE);
                    cicle_bottom.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even after a failed parse, so the list is always rebound; in that case it gets
            // an empty adapter and the empty-state image is shown.
            adapte = new InboxAdapter_upd(activity, listAttachment, typeface);

            if (listAttachment.size() == 0 || listAttachment.get(0).equals("No Record Found")) {
                isDataAvailable = false;
                tvMsg.setVisibility(View.VISIBLE);
                mListIndex.setVisibility(View.GONE);
            } else {
                // Fewer than 24 rows marks that no more data is available. For example, 24 rows
                // gives true and 23 gives false.
                if (listAttachment.size() < 24) {
                    isDataAvailable = false;
                } else {
                    isDataAvailable = true;
                }
                mListIndex.setVisibility(View.VISIBLE);
                tvMsg.setVisibility(View.GONE);
            }
            // Set in both branches, so even the hidden list holds the new adapter.
            mListIndex.setAdapter(adapte);
            adapte.notifyDataSetChanged();

        }
    }

    ;

    /**
     * Inner rather than static because it uses getActivity for its dialog and toasts. It posts the
     * one-element reply array and reports the outcome.
     */
    public class MailSubmitAsync extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        String postdata;
        Connection con;
        ProgressDialog dialog;
        JSONArray arraySubmit;

        public MailSubmitAsync(String url, JSONArray arraySubmit) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.arraySubmit = arraySubmit;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Sending...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // Posts the array to the jPostsendmsgEmp URL through the connection service.
                // result stays empty if no service is available, which counts as a failure below.
                result = con.connectionResultAttendencePost(url, arraySubmit);
            }


            return null;

        }

        @Override
        protected void onPostExecute(Void result2) {
            super.onPostExecute(result2);
            // Success is any response text containing -1. In that case the staff sent-mail list is
            // cleared, the host activity is finished and a toast confirms the send.
            if (result.contains("-1")) {
                try {
                    UserType_staff.sentMailModelArrayList.clear();
                    getActivity().finish();
                    Toast.makeText(getActivity(), "Message Sent Successfully.", Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(getActivity(), "Mail not Sent.", Toast.LENGTH_LONG).show();
            }
            // Dismissed after the toast in both outcomes, including after the host activity has
            // been finished.
            dialog.dismiss();
        }

    }

}
