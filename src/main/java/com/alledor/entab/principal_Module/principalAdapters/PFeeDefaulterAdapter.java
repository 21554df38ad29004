/*
 * Binds FeeDetailModel entries to rows of the pfee_detail_list layout for a ListView, using the
 * view-holder pattern. Each newly inflated row looks up its views once and caches them in the
 * holder it stores as the view's tag. Each later bind only resets the texts, typefaces and icon
 * visibility. The list is held by reference, so the caller must call notifyDataSetChanged after
 * changing it.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.FeeDetailModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

/**
 * Fee defaulter rows. Each row shows getID() as the title and getClasses() as the amount. The
 * forward icon's visibility comes from the showForwardIcon flag fixed at construction.
 */
public class PFeeDefaulterAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FeeDetailModel> list;
    String ActualDate;
    /**
     * Kept as given and read on every bind, so it must be non-null: getView calls contains on it.
     */
    private String showForwardIcon;

    public PFeeDefaulterAdapter(Context context, ArrayList<FeeDetailModel> list,String showForwardIcon) {
        this.context = context;
        this.list = list;
        this.showForwardIcon = showForwardIcon;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Yields the position as an Integer, not the FeeDetailModel, so code that needs a row's
        // data must index the list itself.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflated with a null parent, so the layout parameters on the XML root are not
            // applied and the ListView supplies its own.
            convertView = mInflater.inflate(R.layout.pfee_detail_list, null);

            holder.tvfeeTittle = (TextView) convertView.findViewById(R.id.tvfeeTittle);
            holder.tvfeeamount = (TextView) convertView.findViewById(R.id.tvfeeamount);
            holder.tvforwrdicon = (TextView) convertView.findViewById(R.id.tvforwrdicon);
            // Loaded from the app's assets once per newly inflated row and kept in the holder, so
            // recycled rows reuse it instead of reading the asset again.
            holder.typeface6 = Typeface.createFromAsset(context.getAssets(),"untitled-font-6.ttf");

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These are substring checks, and "no" is tested first. If showForwardIcon contains neither "no" nor
        // "yes", a recycled row keeps whatever icon visibility it had before.
        if(showForwardIcon.contains("no")){

            holder.tvforwrdicon.setVisibility(View.GONE);
        }else if(showForwardIcon.contains("yes")){

            holder.tvforwrdicon.setVisibility(View.VISIBLE);

        }

        holder.tvforwrdicon.setTypeface(holder.typeface6);

        holder.tvfeeTittle.setText(list.get(position).getID());
        // Logs each row's amount under a fixed tag on every bind, including each rebind while
        // scrolling.
        Log.d("amountttt", list.get(position).getClasses());

        holder.tvfeeamount.setText(list.get(position).getClasses());

        holder.tvfeeTittle.setTypeface(holder.font_txt);
        holder.tvfeeamount.setTypeface(holder.font_txt);

        return convertView;
    }

    private class ViewHolder {
        private TextView tvfeeTittle, tvfeeamount,tvforwrdicon;
        private Typeface font_txt,typeface6;

    }

   }
