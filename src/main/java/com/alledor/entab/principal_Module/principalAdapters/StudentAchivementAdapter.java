/*
 * Fills list rows with a student's achievement entries: date, particular, remark, comment and a
 * round photo. getMonth reformats each row's date from "MMM dd yyyy" to dd/MM/yyyy, and the raw
 * text is shown instead when parsing fails. The photo URL is built from the Singlton base URL and
 * student ID, so every row loads the same image through Glide, and tapping it opens a zoomed view
 * through Util.zoomthepicture. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alledor.entab.principal_Module.principalModels.AchivmntModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StudentAchivementAdapter extends BaseAdapter {
	Context context;

	ListView list1;

	ArrayList<AchivmntModel> list;

	/**
	 * Holds the date text of the row being bound and is overwritten on every getView call.
	 */
	String m;

	public StudentAchivementAdapter(Context context,
			ArrayList<AchivmntModel> list, ListView list1) {

		this.context = context;

		this.list = list;

		this.list1 = list1;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A fresh row is inflated and its views cached; a recycled row reuses the holder kept in
		// its tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listof_student_achivewment, null);
			holder.tvdate = (TextView) convertView.findViewById(R.id.date);
			holder.tvparti = (TextView) convertView.findViewById(R.id.particular);
			holder.tvremark = (TextView) convertView.findViewById(R.id.remarks);
			holder.cmmnt=(TextView) convertView.findViewById(R.id.tvcomment);
			holder.headname=(TextView) convertView.findViewById(R.id.headname);
			holder.idd=(TextView) convertView.findViewById(R.id.idd);
			holder.rmrks=(TextView) convertView.findViewById(R.id.rmrks);

			holder.image_header = (ImageView) convertView.findViewById(R.id.image_header);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}



		try {
			// getDatea() must read like "MMM dd yyyy". When parsing fails, the date is shown as
			// received.
			m = getMonth(list.get(i).getDatea());
		} catch (Exception e) {
			e.printStackTrace();
			m = list.get(i).getDatea();
		}
		holder.tvdate.setText(m);
	
		holder.tvparti.setText(list.get(i).getHeadname1());
		holder.tvremark.setText(list.get(i).getRemark1());
		holder.cmmnt.setText(list.get(i).getComment_p());
		// The URL depends only on Singlton state, not on the row, so every row requests the same
		// picture.
		final String  path = Singlton.getInstance().BaseUrl + "studentphoto/s" + Singlton.getInstance().StudentID + ".jpg";
		// The same placeholder image shows while loading and when the load fails, and the loaded
		// picture is cropped to a circle.
		RequestOptions options = new RequestOptions()
				.circleCrop()
				.placeholder(R.mipmap.p_student)
				.error(R.mipmap.p_student);
	 Glide.with(context).load(path).apply(options).into(holder.image_header);
		// A new listener replaces the old one each time a recycled row is bound, so a tap uses the
		// path built for the current bind.
		holder.image_header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Zoom is offered only for a non-empty path naming a .jpg, .JPEG or .png file.
				if(path!=null&&path.length()>0&&(path.contains(".jpg")||path.contains(".JPEG")||path.contains(".png")))
				{
					Util.zoomthepicture(context,path);
				}

			}
		});


		return convertView;

	}


	// Converts a "MMM dd yyyy" date into dd/MM/yyyy
	private static String getMonth(String 	inputdate) throws ParseException {

		// Month names are parsed as English; text not matching the pattern throws
		// ParseException.
		Date date = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH).parse(inputdate);
		return new SimpleDateFormat("dd/MM/yyyy").format(date);

	}

	/**
	 * Caches the row's views found at inflation, so recycled rows skip the lookups.
	 */
	private class ViewHolder {

		TextView tvdate, tvheadname, tvremark, cmmnt, rmrks, headname,idd;
		ImageView image_header;
		TextView tvparti;


	}
}
