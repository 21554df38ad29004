/*
 * Lists field names beside editable field values, taking each row's pair from two parallel lists
 * at the same index. The row count follows the name list, so the value list needs at least as many
 * entries. Row views are inflated once and reused through a ViewHolder stored in the view's tag.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class SmsPopupAdapter extends BaseAdapter{
    private Context mContext;
    ArrayList<String> fieldname,fieldvalue;



    public SmsPopupAdapter(Context c, ArrayList<String> fieldname,ArrayList<String> fieldvalue) {
        mContext = c;
        this.fieldname=fieldname;
        this.fieldvalue=fieldvalue;
    }

    public int getCount() {
        return fieldname.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SmsPopupAdapter.ViewHolder holder;

        if (convertView == null) {
            holder = new SmsPopupAdapter.ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.popuplist_sms, null);
            // The name view is found by the content ID from com.bumptech.glide.R, not from the
            // app's R class, so the row layout must contain a view with that ID.
            holder.fieldname=(TextView)convertView.findViewById(com.bumptech.glide.R.id.content);
            holder.fieldvalue=(EditText)convertView.findViewById(R.id.update_content);
            holder.fnt_txt = Typeface.createFromAsset(
                    mContext.getAssets(), "hwa_hwai_font.ttf");
            holder.ttf = Typeface.createFromAsset(mContext.getAssets(),
                    "untitled-font-6.ttf");
            convertView.setTag(holder);


        } else {

            holder = (SmsPopupAdapter.ViewHolder) convertView.getTag();

        }

        holder.fieldname.setText(fieldname.get(position));
        // Both texts are reset on every bind, so anything typed into a recycled row is replaced by
        // the list's value.
        holder.fieldvalue.setText(fieldvalue.get(position));

        return convertView;
    }

    /**
     * Only delegates to BaseAdapter, which tells attached views to rebind.
     */
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView fieldname;
        private Typeface fnt_txt;
        private Typeface ttf;
        private EditText fieldvalue;
    }


}
