/*
 * Lists saved drawings as rows with a sequence number, a title, a thumbnail decoded from stored
 * bytes and a checkbox. Check states live in the static mCheckStatesenote, keyed by row position;
 * each row's flag seeds its state on bind, and checkbox changes are written back into
 * Assignmenttype.alldata. Tapping a thumbnail opens it full size in a dialog. Long-pressing a row
 * asks for confirmation, then deletes the drawing through DBHelper, removes it from the list,
 * shifts the check states down and stores the new size in count before calling
 * E_notesList.refreshCount.
 */
package com.alledor.entab.new_dashboard.myclass;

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
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.new_dashboard.assignment.Assignmenttype;
import com.alledor.entab.staff_module.e_notes.E_notesList;
import com.alledor.entab.staff_module.staffModel.DrawingListArray;
import com.alledor.entab.ui.R;

import java.io.ByteArrayInputStream;
import java.util.List;

public class EnotesUploadListMyClassAdapter extends BaseAdapter {
    String[] arrtemp;
    private Context mcontext;
    private List<DrawingListArray> lists ;
    /**
     * Static, so all adapter instances share it and each new adapter replaces it; keys are
     * positions in lists.
     */
    public static SparseBooleanArray mCheckStatesenote;
    /**
     * Size of lists as text, updated only after a delete.
     */
    public static String count;
    /**
     * Created when a row is first inflated, which happens before any row's long-press handler can
     * run.
     */
    DBHelper Squlite;


    /**
     * One-based row number text; it is shared across rows, so each bind reassigns it before use.
     */
    String Squence;
    /**
     * The list must not be null, because its size sets the capacity of the check map and the
     * length of arrtemp.
     */
    public EnotesUploadListMyClassAdapter(Context context, List<DrawingListArray> list)
    {

        mCheckStatesenote = new SparseBooleanArray(list.size());
        lists=list;
        mcontext=context;
        arrtemp = new String[list.size()];
        mCheckStatesenote.clear();
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows.
        if (lists != null && lists.size() != 0) {
            return lists.size();

        }

        return 0;
    }

    public class ViewHolder {
        private TextView id;
        private TextView title;
        protected CheckBox box;
        ImageView desc;
        Typeface typrfacemore;
        protected int ref;
        private TextView btndetail;
        RelativeLayout main;
        LinearLayout laydetail;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder mHolder;

        // Views are looked up only in this inflate branch. The number, title, image, listeners,
        // ref and checkbox are bound for every row, recycled or not.
        if (convertView == null) {
            mHolder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list_of_drawimageassignment, null);


            mHolder.box = convertView.findViewById(R.id.checkBox1);
            mHolder.id=convertView.findViewById(R.id.id);
            mHolder.title=convertView.findViewById(R.id.title);
            mHolder.desc=convertView.findViewById(R.id.desc);
            mHolder.main=convertView.findViewById(R.id.main);
            mHolder.typrfacemore = Typeface.createFromAsset(mcontext.getAssets(), "untitled-font-6.ttf");
            Squlite=new DBHelper(mcontext);
            convertView.setTag(mHolder);
        }
        else {
            mHolder = (ViewHolder) convertView.getTag();
        }
            try {
                if(lists.size()>0)
                {
                    int dblogcounter = position + 1;
                    Log.d("TAG", "onBindViewHolder: "+dblogcounter);
                    Squence = String.valueOf(dblogcounter);
                }
                mHolder.id.setText(Squence);

                mHolder.title.setText(lists.get(position).getTittle());
                Log.d("title",lists.get(position).getTittle());
                byte[] temp = lists.get(position).getArraybite();
                Log.d("TAG", "MDonCreate: "+lists.get(position).getId());
                // Bytes that BitmapFactory cannot decode give a null bitmap.
                Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(temp));
                Drawable background = new BitmapDrawable(mcontext.getResources(), bitmap);
                mHolder.desc.setBackground(background);
                mHolder.desc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the bytes again at click time, using the position captured at
                        // bind.
                        ShowImageDialog(lists.get(position).getArraybite());
                    }
                });


                mHolder.main.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        new AlertDialog.Builder(mcontext,AlertDialog.THEME_HOLO_LIGHT)
                                .setMessage("Are you sure want to delete it ?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {

                                        // The drawing is deleted by its id before the list entry
                                        // is removed, because lists.get(position) must still find
                                        // it.
                                        Squlite.deleteDraw(lists.get(position).getId());
                                        lists.remove(position);
                                        // Keys below the deleted position keep their state, the
                                        // deleted key is dropped, and keys above move down by one,
                                        // so each check stays with its row. For example, deleting
                                        // row 2 with rows 1, 3 and 4 checked leaves rows 1, 2 and
                                        // 3 checked.
                                        SparseBooleanArray shifted = new SparseBooleanArray();
                                        for (int i = 0; i < mCheckStatesenote.size(); i++) {
                                            int key = mCheckStatesenote.keyAt(i);
                                            if (key < position) {
                                                shifted.put(key, mCheckStatesenote.valueAt(i));
                                            } else if (key > position) {
                                                shifted.put(key - 1, mCheckStatesenote.valueAt(i));
                                            }
                                        }
                                        mCheckStatesenote.clear();
                                        for (int i = 0; i < shifted.size(); i++) {
                                            mCheckStatesenote.put(shifted.keyAt(i), shifted.valueAt(i));
                                        }
                                        notifyDataSetChanged();
                                        // count is updated before refreshCount is called.
                                        count = String.valueOf(lists.size());
                                        E_notesList.refreshCount();

                                    }
                                })

                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.dismiss();
                                    }
                                })


                                .create()
                                .show();




                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        mHolder.ref = position;
        final boolean flag = lists.get(position).isFlag();


        if (mHolder.ref == position)
        {
            // The tag is set before setChecked, so any listener that fires records the new
            // position.
            mHolder.box.setTag(position);

            // Unflagged rows show the stored state or unchecked. Flagged rows show the stored
            // state or checked, and the map is then forced to true for them.
            if (!flag) {
                mHolder.box.setChecked(mCheckStatesenote.get(position,
                        false));
            } else if (flag) {
                mHolder.box.setChecked(mCheckStatesenote.get(position,
                        true));
                mCheckStatesenote.put(position, true);
            }
        }

        mHolder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final CompoundButton buttonView,
                                         final boolean isChecked) {

                mCheckStatesenote.put((Integer) buttonView.getTag(), isChecked);

                // A recycled row's previous listener can still fire during setChecked above. ref
                // now holds the new position, so that listener's old position fails this test, and
                // only the map, keyed by the fresh tag, changes.
                if (mHolder.ref == position)
                {

                    // Writes the flag into the static Assignmenttype.alldata at this position, not
                    // into lists.
                    Assignmenttype.alldata.get(position).setFlag(isChecked);

                }

            }
        });


        return convertView;
    }

    /**
     * The content view is set before findViewById so the ImageView can be found, and the window is
     * sized to wrap the image.
     */
    private void ShowImageDialog(byte[] temp) {
        Dialog dialog = new Dialog(mcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.image_dialog);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        ImageView imageView = dialog.findViewById(R.id.JustWork);

        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(temp));
        Drawable background = new BitmapDrawable(mcontext.getResources(), bitmap);
        imageView.setBackground(background);
    }

    /**
     * Positions with no stored entry read as unchecked.
     */
    public boolean isChecked(int position) {
        return mCheckStatesenote.get(position, false);
    }

    /**
     * Rebinds every row so the checkboxes show the change.
     */
    public void setChecked(int position, boolean isChecked) {
        mCheckStatesenote.put(position, isChecked);
        notifyDataSetChanged();
    }

    /**
     * For example, a row 4 with no stored entry reads as false and is set to true.
     */
    public void toggle(int position) {
        setChecked(position, !isChecked(position));
    }




}
