/*
 * Shows caption and value pairs in a RecyclerView, one row per pair, using the textCaption and
 * textCount views of row_item_transport_attendance. The activity builds the list from the
 * LstOfCnts array and passes it in; the adapter keeps that reference and reads it on every bind.
 */
package com.alledor.entab.pickdrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class ShowPickdropCount_Adapter extends RecyclerView.Adapter<ShowPickdropCount_Adapter.MyViewHolder>{

    private Context context;
    private ArrayList<DropPickListDetailsModel> list;

    ShowPickdropCount_Adapter(Context context, ArrayList<DropPickListDetailsModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Row count follows the list passed in; an empty list shows no rows.
     */
    @Override public int getItemCount()   { return list.size(); }



    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.capName.setText(list.get(position).getCaption());
        holder.countName.setText(list.get(position).getValue());
    }

    @Override
    public ShowPickdropCount_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_transport_attendance, parent, false);
        return new MyViewHolder(inflatedView);
    }

    /**
     * Returns the row position as its id, so ids follow position rather than content.
     */
    @Override public long getItemId(int position){
        return position;
    }

    /**
     * Holds the caption and value text views found once per inflated row and reused on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        AppCompatTextView capName;
        AppCompatTextView countName;

        public MyViewHolder(View itemView) {
            super(itemView);
            capName = itemView.findViewById(R.id.textCaption);
            countName = itemView.findViewById(R.id.textCount);
        }


    }
}
