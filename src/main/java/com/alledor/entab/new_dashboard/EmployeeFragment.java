/*
 * Loads staff entries from a service, keeps those whose user type is "E", and shows them in an
 * EmployeeAdapter. A search box filters by name, and a header checkbox selects or clears every
 * loaded entry. The first load uses the category "0" and runs from onCreateView. makePostRequest
 * fetches filter categories into a popup menu, and picking one reloads the list with that
 * category's id. Parsed entries live in static lists shared across instances, and getEmpselected
 * returns a copy of the adapter's selection.
 */
package com.alledor.entab.new_dashboard;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.leavereview.model.DDLItemType;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeFragment extends Fragment {
    UtilInterface utilObj;
    private RecyclerView list_viewed;
    CheckBox checkBox1;
    EmployeeAdapter adapter;
    ArrayList<DDLItemType> purposelist = new ArrayList<>();
    TextView donesearch,search_icon;
    ImageView tvMsg;
    private EditText edittextsearch;
    LinearLayout header_layout;
    String temp = "0";
    public static ArrayList<MailModel> mailModelist = new ArrayList<>();
    public static ArrayList<MailModel> mailModelArrayList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Typeface msg_font = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-1.ttf");
        Typeface done_font = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");

        Bundle bundle = getArguments();
        // getArguments must return a Bundle, so the fragment has to be created with arguments.
        ArrayList<MailModel> model = (ArrayList<MailModel>) bundle.getSerializable("ADMINS");

        // Starting the load before the view is inflated works because onPostExecute runs on the
        // main thread only after this method returns, by which time list_viewed is set.
        load_group_to_details_url(temp);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View v = null;
        v = inflater.inflate(R.layout.fragment_layout_test, container, false);
        list_viewed=v.findViewById(R.id.list_viewed);
        RelativeLayout fragment_id=v.findViewById(R.id.fragment_id);
        fragment_id.setBackgroundColor(Color.WHITE);
        checkBox1=v.findViewById(R.id.checkBox1);
        header_layout=v.findViewById(R.id.layout_header);
        header_layout.setVisibility(View.VISIBLE);
        list_viewed.setBackgroundColor(Color.parseColor("#FFFFFF"));

        donesearch=v.findViewById(R.id.donesearch);
        donesearch.setTypeface(done_font);
        donesearch.setVisibility(View.GONE);
        tvMsg=v.findViewById(R.id.tvStatusMsg);
        tvMsg.setVisibility(View.GONE);

        search_icon=v.findViewById(R.id.search_icon);
        search_icon.setTypeface(msg_font);
        search_icon.setVisibility(View.VISIBLE);
        edittextsearch = v.findViewById(R.id.edittextsearch);
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after the first load finishes, so typing before then
                // filters nothing.
                if (adapter != null) {
                    adapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Before the first load there is no adapter, so checking the box does nothing.
                if (adapter == null) {
                    return;
                }
                // Select-all covers every loaded entry, including those hidden by the current
                // search.
                if (b) {
                    adapter.eselectAll();
                } else {
                    adapter.eUselectAll();
                }
            }
        });
        return v;
    }

    /**
     * Returns a new list copied from the selection set, in the set's unspecified order, or null if
     * no load has finished.
     */
    public ArrayList<MailModel> getEmpselected(){
        if (adapter != null) {
            // Collect the employees selected in the adapter
            return new ArrayList<>(adapter.getEmpSelect());

        } else {
            return null;
        }
    }
    /**
     * The post body is AcaStart/StudentID/SchoolId/category, so the initial call sends ".../0".
     * String.valueOf turns a null field into the text "null".
     */
    public void load_group_to_details_url(String s) {
        String acadebaseurl = String.valueOf(Singlton.getInstance().AcaStart);
        String tokenId_stud = String.valueOf(Singlton.getInstance().StudentID);
        String SchoolId = String.valueOf(Singlton.getInstance().SchoolId);
        String AppnedUrl = acadebaseurl + "/" + tokenId_stud + "/" + SchoolId + "/" + s;

        String CUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostEmpSendMessage";
        Log.e("usertype_staff", " : url " + CUrl + ":" + AppnedUrl);
        AsyncTaskHelperGrpToDetails asyncTaskHelperGrpToDetails = new AsyncTaskHelperGrpToDetails(CUrl, AppnedUrl);
        asyncTaskHelperGrpToDetails.execute();
    }
    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Runs one load: a modal spinner is shown, the post runs off the main thread, and the reply is
     * parsed on the main thread into a fresh adapter.
     */
    public class AsyncTaskHelperGrpToDetails extends AsyncTask<Void, Void, Void> {

        ProgressDialog progDialog;
        String url = "";
        String postdata;
        String result = "";
        Connection con;

        public AsyncTaskHelperGrpToDetails(String url, String postData) {
            this.url = url;
            this.postdata = postData;
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // The shared static mailModelist is cleared when the task is built, on the calling
            // thread.
            mailModelist.clear();
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progDialog = new ProgressDialog(requireActivity());
            progDialog.setCancelable(false);
            progDialog.setMessage("One Moment Please...");
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {

                // If no connection object was found, result stays "" and nothing is parsed.
                result = con.commonPost(url, postdata, 1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {

            if (result.length() != 0 && result != null) {

                try {

                    // The same static list object is cleared and refilled on each load, and each
                    // new adapter wraps it.
                    mailModelArrayList.clear();
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        MailModel mailModel = new MailModel();

                        // Only entries whose UserType is "E", in any case, are kept: a reply with
                        // types "S" and "e" yields one row.
                        if (jsonObject.getString("UserType").equalsIgnoreCase("E")) {


                        mailModel.setUID(jsonObject.getString("UID"));
                        mailModel.setUserID(jsonObject.getString("UserID"));
                        // The name is trimmed, so display and search ignore surrounding spaces.
                        mailModel.setUserName(jsonObject.getString("UserName").trim());
                        mailModel.setUserType(jsonObject.getString("UserType"));

                            mailModelArrayList.add(mailModel);
                        }

                    }

                    String completelist = new Gson().toJson(mailModelArrayList);
                    System.out.println("completelist--->   :  " + completelist);

                    // A new adapter per load resets the shared selection set, so selections are
                    // lost when the category changes.
                    adapter = new EmployeeAdapter(mailModelArrayList);

                    list_viewed.setAdapter(adapter);
                    adapter.notifyDataSetChanged();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached on every path, including an empty reply.
            progDialog.dismiss();
            super.onPostExecute(result1);

        }

    }

    public void makePostRequest() {
        // Returns when the fragment is detached, since the request queue and popup need an
        // activity.
        if (getActivity() == null) {
            return;
        }
        RequestQueue queue = Volley.newRequestQueue(requireActivity());
        // The path order here is StudentID/SchoolId/AcaStart, unlike the load body, which starts
        // with AcaStart; the POST carries no body.
        String string = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStaffFilterDDL/" +
                Singlton.getInstance().StudentID + "/" + Singlton.getInstance().SchoolId + "/" +
                Singlton.getInstance().AcaStart;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, string, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("NewVisitor", " filtter_response : " + response);
                    // Cleared first, so the menu lists only this reply's categories.
                    purposelist.clear();

                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONArray jsonArray = jsonObject1.getJSONArray("LstCategories");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        DDLItemType ddlItemType = new DDLItemType();
                        ddlItemType.setDDLID(jsonObject2.getString("DDLID"));
                        ddlItemType.setDDLName(jsonObject2.getString("DDLName"));

                        purposelist.add(ddlItemType);
                    }

                    // The anchor is found in the activity's view hierarchy by id, not in this
                    // fragment's view.
                    showPopupMenu(requireActivity().findViewById(R.id.short_imge), purposelist);
                } catch (JSONException e) {
                    // A reply without the categories shows no menu.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and no menu appears.
                Log.e("Error", error.toString());
            }
        });

        queue.add(stringRequest);
    }

    private void showPopupMenu(View view, ArrayList<DDLItemType> itemList) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(requireActivity(), R.style.MyActionBar);
        PopupMenu popupMenu = new PopupMenu(wrapper, view);

        for (int i = 0; i < itemList.size(); i++) {
            // Each item's id is its index in itemList, so the third category gets id 2 and maps
            // back through itemList.get(2).
            popupMenu.getMenu().add(Menu.NONE, i, i, itemList.get(i).getDDLName());
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int selectedItemId = item.getItemId();
                DDLItemType selectedItem = itemList.get(selectedItemId);

                // Reloads the list with the chosen DDLID as the last path segment in place of "0".
                load_group_to_details_url(selectedItem.getDDLID());
                return true;
            }
        });

        popupMenu.show();
    }

    public void get_checked_emp() {

    }
}
