/*
 * Lists employees with checkboxes so the user can pick mail recipients. The first time it is
 * needed, it copies ComposeMail.messageUserModelArrayList into the static mailModelArrayList with
 * every entry unchecked. Because that list is static, the entries and their order outlive the
 * fragment and are not rebuilt while the list is non-empty. A search box filters the adapter, a
 * header checkbox checks or unchecks every row, and get_checked_emp appends the checked rows to
 * UserTypeActivity.sentMailModelArrayList.
 */
package com.alledor.entab.principal_Module.principalActivities;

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
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.SentMailModel;
import com.alledor.entab.principal_Module.principalAdapters.EmployeeAdapter;
import com.alledor.entab.principal_Module.principalModels.PrincipalUserModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class EmployeeFragment extends Fragment {
    TextView search_icon, donesearch;
    ImageView tvMsg;
    LinearLayout header_layout;
    CheckBox checkBox1;
    EmployeeAdapter adapter;

    UtilInterface utilObj;


    private EditText edittextsearch;
    /**
     * Shared by every instance; each entry copies the source user's UID, user id and name with
     * selection false.
     */
    public static ArrayList<PrincipalUserModel> mailModelArrayList = new ArrayList<PrincipalUserModel>();
    private ListView list_viewed;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The list is built only while empty, so recreating the view does not add the users a
        // second time.
        if (mailModelArrayList.size() == 0) {
            getdesiredarray(ComposeMail.messageUserModelArrayList);
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        // The local variable is named View, so View.findViewById calls the inflated layout, while
        // View.VISIBLE and View.GONE still resolve to the static constants.
        View View = inflater.inflate(R.layout.fragment_layout, container, false);
        Typeface fontIcon = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-1.ttf");
        Typeface fontIcon3 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        list_viewed = (ListView) View.findViewById(R.id.list_viewed);
        checkBox1 = (CheckBox) View.findViewById(R.id.checkBox1);
        header_layout = (LinearLayout) View.findViewById(R.id.layout_header);
        header_layout.setVisibility(View.VISIBLE);
        list_viewed.setBackgroundColor(Color.parseColor("#FFFFFF"));



        //region search filter



        donesearch = (TextView) View.findViewById(R.id.donesearch);
        donesearch.setTypeface(fontIcon3);
        donesearch.setVisibility(View.GONE);


        tvMsg = (ImageView) View.findViewById(R.id.tvStatusMsg);
        tvMsg.setVisibility(View.GONE);

        search_icon = (TextView) View.findViewById(R.id.search_icon);
        search_icon.setTypeface(fontIcon);
        search_icon.setVisibility(View.VISIBLE);


        edittextsearch = (EditText) View.findViewById(R.id.edittextsearch);


        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // adapter is assigned by getAdapter at the end of onCreateView, before any text
                // can be typed, so these listeners find it set.
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.filter_empty(" ");
                        edittextsearch.clearComposingText();
                        // Clearing fires the watcher again and reshows the done icon. The
                        // visibility lines after clear() run last, so the done icon ends hidden
                        // and the search icon shown.
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        tvMsg.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        edittextsearch.invalidate();
                        list_viewed.setVisibility(View.VISIBLE);

                    }
                });

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = edittextsearch.getText().toString();
                adapter.filter(text);
                // When no employee matches the typed text, the status image replaces the list.
                if (adapter.get_counts() == 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                    list_viewed.setVisibility(View.GONE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                    list_viewed.setVisibility(View.VISIBLE);
                }

            }
        });


        //endregion

        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checks or unchecks every row through the adapter, not only the rows the current
                // filter shows.
                if (isChecked) {
                    adapter.setAllSelected();
                } else {
                    adapter.setAllDeselected();
                }
            }
        });


        getAdapter();
        return View;
    }


    private void getdesiredarray(ArrayList<PrincipalUserModel> messageUserModelArrayList) {

        for (int i = 0; i < messageUserModelArrayList.size(); i++) {
            // Only UID, user id and username are copied; selection always starts false.
            PrincipalUserModel madel = new PrincipalUserModel(messageUserModelArrayList.get(i).getUID(),
                    messageUserModelArrayList.get(i).getUserID(),
                    false,
                    messageUserModelArrayList.get(i).getUsername());
            mailModelArrayList.add(madel);
        }


    }

    private void getAdapter() {
        // The adapter is built over the static list itself, so index i in the adapter and in
        // mailModelArrayList name the same employee.
        adapter = new EmployeeAdapter(getActivity(), mailModelArrayList);
        list_viewed.setAdapter(adapter);
    }

    /**
     * Walks the static list by index and reads the matching entry of
     * EmployeeAdapter.empCheckStatess. Any exception for a row, such as a missing state, is
     * printed and that row is skipped. Rows are appended with "0" as the second field, and nothing
     * is cleared first, so each call adds every checked row again.
     */
    public void get_checked_emp() {
        for (int i = 0; i < mailModelArrayList.size(); i++) {
            try {
                if (EmployeeAdapter.empCheckStatess.get(i)) {
                    String uids = mailModelArrayList.get(i).getUID();
                    String names = mailModelArrayList.get(i).getUsername();
                    UserTypeActivity.sentMailModelArrayList.add(new SentMailModel(uids, "0", names));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
