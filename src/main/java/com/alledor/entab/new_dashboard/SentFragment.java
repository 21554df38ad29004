/*
 * Shows the user's sent messages in a ListView, fetched page by page from a REST endpoint, with a
 * text search, an ascending/descending sort spinner and a 7-day/30-day filter spinner.
 * onCreateView builds the views, wires the listeners and asks for page 1 through loadData.
 * Scrolling to the end of the list calls loadMore for later pages. Both build the same URL and run
 * AsyncTaskHelper, whose onPostExecute appends the parsed rows to listAttachment, copies recent
 * rows into the two date lists and rebuilds the adapter over the full list. The spinners point the
 * adapter at one of those lists, and tapping a row opens a popup that reads the row from whichever
 * list SortedValue and FilteredValue select.
 */
package com.alledor.entab.new_dashboard;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.alledor.entab.adaptors.Filter_AdapterStaff;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.InboxModel;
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
 * Lists the sent messages of the logged-in user with search, sorting and date filters.
 */
public class SentFragment extends Fragment {
	/**
	 * listAttachment holds every row of the pages loaded so far in server order. list_Seven_Days and
	 * list_One_Month hold the rows newer than the 7- and 30-day cut-offs, so the seven-day list is
	 * always a subset of the thirty-day list. All three are replaced by new empty lists whenever
	 * an AsyncTaskHelper for the first page is constructed.
	 */
	private ArrayList<InboxModel> listAttachment = new ArrayList<InboxModel>();
	private ArrayList<InboxModel> list_Seven_Days = new ArrayList<InboxModel>();
	private ArrayList<InboxModel> list_One_Month = new ArrayList<InboxModel>();
	/**
	 * Reversed copy of the active list, built only when descending order is chosen. It stays null
	 * until then, and showPopUp reads it only while SortedValue holds "Descending Order".
	 */
	private ArrayList<InboxModel> list_copy;
	private ListView mListIndex;
	/**
	 * Replaced, not mutated, on each sort, filter or load, and null until a spinner callback or
	 * the first task result assigns it. The search watcher and onPostExecute call whichever
	 * instance is current.
	 */
	private InboxAdapter_Sent adapte;
	/**
	 * Empty-state image, shown in place of mListIndex when the shown list or a search has no rows.
	 */
	ImageView tvMsg;
	SharedPreferences loginRetrieve;
	private UtilInterface utilObj;
	/**
	 * Last totalItemCount seen by the scroll listener. onPostExecute scrolls to this index after a
	 * page arrives, so the view stays near where the user was.
	 */
	int totalItemsinListcount;
	/**
	 * Sent as the record-number segment of the URL and of the key; nothing here changes it from 0.
	 */
	int recNo = 0; 
	boolean isDataAvailable = true;
	/**
	 * Set to 1 when an AsyncTaskHelper is constructed and back to 0 at the end of its
	 * onPostExecute. Row taps are ignored while it is 1, so the popup does not read lists that are
	 * being rebuilt.
	 */
	private int loadingdata = 0;
	/**
	 * Search segment of the request. The text typed into edittextsearch is not copied here,
	 * because searching is done by the adapter on rows already loaded.
	 */
	private String searchedittext = "";
	RelativeLayout idTop;
	TextView search_icon, donesearch;
	RelativeLayout cicle_bottom;
	Typeface typeface6;
	Spinner sorting, filter;
	ArrayList<String> list_filter;
	ArrayList<String> list_filter_icons;
	ArrayList<String> list_sorting;
	ArrayList<String> list_sorting_icons;
	private EditText edittextsearch;
	LinearLayout searchlayout,seacrhswictherLayout;
	/**
	 * Labels of the last chosen spinner items. They choose the list showPopUp reads and the
	 * filtered list the sort listener copies.
	 */
	String SortedValue = "Sort";
	String FilteredValue = "Filter";
	/**
	 * Sent with every request. The spinners set them to Asc/Desc and 0/7/30, so pages loaded later
	 * follow the chosen order and window.
	 */
	String sorted_parameter = "Desc";
	String filter_parameter = "0";
	/**
	 * True between a scroll-triggered page request and its result, or until loadMore finds no
	 * network; load() refuses while it is set, so a burst of scroll callbacks starts only one
	 * request.
	 */
	boolean loading = false;
	/**
	 * One-based page number, advanced before each loadMore call and lowered again when loadMore
	 * finds no network.
	 */
	private int pageNo = 1;
	/**
	 * Footer spinner shown while a scroll-triggered page loads; the first page uses the
	 * ProgressDialog instead.
	 */
	ProgressBar progressBar;
	/**
	 * Builds the view, wires the listeners and requests page 1. inistilaize must run before
	 * loadData, because the result handler uses the mListIndex and tvMsg that it looks up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Fetched first because loadData and loadMore need it for the network check, the key and
		// the alerts.
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");
		View v = inflater.inflate(R.layout.sentfragmentstaff, container, false);
		searchlayout=(LinearLayout)v.findViewById(R.id.layoutsearch);
		seacrhswictherLayout=(LinearLayout)v.findViewById(R.id.seacrhswictherLayout);	
		typeface6 = Typeface.createFromAsset(getActivity().getAssets(),
				"untitled-font-6.ttf");
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"untitled-font-1.ttf");
		Typeface typeface2 = Typeface.createFromAsset(getActivity().getAssets(),
				"pt_semibold.ttf");
		idTop = (RelativeLayout) v.findViewById(R.id.idTop);
		donesearch = (TextView) v.findViewById(R.id.donesearch);
		donesearch.setTypeface(typeface6);
		donesearch.setVisibility(View.GONE);
		RelativeLayout dash_tile = (RelativeLayout) v
				.findViewById(R.id.background);
		dash_tile.setBackgroundColor(Color.WHITE);
		search_icon = (TextView) v.findViewById(R.id.search_icon);
		search_icon.setTypeface(typeface);
		search_icon.setVisibility(View.VISIBLE);
		cicle_bottom = (RelativeLayout) v.findViewById(R.id.cicle_bottom);
		cicle_bottom.setVisibility(View.GONE);
		edittextsearch = (EditText) v.findViewById(R.id.edittextsearch);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
		sorting = (Spinner) v.findViewById(R.id.spnnr0);
		filter = (Spinner) v.findViewById(R.id.spnnr);
		// Label and icon lists are parallel: index i of each describes spinner row i, so an entry
		// added to one needs an entry at the same index in the other. The icon lists are copies of
		// still-empty label lists, so they start empty.
		list_filter = new ArrayList<String>(5);
		list_filter_icons = new ArrayList<String>(list_filter);
		list_filter_icons.add("F");
		list_filter_icons.add("\ue0da");
		list_filter_icons.add("\ue0c2");
		list_filter_icons.add("X");
		list_filter.add("Filter");
		list_filter.add("7 Days");
		list_filter.add("30 Days");
		list_filter.add("Refresh");
		list_sorting = new ArrayList<String>(4);
		list_sorting_icons = new ArrayList<String>(list_sorting);
		list_sorting_icons.add("S");
		list_sorting_icons.add("c");
		list_sorting_icons.add("d");
		list_sorting.add("Sort");
		list_sorting.add("Ascending Order");
		list_sorting.add("Descending Order");

		Filter_AdapterStaff sorting_adapter = new Filter_AdapterStaff(
				getActivity(), list_sorting, list_sorting_icons);
		sorting.setAdapter(sorting_adapter);
		Filter_AdapterStaff adapter = new Filter_AdapterStaff(getActivity(),
				list_filter, list_filter_icons);
		filter.setAdapter(adapter);
		edittextsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit swaps the search icon for the done button and attaches a new click
				// listener to it, replacing the previous one.
				donesearch.setVisibility(View.VISIBLE);
				search_icon.setVisibility(View.GONE);
				donesearch.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// filter_empty resets the adapter's search. Clearing the text then fires
						// afterTextChanged again with an empty string.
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
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filters the current adapter. When nothing matches, the list is hidden and the
				// empty image is shown.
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
		});

		edittextsearch.setTypeface(typeface2);
		inistilaize(v);
		// pageNo is still 1 here, so the task's constructor starts from empty lists.
		loadData(pageNo);

		mListIndex.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				Log.d("firstVisibleItem", "" + firstVisibleItem);
				Log.d("visibleItemCount", "" + visibleItemCount);
				Log.d("totalItemCount", "" + totalItemCount);
				Log.d("listattachementsizee", "" + listAttachment.size());
				totalItemsinListcount = totalItemCount;
				Log.d("totalllistcount", "" + totalItemsinListcount);
				// Fewer than 20 rows means the first page was short, so no further page is
				// requested. More than 90 rows stops paging as well. Only between 20 and 90 does
				// reaching the end call load. Example: 40 rows, first visible 31, 9 visible gives
				// 31+9=40; if the last child fits and nothing is loading, pageNo goes from 2 to 3
				// and loadMore(3) runs.
				if (visibleItemCount > 0 && totalItemCount < 20) {
					Log.d("inifffff", "inifffff");
					loading = false;

				}

				else if (totalItemCount > 90) {
					Log.d("atendddd", "atendddd");
					loading = false;

				} else if (visibleItemCount > 0 && totalItemCount >= 20) {
					Log.d("inelseifffff", "inelseifffff");
					if (load(firstVisibleItem, visibleItemCount, totalItemCount)) {

						// Set before the request, so further onScroll calls in the same gesture
						// are refused by load().
						loading = true;
						progressBar.setVisibility(View.VISIBLE);
						// Incremented before the call; loadMore puts it back if there is no
						// network.
						pageNo++;
						loadMore(pageNo);
					}

					else {
						int currentFirstVisibleItem = totalItemsinListcount;
					}

				}

			}
		});
		
		//sorting 
		sorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// Resetting to row 0 lets the same choice be made again. The callback this causes,
				// with position 0, matches neither branch and does nothing.
				sorting.setSelection(0);

				if (position == 2) // on select descending order
				{
					// A new list is reversed, so the source list keeps server order. Example: rows
					// A,B,C in the 7-day list become C,B,A in list_copy, and tapping row 0 opens
					// C.
					list_copy = new ArrayList<InboxModel>();
					SortedValue = "Descending Order";
					sorted_parameter = "Desc";
					if (FilteredValue.equals("7 Days")) {
						list_copy.addAll(list_Seven_Days);
					}

					else if (FilteredValue.equals("30 Days")) {
						list_copy.addAll(list_One_Month);
					}

					else {
						list_copy.addAll(listAttachment);
					}

					Collections.reverse(list_copy);
					adapte = new InboxAdapter_Sent(getActivity(), list_copy);
					// An empty list hides the ListView instead of attaching the new adapter.
					if (list_copy.size() == 0
							|| list_copy.get(0).equals("No Record Found")) {
						isDataAvailable = false;
						tvMsg.setVisibility(View.VISIBLE);
						mListIndex.setVisibility(View.GONE);
					} else {
						mListIndex.setAdapter(adapte);
						// 24 or more loaded rows sets isDataAvailable; 20 rows leaves it false.
						isDataAvailable = listAttachment.size() >= 24 ? true : false;
						mListIndex.setVisibility(View.VISIBLE);
						tvMsg.setVisibility(View.GONE);
					}
				}

				else if (position == 1) // On select Ascending order
				{
					// Ascending shows the chosen list in the order the server returned it, with no
					// local sort. sorted_parameter affects only the pages requested later.
					SortedValue = "Ascending Order";
					sorted_parameter = "Asc";

					// "Filter" and "Refresh" both fall to default and show every loaded row.
					switch (FilteredValue) {

					case "30 Days":
						adapte = new InboxAdapter_Sent(getActivity(),
								list_One_Month);
						if (list_One_Month.size() == 0
								|| list_One_Month.get(0).equals("No Record Found")) {
							isDataAvailable = false;
							tvMsg.setVisibility(View.VISIBLE);
							mListIndex.setVisibility(View.GONE);
						} else {
							mListIndex.setAdapter(adapte);
							isDataAvailable = listAttachment.size() >= 24 ? true : false;
							mListIndex.setVisibility(View.VISIBLE);
							tvMsg.setVisibility(View.GONE);
						}
						break;

					case "7 Days":
						adapte = new InboxAdapter_Sent(getActivity(),
								list_Seven_Days);
						if (list_Seven_Days.size() == 0
								|| list_Seven_Days.get(0).equals("No Record Found")) {
							isDataAvailable = false;
							tvMsg.setVisibility(View.VISIBLE);
							mListIndex.setVisibility(View.GONE);
						} else {
							mListIndex.setAdapter(adapte);
							isDataAvailable = listAttachment.size() >= 24 ? true : false;
							mListIndex.setVisibility(View.VISIBLE);
							tvMsg.setVisibility(View.GONE);
						}
						break;

					default:
						adapte = new InboxAdapter_Sent(getActivity(),
								listAttachment);
						if (listAttachment.size() == 0
								|| listAttachment.get(0).equals("No Record Found")) {
							isDataAvailable = false;
							tvMsg.setVisibility(View.VISIBLE);
							mListIndex.setVisibility(View.GONE);
						} else {
							mListIndex.setAdapter(adapte);
							isDataAvailable = listAttachment.size() >= 24 ? true : false;
							mListIndex.setVisibility(View.VISIBLE);
							tvMsg.setVisibility(View.GONE);
						}
						break;
					}
					
				}
				
			}
			
			 @Override
			    public void onNothingSelected(AdapterView<?> arg0) {

			    }
		});
		
		// filter
		filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int position, long id) {
				// A filter change resets the sort spinner and SortedValue but keeps
				// sorted_parameter.
				sorting.setSelection(0);
				SortedValue = "Sort";
				// The 7- and 30-day choices only point the adapter at rows already loaded.
				// filter_parameter is stored for later page requests, but nothing is fetched now.
				if (position == 1) // seven days
				{
					FilteredValue = "7 Days";
					filter_parameter = "7";
					tvMsg.setVisibility(View.GONE);
					adapte = new InboxAdapter_Sent(getActivity(),
							list_Seven_Days);
					if (list_Seven_Days.size() == 0
							|| list_Seven_Days.get(0).equals("No Record Found")) {
						isDataAvailable = false;
						tvMsg.setVisibility(View.VISIBLE);
						mListIndex.setVisibility(View.GONE);
					} else {
						mListIndex.setAdapter(adapte);
						tvMsg.setVisibility(View.GONE);
						mListIndex.setVisibility(View.VISIBLE);
					}
				}

				else if (position == 2) // thirty days
				{
					FilteredValue = "30 Days";
					filter_parameter = "30";
					tvMsg.setVisibility(View.GONE);
					adapte = new InboxAdapter_Sent(getActivity(), list_One_Month);
					if (list_One_Month.size() == 0
							|| list_One_Month.get(0).equals("No Record Found")) {
						isDataAvailable = false;
						tvMsg.setVisibility(View.VISIBLE);
						mListIndex.setVisibility(View.GONE);
					} else {
						mListIndex.setAdapter(adapte);
						tvMsg.setVisibility(View.GONE);
						mListIndex.setVisibility(View.VISIBLE);
					}
				}

				else
				{
				 // Position 0 (the "Filter" label) and position 3 both land here and show every
				 // loaded row; no new request is made.
				 FilteredValue = "Refresh";
	             filter_parameter = "0";
	             tvMsg.setVisibility(View.GONE);
	             adapte = new InboxAdapter_Sent(getActivity(), listAttachment);
	             if (listAttachment.size() == 0 || listAttachment.get(0).equals("No Record Found")) 
	             {
	                 isDataAvailable = false;
	                 tvMsg.setVisibility(View.VISIBLE);
	                 mListIndex.setVisibility(View.GONE);
	             } 
	             else 
	             {
	                mListIndex.setAdapter(adapte);
	                tvMsg.setVisibility(View.GONE);
	                mListIndex.setVisibility(View.VISIBLE);
	             }
				}

			}
			
			@Override
		    public void onNothingSelected(AdapterView<?> arg0) {

		    }
			
		});
		
		return v;
	}

	/**
	 * Looks up the list and the empty-state image and installs the row-tap handler.
	 */
	private void inistilaize(View view) {
		loginRetrieve = getActivity().getSharedPreferences("login",
				Context.MODE_PRIVATE);
		mListIndex = (ListView) view.findViewById(R.id.mListIndex);

		mListIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int postion, long arg3) {
				// A null logintoken means the session has ended, so the tap shows the
				// session-expired alert instead.
				if (Singlton.getInstance().logintoken != null) {
					if (loadingdata == 0)
						showPopUp(postion);

				} else {
					ApplicationUtils.alertSessionExpire(getActivity());
				}

			}
		});

		tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
		tvMsg.setVisibility(View.GONE);

	}
	
	 /**
	  * Opens a full-screen popup with the date, receiver, subject and HTML content of row postion.
	  * postion indexes the list the adapter was built from, so the branches follow how the
	  * listeners set the adapter. A descending sort is checked first because it installs
	  * list_copy; after that the filter label picks the 7-day, full or 30-day list, and any other
	  * label uses listAttachment.
	  */
	 private void showPopUp(int postion) {
	        LayoutInflater inflater = (LayoutInflater) getActivity()
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View layout = inflater.inflate(R.layout.activity_email_detail,
	                null);
	        final PopupWindow ppwndw = new PopupWindow(layout,
	                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	        Typeface typeface6 = Typeface.createFromAsset(getActivity().getAssets(),
	                "untitled-font-6.ttf");
	        Typeface txtfac = Typeface.createFromAsset(getActivity().getAssets(),
	                "pt_semibold.ttf");
	        RelativeLayout dim_screen = (RelativeLayout) layout
	                .findViewById(R.id.dim_bg);
	        LinearLayout dowload_layout=(LinearLayout) layout
	                .findViewById(R.id.iiil);
	        // The download area, divider and reply controls are hidden in this popup.
	        dowload_layout.setVisibility(View.GONE);
	        dim_screen.setVisibility(View.VISIBLE);
	        View line=layout.findViewById(R.id.lined);
	        line.setVisibility(View.GONE);

	      

	        TextView tvCard = (TextView) layout
	                .findViewById(R.id.tvDetSubject);

	        TextView imgDetReplytext = (TextView) layout
	                .findViewById(R.id.imgDetReplytext);

	        TextView imgDetReply = (TextView) layout
	                .findViewById(R.id.imgDetReply);
	        imgDetReply.setTypeface(typeface6);
	        TextView image_close=(TextView)layout.findViewById(R.id.btnFeePopup);
	        image_close.setTextColor(Color.RED);
	        image_close.setTypeface(typeface6);
	       
	        // Dismisses on ACTION_DOWN; returning false lets the touch continue to the view's own
	        // handling.
	        image_close.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						ppwndw.dismiss();	
					}
					return false;
				}
			});
	        imgDetReplytext.setVisibility(View.GONE);
	        imgDetReply.setVisibility(View.GONE);

	        final TextView tvDetSubject = (TextView) layout
	                .findViewById(R.id.tvDetDate);
	        final TextView tvDetBody = (TextView) layout
	                .findViewById(R.id.tvDetContent);
	         TextView tvDetsubject=(TextView)layout
	                 .findViewById(R.id.tvDetsubject);

	        final Button btAttachment = (Button) layout
	                .findViewById(R.id.btDetAttachment);

	        if(SortedValue.contains("Descending Order"))
	        {
	        	tvDetSubject.setText(list_copy.get(postion)
	                    .getMsgDate());
	        	tvCard.setText(list_copy.get(postion).getReciver());
	        	tvDetsubject.setText(list_copy.get(postion).getSubject());
	        	// Html.fromHtml renders the markup in the message content.
	        	tvDetBody.setText(Html.fromHtml(list_copy.get(postion)
	                    .getContent()));
	        	if (list_copy.size() > 0) {
	                btAttachment.setVisibility(View.GONE);
	                btAttachment.setText(Html.fromHtml("<u>\t" + list_copy
	                        + "<u>\t"));
	            }
	            else
	            {
	            	btAttachment.setVisibility(View.GONE);
	            }
	        }
	        
	        else if(FilteredValue.contains("7 Days"))
	        {
	        	tvDetSubject.setText(list_Seven_Days.get(postion)
	                    .getMsgDate());
	        	tvCard.setText(list_Seven_Days.get(postion).getReciver());
	        	tvDetsubject.setText(list_Seven_Days.get(postion).getSubject());
	        	tvDetBody.setText(Html.fromHtml(list_Seven_Days.get(postion)
	                    .getContent()));
	        	if (list_Seven_Days.size() > 0) {
	        		btAttachment.setVisibility(View.GONE);
	        		btAttachment.setText(Html.fromHtml("<u>\t" + list_Seven_Days
	                        + "<u>\t"));
	            }
	            else
	            {
	            	btAttachment.setVisibility(View.GONE);
	            }
	        }
	        
	        else if(FilteredValue.contains("Refresh"))
	        {
	        	tvDetSubject.setText(listAttachment.get(
	        			postion).getMsgDate());
	        	tvCard.setText(listAttachment.get(
	        			postion).getReciver());
	        	tvDetsubject.setText(listAttachment.get(
	        			postion).getSubject());
	        	tvDetBody.setText(Html.fromHtml(listAttachment.get(
	        			postion).getContent()));
	        	if (listAttachment.size() > 0) {
	        		btAttachment.setVisibility(View.GONE);
	        		btAttachment.setText(Html.fromHtml("<u>\t" + listAttachment
	                        + "<u>\t"));
	            }

	            else
	            {
	            	btAttachment.setVisibility(View.GONE);
	            }
	        }
	        
	        else if(FilteredValue.contains("30 Days"))
	        {
	        	tvDetSubject.setText(list_One_Month.get(postion)
	                    .getMsgDate());
	        	tvCard.setText(list_One_Month.get(postion).getReciver());
	        	tvDetsubject.setText(list_One_Month.get(postion).getSubject());
	        	tvDetBody.setText(Html.fromHtml(list_One_Month.get(postion)
	                    .getContent()));
	        	if (list_One_Month.size() > 0) {
	        		btAttachment.setVisibility(View.GONE);
	        		btAttachment.setText(Html.fromHtml("<u>\t" + list_One_Month
	                        + "<u>\t"));
	            }
	            else
	            {
	            	btAttachment.setVisibility(View.GONE);
	            }
	        }
	        
	        else
	        {
	        	tvDetSubject.setText(listAttachment.get(
	        			postion).getMsgDate());
	        	tvCard.setText(listAttachment.get(
	        			postion).getReciver());
	        	tvDetsubject.setText(listAttachment.get(
	        			postion).getSubject());
	        	tvDetBody.setText(Html.fromHtml(listAttachment.get(
	        			postion).getContent()));
	        	if (listAttachment.size() > 0) {
	        		btAttachment.setVisibility(View.GONE);
	        		btAttachment.setText(Html.fromHtml("<u>\t" + listAttachment
	                        + "<u>\t"));
	            }
	            else
	            {
	            	btAttachment.setVisibility(View.GONE);
	            }
	        }

	        tvCard.setTypeface(txtfac);
	        tvDetSubject.setTypeface(txtfac);
	        tvDetBody.setTypeface(txtfac);
	        imgDetReplytext.setTypeface(txtfac);
	        tvDetsubject.setTypeface(txtfac);

	        // The button text, with spaces removed, is appended to BaseUrl plus "Messages/" to
	        // form the download path. A download starts only with a live session, a network check
	        // returning 1 and granted storage permission.
	        btAttachment.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                if (Singlton.getInstance().logintoken != null) {

	                    String st = btAttachment.getText().toString().trim()
	                            .replaceAll(" ", "");

	                    String fullPath;
	                    fullPath = Singlton.getInstance().BaseUrl
	                            + "Messages/" + st;
	                    Log.d("path", fullPath);

	                    if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
	                        if (Utility.checkPermission(getActivity())) {
	                            DownloadFile d = (DownloadFile) InstanceFactory
	                                    .getInstance().getServiceObject(
	                                            "downloadFile");
	                            if (d != null) {
	                                d.setParameters(fullPath, getActivity());
	                            }
	                            d.execute();
	                        }

	                    } else {
	                        utilObj.intenetAlert(getActivity());
	                    }
	                } else {
	                    ApplicationUtils.alertSessionExpire(getActivity());
	                }
	            }

	   });
	        
	        // Focusable so the popup takes input; outside touches do not dismiss it.
	        ppwndw.setOutsideTouchable(false);
	        ppwndw.setFocusable(true);
	        ppwndw.update();
		ppwndw.setWindowLayoutMode(400, 400);
		ppwndw.setContentView(layout);
		// The popup is shown centred over the inflated layout.
		ppwndw.showAtLocation(layout, Gravity.CENTER, 1, 1);

	}

	/**
	 * Builds the request URL for page pageNo2 and starts AsyncTaskHelper. The path carries UID,
	 * AcaStart, recNo, the search value, the page, the sort and the filter, then a key made by
	 * utilObj.encrypt over the same values joined with "|". The two strings must keep the same
	 * order.
	 */
	private void loadData(int pageNo2) {
		
		Log.d("inloaddatasentttttt", "gfvsdjhgvldghvk");
		// Runs only while searchedittext is empty. It is set to "0" here and not emptied anywhere
		// shown, so later calls on this instance send nothing.
		if (searchedittext.length() == 0) 
		{
			searchedittext = "0";
			String unique_key = utilObj.encrypt(Singlton.getInstance().UID
					+ "|" + Singlton.getInstance().AcaStart + "|" + recNo + "|"
					+ searchedittext + "|" + String.valueOf(pageNo2) + "|" + sorted_parameter + "|" + filter_parameter);
			String url = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/jgetmsgsent/"
					+ Singlton.getInstance().UID + "/"
					+ (Singlton.getInstance().AcaStart) + "/" + recNo + "/"
					+ searchedittext + "/" + String.valueOf(pageNo2) + "/" + sorted_parameter + "/" + filter_parameter + "/" + unique_key;
			Log.d("message", url);
			// A result of 1 means connected. Otherwise only the alert is shown and no task starts.
			if (utilObj.checkingNetworkConncetion(getActivity()) == 1) 
			{
				new AsyncTaskHelper(url).execute();
			} 
			
			else 
			{
				utilObj.intenetAlert(getActivity());
			}
		}
	}
	
	/**
	 * Resets the search controls and shows the list again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		donesearch.setVisibility(View.GONE);
		search_icon.setVisibility(View.VISIBLE);
		mListIndex.setVisibility(View.VISIBLE);
	}

	 /**
	  * Turns a server date in "MMM dd yyyy hh:mma" form (English month names) into "MMM dd yy",
	  * dropping the time so rows compare by day. Any parse failure returns "", which the caller's
	  * parse then rejects.
	  */
	 private String ActualDate(String date) {
	        try {
	            SimpleDateFormat data = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
	            Date s = data.parse(date);
	            // Formats with the device default locale.
	            SimpleDateFormat dat = new SimpleDateFormat("MMM dd yy");
	            return dat.format(s);
	        } catch (Exception e) {
	            e.printStackTrace();
	            return "";
	        }
	    }

	    /**
	     * Today's date as "MMM dd yy", time of day dropped.
	     */
	    private String CurrentTime() {
	        Calendar c = Calendar.getInstance();
	        SimpleDateFormat dat = new SimpleDateFormat("MMM dd yy");
	        Date s = c.getTime();
	        return dat.format(s);
	    }
	    /**
	     * Parses today's text with the "MMM dd yyyy" pattern, steps back 30 days and formats
	     * again. The caller parses this and each message date with that same pattern, so both
	     * sides are compared on one scale. Example: if today parses as day D, the result is D-30,
	     * and a row dated D-30 is excluded because the caller uses after().
	     */
	    private String CurrentThirtyDays() throws ParseException {
	        Calendar c = Calendar.getInstance();
	        SimpleDateFormat dat = new SimpleDateFormat("MMM dd yyyy");
	        c.setTime(dat.parse(CurrentTime()));
	        c.add(Calendar.DAY_OF_YEAR, -30);
	        Date d = c.getTime();
	        return dat.format(d);
	    }
	    /**
	     * Same as CurrentThirtyDays but seven days back.
	     */
	    private String CurrentSevenDays() throws ParseException {
	        Calendar c = Calendar.getInstance();
	        SimpleDateFormat dat = new SimpleDateFormat("MMM dd yyyy");
	        c.setTime(dat.parse(CurrentTime()));
	        c.add(Calendar.DAY_OF_YEAR, -7);
	        Date d = c.getTime();
	        return dat.format(d);
	    }
	    
	    /**
	     * True when the last row is fully visible at the bottom and no page is being loaded.
	     */
	    protected boolean load(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	        boolean loadMore = firstVisibleItem + visibleItemCount == totalItemCount;

	        // getChildAt indexes the visible children, so visibleItemCount-1 is the last row on
	        // screen. Its bottom within the list height means it is not cut off.
	        if (loadMore && mListIndex.getChildAt(visibleItemCount - 1) != null && mListIndex.getChildAt(visibleItemCount - 1).getBottom() <= mListIndex.getHeight() && !loading) {
	            return true;
	        } else {
	            return false;
	        }
	    }
	    
	    /**
	     * Builds the same URL as loadData, for pageNo3 and with the current searchedittext. pageNo
	     * is above 1 here, so AsyncTaskHelper appends instead of clearing. Without a network it
	     * clears loading, hides the footer and sets pageNo back to pageNo3-1, so the next scroll
	     * retries the same page.
	     */
	    public void loadMore(int pageNo3) {
	        Log.d("printttpageeee", "" + pageNo3);
	        String unique_key = utilObj.encrypt(Singlton.getInstance().UID
					+ "|" + Singlton.getInstance().AcaStart + "|" + recNo + "|"
					+ searchedittext + "|" + String.valueOf(pageNo3) + "|" + sorted_parameter + "|" + filter_parameter);
			String url = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/jgetmsgsent/"
					+ Singlton.getInstance().UID + "/"
					+ (Singlton.getInstance().AcaStart) + "/" + recNo + "/"
					+ searchedittext + "/" + String.valueOf(pageNo3) + "/" + sorted_parameter + "/" + filter_parameter + "/" + unique_key;
		 Log.d("message", url);
			if (utilObj.checkingNetworkConncetion(getActivity()) == 1) 
			{
				new AsyncTaskHelper(url).execute();
			} 
			else 
			{
				utilObj.intenetAlert(getActivity());
				loading = false;
				progressBar.setVisibility(View.INVISIBLE);
				pageNo = pageNo3 - 1;
			}

	    }

	/**
	 * Fetches the sent messages from the given url and fills the lists and the adapter.
	 */
	public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
		/**
		 * connection used for the request
		 */
		Connection con;
		/**
		 * request url
		 */
		String url;
		/**
		 * response text
		 */
		String result = "";
		/**
		 * loading dialog
		 */
		ProgressDialog dialog;

		/**
		 * Creates the task; for the first page it resets the message lists.
		 * 
		 * @param url
		 */
		public AsyncTaskHelper(String url) {
			// The first page starts from empty lists; a page loadMore fetches is appended to the
			// rows already loaded.
			loadingdata = 1;
			this.url = url;
			// If the factory returns null, doInBackground leaves result empty and the empty state
			// is shown.
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");
			// This reads the pageNo field, not the page in url. loadData is called with pageNo 1,
			// and loadMore only after the increment, so the two agree.
			if (pageNo == 1) {
				listAttachment = new ArrayList<InboxModel>();
				list_Seven_Days = new ArrayList<InboxModel>();
				list_One_Month = new ArrayList<InboxModel>();
			}
		}

		/**
		 * Shows the loading dialog.
		 */
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			
			 // Uses the device default theme. The dialog is cancelable, so the user can close it
			 // while the request keeps running.
			 ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault); 
             dialog = new ProgressDialog(ctw); dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		/**
		 * Runs the request.
		 * 
		 * @return null
		 */
		@Override
		protected Void doInBackground(Void... arg0) {

			if (con != null) {
				// Runs off the main thread; result stays "" when con is null.
				result = con.connectionResult(url);
			}
			System.out.println("inbox load" + result);
			return null;
		}

		/**
		 * Parses the result and updates the list on the GUI.
		 * 
		 * @param result1
		 */
		@Override
		protected void onPostExecute(Void result1) {

			// An empty response is treated as having no rows.
			if (result.length() != 0) {
				try {
					JSONArray ary = new JSONArray(result);
					for (int i = 0; i < ary.length(); i++) {
						try {
						// A row missing any of the keys read below throws in getString before it
						// is added anywhere, and only that row is skipped.
						JSONObject jsonObject = ary.getJSONObject(i);
						// Passed as the last constructor argument, false for every row.
						Boolean flag=false;
						

						listAttachment.add(new InboxModel(jsonObject
								.getString("Attachment"), jsonObject
								.getString("Content"), jsonObject
								.getString("MsgDate"), jsonObject
								.getString("MsgID"), jsonObject
								.getString("Reciver"), jsonObject
								.getString("Subject"), jsonObject
								.getString("ReciverId"), jsonObject
								.getString("Path"),
								jsonObject.getString("Name"),flag));
						

						SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy");
						// The message date is cut to the day. If ActualDate returns "", parse
						// throws and that row is skipped: it is already in listAttachment but not
						// in the filtered lists, and the rows after it are still read.
						Date date1 = format.parse(ActualDate(jsonObject
								.optString("MsgDate")));
						// Both cut-offs are recomputed for each row.
						Date date2 = format.parse(CurrentSevenDays());
						Date date3 = format.parse(CurrentThirtyDays());
						// after() is strict, so a message from exactly seven days ago goes only to
						// the 30-day list. Each row that passes this test also passes the 30-day
						// test below, since D-7 is later than D-30.
						if (date1.after(date2)) 
						{
							list_Seven_Days.add(new InboxModel(jsonObject
									.getString("Attachment"), jsonObject
									.getString("Content"), jsonObject
									.getString("MsgDate"), jsonObject
									.getString("MsgID"), jsonObject
									.getString("Reciver"), jsonObject
									.getString("Subject"), jsonObject
									.getString("ReciverId"), jsonObject
									.getString("Path"),
									jsonObject.getString("Name"),flag));
						}

						if (date1.after(date3)) 
						{
							list_One_Month.add(new InboxModel(jsonObject
									.getString("Attachment"), jsonObject
									.getString("Content"), jsonObject
									.getString("MsgDate"), jsonObject
									.getString("MsgID"), jsonObject
									.getString("Reciver"), jsonObject
									.getString("Subject"), jsonObject
									.getString("ReciverId"), jsonObject
									.getString("Path"),
									jsonObject.getString("Name"),flag));
						}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} 
				
				catch (Exception e) {
					e.printStackTrace();
				}
				// The adapter is created even for an empty list, so the search and notify calls
				// always have one. It shows the full page, so the popup must read that list.
				SortedValue = "Sort";
				FilteredValue = "Filter";
				adapte = new InboxAdapter_Sent(getActivity(), listAttachment);
				if (listAttachment.size() == 0
						|| listAttachment.get(0).equals("No Record Found")) 
				{
					isDataAvailable = false;
					tvMsg.setVisibility(View.VISIBLE);
					mListIndex.setVisibility(View.GONE);
				} 
				else 
				{
					isDataAvailable = listAttachment.size() >= 24 ? true : false;
					mListIndex.setVisibility(View.VISIBLE);
					tvMsg.setVisibility(View.GONE);
				}
				// Attached in both cases; in the empty case the ListView is hidden but still holds
				// the new adapter.
				mListIndex.setAdapter(adapte);
			} 
			else 
			{
				// With no response, adapte keeps the previous instance, which the notify call
				// below then uses.
				isDataAvailable = false;
				tvMsg.setVisibility(View.VISIBLE);
				mListIndex.setVisibility(View.GONE);
			}
			// loadingdata and loading are cleared only here, so taps and further paging resume
			// once the rows are in place.
			dialog.dismiss();
			super.onPostExecute(result1);
			loadingdata = 0;
			loading=false;
			progressBar.setVisibility(View.INVISIBLE);
			// Jumps to the row count seen before this page. Example: 20 rows, then page 2 adds 20
			// more, so index 20, the first new row, is selected and the list does not jump back to
			// the top when the new adapter is set.
			mListIndex.setSelection(totalItemsinListcount);
			adapte.notifyDataSetChanged();
		}
	}

}
