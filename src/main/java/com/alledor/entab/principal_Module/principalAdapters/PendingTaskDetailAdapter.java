/*
 * Lists one employee's pending entries as numbered lines built from two parallel string lists,
 * caption and status, on alternating background colors. PendingTaskAdapter supplies both lists
 * when a row expands, and the row count follows captionList alone.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.List;

public class PendingTaskDetailAdapter extends RecyclerView.Adapter<PendingTaskDetailAdapter.MyViewHolder> {

    private List<String> captionList;
    private List<String> classList;

    private Context context;

    public PendingTaskDetailAdapter(Context context, List<String> captionList,List<String> classList) {
        this.captionList = captionList;
        this.context = context;
        this.classList = classList;
    }

    @Override
        public PendingTaskDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_detailitem, parent, false);
        return new PendingTaskDetailAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PendingTaskDetailAdapter.MyViewHolder holder, int position) {
        // This holder never goes back into the recycled pool, so each row gets a freshly created
        // view.
        holder.setIsRecyclable(false);
        // Numbering starts at 1. Position 0 with caption "A" and status "B" reads "1 A ( B ) ".
        final String position1 = String.valueOf(position+1);
        // If classList is shorter than captionList, get throws and the empty catch swallows it.
        // The row then keeps whatever text its view already had.
        try {
            holder.subtile.setText(position1+" "+captionList.get(position) + " ( " + classList.get(position) + " ) " );
            Log.d("ooooooooooo",captionList.get(position));
        }catch (Exception e){

        }
        // Odd positions get #ffffff and even ones #f2f2f7, so the first row, at position 0, takes
        // #f2f2f7.
        if(position%2==1)
        {
            holder.container_list_content.setBackgroundColor(Color.parseColor("#ffffff"));
        }else
        {
            holder.container_list_content.setBackgroundColor(Color.parseColor("#f2f2f7"));
        }

    }

    @Override
    public int getItemCount() {
        return captionList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView subtile;
        private LinearLayout container_list_content;

        public MyViewHolder(View view) {
            super(view);
            subtile = (TextView) view.findViewById(R.id.subDetails);
            container_list_content = (LinearLayout)view.findViewById(R.id.container_list_content);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position as view type gives each row a type of its own.
        return position;
    }

}
