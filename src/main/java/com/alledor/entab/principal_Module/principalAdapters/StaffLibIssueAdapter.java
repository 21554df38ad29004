/*
 * Fills a ListView with library transaction cards built from LibHistoryModel entries, each showing
 * the getAccNo value, title, issue date, due date and return date. getView inflates a card only
 * when no recycled view is given and caches its text views in a ViewHolder stored as the tag. It
 * then writes all five fields for the current position, so no text from a reused card remains.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalModels.LibHistoryModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StaffLibIssueAdapter extends BaseAdapter {
    Context context;
    ArrayList<LibHistoryModel> list;
    ListView list1;
    Context mContext;
    Typeface typefacedd;

    /**
     * The list is held by reference, so the row count and contents follow later changes to it once
     * the adapter is notified.
     */
    public StaffLibIssueAdapter(Context context, Typeface typeface, ArrayList<LibHistoryModel> list, ListView listView) {
        this.context = context;
        this.list = list;
        this.list1 = listView;
        this.typefacedd = typeface;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object or id is given per position; getView reads row data from the list by
        // index.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lib_trans_card_principal, (ViewGroup) null);
            viewHolder.tvAccountNo = (TextView) view.findViewById(R.id.tvAccountNo);
            viewHolder.tvIssuiDate = (TextView) view.findViewById(R.id.tvIssuiDate);
            viewHolder.tvDueDate = (TextView) view.findViewById(R.id.tvDueDate);
            viewHolder.tvReturnDate = (TextView) view.findViewById(R.id.tvReturnDate);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Account number, issue date and title are written as received, so a null clears the text
        // view and a literal "null" is shown as is.
        viewHolder.tvAccountNo.setText(this.list.get(i).getAccNo());
        viewHolder.tvIssuiDate.setText(this.list.get(i).getIssueDate());
        viewHolder.tvTitle.setText(this.list.get(i).getTitle());
        // Due and return dates are set only when they are neither empty nor the text "null".
        // Otherwise the field is cleared. A null date throws.
        if (!this.list.get(i).getDueDate().equalsIgnoreCase("null") && !this.list.get(i).getDueDate().equalsIgnoreCase("")) {
            viewHolder.tvDueDate.setText(this.list.get(i).getDueDate());
        } else {
            viewHolder.tvDueDate.setText("");
        }
        if (!this.list.get(i).getReturnDate().equalsIgnoreCase("null") && !this.list.get(i).getReturnDate().equalsIgnoreCase("")) {
            viewHolder.tvReturnDate.setText(this.list.get(i).getReturnDate());
        } else {
            viewHolder.tvReturnDate.setText("");
        }

        return view;
    }

    private class ViewHolder {
        private TextView tvAccountNo, tvIssuiDate, tvTitle, tvDueDate, tvReturnDate;


        private ViewHolder() {
        }
    }
}
