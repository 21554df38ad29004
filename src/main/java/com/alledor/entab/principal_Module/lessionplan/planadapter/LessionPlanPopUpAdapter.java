/*
 * Read-only list of Remark rows: each row shows SrNo, RemarkDate and RemarkBy exactly as stored,
 * with no formatting. Binding sets no click handling, so rows only display text.
 */
package com.alledor.entab.principal_Module.lessionplan.planadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.leavereview.model.DDLItem;
import com.alledor.entab.principal_Module.lessionplan.modellession.Remark;
import com.alledor.entab.ui.R;

import java.util.List;

public class LessionPlanPopUpAdapter extends RecyclerView.Adapter<LessionPlanPopUpAdapter.ViewHolder> {

    private Context mContext;
    private List<Remark> mData;

    private int selectedPos = -1;
    private OnItemSelectListener mListener;

    public interface OnItemSelectListener {
        void onItemSelected(DDLItem item);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Stores the caller's list reference, so rows follow it and later edits show only after a
     * notify call.
     */
    public LessionPlanPopUpAdapter(Context context, List<Remark> userCreationItemList)

    {
        this.mData = userCreationItemList;
        this.mContext = context;

    }

    @NonNull
    @Override
    public LessionPlanPopUpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lessionplanpouup_item, parent, false);
        return new LessionPlanPopUpAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // position indexes straight into mData, so the list must not shrink between counting and
        // binding without a notify call.
        final Remark dataItem = mData.get(position);

        // TextView shows null as empty text, so a missing field leaves a blank cell rather than
        // failing.
        holder.s_no.setText(dataItem.getSrNo());
        holder.remarkdate.setText(dataItem.getRemarkDate());
        holder.remarkby.setText(dataItem.getRemarkBy());

    }

    @Override
    public int getItemCount() {
        // Row count is read from the live list on each call.
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView s_no;
        public TextView remarkdate;
        public TextView remarkby;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each id must exist in the inflated row layout; otherwise findViewById returns null
            // and binding throws.
            s_no = itemView.findViewById(R.id.s_no);
            remarkdate = itemView.findViewById(R.id.remark_date);
            remarkby = itemView.findViewById(R.id.remark_by);

        }
    }


}
