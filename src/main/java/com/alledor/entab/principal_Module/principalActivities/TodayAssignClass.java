/*
 * Lists today's assignments from AssignmentClass.todayDetailModelArrayList through a
 * WeekDetailAdapter, with a search box above the list. An image message takes the list's place
 * when there are no entries or when a search matches nothing. Typing swaps the search icon for a
 * done button, and the done button clears the search.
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

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.WeekDetailAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class TodayAssignClass extends Fragment {

    Typeface typefacedd;
    ListView libNewArr;
    RelativeLayout idTop;
    ImageView tvmsg;
    private EditText edittextsearch;
    TextView donesearch,search_icon;
     WeekDetailAdapter adapte;
    UtilInterface utilObj;

   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
       // The view is inflated without attaching it to the container; the fragment manager adds the
       // returned view itself.
       View rootView = inflater.inflate(R.layout.month_layout, container, false);
        initialise(rootView);
        return rootView;
    }
    /**
     * Binds the views, sets the search hint and picks the initial layout, then attaches the text
     * watcher that drives filtering.
     */
    private void initialise(View v) {
        typefacedd= Typeface.createFromAsset(
                (getActivity()).getAssets(), "untitled-font-6.ttf");
        libNewArr = (ListView) v.findViewById(R.id.listNewArriawal);
        tvmsg = (ImageView) v.findViewById(R.id.tvStatusMsg);
        donesearch = (TextView) v.findViewById(R.id.donesearch);
        idTop = (RelativeLayout) v.findViewById(R.id.idTop);
        donesearch.setTypeface(typefacedd);
        donesearch.setVisibility(View.GONE);
        search_icon = (TextView) v.findViewById(R.id.search_icon);
        search_icon.setTypeface(typefacedd);
        search_icon.setVisibility(View.VISIBLE);
        donesearch.setVisibility(View.GONE);
        edittextsearch = (EditText) v.findViewById(R.id.edittextsearch);
        edittextsearch.setHint("Search by Title or Description");

        // The list is checked only once, when the view is built. If it is empty then, the list and
        // the search bar area (idTop) are hidden, no adapter is set, and only the status image
        // shows.
        if (AssignmentClass.todayDetailModelArrayList.size() == 0) {
            libNewArr.setVisibility(View.GONE);
            idTop.setVisibility(View.GONE);
            tvmsg.setVisibility(View.VISIBLE);

        } else {
            idTop.setVisibility(View.VISIBLE);
            tvmsg.setVisibility(View.GONE);
            libNewArr.setVisibility(View.VISIBLE);
            // The adapter gets the shared static list itself, so filtering works on the same data
            // AssignmentClass holds.
            adapte=new WeekDetailAdapter(getActivity(), AssignmentClass.todayDetailModelArrayList,typefacedd);
            libNewArr.setAdapter(adapte);
        }

        edittextsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


                // Each keystroke sets a new click listener on the done button; setOnClickListener
                // keeps only the most recent one.
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                donesearch.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Resets the filter and clears the text. Clearing also triggers
                        // afterTextChanged with empty text, which resets the filter as well.
                        adapte.filter_empty(" ");
                        // Clears any pending input-method composing text before the text itself is
                        // cleared.
                        edittextsearch.clearComposingText();
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        // Hides the message image and shows the list again, undoing the no-match
                        // state a search may have left.
                        tvmsg.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        edittextsearch.invalidate();
                        libNewArr.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's current text instead of the Editable passed in; both hold the
                // same content at this point.
                String msearch_value = edittextsearch.getText().toString();

                // Empty text resets the filter and shows the full list.
                if (msearch_value.length() != 0) {
                    // For example, typing "ma" calls filter("ma"); if get_counts then returns 0,
                    // the image replaces the list, otherwise the list stays visible.
                    adapte.filter(msearch_value);
                    if (adapte.get_counts() == 0) {
                        tvmsg.setVisibility(View.VISIBLE);
                        libNewArr.setVisibility(View.GONE);
                    } else {
                        tvmsg.setVisibility(View.GONE);
                        libNewArr.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The reset passes a single space, the same argument the done button uses.
                    adapte.filter_empty(" ");
                    tvmsg.setVisibility(View.GONE);
                    libNewArr.setVisibility(View.VISIBLE);
                }
            }

        });
    }
}
