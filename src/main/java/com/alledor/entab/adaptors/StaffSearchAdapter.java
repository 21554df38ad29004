/*
 * Builds the rows of a staff directory list, reading each row from the same index of several
 * parallel string lists: name, code, designation, mobile, email, photo number, ids and joining
 * date. onCreateViewHolder inflates a row, and the ViewHolder constructor looks up its views,
 * loads the text font and refills the shared colour list and Random that pickRandom uses.
 * onBindViewHolder then fills the texts, sets the tap actions and loads the photo. A tap on the
 * mobile number dials it or copies it, depending on telephony support; a tap on the email copies
 * it; the send button opens ComposeMail_S for that row.
 */
package com.alledor.entab.adaptors;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.staff_module.message_staff.ComposeMail_S;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class StaffSearchAdapter extends RecyclerView.Adapter<StaffSearchAdapter.ViewHolder> {
	private Activity mContext;
	/**
	 * Parallel lists indexed by adapter position: entry1 is the name, entry3 the designation,
	 * entry5 the code, entry6 the mobile, entry7 the email and entry8 the photo number.
	 */
	ArrayList<String> entry1;
	ArrayList<String> entry2;
	ArrayList<String> entry3;
	ArrayList<String> entry4;
	ArrayList<String> entry5;
	ArrayList<String> entry6;
	ArrayList<String> entry7;
	ArrayList<String> entry8;
	ArrayList<String> entryUID;
	ArrayList<String> entryUserID;
	ArrayList<String> doj;
	int targetWidth;
	/**
	 * Colour hex strings for the letter placeholder. Each ViewHolder constructor replaces this
	 * list and random with new ones.
	 */
	ArrayList<String> rstrings;
	private Random random;
	Typeface typeface;
	Typeface typeface6;
	UtilInterface utilObj;

	/**
	 * The argument order differs from the field order: entryUserID, entryUID and entry8 come
	 * first. The lists are stored by reference, not copied.
	 */
	public StaffSearchAdapter(Typeface typeface, Typeface typeface6, Activity mContext, ArrayList<String> entryUserID, ArrayList<String> entryUID,
							  ArrayList<String> entry8, ArrayList<String> entry1, ArrayList<String> entry2, ArrayList<String> entry3, ArrayList<String> entry4, ArrayList<String> entry5,
							  ArrayList<String> entry6, ArrayList<String> entry7, ArrayList<String> doj) {
		this.mContext = mContext;
		this.entry1 = entry1;
		this.entry2 = entry2;
		this.entry3 = entry3;
		this.entry4 = entry4;
		this.entry5 = entry5;
		this.entry6 = entry6;
		this.entry7 = entry7;
		this.entry8 = entry8;
		this.entryUserID=entryUserID;
		this.entryUID=entryUID;
		this.doj=doj;
		this.typeface=typeface;
		this.typeface6=typeface6;
		utilObj =  (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
	}

	/**
	 * The count comes from entry1 alone, but every other list is read at the same index, so each
	 * must be at least this long.
	 */
	@Override
	public int getItemCount() {
		return entry1.size();
	}
	@Override
	public StaffSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
		View convertView = mInflater.inflate(R.layout.staff_directory_layout, parent, false);
		ViewHolder viewHolder = new ViewHolder(convertView);
		return viewHolder;
	}
	@Override
	public void onBindViewHolder(final ViewHolder mHolder, final int position) {
		mHolder.tvName.setText(entry1.get(position).toLowerCase());
		mHolder.name_icon.setTypeface(typeface6);
		mHolder.tvcode.setText("Code-"+entry5.get(position));
		mHolder.tvdegination.setText(entry3.get(position).toLowerCase());
		mHolder.dsgnsn_icon.setTypeface(typeface6);
		final String email=entry7.get(position);
		final String uid=entryUID.get(position);
		mHolder.mobile_icon.setTypeface(typeface6);
		mHolder.email_addrss.setText(entry7.get(position));
		mHolder.email.setTypeface(typeface6);
		// A null or empty joining date is shown as NA.
		String dojText =doj.get(position);
		if(dojText!=null && !dojText.isEmpty()){
			dojText=doj.get(position);
		}else{
			dojText="NA";
		}
		mHolder.dojtv.setText(dojText);
		mHolder.email_addrss.setTypeface(mHolder.font_txt);
		mHolder.tvName.setTypeface(mHolder.font_txt);
		mHolder.tvdegination.setTypeface(mHolder.font_txt);
		mHolder.tvmobileno.setTypeface(mHolder.font_txt);
		mHolder.tvcode.setTypeface(mHolder.font_txt);

		// An empty or null mobile clears both the text and the listener, so a recycled row keeps
		// neither from its previous item.
		if(entry6.get(position) != null && entry6.get(position).length()>0) {

			if (mContext.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_TELEPHONY)) {
				mHolder.tvmobileno.setText(entry6.get(position));
				mHolder.tvmobileno.setTextColor(Color.parseColor("#0A95AE"));

				mHolder.tvmobileno.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// ACTION_DIAL only opens the dialer with the number filled in; it does
							// not place the call. The number is read from the view when tapped. If
							// no app handles the intent, the exception is swallowed and the tap
							// does nothing.
							Intent callIntent = new Intent(Intent.ACTION_DIAL);
							callIntent.setData(Uri.fromParts("tel", mHolder.tvmobileno.getText().toString(), null));
							mContext.startActivity(callIntent);
						} catch (android.content.ActivityNotFoundException ex) {
						}
					}
				});

			} else {
				// Without telephony the number is copied instead of dialed
				mHolder.tvmobileno.setText(entry6.get(position));
				mHolder.tvmobileno.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("Label", mHolder.tvmobileno.getText().toString());
						clipboard.setPrimaryClip(clip);
						Toast.makeText(mContext, "Copy to clipboard", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}else{
			mHolder.tvmobileno.setText("");
			mHolder.tvmobileno.setOnClickListener(null);
		}

		// The email listener is set only when an email is present; the tap copies the text shown
		// in the view.
		if(entry7.get(position) !=null && entry7.get(position).length()>0) {
			mHolder.email_addrss.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("Label", mHolder.email_addrss.getText().toString());
					clipboard.setPrimaryClip(clip);
					Toast.makeText(mContext, "Copy to clipboard", Toast.LENGTH_SHORT).show();
				}
			});
		}
		// The compose button is hidden when the uid or the email equals "0", ignoring case;
		// otherwise it is shown and wired.
		if(uid.equalsIgnoreCase("0")){
			mHolder.send_but.setVisibility(View.INVISIBLE);
		}else if(email.equalsIgnoreCase("0")){
			mHolder.send_but.setVisibility(View.INVISIBLE);
		}else{
			mHolder.send_but.setVisibility(View.VISIBLE);
			mHolder.mail.setTypeface(typeface);
			mHolder.send_but.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent composeMail_C = new Intent(mContext, ComposeMail_S.class);
					Bundle gBundle = new Bundle();
					// The extras are looked up by these exact key strings, so a renamed key must
					// change on the receiving side too. The subject goes out empty, the group as
					// "0" and FLAG as false.
					gBundle.putString("listSender", entry1.get(position));
					gBundle.putString("UsferID", entryUserID.get(position));
					gBundle.putString("Subject", "");
					gBundle.putString("UID", entryUID.get(position));
					gBundle.putString("GROUPID","0");
					gBundle.putBoolean("FLAG",false);
					composeMail_C.putExtras(gBundle);
					mContext.startActivity(composeMail_C);
				}
			});
		}

		// For example, an entry8 value of "123" gives BaseUrl + "EmployeePhotos/E123.jpg".
		final String path= Singlton.getInstance().BaseUrl+"EmployeePhotos/E"+ entry8.get(position) + ".jpg";
		Log.d("path", path);
		DisplayMetrics dm=new DisplayMetrics();
		// A fifth of dm.widthPixels, capped at 200.
		targetWidth = (int) (dm.widthPixels/5);
		if(targetWidth>200){
			targetWidth=200;
		}

		// An empty name leaves the placeholder letter blank; otherwise the first character is
		// upper-cased, so "xyz" gives "X".
		String frstLetter="";
		if(!entry1.get(position).equalsIgnoreCase("")){
			frstLetter= String.valueOf(entry1.get(position).charAt(0)).toUpperCase();
		}
		final String finalFrstLetter = frstLetter;
		// The photo is loaded once; on success it is loaded again resized to 40 by 40 and the
		// letter is hidden. On error the placeholder is tinted with a random palette colour and
		// shows the first letter. The cast requires image_default's background to be a
		// GradientDrawable.
		Picasso.with(mContext).load(path).into(mHolder.imgProfile, new Callback.EmptyCallback() {
			@Override public void onSuccess() {
				Picasso.with(mContext).load(path)
						.resize(40,40)
						.into(mHolder.imgProfile);
				mHolder.image_by_default.setVisibility(View.INVISIBLE);
			}
			@Override public void onError() {
				((GradientDrawable)mHolder.image_default.getBackground()).setColor(Color.parseColor(pickRandom()));
				mHolder.image_by_default.setText(finalFrstLetter);
				mHolder.image_by_default.setVisibility(View.VISIBLE);
			}
		});

	}
	/**
	 * Returns one of the nine palette colours with equal chance. It depends on rstrings and random
	 * having been created by a ViewHolder constructor, which always runs before any bind.
	 */
	private String pickRandom() {
		int index = random.nextInt(rstrings.size());
		return rstrings.get(index);
	}
	/**
	 * Holds one inflated row's views so that binding does no view lookups. Its constructor also
	 * resets state shared by the whole adapter.
	 */
	class ViewHolder extends RecyclerView.ViewHolder{
		private ImageView imgProfile;
		TextView tvName;
		TextView tvcode;
		TextView email_addrss;
		TextView tvdegination;
		TextView email;
		TextView dsgnsn_icon;
		TextView name_icon;
		TextView tvmobileno;
		TextView mobile_icon;
		TextView tvemailid;
		TextView mail;
		TextView image_by_default;
		private ImageView image_default;
		private RelativeLayout send_but;
		private RelativeLayout send_call;
		TextView dojtv;
		TextView dojicon;

		private Typeface font_txt;


		public ViewHolder(View itemView) {
			super(itemView);
			dojtv = (TextView) itemView.findViewById(R.id.tv_dov);
			imgProfile = (ImageView) itemView.findViewById(R.id.imgProfile);
			tvName = (TextView) itemView.findViewById(R.id.tvSearchTitle);
			tvcode= (TextView) itemView.findViewById(R.id.code);
			email_addrss= (TextView) itemView.findViewById(R.id.email_addrss);
			tvdegination = (TextView) itemView.findViewById(R.id.tvSearchACCNO);
			email = (TextView)itemView.findViewById(R.id.email);
			dsgnsn_icon= (TextView)itemView.findViewById(R.id.dsgnsn_icon);
			name_icon= (TextView)itemView.findViewById(R.id.name_icon);
			image_by_default = (TextView) itemView.findViewById(R.id.image_by_default);
			image_default = (ImageView) itemView.findViewById(R.id.image_default);
			mobile_icon = (TextView) itemView.findViewById(R.id.mobile_icon);
			tvmobileno= (TextView)itemView.findViewById(R.id.tvSearchPublisher);
			tvemailid= (TextView)itemView.findViewById(R.id.tvSearchLanguage);
			mail= (TextView)itemView.findViewById(R.id.mail);
			send_but = (RelativeLayout) itemView.findViewById(R.id.send_but);
			send_call = (RelativeLayout) itemView.findViewById(R.id.send_call);

			// The font is read from the assets again for each new holder.
			font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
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
	}
}
