/*
 * Shows a paged message inbox, fetched as JSON from a REST endpoint whose URL carries the user,
 * year, page, sort and filter values plus an encrypted token built from the same values.
 * onCreateView wires the search box, the sort and filter spinners and an endless-scroll listener,
 * then loadData starts an AsyncTaskHelper that parses each row into InboxModel and also files it
 * into seven-day and thirty-day lists. The spinners choose which of those lists, or a reversed
 * copy, backs the adapter. SortedValue and FilteredValue record that choice, so a tapped position
 * finds the same row again in showPopUp. The popup shows the message and posts a reply through
 * SendMsg.
 */
package com.alledor.entab.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alledor.entab.adaptors.Filter_Adapter;
import com.alledor.entab.adaptors.InboxAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.InboxModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.parent.message_parent.ComposeEmail_parent;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentInboxActivity extends Fragment {

	private ListView mListIndex;
	private InboxAdapter adapte;
	private Spinner sorting;
	private TextView search_icon;
	private EditText edittextsearch;
	/**
	 * listAttachment holds every row of the latest response, and list_Seven_Days and
	 * list_One_Month hold the rows dated within seven and thirty days. The AsyncTaskHelper
	 * constructor replaces all three, so an adapter built before a load keeps pointing at the old
	 * lists. list_copy stays null until Descending Order is chosen.
	 */
	private ArrayList<InboxModel> listAttachment = new ArrayList<InboxModel>(), list_Seven_Days = new ArrayList<InboxModel>(),
			list_One_Month = new ArrayList<InboxModel>(), list_copy;
	private TextView donesearch;
	private ImageView tvMsg;
	private Typeface typeface6;
	private UtilInterface utilObj;
	/**
	 * Sent unchanged in every request URL and token; nothing in this class assigns it after the
	 * initial 0.
	 */
	private int recNo = 0;
	/**
	 * Set false when a result or the chosen list is empty; the sort listener sets it true only
	 * when listAttachment holds 24 rows or more.
	 */
	private boolean isDataAvailable = true;
	/**
	 * Is 1 from the moment a load task is constructed until its onPostExecute ends, and row taps
	 * are ignored while it is 1.
	 */
	private int loadingdata = 0;
	/**
	 * Path segment for the search term. loadData sends a request only while this is empty and sets
	 * it to "0" first, so later loadData calls send nothing and loadMore always sends "0".
	 */
	private String searchedittext = "";
	/**
	 * Page number of the latest request; it starts at 1 and onScroll raises it by one for each
	 * extra page.
	 */
	private int pageNo = 1;
   private  EditText   reply;
	/**
	 * SortedValue and FilteredValue hold the spinner labels in effect and decide which list
	 * showPopUp and shownItem index. sorted_parameter (Desc or Asc) and filter_parameter (0, 7 or
	 * 30) are what the next request sends.
	 */
	private String SortedValue = "Sort", FilteredValue = "Filter", sorted_parameter = "Desc", filter_parameter = "0";
	ProgressBar progressBar;


	/**
	 * loadData runs before the scroll and spinner listeners are attached, but its result arrives
	 * only after this method returns, because AsyncTask delivers onPostExecute on the main thread.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(false);
		// utilObj must be set before loadData, which uses it for the token encryption and the
		// network check.
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		View fragView = inflater.inflate(R.layout.activity_inbox, container, false);

		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");

		TextView text2= (TextView) fragView.findViewById(R.id.submit_areass);
		RelativeLayout background= (RelativeLayout) fragView.findViewById(R.id.background);
		background.setBackgroundColor(Color.WHITE);
		typeface6 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
		// The glyph comes from the icon font set just below; tapping this view opens
		// ComposeEmail_parent through the listener set further down.
		text2.setText("&");
		text2.setTypeface(typeface6);
		text2.setTextColor(Color.WHITE);
		Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-1.ttf");
		donesearch = (TextView) fragView.findViewById(R.id.donesearch);
		donesearch.setTypeface(typeface6);
		donesearch.setVisibility(View.GONE);

		search_icon = (TextView) fragView.findViewById(R.id.search_icon);

		sorting = (Spinner) fragView.findViewById(R.id.spnnr0);
		final Spinner filter = (Spinner) fragView.findViewById(R.id.spnnr);

		final List<String> filterList = new ArrayList<String>(5);
		// Copying the still-empty filterList yields an empty list, so both lists are filled by the
		// adds below. Labels and icons line up by index: 0 is the placeholder, 1 is seven days, 2
		// is thirty days and 3 is Refresh.
		final List<String> filterListIcons = new ArrayList<String>(filterList);

		filterListIcons.add("F");
		filterListIcons.add("\ue0da");
		filterListIcons.add("\ue0c2");
		filterListIcons.add("X");

		filterList.add("Filter");
		filterList.add("7 Days");
		filterList.add("30 Days");
		filterList.add("Refresh");


		final List<String> sortingList = new ArrayList<String>(4);
		// As with the filter lists, index 0 is the placeholder, 1 is ascending and 2 is
		// descending. The sort listener acts only on positions 1 and 2.
		final List<String> sortingListIcons = new ArrayList<String>(sortingList);

		sortingListIcons.add("S");
		sortingListIcons.add("c");
		sortingListIcons.add("d");


		sortingList.add("Sort");
		sortingList.add("Ascending Order");
		sortingList.add("Descending Order");


		// The casts hold because both lists were created as ArrayList.
		Filter_Adapter sortingAdapter = new Filter_Adapter(getActivity(), (ArrayList<String>) sortingList, (ArrayList<String>) sortingListIcons);
		sorting.setAdapter(sortingAdapter);
		filter.setAdapter(new Filter_Adapter(getActivity(), (ArrayList<String>) filterList, (ArrayList<String>) filterListIcons));



		search_icon.setTypeface(typeface1);
		search_icon.setVisibility(View.VISIBLE);
		edittextsearch = (EditText) fragView.findViewById(R.id.edittextsearch);

		progressBar=(ProgressBar)fragView.findViewById(R.id.progressBar1);


		// afterTextChanged passes the whole text to adapte.filter after every edit. It shows tvMsg
		// in place of the list when get_counts returns 0, so adapte must already be set by a
		// spinner choice or a load result.
		edittextsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				donesearch.setVisibility(View.VISIBLE);
				search_icon.setVisibility(View.GONE);

				// A new click listener is installed on every keystroke, and each one replaces the
				// last, so donesearch only ever holds one.
				donesearch.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						adapte.filter_empty(" ");
						edittextsearch.clearComposingText();
						// clear() runs the watcher synchronously, and its onTextChanged makes
						// donesearch visible again, so the hide on the next lines must come after
						// this call.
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
			public void afterTextChanged(Editable s) {
				String material_code = edittextsearch.getText().toString();
				adapte.filter(material_code);
				if (adapte.get_counts() == 0) {
					tvMsg.setVisibility(View.VISIBLE);
					mListIndex.setVisibility(View.GONE);
				} else {
					tvMsg.setVisibility(View.GONE);
					mListIndex.setVisibility(View.VISIBLE);
				}
			}
		});
		edittextsearch.setTypeface(typeface);

		fragView.findViewById(R.id.submit_areass).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity(), ComposeEmail_parent.class));
			}
		});

		// Must run before loadData and before the scroll listener, since both use mListIndex, and
		// the results also use tvMsg, which are both bound there.
		inistilaize(fragView);

		// pageNo is still 1 here, so this requests the first page.
		loadData(pageNo);

		mListIndex.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// onScroll also runs when the list is laid out, so a further page is requested only
			// when load() sees the last row fully on screen, and only while the last response held
			// more rows than the list showed when the page before it was requested; the threshold
			// becomes that row count. Example: a first page of 24 rows scrolled to its end gives
			// 24 > 0, so page 2 loads, and page 3 only if page 2 brought more than 24 rows. The new
			// task empties listAttachment at once, so the check stays false until the response
			// arrives.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				Log.d("firstVisibleItem", "" + firstVisibleItem);
				Log.d("visibleItemCount", "" + visibleItemCount);
				Log.d("totalItemCount", "" + totalItemCount);
				Log.d("listattachementsizee", "" + listAttachment.size());
				Log.d("totalllistcount2", "" + totalItemsinListcount);

				if (listAttachment.size() > totalItemsinListcount && load(firstVisibleItem, visibleItemCount, totalItemCount)) {
					loading = true;
					pageNo++;
					loadMore(pageNo);
					totalItemsinListcount = totalItemCount;
					Log.d("totalllistcount1", "" + totalItemsinListcount);

				} else {
					// Any scroll callback that does not start a page clears the flag, and so does
					// each load result.
					loading = false;
				}

			}
		});

		// Position 0 matches no branch and changes nothing, so the resets to 0 made by the filter
		// listener and by each load result keep the current adapter.
		sorting.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


				if (position == 2) {

					SortedValue = "Descending Order";

					sorted_parameter = "Desc";
					// The copy is reversed, so rows appear opposite to the order in the list the
					// filter selects. Example: with 7 Days chosen and rows A, B, C in
					// list_Seven_Days, the list shows C, B, A, and tapping position 0 opens C,
					// because showPopUp reads list_copy while SortedValue is Descending Order.
					list_copy = new ArrayList<>();
					switch (FilteredValue) {
						case "7 Days":
							list_copy.addAll(list_Seven_Days);
							break;
						case "30 Days":
							list_copy.addAll(list_One_Month);
							break;
						default:
							list_copy.addAll(listAttachment);
							break;
					}


					Collections.reverse(list_copy);
					adapte = new InboxAdapter(getActivity(), list_copy, typeface6);
					// Whether rows exist is judged on listAttachment whatever the filter. A count
					// of 24 or more sets isDataAvailable true.
					if (listAttachment.size() != 0 && !listAttachment.get(0).equals("No Record Found")) {
						mListIndex.setAdapter(adapte);
						if (listAttachment.size() < 24) {
							isDataAvailable = false;
						} else {
							isDataAvailable = true;
						}
						mListIndex.setVisibility(View.VISIBLE);
						tvMsg.setVisibility(View.GONE);
					} else {
						isDataAvailable = false;
						tvMsg.setVisibility(View.VISIBLE);
						mListIndex.setVisibility(View.GONE);
					}
				} else if (position == 1) {

					SortedValue = "Ascending Order";

					sorted_parameter = "Asc";

					// Ascending shows the chosen list in the order it was received and makes no
					// copy; sorted_parameter changes here but only takes effect on the next
					// request.
					switch (FilteredValue) {
						case "7 Days":
							adapte = new InboxAdapter(getActivity(), list_Seven_Days, typeface6);
							if (listAttachment.size() != 0 && !listAttachment.get(0).equals("No Record Found")) {
								mListIndex.setAdapter(adapte);
								if (listAttachment.size() < 24) {
									isDataAvailable = false;
								} else {
									isDataAvailable = true;
								}
								mListIndex.setVisibility(View.VISIBLE);
								tvMsg.setVisibility(View.GONE);
							} else {
								isDataAvailable = false;
								tvMsg.setVisibility(View.VISIBLE);
								mListIndex.setVisibility(View.GONE);
							}
							break;
						case "30 Days":
							adapte = new InboxAdapter(getActivity(), list_One_Month, typeface6);
							if (listAttachment.size() != 0 && !listAttachment.get(0).equals("No Record Found")) {
								mListIndex.setAdapter(adapte);
								if (listAttachment.size() < 24) {
									isDataAvailable = false;
								} else {
									isDataAvailable = true;
								}
								mListIndex.setVisibility(View.VISIBLE);
								tvMsg.setVisibility(View.GONE);
							} else {
								isDataAvailable = false;
								tvMsg.setVisibility(View.VISIBLE);
								mListIndex.setVisibility(View.GONE);
							}
							break;
						default:
							adapte = new InboxAdapter(getActivity(), listAttachment, typeface6);
							if (listAttachment.size() != 0 && !listAttachment.get(0).equals("No Record Found")) {
								mListIndex.setAdapter(adapte);
								if (listAttachment.size() < 24) {
									isDataAvailable = false;
								} else {
									isDataAvailable = true;
								}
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

		// Each choice first sets the sort spinner and SortedValue back to Sort, so showPopUp stops
		// reading list_copy and reads the newly chosen list. Only lists built at load time are
		// swapped in; filter_parameter is changed for the next request, but nothing is fetched
		// here.
		filter.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				sorting.setSelection(0);
				SortedValue = "Sort";

				if (position == 1) {

					FilteredValue = "7 Days";

					filter_parameter = "7";

					tvMsg.setVisibility(View.GONE);
					adapte = new InboxAdapter(getActivity(), list_Seven_Days, typeface6);
					if (listAttachment.size() != 0 && !listAttachment.get(0).equals("No Record Found")) {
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
					adapte = new InboxAdapter(getActivity(), list_One_Month, typeface6);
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
				else {
					FilteredValue = "Refresh";
					filter_parameter = "0";

					tvMsg.setVisibility(View.GONE);
					adapte = new InboxAdapter(getActivity(), listAttachment, typeface6);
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

		return fragView;
	}

	/**
	 * A row tap opens the popup only when a login token exists and no load is running; without a
	 * token it shows the session alert instead.
	 */
	private void inistilaize(View view) {
		mListIndex = (ListView) view.findViewById(R.id.mListIndex);

		mListIndex.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				if (Singlton.getInstance().logintoken != null) {
					// While a load runs, the lists are being replaced, so a position could point
					// into a list other than the one on screen.
					if (loadingdata == 0) {
						showPopUp(position);
					}
				} else {
					ApplicationUtils.alertSessionExpire(getActivity());
				}
			}
		});
		tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
	}

	/**
	 * The URL is the base URL and the jgetmsginbox path, then UID, AcaStart, recNo, search term,
	 * page, sort and filter as path segments, and last the encrypted token of the same seven
	 * values joined by "|". Example: UID u and AcaStart a on the first load give u/a/0/0/1/Desc/0
	 * followed by the token.
	 */
	public void loadData(int pageNumber) {
		Log.d("inloaddata","inloaddata");

		// Only an empty search term lets a request through, and it is replaced by "0" before the
		// URL is built.
		if (searchedittext.length() == 0) {
			searchedittext = "0";

			final String Token = utilObj.encrypt(Singlton.getInstance().UID + "|" + Singlton.getInstance().AcaStart + "|" + recNo + "|" + searchedittext
					+ "|" + String.valueOf(pageNumber) + "|" + sorted_parameter + "|" + filter_parameter);

			String urlUserInfoAttendance = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetmsginbox/" + Singlton.getInstance().UID + "/"
					+ Singlton.getInstance().AcaStart + "/" + recNo + "/" + searchedittext + "/" + String.valueOf(pageNumber) + "/" + sorted_parameter
					+ "/" + filter_parameter + "/" + Token;
			Log.d("message", urlUserInfoAttendance);

			// A return of 1 counts as connected. Any other value shows the alert and starts no
			// task, so the lists and the adapter stay as they were.
			if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
				AsyncTaskHelper task = new AsyncTaskHelper(urlUserInfoAttendance);
				task.execute();
			} else {
				utilObj.intenetAlert(getActivity());

			}
		}
	}

	/**
	 * Only the search buttons and the list visibility are reset; the typed text and any adapter
	 * filter stay as they were.
	 */
	@Override
	public void onResume() {
		super.onResume();
		donesearch.setVisibility(View.GONE);
		search_icon.setVisibility(View.VISIBLE);
		mListIndex.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens a full-screen popup for the tapped row. The row is looked up in the list the adapter
	 * was built from, chosen by SortedValue first and FilteredValue second, so the position maps
	 * to the row on screen. The attachment button ends up GONE in every branch.
	 */
	private void showPopUp(final int position) {
		LayoutInflater layoutInflaterAndroid = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View popupViews = layoutInflaterAndroid.inflate(R.layout.activity_email_detail, null);

		final PopupWindow ppwndw = new PopupWindow(popupViews, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Kept for the two send handlers, which run after this method returns and need the sender
		// id and subject.
		final InboxModel shown = shownItem(position);
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
		reply= (EditText)popupViews.findViewById(R.id.reply);
			   reply.setVisibility(View.VISIBLE);
		TextView tvDetSubject = (TextView) popupViews.findViewById(R.id.tvDetSubject);
		TextView tv_reply = (TextView) popupViews.findViewById(R.id.imgDetReplytext);
		TextView tv_forward = (TextView) popupViews.findViewById(R.id.imgDetReply);
		Typeface icon = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
		tv_forward.setTypeface(icon);
		TextView tvDetDate = (TextView) popupViews.findViewById(R.id.tvDetDate);
		TextView tvDetTo = (TextView) popupViews.findViewById(R.id.tvDetTo);
		TextView tvDetContent = (TextView) popupViews.findViewById(R.id.tvDetContent);
		TextView tvDetsubject = (TextView) popupViews.findViewById(R.id.tvDetsubject);
		Button btDetAttachment = (Button) popupViews.findViewById(R.id.btDetAttachment);
		LinearLayout initials = (LinearLayout) popupViews.findViewById(R.id.iiil);
		initials.setBackground(getResources().getDrawable(R.drawable.home_drawable_parent_green));

		// Same choice of list as shownItem, so the text shown and the reply target come from one
		// row.
		if (SortedValue.contains("Descending Order")) {
			tvDetDate.setText(list_copy.get(position).getMsgDate());
			tvDetTo.setText(list_copy.get(position).getSender());
			tvDetSubject.setText(list_copy.get(position).getSender());
			tvDetsubject.setText(list_copy.get(position).getSubject());
			tvDetContent.setText(Html.fromHtml(list_copy.get(position).getContent()));
			if (list_copy.size() > 0) {
				btDetAttachment.setVisibility(View.GONE);
				btDetAttachment.setText(Html.fromHtml("<u>" + "\t" + list_copy + "<u>" + "\t"));
			} else {
				btDetAttachment.setVisibility(View.GONE);
			}
		} else {
			// 7 Days and 30 Days read their own lists; Refresh and the default Filter both read
			// listAttachment.
			switch (FilteredValue) {
				case "7 Days":
					tvDetDate.setText(list_Seven_Days.get(position).getMsgDate());
					tvDetTo.setText(list_Seven_Days.get(position).getSender());
					tvDetSubject.setText(list_Seven_Days.get(position).getSender());
					tvDetsubject.setText(list_Seven_Days.get(position).getSubject());
					tvDetContent.setText(Html.fromHtml(list_Seven_Days.get(position).getContent()));
					if (list_Seven_Days.size() > 0) {
						btDetAttachment.setVisibility(View.GONE);
						btDetAttachment.setText(Html.fromHtml("<u>" + "\t" + list_Seven_Days + "<u>" + "\t"));
					} else {
						btDetAttachment.setVisibility(View.GONE);
					}
					break;
				case "Refresh":
					tvDetDate.setText(listAttachment.get(position).getMsgDate());
					tvDetTo.setText(listAttachment.get(position).getSender());
					tvDetSubject.setText(listAttachment.get(position).getSender());
					tvDetsubject.setText(listAttachment.get(position).getSubject());
					tvDetContent.setText(Html.fromHtml(listAttachment.get(position).getContent()));
					if (listAttachment.size() > 0) {
						btDetAttachment.setVisibility(View.GONE);
						btDetAttachment.setText(Html.fromHtml("<u>" + "\t" + listAttachment + "<u>" + "\t"));
					} else {
						btDetAttachment.setVisibility(View.GONE);
					}
					break;
				case "30 Days":
					tvDetDate.setText(list_One_Month.get(position).getMsgDate());
					tvDetTo.setText(list_One_Month.get(position).getSender());
					tvDetSubject.setText(list_One_Month.get(position).getSender());
					tvDetsubject.setText(list_One_Month.get(position).getSubject());
					tvDetContent.setText(Html.fromHtml(list_One_Month.get(position).getContent()));
					if (list_One_Month.size() > 0) {
						btDetAttachment.setVisibility(View.GONE);
						btDetAttachment.setText(Html.fromHtml("<u>" + "\t" + list_One_Month + "<u>" + "\t"));
					} else {
						btDetAttachment.setVisibility(View.GONE);
					}
					break;
				default:
					tvDetDate.setText(listAttachment.get(position).getMsgDate());
					tvDetTo.setText(listAttachment.get(position).getSender());
					tvDetSubject.setText(listAttachment.get(position).getSender());
					tvDetsubject.setText(listAttachment.get(position).getSubject());
					tvDetContent.setText(Html.fromHtml(listAttachment.get(position).getContent()));
					if (listAttachment.size() > 0) {
						btDetAttachment.setVisibility(View.GONE);
						btDetAttachment.setText(Html.fromHtml("<u>" + "\t" + listAttachment + "<u>" + "\t"));
					} else {
						btDetAttachment.setVisibility(View.GONE);
					}
					break;
			}
		}

		TextView closePopupFeeGeninfo = (TextView) popupViews.findViewById(R.id.btnFeePopup);
		closePopupFeeGeninfo.setTextColor(Color.RED);
		closePopupFeeGeninfo.setTypeface(icon);

		tvDetSubject.setTypeface(typeface);
		tvDetDate.setTypeface(typeface);
		tvDetContent.setTypeface(typeface);
		tv_reply.setTypeface(typeface);
		tvDetsubject.setTypeface(typeface);

		// Dismisses on the first touch down; returning false lets the event go on to the view.
		closePopupFeeGeninfo.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ppwndw.dismiss();
				}
				return false;
			}
		});

		// Runs only with a login token, a network connection and a true result from
		// Utility.checkPermission; otherwise it shows the session or network alert, or does
		// nothing.
		btDetAttachment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Singlton.getInstance().logintoken != null) {

					// The file name is the button text with spaces removed, and it is appended to
					// BaseUrl plus Messages/.
					String attachmentName = btDetAttachment.getText().toString().trim().replaceAll(" ", "");
					String url = Singlton.getInstance().BaseUrl+ "Messages/" + attachmentName;

					Log.d("path", url);
					if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
						if (!Utility.checkPermission(getActivity())) {

						} else {
							DownloadFile downloadFile = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
							if (downloadFile != null) {
								downloadFile.setParameters(url, getActivity());
							}
							downloadFile.execute();
						}
					} else
						utilObj.intenetAlert(getActivity());

				} else {
					ApplicationUtils.alertSessionExpire(getActivity());
				}

			}
		});

		// Sends the reply text with the subject unchanged. tv_reply below differs only in putting
		// "Re : " before the text.
		tv_forward.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Text that is empty or only spaces shows a toast; the popup closes on both paths.
				if (!reply.getText().toString().trim().replaceAll(" ", "").equals("") && !reply.getText().toString().trim().replaceAll(" ", "").equals("")) {
					String Url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetsendmsg";

					String Parameter = Singlton.getInstance().UID + "/" + Singlton.getInstance().AcaStart + "/"
							+ shown.getSenderID() + "/" + shown.getSubject() + "/" + reply.getText().toString()
							+ "/" + "0" + "/" + Singlton.getInstance().idpost;
					SendMsg a = new SendMsg(Url, Parameter);
					a.execute();
					ppwndw.dismiss();
				} else {
					Toast.makeText(getActivity(), "Please Reply", Toast.LENGTH_SHORT).show();
					ppwndw.dismiss();
				}
			}
		});

		tv_reply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!reply.getText().toString().trim().replaceAll(" ", "").equals("") && !reply.getText().toString().trim().replaceAll(" ", "").equals("")) {
					String Url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetsendmsg";

					// The fields are joined by slashes into one string. Example: subject Exam and
					// text OK give .../Exam/Re : OK/0/ followed by idpost.
					String Parameter = Singlton.getInstance().UID + "/" + Singlton.getInstance().AcaStart + "/"
							+ shown.getSenderID() + "/" + shown.getSubject() + "/Re : "
							+ reply.getText().toString() + "/" + "0" + "/" + Singlton.getInstance().idpost;
					SendMsg a = new SendMsg(Url, Parameter);
					a.execute();
					ppwndw.dismiss();
				} else {
					Toast.makeText(getActivity(), "Please Reply", Toast.LENGTH_SHORT).show();
					ppwndw.dismiss();
				}
			}
		});

		ppwndw.setOutsideTouchable(false);
		// Focusable lets the reply box take keyboard input inside the popup.
		ppwndw.setFocusable(true);
		ppwndw.update();
		ppwndw.setWindowLayoutMode(400, 400);
		ppwndw.setContentView(popupViews);
		ppwndw.showAtLocation(popupViews, Gravity.CENTER, 1, 1);

	}

	/**
	 * Uses the same rule as showPopUp, so a reply goes to the sender of the row that was opened.
	 */
	private InboxModel shownItem(int position) {
		if (SortedValue.contains("Descending Order")) {
			return list_copy.get(position);
		}
		switch (FilteredValue) {
			case "7 Days":
				return list_Seven_Days.get(position);
			case "30 Days":
				return list_One_Month.get(position);
			default:
				return listAttachment.get(position);
		}
	}

	/**
	 * This turns "MMM dd yyyy hh:mma" into "MMM dd yy", dropping the time. On a parse failure it
	 * returns an empty string, which the caller's later parse rejects. MMM is read in English.
	 */
	private String ActualDate(String StringDate) {
		DateFormat simpleDateFormat = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
		try {
			Date date = simpleDateFormat.parse(StringDate);
			DateFormat sdf = new SimpleDateFormat("MMM dd yy");
			return sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Today's date as MMM dd yy in the default locale, the same form ActualDate produces for
	 * message dates.
	 */
	private String CurrentTime() {

		DateFormat simpleDateFormat = new SimpleDateFormat("MMM dd yy");
		return simpleDateFormat.format(new Date());
	}

	/**
	 * Parsing the MMM dd yy text with MMM dd yyyy reads the two-digit year literally as a year
	 * below 100. Row dates in onPostExecute go through the same conversion, so both sides of each
	 * comparison share that reading.
	 */
	private String CurrentThirtyDays() throws ParseException {

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
		cal.setTime(sdf.parse(CurrentTime()));
		// Subtracting from DAY_OF_YEAR rolls back across month and year boundaries as needed.
		cal.add(Calendar.DAY_OF_YEAR, -30);
		return sdf.format(cal.getTime());
	}

	/**
	 * Same steps as CurrentThirtyDays with a seven-day offset. The result is re-parsed once per
	 * row in onPostExecute.
	 */
	private String CurrentSevenDays() throws ParseException {

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
		cal.setTime(sdf.parse(CurrentTime()));
		cal.add(Calendar.DAY_OF_YEAR, -7);
		return sdf.format(cal.getTime());
	}


	/**
	 * One inbox page request. The constructor, which runs on the caller's thread, marks a load as
	 * running and swaps in empty lists at once. onPreExecute shows a cancelable spinner dialog,
	 * doInBackground fetches the body, and onPostExecute parses it and rebuilds the adapter from
	 * listAttachment with the sort and filter reset.
	 */
	public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

		Connection con;
		ProgressDialog dialog;
		String url, result = "";

		public AsyncTaskHelper(String url) {
			loadingdata = 1;
			this.url = url;
			// If the service lookup gives null, no fetch happens, result stays empty, and
			// onPostExecute takes its empty branch.
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

			listAttachment = new ArrayList<InboxModel>();
			list_One_Month = new ArrayList<InboxModel>();
			list_Seven_Days = new ArrayList<InboxModel>();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (con != null) {
				result = con.connectionResult(url);
			}
			System.out.println("inbox load" + result);
			return null;
		}

		@Override
		protected void onPostExecute(Void b) {

			// Any missing JSON key or unparseable date throws, and that row is skipped while the
			// loop goes on. The failing row may already be in listAttachment without being in the
			// date lists.
			if (result.length() != 0) {
				try {

					// A body that is not a JSON array throws here, leaving all three lists empty,
					// and the UI updates below still run.
					JSONArray jsonarr = new JSONArray(result);

					for (int i = 0; i < jsonarr.length(); i++) {
						try {
						JSONObject jsonObject = jsonarr.getJSONObject(i);


						// The row joins listAttachment before any date work, so a later date
						// failure does not remove it.
						listAttachment.add(new InboxModel(jsonObject.getString("Attachment"), jsonObject.getString("Content"), jsonObject.getString("MsgDate"),
								jsonObject.getString("MsgID"), jsonObject.getString("Subject"), jsonObject.getString("Path"),
								jsonObject.getString("ReadStatus"), jsonObject.getString("Sender"), jsonObject.getString("UserID"),
								jsonObject.getString("SenderId"), jsonObject.getString("Name")));

							SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
							// MsgDate is expected as MMM dd yyyy hh:mma; ActualDate cuts it to MMM
							// dd yy, and this pattern then reads the short year the same way the
							// cutoff dates are read.
							Date strDate = sdf.parse(ActualDate(jsonObject.optString("MsgDate")));
							Date strDate0 = sdf.parse(CurrentSevenDays());
							Date strDate2 = sdf.parse(CurrentThirtyDays());


							// after() is strict, so a row dated exactly on a cutoff day is left
							// out. A row inside seven days also passes the thirty-day test and
							// lands in both lists.
							if (strDate.after(strDate0)) {

								list_Seven_Days.add(new InboxModel(jsonObject.getString("Attachment"), jsonObject.getString("Content"),
										jsonObject.getString("MsgDate"), jsonObject.getString("MsgID"), jsonObject.getString("Subject"),
										jsonObject.getString("Path"), jsonObject.getString("ReadStatus"), jsonObject.getString("Sender"),
										jsonObject.getString("UserID"), jsonObject.getString("SenderId"), jsonObject.getString("Name")));
							}

							if (strDate.after(strDate2)) {

								list_One_Month.add(new InboxModel(jsonObject.getString("Attachment"), jsonObject.getString("Content"),
										jsonObject.getString("MsgDate"), jsonObject.getString("MsgID"), jsonObject.getString("Subject"),
										jsonObject.getString("Path"), jsonObject.getString("ReadStatus"), jsonObject.getString("Sender"),
										jsonObject.getString("UserID"), jsonObject.getString("SenderId"), jsonObject.getString("Name")));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				tvMsg.setVisibility(View.GONE);
				// The defaults make showPopUp read listAttachment, which matches the adapter built
				// next.
				SortedValue = "Sort";
				FilteredValue = "Filter";
				sorting.setSelection(0);
				adapte = new InboxAdapter(getActivity(), listAttachment, typeface6);

				Log.d("listAttachment-----", "" + listAttachment.size());
				Log.d("list_Seven_Days-----", "" + list_Seven_Days.size());
				Log.d("list_One_Month-----", "" + list_One_Month.size());
				if (listAttachment.size() != 0 && !listAttachment.get(0).equals("No Record Found")) {
					mListIndex.setVisibility(View.VISIBLE);
				} else {
					isDataAvailable = false;
					tvMsg.setVisibility(View.VISIBLE);
					mListIndex.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);

				}
				mListIndex.setAdapter(adapte);
			} else {
				// An empty body hides the list without showing tvMsg.
				isDataAvailable = false;
				mListIndex.setVisibility(View.GONE);
			}
			// The dialog is dismissed on both paths, and loadingdata is cleared after it, so row
			// taps work again only once the new adapter is in place.
			dialog.dismiss();
			super.onPostExecute(b);
			loadingdata = 0;
			loading = false;

			progressBar.setVisibility(View.GONE);
			// The list jumps to the threshold position, which is 0 on the first load and, after a
			// further page is requested, the row count shown then, so the place is kept.
			mListIndex.setSelection(totalItemsinListcount);
			adapte.notifyDataSetChanged();
		}
	}

	/**
	 * onScroll compares listAttachment's size against this threshold. It is 0 until the first
	 * extra page is requested and the row count shown at the latest request after that.
	 */
	int totalItemsinListcount;


	/**
	 * Set true just before onScroll requests a page and cleared by the next non-loading scroll
	 * callback or by a load result. load() refuses while it is true.
	 */
	boolean loading = false;


	/**
	 * getChildAt counts only visible children from 0, so visibleItemCount - 1 is the last row on
	 * screen. Example: rows 16 to 23 shown of 24 give 16 + 8 = 24, and the bottom of child 7 must
	 * lie within the list height.
	 */
	protected boolean load(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean isScrollCompleted = false;

		if (((firstVisibleItem + visibleItemCount) == totalItemCount) && mListIndex.getChildAt(visibleItemCount - 1) != null
				&& mListIndex.getChildAt(visibleItemCount - 1).getBottom() <= mListIndex.getHeight()) {
			isScrollCompleted = true;

		}
		if (isScrollCompleted) {
			if (!loading) {
				return true;
			} else {
				return false;
			}
		}
		return false;

	}

	/**
	 * Builds the same URL and token as loadData but without the empty-search check, so it sends
	 * whatever searchedittext holds.
	 */
	public void loadMore(int pageNo) {


		Log.d("printttpageeee",""+pageNo);
		Log.d("inloadmore","inloadmore");
		progressBar.setVisibility(View.GONE);

			// The token covers the same seven values as the URL, in the same order, with pageNo as
			// the page.
			final String Token = utilObj.encrypt(Singlton.getInstance().UID + "|" + Singlton.getInstance().AcaStart + "|" + recNo + "|" + searchedittext
				+ "|" + String.valueOf(pageNo) + "|" + sorted_parameter + "|" + filter_parameter);

		String urlUserInfoAttendance = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetmsginbox/" + Singlton.getInstance().UID + "/"
				+ Singlton.getInstance().AcaStart + "/" + recNo + "/" + searchedittext + "/" + String.valueOf(pageNo)+ "/" + sorted_parameter
				+ "/" + filter_parameter + "/" + Token;
		Log.d("message", urlUserInfoAttendance);

		if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
			AsyncTaskHelper task = new AsyncTaskHelper(urlUserInfoAttendance);
			task.execute();
		} else {
			utilObj.intenetAlert(getActivity());

		}
	}

	/**
	 * Posts one reply. doInBackground hands the URL and the slash-joined parameter string to
	 * connectionResultForSendMsg1, and onPostExecute reports the outcome in a toast.
	 */
	public class SendMsg extends AsyncTask<Void, Void, Void> {

		String url, result = "", postdata;
		int check = 0;
		Connection con;

		SendMsg(String url, String postdata) {
			this.url = url;
			this.postdata = postdata;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

		}

		@Override
		protected Void doInBackground(Void... params) {
			if (con != null) {
				result = con.connectionResultForSendMsg1(url, postdata);
			}
			Log.d("Send statusssssss", "" + check);
			return null;
		}

		@Override
		protected void onPostExecute(Void b) {
			// Any response containing -1 counts as sent. Anything else, including the empty result
			// when no connection object was found, shows the failure toast.
			if (result.contains("-1")) {
				try {
					// If showing the toast throws, the catch finishes the activity instead.
					Toast.makeText(getActivity(), "Message has been sent successfully.", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					getActivity().finish();
				}
			} else {
				Toast.makeText(getActivity(), "Message sent failed. Please try later.", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(b);
		}
	}


}
