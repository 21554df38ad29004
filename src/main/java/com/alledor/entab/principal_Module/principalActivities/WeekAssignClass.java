/*
 * Lists the entries of the static AssignmentClass.studentDetailModelArrayList through a
 * WeekDetailAdapter and filters them from a search box. initialise reads the list once, when the
 * view is created. An empty list hides both the list and the search bar, shows the status image
 * and makes no adapter. Typing swaps the search icon for a done button that clears the query.
 * afterTextChanged filters the adapter and shows the status image whenever nothing matches.
 */
package com.alledor.entab.principal_Module.principalActivities;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.WeekDetailAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class WeekAssignClass extends Fragment {
    TextView search_icon, donesearch;
    UtilInterface utilObj;
    Typeface typefacedd;
    WeekDetailAdapter adapte;
    ListView libNewArr;
    ImageView tvmsg;
    EditText edittextsearch;
    RelativeLayout idTop;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View localView = inflater.inflate(R.layout.month_layout, container, false);
        initialise(localView);
        return localView;
    }

    private void initialise(View localView) {

        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        libNewArr = (ListView) localView.findViewById(R.id.listNewArriawal);
        edittextsearch = (EditText) localView.findViewById(R.id.edittextsearch);
        idTop = (RelativeLayout) localView.findViewById(R.id.idTop);
        tvmsg = localView.findViewById(R.id.tvStatusMsg);
        donesearch = (TextView) localView.findViewById(R.id.donesearch);
        donesearch.setTypeface(typefacedd);
        donesearch.setVisibility(View.GONE);
        search_icon = (TextView) localView.findViewById(R.id.search_icon);
        search_icon.setTypeface(typefacedd);
        search_icon.setVisibility(View.VISIBLE);
        donesearch.setVisibility(View.GONE);
        edittextsearch.setHint("Search by Title or Description");
        // The size is read only here, so entries added to the static list later do not change
        // which views are visible until the view is created again.
        if (AssignmentClass.studentDetailModelArrayList.size() == 0) {
            libNewArr.setVisibility(View.GONE);
            tvmsg.setVisibility(View.VISIBLE);
            idTop.setVisibility(View.GONE);
        } else {
            idTop.setVisibility(View.VISIBLE);
            tvmsg.setVisibility(View.GONE);
            libNewArr.setVisibility(View.VISIBLE);
            // The adapter gets the static list itself together with the same font used by the
            // search views.
            adapte = new WeekDetailAdapter(getActivity(), AssignmentClass.studentDetailModelArrayList, typefacedd);
            libNewArr.setAdapter(adapte);
        }
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every text change, including the clear inside the done handler; there it
                // makes the done button visible again, and the step after the clear hides it.
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                // Each change sets a new click listener that replaces the previous one, so only
                // the latest is kept.
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // filter_empty gets a single space, the same argument the empty-text
                        // branch below passes.
                        adapte.filter_empty(" ");
                        edittextsearch.clearComposingText();
                        // Clearing fires this watcher again: onTextChanged shows the done button
                        // and afterTextChanged sees empty text. That is why the following line
                        // hides the button only after the clear.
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
            public void afterTextChanged(Editable s) {
                String searchtext = edittextsearch.getText().toString();
                // Empty text, including the clear above, restores the full list through
                // filter_empty.
                if (searchtext.length() != 0) {
                    // Example: typing "ma" filters by "ma". If get_counts then returns 0, the
                    // status image replaces the list; otherwise the list stays visible.
                    adapte.filter(searchtext);
                    if (adapte.get_counts() == 0) {
                        tvmsg.setVisibility(View.VISIBLE);
                        libNewArr.setVisibility(View.GONE);
                    } else {
                        tvmsg.setVisibility(View.GONE);
                        libNewArr.setVisibility(View.VISIBLE);
                    }

                } else {
                    adapte.filter_empty(" ");
                    tvmsg.setVisibility(View.GONE);
                    libNewArr.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
