/*
 * Lists fee installments, each with a checkbox, and keeps a running payable total. Each
 * FeeSelection's selection field records its checked state (0 means unchecked), and getView
 * restores the checkbox from it. The total is kept in the static Constants.total: the constructor
 * seeds it, and each checkbox click adds or subtracts that row's total. It is then written to the
 * given totalamount view as a whole number. Selection is ordered: a row can be checked only after
 * the previous one, and unchecked only while the next one is not checked. Unchecking any row also
 * unchecks the "all" checkbox.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.quavevan.navigationdrawer.model.FeeSelection;

import java.util.ArrayList;

public class FeePaySelectionAdapter extends BaseAdapter{

    private Context mContext;
    TextView totalamount;
    CheckBox checkboxall;
    /**
     * This is the caller's list, not a copy; checkbox clicks write selection values back into its
     * elements.
     */
    public ArrayList<FeeSelection> list; //list for selection list
    int i=1;
    public ArrayList<String> save = new ArrayList<>(500);
    private UtilInterface utilObj;

    public FeePaySelectionAdapter(Context mContext, ArrayList<FeeSelection> list, TextView totalamount, CheckBox checkall,float total
    ) {
        this.list = list;
        this.mContext = mContext;
        this.totalamount = totalamount;
        // The total is static, so building this adapter replaces whatever total any earlier
        // instance had built up.
        Constants.total=total;
        this.checkboxall=checkall;

        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, and getItem then returns null.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, final ViewGroup parent) {
        View view = convertView;
        try {
            ViewHolder mViewHolder = null;

            if (view == null) {

                mViewHolder = new FeePaySelectionAdapter.ViewHolder();
                LayoutInflater mInflator = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The holder caches the row's views in the tag on inflation; recycled views skip
                // the findViewById calls.
                view = mInflator.inflate(R.layout.list_payfee_row, null);

                mViewHolder.sno = (TextView) view.findViewById(R.id.sno);
                mViewHolder.installment = (TextView) view.findViewById(R.id.installment);
                mViewHolder.amount = (TextView) view.findViewById(R.id.amount);
                mViewHolder.latetime = (TextView) view.findViewById(R.id.latetime);
                mViewHolder.cheque_b_fine = (TextView) view.findViewById(R.id.chequebonusfine);
                mViewHolder.total = (TextView) view.findViewById(R.id.total);
                mViewHolder.checkbox_select = (CheckBox) view.findViewById(R.id.selection);
                mViewHolder.totalclick = (LinearLayout) view.findViewById(R.id.totalclick);


                view.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }






            // Each field is trimmed, so a null field throws. The outer catch then shows a toast
            // and returns the row's view for this row.
            mViewHolder.sno.setText(list.get(pos).getSno().trim()+".");
            mViewHolder.installment.setText(""+list.get(pos).getInstallment().trim());
            mViewHolder.amount.setText(""+list.get(pos).getAmount().trim());
            mViewHolder.latetime.setText(""+list.get(pos).getLatetime().trim());
            mViewHolder.cheque_b_fine.setText(""+list.get(pos).getCheque_b_fine().trim());
            mViewHolder.total.setText(""+list.get(pos).getTotal().trim());

            // The checkbox is set from the model on every bind, so a recycled view shows this
            // row's state and not the state of the row it last showed.
            if(list.get(pos).getSelection() ==0){
                mViewHolder.checkbox_select.setChecked(false);
            }else{
                mViewHolder.checkbox_select.setChecked(true);
            }




            // Tapping the total area shows an alert with this row's amount, late fine and cheque
            // bounce fine on separate lines.
            mViewHolder.totalclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    utilObj.alert(mContext,"Amount"+" :- "+list.get(pos).getAmount().trim()+"\n"+"Fine"+" :- "+list.get(pos).getLatetime().trim()
                    + "\n" + "Cheque bounce fine:- "+list.get(pos).getCheque_b_fine().trim());

                }
            });

            // installments must be selected in order: a row can only be checked after the previous one
            // and only be unchecked when the next one is not checked
            mViewHolder.checkbox_select.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                   CheckBox checkbox=(CheckBox)v;
                    // isChecked already reflects the new state when onClick runs, so this branch
                    // handles a row that was just checked.
                    if(checkbox.isChecked()){

                        if(pos>0){

                            // With row totals "100" and "200", checking row 1 while row 0 is
                            // unchecked shows the toast and reverts the box. Checking row 0 first
                            // adds 100, and then checking row 1 adds 200, for a total of 300.
                            if(list.get(pos-1).getSelection() != 0){
                                // The total text is trimmed and parsed as a float. A non-numeric
                                // value throws here, during the click, where the try/catch in
                                // getView does not apply.
                                Constants.total += Float.parseFloat(list.get(pos).getTotal().trim());
                                list.get(pos).setSelection(1);

                            }
                            else  {
                                Toast.makeText(mContext,"Please First Pay Previous Month Fee",Toast.LENGTH_LONG).show();
                                checkbox.setChecked(false);
                            }
                        } else {
                            // Position 0 has no earlier row, so it can always be checked; its
                            // total is added and it is marked selected.
                            if (checkbox.isChecked()==true) {

                                Constants.total += Float.parseFloat(list.get(pos).getTotal().trim());
                                list.get(pos).setSelection(1);
                            } else {

                                Constants.total -= Float.parseFloat(list.get(pos).getTotal().trim());
                                list.get(pos).setSelection(0);
                            }
                        }
                    }else{
                        // A row other than the last can be unchecked only when the next row is
                        // unselected. Otherwise the box is set back to checked. In the 100/200
                        // example, unchecking row 0 while row 1 is selected is refused.
                        if(pos< (getCount()-1)){
                        if(list.get(pos+1).getSelection() != 0)
                       {
                           Toast.makeText(mContext,"Please First Unlock Previous Fees",Toast.LENGTH_SHORT).show();
                           checkbox.setChecked(true);

                       }else
                            {
                                Constants.total-=Float.parseFloat(list.get(pos).getTotal().trim());
                                checkboxall.setChecked(false);
                                list.get(pos).setSelection(0);
                            }
                    }
                   else {
                        // The last row has no later row, so unchecking it always subtracts its
                        // total and clears the "all" box.
                        Constants.total-=Float.parseFloat(list.get(pos).getTotal().trim());
                        checkboxall.setChecked(false);
                        list.get(pos).setSelection(0);
                    }

                    }

                    // A total of exactly zero shows "0". Any other value is cast to int, which
                    // drops the fraction, so 250.75 shows as "250".
                    if(Constants.total == 0){
                        totalamount.setText("0");
                    }
                    else
                        totalamount.setText(""+(int) Constants.total);
                }
            });



        } catch (Exception e) {
            // Any failure while binding is shown as a long toast with the exception message, and
            // the row's view, or an empty one, is returned for that row.
            Toast.makeText(mContext, "Exception:" + e.getMessage(), Toast.LENGTH_LONG).show();
            // The same view is returned even after a failure, so the list still gets a row for
            // this position.
            return view != null ? view : new View(mContext);
        }
        return view;
    }
    public class ViewHolder {
        public TextView sno, installment, amount, latetime, cheque_b_fine, total;
        public CheckBox checkbox_select;
        public LinearLayout totalclick;
    }

}
