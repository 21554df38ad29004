/*
 * Lists student search results in a RecyclerView, one card per Student showing its search value.
 * Tapping a card puts the student id into the global Singlton, opens Student_Container with that
 * id, and then empties both the result list and the search box. The list passed in is kept by
 * reference, so clearData also clears the caller's list.
 */
package com.alledor.entab.principal_Module.principalDashbord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalActivities.Student_Container;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.List;

public class PrincipalCustomsearchAdapter  extends RecyclerView.Adapter<PrincipalCustomsearchAdapter.ViewHolder> {

    /**
     * The initial empty list is replaced by the constructor argument, so the adapter works
     * directly on the caller's list object.
     */
    private List<Student> transport_arraylist = new ArrayList<>();
    Context mContext;
    /**
     * The search box whose text is cleared after a result is chosen.
     */
    public EditText Ed;
    public PrincipalCustomsearchAdapter(Context context, List<Student> transport_arraylist,EditText ed) {

        this.mContext = context;
        this.transport_arraylist=transport_arraylist;
        this.Ed=ed;

    }

    /**
     * Empties the shared list and redraws the view, leaving zero rows.
     */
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
    public PrincipalCustomsearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_customsearch_item, parent, false);
        return new PrincipalCustomsearchAdapter.ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Captured as final for the click listener. Later calls to clearData do not affect this
        // reference.
        final Student transportModel=transport_arraylist.get(position);
        holder.studentname.setText(transportModel.getSearchValue());

        holder.typeface6 = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.parseInt throws for a null or non-numeric id. The catch then logs it,
                // and no screen opens, the global id is left unchanged, and the list and search
                // box are kept.
                try {
                    Intent intent = new Intent(mContext, Student_Container.class);

                    final String StudentID= transportModel.getStudentID();
                    Log.e("Student_Id","PrincipalCustomsearchAdapter :: "+StudentID);
                    // Sets the id in the global Singlton before the activity starts, so
                    // Student_Container can read it from there as well as from the extra.
                    Singlton.getInstance().StudentID = Integer.parseInt(StudentID);
                    intent.putExtra("Student_Id", StudentID);
                    mContext.startActivity(intent );
                    // Clears the results only after startActivity returns, so the tapped row's
                    // data has already been read.
                    clearData();
                    Ed.getText().clear();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



    }



    /**
     * Holds the name text and the clickable card of one row. The row layout is the same one the
     * staff search adapter uses.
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
