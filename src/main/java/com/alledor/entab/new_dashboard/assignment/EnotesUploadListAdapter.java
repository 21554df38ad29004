/*
 * Backs a list of stored drawings, with one row per item showing a 1-based sequence number, the
 * title, a thumbnail decoded from the item's bytes, and a checkbox. Checkbox states live in a
 * static SparseBooleanArray keyed by row position, and items whose model flag is set are forced
 * checked. Tapping a thumbnail opens it in a dialog. A long press asks for confirmation and then
 * deletes the drawing from the database, shifts the check states, removes the row, and reports the
 * new count to E_notesList. Because states are keyed by position, they must be re-indexed whenever
 * a row is removed.
 */
package com.alledor.entab.new_dashboard.assignment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.staff_module.e_notes.E_notesList;
import com.alledor.entab.staff_module.staffModel.DrawingListArray;
import com.alledor.entab.ui.R;

import java.io.ByteArrayInputStream;
import java.util.List;

public class EnotesUploadListAdapter extends BaseAdapter {
	private Context mcontext;
	/**
	 * Static, so each new adapter replaces the shared map that other classes read.
	 */
	public static SparseBooleanArray mCheckStatesenote;
	private List<DrawingListArray> lists;
	/**
	 * Set to the remaining list size, as a string, after each delete.
	 */
	public static String count;
	DBHelper Squlite;
	String Squence;
	String arrtemp[];

	public EnotesUploadListAdapter(Context con,
			List<DrawingListArray> listdata) {

		mCheckStatesenote = new SparseBooleanArray(listdata.size());
		lists=listdata;
		mcontext = con;
		arrtemp = new String[lists.size()];
		mCheckStatesenote.clear();
	}

	@Override
	public int getCount() {
		// A null or empty list shows no rows.
		if (lists == null || lists.size() == 0)
			return 0;
		return lists.size();
	}
	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they change when an earlier row is deleted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    final ViewHolder mHolder;
	    if(convertView==null) {
		// Views are looked up only here, when a row is first inflated. Row text, the image and
		// the click and delete listeners are bound below on every call, recycled views included.
		mHolder = new ViewHolder();
		LayoutInflater inf=(LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView =inf.inflate(R.layout.list_of_drawimageassignment, null);
		mHolder.box=(CheckBox)convertView.findViewById(R.id.checkBox1);
		mHolder.id = (TextView) convertView.findViewById(R.id.id);
		mHolder.title = (TextView) convertView.findViewById(androidx.media.R.id.title);
		mHolder.desc = (ImageView) convertView.findViewById(R.id.desc);
		mHolder.main = (RelativeLayout) convertView.findViewById(R.id.main);
		mHolder.typrfacemore = Typeface.createFromAsset(mcontext.getAssets(), "untitled-font-6.ttf");
		// The database helper is created with the first inflated row and later used by the delete
		// dialog.
		Squlite = new DBHelper(mcontext);
		convertView.setTag(mHolder);
	}
	else
	{
		mHolder=(ViewHolder) convertView.getTag();
	}
		try {
			if (lists.size() > 0) {
				Log.d("TAG", "onBindViewHolder: " + (position + 1));
				// Positions are zero-based, so the row at position 0 shows "1".
				Squence = String.valueOf(position + 1);
			}
			mHolder.id.setText(Squence);
			mHolder.title.setText(lists.get(position).getTittle());
			Log.d("title", lists.get(position).getTittle());
			byte[] b = lists.get(position).getArraybite();
			Log.d("TAG", "MDonCreate: " + lists.get(position).getId());
			// Stored bytes are decoded into a bitmap and set as the thumbnail's background.
			Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(b));
			BitmapDrawable back = new BitmapDrawable(mcontext.getResources(), bmp);
			mHolder.desc.setBackground(back);

			mHolder.desc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the item's bytes when tapped, so the dialog shows that item's full
					// image.
					ShowImageDialog(lists.get(position).getArraybite());
				}
			});




			mHolder.main.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					new AlertDialog.Builder
							(mcontext,AlertDialog.THEME_HOLO_LIGHT).setMessage("Are you sure want to delete it ?")
							.setCancelable(false)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Check states are shifted before the list removal so that
									// keys above the deleted row move down with their items; count
									// and E_notesList then reflect the shorter list.
									Squlite.deleteDraw(lists.get(position).getId());
									shiftCheckStates(position);
									lists.remove(position);
									notifyDataSetChanged();
									count = String.valueOf(lists.size());
									E_notesList.
											refreshCount();
								}
							})
							.setNegativeButton("No", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.create().show();
			return false;
				}
			});


		} catch (Exception e) {
			// A failure here, such as a bad image, is only logged, and the checkbox below is still
			// bound.
			e.printStackTrace();
		}
	mHolder.ref= position;

	// A set model flag forces the box on and records true; otherwise the stored state is restored,
	// defaulting to unchecked.
	boolean flag=lists.get(position).isFlag();
	if (mHolder.ref==position) {
		// The tag carries the current position to the shared listener, even on recycled views.
		mHolder.box.setTag(position);
		if(!flag)
			mHolder.box.setChecked(mCheckStatesenote.get(position, false)); //set the default state here
		else if (flag) {
			mHolder.box.setChecked(true);
			mCheckStatesenote.put(position, true);
		}
	}



	mHolder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			// Assignmenttype.alldata is updated at this same position, so it must stay
			// index-aligned with this adapter's list.
			mCheckStatesenote.put((Integer) compoundButton.getTag(), b); //store the checked state for that checkbox
			if(mHolder.ref==position) {
				Assignmenttype.alldata.get(position).setFlag(b);//write the checked state back to the model
			}
		}
	});
	return convertView;
}

	/**
	 * Opens a borderless, transparent-background dialog that wraps the decoded image.
	 */
	private void ShowImageDialog(byte[] array) {
		final Dialog dialog = new Dialog(mcontext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.image_dialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();

		ImageView justWork = (ImageView) dialog.findViewById(R.id.JustWork);
		Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(array));
		Drawable backImage = new BitmapDrawable(mcontext.getResources(), bmp);
		justWork.setBackground(backImage);
	}

	/**
	 * Drops the removed key and moves higher keys down by one: states {0:on, 2:on, 3:off} with row
	 * 2 removed become {0:on, 2:off}.
	 */
	private void shiftCheckStates(int removed) {
		SparseBooleanArray shifted = new SparseBooleanArray();
		for (int i = 0; i < mCheckStatesenote.size(); i++) {
			int key = mCheckStatesenote.keyAt(i);
			if (key != removed)
				shifted.put(key > removed ? key - 1 : key, mCheckStatesenote.valueAt(i));
		}
		mCheckStatesenote = shifted;
	}

	public boolean isChecked(int position) {
		// Positions that were never stored count as unchecked.
		return mCheckStatesenote.get(position, false);
	}

	public void setChecked(int position, boolean isChecked) {
		mCheckStatesenote.put(position, isChecked);
		// Redraws the rows so the checkboxes pick up the new state.
		notifyDataSetChanged();
	}

	public void toggle(int position) {
		setChecked(position, !isChecked(position));

	}

	/**
	 * Caches a row's views; ref holds the position the row was last bound to.
	 */
	public class ViewHolder {
		private TextView id;

		private TextView title;

		private TextView btndetail;
		RelativeLayout main;
		    protected  CheckBox box;
		ImageView desc;
		LinearLayout laydetail;
		protected int ref;

		Typeface typrfacemore;
	}
}
