/*
 * Shows a searchable, selectable list of admin recipients. On first creation it filters the shared
 * staff list for entries whose user type is "A" into a static list and hands that list to
 * MailAdapter2. A header checkbox selects or clears every row, and the search box forwards each
 * edit to the adapter as filter text. The hosting screen reads the chosen recipients back through
 * getSelectedItems.
 */
package com.alledor.entab.new_dashboard;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.staff_module.message_staff.UserType_staff;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class AdminFragment extends Fragment {

    private RecyclerView list_viewed;

    /**
     * Static, so it survives across fragment instances and is filled only while empty; entries
     * persist until something else clears it.
     */
    public static ArrayList<MailModel> mailModelArrayList = new ArrayList<>();

    CheckBox checkBox1;

    LinearLayout header_layout;

    MailAdapter2 adapter;

    TextView donesearch;

    TextView search_icon;

    ImageView tvMsg;

    private EditText edittextsearch;

    UtilInterface utilObj;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");

        Typeface font_search = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-1.ttf");

        ArrayList<MailModel> details = (ArrayList<MailModel>) this.getArguments().getSerializable("ADMINS");

        if (mailModelArrayList.size() == 0) {
            getdesiredarray(UserType_staff.modelArrayList);
        }

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        View view = inflater.inflate(R.layout.fragment_layout_test, container, false);


        list_viewed = (RecyclerView) view.findViewById(R.id.list_viewed);
        list_viewed.setBackgroundColor(Color.parseColor("#FFFFFF"));


        adapter = new MailAdapter2(getActivity(), mailModelArrayList);
        list_viewed.setAdapter(adapter);

        checkBox1 = view.findViewById(R.id.checkBox1);

        header_layout = view.findViewById(R.id.layout_header);
        header_layout.setVisibility(View.VISIBLE);


        donesearch = view.findViewById(R.id.donesearch);
        donesearch.setTypeface(font);
        donesearch.setVisibility(View.GONE);

        tvMsg = view.findViewById(R.id.tvStatusMsg);
        tvMsg.setVisibility(View.GONE);

        search_icon = view.findViewById(R.id.search_icon);
        search_icon.setTypeface(font_search);
        search_icon.setVisibility(View.VISIBLE);

        edittextsearch = view.findViewById(R.id.edittextsearch);


        getAdapter();

        // Toggling the header checkbox applies to every row at once through the adapter, not to
        // the current search results alone.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adapter.selectAll();
                } else {
                    adapter.UselectAll();
                }
            }
        });


        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.setSearchText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        RelativeLayout fragemnt_id = view.findViewById(R.id.idTop);

        // Visibility is decided once, when the view is created; rows added later in onResume do
        // not re-show this layout.
        if (mailModelArrayList.size() > 0) {
            fragemnt_id.setVisibility(View.VISIBLE);
        } else {
            fragemnt_id.setVisibility(View.GONE);
        }

        RelativeLayout mainLayout = view.findViewById(R.id.fragment_id);
        mainLayout.setBackgroundColor(Color.WHITE);


        return view;
    }

    @Override
    public void onResume() {

        // A retry for the case where the staff list was still empty at creation; once anything has
        // been added, the list is never rebuilt.
        if (mailModelArrayList.size() == 0) {
            getdesiredarray(UserType_staff.modelArrayList);
        }

        super.onResume();

    }

    private void getAdapter() {
    }

    /**
     * Copies each entry whose user type equals "A", ignoring case, into the static list as a new
     * MailModel with its selection flag false. For example, entries typed "a", "T" and "A" yield
     * two copies. Calling it while the list is non-empty would append duplicates, which is why
     * both callers check for an empty list first.
     */
    private void getdesiredarray(ArrayList<MailModel> modelArrayList) {
        for (int i = 0; i < modelArrayList.size(); i++) {

            if (modelArrayList.get(i).getUserType().equalsIgnoreCase("A")) {
                mailModelArrayList.add(new MailModel(modelArrayList.get(i).getUID(), modelArrayList.get(i).getUserID(), modelArrayList.get(i).getUserName(), modelArrayList.get(i).getUserType(), false));
            }
        }
    }

    /**
     * Returns a new ArrayList built from the adapter's selection, so callers can change it without
     * touching the adapter; returns null if the view, and with it the adapter, has not been
     * created yet.
     */
    public ArrayList<MailModel> getSelectedItems() {
        if (adapter != null) {
            ArrayList<MailModel> ary = new ArrayList<>(adapter.getSelectedItems());
            return ary;
        }
        return null;
    }
}
