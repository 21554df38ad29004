/*
 * Shows sent messages as list rows with a text search. It uses the same model type as received
 * messages, but reads the fields in a different arrangement. The constructor keeps the caller's
 * list for display and copies it into list_sent, so filter and filter_empty refill the display
 * from that copy. getView binds a row with user ID, subject, HTML body text from getPath, a date
 * shortened relative to today, an attachment download link, and a picture built from getSender. A
 * random-coloured letter badge replaces the picture when it fails to load.
 */
package com.alledor.entab.new_dashboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alledor.entab.model.InboxModel;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class InboxAdapter_Sent extends BaseAdapter 
{
	/**
	 * The caller's own list, cleared and refilled in place by both filters.
	 */
	private ArrayList<InboxModel> listAttachment;
	private Context mContext;
	private String curr_Time ;
	/**
	 * Full copy of the constructor list; filtering always reads from here, never from the
	 * displayed list.
	 */
	private ArrayList<InboxModel> list_sent = new ArrayList<>();

	private Random random;
	/**
	 * The same nine badge colours used for received rows.
	 */
	private ArrayList<String> rstrings;

	public InboxAdapter_Sent(Context con,ArrayList<InboxModel> list)
	{
		this.listAttachment = list;
		this.mContext = con;
		list_sent.addAll(list);

		random = new Random();
		rstrings = new ArrayList<>();
		rstrings.add("#c58bc5");
		rstrings.add("#97c794");
		rstrings.add("#958abf");
		rstrings.add("#839db1");
		rstrings.add("#b7af71");
		rstrings.add("#6fb1bb");
		rstrings.add("#a97171");
		rstrings.add("#b3969e");
		rstrings.add("#73b3ad");
	}

	@Override
	public int getCount() {
		return listAttachment.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	// filter method


	public void filter(String charText) {
		// Lowercases with the default locale. A row matches when its subject or its path contains
		// the text, so the sender is not searched here; empty text restores every row.
		charText = charText.toLowerCase(Locale.getDefault());
		listAttachment.clear();
		if (charText.length() == 0) {
			listAttachment.addAll(list_sent);
		}
		else
		{
			for (InboxModel wp : list_sent)
			{
				if (wp.getSubject().toLowerCase(Locale.getDefault()).contains(charText) || wp.getPath().toLowerCase(Locale.getDefault()).contains(charText))
				{
					listAttachment.add(wp);
				}

			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Same as getCount; callers use it after filtering to see whether anything matched.
	 */
	public int get_counts()
	{
		return listAttachment.size();
	}

	/**
	 * The result is empty unless the text is a single space or "null", case ignored, which
	 * restores the full list.
	 */
	public void filter_empty(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		listAttachment.clear();
		if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null"))
		{
			listAttachment.addAll(list_sent);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// Widgets are looked up and the font is loaded only when a new row is inflated; recycled
		// rows reuse the holder from the tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.inbox_layout_new, null);
			holder.tvInboxDate = (android.widget.TextView) convertView.findViewById(R.id.tvInboxDate);
			holder.tvInboxMSG = (android.widget.TextView) convertView.findViewById(R.id.tvInboxMSG);
			holder.tvInboxSender = (android.widget.TextView) convertView.findViewById(R.id.tvInboxSender);
			holder.attchmnt = (android.widget.TextView) convertView.findViewById(R.id.attchmnt);
			holder.tvinboxSubject =(TextView) convertView.findViewById(R.id.tvinboxSubject);
			holder.image_by_default = (TextView) convertView.findViewById(R.id.image_by_default);
			holder.image_default = (ImageView) convertView.findViewById(R.id.image_default);
			holder.image_header = (ImageView) convertView.findViewById(R.id.imgInboxAttachment);
			holder.nameSender = (TextView)convertView.findViewById(R.id.nameSender);

			holder.font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}


		// An empty attachment name hides the download link but keeps its space in the layout.
		if(listAttachment.get(i).getAttachment().equalsIgnoreCase(""))
			holder.attchmnt.setVisibility(View.INVISIBLE);
		else
			holder.attchmnt.setVisibility(View.VISIBLE);


		// A new listener is attached on each bind, so a recycled row downloads the attachment of
		// its current position, not its earlier one.
		holder.attchmnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(Utility.checkPermission(mContext))
				{


					DownloadFile obj = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
					// Attachment "b.docx" gives BaseUrl + "Messages/b.docx".
					String fileurl=Singlton.getInstance().BaseUrl + "Messages/"+ listAttachment.get(i).getAttachment();
					Log.d("path",fileurl);
					// With no download service registered under "downloadFile", the click is
					// ignored.
					if(obj!=null)
					{
						obj.setParameters(fileurl, mContext);

						obj.execute();
					}
				}
			}
		});


		// Here the picture URL is built from getSender, and the rows below show getUserID as the
		// name, getSubject in the sender view and getPath as the subject.
		String imgpath = Singlton.getInstance().BaseUrl + listAttachment.get(i).getSender();
		holder.nameSender.setText(listAttachment.get(i).getUserID());
		// The raw date stays if the shortening below throws.
		holder.tvInboxDate.setText(listAttachment.get(i).getMsgDate());
		Log.e("Sender",listAttachment.get(i).getSubject());
		holder.tvInboxSender.setText(listAttachment.get(i).getSubject());
		Log.e("Subject from reply",listAttachment.get(i).getPath());

		// The leading "" turns a null path into the text "null" rather than passing null to
		// fromHtml.
		holder.tvinboxSubject.setText(Html.fromHtml(""+listAttachment.get(i).getPath()));

		// "Mar 05 2024 10:15AM" gives date_actual "Mar 05 24" and curr_Time "10:15AM";
		// curr_time_actual is today in the same "MMM dd yy" form.
		String date_actual = ActualDate(listAttachment.get(i).getMsgDate());
		curr_Time = ActualTime(listAttachment.get(i).getMsgDate());
		String curr_time_actual = CurrentTime();
		Date date_act = null;
		try {


			// Both values go through the same pattern, so the Dates match only when the message
			// was sent today.
			SimpleDateFormat DateFormat = new SimpleDateFormat("MMM dd yyyy");
			date_act = DateFormat.parse(date_actual);
			Date date_act1 = DateFormat.parse(curr_time_actual);
			String date_actual_ = ActualDate_without_year(listAttachment.get(i).getMsgDate());
			// messages from today show only the time
			if(date_act.equals(date_act1))
			{
				holder.tvInboxDate.setText(curr_Time);
			}else
			{
				// User type 3 gets "Mar 05"; other types get "Mar 05 24".
				if(Singlton.getInstance().UserTypeID == 3)
				{
					holder.tvInboxDate.setText(date_actual_);
				}else{
					holder.tvInboxDate.setText(date_actual);
				}
			}

		} catch (Exception e) {
			// A helper that failed returns "", which makes parse throw, and the raw date set
			// earlier remains.
			e.printStackTrace();
		}

		String first_Letter = "";
		// The badge letter comes from the subject field; an empty value leaves it blank and avoids
		// charAt on an empty string.
		if(!listAttachment.get(i).getSubject().equalsIgnoreCase(""))
			first_Letter = String.valueOf(listAttachment.get(i).getSubject().charAt(0)).toUpperCase();
		{
			final ViewHolder mHolder = holder;
			final String path = imgpath;
			final String firstLetter = first_Letter;

			// fit() scales the picture to the ImageView's size. A successful first load is
			// followed by a second fitted load and hides the badge; a failure tints the badge and
			// shows the letter.
			Picasso.with(mContext).load(imgpath).fit().into(holder.image_header, new Callback.EmptyCallback() {
				@Override
				public void onSuccess()
				{
					Picasso.with(mContext)
							.load(path)
							.fit()
							.into(mHolder.image_header);
					mHolder.image_by_default.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onError() {
					// The background drawable is recoloured directly, without mutate.
					GradientDrawable drawable = (GradientDrawable) mHolder.image_default.getBackground();
					drawable.setColor(Color.parseColor(pickRandom()));

					mHolder.image_by_default.setText(firstLetter);
					mHolder.image_by_default.setVisibility(View.VISIBLE);
				}
			});


		}

		holder.tvinboxSubject.setTypeface(holder.font_txt);
		holder.tvInboxSender.setTypeface(holder.font_txt);
		holder.tvinboxSubject.setTypeface(holder.font_txt);

		return convertView;
	}

	/**
	 * Parses "MMM dd yyyy hh:mma" in English and returns "MMM dd", for example "Mar 05"; returns
	 * "" if parsing fails.
	 */
	private String ActualDate_without_year(String date)
	{
		try {
			SimpleDateFormat DateFormat = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
			Date mDate = DateFormat.parse(date);
			SimpleDateFormat DateFormat2 = new SimpleDateFormat("MMM dd");
			String currentTime = DateFormat2.format(mDate);
			return currentTime;
		}catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}
	/**
	 * Returns "MMM dd yy", for example "Mar 05 24", in the form CurrentTime also produces.
	 */
	private String ActualDate(String date)
	{
		try {
			SimpleDateFormat DateFormat = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
			Date mDate = DateFormat.parse(date);
			SimpleDateFormat DateFormat2 = new SimpleDateFormat("MMM dd yy");
			String currentTime = DateFormat2.format(mDate);
			return currentTime;
		}catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Returns only "hh:mma", for example "10:15AM", or "" if parsing fails.
	 */
	private String ActualTime(String date)
	{
		try {
			SimpleDateFormat DateFormat = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
			Date mDate = DateFormat.parse(date);
			SimpleDateFormat DateFormat2 = new SimpleDateFormat("hh:mma");
			String currentTime = DateFormat2.format(mDate);
			return currentTime;
		}catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}


	/**
	 * Formats the current device date as "MMM dd yy" for the same-day test in getView.
	 */
	private String CurrentTime()
	{
		SimpleDateFormat DateFormat = new SimpleDateFormat("MMM dd yy");
		Date mDate =new Date();
		String currentTime = DateFormat.format(mDate);
		return currentTime  ;
	}
	/**
	 * Picks index 0 to 8 at random, so a row's colour can change on each bind.
	 */
	private String pickRandom(){
		int randomNum = random.nextInt((rstrings.size()));
		return rstrings.get(randomNum);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Holds the row's widgets and font so recycled rows avoid lookups.
	 */
	private class ViewHolder
	{
		android.widget.TextView tvInboxDate,tvInboxMSG,tvInboxSender,tvinboxSubject ,image_by_default, attchmnt,nameSender;
		private Typeface font_txt;
		private ImageView image_header,image_default;
	}

}
