/*
 * Shows a parent the bus pick-up and drop status of their students, fetched as a JSON array from a
 * REST endpoint and listed in groups by class section. onCreate calls load_PND_list, which checks
 * the session token and the network and then starts AsyncTaskRoadies. Its onPostExecute turns each
 * JSON object into a Modal_PND, records in a parallel Boolean list whether the row starts a new
 * ClassSection run, picks a colour from a palette, and hands both lists to Pick_N_Drop_Adapter.
 * The adapter draws a section header only on flagged rows and chooses the pick and drop labels
 * from the ETA and Name strings. The refresh icon repeats the whole load, and the back and home
 * buttons leave the screen.
 */
package com.alledor.entab.transport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back and home buttons; the refresh icon and the row
 * buttons use anonymous listeners.
 */
public class Pick_N_Drop_Parent extends AppCompatActivity implements View.OnClickListener {
    
    TextView btn_bck, btn_home, icon;
    /**
     * Replaced by each load that yields rows; a later load with no rows leaves it attached but
     * hidden.
     */
    Pick_N_Drop_Adapter addptr;
    Typeface typeface6, font_txt;
    /**
     * Section of the most recent colour-group start. It is an activity field, so it carries over
     * from one load to the next, while the task's strMonth, ss and p start fresh.
     */
    String asset = "";
    /**
     * Colour palette rebuilt by each AsyncTaskRoadies constructor: eight colours repeated three
     * times, 24 entries, indexed by the task's group counter p.
     */
    ArrayList<Integer> clrs;
    Typeface pt_bold, pt_regular, pt_semibold;
    private ArrayList<String> num;
    /**
     * One flag per row of list_mdl, true where the row's ClassSection differs from the row before
     * it, so the adapter draws a header there.
     */
    ArrayList<Boolean> manageLayout;
    TextView hdr_topic;
    ArrayList<Modal_PND> list_mdl;
    private UtilInterface utilObj;
    ListView lst_vw_;
    /**
     * Row count of the last parsed response; arylength holds the same count as a decimal string.
     */
    int lengthArray;
    /**
     * Intent extra read in onCreate; when it is exactly "1", the adapter hides every row's
     * track_location button.
     */
    String Permission;
    String arylength;
    TextView rfrsh_icn;
    /**
     * Image shown in place of the list when a load yields no rows.
     */
    ImageView tvStatusMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_lst);
        // Utility service looked up by key. load_PND_list needs it for encryption and for the
        // network check, so it must be set before that call.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject(
                "util");
        // The task starts before init assigns the views. This works because AsyncTask runs
        // onPreExecute at once but posts onPostExecute to the main thread, so it cannot run before
        // onCreate returns. By then init has set lst_vw_ and tvStatusMsg, and Permission has been
        // read for getView.
        load_PND_list();
        init();
        Intent intent = getIntent();
        Permission = intent.getStringExtra("Permission");
    }

    /**
     * Loads the icon fonts, styles the header and bottom bar in one green, and wires the back,
     * home and refresh controls.
     */
    private void init() {

        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        font_txt = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        rfrsh_icn = (TextView) findViewById(R.id.rfrsh_icn);
        rfrsh_icn.setTypeface(typeface6);

        Typeface fontawesomefont1 = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface fontawesome = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        Typeface fontawesome2 = Typeface.createFromAsset(getAssets(),
                "untitled-font-3.ttf");

        RelativeLayout bckground = (RelativeLayout) findViewById(R.id.background);
        bckground.setBackgroundColor(Color.parseColor("#ffffff"));
        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        icon = (TextView) findViewById(R.id.icon);
        icon.setTextColor(Color.WHITE);
        icon.setTypeface(typeface6);
        btn_home.setTypeface(fontawesome);
        btn_bck.setTypeface(fontawesomefont1);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        hdr_topic.setText("Route Tracking");
        hdr_topic.setTypeface(font_txt);

        // Setting a status bar colour requires FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and a
        // non-translucent status bar, and the call exists only from Lollipop on, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.hdr);
        rl.setBackgroundColor(Color.parseColor("#018740"));
        // The text title is hidden and the logo image is shown in its place.
        TextView txtv=(TextView)findViewById(R.id.headerTextLogin1);
        txtv.setVisibility(View.GONE);
        ImageView imgLogo = (ImageView) findViewById(R.id.headerTextLogin11);
        imgLogo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        RelativeLayout bottomBar = (RelativeLayout) findViewById(R.id.relBottom);
        bottomBar.setBackgroundColor(Color.parseColor("#018740"));
        btn_home.setTextColor(Color.WHITE);
        btn_bck.setTextColor(Color.WHITE);
        hdr_topic.setTextColor(Color.WHITE);
        rfrsh_icn.setTextColor(Color.WHITE);

        // Refresh reruns the full load; each run builds new lists and a new adapter, so rows are
        // never appended to the old ones.
        rfrsh_icn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load_PND_list();

            }
        });

    }

    /**
     * Builds the student-list URL and starts a fetch, but only with a live session token and a
     * network connection. Otherwise it shows the session-expired or no-internet alert and leaves
     * the current list as it is.
     */
    private void load_PND_list() {
        if (Singlton.getInstance().logintoken != null) {
            String encrypt_user_id = utilObj.encrypt("" + Singlton.getInstance().UID);
            // The UID appears twice in the path, once plain and once as returned by
            // utilObj.encrypt.
            String finalUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetStudentListforParents/"+Singlton.getInstance().UID+"/"+encrypt_user_id;

            // checkingNetworkConncetion returns an int, and only 1 lets the request go ahead.
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) { // check internet connection
                new AsyncTaskRoadies(finalUrl).execute();

            } else {
                utilObj.intenetAlert(getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    //  define adapter
    public class Pick_N_Drop_Adapter extends BaseAdapter {

        /**
         * list_ holds the rows and entry5 the matching header flags. Both grew in the same parse
         * iteration, so index i in one belongs to index i in the other.
         */
        private Activity mActivity;
        private ArrayList<Modal_PND> list_;
        private Typeface typeface;
        public ListViewAdapter adapter;
        private ArrayList<Boolean> entry5;
        String arylength;
        ArrayList<String> num;


        /**
         * Keeps the lists by reference; they are the same objects that onPostExecute also stores
         * in the activity fields.
         */
        Pick_N_Drop_Adapter(Activity mActivity, ArrayList<Modal_PND> list_,
                            Typeface typeface, String aryLength, ArrayList<Boolean> manageLayout, ArrayList<String> num) {
            this.mActivity = mActivity;
            this.list_ = list_;
            this.typeface = typeface;
            arylength = aryLength;
            entry5 = manageLayout;
            this.num = num;

        }

        @Override
        public int getCount() {
            return list_.size();
        }

        /**
         * Returns the position itself, not the Modal_PND; rows are read through list_.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Every row gets its own view type, because getItemViewType returns the position, so
         * ListView hands a recycled view back only to the position that created it. That keeps the
         * track_location listener, bound to a position at inflation time, on the right row. The
         * adapter is built only for non-empty lists, so this count is at least 1.
         */
        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public int getItemViewType(int i) {
            return i;
        }

        /**
         * Binds one row in four steps: inflates and caches the child views on first use, sets the
         * header or plain layout, sets the pick status from Bus_Time (the ETA field) and the drop
         * status from Name, then attaches the settings listener and fonts.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            // True for the first row of a ClassSection run; selects the header branch below.
            boolean currentitem = entry5.get(position);
            View view;
            ViewHolder holder;

            // A fresh view is inflated and its lookups are cached in a ViewHolder stored as the
            // view's tag; a recycled view reuses that holder.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = inflater.inflate(R.layout.inflt_pck_n_drp_fr_prnt, null);

                holder = new ViewHolder();
                holder.bs_rt_no = (TextView) view.findViewById(R.id.bs_rt_no);
                holder.stopage_nm = (TextView) view.findViewById(R.id.stopage_nm);
                holder.drp_rw = (LinearLayout) view.findViewById(R.id.drp_rw);
                holder.nm = (LinearLayout) view.findViewById(R.id.nm);
                holder.mddl_lyt = (LinearLayout) view.findViewById(R.id.mddl_lyt);
                holder.stdnt_drp = (TextView) view.findViewById(R.id.stdnt_drp);
                holder.s_pck = (TextView) view.findViewById(R.id.s_pck);
                holder.stpg_cntr = (TextView) view.findViewById(R.id.stpg_cntr);
                holder.ondwy_txt = (TextView) view.findViewById(R.id.ondwy_txt);
                holder.dffrntr = view.findViewById(R.id.dffrntr);
                holder.s_drp = (TextView) view.findViewById(R.id.s_drp);
                holder.track_location = (TextView) view.findViewById(R.id.track_location);

                // matches is a whole-string regex test, so only a Permission of exactly "1" hides
                // the button.
                if (Permission.matches("1")) {
                    holder.track_location.setVisibility(View.GONE);
                } else {
                    holder.track_location.setVisibility(View.VISIBLE);
                }

                holder.track_setting = (TextView) view.findViewById(R.id.track_setting);
                // Opens the map for this row's route, passing its route id, route name and
                // position.
                holder.track_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(mActivity, StudenDetails_Map.class);
                        intent.putExtra("routeId", list_.get(position).getRouteId());
                        intent.putExtra("routeName", list_.get(position).getBusRouteName());
                        intent.putExtra("posittiiion", position);
                        mActivity.startActivity(intent);

                    }
                });
                holder.font_txt = Typeface.createFromAsset(mActivity.getAssets(), "hwa_hwai_font.ttf");
                holder.pt_bold = Typeface.createFromAsset(mActivity.getAssets(), "pt_bold.ttf");
                holder.pt_regular = Typeface.createFromAsset(mActivity.getAssets(), "pt_regular.ttf");
                holder.pt_semibold = Typeface.createFromAsset(mActivity.getAssets(), "pt_semibold.ttf");

                holder.stdnt_pck = (TextView) view.findViewById(R.id.stdnt_pck);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();

            }

            // Plain row: the header strip nm is hidden, and only the coloured dffrntr bar marks
            // which section group the row belongs to.
            if (!currentitem) {
                holder.nm.setVisibility(View.GONE);
                // org.json's getString turns a JSON null into the text "null", which is why these
                // checks look for that word; a single space is treated the same way. With no pick
                // time but a drop name, the row reads Not Arrived; with neither, the middle layout
                // is hidden.
                if (list_.get(position).getBus_Time().contains("null") || list_.get(position).getBus_Time().equalsIgnoreCase(" ")) {
                    if (!list_.get(position).getName().contains("null")) {
                        holder.stdnt_pck.setText("Not Arrived");
                    } else {
                        holder.mddl_lyt.setVisibility(View.GONE);
                    }
                    holder.stdnt_pck.setTextColor(Color.GRAY);
                } else {
                    // With a pick time, text containing Not Picked gets the red border and red
                    // check. Any other value except On The Way (in any case) gets the green
                    // background and black check. On The Way keeps only the text.
                    holder.mddl_lyt.setVisibility(View.VISIBLE);
                    holder.stdnt_pck.setText(list_.get(position).getBus_Time());
                    if (list_.get(position).getBus_Time().contains("Not Picked")) {
                        holder.stdnt_pck.setText(list_.get(position).getBus_Time());
                        holder.stdnt_pck.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.red_border));
                        holder.stdnt_pck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_red_24dp, 0);

                    }
                    if (!list_.get(position).getBus_Time().equalsIgnoreCase("On The Way") && !list_.get(position).getBus_Time().contains("Not Picked")) {
                        holder.stdnt_pck.setText(list_.get(position).getBus_Time());
                        holder.stdnt_pck.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.green_background));
                        holder.stdnt_pck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_24dp, 0);
                    }
                }
                // Drop
                if (list_.get(position).getName().contains("null") || list_.get(position).getName().equalsIgnoreCase(" ")) {
                    holder.s_drp.setTextColor(Color.GRAY);
                    holder.drp_rw.setVisibility(View.GONE);
                    holder.s_drp.setText("On the way");
                } else {
                    // Drop side: a null or single-space Name hides drp_rw. Any other name is
                    // shown, and a non-empty one also gets the blue border and check.
                    holder.drp_rw.setVisibility(View.VISIBLE);
                    holder.s_drp.setText(list_.get(position).getName());
                    if (!list_.get(position).getName().equalsIgnoreCase("")) {
                        holder.s_drp.setText(list_.get(position).getName());
                        holder.s_drp.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.blue_border));
                        holder.s_drp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_blue_24dp, 0);

                    }
                }
                // When both values are null, the two status rows are hidden and a single On the
                // way line replaces them.
                if (list_.get(position).getName().contains("null") && list_.get(position).getBus_Time().contains("null")) {
                    holder.mddl_lyt.setVisibility(View.GONE);
                    holder.drp_rw.setVisibility(View.GONE);
                    holder.ondwy_txt.setText("On the way");
                    holder.ondwy_txt.setVisibility(View.VISIBLE);
                }
                holder.bs_rt_no.setText(list_.get(position).getBusStopName());
                // Colour chosen in onPostExecute for this row's section group.
                holder.dffrntr.setBackgroundColor(list_.get(position).getClrs());
            } else {
                // Header row: the same pick and drop rules as the plain row, plus the nm strip in
                // the group colour and the section title.
                holder.nm.setVisibility(View.VISIBLE);
                holder.nm.setBackgroundColor(list_.get(position).getClrs());
                holder.dffrntr.setBackgroundColor(list_.get(position).getClrs());
                if (list_.get(position).getBus_Time().contains("null") || list_.get(position).getBus_Time().equalsIgnoreCase(" ")) {
                    if (!list_.get(position).getName().contains("null")) {
                        holder.stdnt_pck.setText("Not Arrived");
                    } else {
                        holder.mddl_lyt.setVisibility(View.GONE);
                    }
                    holder.stdnt_pck.setTextColor(Color.GRAY);
                } else {
                    holder.mddl_lyt.setVisibility(View.VISIBLE);
                    holder.stdnt_pck.setText(list_.get(position).getBus_Time());
                    if (list_.get(position).getBus_Time().contains("Not Picked")) {
                        holder.stdnt_pck.setText(list_.get(position).getBus_Time());
                        holder.stdnt_pck.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.red_border));
                        holder.stdnt_pck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_red_24dp, 0);

                    }
                    if (!list_.get(position).getBus_Time().equalsIgnoreCase("On The Way") && !list_.get(position).getBus_Time().contains("Not Picked")) {
                        holder.stdnt_pck.setText(list_.get(position).getBus_Time());
                        holder.stdnt_pck.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.green_background));
                        holder.stdnt_pck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_24dp, 0);
                    }
                }
                // Drop
                if (list_.get(position).getName().contains("null") || list_.get(position).getName().equalsIgnoreCase(" ")) {
                    holder.s_drp.setTextColor(Color.GRAY);
                    holder.drp_rw.setVisibility(View.GONE);
                    holder.s_drp.setText("On the way");
                } else {
                    holder.drp_rw.setVisibility(View.VISIBLE);
                    holder.s_drp.setText(list_.get(position).getName());
                    if (!list_.get(position).getName().equalsIgnoreCase("")) {
                        holder.s_drp.setText(list_.get(position).getName());
                        holder.s_drp.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.blue_border));
                        holder.s_drp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_blue_24dp, 0);

                    }
                }
                if (list_.get(position).getName().contains("null") && list_.get(position).getBus_Time().contains("null")) {
                    holder.mddl_lyt.setVisibility(View.GONE);
                    holder.drp_rw.setVisibility(View.GONE);
                    holder.ondwy_txt.setText("On the way");
                    holder.ondwy_txt.setVisibility(View.VISIBLE);
                }
                holder.bs_rt_no.setText(list_.get(position).getBusStopName());
                // The header joins section and route, so ClassSection 5-A on route R1 reads "5-A (
                // R1 )".
                holder.stpg_cntr.setText(list_.get(position).getClassSection() + " ( " + list_.get(position).getBusRouteName() + " )");

            }


            // Set on every bind, so the settings screen gets this row's StopID and StudentID;
            // these are empty strings when the JSON lacked them.
            holder.track_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Pick_N_Drop_Parent.this, RouteTrackingSettings.class);
                    intent.putExtra("BusStopID", list_.get(position).getStopID());
                    intent.putExtra("BusStudentID", list_.get(position).getStudentID());
                    startActivity(intent);
                }
            });

            holder.stopage_nm.setTypeface(typeface);
            holder.stpg_cntr.setTag(position);
            holder.nm.setTag(position);
            holder.stpg_cntr.setTypeface(pt_semibold);
            holder.ondwy_txt.setTypeface(pt_semibold);
            holder.stdnt_drp.setTypeface(pt_semibold);
            holder.stdnt_pck.setTypeface(pt_semibold);
            holder.s_drp.setTypeface(pt_semibold);
            holder.s_pck.setTypeface(pt_semibold);
            holder.stpg_cntr.setTypeface(pt_semibold);
            holder.bs_rt_no.setTypeface(pt_semibold);

            notifyDataSetChanged();

            return view;
        }

        /**
         * Caches a row's child views so that a recycled view skips findViewById.
         */
        private class ViewHolder {
            TextView stopage_nm, stpg_cntr, stdnt_pck, ondwy_txt, s_pck, stdnt_drp, s_drp, bs_rt_no;
            LinearLayout nm, drp_rw, mddl_lyt;
            Typeface pt_bold, pt_regular, pt_semibold, font_txt;
            View dffrntr;
            TextView track_location, track_setting;
        }
    }


    /**
     * Back closes this screen. Home opens Parent_MainPage with CLEAR_TOP and NEW_TASK, which
     * removes any activities above an existing Parent_MainPage in its task, and then closes this
     * screen.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_bck:
                finish();
                break;
            case R.id.btn_home:
                Intent intent = new Intent(getApplicationContext(), Parent_MainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;

        }

    }



    /**
     * Fetches the student list on a worker thread, then builds the rows, header flags and colours
     * on the main thread once the response arrives.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        /**
         * Stays empty when no connection service is found, which sends onPostExecute to the
         * empty-state branch.
         */
        String result = "";
        Connection con;
        String url = "";
        /**
         * Per-load grouping state: strMonth is the section of the previous row, ss is the section
         * of the last row that continued a group, and p is the palette index.
         */
        String ss = "";
        String strMonth = "";
        int p = 0;
        ProgressDialog dialog;
        /**
         * Built locally and copied to the activity fields only when the load yields rows.
         */
        ArrayList<Modal_PND> list_mdl;
        ArrayList<Boolean> manageLayout;


        /**
         * Runs on the main thread from load_PND_list. It replaces the activity's num and clrs
         * lists, so both are reset on every refresh.
         */
        public AsyncTaskRoadies(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            list_mdl = new ArrayList<>();
            manageLayout = new ArrayList<>();
            num = new ArrayList<>();
            clrs = new ArrayList<>();
            clrs.add(Color.parseColor("#e91e63"));
            clrs.add(Color.parseColor("#2196f3"));
            clrs.add(Color.parseColor("#ffc107"));
            clrs.add(Color.parseColor("#001296"));
            clrs.add(Color.parseColor("#8bc34a"));
            clrs.add(Color.parseColor("#673ab7"));
            clrs.add(Color.parseColor("#009688"));
            clrs.add(Color.parseColor("#ff5d0b"));
            clrs.add(Color.parseColor("#e91e63"));
            clrs.add(Color.parseColor("#2196f3"));
            clrs.add(Color.parseColor("#ffc107"));
            clrs.add(Color.parseColor("#001296"));
            clrs.add(Color.parseColor("#8bc34a"));
            clrs.add(Color.parseColor("#673ab7"));
            clrs.add(Color.parseColor("#009688"));
            clrs.add(Color.parseColor("#ff5d0b"));
            clrs.add(Color.parseColor("#e91e63"));
            clrs.add(Color.parseColor("#2196f3"));
            clrs.add(Color.parseColor("#ffc107"));
            clrs.add(Color.parseColor("#001296"));
            clrs.add(Color.parseColor("#8bc34a"));
            clrs.add(Color.parseColor("#673ab7"));
            clrs.add(Color.parseColor("#009688"));
            clrs.add(Color.parseColor("#ff5d0b"));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The themed wrapper gives the dialog the device default look instead of the activity
            // theme.
            dialog = new ProgressDialog(new ContextThemeWrapper(Pick_N_Drop_Parent.this, android.R.style.Theme_DeviceDefault));
            // Cancelling only closes the dialog; the task keeps running, and onPostExecute still
            // updates the list and calls dismiss.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on the worker thread; a null connection service leaves result empty.
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty body skips parsing, and with no rows the empty-state image is shown below.
            if (this.result.length() != 0) {
                try {
                    // A body that is not a JSON array throws here and is caught below, leaving no
                    // rows.
                    JSONArray jsonArray = new JSONArray(result);
                    lengthArray = jsonArray.length();
                    // Decimal form of the count: for example, 12 objects give "12".
                    arylength = Integer.toString(lengthArray);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Modal_PND modal_fee = new Modal_PND();
                        // getString throws for a missing key, which ends the loop in the catch
                        // block. Rows parsed before that point are kept and displayed.
                        modal_fee.setBusStopName(jsonObject.getString("BusStopName"));
                        modal_fee.setClassSection(jsonObject.getString("ClassSection"));
                        modal_fee.setName(jsonObject.getString("Name"));
                        modal_fee.setBusRouteName(jsonObject.getString("BusRouteName"));
                        modal_fee.setBus_Time(jsonObject.getString("ETA"));
                        modal_fee.setRouteId(jsonObject.getString("BusRouteID"));
                        // optString yields an empty string for a missing key, so these two fields
                        // never abort the parse.
                        modal_fee.setStopID(jsonObject.optString("StopID"));
                        modal_fee.setStudentID(jsonObject.optString("StudentID"));
                        // strMonth begins empty for each load, and a row is flagged only when its
                        // section differs from the previous row's. For example, sections A, A, B,
                        // A give flags true, false, true, true.
                        if (strMonth.equals(jsonObject.getString("ClassSection"))) {
                            manageLayout.add(false);
                        } else {
                            manageLayout.add(true);
                            strMonth = jsonObject.getString("ClassSection");

                        }


                        // Picks the row colour. asset holds the section of the latest group start
                        // and ss the section of the latest row that reused a colour. p moves to
                        // the next colour only when a later row starts a section that differs from
                        // ss. Example: A, A, B gives p 0, 0, 1. The check is by equality, so only
                        // the same section counts as the same group.
                        if (!asset.equals(jsonObject.getString("ClassSection"))) {
                            asset = jsonObject.getString("ClassSection");

                            // The first row always keeps index 0. The comparison with ss ignores
                            // case, and ss changes only on a row that continues a group. So
                            // sections A, A, B, A give p 0, 0, 1, 1: the return to A matches ss
                            // and reuses index 1.
                            if (i > 0) {
                                if (!asset.equalsIgnoreCase(ss)) {

                                    p += 1;
                                }
                            }
                            int color = clrs.get(p);
                            modal_fee.setClrs(color);


                        } else if (asset.equals(jsonObject.getString("ClassSection"))) {

                            // Because asset is an activity field, a reload whose first row matches
                            // the previous load's last section lands here instead, still with p 0,
                            // and sets ss.
                            int color = clrs.get(p);
                            modal_fee.setClrs(color);
                            ss = jsonObject.getString("ClassSection");

                        }

                        // Appended after its colour is set, in the same iteration as its
                        // manageLayout flag.
                        list_mdl.add(modal_fee);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(aVoid);
            // With rows, the list is shown and a new adapter is installed over these lists.
            // Without rows, the list is hidden and tvStatusMsg is shown.
            if (list_mdl.size() > 0) {
                tvStatusMsg.setVisibility(View.GONE);
                lst_vw_.setVisibility(View.VISIBLE);
                Pick_N_Drop_Parent.this.list_mdl = list_mdl;
                Pick_N_Drop_Parent.this.manageLayout = manageLayout;
                // typeface6 becomes the adapter's font for stopage_nm.
                addptr = new Pick_N_Drop_Adapter(Pick_N_Drop_Parent.this, list_mdl, typeface6, arylength, manageLayout,num);
                lst_vw_.setAdapter(addptr);
            } else {
                lst_vw_.setVisibility(View.GONE);
                tvStatusMsg.setVisibility(View.VISIBLE);
            }
            // Reached on both paths; a JSON error is caught above, so it does not skip the
            // dismiss.
            dialog.dismiss();
        }
    }

}
