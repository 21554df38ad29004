/*
 * Shows BirthDayModel rows in a RecyclerView, each with a selection checkbox, an editable remark,
 * a parent-remark label and optional upload and attachment controls. Edits go back into the same
 * model objects: the checkbox writes setSelected and the remark field writes setDates, so the
 * caller's list always holds the current state, and setSelectedtest reads it back by position. The
 * checkbox and remark field carry their adapter position as a tag so that listeners can find their
 * row. Upload taps are passed to the hosting Diary_assigner_Display_List activity, and attachment
 * taps start a DownloadFile for Singlton's BaseUrl plus the row's file path.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.model.BirthDayModel;
import com.alledor.entab.new_dashboard.Diary_assigner_Display_List;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.util.ArrayList;

public class Diary_assigner_Display_List_Adapter1  extends RecyclerView.Adapter<Diary_assigner_Display_List_Adapter1.MyViewHolder> {
    Context context;
    /**
     * Stored by reference, so checkbox and remark edits change the caller's model objects
     * directly.
     */
    private ArrayList<BirthDayModel> list;
    /**
     * Any non-null, non-empty value shows the upload section; the content of the string is never
     * checked.
     */
    private String isFileUploadAllowed;
    private String teacherRemark = "";

    public Diary_assigner_Display_List_Adapter1(Context context, ArrayList<BirthDayModel> list, ArrayList<String> stringArrayList , String isFileUploadAllowed) {
        this.context = context;
        this.list = list;
        this.isFileUploadAllowed    = isFileUploadAllowed;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_diary_assigner_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The listener finds its row through the checkbox tag, not the captured position. The tag
        // is updated below before setChecked runs, so the callback that setChecked triggers writes
        // the row's own value back.
        holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int getPosition = (Integer) buttonView.getTag();
                list.get(getPosition).setSelected(buttonView.isChecked());
            }
        });


        // A value that contains "null" anywhere, such as "null", only sets the hint. Any other
        // value is shown as the remark text.
        if(list.get(holder.getAdapterPosition()).getDates().contains("null")){
            holder.remarkEdit.setHint("Remark");
        }
        else if(!list.get(holder.getAdapterPosition()).getDates().contains("null")){
            holder.remarkEdit.setText(list.get(holder.getAdapterPosition()).getDates());
        }

        // The parent remark follows the same rule with getClasssid: a value containing "null"
        // leaves only the hint.
        if(list.get(holder.getAdapterPosition()).getClasssid().contains("null")){
            holder.prnt_rmrk.setHint("Parent Remark?");
        }
        else if(!list.get(holder.getAdapterPosition()).getClasssid().contains("null")){
            holder.prnt_rmrk.setText(list.get(holder.getAdapterPosition()).getClasssid());
        }



        holder.btExamName.setText(list.get(holder.getAdapterPosition()).getName());
        holder.name.setText(list.get(holder.getAdapterPosition()).getUid());
        holder.box.setTag(holder.getAdapterPosition());
        holder.box.setChecked(list.get(holder.getAdapterPosition()).isSelected());

        holder.btExamName.setTypeface(holder.fnt_txt);
        holder.name.setTypeface(holder.fnt_txt);

        // Removing the previous watcher stops a reused holder from keeping a listener from an
        // earlier bind. Without this, every rebind would add another watcher, and each would write
        // into the model.
        if (holder.remarkWatcher != null) {
            holder.remarkEdit.removeTextChangedListener(holder.remarkWatcher);
        }
        holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke stores the full field text into the row at the holder's current
                // adapter position, then refreshes both tags to that position.
                list.get(holder.getAdapterPosition()).setDates(s.toString());
                holder.remarkEdit.setTag(holder.getAdapterPosition());
                holder.box.setTag(holder.getAdapterPosition());
            }
        };
        holder.remarkEdit.addTextChangedListener(holder.remarkWatcher);

            holder.remarkEdit.setTag(holder.getAdapterPosition());
        holder.box.setTag(holder.getAdapterPosition());

        // When the upload section is hidden, no click listener is attached to upload_img.
        if ((isFileUploadAllowed!= null) && !isFileUploadAllowed.isEmpty()) {
            holder.upload_layout.setVisibility(View.VISIBLE);
            holder.upload_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes six row values to the activity's openDialog. If the context is any
                    // other type, the tap does nothing.
                    if(context instanceof Diary_assigner_Display_List)
                        ((Diary_assigner_Display_List)context).openDialog(list.get(holder.getAdapterPosition()).getName(),
                                list.get(holder.getAdapterPosition()).getUid(),list.get(holder.getAdapterPosition()).getClasssid(),
                                list.get(holder.getAdapterPosition()).getDates(),list.get(holder.getAdapterPosition()).getClassses(), list.get(holder.getAdapterPosition()).getStudentid());
                }
            });
        }
        else {
            holder.upload_layout.setVisibility(View.GONE);

        }
        // The attachment control is shown only when the file path is non-null, non-blank and not
        // the literal text "null" after trimming. For example, " null " hides it.
        if (list.get(holder.getAdapterPosition()).getFilepath()!=null&&!list.get(holder.getAdapterPosition()).getFilepath().trim().isEmpty()&&!list.get(holder.getAdapterPosition()).getFilepath().trim().equals("null")) {
            holder.open_attahment.setVisibility(View.VISIBLE);
            holder.open_attahment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download starts only if Utility.checkPermission returns true. The path
                    // is appended to BaseUrl as is, with no separator added.
                    if (Utility.checkPermission(context)) {
                        // A service object is fetched from InstanceFactory by the key
                        // "downloadFile" on each tap. A null result skips the download.
                        DownloadFile object = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                        if (object != null) {
                            object.setParameters(Singlton.getInstance().BaseUrl + list.get(holder.getAdapterPosition()).getFilepath(), context);
                            object.execute();
                        }
                    }

                }
            });

        }
        else{
            holder.open_attahment.setVisibility(View.GONE);
        }
        if (list.get(holder.getAdapterPosition()).getFilepath()!=null&&!list.get(holder.getAdapterPosition()).getFilepath().trim().isEmpty()&&!list.get(holder.getAdapterPosition()).getFilepath().trim().equals("null")) {
            holder.open_attahment.setVisibility(View.VISIBLE);
            holder.open_attahment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.checkPermission(context)) {
                        DownloadFile object = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                        if (object != null) {
                            object.setParameters(Singlton.getInstance().BaseUrl + list.get(holder.getAdapterPosition()).getFilepath(), context);
                            object.execute();
                        }
                    }

                }
            });

        }
        else{
            holder.open_attahment.setVisibility(View.GONE);
        }

    }




    /**
     * Returns the row's getDates value, which is the remark text as last typed, because the
     * watcher writes every edit back. An out-of-range position throws IndexOutOfBoundsException
     * from ArrayList.
     */
    public String setSelectedtest(int position){
        return list.get(position).getDates();
    }

    /**
     * The id is the position, so ids change whenever rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView serial_no,name,btExamName,prnt_rmrk;
        private EditText remarkEdit;
        private TextView name_tag,remark_tag;
        private Typeface fnt_txt;
        private ImageView upload_img;
        private RelativeLayout open_attahment,upload_layout;
        private CheckBox box;
        private TextWatcher remarkWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            open_attahment  = (RelativeLayout) itemView.findViewById(R.id.open_att_layout);
            upload_layout  = (RelativeLayout) itemView.findViewById(R.id.upload_layout);
            name            = (TextView)itemView.findViewById(R.id.name);
            prnt_rmrk            = (TextView)itemView.findViewById(R.id.prnt_rmrk);
            box           = (CheckBox) itemView.findViewById(R.id.checkBox);
            remarkEdit           = (EditText)itemView.findViewById(R.id.pssst);
            btExamName      = (TextView) itemView.findViewById(R.id.btExamName);
            serial_no       = (TextView) itemView.findViewById(R.id.serial_number);
            name_tag        = (TextView) itemView.findViewWithTag(R.id.name_tag);
            remark_tag      = (TextView) itemView.findViewWithTag(R.id.rmrk_tag);
            upload_img      = (ImageView) itemView.findViewById(R.id.upload_img);
            // The font is loaded from assets through the adapter's context each time a holder is
            // created.
            fnt_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
        }
    }

}
