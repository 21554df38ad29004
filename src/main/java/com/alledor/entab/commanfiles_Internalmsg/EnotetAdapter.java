/*
 * Shows saved drawings as a list of rows, each with a 1-based sequence number, a title, a
 * thumbnail decoded from the item's stored image bytes, and a checkbox. Check states are kept by
 * list position in a static SparseBooleanArray, so other classes can read them. Tapping a
 * thumbnail opens a dialog with the full image. Long-pressing a row asks for confirmation, then
 * deletes the drawing from the database and the list and publishes the new size through the static
 * count before calling E_notesList.refreshCount(). Each checkbox change also copies the new state
 * into one item flag, in either a compose screen's shared list or this adapter's list.
 */
package com.alledor.entab.commanfiles_Internalmsg;

import android.annotation.SuppressLint;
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
import com.alledor.entab.management_Module.managementActivities.ManagementComposeMail;
import com.alledor.entab.parent.message_parent.ComposeEmail_parent;
import com.alledor.entab.parent.message_parent.ReceivedMsg_Fragment;
import com.alledor.entab.principal_Module.principalActivities.ComposeMail;
import com.alledor.entab.principal_Module.principalActivities.ReceivedFragment;
import com.alledor.entab.staff_module.e_notes.E_notesList;
import com.alledor.entab.staff_module.message_staff.ComposeMail_S;
import com.alledor.entab.staff_module.staffModel.DrawingListArray;
import com.alledor.entab.ui.R;

import java.io.ByteArrayInputStream;
import java.util.List;

public class EnotetAdapter extends BaseAdapter {

    // Declare Variables
    String[] arrtemp;
    /**
     * Set to the list size as a decimal string after each confirmed delete. Because it is static,
     * every instance shares it.
     */
    public static String count;
    /**
     * Replaced with a new DBHelper on every getView call, so the delete handler uses whichever
     * instance was made last.
     */
    DBHelper Squlite;
    /**
     * Holds the text for the row-number field: position plus one as a string, so position 0 shows
     * "1".
     */
    String Squence;
    /**
     * Keyed by list position. It is static, so each new adapter replaces the map that other
     * classes see and starts it empty.
     */
    public static  SparseBooleanArray mCheckStatesenote;
    private Context mcontext;
    private List<DrawingListArray> lists;
    public EnotetAdapter(Context context,
                        List<DrawingListArray> list){

        mCheckStatesenote = new SparseBooleanArray(list.size());
        lists=list;
        this.mcontext=context;

        arrtemp=new String[list.size()];
        this.mCheckStatesenote.clear();


    }
    @Override
    public int getCount() {
      // Returns 0 for a null or empty list, so getView is never asked for a row in those cases.
      if(  lists!=null && lists.size()!=0) {
          return lists.size();
      }
      else
      {
          return 0;
      }
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }
    /**
     * Caches a row's child views in the view's tag. ref records the position the row was last
     * bound to.
     */
    public class ViewHolder {


        protected int ref;
        protected CheckBox box;

        private TextView id;
        ImageView desc;
        private TextView title;
        LinearLayout  laydetail;
        Typeface typrfacemore;

        private TextView btndetail;
        RelativeLayout main;
    }


    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View  view, ViewGroup parent) {
        final ViewHolder holder;

        // Views are looked up only when a view is inflated here. The else branch reuses the holder
        // stored in the tag; text, image and listeners are set on every call.
        if(view==null){
            holder=new ViewHolder();
            LayoutInflater vi=(LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view= vi.inflate(R.layout.list_of_drawimageassignment,null);
            holder.box=view.findViewById(R.id.checkBox1);
            holder.id=view.findViewById(R.id.id);
            holder.title=view.findViewById(R.id.title);
            holder.desc=view.findViewById(R.id.desc);
            holder.main=view.findViewById(R.id.main);




            // The asset font is loaded once for each newly inflated row, not on every bind.
            holder.typrfacemore  =Typeface.createFromAsset(mcontext.getAssets(),"untitled-font-6.ttf");
            view.setTag(holder);
        }
        else
            { holder=(ViewHolder) view.getTag();

        }



            Squlite=new DBHelper(mcontext);
            try {
                if (lists.size() > 0) {
                    // Converts the 0-based position to the displayed number, e.g. position 4 gives
                    // "5".
                    int c = position;
                    c = c + 1;
                    Log.d("TAG", "onBindViewHolder: " + c);
                    Squence = String.valueOf(c);
                }
                holder.id.setText(Squence);
                holder.title.setText(lists.get(position).getTittle());
                Log.d("title", lists.get(position).getTittle());
                // BitmapFactory.decodeStream returns null for bytes that are not a decodable
                // image. Null bytes make the stream constructor throw, and the catch below only
                // logs it.
                byte[] array1 = lists.get(position).getArraybite();
                Log.d("TAG", "MDonCreate: " + lists.get(position).getId());
                ByteArrayInputStream Byte = null;
                Byte = new ByteArrayInputStream(array1);
                Bitmap theImage = BitmapFactory.decodeStream(Byte);
                Drawable d = new BitmapDrawable(mcontext.getResources(), theImage);
                holder.desc.setBackground(d);


                holder.desc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the bytes again when the thumbnail is clicked, using the position
                        // captured when the row was bound.
                        ShowImageDialog(lists.get(position).getArraybite());
                    }
                });
                holder.main.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        new AlertDialog.Builder( mcontext, 3 )
                                .setMessage( "Are you sure want to delete it ?" )
                                .setCancelable( false )
                                .setPositiveButton( "Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The database row is deleted before the list entry is
                                        // removed, so the id is read while position still points
                                        // at this item. The check states of the rows below move up
                                        // one key with them.
                                        Squlite.deleteDraw(lists.get(position).getId());
                                        SparseBooleanArray shifted = new SparseBooleanArray();
                                        for (int i = 0; i < mCheckStatesenote.size(); i++) {
                                            int key = mCheckStatesenote.keyAt(i);
                                            if (key != position)
                                                shifted.put(key > position ? key - 1 : key, mCheckStatesenote.valueAt(i));
                                        }
                                        mCheckStatesenote = shifted;
                                        lists.remove(position);
                                        notifyDataSetChanged();
                                        // count must be set before refreshCount() runs, so the
                                        // list screen sees the size after the removal.
                                        count= String.valueOf(lists.size());
                                       E_notesList.refreshCount();




                                    }
                                } )
                           .setNegativeButton( "No", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                               }
                           })
                           .create()
                                .show();

                        // Returning false leaves the long click unconsumed.
                        return false;
                    }
                });
            }catch (Exception ex)
            {
                // A failure here is only printed. The checkbox binding below still runs, so a row
                // with bad image data still gets its check state.
                ex.printStackTrace();
            }

        holder.ref=position;

        // An item whose flag is true is forced to checked and recorded in the map. An unflagged
        // item shows its stored state, which defaults to false. For example, a flagged item at
        // position 2 stores 2 → true.
        boolean flagnek=lists.get(position).isFlag();

        if (holder.ref==position) {
            // The tag carries the position that the change listener uses as the map key.
            holder.box.setTag(position);
            if(flagnek==false){
                holder.box.setChecked(mCheckStatesenote.get(position, false));
            }
            else if(flagnek==true) {
                holder.box.setChecked(mCheckStatesenote.get(position, true));
                mCheckStatesenote.put(position, true);
            }

        }
        final ViewHolder mHolder = holder;

        // A new listener is attached on every bind, replacing the one from the row's earlier
        // position.
        holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckStatesenote.put((Integer) buttonView.getTag(), isChecked);
                final boolean flag = isChecked;

                if(mHolder.ref==position){






                    // The new state is mirrored into exactly one shared list, chosen by which
                    // compose flag holds "true". That list is indexed with this row's position, so
                    // it must line up with the adapter's list. A compose opened with no flag set
                    // (staff directory, class list, reply) marks the adapter's own list.
                    if (ReceivedMsg_Fragment.comp_staff == "true"){
                        ComposeMail_S.alldata.get(position).setFlag(flag);
                    } else if (ReceivedMsg_Fragment.comp_parent =="true"){
                        ComposeEmail_parent.alldata.get(position).setFlag(flag);
                    } else if (ReceivedFragment.comp_man =="true"){
                        ManagementComposeMail.alldata.get(position).setFlag(flag);
                    } else if (ReceivedFragment.comp_principal=="true"){
                        ComposeMail.alldata.get(position).setFlag(flag);
                    } else {
                        lists.get(position).setFlag(flag);
                    }



                }



            }

        });

        return view;
    }

    /**
     * Builds an untitled, transparent dialog sized to its content and decodes the bytes into a
     * fresh bitmap. The content view is set before show(), so the image view lookup after show()
     * finds it.
     */
    private void ShowImageDialog(byte[] arraybite) {

        Dialog builder;

        builder = new Dialog(mcontext);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        builder.setContentView(R.layout.image_dialog);
        builder.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        builder.show();
        ImageView itemname=(ImageView)builder.findViewById(R.id.JustWork);
        ByteArrayInputStream inputstream = new ByteArrayInputStream(arraybite);
        Bitmap theImage = BitmapFactory.decodeStream(inputstream);
        Drawable d = new BitmapDrawable(mcontext.getResources(),theImage);
        itemname.setBackground(d);




    }

    /**
     * Positions never stored count as unchecked.
     */
    public boolean isChecked(int position) {
        return mCheckStatesenote.get(position, false);
    }
    /**
     * Redraws all rows so the visible checkbox matches the new state.
     */
    public void setChecked(int position, boolean isChecked) {
        mCheckStatesenote.put(position, isChecked);
        notifyDataSetChanged();
    }

    /**
     * Flips the state read from the map, so a never-set position becomes checked.
     */
    public void toggle(int position) {
        setChecked(position, !isChecked(position));
    }

}
