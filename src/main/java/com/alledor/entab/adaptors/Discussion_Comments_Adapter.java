/*
 * Shows the comments of one discussion as ListView rows, each built from a
 * Student_Total_Strength_Modal, and handles editing and deleting them. getView fills each row: it
 * loads the author's picture with Picasso, falling back to a letter on a randomly coloured circle,
 * and picks between two layouts depending on whether the comment belongs to the signed-in user.
 * The edit and delete buttons send requests to the server on AsyncTask subclasses. After a reply
 * is sent, or after a delete is confirmed and the discussion is fetched again, AsyncTaskRoadies
 * parses the JSON array it gets back into the shared ttl_stdnt_strngth list and installs a new
 * adapter on the same listView.
 */
package com.alledor.entab.adaptors;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Discussion_Comments_Adapter  extends BaseAdapter {
   /**
    * Used for inflating rows, loading fonts and assets, Picasso, progress dialogs and alerts.
    */
   Context context;
    /**
     * Supplies encryption of comment ids, the network check and the no-internet alert.
     */
    private UtilInterface utilInterface;
    /**
     * Rows currently shown; getCount and every getView read it directly by position.
     */
    private ArrayList<Student_Total_Strength_Modal> list;
    /**
     * Holds the replacement adapter that AsyncTaskRoadies builds and installs on listView.
     */
    protected Discussion_Comments_Adapter strengthAdapter;
    /**
     * Filled by the background tasks; each task's constructor resets it to a new empty list before
     * the request runs.
     */
    private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    /**
     * Passed unchanged to any replacement adapter; DID also goes into the reply and reload URLs.
     */
    private String DID,DDID,StudEmp;
    /**
     * The list this adapter feeds, kept so that a finished reload can hide it or swap in a new
     * adapter.
     */
    private ListView listView;
    private Random random;
    private ArrayList<String> rstrings;
    /**
     * Keeps the caller's list object itself rather than a copy, and builds the palette that
     * pickRandom draws from.
     */
    Discussion_Comments_Adapter(Context context, ArrayList<Student_Total_Strength_Modal> list,
                             String DID, String DDID, String StudEmp,ListView listView, UtilInterface utilInterface)
    {
        this.context=context;
        this.utilInterface=utilInterface;
        this.list=list;
        this.DID=DID;
        this.DDID=DDID;
        this.StudEmp=StudEmp;
        this.listView=listView;
        this.random = new Random();
         // Nine fixed hex colours, each parsed with Color.parseColor when used as a fallback
         // avatar background.
         rstrings = new ArrayList<>();
        rstrings.add("#c58bc5");
        rstrings.add("#97c794");
        rstrings.add("#958abf");
        rstrings.add("#839db1");
        rstrings.add("#b7af71");
        rstrings.add("#6fb1bb");
        rstrings.add("#a97171");
        rstrings.add("#b3969e");
        rstrings.add("#73b3ad");
    }

    @Override
    public int getCount() {
        // One row per model, so an empty list shows no rows.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the model; the rest of the code reads rows from list by
        // index instead of through getItem.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        // Uses the view-holder pattern: a new row is inflated and its views looked up once, and
        // recycled rows reuse the holder stored as their tag.
        final Discussion_Comments_Adapter.ViewHolder holder;
        if (convertView==null)
        {
            holder=new Discussion_Comments_Adapter.ViewHolder();
            LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout parameters on the root of post_cmmnt_lyt are
            // not applied against the list.
            convertView=inflater.inflate(R.layout.post_cmmnt_lyt, null);
            holder.date1=convertView.findViewById(R.id.date1);
            holder.date=convertView.findViewById(R.id.date);
            holder.desc1=convertView.findViewById(R.id.desc1);
            holder.desc=convertView.findViewById(R.id.desc);
            holder.sbjct1=convertView.findViewById(R.id.sbjct1);
            holder.sbjct=convertView.findViewById(R.id.sbjct);
            holder.attchmnt=convertView.findViewById(R.id.attchmnt);
            holder.clk_add=convertView.findViewById(R.id.clk_add1);
            holder.fab_1=convertView.findViewById(R.id.fab_3);
            holder.fab_2=convertView.findViewById(R.id.fab_4);
            holder.otherCommentLayout=convertView.findViewById(R.id.kkkkk);
            holder.ownCommentLayout=convertView.findViewById(R.id.kkk);
            holder.image_by_default=convertView.findViewById(R.id.image_by_default);
            holder.image_by_default1=convertView.findViewById(R.id.image_by_default1);
            holder.image_default=convertView.findViewById(R.id.image_default);
            holder.image_default1=convertView.findViewById(R.id.image_default1);
            holder.clk_dlt=convertView.findViewById(R.id.clk_dlt1);
            holder.image_header=convertView.findViewById(R.id.imgInboxAttachment);
            holder.image_header1=convertView.findViewById(R.id.imgInboxAttachment1);
            // Both fonts are loaded from assets once for each newly inflated row, not for each
            // bind.
            holder.typeface6=Typeface.createFromAsset(context.getAssets(),"untitled-font-6.ttf");
            holder.typeface=Typeface.createFromAsset(context.getAssets(),"hwa_hwai_font.ttf");
            convertView.setTag(holder);
        }
        else
        {

            holder = (Discussion_Comments_Adapter.ViewHolder) convertView.getTag();
        }


        // Picture URL is BaseUrl followed by "/Comments" and getDropout_count() with no separator
        // between them; for a value "a.png" the URL ends in "/Commentsa.png".
        final String path ="" +Singlton.getInstance().BaseUrl+"/Comments" + list.get(position).getDropout_count();

        final ViewHolder mHolder = holder;
        // The first load has no size limit; when it succeeds, onSuccess loads the same path again,
        // resized to 40 by 40, into the same view.
        Picasso.with(context).load(path).into(holder.image_header,  new Callback.EmptyCallback() {
            // When the picture cannot be loaded, show the author's initial on a coloured circle
            @Override public void onError() {

                String l=null;
                // The fallback initial comes from getGirls_count() for type "E" and
                // getClass_name() for "S"; any other type, or an empty name, leaves it null and
                // shows no letter.
                if (!list.get(position).getNew_Adm().equalsIgnoreCase("")) {
                    if (list.get(position).getNew_Adm().equalsIgnoreCase("E")) {
                        if (!list.get(position).getGirls_count().isEmpty()) l=String.valueOf(list.get(position).getGirls_count().charAt(0)).toUpperCase();
                    } else if(list.get(position).getNew_Adm().equalsIgnoreCase("S")) {
                        if (!list.get(position).getClass_name().isEmpty()) l = String.valueOf(list.get(position).getClass_name().charAt(0)).toUpperCase();
                    }
                }

                // The letter view is shown even when l stays null, in which case it shows no text.
                mHolder.image_by_default.setVisibility(View.VISIBLE);
                mHolder.image_by_default.setText(l);
                // The cast requires the background of image_default to be a GradientDrawable; a
                // new random colour is chosen on every failed load, so the same author can change
                // colour on each bind.
                GradientDrawable drawable = (GradientDrawable) mHolder.image_default.getBackground();
                drawable.setColor(Color.parseColor(pickRandom()));
            }
            @Override
            public void onSuccess() {
                Picasso.with(context)
                        .load(path)
                        .resize(40, 40)
                        .into(mHolder.image_header);
                // Hidden with INVISIBLE rather than GONE, so the letter view still takes up its
                // space in the layout.
                mHolder.image_by_default.setVisibility(View.INVISIBLE);
            }
        });

        // The second variant gets the same image and fallback, because either ownCommentLayout or otherCommentLayout may be
        // the one showing.
        Picasso.with(context).load(path).into(holder.image_header1,  new Callback.EmptyCallback() {
            // Same fallback as the first image, applied to the "1" set of views.
            @Override public void onError() {

                String l=null;
                if (!list.get(position).getNew_Adm().equalsIgnoreCase("")) {
                    if (list.get(position).getNew_Adm().equalsIgnoreCase("E")) {
                        if (!list.get(position).getGirls_count().isEmpty()) l=String.valueOf(list.get(position).getGirls_count().charAt(0)).toUpperCase();
                    } else if(list.get(position).getNew_Adm().equalsIgnoreCase("S")) {
                        if (!list.get(position).getClass_name().isEmpty()) l = String.valueOf(list.get(position).getClass_name().charAt(0)).toUpperCase();
                    }
                }

                mHolder.image_by_default1.setVisibility(View.VISIBLE);
                mHolder.image_by_default1.setText(l);
                GradientDrawable drawable = (GradientDrawable) mHolder.image_default1.getBackground();
                drawable.setColor(Color.parseColor(pickRandom()));
            }
            @Override
            public void onSuccess() {
                Picasso.with(context)
                        .load(path)
                        .resize(40, 40)
                        .into(mHolder.image_header1);
                mHolder.image_by_default1.setVisibility(View.INVISIBLE);
            }
        });

        // A row is the user's own comment when getTc_count() equals StudentID as text; only those
        // rows show ownCommentLayout with the fab_1 and fab_2 buttons, and all others show otherCommentLayout.
        if (list.get(position).getTc_count().equalsIgnoreCase(String.valueOf(Singlton.getInstance().StudentID)))
        {
            // Own comments get a light green background and their action buttons; other rows are
            // reset to white with the buttons gone, so recycled rows never keep the other state.
            holder.ownCommentLayout.setVisibility(View.VISIBLE);
            holder.otherCommentLayout.setVisibility(View.GONE);
            holder.fab_2.setVisibility(View.VISIBLE);
            holder.fab_1.setVisibility(View.VISIBLE);
            holder.ownCommentLayout.setBackgroundColor(Color.parseColor("#d8efe4"));

        }

        else {
            holder.otherCommentLayout.setBackgroundColor(Color.WHITE);
            holder.ownCommentLayout.setVisibility(View.GONE);
            holder.otherCommentLayout.setVisibility(View.VISIBLE);
            holder.fab_2.setVisibility(View.GONE);
            holder.fab_1.setVisibility(View.GONE);
        }

        // Edit opens the popup prefilled with the text shown in desc1, which holds
        // getSection_name(), and the comment's id from getTtl_stdnt().
        holder.clk_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Edit_Popup(holder.desc1.getText().toString().trim(),list.get(position).getTtl_stdnt());
            }
        });

        holder.clk_dlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // A null logintoken is treated as an expired session: no request is sent and the
                // user sees the session alert.
                if (Singlton.getInstance().logintoken != null)
                {
                    // The comment id appears twice in the delete URL, first as plain text and then
                    // encrypted by utilInterface.
                    String encdltpost = utilInterface.encrypt(list.get(position).getTtl_stdnt());

                    String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jDeleteFeed/" + list.get(position).getTtl_stdnt()+"/"+encdltpost;
                    new AsyncTaskRoky(url,list.get(position).getTtl_stdnt()).execute();
                } else {

                    ApplicationUtils.alertSessionExpire(context);

                }
            }
        });

        // Type "E" takes its name from getGirls_count() and every other type from getClass_name();
        // the text always comes from getSection_name(). Both the plain and "1" views get the same
        // values, so whichever layout is visible is filled.
        if (list.get(position).getNew_Adm().equalsIgnoreCase("E")) {
            holder.sbjct.setText(list.get(position).getGirls_count());
            holder.desc.setText(list.get(position).getSection_name());
            holder.sbjct1.setText(list.get(position).getGirls_count());
            holder.desc1.setText(list.get(position).getSection_name());
        } else {
            holder.sbjct.setText(list.get(position).getClass_name());
            holder.desc.setText(list.get(position).getSection_name());
            holder.sbjct1.setText(list.get(position).getClass_name());
            holder.desc1.setText(list.get(position).getSection_name());
        }
        // Typefaces are set on every bind, so recycled rows always end up with the same fonts.
        holder.sbjct1.setTypeface(holder.typeface);
        holder.desc1.setTypeface(holder.typeface);
        holder.sbjct.setTypeface(holder.typeface);
        holder.desc.setTypeface(holder.typeface);
        holder.clk_add.setTypeface(holder.typeface6);
        return convertView;
    }
    /**
     * Shows a full-screen popup for editing a comment; txt is the starting text and ppp the
     * comment id placed in the request URL.
     */
    private void Edit_Popup(String txt,final String ppp)
    {

        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View popupView = layoutInflater.inflate(R.layout.post_cmmnt_ppp, null);
        final PopupWindow ppwndw = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The font is loaded again from assets each time the popup opens.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "hwa_hwai_font.ttf");
        final EditText messageEdit=popupView.findViewById(R.id.pssst);
        messageEdit.setText(txt);

        RelativeLayout uppr=popupView.findViewById(R.id.uppr);
        // The header is hidden, but it still gets a background colour below, depending on the user
        // type.
        uppr.setVisibility(View.GONE);

        Button pst=popupView.findViewById(R.id.pst);
        // The send button's label is replaced with "Done", whatever text the layout gives it.
        pst.setText("Done");
        Button cncl=popupView.findViewById(R.id.cncl);

        pst.setTypeface(typeface);
        cncl.setTypeface(typeface);
        messageEdit.setTypeface(typeface);

        ppwndw.setOutsideTouchable(false);
        // Focusable so the EditText can receive keyboard input; outside touches do not close the
        // popup, so only the two buttons do.
        ppwndw.setFocusable(true);
        ppwndw.update();

        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(popupView);
        // Shown centred over the window that holds popupView.
        ppwndw.showAtLocation(popupView, Gravity.CENTER, 1, 1);
        // UserTypeID 3 gets black text, the home_drawable_parent buttons and a tan header; every
        // other user type gets white text, the home_drawable buttons and a blue header.
        if (Singlton.getInstance().UserTypeID == 3) {
            cncl.setTextColor(Color.BLACK);
            pst.setTextColor(Color.BLACK);
            uppr.setBackgroundColor(Color.parseColor("#e5b584"));
            cncl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_drawable_parent));
            pst.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_drawable_parent));

        } else {
            cncl.setTextColor(Color.WHITE);
            pst.setTextColor(Color.WHITE);
            uppr.setBackgroundColor(Color.parseColor("#35719E"));
            cncl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_drawable));
            pst.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_drawable));
        }
        pst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str=messageEdit.getText().toString().trim();
                // Empty or whitespace-only text does nothing and leaves the popup open.
                if (str.isEmpty()) return;

                if(Singlton.getInstance().logintoken!=null) {
                    // The edited text is sent as an encoded path segment of the URL, after trimming,
                    // followed by DID, the comment id, the fixed type "S" and the user's
                    // StudentID, UID and SchoolId.
                    String url=Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jReplyDiscussion/"+Uri.encode(str)+"/"+DID+"/"+ppp+"/S/"+
                            Singlton.getInstance().StudentID+"/"+Singlton.getInstance().UID+"/"+Singlton.getInstance().SchoolId;
                    // The request is started before the popup closes; its response is parsed as
                    // the new comment list and rebuilds the adapter.
                    new AsyncTaskRoadies(url).execute();
                    ppwndw.dismiss();
                } else {
                    // With no login token the popup stays open behind the session alert.
                    ApplicationUtils.alertSessionExpire(context);
                }
            }
        });
        cncl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppwndw.dismiss();
            }
        });
    }
    /**
     * Sends the delete request, and after a confirmed delete fetches the whole discussion again.
     */
    private class AsyncTaskRoky extends AsyncTask<Void, Void, Void> {
        String url;
String ss;
        Connection con;
        String result = "";
        ProgressDialog dialog;


        /**
         * ss stores the deleted comment's id but is not read afterwards; the request object comes
         * from InstanceFactory under the key "request" and is cast to ConnectionImpl.
         */
        AsyncTaskRoky(String url,String ss) {
            this.url = url;
            this.ss = ss;
            // Resetting the shared list here means a fetch started later begins from an empty
            // list.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
                    "request");
            ttl_stdnt_strngth = new ArrayList<>();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner uses the device default theme; it can be cancelled by the user, but the
            // request keeps running.
            final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
                    context,
                    android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(contextThemeWrapper);

            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // If no connection object is available, result stays empty and onPostExecute only
            // closes the dialog.
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // Success is recognised only by the substring "Deleted Successfully"; any other reply
            // closes the dialog without changing the list.
            if (result.length() != 0) {
                if(result.contains("Deleted Successfully")) {
                    if (Singlton.getInstance().logintoken != null) {
                        // The reload asks for the discussion by DID with the fixed type "S" and
                        // the user's StudentID.
                        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetDiscussionbyDID/" + DID + "/S/" + Singlton.getInstance().StudentID;
                        int cc = utilInterface.checkingNetworkConncetion(context);
                        // Only a return value of 1 from the network check starts the reload; any
                        // other value shows the no-internet alert instead.
                        if (cc == 1) {

                            new AsyncTaskRoadies(url).execute();
                        } else {
                            utilInterface.intenetAlert(context);
                        }

                    } else {

                        ApplicationUtils.alertSessionExpire(context);

                    }
                }

            }
            // The dialog is closed on every path, including empty or failed replies.
            dialog.dismiss();
            super.onPostExecute(result1);
        }
    }
    /**
     * Runs a GET request whose reply is a JSON array of comments, and replaces the list's adapter
     * with one built from it.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        String url;
        Connection con;
        String result = "";
        ProgressDialog dialog;


        public AsyncTaskRoadies(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
                    "request");
            // Each new task starts the shared list empty, so rows from an earlier run are not
            // carried over.
            ttl_stdnt_strngth = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
                    context,
                    android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(contextThemeWrapper);
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // An empty reply leaves the ListView and its adapter unchanged.
            if (result.length() != 0) {
                try {
                    // A parse failure is only logged; any rows already added before the failure
                    // are still shown below.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                        // JSON keys map in order to the model's constructor; optString supplies an
                        // empty string for a missing key, so later isEmpty checks do not meet
                        // null.
                        ttl_stdnt_strngth.add(new Student_Total_Strength_Modal(jsonObj.optString("SName"),
                                jsonObj.optString("reply"),jsonObj.optString("ImageUrl"),
                                jsonObj.optString("EName"),jsonObj.optString("StudEmp"),
                                jsonObj.optString("DID"),jsonObj.optString("MemberType"),jsonObj.optString("DDID")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // At least one parsed row shows the list with a new adapter; otherwise the list is
                // hidden, for example when the reply is "[]".
                if (ttl_stdnt_strngth.size() != 0 && ttl_stdnt_strngth.get(0)!=null) {
                    listView.setVisibility(View.VISIBLE);
                    // A new adapter instance is created instead of refreshing this one, and it
                    // gets the same DID, DDID, StudEmp, listView and utilInterface.
                    strengthAdapter=new Discussion_Comments_Adapter(context,ttl_stdnt_strngth,DID,DDID,StudEmp,listView,utilInterface);
                    listView.setAdapter(strengthAdapter);

                } else {
                    listView.setVisibility(View.GONE);
                }
            }
            dialog.dismiss();
        super.onPostExecute(result1);
    }
}

    /**
     * Picks uniformly from the nine palette entries; nextInt(9) returns an index from 0 to 8.
     */
    private String pickRandom()
    {
        int index = random.nextInt(rstrings.size());
        return rstrings.get(index);
    }

    /**
     * Holds the views of one row; the plain and "1"-suffixed fields form two matching sets that
     * are filled with the same data, one of which is visible at a time.
     */
    private class ViewHolder {

        TextView date1;
        TextView date;
        TextView desc1;
        TextView desc;
        TextView sbjct1;
        TextView sbjct;
        TextView attchmnt;
        TextView clk_add;
private ImageView clk_dlt;
        /**
         * typeface is used for names and text, and typeface6 only for the edit button.
         */
        Typeface typeface,typeface6;
        FrameLayout fab_1,fab_2;
        /**
         * Exactly one of these two layouts is visible, chosen in getView by comparing
         * getTc_count() with StudentID.
         */
        LinearLayout otherCommentLayout,ownCommentLayout;
        private ImageView image_header,image_header1;
        /**
         * Letter views shown over the coloured circles when a picture fails to load.
         */
        TextView image_by_default,image_by_default1;
        /**
         * Their backgrounds are cast to GradientDrawable and recoloured on a failed picture load.
         */
        private ImageView image_default,image_default1;
    }
}
