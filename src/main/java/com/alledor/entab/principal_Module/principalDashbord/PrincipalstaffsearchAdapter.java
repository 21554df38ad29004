/*
 * Lists staff search results in a RecyclerView, one card per Stafflistmodel showing its search
 * value. Tapping a card opens Employee_Profile with the employee id, as a string, and the employee
 * name. It then empties the shared result list and the search box. Unlike the student adapter,
 * this click path has no try block.
 */
package com.alledor.entab.principal_Module.principalDashbord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalActivities.Employee_Profile;
import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.List;

public class PrincipalstaffsearchAdapter  extends RecyclerView.Adapter<PrincipalstaffsearchAdapter.ViewHolder> {

    /**
     * Replaced by the constructor argument, so clearData empties the caller's own list object.
     */
    private List<Stafflistmodel> transport_arraylist = new ArrayList<>();
    Context mContext;
    public EditText Ed;
    public PrincipalstaffsearchAdapter(Context context, List<Stafflistmodel> transport_arraylist,EditText ed) {

        this.mContext = context;
        this.transport_arraylist=transport_arraylist;
        this.Ed=ed;

    }

    public void clearData() {
        this.transport_arraylist.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return transport_arraylist.size();

    }
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so these ids cannot tell rows apart.
        return 0;
    }
    @Override
    public PrincipalstaffsearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_customsearch_item, parent, false);
        return new PrincipalstaffsearchAdapter.ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Stafflistmodel transportModel=transport_arraylist.get(position);
        holder.studentname.setText(transportModel.getSearchValue());

        holder.typeface6 = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, Employee_Profile.class);
                // Adding "" turns the int id into text, so an id of 42 is sent as "42".
                intent.putExtra("EMPID", transportModel.getEmpID()+"");
                intent.putExtra("EMPNAME", transportModel.getEmpName());
                mContext.startActivity(intent);
                // Clears the results only after startActivity returns, so the tapped model has
                // already been read.
                clearData();
                Ed.getText().clear();

            }
        });



    }



    /**
     * Holds one row's name text and clickable card, taken from the shared row_customsearch_item
     * layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView studentname;
        private Typeface typeface6;
        CardView card_view;
        private LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);



            studentname = (TextView) itemView.findViewById(R.id.student_nametv);
            card_view= (CardView) itemView.findViewById(R.id.card_view);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.layoutGeneral3);

        }
    }

}
