/*
 * Backs a list of inbox messages: getView fills each recycled row with sender, subject, HTML
 * content, a date label, an attachment marker and a sender image, and falls back to a coloured
 * initial when the image cannot load. A "new" badge appears on messages dated at or after the
 * moment held in ParentDashboardActivity.Logout. The caller's list is the live data source, and a
 * copy taken at construction lets filter and filter_empty rebuild it; both clear and refill that
 * same list, then notify the view. The private date helpers read message dates in the English "MMM
 * dd yyyy hh:mma" pattern and return an empty string when parsing fails.
 */
package com.alledor.entab.adaptors;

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
import com.alledor.entab.parent.parentDashbord.ParentDashboardActivity;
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

public class InboxAdapter extends BaseAdapter {
	/**
	 * This is the very list the caller passed in, so the clearing and refilling done by filter and
	 * filter_empty change the caller's list too.
	 */
	private ArrayList<InboxModel> listAttachment;
	private Context mContext;
	/**
	 * Snapshot of every message, taken once in the constructor; each filter call starts again from
	 * this set, so items the caller adds later are not searched.
	 */
	private ArrayList<InboxModel> list_inb = new ArrayList<>();
	private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	private Random random;
	/**
	 * Palette for the initial-letter placeholder; pickRandom draws one of these nine entries.
	 */
	private ArrayList<String> rstrings;

	private class ViewHolder {
		TextView newtxt,imgInboxAttachment, tvInboxDate, tvInboxMSG, tvInboxSender, tvinboxSubject,image_by_default,nameSender;
		private ImageView image_header,image_default;
		private Typeface font_txt;
	}

	public InboxAdapter(Context mContext, ArrayList<InboxModel> list, Typeface font_txt) {
		this.listAttachment = list;
		this.mContext = mContext;
		this.list_inb.addAll(listAttachment);
		random = new Random();
		rstrings =new ArrayList<>();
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

	/******** Search filter for user Inbox name *********/
	public void filter(String charText) {
		// Lowercasing the query and both fields with the default locale makes the match
		// case-insensitive; for example "mat" matches a sender "Math Dept".
		charText = charText.toLowerCase(Locale.getDefault());
		listAttachment.clear();
		// An empty query restores the full snapshot instead of matching nothing.
		if (charText.length() == 0) {
			listAttachment.addAll(list_inb);
		} else {
			for (InboxModel wp : list_inb) {
				if (wp.getSender().toLowerCase(Locale.getDefault()).contains(charText) || wp.getSubject().toLowerCase(Locale.getDefault()).contains(charText)) {
					listAttachment.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**** Inbox Messages counts in inbox module **********/
	public int get_counts() {
		return listAttachment.size();
	}

	/******** Search filter for user Inbox name : null *********/
	public void filter_empty(String charText) {
		// Unlike filter, only a single space or the text "null" (any case) restores the snapshot;
		// any other input leaves the list empty.
		charText = charText.toLowerCase(Locale.getDefault());
		listAttachment.clear();
		if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
			listAttachment.addAll(list_inb);
		}
		notifyDataSetChanged();
	}

	/**** Main code for set value *****/
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.inflate_emial_inbox, null);

			holder.tvInboxDate = (TextView) convertView.findViewById(R.id.tvInboxDate);
			holder.tvInboxMSG = (TextView) convertView.findViewById(R.id.tvInboxMSG);
			holder.tvInboxSender = (TextView) convertView.findViewById(R.id.tvInboxSender);
			holder.newtxt=(TextView) convertView.findViewById(R.id.newtxt);
			holder.tvinboxSubject = (TextView) convertView.findViewById(R.id.tvinboxSubject);
			holder.image_by_default = (TextView) convertView.findViewById(R.id.image_by_default);
			holder.image_default = (ImageView)convertView.findViewById(R.id.image_default);
			holder.imgInboxAttachment = (TextView) convertView.findViewById(R.id.attchmnt);
			holder.image_header = (ImageView) convertView.findViewById(R.id.imgInboxAttach);
			holder.nameSender = (TextView) convertView.findViewById(R.id.nameSender);
			// The font is loaded from assets once per inflated row and reused each time the row is
			// recycled.
			holder.font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The logout marker and the message date are both turned into "dd-MM-yyyy HH:mm:ss" text
		// so the shared sdf can parse them alike. If either step throws, the badge keeps whatever
		// visibility the recycled row had.
		try {
			Date date_d = sdf.parse(parseLogoutDate(ParentDashboardActivity.Logout));
			Date date_2 = sdf.parse(formatMessageDate(listAttachment.get(position).getMsgDate()));
			if (date_2.after(date_d) || date_2.equals(date_d)) {
				holder.newtxt.setVisibility(View.VISIBLE);
			} else if (date_2.after(date_d) && date_2.equals(date_d)) {
				holder.newtxt.setVisibility(View.VISIBLE);
			} else {
				holder.newtxt.setVisibility(View.GONE);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		System.out.println(listAttachment.get(position).getReadStatus());
		// An empty attachment name hides the marker but keeps its space in the layout, because it
		// uses INVISIBLE rather than GONE.
		if(listAttachment.get(position).getAttachment().equalsIgnoreCase("")){
			holder.imgInboxAttachment.setVisibility(View.INVISIBLE);
		}else {
			holder.imgInboxAttachment.setVisibility(View.VISIBLE);
		}
		// The "" prefix turns a null content value into the text "null" instead of throwing.
		holder.tvInboxMSG.setText(Html.fromHtml("" + listAttachment.get(position).getContent()));
		holder.tvInboxSender.setText(listAttachment.get(position).getSender());
		holder.nameSender.setText(listAttachment.get(position).getUsertypeid());
		holder.tvinboxSubject.setText(Html.fromHtml("" + listAttachment.get(position).getSubject()));
		final String path = Singlton.getInstance().BaseUrl + (listAttachment.get(position).getPath());
		holder.imgInboxAttachment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean permission = Utility.checkPermission(mContext);
				if (permission) {
					DownloadFile downloadFile = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
					// The attachment is fetched from the "Messages/" folder under the base URL,
					// not from the image path built above.
					String messageUrl = Singlton.getInstance().BaseUrl +"Messages/"+ listAttachment.get(position).getAttachment();
					Log.d("path", messageUrl);
					if (downloadFile != null) {
						downloadFile.setParameters(messageUrl, mContext);
						downloadFile.execute();
					}
				}
			}
		});

		// A message from today shows only its time, for example "09:30AM"; older messages show
		// month and day from ActualDate_without.
		String actual_Date = ActualDate(listAttachment.get(position).getMsgDate());
		String actual_Time = ActualTime(listAttachment.get(position).getMsgDate());
		String actualcurrent_format = CurrentTime();
		try {

			// Both strings come from the "MMM dd yy" pattern, so parsing them with "yyyy" reads
			// the two-digit year literally on both sides, and equal results still mean the same
			// day.
			SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy");
			String without_date = ActualDate_without(listAttachment.get(position).getMsgDate());
			Date date22 = format.parse(actual_Date);
			Date date1 = format.parse(actualcurrent_format);

			if (date22.equals(date1)) {
				holder.tvInboxDate.setText(actual_Time);
			} else {
				holder.tvInboxDate.setText(without_date);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		StringBuilder nameBuilder = new StringBuilder();
		// Holds the uppercased first character of the sender, or "" when the sender is empty; this
		// is the placeholder text shown when the image fails.
		String frstLetter = (listAttachment.get(position).getSender().equalsIgnoreCase("") ? nameBuilder.append("").toString()
				: nameBuilder.append(listAttachment.get(position).getSender().charAt(0)).toString().toUpperCase());

		final ViewHolder mHolder = holder;
		// On error the initial appears over the default shape, and its background gets a random
		// palette colour, so the colour can change on every bind.
		Picasso.with(mContext).load(path).fit().into(holder.image_header, new Callback.EmptyCallback() {
			@Override
			public void onSuccess() {
				Picasso.with(mContext).load(path).fit().into(mHolder.image_header);
				mHolder.image_by_default.setVisibility(View.INVISIBLE);

			}

			@Override
			public void onError() {
				mHolder.image_by_default.setVisibility(View.VISIBLE);
				mHolder.image_by_default.setText(frstLetter);
				GradientDrawable bgShape_new = (GradientDrawable) mHolder.image_default.getBackground();
				String new_color = pickRandom();
				bgShape_new.setColor(Color.parseColor(new_color));

			}
		});
		holder.tvinboxSubject.setTypeface(holder.font_txt);
		holder.tvInboxSender.setTypeface(holder.font_txt);
		holder.tvInboxDate.setTypeface(holder.font_txt);
		return convertView;
	}

	private String parseLogoutDate(String logout) {
		// Reads the digits between the first "(" and the next "+" as epoch milliseconds; for
		// example "x(12345+0000)" gives 12345 ms. Input without "(" throws, and getView catches
		// it.
		String newDate = logout.split("\\(")[1].split("\\+")[0];
		Date date = new Date(Long.parseLong(newDate));
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		return formatter.format(date);
	}

	private String formatMessageDate(String messageDate) {
		try {
			Date date = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).parse(messageDate);
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			return formatter.format(date);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// An empty result makes the later sdf.parse in getView throw, which skips the badge
		// update.
		return "";
	}

	private String ActualDate(String msgDate) {
		try {
			Date date = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).parse(msgDate);
			SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yy");
			return formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private String ActualDate_without(String msgDate) {
		try {
			Date date = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).parse(msgDate);
			SimpleDateFormat formatter = new SimpleDateFormat("MMM dd");
			return formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private String ActualTime(String msgDate) {
		try {
			Date date = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).parse(msgDate);
			SimpleDateFormat formatter = new SimpleDateFormat("hh:mma");
			return formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private String CurrentTime() {
		Date currentTimeonly = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yy");
		return formatter.format(currentTimeonly);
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

	private String pickRandom(){
		// nextInt(size) returns 0 to 8 for the nine colours, so every entry can be chosen.
		int rnd = random.nextInt(rstrings.size());
		return  rstrings.get(rnd);
	}
}
