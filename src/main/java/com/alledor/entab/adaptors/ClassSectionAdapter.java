/*
 * Backs a ListView of checkable class-section names and keeps each row's checked state by position
 * in a SparseBooleanArray, so recycled rows show the right state. Changes made through a row's
 * CheckBox or through setchecked are both written into that array.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class ClassSectionAdapter  extends BaseAdapter implements CompoundButton.OnCheckedChangeListener{
    private Context mContext;
    private ArrayList<String> leavelist;
    /**
     * Static, so every instance and any outside code share one array; each constructor call
     * replaces it, which clears all earlier checks.
     */
    public static SparseBooleanArray mcheckStates;
    UtilInterface util;
    public ClassSectionAdapter(Context mcontext,ArrayList<String> leavelist){
        mcheckStates=new SparseBooleanArray(leavelist.size());
        this.leavelist=leavelist;
        this.mContext=mcontext;
        util = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
    }
    @Override
    public int getCount() {
        return leavelist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int ref, View view, ViewGroup viewGroup) {
        ViewHolder viewholder;
        // Views are inflated and looked up only for a new row; a recycled row gets its holder back
        // from the tag.
        if(view==null){
            viewholder=new ViewHolder();
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.classsectionrow, null);

            viewholder.classsection=(TextView) view.findViewById(R.id.code);
            viewholder.chkbox1=(CheckBox) view.findViewById(R.id.checkBox1);

            view.setTag(viewholder);
        }else {
            viewholder=(ViewHolder) view.getTag();

        }
        viewholder.ref=ref;
        viewholder.classsection.setText(leavelist.get(ref));


        // The tag is set before setChecked. If setChecked fires this adapter's listener left from
        // an earlier binding, the write lands on the new position with the value it already holds.
        viewholder.chkbox1.setTag(ref);
        viewholder.chkbox1.setChecked(mcheckStates.get(ref, false));
        viewholder.chkbox1.setOnCheckedChangeListener(this);


        return view;

    }
    public boolean ischecked(int position) {
        return mcheckStates.get(position, false);
    }
    /**
     * notifyDataSetChanged makes the visible rows redraw with the new state.
     */
    public void setchecked(int position, boolean isChecked) {
        mcheckStates.put(position, isChecked);
        notifyDataSetChanged();

    }
    private class ViewHolder {
        TextView classsection;
        CheckBox chkbox1;
        int ref;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position comes from the CheckBox tag set in getView.
        mcheckStates.put((Integer) buttonView.getTag(), isChecked);
        Log.d("mcheckStates.....",isChecked+"both of"+mcheckStates);

    }
}
