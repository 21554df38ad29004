/*
 * Shows received inbox messages as list rows and lets the user narrow them with a text search. The
 * constructor keeps the caller's list as the displayed list and copies it into list_in, so filter
 * and filter_empty can clear the displayed list and refill it from that full copy. getView binds
 * one InboxModel to a recycled row: sender, name, subject, a date shortened relative to today, an
 * attachment link that starts a download, and a sender picture from the server. When the picture
 * fails to load, a coloured letter badge is shown in its place.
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
import android.widget.ListView;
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

public class InboxAdapter_Received  extends BaseAdapter {

	/**
	 * Nine hex colour strings; pickRandom chooses one to tint a row's letter badge when the sender
	 * picture fails to load.
	 */
	ArrayList<String> rstrings ;
	private Random random;
	private ArrayList<InboxModel> listAttachment;
	private Context mContext;
	ListView list;
	String curr_Time ;
	/**
	 * Full copy of the constructor list; both filters read from it, so the complete set survives
	 * while the displayed list is cleared and refilled.
	 */
	private ArrayList<InboxModel> list_in= new ArrayList<InboxModel>();
	public InboxAdapter_Received(Context con,ArrayList<InboxModel> list)
	{

		// This is the caller's own list object, not a copy, so filtering clears and refills the
		// same list the caller holds.
		this.listAttachment = list;
		this.mContext = con;
		list_in.addAll(list);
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

	/**
	 * Matches case-insensitively against sender or subject, so "ma" keeps a row whose sender is
	 * "Maths Dept"; empty text restores every row from list_in. charText must not be null, and a
	 * row with a null sender or subject throws here.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		listAttachment.clear();
		if (charText.length() == 0) {
			listAttachment.addAll(list_in);
		}
		else
		{
			for (InboxModel wp : list_in)
			{
				if (wp.getSender().toLowerCase(Locale.getDefault()).contains(charText) || wp.getSubject().toLowerCase(Locale.getDefault()).contains(charText))
				{
					listAttachment.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Same value as getCount, so a caller can check after filtering whether any row matched.
	 */
	public int get_counts()
	{
		return listAttachment.size();
	}

	/**
	 * Leaves the list empty unless the text is a single space or "null" in any case (for example
	 * "NULL"), in which case every row from list_in is restored.
	 */
	public void filter_empty(String charText)
	{
		charText = charText.toLowerCase(Locale.getDefault());
		listAttachment.clear();
		if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null"))
		{
			listAttachment.addAll(list_in);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listAttachment.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override

		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new row is inflated only when there is no recycled view; its widgets are looked up
			// once and stored in the ViewHolder kept in the view's tag.
			if (convertView == null)
			{
				holder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.inbox_layout_new, null);
			holder.tvInboxDate = (TextView) convertView.findViewById(R.id.tvInboxDate);
			holder.tvInboxMSG = (TextView) convertView.findViewById(R.id.tvInboxMSG);
			holder.tvInboxSender = (TextView) convertView.findViewById(R.id.tvInboxSender);
			holder.attchmnt = (TextView) convertView.findViewById(R.id.attchmnt);
			holder.tvinboxSubject =(TextView) convertView.findViewById(R.id.tvinboxSubject);
			holder.image_default = (ImageView) convertView.findViewById(R.id.image_default);
			holder.image_header = (ImageView) convertView.findViewById(R.id.imgInboxAttachment);
			holder.image_by_default = (TextView) convertView.findViewById(R.id.image_by_default);
			holder.nameSender = (TextView)convertView.findViewById(R.id.nameSender);

			// The font is loaded once per inflated row and kept in the holder, so recycled rows
			// reuse it.
			holder.font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

			// An empty attachment name hides the link; INVISIBLE still keeps its space, so rows
			// with and without attachments line up.
			if(listAttachment.get(position).getAttachment().equalsIgnoreCase(""))
				holder.attchmnt.setVisibility(View.INVISIBLE);
			else
				holder.attchmnt.setVisibility(View.VISIBLE);

			// The listener is replaced on every bind, so on a recycled row it captures this row's
			// position. If Utility.checkPermission returns false, the click does nothing.
			holder.attchmnt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(Utility.checkPermission(mContext))
					{

						DownloadFile obj = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
						// For attachment "a.pdf" this builds BaseUrl + "Messages/a.pdf".
						String fileurl=Singlton.getInstance().BaseUrl + "Messages/"+ listAttachment.get(position).getAttachment();
						Log.d("path",fileurl);

						// The factory can return null, and then the click starts no download.
						if(obj !=null)
						{
							obj.setParameters(fileurl, mContext);

							obj.execute();
						}
					}
				}
			});

			// The sender picture is at BaseUrl followed by the model's path.
			String imgpath = Singlton.getInstance().BaseUrl + listAttachment.get(position).getPath();

			// The raw date is shown first, so it stays on screen if the shortening below fails.
			holder.tvInboxDate.setText(listAttachment.get(position).getMsgDate());
			holder.tvInboxSender.setText(listAttachment.get(position).getSender());
			holder.nameSender.setText(listAttachment.get(position).getName());

		try {
				// the subject arrives as ISO-8859-1 bytes holding UTF-8 text
				holder.tvinboxSubject.setText(Html.fromHtml(new String(String.valueOf(listAttachment.get(position).getSubject()).getBytes("ISO-8859-1"), "utf-8")));
			} catch (Exception e) {
				e.printStackTrace();
			}

		// For "Mar 05 2024 10:15AM", date_actual is "Mar 05 24", curr_Time is "10:15AM", and
		// curr_time_actual is today in the same "MMM dd yy" form.
		String date_actual = ActualDate(listAttachment.get(position).getMsgDate());
		curr_Time = ActualTime(listAttachment.get(position).getMsgDate());
		String curr_time_actual = CurrentTime();
		Date date_act = null;
		try {


				// Both strings come from the same "MMM dd yy" output and are parsed with this one
				// pattern, so the two Dates are equal only when the message's day, month and year
				// match today's.
				SimpleDateFormat DateFormat = new SimpleDateFormat("MMM dd yyyy");
				date_act = DateFormat.parse(date_actual);
				Date date_act1 = DateFormat.parse(curr_time_actual);
				String date_actual_ = ActualDate_without_year(listAttachment.get(position).getMsgDate());
				// messages from today show only the time
				if(date_act.equals(date_act1))
				{
					holder.tvInboxDate.setText(curr_Time);
				}else
				{
					// User type 3 sees "Mar 05" without a year; every other type sees "Mar 05 24".
					if(Singlton.getInstance().UserTypeID == 3)
					{
						holder.tvInboxDate.setText(date_actual_);
					}else{
						holder.tvInboxDate.setText(date_actual);
					}
				}



		} catch (Exception e) {
			// When a helper returns "" after failing to parse, parse throws here and the row keeps
			// the raw date set above.
			e.printStackTrace();
		}

		// The check guards charAt, so an empty sender leaves the badge text blank.
		String first_Letter="";
		if(!listAttachment.get(position).getSender().equalsIgnoreCase(""))
			first_Letter = String.valueOf(listAttachment.get(position).getSender().charAt(0)).toUpperCase();

			final String firstLetter = first_Letter;
			final String path = imgpath;
			final ViewHolder mHolder = holder;

			// The first load only tests whether the picture exists. On success it is loaded again
			// at 40x40 and the letter badge is hidden. On failure the badge background is
			// recoloured and the letter is shown.
			Picasso.with(mContext).load(imgpath).into(holder.image_header, new Callback.EmptyCallback() {
				@Override
				public void onSuccess()
				{
					Picasso.with(mContext)
							.load(path)
							.resize(40, 40)
							.into(mHolder.image_header);
					mHolder.image_by_default.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onError() {
					// mutate gives this row its own drawable state, so recolouring does not change
					// other rows that share the same background.
					GradientDrawable drawable = (GradientDrawable) mHolder.image_default.getBackground().mutate();
					drawable.setColor(Color.parseColor(pickRandom()));

					mHolder.image_by_default.setText(firstLetter);
					mHolder.image_by_default.setVisibility(View.VISIBLE);
				}
			});


		holder.tvInboxDate.setTypeface(holder.font_txt);
		holder.tvinboxSubject.setTypeface(holder.font_txt);
		holder.tvInboxSender.setTypeface(holder.font_txt);

		return convertView;
	}

	/**
	 * nextInt(9) yields 0 to 8, so any of the nine colours can be picked, even for the same sender
	 * on every bind.
	 */
	private String pickRandom(){
		int randomNum = random.nextInt((rstrings.size()));
		return rstrings.get(randomNum);
	}

	/**
	 * Parses the server form "MMM dd yyyy hh:mma" in English, so "Mar 05 2024 10:15AM" becomes
	 * "Mar 05". Returns "" on bad input.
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
	 * Same parse as above, giving "Mar 05 24"; getView parses this again to compare it with today.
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
	 * Keeps only the clock part, so "Mar 05 2024 10:15AM" gives "10:15AM"; this is shown for
	 * messages from today.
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
	 * Today's date in the same "MMM dd yy" form as ActualDate, so getView can compare the two
	 * strings after parsing them the same way.
	 */
	private String CurrentTime()
	{
		SimpleDateFormat DateFormat = new SimpleDateFormat("MMM dd yy");
		Date mDate =new Date();
		String currentTime = DateFormat.format(mDate);
		return currentTime  ;
	}


		/**
		 * Caches the row's widgets and font in the view's tag, so a recycled row skips
		 * findViewById.
		 */
		private class ViewHolder
		{
			TextView tvInboxDate,tvInboxMSG,tvInboxSender,tvinboxSubject, image_by_default, attchmnt,nameSender;
			private Typeface font_txt;
			private ImageView image_header, image_default;
		}

}
