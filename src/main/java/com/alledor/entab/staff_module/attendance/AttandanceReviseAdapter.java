/*
 * Lists students for attendance revision. Each row shows roll and admission number, name, a check
 * box and a strip of remark tiles built at bind time. The response code chosen at construction
 * picks the tile mode. With 404, one tile is built per entry in the student's own remark list, and
 * the tile whose remark equals the student's current type gets a fixed type colour. Otherwise one
 * tile is built per shared remark, and the matching one uses that remark's colour value. Tapping a
 * tile writes the shared remark's type and id into the AttendanceLayout model, sets the selected
 * flag and check box, and for non-P remarks opens the Remark popup for free text.
 */
package com.alledor.entab.staff_module.attendance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.List;

public class AttandanceReviseAdapter extends RecyclerView.Adapter<AttandanceReviseAdapter.CustomVholder> {
    private Context mcontext;
    private List<AttendanceLayout> lists;
    /**
     * This scratch reference is overwritten with each tile as it is built, and the tile's listener
     * is attached right after, so the listener always belongs to that tile.
     */
    TextView DynamicAttendance;
    /**
     * Points at the edit field of the latest popup opened by Remark; the Yes handler reads it at
     * click time.
     */
    EditText remark;
    TextView Yes, NO;
    /**
     * Reset from the row's remark type on every bind, so it reflects the row bound last.
     */
    public String Pattandance;
    private int clickedPosition = -1;
    /**
     * Fixed at construction; the value 404 selects the per-student remark list mode in
     * onBindViewHolder.
     */
    private int resCode;
    /**
     * Shared remark choices; tile labels, remark ids and colours are taken from it by tile index
     * in both modes.
     */
    private List<AttendanceRemarks> remarksArrayList;

    public AttandanceReviseAdapter(Context activity, List<AttendanceLayout> lists1,List<AttendanceRemarks> remarksarray,int responsecode) {
        this.lists = lists1;
        this.remarksArrayList = remarksarray;
        mcontext = activity;
        this.resCode=responsecode;

    }

    @Override
    public AttandanceReviseAdapter.CustomVholder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent means the parent does not apply the row root's XML layout
        // attributes.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ofstudentattendance, null);
        return new CustomVholder(root);
    }

    @Override
    public void onBindViewHolder(AttandanceReviseAdapter.CustomVholder holder, int position) {

        try {


            // Odd and even positions alternate between two row shades.
            if (position % 2 == 1) {
                holder.shadelayout.setBackgroundColor(Color.parseColor("#eef2f1"));

            } else {

                holder.shadelayout.setBackgroundColor(Color.parseColor("#e6f4fd"));
            }
            // Joins roll and admission number with " # ", so roll 12 and admission 45 show as "12
            // # 45".
            holder.RollNo.setText(lists.get(position).getClassRollNo() + " # " + lists.get(position).getAdmissionNo());
            holder.Name.setText(lists.get(position).getStudentName());


              // The old listener is removed first because this holder may be recycled. Otherwise
              // the setChecked calls below would fire the previous row's listener and write into
              // that row's model.
              holder.checkBoxSMS.setOnCheckedChangeListener(null);
              // Starting check state: the box is checked for remark type A in any case. A null
              // remark type throws, and the catch leaves the row partly bound.
              if( lists.get(position).getAttRemarktype().equalsIgnoreCase("A"))
              {
                  holder.checkBoxSMS.setChecked(true);
              }else{
                  holder.checkBoxSMS.setChecked(false);
              }


            // String.matches below treats this value as a regular expression that must match the
            // whole string. For plain codes such as P or HD, that behaves as an exact comparison.
            Pattandance = lists.get(position).getAttRemarktype();
            if(resCode==404){

                // removeAllViews runs only inside this check, so a row without its own remark list
                // keeps the tiles its recycled holder already had.
                if (lists.get(position).getRemarksArrayList() != null && lists.get(position).getRemarksArrayList().size() > 0) {
                    holder.DynamicLayout.removeAllViews();

                    // In this mode the model's selected flag overrides the A-based check state set
                    // above.
                    if( lists.get(position).isSelected())
                    {
                        holder.checkBoxSMS.setChecked(true);
                    }else{
                        holder.checkBoxSMS.setChecked(false);
                    }


                    // The loop count comes from the student's own list, but each tile's label, id
                    // and colour come from the shared remarksArrayList at the same index. The
                    // shared list must therefore have at least as many entries.
                    for (int index = 0; index < lists.get(position).getRemarksArrayList().size(); index++) {
                        Log.d("TAG", "listcheck: "+lists.get(position).getRemarksArrayList().get(index).getAttRemarks());
                        Log.d("TAG", "listcheck2: "+index+"..."+position);

                        String remark = lists.get(position).getRemarksArrayList().get(index).getAttRemarks();
                        // A tile whose remark equals the current type is highlighted with a colour
                        // resource chosen by type: P present, A absent, HD halfday, L leave,
                        // anything else others. The model's type and id are then replaced by the
                        // shared entry at that index.
                        if (remark.matches(Pattandance)) {
                            if (Pattandance.matches("P")) {

                                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(60,60);
                                lparams.setMargins(10, 2, 10, 10);
                                DynamicAttendance = new TextView(mcontext);
                                DynamicAttendance.setLayoutParams(lparams);
                                DynamicAttendance.setTextSize(14);
                                DynamicAttendance.setTypeface(holder.font_txt);
                                DynamicAttendance.setGravity(Gravity.CENTER);

                                DynamicAttendance.setId(index);
                                DynamicAttendance.setText(remarksArrayList.get(index).getAttRemarks());
                                DynamicAttendance.setTextColor(Color.WHITE);
                                DynamicAttendance.setBackgroundColor(mcontext.getResources().getColor(R.color.present));
                                holder.DynamicLayout.addView(DynamicAttendance);
                                lists.get(position).setAttRemarktype(remarksArrayList.get(index).getAttRemarks());
                                lists.get(position).setAttRemarkId(remarksArrayList.get(index).getAttRemarkID());
                                // Passing the model's own remark back in leaves the remark text as
                                // it was.
                                lists.get(position).setRemarks(lists.get(position).getRemarks());


                            } else if (Pattandance.matches("A")) {

                                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(60,60);
                                lparams.setMargins(10, 2, 10, 10);
                                DynamicAttendance = new TextView(mcontext);
                                DynamicAttendance.setLayoutParams(lparams);
                                DynamicAttendance.setTextSize(14);
                                DynamicAttendance.setTypeface(holder.font_txt);
                                DynamicAttendance.setGravity(Gravity.CENTER);

                                DynamicAttendance.setId(index);
                                DynamicAttendance.setText(remarksArrayList.get(index).getAttRemarks());
                                DynamicAttendance.setTextColor(Color.WHITE);
                                DynamicAttendance.setBackgroundColor(mcontext.getResources().getColor(R.color.absent));
                                holder.DynamicLayout.addView(DynamicAttendance);
                                lists.get(position).setAttRemarktype(remarksArrayList.get(index).getAttRemarks());
                                lists.get(position).setAttRemarkId(remarksArrayList.get(index).getAttRemarkID());
                                lists.get(position).setRemarks(lists.get(position).getRemarks());


                            } else if (Pattandance.matches("HD")) {

                                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(60,60);
                                lparams.setMargins(10, 2, 10, 10);
                                DynamicAttendance = new TextView(mcontext);
                                DynamicAttendance.setLayoutParams(lparams);
                                DynamicAttendance.setTextSize(14);
                                DynamicAttendance.setTypeface(holder.font_txt);
                                DynamicAttendance.setGravity(Gravity.CENTER);

                                DynamicAttendance.setId(index);
                                DynamicAttendance.setText(remarksArrayList.get(index).getAttRemarks());
                                DynamicAttendance.setTextColor(Color.WHITE);
                                DynamicAttendance.setBackgroundColor(mcontext.getResources().getColor(R.color.halfday));
                                holder.DynamicLayout.addView(DynamicAttendance);
                                lists.get(position).setAttRemarktype(remarksArrayList.get(index).getAttRemarks());
                                lists.get(position).setAttRemarkId(remarksArrayList.get(index).getAttRemarkID());
                                lists.get(position).setRemarks(lists.get(position).getRemarks());


                            } else if (Pattandance.matches("L")) {
                                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(60,60);
                                lparams.setMargins(10, 2, 10, 10);
                                DynamicAttendance = new TextView(mcontext);
                                DynamicAttendance.setLayoutParams(lparams);
                                DynamicAttendance.setTextSize(14);
                                DynamicAttendance.setTypeface(holder.font_txt);
                                DynamicAttendance.setId(index);
                                DynamicAttendance.setGravity(Gravity.CENTER);
                                DynamicAttendance.setText(remarksArrayList.get(index).getAttRemarks());
                                DynamicAttendance.setBackgroundColor(mcontext.getResources().getColor(R.color.leave));
                                DynamicAttendance.setTextColor(Color.WHITE);
                                holder.DynamicLayout.addView(DynamicAttendance);
                                lists.get(position).setAttRemarktype(remarksArrayList.get(index).getAttRemarks());
                                lists.get(position).setAttRemarkId(remarksArrayList.get(index).getAttRemarkID());
                                lists.get(position).setRemarks(lists.get(position).getRemarks());


                            } else {

                                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(60,60);
                                lparams.setMargins(10, 2, 10, 10);
                                DynamicAttendance = new TextView(mcontext);
                                DynamicAttendance.setLayoutParams(lparams);
                                DynamicAttendance.setTextSize(14);
                                DynamicAttendance.setTypeface(holder.font_txt);
                                DynamicAttendance.setId(index);
                                DynamicAttendance.setGravity(Gravity.CENTER);
                                DynamicAttendance.setText(remarksArrayList.get(index).getAttRemarks());
                                DynamicAttendance.setBackgroundColor(mcontext.getResources().getColor(R.color.others));
                                DynamicAttendance.setTextColor(Color.WHITE);
                                holder.DynamicLayout.addView(DynamicAttendance);
                                lists.get(position).setAttRemarktype(remarksArrayList.get(index).getAttRemarks());
                                lists.get(position).setAttRemarkId(remarksArrayList.get(index).getAttRemarkID());
                                lists.get(position).setRemarks(lists.get(position).getRemarks());

                            }
                        } else {

                            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(60,60);
                            lparams.setMargins(10, 2, 10, 10);
                            DynamicAttendance = new TextView(mcontext);
                            DynamicAttendance.setLayoutParams(lparams);
                            DynamicAttendance.setTextSize(14);
                            DynamicAttendance.setTypeface(holder.font_txt);
                            DynamicAttendance.setId(index);
                            DynamicAttendance.setGravity(Gravity.CENTER);
                            DynamicAttendance.setText(remarksArrayList.get(index).getAttRemarks());
                            DynamicAttendance.setTextColor(Color.BLACK);
                            DynamicAttendance.setBackgroundResource(R.drawable.background_attandance);
                            holder.DynamicLayout.addView(DynamicAttendance);
                            lists.get(position).setAttRemarktype(lists.get(position).getAttRemarktype());
                            lists.get(position).setAttRemarkId(lists.get(position).getAttRemarkId());
                            lists.get(position).setRemarks(lists.get(position).getRemarks());
                        }
                        // The listener captures this bind's position, so a tap always updates the
                        // row that was bound.
                        DynamicAttendance.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The tile's index among its siblings selects the shared remark.
                                // The layout was cleared before the loop, so that index equals the
                                // loop index: tapping the third tile gives 2 and applies
                                // remarksArrayList.get(2).
                                int getIndex = ((LinearLayout) v.getParent()).indexOfChild(v);
                                Log.d("TAG", "getIndex1: "+getIndex);
                                remarksArrayList.get(getIndex).getAttRemarks();
                                remarksArrayList.get(getIndex).getAttRemarkID();
                                lists.get(position).setAttRemarktype(remarksArrayList.get(getIndex).getAttRemarks());
                                lists.get(position).setAttRemarkId(remarksArrayList.get(getIndex).getAttRemarkID());

                                // A P remark stores the fixed done text and clears selection. Any
                                // other remark opens the popup and marks the student selected.
                                if (remarksArrayList.get(getIndex).getAttRemarks().matches("P")) {
                                    lists.get(position).setRemarks("Attendance Entry Done");
                                    lists.get(position).setSelected(false);
                                    // This setChecked fires the listener attached at the end of
                                    // the bind, which writes the same selected value to the model.
                                    holder.checkBoxSMS.setChecked(false);

                                } else {

                                    Remark(position);
                                    lists.get(position).setSelected(true);
                                    holder.checkBoxSMS.setChecked(true);


                                }
                                // The rebind rebuilds the tiles, so the highlight moves to the
                                // tile just chosen.
                                notifyItemChanged(position);
                            }
                        });
                    }


                }
            }else {
                // In this mode the student's own list only decides whether tiles are built at all.
                // The tiles come from the shared list, one per entry.
                if (lists.get(position).getRemarksArrayList() != null && lists.get(position).getRemarksArrayList().size() > 0) {
                    holder.DynamicLayout.removeAllViews();
                    for (int index = 0; index < remarksArrayList.size(); index++) {
                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(60,60);
                        lparams.setMargins(10, 2, 10, 10);
                        DynamicAttendance = new TextView(mcontext);
                        DynamicAttendance.setLayoutParams(lparams);
                        DynamicAttendance.setTextSize(14);
                        DynamicAttendance.setTypeface(holder.font_txt);
                        DynamicAttendance.setGravity(Gravity.CENTER);

                        DynamicAttendance.setId(index);
                        DynamicAttendance.setText(remarksArrayList.get(index).getAttRemarks());
                        DynamicAttendance.setTextColor(mcontext.getResources().getColor(R.color.black));
                        DynamicAttendance.setBackgroundColor(mcontext.getResources().getColor(R.color.lightGray));

                        // The highlight match on remark type ignores case. Its colour comes from
                        // Color.parseColor on the entry's colour string. A malformed string
                        // throws, so the remaining tiles and the check box listener are not set
                        // for this row.
                        if (lists.get(position).getAttRemarktype().equalsIgnoreCase(remarksArrayList.get(index).getAttRemarks())) {

                            int Color1 = Color.parseColor(remarksArrayList.get(index).getColorValue());
                            DynamicAttendance.setTextColor(mcontext.getResources().getColor(R.color.white));
                            DynamicAttendance.setBackgroundColor(Color1);

                        } else {

                            DynamicAttendance.setBackgroundColor(mcontext.getResources().getColor(R.color.lightGray));

                        }

                        DynamicAttendance.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Sibling index maps back to the shared list, because tiles are
                                // added in loop order after removeAllViews.
                                int getIndex = ((LinearLayout) v.getParent()).indexOfChild(v);
                                lists.get(position).setAttRemarktype(remarksArrayList.get(getIndex).getAttRemarks());
                                lists.get(position).setAttRemarkId(remarksArrayList.get(getIndex).getAttRemarkID());
                                // This runs before the IsShow check, so the model's type and id
                                // change and the row rebinds whatever IsShow holds.
                                notifyItemChanged(position);
                                // With IsShow Y the P or non-P handling below applies. With N, or
                                // any other value, remarks, selection and the check box are left
                                // alone; N also logs.
                                if (remarksArrayList.get(getIndex).IsShow.equalsIgnoreCase("Y")) {

                                    if (remarksArrayList.get(getIndex).getAttRemarks().matches("P")) {
                                        lists.get(position).setRemarks("Attendance Entry Done");
                                        lists.get(position).setSelected(false);
                                        // This setChecked fires the listener attached at the end
                                        // of the bind, which writes the same selected value to the
                                        // model.
                                        holder.checkBoxSMS.setChecked(false);
                                    } else {

                                        Remark(position);
                                        lists.get(position).setSelected(true);
                                        holder.checkBoxSMS.setChecked(true);
                                    }
                                } else if (remarksArrayList.get(getIndex).IsShow.equalsIgnoreCase("N")) {
                                    Log.i("Nothing", "show");

                                }
                            }


                        });
                        holder.DynamicLayout.addView(DynamicAttendance);


                    }


                }
            }


            // Attached after every setChecked of this bind, so binding never triggers it. Later
            // user toggles write the new state into this position's model.
            holder.checkBoxSMS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){

                    System.out.println("isCheckedisChecked001===="+isChecked);

                    lists.get(position).setSelected(isChecked);

                }

            });

        } catch (Exception e) {
            // Any failure while binding is printed, and the row keeps whatever was set before the
            // failure.
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class CustomVholder extends RecyclerView.ViewHolder {
        TextView RollNo, Name;
        RelativeLayout shadelayout;
        Typeface font_txt;
        LinearLayout DynamicLayout;
        CheckBox checkBoxSMS;

        public CustomVholder(View view) {
            super(view);
            RollNo = view.findViewById(R.id.RollNo);
            Name = view.findViewById(R.id.Name);
            checkBoxSMS = view.findViewById(R.id.checkBox1);
            shadelayout = view.findViewById(R.id.shadelayout);
            DynamicLayout = view.findViewById(R.id.DynamicLayout);
            // The font is loaded once per created holder, using the adapter's context.
            font_txt = Typeface.createFromAsset(mcontext.getAssets(), "pt_regular.ttf");

        }
    }


    // Shows a popup for entering the remark of the student at the given position.
    private void Remark(int Position) {
        // The popup starts with the student's existing remark unless it is a status phrase. It
        // writes the typed text back only on Yes.
        LayoutInflater layoutInflater
                = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.edit_popup, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        remark = popupView.findViewById(R.id.remark_edit);
        Typeface type = Typeface.createFromAsset(mcontext.getAssets(), "untitled-font-6.ttf");
        // A remark containing either status phrase is reset to the done phrase and the field stays
        // empty; any other non-empty remark is put in the field for editing. A null or empty
        // remark also leaves the field empty.
        if (lists.get(Position).getRemarks() != null && lists.get(Position).getRemarks().length() > 0) {

            if (lists.get(Position).getRemarks().contains("Attendance Entry Done")) {
                lists.get(Position).setRemarks("Attendance Entry Done");
            } else if (lists.get(Position).getRemarks().contains("Attendance Entry Not Done")) {
                lists.get(Position).setRemarks("Attendance Entry Done");
            } else {

                remark.setText(lists.get(Position).getRemarks().toString());
            }


        }
        Yes = popupView.findViewById(R.id.btn_Yes);
        TextView saveicon = popupView.findViewById(R.id.saveicon);
        NO = popupView.findViewById(R.id.btn_No);
        NO.setTypeface(type);
        saveicon.setTypeface(type);
        remark.requestFocus();
        popupWindow.setOutsideTouchable(false);
        // A focusable popup lets the edit field take keyboard input; with outside touch off, Yes
        // and No are the buttons that close it.
        popupWindow.setFocusable(true);
        popupWindow.update();

        int width = 400;
        int height = 400;
        popupWindow.setWindowLayoutMode(width, height);
        popupWindow.setContentView(popupView);
        // Shown centred in the window of the popup's own view, offset by one pixel on each axis.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 1, 1);
        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Remarks = remark.getText().toString();
                // Only Yes stores the typed text, including an empty one. No keeps the remark as
                // it was when the popup opened, after any status reset above.
                lists.get(Position).setRemarks(Remarks);
                popupWindow.dismiss();


            }
        });
        NO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });


    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they change whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the row at the same
        // position.
        return position;
    }
}
