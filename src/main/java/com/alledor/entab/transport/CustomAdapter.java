/*
 * Shows students in a RecyclerView as checkable rows with a serial number, the name with class
 * section, and the bus stop name. Ticking a checkbox writes the selection back to that student's
 * model object, and each bind restores the tick from that object, so recycled rows show the right
 * state. A private copy of the starting list serves searches: filter builds a list of matches and
 * swaps it in, while filter_empty empties the shown list in place.
 */
package com.alledor.entab.transport;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.Locale;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder>{
    private LayoutInflater inflater;
    public ArrayList<Modal_PND> imageModelArrayList;
    /**
     * This is a snapshot copied element by element at construction, so searches run over the full
     * starting set even after the shown list is replaced.
     */
    private ArrayList<Modal_PND> list_inb = new ArrayList<>();
    private  Context ctx;
    String allTrue;

    public  CustomAdapter(Context context,ArrayList<Modal_PND> imgArray,String alltrue){

        inflater = LayoutInflater.from(context);
        this.imageModelArrayList = imgArray;
        list_inb.addAll(imgArray);
        this.ctx=context;
        allTrue=alltrue;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.studentdroplist_row,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Serial numbers are one-based, so position 0 shows "1".
        if (imageModelArrayList.size()>0){
            String  pos = String.valueOf(position+1);
            holder.tvSno.setText(pos);
        }

        allTrue.matches("true");
        holder.checkBox.setChecked( imageModelArrayList.get(position).isSelected());
        // The row text is the name followed by the class section in brackets, with a space before
        // the closing bracket.
        holder.tvStudent.setText(imageModelArrayList.get(position).getName()+" ("+imageModelArrayList.get(position).getClassSection()+" )");
        holder.tvRoutename.setText(imageModelArrayList.get(position).getBusStopName());
        holder.checkBox.setChecked(imageModelArrayList.get(position).isSelected());
        holder.checkBox.setTag(position);
        // A new listener is attached on every bind and replaces the previous one, so a recycled
        // holder acts on the row it currently shows.
        holder.setItemClickListner(new ItemClickListner() {
            @Override
            public void onIemClick(View view, int pos) {

                CheckBox chkbox=(CheckBox)view;

                // The checkbox has already toggled by the time the click arrives, so its current
                // state is the new selection to store.
                if(chkbox.isChecked()) {
                    imageModelArrayList.get(position).setSelected(true);

                } else if(!chkbox.isChecked()) {
                    imageModelArrayList.get(position).setSelected(false);
                    Log.d("sected false","false");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    /**
     * Looks up the row's views once and forwards each checkbox click, together with the holder's
     * layout position, to the listener set during binding.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected CheckBox checkBox;
        private TextView tvStudent, tvSno,tvRoutename;
        ItemClickListner itemClickListner;

        public MyViewHolder(View view) {
            super(view);
            checkBox = (CheckBox)view.findViewById(R.id.chevoxselected);
            tvStudent=(TextView)view.findViewById(R.id.tvName);
            tvSno=(TextView)view.findViewById(R.id.tvSno);
            tvRoutename=(TextView)view.findViewById(R.id.tvRoutename);
            checkBox.setOnClickListener(this);


        }

        public void setItemClickListner(ItemClickListner itemClickListner){
            this.itemClickListner = itemClickListner;
        }

        @Override
        public void onClick(View view) {
            this.itemClickListner.onIemClick(view,getLayoutPosition());
        }
    }
    interface  ItemClickListner{
        void onIemClick(View view, int position);

    }
    /**
     * Matching is a substring test against each name lowercased in the default locale. A non-null
     * query searches the full list the adapter was given, builds a new list and swaps it in, so the
     * old list object is left as it was.
     */
    public  void filter(String charText) {
        // Matches are collected here, and a null query passes this still-empty list on to
        // filter_empty.
        ArrayList<Modal_PND> imageModelArrayList1 = new ArrayList<Modal_PND>();
        if (charText != null) {
            for (Modal_PND name : list_inb) {

                if (name.getName().toLowerCase(Locale.getDefault()).contains((charText))){
                    imageModelArrayList1.add(name);
                }

            }
            updateList(imageModelArrayList1);
        } else {
            // For a null query, String.valueOf gives "null", so filter_empty clears the shown list
            // and adds this empty list, leaving no rows.
            filter_empty(String.valueOf(charText), imageModelArrayList1);
        }
    }

    /**
     * Works on the current list object in place. The list is emptied, then refilled from new_list
     * only when the lowercased text is a single space or "null", and the view is told to redraw.
     */
    public void filter_empty(String charText,ArrayList<Modal_PND> new_list){
        charText = charText.toLowerCase(Locale.getDefault());
        imageModelArrayList.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            imageModelArrayList.addAll(new_list);
        }
        notifyDataSetChanged();
    }

    public void updateList(ArrayList<Modal_PND> list_) {
        // Replaces the reference, not the contents; later filters still search the full list.
        imageModelArrayList = list_;
        notifyDataSetChanged();
    }

}
