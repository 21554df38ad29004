/*
 * Shows two-column rows, with the left text from entryF and the right text from entryS at the same
 * position. The row count comes from entryF, so entryS must be at least as long. Both text views
 * in a row use one typeface loaded from assets when the row is inflated, and the views are cached
 * in a holder kept as the view's tag.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class FeeReciptDetailAdapter extends BaseAdapter {
    private ArrayList<String> entryF;
    private ArrayList<String> entryS;
    private Context mContext;

    public FeeReciptDetailAdapter(Context mContext, ArrayList<String> entryF, ArrayList<String> entryS) {
        this.mContext = mContext;
        this.entryF = entryF;
        this.entryS = entryS;
    }




    @Override
    public int getCount() {
        return entryF.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; the data is reachable only through the two lists.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if(convertView==null)
        {
            viewHolder=new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.listrow_item2column, null);
            // The right-hand view's field is named ViewRight; it holds the tvRight view.
            viewHolder.viewLeft=convertView.findViewById(R.id.tvLeft);
            viewHolder.ViewRight=convertView.findViewById(R.id.tvRight);
            // The typeface is loaded once per inflated row and reused when the view is recycled.
            viewHolder.font_txt = Typeface.createFromAsset(mContext.getAssets(), "hwa_hwai_font.ttf");
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        viewHolder.viewLeft.setText(entryF.get(i));
        viewHolder.ViewRight.setText(entryS.get(i));

        viewHolder.viewLeft.setTypeface(viewHolder.font_txt);
        viewHolder.ViewRight.setTypeface(viewHolder.font_txt);


        return convertView;
    }

    private class ViewHolder
    {
        TextView  viewLeft, ViewRight;
        private Typeface font_txt;
    }
}
