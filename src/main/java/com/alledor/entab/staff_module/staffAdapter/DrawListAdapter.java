/*
 * Shows saved drawings as a list, one row per item in the given list, with a 1-based row number,
 * the title, and the stored image bytes decoded into the row's image background. Tapping the image
 * opens a borderless dialog with the same bytes decoded again. Tapping the detail area starts
 * DrawNotesEdit with the item's id, title and bytes. A long press asks for confirmation, then
 * deletes the drawing through DBHelper by id, removes it from the shared list, rebinds every row,
 * stores the remaining count in the static count and calls E_notesList.refreshCount().
 */
package com.alledor.entab.staff_module.staffAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.staff_module.e_notes.DrawNotesEdit;
import com.alledor.entab.staff_module.e_notes.E_notesList;
import com.alledor.entab.staff_module.staffModel.DrawingListArray;
import com.alledor.entab.ui.R;

import java.io.ByteArrayInputStream;
import java.util.List;

public class DrawListAdapter extends RecyclerView.Adapter<DrawListAdapter.CustomVholder> {

    /**
     * Replaced by a new DBHelper on every bind, so a delete uses whichever instance the latest
     * bind created.
     */
    DBHelper Squlite;
    private List<DrawingListArray> lists;
    private Context mcontext;
    /**
     * Row number text, computed in onBindViewHolder as position + 1; for example position 0 shows
     * "1".
     */
    String Squence;
    /**
     * Number of drawings left after the latest confirmed delete, as a decimal string; it stays
     * null until the first delete.
     */
    public static String count;

    public DrawListAdapter(Context mcontext, List<DrawingListArray> lists) {
        this.lists = lists;
        this.mcontext = mcontext;
    }

    @Override
    public CustomVholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes of the XML root are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_drawimage, null);
        return new CustomVholder(view);
    }

    @Override
    public void onBindViewHolder(final CustomVholder vholder, final int position) {
        Squlite = new DBHelper(mcontext);
        try {
            // onBindViewHolder only runs for a position inside the list, so this always holds here
            // and Squence is always refreshed before use.
            if (lists.size() > 0) {

                int k = position + 1;
                Log.d("TAG", "onBindViewHolder: " + k);
                Squence = String.valueOf(k);
            }

            vholder.id.setText(Squence);

            vholder.title.setText(lists.get(position).getTittle());

            // These bytes are an encoded image; decodeStream returns null when they cannot be
            // decoded, and a BitmapDrawable with a null bitmap draws nothing.
            byte[] mdbytes = (lists.get(position).getArraybite());

            Log.d("TAG", "MDonCreate: " + lists.get(position).getId());

            // A null byte array gives no image, and the rest of this row is still bound.
            Bitmap bitmap = mdbytes == null ? null : BitmapFactory.decodeStream(new ByteArrayInputStream(mdbytes));

            Drawable FinalImgFrmtByte = new BitmapDrawable(mcontext.getResources(), bitmap);

            vholder.desc.setBackground(FinalImgFrmtByte);

            // Each listener captures the position from this bind; notifyDataSetChanged after a
            // delete rebinds the rows, so the captured positions are refreshed.
            vholder.desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ShowImageDialog(lists.get(position).getArraybite());

                }
            });

            vholder.laydetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // DrawNotesEdit receives the id, title and raw image bytes under the keys
                    // "EditId", "EditTittle" and "Bitmap".
                    Intent intent = new Intent(mcontext, DrawNotesEdit.class);
                    intent.putExtra("EditId", lists.get(position).getId());
                    intent.putExtra("EditTittle", lists.get(position).getTittle());
                    intent.putExtra("Bitmap", lists.get(position).getArraybite());
                    mcontext.startActivity(intent);

                }
            });

            vholder.main.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // The dialog cannot be cancelled from outside, so it closes only through Yes
                    // or No.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mcontext, AlertDialog.THEME_HOLO_LIGHT);
                    dialogBuilder.setMessage("Are you sure want to delete it ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // The row is removed from the database by id first and then
                                    // from the list by index. notifyDataSetChanged then renumbers
                                    // every row; for example, deleting row 2 of 3 makes the old
                                    // row 3 show "2".
                                    Squlite.deleteDraw(lists.get(position).getId());
                                    lists.remove(position);
                                    notifyDataSetChanged();

                                    // This is set before refreshCount() is called, so the new size
                                    // is already stored when that call runs.
                                    count = String.valueOf(lists.size());
                                  E_notesList.refreshCount();
                                }
                            })

                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //  Action for 'NO' Button
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = dialogBuilder.create();
                    alert.show();


                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

        } catch (Exception e) {
            // Any exception during binding is only printed, which can leave this row partly bound.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return  lists.size();
    }

    /**
     * Holds the row views, looked up once when the holder is created.
     */
    public class CustomVholder extends RecyclerView.ViewHolder {
        private TextView title, id, btndetail;
        ImageView desc;
        LinearLayout laydetail;
        Typeface typrfacemore;
        RelativeLayout main;

        public CustomVholder(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.id);
            title = (TextView) view.findViewById(R.id.title);
            desc = (ImageView) view.findViewById(R.id.desc);
            laydetail = (LinearLayout) view.findViewById(R.id.laydetail);
            btndetail = (TextView) view.findViewById(R.id.btndetail);
            main = (RelativeLayout) view.findViewById(R.id.main);

            // The font is read from the app's assets once for each holder and applied only to
            // btndetail.
            typrfacemore = Typeface.createFromAsset(mcontext.getAssets(), "untitled-font-6.ttf");
            btndetail.setTypeface(typrfacemore);

        }
    }

    /**
     * Builds a dialog with no title, a transparent background and wrap-content size. The image
     * view is looked up after setContentView, so it exists even though show() has already run.
     */
    private void ShowImageDialog(byte[] arraybite) {
        Dialog settingsDialog = new Dialog(mcontext);
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        settingsDialog.setContentView(R.layout.image_dialog);
        settingsDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        settingsDialog.show();

        ImageView JustWork = (ImageView) settingsDialog.findViewById(R.id.JustWork);

        // Null or undecodable bytes give a null bitmap, which leaves the dialog's image view
        // empty.
        Bitmap bitmap = arraybite == null ? null : BitmapFactory.decodeStream(new ByteArrayInputStream(arraybite));
        JustWork.setImageBitmap(bitmap);
        Drawable FinalImgFrmtByte = new BitmapDrawable(mcontext.getResources(), bitmap);
    }
}
