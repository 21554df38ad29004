/*
 * Shows the user's sent messages in a list. Pages come from the jgetmsgsent REST endpoint, and the
 * rows are then sorted, narrowed to the last 7 or 30 days, or searched as text on the device.
 * loadData and loadMore build the request URL, adding an encrypted token made from the same
 * parameters, and start AsyncTaskHelper. Its onPostExecute refills the shared lists
 * listAttachment, list_Seven_Days and list_One_Month and binds a new InboxAdapter_Sent. The sort
 * and filter spinners only change which of those lists backs the adapter, and SortedValue and
 * FilteredValue record that choice so showPopUp reads a tapped row from the same list. Scrolling
 * until the last row is fully visible asks for the next page, guarded by the loading flag, while
 * loadingdata blocks row taps during a request.
 */
package com.alledor.entab.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.adaptors.Filter_Adapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.InboxModel;
import com.alledor.entab.new_dashboard.InboxAdapter_Sent;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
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
 * The view fields are bound in onCreateView and inistilaize, so every listener and AsyncTaskHelper
 * expects the view to exist already.
 */
public class SentFragmentParent extends Fragment {
    /**
     * Rows of the latest response in server order. The 7-day and 30-day lists hold their own
     * copies of the rows that pass each date cutoff, and a new AsyncTaskHelper replaces all three.
     */
    private ArrayList<InboxModel> listAttachment = new ArrayList<>();
    private UtilInterface utilObj;
    /**
     * Sent as the third field of every request; the shown code never changes it from 0.
     */
    int recNo = 0;
    /**
     * Set true only when listAttachment has at least 24 rows, and false when the shown list is
     * empty or the page is shorter.
     */
    boolean isDataAvailable = true;
    /**
     * Holds 1 from the moment an AsyncTaskHelper is constructed until its onPostExecute ends; row
     * taps open nothing unless it is 0.
     */
    private int loadingdata = 0;
    private InboxAdapter_Sent adapte;
    private ListView mListIndex;
    SharedPreferences loginRetrieve;
    private EditText edittextsearch;
    /**
     * Spinner labels, each paired by index with the icon text at the same index in the matching
     * icons list.
     */
    ArrayList<String> list_filter, list_sorting;
    ArrayList<String> list_filter_icons, list_sorting_icons;
    /**
     * Reversed copy built by the Descending sort. It stays null until that sort is first chosen,
     * and showPopUp reads from it whenever SortedValue is Descending Order.
     */
    private ArrayList<InboxModel> list_copy, list_Seven_Days = new ArrayList<>(), list_One_Month = new ArrayList<>();
    Spinner sorting, filter;
    Typeface typeface6;
    TextView search_icon, donesearch;
    RelativeLayout idTop, cicle_bottom;
    LinearLayout searchlayout, seacrhswictherLayout;
    private String searchedittext = "";
    /**
     * Labels of the current sort and filter choice. showPopUp checks SortedValue first and then
     * FilteredValue to find the list behind the adapter.
     */
    String SortedValue = "Sort", FilteredValue = "Filter";
    /**
     * Values sent in the sort and filter slots of each request: Desc or Asc, and 0, 7 or 30.
     */
    String sorted_parameter = "Desc", filter_parameter = "0";
    /**
     * True from the scroll that asks for a page until that response has been handled, or until
     * loadMore finds no network.
     */
    boolean loading = false;
    /**
     * Page sent with the next request; starts at 1 and is raised by the scroll listener.
     */
    private int pageNo = 1;
    ProgressBar progressBar;
    ImageView tvMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Supplies the encryption, the network check and the alerts used by the request and
        // download paths.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View view = inflater.inflate(R.layout.sentfragmentparent, container, false);
        searchlayout = (LinearLayout) view.findViewById(R.id.layoutsearch);
        seacrhswictherLayout = (LinearLayout) view.findViewById(R.id.seacrhswictherLayout);
        typeface6 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        final Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-1.ttf");
        final Typeface typeface7 = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        idTop = (RelativeLayout) view.findViewById(R.id.idTop);
        donesearch = (TextView) view.findViewById(R.id.donesearch);
        donesearch.setTypeface(typeface6);
        donesearch.setVisibility(View.GONE);
        RelativeLayout backgroundColor1 = (RelativeLayout) view.findViewById(R.id.background);
        backgroundColor1.setBackgroundColor(Color.WHITE);
        search_icon = (TextView) view.findViewById(R.id.search_icon);
        search_icon.setTypeface(typeface1);
        search_icon.setVisibility(View.VISIBLE);
        cicle_bottom = (RelativeLayout) view.findViewById(R.id.cicle_bottom);
        cicle_bottom.setVisibility(View.GONE);

        edittextsearch = (EditText) view.findViewById(R.id.edittextsearch);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        sorting = (Spinner) view.findViewById(R.id.spnnr0);
        filter = (Spinner) view.findViewById(R.id.spnnr);
        // Each icon list is built from its label list while that list is still empty, so it starts
        // empty and is filled in the same order as the labels: index 0 is the placeholder, then
        // the choices.
        list_filter = new ArrayList<>(5);
        list_filter_icons = new ArrayList<>(list_filter);
        list_filter_icons.add("F");
        list_filter_icons.add("\ue0da");
        list_filter_icons.add("\ue0c2");
        list_filter_icons.add("X");
        list_filter.add("Filter");
        list_filter.add("7 Days");
        list_filter.add("30 Days");
        list_filter.add("Refresh");
        list_sorting = new ArrayList<>(4);
        list_sorting_icons = new ArrayList<>(list_sorting);
        list_sorting_icons.add("S");
        list_sorting_icons.add("c");
        list_sorting_icons.add("d");
        list_sorting.add("Sort");
        list_sorting.add("Ascending Order");
        list_sorting.add("Descending Order");
        Filter_Adapter adap_sort = new Filter_Adapter(getActivity(), list_sorting, list_sorting_icons);
        sorting.setAdapter(adap_sort);
        Filter_Adapter adap_filter = new Filter_Adapter(getActivity(), list_filter, list_filter_icons);
        filter.setAdapter(adap_filter);
        edittextsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit swaps the search icon for the close control. Its click listener is set
                // again on every change, each time replacing the one before.
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the search resets the adapter's filter with a single space,
                        // empties the field and brings back the list and the search icon.
                        adapte.filter_empty(" ");
                        edittextsearch.clearComposingText();
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        tvMsg.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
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
                // Matching runs on the device through the current adapter, so only rows already
                // loaded can match. When none match, the no-data image replaces the list.
                String sear = edittextsearch.getText().toString();
                adapte.filter(sear);
                if (adapte.get_counts() == 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                    mListIndex.setVisibility(View.GONE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                    mListIndex.setVisibility(View.VISIBLE);
                }
            }
        });
        edittextsearch.setTypeface(typeface7);
        // Must run before loadData and before the scroll listener is attached, because it binds
        // mListIndex and tvMsg, which both of them use.
        inistilaize(view);
        loadData(pageNo);

        mListIndex.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.d("firstVisibleItem", firstVisibleItem + "");
                Log.d("visibleItemCount", visibleItemCount + "");
                Log.d("totalItemCount", totalItemCount + "");
                // Fewer than 20 rows means a short page, so only the flag is cleared; more than 90
                // rows stops paging entirely. From 20 to 90 rows, the next page is asked for only
                // when load reports that the last row is fully visible and nothing is loading.
                // Example: first 15, visible 9 and total 24 give 15 + 9 = 24, so load goes on to
                // check the bottom of the last child.
                if (visibleItemCount > 0 && totalItemCount < 20) {
                    Log.d("inifffff", "inifffff");
                    loading = false;
                } else if (totalItemCount > 90) {
                    Log.d("atendddd", "atendddd");
                    loading = false;

                } else if (visibleItemCount > 0 && totalItemCount >= 20) {
                    Log.d("inelseifffff", "inelseifffff");
                    if (load(firstVisibleItem, visibleItemCount, totalItemCount)) {
                        // Setting the flag before loadMore keeps further scroll callbacks from
                        // asking for the same page while this request is pending.
                        loading = true;
                        progressBar.setVisibility(View.VISIBLE);
                        // pageNo is raised before the call, so the request asks for the following
                        // page; loadMore lowers it again when the request cannot be sent.
                        pageNo = pageNo + 1;
                        loadMore(pageNo);
                    }
                }
            }
        });

        sorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner goes back to its Sort placeholder at once, so choosing the same
                // order again fires another selection.
                sorting.setSelection(0);
                // Position 2 is Descending. The list for the current filter is copied into
                // list_copy and the copy is reversed, flipping the server order without touching
                // the shared lists that the filter and the popup also read.
                if (position == 2) {
                    list_copy = new ArrayList<InboxModel>();
                    SortedValue = "Descending Order";
                    // sorted_parameter only affects the next request; the rows shown now are
                    // reordered on the device.
                    sorted_parameter = "Desc";
                    if (FilteredValue.equals("7 Days")) {
                        list_copy.addAll(list_Seven_Days);
                    } else if (FilteredValue.equals("30 Days")) {
                        list_copy.addAll(list_One_Month);
                    } else {
                        list_copy.addAll(listAttachment);
                    }
                    Collections.reverse(list_copy);
                    adapte = new InboxAdapter_Sent(getActivity(), list_copy);
                    if ((list_copy.size() == 0) || list_copy.get(0).equals("No Record Found")) {
                        isDataAvailable = false;
                        tvMsg.setVisibility(View.VISIBLE);
                        mListIndex.setVisibility(View.GONE);
                    } else {
                        mListIndex.setAdapter(adapte);
                        // Measured on the full page, not on the filtered copy: with 24 or more
                        // loaded rows it is true even if the 7-day list holds fewer.
                        isDataAvailable = (listAttachment.size() < 24) ? false : true;
                        mListIndex.setVisibility(View.VISIBLE);
                        tvMsg.setVisibility(View.GONE);
                    }

                } else if (position == 1) {
                    SortedValue = "Ascending Order";
                    sorted_parameter = "Asc";
                    // Filter and Refresh both reach the default case, which shows the full page.
                    switch (FilteredValue) {
                        case "7 Days":
                            adapte = new InboxAdapter_Sent(getActivity(), list_Seven_Days);
                            if ((list_Seven_Days.size() == 0) || list_Seven_Days.get(0).equals("No Record Found")) {
                                isDataAvailable = false;
                                tvMsg.setVisibility(View.VISIBLE);
                                mListIndex.setVisibility(View.GONE);
                            } else {
                                mListIndex.setAdapter(adapte);
                                isDataAvailable = (listAttachment.size() < 24) ? false : true;
                                mListIndex.setVisibility(View.VISIBLE);
                                tvMsg.setVisibility(View.GONE);
                            }
                            break;
                        case "30 Days":
                            adapte = new InboxAdapter_Sent(getActivity(), list_One_Month);
                            if ((list_One_Month.size() == 0) || list_One_Month.get(0).equals("No Record Found")) {
                                isDataAvailable = false;
                                tvMsg.setVisibility(View.VISIBLE);
                                mListIndex.setVisibility(View.GONE);
                            } else {
                                mListIndex.setAdapter(adapte);
                                isDataAvailable = (listAttachment.size() < 24) ? false : true;
                                mListIndex.setVisibility(View.VISIBLE);
                                tvMsg.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            adapte = new InboxAdapter_Sent(getActivity(), listAttachment);
                            if ((listAttachment.size() == 0) || listAttachment.get(0).equals("No Record Found")) {
                                isDataAvailable = false;
                                tvMsg.setVisibility(View.VISIBLE);
                                mListIndex.setVisibility(View.GONE);
                            } else {
                                mListIndex.setAdapter(adapte);
                                isDataAvailable = (listAttachment.size() < 24) ? false : true;
                                mListIndex.setVisibility(View.VISIBLE);
                                tvMsg.setVisibility(View.GONE);
                            }
                            break;
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each filter choice rebuilds the adapter over one of the lists filled by the last
        // response; no request is sent.
        filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the filter drops any sort choice. With SortedValue back at Sort,
                // showPopUp stops reading list_copy, and the new list shows in received order.
                sorting.setSelection(0);
                SortedValue = "Sort";
                // Position 1 keeps messages dated after the 7-day cutoff and position 2 those
                // after the 30-day cutoff. Positions 0 and 3, the placeholder and Refresh, both
                // reach the last branch, which shows the full page again without reloading it.
                if (position == 1) {
                    FilteredValue = "7 Days";
                    // Stored for the next request only; the rows shown come from the list already
                    // split by date.
                    filter_parameter = "7";
                    tvMsg.setVisibility(View.GONE);
                    adapte = new InboxAdapter_Sent(getActivity(), list_Seven_Days);
                    if ((list_Seven_Days.size() == 0) || list_Seven_Days.get(0).equals("No Record Found")) {
                        isDataAvailable = false;
                        tvMsg.setVisibility(View.VISIBLE);
                        mListIndex.setVisibility(View.GONE);
                    } else {
                        mListIndex.setAdapter(adapte);
                        tvMsg.setVisibility(View.GONE);
                        mListIndex.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {
                    FilteredValue = "30 Days";
                    filter_parameter = "30";
                    tvMsg.setVisibility(View.GONE);
                    adapte = new InboxAdapter_Sent(getActivity(), list_One_Month);
                    if ((list_One_Month.size() == 0) || list_One_Month.get(0).equals("No Record Found")) {
                        isDataAvailable = false;
                        tvMsg.setVisibility(View.VISIBLE);
                        mListIndex.setVisibility(View.GONE);
                    } else {
                        mListIndex.setAdapter(adapte);
                        tvMsg.setVisibility(View.GONE);
                        mListIndex.setVisibility(View.VISIBLE);
                    }
                } else {
                    FilteredValue = "Refresh";
                    filter_parameter = "0";
                    tvMsg.setVisibility(View.GONE);
                    adapte = new InboxAdapter_Sent(getActivity(), listAttachment);
                    if ((listAttachment.size() == 0) || listAttachment.get(0).equals("No Record Found")) {
                        isDataAvailable = false;
                        tvMsg.setVisibility(View.VISIBLE);
                        mListIndex.setVisibility(View.GONE);
                    } else {
                        mListIndex.setAdapter(adapte);
                        tvMsg.setVisibility(View.GONE);
                        mListIndex.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    /**
     * Binds the list and the no-data image and reads the login preferences. A row tap opens its
     * detail popup when a login token exists and no request is running; with no token it shows the
     * session-expired alert instead.
     */
    private void inistilaize(View view) {
        loginRetrieve = getActivity().getSharedPreferences("login", Activity.MODE_PRIVATE);
        mListIndex = (ListView) view.findViewById(R.id.mListIndex);
        mListIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int po, long arg3) {
                if (Singlton.getInstance().logintoken != null) {
                    if (loadingdata == 0) {
                        showPopUp(po);
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(getActivity());
                }
            }
        });
        tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        tvMsg.setVisibility(View.GONE);
    }

    /**
     * Opens a full-screen popup with the date, receiver, subject and HTML content of the row at
     * position id. The row is read from list_copy when SortedValue is Descending Order, otherwise
     * from the list named by FilteredValue, and from listAttachment for Refresh or the Filter
     * placeholder. This order matches the way the spinners pick the adapter's list, so the popup
     * shows the row that was tapped.
     */
    private void showPopUp(int id) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.activity_email_detail, null);
        final PopupWindow ppwndw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        Typeface typeface6 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        Typeface typeface7old = Typeface.createFromAsset(getActivity().getAssets(), "hwa_hwai_font.ttf");

        RelativeLayout dim_bg = (RelativeLayout) view.findViewById(R.id.dim_bg);
        LinearLayout iiil = (LinearLayout) view.findViewById(R.id.iiil);
        iiil.setVisibility(View.GONE);
        dim_bg.setVisibility(View.VISIBLE);

        view.findViewById(R.id.lined).setVisibility(View.GONE);

        TextView tvDetSubject = (TextView) view.findViewById(R.id.tvDetSubject);
        TextView imgDetReplytext = (TextView) view.findViewById(R.id.imgDetReplytext);
        TextView imgDetReply = (TextView) view.findViewById(R.id.imgDetReply);
        imgDetReply.setTypeface(typeface6);
        final TextView btnFeePopup = (TextView) view.findViewById(R.id.btnFeePopup);
        btnFeePopup.setTextColor(Color.parseColor("#ff0000"));
        btnFeePopup.setTypeface(typeface6);
        // Dismisses on the first finger-down and returns false, so the touch is not consumed and
        // the view's own handling still runs.
        btnFeePopup.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    ppwndw.dismiss();
                }
                return false;
            }

        });
        imgDetReplytext.setVisibility(View.GONE);
        imgDetReply.setVisibility(View.GONE);
        TextView tvDetDate = (TextView) view.findViewById(R.id.tvDetDate);
        TextView tvDetContent = (TextView) view.findViewById(R.id.tvDetContent);
        TextView tvDetsubject = (TextView) view.findViewById(R.id.tvDetsubject);
        final Button btDetAttachment = (Button) view.findViewById(R.id.btDetAttachment);
        // Every branch fills the same four views from the chosen list at the tapped position.
        if (SortedValue.contains("Descending Order")) {
            tvDetDate.setText(list_copy.get(id).getMsgDate());
            tvDetSubject.setText(list_copy.get(id).getReciver());
            tvDetsubject.setText(list_copy.get(id).getSubject());
            tvDetContent.setText(Html.fromHtml(list_copy.get(id).getContent()));
            // The attachment button is hidden in every branch, whether or not the list has rows.
            if (list_copy.size() > 0) {
                btDetAttachment.setVisibility(View.GONE);
                btDetAttachment.setText(Html.fromHtml("<u>\t" + list_copy + "<u>\t"));
            } else {
                btDetAttachment.setVisibility(View.GONE);
            }

        } else if (FilteredValue.contains("7 Days")) {
            tvDetDate.setText(list_Seven_Days.get(id).getMsgDate());
            tvDetSubject.setText(list_Seven_Days.get(id).getReciver());
            tvDetsubject.setText(list_Seven_Days.get(id).getSubject());
            tvDetContent.setText(Html.fromHtml(list_Seven_Days.get(id).getContent()));
            if (list_Seven_Days.size() > 0) {
                btDetAttachment.setVisibility(View.GONE);
                btDetAttachment.setText(Html.fromHtml("<u>\t" + list_Seven_Days + "<u>\t"));
            } else {
                btDetAttachment.setVisibility(View.GONE);
            }
        } else if (FilteredValue.contains("Refresh")) {
            tvDetDate.setText(listAttachment.get(id).getMsgDate());
            tvDetSubject.setText(listAttachment.get(id).getReciver());
            tvDetsubject.setText(listAttachment.get(id).getSubject());
            tvDetContent.setText(Html.fromHtml(listAttachment.get(id).getContent()));

            if (listAttachment.size() > 0) {
                btDetAttachment.setVisibility(View.GONE);
                btDetAttachment.setText(Html.fromHtml("<u>\t" + listAttachment + "<u>\t"));
            } else {
                btDetAttachment.setVisibility(View.GONE);
            }
        } else if (FilteredValue.contains("30 Days")) {
            tvDetDate.setText(list_One_Month.get(id).getMsgDate());
            tvDetSubject.setText(list_One_Month.get(id).getReciver());
            tvDetsubject.setText(list_One_Month.get(id).getSubject());
            tvDetContent.setText(Html.fromHtml(list_One_Month.get(id).getContent()));
            if (list_One_Month.size() > 0) {
                btDetAttachment.setVisibility(View.GONE);
                btDetAttachment.setText(Html.fromHtml("<u>\t" + list_One_Month + "<u>\t"));
            } else {
                btDetAttachment.setVisibility(View.GONE);
            }
        } else {
            tvDetDate.setText(listAttachment.get(id).getMsgDate());
            tvDetSubject.setText(listAttachment.get(id).getReciver());
            tvDetsubject.setText(listAttachment.get(id).getSubject());
            tvDetContent.setText(Html.fromHtml(listAttachment.get(id).getContent()));
            if (listAttachment.size() > 0) {
                btDetAttachment.setVisibility(View.GONE);
                btDetAttachment.setText(Html.fromHtml("<u>\t" + listAttachment + "<u>\t"));
            } else {
                btDetAttachment.setVisibility(View.GONE);
            }
        }
        tvDetSubject.setTypeface(typeface7old);
        tvDetDate.setTypeface(typeface7old);
        tvDetContent.setTypeface(typeface7old);
        imgDetReplytext.setTypeface(typeface7old);
        tvDetsubject.setTypeface(typeface7old);
        btDetAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the download address from the base URL, the Messages/ folder and the
                // button text with every space removed. DownloadFile starts only when a login
                // token exists, the network check returns 1 and Utility grants storage permission.
                if (Singlton.getInstance().logintoken != null) {
                    String attachment = btDetAttachment.getText().toString().trim();
                    attachment = attachment.replaceAll(" ", "");
                    String path = Singlton.getInstance().BaseUrl + "Messages/" + attachment;

                    Log.d("path", path);
                    if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                        if (Utility.checkPermission(getActivity())) {
                            DownloadFile downloadFile = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                            if (downloadFile != null)
                                downloadFile.setParameters(path, getActivity());
                            downloadFile.execute();
                        }
                    } else {
                        utilObj.intenetAlert(getActivity());
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(getActivity());
                }
            }
        });

        // The popup takes focus and ignores touches outside it, so it closes through its close
        // control rather than a tap beside it.
        ppwndw.setOutsideTouchable(false);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(view);
        ppwndw.showAtLocation(view, Gravity.CENTER, 1, 1);
    }


    /**
     * Requests a page only while searchedittext is empty. It then sets the search slot to 0, which
     * every later loadMore reuses, so a second call sends nothing.
     */
    private void loadData(int pageNo) {
        Log.d("inloaddatasentttttt", "gfvsdjhgvldghvk");
        if (searchedittext.length() == 0) {
            searchedittext = "0";
            // The same seven fields are joined with pipes and passed to utilObj.encrypt, and the
            // result travels as the last URL segment after those fields in plain form. Example:
            // with recNo 0, search 0, page 1, Desc and filter 0, the plain text ends in
            // |0|0|1|Desc|0.
            String newuid = Singlton.getInstance().UID + "|" + Singlton.getInstance().AcaStart + "|" + recNo + "|" +
                    searchedittext + "|" + String.valueOf(pageNo) + "|" + sorted_parameter + "|" + filter_parameter;
            String token = utilObj.encrypt(newuid);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetmsgsent/" + Singlton.getInstance().UID + "/" +
                    Singlton.getInstance().AcaStart + "/" + recNo + "/" + searchedittext + "/" + String.valueOf(pageNo) + "/" + sorted_parameter +
                    "/" + filter_parameter + "/" + token;
            Log.d("message", url);
            // A network check result of 1 starts the request; any other value only shows the
            // internet alert and leaves the list as it was.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                new AsyncTaskHelper(url).execute();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        }
    }

    /**
     * Fetches one page in the background while a spinner dialog is shown. Then, on the main
     * thread, it rebuilds the three lists from the JSON array and binds the full list to a new
     * adapter.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String result = "";
        String url;
        Connection con;
        ProgressDialog dialog;

        public AsyncTaskHelper(String url) {
            // Runs on the main thread at construction, before execute. Raising loadingdata blocks
            // row taps, and the three lists are swapped for empty ones, so each response replaces
            // them rather than adding to them. The adapter on screen keeps its old list until
            // onPostExecute sets a new one.
            loadingdata = 1;
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            listAttachment = new ArrayList<>();
            list_Seven_Days = new ArrayList<>();
            list_One_Month = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(
                    new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            // Cancelling the dialog only closes it; no listener stops the task.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no connection object the result stays empty, which onPostExecute treats as no
            // data.
            if (con != null) {
                result = con.connectionResult(url);
            }
            System.out.println("inbox load" + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void testing) {
            // An empty response shows the no-data image in place of the list.
            if (result.length() != 0) {
                try {
                    JSONArray jArray = new JSONArray(result);
                    for (int jInd = 0; jInd < jArray.length(); jInd++) {
                        // Each row has its own try, so one bad row is skipped without losing the
                        // rows after it.
                        try {

                        JSONObject jObject = jArray.getJSONObject(jInd);
                        // getString throws when any of the nine keys is absent, which skips the
                        // row before it is added to any list.
                        InboxModel revision = new InboxModel(jObject.getString("Attachment"), jObject.getString("Content"),
                                jObject.getString("MsgDate"), jObject.getString("MsgID"), jObject.getString("Reciver"),
                                jObject.getString("Subject"), jObject.getString("ReciverId"), jObject.getString("Path"), jObject.getString("Name"), false);
                        // The row joins the full list before its date is checked. A date that
                        // fails to parse still leaves it in listAttachment but keeps it out of the
                        // 7-day and 30-day lists.
                        listAttachment.add(revision);


                        String new_date = ActualDate(jObject.optString("MsgDate"));
                        // The message date and both cutoffs reach this parser with a two-digit
                        // year, and a four-letter year pattern reads those digits literally, so 24
                        // stays year 24. Both sides shift alike, so they still compare day by day.
                        SimpleDateFormat dateformat = new SimpleDateFormat("MMM dd yyyy");
                        Date date2 = dateformat.parse(new_date);
                        Date seven_second = dateformat.parse(CurrentSevenDays());
                        Date thirty_second = dateformat.parse(CurrentThirtyDays());
                        // after is strict, and all three values fall at midnight of their day.
                        // With today Apr 20, the 7-day cutoff is Apr 13: a message from Apr 13 is
                        // left out, one from Apr 14 is kept, and the 30-day cutoff is Mar 21.
                        boolean check_sevendays = date2.after(seven_second);
                        boolean check = date2.after(thirty_second);
                        if (check_sevendays) {
                            // Each dated list gets its own InboxModel objects, so no object is
                            // shared between the three lists.
                            InboxModel revisionSevendays = new InboxModel(jObject.getString("Attachment"), jObject.getString("Content"),
                                    jObject.getString("MsgDate"), jObject.getString("MsgID"), jObject.getString("Reciver"),
                                    jObject.getString("Subject"), jObject.getString("ReciverId"), jObject.getString("Path"), jObject.getString("Name"), false);
                            list_Seven_Days.add(revisionSevendays);
                        }
                        if (check) {
                            InboxModel revisionOneMonth = new InboxModel(jObject.getString("Attachment"), jObject.getString("Content"),
                                    jObject.getString("MsgDate"), jObject.getString("MsgID"), jObject.getString("Reciver"),
                                    jObject.getString("Subject"), jObject.getString("ReciverId"), jObject.getString("Path"), jObject.getString("Name"), false);
                            list_One_Month.add(revisionOneMonth);
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The full page is shown below, so the popup must read from that same list.
                SortedValue = "Sort";
                FilteredValue = "Filter";
                adapte = new InboxAdapter_Sent(getActivity(), listAttachment);
                if ((listAttachment.size() == 0) || listAttachment.get(0).equals("No Record Found")) {
                    isDataAvailable = false;
                    tvMsg.setVisibility(View.VISIBLE);
                    mListIndex.setVisibility(View.GONE);
                } else {
                    isDataAvailable = (listAttachment.size() >= 24) ? true : false;
                    mListIndex.setVisibility(View.VISIBLE);
                    tvMsg.setVisibility(View.GONE);
                }
                // The adapter is set even when the list is empty and hidden, so the search and the
                // popup work on this page's rows and not on the page before.
                mListIndex.setAdapter(adapte);
            } else {
                isDataAvailable = false;
                tvMsg.setVisibility(View.VISIBLE);
                mListIndex.setVisibility(View.GONE);
            }
            dialog.dismiss();
            super.onPostExecute(testing);
            // These resets run after every response, empty or not. They reopen row taps and let
            // the scroll listener ask for the next page.
            loadingdata = 0;
            loading = false;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Each return to the screen puts the search controls and the list back in their idle
        // visible state; the typed text and the adapter's filter are left as they were.
        super.onResume();
        donesearch.setVisibility(View.GONE);
        search_icon.setVisibility(View.VISIBLE);
        mListIndex.setVisibility(View.VISIBLE);
    }

    /**
     * Turns "MMM dd yyyy hh:mma" (12-hour clock with an AM/PM marker, English) into "MMM dd
     * yy". Returns "" when the text does not parse.
     */
    private String ActualDate(String date) {
        // Parsing uses English month names and a 12-hour time, while the output uses the device's
        // default locale, as the callers do when they parse it back. Example: Mar 05 2024 10:15AM
        // becomes Mar 05 24.
        SimpleDateFormat dateformat1 = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
        try {
            Date date1 = dateformat1.parse(date);
            SimpleDateFormat format1 = new SimpleDateFormat("MMM dd yy");
            String dateFormatted1 = format1.format(date1);
            return dateFormatted1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Today's date in the default locale as MMM dd yy, without the time of day.
     */
    private String CurrentTime() {
        SimpleDateFormat dateformat1 = new SimpleDateFormat("MMM dd yy");
        Date date1 = new Date();
        return dateformat1.format(date1);
    }

    /**
     * Reads today's two-digit-year text back at midnight, steps back 30 days through Calendar,
     * which carries over months and years, and returns the result as MMM dd yyyy. Example: Jan 15
     * gives Dec 16 of the year before.
     */
    private String CurrentThirtyDays() throws ParseException {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
        Date d = sdf.parse(CurrentTime());
        cal.setTime(d);
        cal.add(Calendar.DATE, -30);
        String dateAfter = sdf.format(cal.getTime());
        return dateAfter;
    }

    /**
     * Same steps as CurrentThirtyDays with 7 days, so Apr 03 gives Mar 27.
     */
    private String CurrentSevenDays() throws ParseException {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
        Date d = sdf.parse(CurrentTime());
        cal.setTime(d);
        cal.add(Calendar.DATE, -7);
        String dateBefore = sdf.format(cal.getTime());
        return dateBefore;
    }

    // True when the last row is fully on screen and no page is being loaded.
    protected boolean load(int first, int count, int total) {
        boolean end = false;
        boolean lazyLoad = false;
        // first plus count equals total only when the last row of the adapter is among the visible
        // ones. getChildAt counts visible children, so count - 1 is the last visible view, which
        // must exist and end within the list's height.
        if ((first + count) == total) {
            end = mListIndex.getChildAt(count - 1) != null && mListIndex.getChildAt(count - 1).getBottom() <= mListIndex.getHeight();
        }
        if (end && !loading) {
            lazyLoad = true;
        }
        return lazyLoad;
    }

    /**
     * Sends the same request as loadData for the given page but without its empty-search guard,
     * reusing the 0 that loadData stored in the search slot.
     */
    public void loadMore(int pageNo) {
        Log.d("printttpageeee", pageNo + "");
        String newuid = Singlton.getInstance().UID + "|" + Singlton.getInstance().AcaStart + "|" + recNo + "|" +
                searchedittext + "|" + String.valueOf(pageNo) + "|" + sorted_parameter + "|" + filter_parameter;
        String token = utilObj.encrypt(newuid);
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetmsgsent/" + Singlton.getInstance().UID + "/" +
                Singlton.getInstance().AcaStart + "/" + recNo + "/" + searchedittext + "/" + String.valueOf(pageNo) + "/" + sorted_parameter +
                "/" + filter_parameter + "/" + token;
        Log.d("message", url);
        if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
            new AsyncTaskHelper(url).execute();
        } else {
            utilObj.intenetAlert(getActivity());
            loading = false;
            progressBar.setVisibility(View.INVISIBLE);
            // The parameter hides the field, so this.pageNo is needed here. If page 3 cannot be
            // sent, the field drops to 2, and the next qualifying scroll raises it back to 3.
            this.pageNo = pageNo - 1;
        }
    }
}
