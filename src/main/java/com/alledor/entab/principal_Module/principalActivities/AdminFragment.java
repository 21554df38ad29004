/*
 * Lists admin recipients with checkboxes, a search box and a select-all box for composing mail.
 * Recipients live in the static mailModelArrayList, copied once from
 * ComposeMail.adminUserModelArrayList with every entry unselected and shared by every instance of
 * this fragment. MailAdapter does the filtering and selection. get_checked_admin later reads its
 * static check states by position and appends the chosen admins to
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.SentMailModel;
import com.alledor.entab.principal_Module.principalAdapters.MailAdapter;
import com.alledor.entab.principal_Module.principalModels.PrincipalUserModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class AdminFragment extends Fragment {


    /**
     * Static, so it outlives the fragment and its activity; it is filled only while empty, so
     * later changes to the source list are not picked up.
     */
    public static ArrayList<PrincipalUserModel> mailModelArrayList = new ArrayList<>();
    ImageView tvMsg;
    private ListView list_viewed;
    MailAdapter adapter;
    CheckBox checkBox1;
    LinearLayout header_layout;

    UtilInterface utilObj;
    private EditText edittextsearch;
    TextView donesearch, search_icon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        Typeface font_text = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        Typeface fontAwesome = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-1.ttf");

        // Must run before getAdapter, which wraps this list, and before the size check that shows
        // or hides the top bar.
        if (mailModelArrayList.size() == 0) {
            getdesiredarray(ComposeMail.adminUserModelArrayList);
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        //getting object of layout_vw
        View layout_vw = inflater.inflate(R.layout.fragment_layout, container, false);
        RelativeLayout idTop = (RelativeLayout) layout_vw.findViewById(R.id.idTop);

        // With no admins, the idTop bar is hidden.
        if (mailModelArrayList.size() > 0) {
            idTop.setVisibility(View.VISIBLE);
        } else {
            idTop.setVisibility(View.GONE);
        }

        checkBox1 = (CheckBox) layout_vw.findViewById(R.id.checkBox1);

        list_viewed = (ListView) layout_vw.findViewById(R.id.list_viewed);
        list_viewed.setBackgroundColor(Color.parseColor("#FFFFFF"));
        header_layout = (LinearLayout) layout_vw.findViewById(R.id.layout_header);
        header_layout.setVisibility(View.VISIBLE);
        donesearch = (TextView) layout_vw.findViewById(R.id.donesearch);
        donesearch.setTypeface(font_text);
        donesearch.setVisibility(View.GONE);
        tvMsg = (ImageView) layout_vw.findViewById(R.id.tvStatusMsg);

        tvMsg.setVisibility(View.GONE);

        search_icon = (TextView) layout_vw.findViewById(R.id.search_icon);
        search_icon.setTypeface(fontAwesome);
        search_icon.setVisibility(View.VISIBLE);

        edittextsearch = (EditText) layout_vw.findViewById(R.id.edittextsearch);
        edittextsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Any text change, including the clear done by the done button, swaps the search
                // icon for the done button.
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                // The listener is re-registered on every keystroke; each registration replaces the
                // previous one.
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The filter is reset before the text is cleared. Clearing fires this
                        // watcher again, which shows donesearch and calls filter(""), so the
                        // visibility lines after the clear must come last to restore the idle
                        // state.
                        adapter.filter_empty(" ");
                        edittextsearch.clearComposingText();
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
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

                String text = edittextsearch.getText().toString();
                adapter.filter(text);
                // When no row matches, the status image replaces the list.
                if (adapter.get_counts()== 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                    list_viewed.setVisibility(View.GONE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                    list_viewed.setVisibility(View.VISIBLE);
                }
            }

        });
        getAdapter();
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // Select-all and deselect-all go through the adapter, so they change the check
                // states that get_checked_admin reads.
                if (z)
                    adapter.setAllSelected();
                else
                    adapter.setAllDeselected();
            }
        });

        return layout_vw;
    }

    @Override
    public void onResume() {
        // If the box was checked, unchecking it here fires the listener above, so returning to
        // this screen deselects every admin.
        checkBox1.setChecked(false);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

    }

    private void getdesiredarray(ArrayList<PrincipalUserModel> mailModel) {

        for (int i = 0; i < mailModel.size(); i++) {
            // Each copy starts unselected (false), whatever the source entry held.
            mailModelArrayList.add(new PrincipalUserModel(mailModel.get(i).getUID(),
                    mailModel.get(i).getUserID(), false, mailModel.get(i).getUsername()));
        }
    }

    private void getAdapter() {
        adapter = new MailAdapter(getActivity(), mailModelArrayList);
        list_viewed.setAdapter(adapter);
    }

    public void get_checked_admin() {
        // Positions in mailModelArrayList are matched to MailAdapter.mCheckStates by index, so
        // both must describe the same order.
        for (int i = 0; i < mailModelArrayList.size(); i++) {
            try {
                // An exception on one row is printed and the loop moves on to the next row.
                if (MailAdapter.mCheckStates.get(i)) {
                    String adminUid = mailModelArrayList.get(i).getUID();
                    String adminnm = mailModelArrayList.get(i).getUsername();
                    // Appends without clearing the target list first, so calling this twice adds
                    // the same admins again; "0" is passed as the middle value for every admin.
                    UserTypeActivity.sentMailModelArrayList.add(new SentMailModel(adminUid, "0", adminnm));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
