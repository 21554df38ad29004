package com.alledor.entab.new_dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

/**
 * Spinner adapter that shows each ClassSectionModel's class-section label in the bundled font.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<ClassSectionModel> {
    // Your sent context
    Context context;
    // Your custom values for the spinner (ClassSectionModel)
    private ArrayList<ClassSectionModel> list;

    private Typeface font_txt;

    Resources res;

    private LayoutInflater inflater;

    private int id;


    ClassSectionModel model = null;

    /**
     * textViewResourceId is the layout for the closed spinner, while drop-down rows use
     * spinner_dropdown. Both layouts must contain textView1.
     */
    public CustomSpinnerAdapter(Context context, Resources resources,
                                int textViewResourceId, ArrayList<ClassSectionModel> list) {
        super(context, textViewResourceId, list);

        this.list = list;
        this.id = textViewResourceId;

        this.res = resources;
        this.context = context;

        inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The font is loaded once here and shared by every row.
        font_txt = Typeface.createFromAsset(context.getAssets(), "hwa_hwai_font.ttf");

    }

    /**
     * Drop-down rows and the closed spinner view are built by separate methods with different
     * layouts.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomVIew(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomVIews(position, convertView, parent);
    }

    // This function is called for each row
    public View getCustomVIews(int position, View convertView, ViewGroup parent) {

        // Inflating the layout for the custom Spinner
        View view = inflater.inflate(id, parent, false);

        // A new view is inflated on every call, since convertView is not reused. The model field
        // keeps the last row bound.
        model = list.get(position);

        // Declaring and Typecasting the textview in the inflated layout
        TextView classsec = (TextView) view
                .findViewById(R.id.textView1);
        classsec.setText(model.getClasssec());
        classsec.setTypeface(font_txt);

        return view;
    }

    public View getCustomVIew(int position, View convertView, ViewGroup parent) {

        // Inflating the layout for the drop-down row
        View view = inflater.inflate(R.layout.spinner_dropdown, parent, false);
        model = list.get(position);

        // Declaring and Typecasting the textview in the inflated layout
        TextView classsec = (TextView) view
                .findViewById(R.id.textView1);
        classsec.setTypeface(font_txt);
        classsec.setText(model.getClasssec());

        return view;
    }
}
