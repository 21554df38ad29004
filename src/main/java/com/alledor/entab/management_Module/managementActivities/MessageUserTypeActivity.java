/*
 * Lets the user tick entries in the shared ManagementMainPage.messageUserModelArrayList and
 * returns the ticked UIDs and names to the activity that started this one. Each row's checkbox
 * writes straight into that list's models through ImageAdapter, so the ticks live in the shared
 * list and not in this activity. Tapping the done layout makes onClick walk the list in order,
 * build the comma-separated strId and strName strings, put them in the result Intent with
 * RESULT_OK and finish. The home button restarts ManagementMainPage in a fresh task, and back
 * finishes without setting a result.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.management_Module.managementModel.MessageUserModel;
import com.alledor.entab.ui.R;

import java.util.List;

public class MessageUserTypeActivity extends Activity implements View.OnClickListener {
    ListView listAddr;
    /**
     * Comma-separated UIDs of the ticked rows; the first ticked row sets it and later rows only
     * append, so an entry, once added, stays for the life of this activity.
     */
    private String strId="";
    /**
     * Usernames kept in step with strId, one per UID in the same order and separated by commas the
     * same way.
     */
    private  String strName="";
    SharedPreferences loginRetrieve;
    Typeface typeface6;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usertype_manage_layout);


        initailize();
    }

    private void initailize() {

        loginRetrieve = this.getSharedPreferences("login", Context.MODE_PRIVATE);

        Typeface typeaface_2 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        TextView btnHome =  findViewById(R.id.btnHome);
        TextView imgBack  = findViewById(R.id.back);
        TextView btnDone =  findViewById(R.id.done_icon);
        RelativeLayout headerbar = findViewById(R.id.header);
        headerbar.setBackgroundColor(Color.parseColor("#dfc75d"));
        FrameLayout btnDoneLayout =  findViewById(R.id.btnDone);

        btnDone.setTypeface(typeaface_2);
        btnDone.setTextColor(Color.BLACK);

        imgBack.setTypeface(Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf"));
        imgBack.setTextColor(Color.BLACK);
        TextView iconBuses  = findViewById(androidx.media.R.id.icon);

        Typeface typeaface5 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface typeaface6 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        btnHome.setTypeface(typeaface5);
        TextView txtAdmin = findViewById(R.id.btnAdmin);
        TextView txtdone =  findViewById(R.id.done);
        txtdone.setTypeface(typeaface6);
        txtAdmin.setText("Principal");
        txtAdmin.setTypeface(typeaface6);

        btnHome.setTextColor(Color.BLACK);
        iconBuses.setTypeface(typeaface5);
        iconBuses.setTextColor(Color.BLACK);


        imgBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnDoneLayout.setOnClickListener(this);

        LinearLayout footerbar  = findViewById(R.id.footer);
        footerbar.setBackgroundColor(Color.parseColor("#dfc75d"));

        ImageView headerTextLogin11   =  findViewById(R.id.headerTextLogin11);
        headerTextLogin11.setImageDrawable(getResources().getDrawable(R.drawable.logo));

        TextView tvWelcomen  = findViewById(R.id.tvWelcome);
        tvWelcomen.setTypeface(typeaface6);
        tvWelcomen.setTextColor(Color.BLACK);
        tvWelcomen.setText("COMPOSE MAIL");

        // setStatusBarColor takes effect only when the window draws the system bar backgrounds and
        // the translucent-status flag is off, so both flags are changed before the colour is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.new_colorz_nv));
        }
        listAddr = (ListView) findViewById(R.id.listTypeOFUser);
        // The adapter gets the static list itself, so ticks made here stay on its models after
        // this screen closes and show again when it reopens.
        listAddr.setAdapter(new ImageAdapter( ManagementMainPage.messageUserModelArrayList,this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        // Only the back text, the home text and the done layout get this listener in initailize,
        // so these are the clicks that arrive here.
        switch (v.getId()) {

            case R.id.btnDone:
                for (int i=0;i< ManagementMainPage.messageUserModelArrayList.size();i++){
                    // Writes each row's index and selected flag to standard output before the
                    // result is built.
                    System.out.println("The List N="+i+"   "+ManagementMainPage.messageUserModelArrayList.get(i).isSelected());
                }



                // An empty list skips the loop, but the result below is still sent with RESULT_OK
                // and whatever strId and strName already hold.
                if (ManagementMainPage.messageUserModelArrayList.equals(null)==false && ManagementMainPage.messageUserModelArrayList.size()!=0) {
                    for (int i = 0; i < ManagementMainPage.messageUserModelArrayList.size(); i++) {
                        if (ManagementMainPage.messageUserModelArrayList.get(i).isSelected())
                        {
                            // The first ticked row sets both strings with no leading comma; every
                            // later one is added after a comma in the branch below.
                            if(strId.length()==0) {
                                 if(strId.contains(ManagementMainPage.messageUserModelArrayList.get(i).getUID())==false){
                                    strId =ManagementMainPage.messageUserModelArrayList.get(i).getUID() ;
                                    strName =ManagementMainPage.messageUserModelArrayList.get(i).getUsername() ;
                                }
                            }
                            else{
                            // A UID already listed in strId is not appended again, and
                            // its name is skipped too, so both strings keep the same length.
                            if( (","+strId+",").contains(","+ManagementMainPage.messageUserModelArrayList.get(i).getUID()+",")==false){
                                // Wrapping both sides in commas matches whole entries only: with
                                // strId "3", UID "13" gives ",3," against ",13,", no match, so
                                // strId becomes "3,13"; a second row with UID "3" then finds ",3,"
                                // inside ",3,13," and is skipped.
                                strId +=","+ManagementMainPage.messageUserModelArrayList.get(i).getUID() ;
                                strName +=","+ManagementMainPage.messageUserModelArrayList.get(i).getUsername() ;
                            }
                            }
                        }
                    }
                }

                // Both strings are sent under the keys "strId" and "strName" even when no row is
                // ticked.
                Intent intent = new Intent();
                intent.putExtra("strId",strId);
                intent.putExtra("strName",strName);
                setResult(Activity.RESULT_OK,intent);
                finish();

                break;
            case R.id.btnHome: {
                Intent i = new Intent(getApplicationContext(),
                        ManagementMainPage.class);
                i.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK with CLEAR_TASK drops the current task's activities, so the main page
                // starts as the root of a new task and this screen is not left behind it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();

                break; }
            // Finishing without setResult gives the starter RESULT_CANCELED and no extras.
            case R.id.back:
                finish();
                break;
            case R.id.btnAdmin:
                findViewById(R.id.btnAdmin).setBackgroundColor(Color.parseColor("#bbbbbb"));
                if (ManagementMainPage.messageUserModelArrayList.equals(null)==false && ManagementMainPage.messageUserModelArrayList.size()!=0) {
                    for (int i = 0; i < ManagementMainPage.messageUserModelArrayList.size(); i++) {
                        if (ManagementMainPage.messageUserModelArrayList.get(i).isSelected())
                        {
                            if(strId.length()==0)
                            {
                                if(strId.contains(ManagementMainPage.messageUserModelArrayList.get(i).getUID())==false){
                                    strId =ManagementMainPage.messageUserModelArrayList.get(i).getUID() ;
                                    strName =ManagementMainPage.messageUserModelArrayList.get(i).getUsername() ;
                                }
                            }
                            else {
                                if (strId.contains(ManagementMainPage.messageUserModelArrayList.get(i).getUID()) == false) {
                                    strId += "," + ManagementMainPage.messageUserModelArrayList.get(i).getUID();
                                    strName += "," + ManagementMainPage.messageUserModelArrayList.get(i).getUsername();
                                }
                            }
                        }
                    }
                }
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // No result is set here either, so back also reports RESULT_CANCELED.
        finish();
        super.onBackPressed();
    }

    /**
     * Adapter over the model list that shows one username and one checkbox per row and stores each
     * tick back into the model at that position.
     */
    private class ImageAdapter extends BaseAdapter {
          private List<MessageUserModel> list;
        Context context;
        public ImageAdapter( List<MessageUserModel> list,Context c) {
           this.list=list;
           this.context = c;

        }

        public int getCount() {
            // The row count follows the list as it stands now, so models added to the shared list
            // show up on the next layout pass.
            return list.size();
        }

        public Object getItem(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return 0;
        }

        // one row with a checkbox per user type
        public View getView(int position, View convertView, ViewGroup parent) {

            View rowView = convertView;
            ViewHolder viewHolder = null;
            if (rowView == null) {
                final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.item_contact_select, null);
                // configure view holder
                viewHolder = new ViewHolder();
                viewHolder.box  = rowView.findViewById(R.id.checkBox1);
                viewHolder.btnDone =  rowView.findViewById(R.id.btnDone);
                viewHolder.tv  =  rowView.findViewById(R.id.tv_contact_name);

                // The listener is attached once, when a row is first inflated; because the row is
                // later reused for other positions, it reads the current position from the
                // checkbox tag rather than capturing one.
                viewHolder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int getPosition = (Integer) buttonView.getTag();
                        list.get(getPosition).setSelected(buttonView.isChecked());

                    }
                });
                // The holder goes under the default tag key for reuse, and the text and checkbox
                // are also stored under their own ids.
                rowView.setTag(viewHolder);
                rowView.setTag(R.id.tv_contact_name, viewHolder.tv);
                rowView.setTag(R.id.checkBox1, viewHolder.box);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }
            // fill data
            viewHolder.box.setTag(position);
            viewHolder.tv.setText(list.get(position).getUsername());
            // The checkbox tag was set to this position on the line above, so when setChecked
            // fires the listener on a reused row, the write goes to this row's model; the value
            // written equals the model's own, so binding changes no selection.
            viewHolder.box.setChecked(list.get(position).isSelected());

            return rowView;
        }

    }

    /**
     * Caches a row's child views so a reused row is filled without new findViewById lookups.
     */
    static class ViewHolder {
        protected FrameLayout btnDone;
        protected TextView tv;
        protected CheckBox box;
    }
}
