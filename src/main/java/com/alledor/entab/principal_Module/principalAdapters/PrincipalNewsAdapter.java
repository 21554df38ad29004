/*
 * Binds news and circular items to RecyclerView rows, each showing a title, a description,
 * formatted dates, the uploader, up to three attachment icons, a read-aloud button and a button
 * that fetches class details. The adapter shows the list it was given and changes it in place,
 * while two snapshots taken at construction let filter and filter_empty rebuild it. Binding a row
 * wires the attachment taps to a download service, the speech button to one TextToSpeech engine
 * shared by all holders, and the details button to CalltheClassList. CalltheClassList posts to the
 * server, writes the reply back into the item and refreshes the list. The engine is created when
 * the first holder is built and shut down when the adapter is detached.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalModels.NewsCirulerModel;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class PrincipalNewsAdapter extends RecyclerView.Adapter<PrincipalNewsAdapter.ViewHolder> implements TextToSpeech.OnInitListener {
	Context mContext;
	ArrayList<NewsCirulerModel> newscirulermodel;
	Typeface typefacedd;
	/**
	 * Shared by every bind: each onBindViewHolder overwrites these, and when a date fails to parse
	 * the value left by the last row that parsed is shown instead.
	 */
	String formattedToDate = "";
	String formattedFromDate="";
	TextToSpeech textToSpeech;
	boolean isPressed = false;
	/**
	 * Taken from the service factory by key; in this file it is used only to encrypt the
	 * class-details request path.
	 */
	private UtilInterface utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
	/**
	 * Snapshot of the starting items that filter searches; nothing in this file changes it after
	 * construction.
	 */
	ArrayList<NewsCirulerModel> list_inb = new ArrayList<NewsCirulerModel>();
	/**
	 * Second snapshot, read only by filter_empty to restore the full list.
	 */
	ArrayList<NewsCirulerModel> listcpy = new ArrayList<NewsCirulerModel>();
	public PrincipalNewsAdapter(Context mContext, Typeface typefacedd, ArrayList<NewsCirulerModel> newscirulermodel) {
		this.mContext = mContext;
		this.typefacedd = typefacedd;
		// Kept by reference, so filter and filter_empty clear and refill the caller's own list
		// object.
		this.newscirulermodel = newscirulermodel;
		list_inb.addAll(newscirulermodel);
		listcpy.addAll(newscirulermodel);

	}
	/**
	 * Lower-cases the query with the default locale and rebuilds the visible list from list_inb.
	 * An empty query restores every item; otherwise an item stays if its type, message or title
	 * contains the query, e.g. the query exam keeps an item titled Final Exam.
	 */
	public void filter(String charText) {

		charText = charText.toLowerCase(Locale.getDefault());

		newscirulermodel.clear();
		if (charText.length() == 0) {
			newscirulermodel.addAll(list_inb);
			notifyDataSetChanged();
		} else {
			for (NewsCirulerModel wp : list_inb) {

				// All three getters must return non-null text, since toLowerCase is called on each
				// directly.
				if (wp.getType().toLowerCase(Locale.getDefault()).contains(charText) || wp.getMessage().toLowerCase(Locale.getDefault()).contains(charText) || wp.getMessageTitles().toLowerCase(Locale.getDefault()).contains(charText)) {
					newscirulermodel.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * Empties the visible list and refills it from listcpy only when the query is a single space
	 * or the word null in any case. Any other query, including an empty string, leaves the list
	 * empty.
	 */
	public void filter_empty(String charText) {

		charText = charText.toLowerCase(Locale.getDefault());

		newscirulermodel.clear();
		if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
			newscirulermodel.addAll(listcpy);
		}

		notifyDataSetChanged();
	}
	@Override
	public int getItemCount() {
		return newscirulermodel.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when filtering moves it.
		return position;
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		// The list now shows another adapter, so this adapter's engine is released.
		if (textToSpeech != null)
			textToSpeech.shutdown();
	}

	@Override
	public int getItemViewType(int position) {
		// Every position gets its own view type, so RecyclerView never reuses a holder for another
		// position. Each row therefore builds its own ViewHolder; the first one builds the engine.
		return position;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.principla_newss, parent, false);
		PrincipalNewsAdapter.ViewHolder viewHolder = new PrincipalNewsAdapter.ViewHolder(view);
		return viewHolder;
	}


	@Override
	public void onBindViewHolder(final ViewHolder mHolder, final int position) {
		String encodedTitle = null;
		try {
			// re-decode the title's ISO-8859-1 bytes as UTF-8
			encodedTitle = new String(String.valueOf(newscirulermodel.get(position).getMessageTitles()).getBytes("ISO-8859-1"), "utf-8");
			// Title and description are both rendered as HTML; if the decode threw, neither view
			// is set.
			mHolder.tvtitle.setText(Html.fromHtml(encodedTitle));

			// FROM_HTML_MODE_LEGACY is the API 24 and later form of the call; older devices use
			// the one-argument version.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				mHolder.tvdes.setText(Html.fromHtml(newscirulermodel.get(position).getMessage(), Html.FROM_HTML_MODE_LEGACY));
			} else {
				mHolder.tvdes.setText(Html.fromHtml(newscirulermodel.get(position).getMessage()));
			}


		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The raw from-date is shown first and is replaced below by its formatted value.
		mHolder.fromdate.setText(newscirulermodel.get(position).getMessageFromDates());

		// Every bind resets the speaker icon to the muted state.
		mHolder.readingSpeech.setBackgroundResource(R.mipmap.p_audio_mute);
		try {
			// getMonth reformats the server date; any space left after trimming becomes %20.
			formattedToDate = getMonth(newscirulermodel.get(position).getMessageTillDates()).trim().replaceAll(" ", "%20");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			formattedFromDate = getMonth(newscirulermodel.get(position).getMessageFromDates()).trim().replaceAll(" ", "%20");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHolder.tvtodate.setText(formattedToDate);
		mHolder.fromdate.setText(formattedFromDate);
		// Type code N labels the row News and C labels it Circular; any other code leaves the
		// label's layout text.
		if (newscirulermodel.get(position).getType().equalsIgnoreCase("N")) {
			mHolder.details.setText("News");
		} else if (newscirulermodel.get(position).getType().equalsIgnoreCase("C")) {
			mHolder.details.setText("Circular");
		}
		// When class details are already known they are shown and the button that fetches them is
		// hidden. CalltheClassList fills this field in, so the button disappears after a
		// successful fetch.
		if (newscirulermodel.get(position).getClassDetails() != null && newscirulermodel.get(position).getClassDetails().length() > 0) {
			mHolder.tvclass_name.setText(newscirulermodel.get(position).getClassDetails());
			mHolder.tvdetails_view.setVisibility(View.GONE);

		}
		// An empty or null upload date leaves toTime untouched; a present one must have the shape
		// Dateconversion expects.
		if (newscirulermodel.get(position).getUPloadDate() != null && newscirulermodel.get(position).getUPloadDate().length() > 0) {
			String converteddate = Dateconversion(newscirulermodel.get(position).getUPloadDate());
			mHolder.toTime.setText(converteddate);

		}
		mHolder.tvupload_name.setText(newscirulermodel.get(position).getUploadBy());
		String fileName1 =newscirulermodel.get(position).getAttachment();
		String fileName2= newscirulermodel.get(position).getAttachment1();
		String fileName3 = newscirulermodel.get(position).getAttachment2();
		String  attachmentName1=newscirulermodel.get(position).getAttachment();
		String attachmentName2=newscirulermodel.get(position).getAttachment1();
		String attachmentName3=newscirulermodel.get(position).getAttachment2();
		Log.d("TAG", "getViewattachment: "+attachmentName1+attachmentName2+attachmentName3);

		// An attachment name that is null, blank or the word null hides its icon. A name without a
		// dot changes nothing, so the icon keeps its layout visibility.
		if (attachmentName1.equalsIgnoreCase("null") || attachmentName1.equalsIgnoreCase(" ") || attachmentName1.equalsIgnoreCase("")) {
			mHolder.filename1.setVisibility(View.GONE);
		} else {
			if (attachmentName1.contains(".")) {
				mHolder.filename1.setVisibility(View.VISIBLE);
				// The extension keeps its leading dot and starts at the last dot, e.g.
				// report.final.pdf gives .pdf.
				final String extension = attachmentName1.substring(attachmentName1.lastIndexOf("."));
				Log.d("TAG", "getView: " + extension);
				// Matching is case-sensitive: only .JPG has an upper-case branch, so .PDF or .DOCX
				// fall through to the generic attachment icon.
				if (extension.matches(".pdf")) {
					mHolder.filename1.setBackgroundResource(R.mipmap.p_pdf_icon);
				} else if (extension.matches(".jpg")) {
					mHolder.filename1.setBackgroundResource(R.mipmap.p_jpg_icon);

				} else if (extension.matches(".JPG")) {
					mHolder.filename1.setBackgroundResource(R.mipmap.p_jpg_icon);
				} else if (extension.matches(".jpeg")) {
					mHolder.filename1.setBackgroundResource(R.mipmap.p_jpg_icon);
				} else if (extension.matches(".docx")) {
					mHolder.filename1.setBackgroundResource(R.mipmap.p_word_icon);
				} else if (extension.matches(".doc")) {
					mHolder.filename1.setBackgroundResource(R.mipmap.p_word_icon);
				} else {
					mHolder.filename1.setBackgroundResource(R.mipmap.p_attachment);
				}
			}
		}
		// The second slot follows the same hide-or-icon rules as the first.
		if (attachmentName2.equalsIgnoreCase("null") || attachmentName2.equalsIgnoreCase(" ") || attachmentName2.equalsIgnoreCase("")) {
			mHolder.filename2.setVisibility(View.GONE);
		} else {
			if (attachmentName2.contains(".")) {
				mHolder.filename2.setVisibility(View.VISIBLE);
				final String extension = attachmentName2.substring(attachmentName2.lastIndexOf("."));
				Log.d("TAG", "getView: " + extension);
				if (extension.matches(".pdf")) {
					mHolder.filename2.setBackgroundResource(R.mipmap.p_pdf_icon);
				} else if (extension.matches(".jpg")) {
					mHolder.filename2.setBackgroundResource(R.mipmap.p_jpg_icon);

				} else if (extension.matches(".JPG")) {
					mHolder.filename2.setBackgroundResource(R.mipmap.p_jpg_icon);
				} else if (extension.matches(".jpeg")) {
					mHolder.filename2.setBackgroundResource(R.mipmap.p_jpg_icon);
				} else if (extension.matches(".docx")) {
					mHolder.filename2.setBackgroundResource(R.mipmap.p_word_icon);
				} else if (extension.matches(".doc")) {
					mHolder.filename2.setBackgroundResource(R.mipmap.p_word_icon);
				} else {
					mHolder.filename2.setBackgroundResource(R.mipmap.p_attachment);
				}
			}
		}if (attachmentName3.equalsIgnoreCase("null") || attachmentName3.equalsIgnoreCase(" ") || attachmentName3.equalsIgnoreCase("")) {
			// The third slot follows the same rules again.
			mHolder.filename3.setVisibility(View.GONE);
		} else {
			if (attachmentName3.contains(".")) {
				mHolder.filename3.setVisibility(View.VISIBLE);
				final String extension = attachmentName3.substring(attachmentName3.lastIndexOf("."));
				Log.d("TAG", "getView: " + extension);
				if (extension.matches(".pdf")) {
					mHolder.filename3.setBackgroundResource(R.mipmap.p_pdf_icon);
				} else if (extension.matches(".jpg")) {
					mHolder.filename3.setBackgroundResource(R.mipmap.p_jpg_icon);

				} else if (extension.matches(".JPG")) {
					mHolder.filename3.setBackgroundResource(R.mipmap.p_jpg_icon);
				} else if (extension.matches(".jpeg")) {
					mHolder.filename3.setBackgroundResource(R.mipmap.p_jpg_icon);
				} else if (extension.matches(".docx")) {
					mHolder.filename3.setBackgroundResource(R.mipmap.p_word_icon);
				} else if (extension.matches(".doc")) {
					mHolder.filename3.setBackgroundResource(R.mipmap.p_word_icon);
				} else {
					mHolder.filename3.setBackgroundResource(R.mipmap.p_attachment);
				}
			}
		}

		// A download runs only if Utility.checkPermission passes. The file is fetched from BaseUrl
		// under News/ for type N or Assignment/ for type C; any other type does nothing.
		mHolder.filename1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utility.checkPermission(mContext)) {
					String path = "";
					if (newscirulermodel.get(position).getType().equalsIgnoreCase("N")) {
						// A download service object is taken from the factory on each tap and
						// given the full URL and context before it runs.
						DownloadFile downloadFile  = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
						path = Singlton.getInstance().BaseUrl + "News/" + fileName1;
						Log.d("path",path);
						if (downloadFile != null)
							downloadFile.setParameters(path, mContext);
						downloadFile.execute();
					} else if (newscirulermodel.get(position).getType().equalsIgnoreCase("C")) {
						DownloadFile downloadFile  = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
						path = Singlton.getInstance().BaseUrl + "Assignment/" + fileName1;
						Log.d("path",path);

						if (downloadFile != null)
							downloadFile.setParameters(path, mContext);
						downloadFile.execute();
					}
				}
			}
		});

		// Same flow as the first icon, using the second file name.
		mHolder.filename2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utility.checkPermission(mContext)) {
					String path = "";
					if (newscirulermodel.get(position).getType().equalsIgnoreCase("N")) {
						DownloadFile downloadFile  = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
						path = Singlton.getInstance().BaseUrl + "News/" + fileName2;
						Log.d("path",path);


						if (downloadFile != null)
							downloadFile.setParameters(path, mContext);
						downloadFile.execute();
					} else if (newscirulermodel.get(position).getType().equalsIgnoreCase("C")) {
						DownloadFile downloadFile  = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
						path = Singlton.getInstance().BaseUrl + "Assignment/" + fileName2;
						Log.d("path",path);

						if (downloadFile != null)
							downloadFile.setParameters(path, mContext);
						downloadFile.execute();
					}
				}
			}
		});

		// Same flow again, using the third file name.
		mHolder.filename3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utility.checkPermission(mContext)) {
					String path = "";
					if (newscirulermodel.get(position).getType().equalsIgnoreCase("N")) {
						DownloadFile downloadFile  = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
						path = Singlton.getInstance().BaseUrl + "News/" + fileName3;
						Log.d("path",path);

						if (downloadFile != null)
							downloadFile.setParameters(path, mContext);
						downloadFile.execute();
					} else if (newscirulermodel.get(position).getType().equalsIgnoreCase("C")) {
						DownloadFile downloadFile  = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
						path = Singlton.getInstance().BaseUrl + "Assignment/" + fileName3;
						Log.d("path",path);

						if (downloadFile != null)
							downloadFile.setParameters(path, mContext);
						downloadFile.execute();
					}
				}
			}
		});
		
		// A tap speaks the row when the shared engine is idle, and a tap while it speaks stops it.
		mHolder.readingSpeech.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isSpeaking reports on the shared engine, so a tap on any row stops speech
				// started from another row.
				if(!textToSpeech.isSpeaking()){
					final ViewHolder finalViewHolder = mHolder;
					finalViewHolder.readingSpeech.setBackgroundResource(R.mipmap.p_audio_play);

					// Reads the rendered text of the views, so the HTML markup is already gone
					// from what is spoken.
					String toSpeak = "The Title is " + finalViewHolder.tvtitle.getText().toString() + " and the Description is " + finalViewHolder.tvdes.getText().toString();
					HashMap<String, String> myHashAlarm = new HashMap();
					// Audio goes to the music stream, and the fixed utterance id tags this request
					// for the progress listener.
					myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
					myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utteranceId");
					// QUEUE_FLUSH drops anything still queued, so only this row's text is spoken.
					textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
					// The listener is replaced on each tap, so onDone resets the icon of the row
					// that started the latest speech.
					textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
						@Override
						public void onStart(String utteranceId) {

						}

						@Override
						public void onDone(String utteranceId) {
							Log.d("TTSRRDD","reading finished");
							try {
								finalViewHolder.readingSpeech.setBackgroundResource(R.mipmap.p_audio_mute);
							}catch(Exception e){

							}
						}

						@Override
						public void onError(String utteranceId) {

						}
					});

				}else{
					final ViewHolder finalViewHolder = mHolder;
					// Stopping halts the shared engine and shows the muted icon on the tapped row.
					finalViewHolder.readingSpeech.setBackgroundResource(R.mipmap.p_audio_mute);
					textToSpeech.stop();
				}
				isPressed=!isPressed;

			}
		});
		mHolder.tvdetails_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fetches class details for this item. The progress bar shown next is hidden on
				// every response and error path of that request.
				CalltheClassList(newscirulermodel.get(position).getMessageID(), newscirulermodel.get(position).getType(), position, mHolder);
				mHolder.pBar.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Parses month-abbreviation, day and year text with the default locale and reformats it as
	 * day, month abbreviation and two-digit year. Text that does not match throws ParseException,
	 * which the bind code catches.
	 */
	private static String getMonth(String input) throws ParseException {
		Date date = new SimpleDateFormat("MMM dd yyyy").parse(input);
		return new SimpleDateFormat("dd-MMM-yy").format(date);
	}
	/**
	 * The first holder creates the adapter's one TextToSpeech engine; later holders share it.
	 * onInit configures whichever engine that field holds when it fires.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder  implements TextToSpeech.OnInitListener {
		private TextView tvtitle, tvdes, tvtodate, details, fromdate,tvclass_details,tvdetails_view,tvclass_name, toTime, tvupload_name;
		ImageView readingSpeech, filename1,filename2,filename3;
		RelativeLayout attch;
		ProgressBar pBar;
		public ViewHolder(View view) {
			super(view);
			tvtitle = (TextView) view.findViewById(R.id.tvtitel);
			tvdes = (TextView) view.findViewById(R.id.tvdiscrption);
			tvtodate = (TextView) view.findViewById(R.id.todate);
			attch = (RelativeLayout) view.findViewById(R.id.attch);
			details = (TextView) view.findViewById(R.id.details);
			fromdate = (TextView) view.findViewById(R.id.details1);
			tvclass_details = (TextView) view.findViewById(R.id.tvclass_details);
			tvdetails_view = (TextView) view.findViewById(R.id.tvdetails_view);
			tvclass_name = (TextView) view.findViewById(R.id.tvclass_name);
			toTime = (TextView) view.findViewById(R.id.toTime);
			tvupload_name = (TextView) view.findViewById(R.id.tvupload_name);
			pBar = (ProgressBar) view.findViewById(R.id.pBar);


			// The unsuffixed id is the first slot, and the ids with suffixes 1 and 2 are the third
			// and second slots.
			filename3=(ImageView) view.findViewById(R.id.btEAssignmentPath1);
			filename2=(ImageView) view.findViewById(R.id.btEAssignmentPath2);
			filename1=(ImageView) view.findViewById(R.id.btEAssignmentPath);
			readingSpeech = (ImageView) view.findViewById(R.id.readingSpeech);
			// the adapter keeps one shared engine, released when the list drops this adapter
			if (textToSpeech == null)
				textToSpeech = new TextToSpeech(mContext,this);

		}
		/**
		 * Sets the language to the device locale once the engine is ready; an unsupported language
		 * or a failed start is only logged, and speech is still attempted later.
		 */
		@Override
		public void onInit(int i) {
			if (i == TextToSpeech.SUCCESS) {
				int result = textToSpeech.setLanguage(Locale.getDefault());
				if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TTS", "This Language is not supported");
				}
			} else {
				Log.e("TTS", "Initilization Failed!");
			}
		}
	}
	/**
	 * Same handling as the holder's callback; the engine built in this file registers a holder,
	 * not the adapter, as its listener.
	 */
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			int result = textToSpeech.setLanguage(Locale.getDefault());
			if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			}
		} else {
			Log.e("TTS", "Initilization Failed!");
		}
	}
	/**
	 * Builds the path messageID/Type/encrypted(messageID|Type), e.g. message 42 of type C becomes
	 * 42/C/ followed by the encrypted text of 42|C. It posts that path with no body.
	 */
	private void CalltheClassList(String messageID, String Type, int position, ViewHolder mHolder) {
		String path1 = messageID + "/" + Type;
		String path = "";
		String srts = utilObj.encrypt(messageID + "|" + Type);
		path = path1 + "/" + srts;
		Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetClassSecDetalisByID/" + path);

		// On an OK code the Value string is stored as the item's class details and the list
		// refreshes, so the rebound row shows them and hides its button. Any other code shows
		// Result in a dialog.
		StringRequest sr = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetClassSecDetailsByID/" + path, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("VOLLEY", response);
				try {
					if (response != null && response.length() > 0) {
						mHolder.pBar.setVisibility(View.GONE);
						// A missing ResponseCode, Error or Result key makes getString throw, which
						// lands in the catch that only hides the progress bar.
						JSONObject jObj = new JSONObject(response);
						String responsecode = jObj.getString("ResponseCode");
						String ERROR = jObj.getString("Error");
						String responseValues = jObj.getString("Result");
						if (responsecode.matches("OK")) {
							String Value = jObj.getString("Value");
							if (Value != null && Value.length() > 0) {
								Log.d("TAG", "ShowClassListPopup: one record");
								// The snapshots hold the same item objects, so these details stay
								// when filter later rebuilds the list.
								newscirulermodel.get(position).setClassDetails(Value);
								notifyDataSetChanged();
								notifyItemChanged(position);
								mHolder.pBar.setVisibility(View.GONE);
							} else {
								mHolder.pBar.setVisibility(View.GONE);
							}
						} else {
							AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
							adb.setTitle("");
							adb.setMessage(responseValues);
							adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							adb.show();
						}
					} else {
						mHolder.pBar.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					mHolder.pBar.setVisibility(View.GONE);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mHolder.pBar.setVisibility(View.GONE);
				if (error instanceof NoConnectionError) {

				} else {

				}
			}
		}) {
			// Headers and form params are empty and the body is null, so everything the server
			// gets is in the URL.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				return headers;
			}


			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				return params;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				return null;
			}
		};
		// A zero timeout with one retry and a backoff multiplier of 1.
		int socketTimeout = 0;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
		sr.setRetryPolicy(policy);

		// Each call builds a fresh request queue.
		RequestQueue requestQueue = Volley.newRequestQueue(mContext);
		requestQueue.add(sr);
	}
	/**
	 * Takes the digits between the first opening parenthesis and the next plus sign as epoch
	 * milliseconds and formats them as day-month-year with 12-hour time and AM/PM. Input without a
	 * parenthesis throws ArrayIndexOutOfBoundsException. An offset written with a minus sign keeps
	 * the offset and closing text, so parseLong throws NumberFormatException; the bind code does
	 * not catch either.
	 */
	public String Dateconversion(String val) {
		String date = val.split("\\(")[1].split("\\+")[0];
		Date d = new Date(Long.parseLong(date));
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
		return sdf.format(d);
	}
}
