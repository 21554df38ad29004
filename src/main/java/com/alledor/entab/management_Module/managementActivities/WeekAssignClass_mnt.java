/*
 * Lists the week's entries from AssignmentClass_mnt.studentDetailModelArrayList and narrows them
 * to rows matching the search text. The adapter is created only when that list has entries at
 * creation; if it is empty the status image shows and the text watcher does nothing. Each text
 * change runs the adapter's filter and uses get_counts to choose between the list and the status
 * image. Typing shows a done button, which clears the text and shows the full list again.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.WeekDetailAdapter_mnt;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class WeekAssignClass_mnt extends Fragment {

    Typeface typefacedd;

    ListView libNewArr;
    TextView search_icon;
    EditText edittextsearch;
    TextView donesearch;
    ImageView tvmsg;
    /**
     * Set only when the list has entries, and it stays null otherwise, which the search callbacks
     * rely on.
     */
    WeekDetailAdapter_mnt adapte;
    UtilInterface utilObj;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        utilObj=(UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        View view = inflater.inflate(R.layout.fragment_week_assign_class_mnt, container, false);
        initialise(view);
        return view;
    }

    /**
     * Looks up and styles the search views, then chooses between the list and the status image
     * according to the entry count.
     */
    private void initialise(View view) {
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        libNewArr = (ListView)view.findViewById(R.id.listNewArriawal);
        edittextsearch = (EditText) view.findViewById(R.id.edittextsearch);
        tvmsg=(ImageView)view.findViewById(R.id.tvStatusMsg);
        donesearch=(TextView)view.findViewById(R.id.donesearch);
        donesearch.setTypeface(typefacedd);
        donesearch.setVisibility(View.GONE);
        search_icon=(TextView)view.findViewById(R.id.search_icon);
        search_icon.setTypeface(typefacedd);
        search_icon.setVisibility(View.VISIBLE);
        edittextsearch.setHint("Search by Staff, Subject, Class Name");
        edittextsearch.setTypeface(typeface);

        // The static list is read only at creation, so later changes to it need a new view before
        // they appear.
        if (AssignmentClass_mnt.studentDetailModelArrayList.size() == 0) {
            libNewArr.setVisibility(View.GONE);
            tvmsg.setVisibility(View.VISIBLE);
        } else {
            tvmsg.setVisibility(View.GONE);
            libNewArr.setVisibility(View.VISIBLE);
            adapte = new WeekDetailAdapter_mnt(getActivity(), AssignmentClass_mnt.studentDetailModelArrayList, typefacedd);
            libNewArr.setAdapter(adapte);

        }
        // Filtering runs in afterTextChanged, once the field already holds the new text, while
        // onTextChanged only changes the search controls.
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // With no adapter the done button stays hidden and no search runs.
                if (adapte == null) {
                    return;
                }
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                // Setting the listener on each keystroke replaces the previous one, and each copy
                // resets the same way.
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // filter_empty restores the adapter's rows here, as clearing the text
                        // does through afterTextChanged with empty text.
                        adapte.filter_empty(" ");
                        edittextsearch.clearComposingText();
                        // Emptying the field triggers afterTextChanged with empty text, which
                        // calls filter_empty and shows the list again.
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        tvmsg.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        edittextsearch.invalidate();
                        libNewArr.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = edittextsearch.getText().toString();
                // Empty text, as after backspacing to nothing, restores the full list.
                if (text.length() != 0 && adapte != null) {
                    adapte.filter(text);
                    // No matching rows means an empty list, so the status image is shown in its
                    // place.
                    if (adapte.get_counts() == 0) {
                        tvmsg.setVisibility(View.VISIBLE);
                        libNewArr.setVisibility(View.GONE);
                    } else {
                        tvmsg.setVisibility(View.GONE);
                        libNewArr.setVisibility(View.VISIBLE);
                    }
                } else if (adapte != null) {
                    adapte.filter_empty(" ");
                    tvmsg.setVisibility(View.GONE);
                    libNewArr.setVisibility(View.VISIBLE);
                }
            }
        });




    }
}
