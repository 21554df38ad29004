/*
 * Shows visitor entries in a RecyclerView and lets staff mark a visitor as out. Each row binds one
 * Student_Total_Strength_Modal, whose getYear value serves as the visitor number. That number keys
 * the photo URL, the details screen extra and the checkout request. Tapping the out button opens a
 * confirm dialog. Confirming builds a one-object JSON array with the current time and posts it to
 * jSaveVisitorDetails on a background AsyncTask, which reloads VisitorsList when the reply reports
 * success.
 */
package com.alledor.entab.visitorModule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

class VisitorsListAdapter extends RecyclerView.Adapter<VisitorsListAdapter.MyViewHolder> {
    /**
     * Used for inflation, font assets, Picasso, dialogs, toasts and starting activities, so it has
     * to be a Context that can show dialogs and launch activities.
     */
    private Context mContext;
    /**
     * Fallback avatar palette; it is filled by the MyViewHolder constructor, not by the adapter,
     * so pickRandom only works once at least one holder exists.
     */
    private ArrayList<String> rstrings;
    /**
     * Held by reference, so remove() also changes the caller's list.
     */
    private ArrayList<Student_Total_Strength_Modal> list;
    private Random random;
    /**
     * Last color chosen for a fallback avatar; each failed image load overwrites it.
     */
    private String pickrandomcolor;


    VisitorsListAdapter(Context mContext,String type, ArrayList<Student_Total_Strength_Modal> list) {
        this.mContext = mContext;
        this.list = list;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Removes only the first entry whose visitor number equals the argument. A null argument or a
     * number not in the list leaves the list and the view untouched.
     */
    public void remove(String visitors) {
        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            if (visitors != null && visitors.equals(list.get(i).getYear())) {
                position = i;
                break;
            }
        }
        // -1 means no match was found, so there is nothing to remove or animate.
        if (position == -1)
            return;
        list.remove(position);
        notifyItemRemoved(position);


    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Any exception while binding is only logged, so a failure leaves the row partly filled
        // rather than crashing the list.
        try {
            holder.visitors_no_value.setText(list.get(position).getYear());

            holder.vStatus.setText(list.get(position).getStatus());
            Log.e("staus", "Leavestaus ==== : " + list.get(position).getStatus());
            Log.e("staus1", "ContactPErson ==== : " + list.get(position).getContact());

            if (position >= 0 && position < list.size()) {
                String staus = list.get(position).getStatus();
                // An empty status hides the badge. GONE also clears the visible state left on a
                // recycled holder.
                if (!staus.isEmpty()) {
                    holder.vStatus.setVisibility(View.VISIBLE);
                    holder.vStatus.setText(staus);
                } else {
                    holder.vStatus.setVisibility(View.GONE);
                }
            }
            if (position >= 0 && position < list.size()) {

                String color = list.get(position).getStatusColor();
                // Color.parseColor expects a value such as "#RRGGBB"; a blank value keeps whatever
                // background the badge already had.
                if (color != null && !color.trim().isEmpty()) {
                    holder.vStatus.setBackgroundColor(Color.parseColor(color));
                    Drawable unwrappedDrawable = ContextCompat.getDrawable(mContext, R.drawable.back_round);
                    // mutate() gives this view its own drawable state, so tinting one badge
                    // doesn't recolor other views that share the back_round resource.
                    GradientDrawable wrappedDrawable = (GradientDrawable) unwrappedDrawable.mutate();
                    wrappedDrawable.setColor(Color.parseColor(color));
                    holder.vStatus.setBackground(wrappedDrawable);
                }
            }
            holder.vtv_persontocontact.setText("Person to Contact : "+list.get(position).getContact());
            // getQPUrl holds the visit date text, which ActualDate_1 reformats; an unparsable
            // value shows an empty date.
            holder.date.setText(ActualDate_1(list.get(position).getQPUrl()));
            holder.tvcontent.setText(list.get(position).getTitle());
            // Photo URL built from the visitor number, e.g. visitor 42 gives BaseUrl +
            // "VisitorPhotos/E42.jpg".
            final String path = Singlton.getInstance().BaseUrl + "VisitorPhotos/E" + list.get(position).getYear() + ".jpg";


            String frstLetter = "";
            // An empty title leaves the fallback initial empty instead of failing on charAt(0).
            if(!(list.get(holder.getAdapterPosition()).getTitle()).equalsIgnoreCase(""))
               frstLetter = String.valueOf(list.get(holder.getAdapterPosition()).getTitle().charAt(0)).toUpperCase();


            // A SubName that is neither empty nor the literal text "null" marks a visitor with a
            // recorded in-time. That hides the out button and shows SubName in the in-time field.
            // Both branches set every toggled view, because a recycled holder keeps the visibility
            // from its previous row.
            if(!list.get(holder.getAdapterPosition()).getSubName().equalsIgnoreCase("null") && !list.get(holder.getAdapterPosition()).getSubName().equalsIgnoreCase("") ) {
                holder.btn_out.setVisibility(View.GONE);
                holder.visitors_in_tym.setVisibility(View.VISIBLE);
                holder.visitors_in_tym_value.setVisibility(View.VISIBLE);
                holder.visitors_in_tym_value.setText(list.get(holder.getAdapterPosition()).getSubName());
                holder.visitors_out_tym_value.setText(list.get(holder.getAdapterPosition()).getDevicename());
            }
            else {
                holder.btn_out.setVisibility(View.VISIBLE);
                holder.visitors_in_tym.setVisibility(View.GONE);
                holder.visitors_in_tym_value.setVisibility(View.GONE);
                holder.visitors_out_tym_value.setText(list.get(holder.getAdapterPosition()).getDevicename());
                holder.visitors_in_tym_value.setText(list.get(holder.getAdapterPosition()).getSubName());
            }

            // Copied into an effectively final local so the Picasso callback can capture it.
            String finalFrstLetter = frstLetter;
            // On success the photo replaces the fallback initial. On error the initial is shown
            // over a randomly picked palette color.
            Picasso.with(mContext).load(path).fit().into(holder.image_header, new Callback.EmptyCallback() {
                @Override
                public void onSuccess() {
                    Picasso.with(mContext).load(path).fit().into(holder.image_header);

                    holder.image_by_default.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onError() {
                    holder.image_by_default.setVisibility(View.VISIBLE);
                    holder.image_by_default.setText(finalFrstLetter);
                    pickrandomcolor = pickRandom();
                    // The imageView background must be a GradientDrawable, or this cast throws.
                    // This code runs inside the callback, outside the bind method's try block.
                    GradientDrawable drawable = (GradientDrawable) holder.imageView.getBackground();
                    drawable.setColor(Color.parseColor(pickrandomcolor));
                    holder.image_by_default.setOnClickListener(view1 -> {
                        Toast.makeText(mContext, "Image not loaded", Toast.LENGTH_SHORT).show();
                    });
                }
            });
            holder.image_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The download starts only when Utility.checkPermission passes and the URL is
                    // non-empty. The DownloadFile service comes from InstanceFactory under the key
                    // "downloadFile".
                    if (Utility.checkPermission(mContext)) {
                        if (!path.isEmpty()) {
                            DownloadFile service = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                            if (service != null)
                                service.setParameters(path, mContext);
                            service.execute();
                        }
                    }

                }
            });

            holder.details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getAdapterPosition is read at click time, so the extra carries the visitor
                    // number of the row's current position.
                    Intent intent = new Intent(mContext, Visitor_Details_2_Print.class);
                    intent.putExtra("Visitor_Number", list.get(holder.getAdapterPosition()).getYear());
                    mContext.startActivity(intent);
                }
            });

            holder.btn_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Passes the position captured at bind time along with the holder; the dialog
                    // reads the visitor details from that position.
                    showCustomDialog(mContext,position,holder);
                }
            });

            holder.details.setTypeface(holder.typeface6);
            holder.tvcontent.setTypeface(holder.font_txt);
            holder.date.setTypeface(holder.font_txt);

            // A null or empty remark writes "", so a recycled row never shows a remark from an
            // earlier visitor.
            if (position >= 0 && position < list.size()) {
                String remark_text = list.get(position).getOther();
                if (remark_text != null && !remark_text.isEmpty() && !remark_text.equalsIgnoreCase("")) {
                    holder.remark_textview.setText(remark_text);
                } else {
                    holder.remark_textview.setText("");
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a title-less confirm dialog from dialog_custom_layout showing the visitor number and
     * name. Yes starts the checkout save and closes the dialog; cancel only closes it.
     */
    public void showCustomDialog(Context mContext, int position, MyViewHolder holder) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_layout);
        TextView tv_visitorno = dialog.findViewById(R.id.tv_visitorno);
        TextView tv_visitorname = dialog.findViewById(R.id.tv_visitorname);
        RelativeLayout yes_layut = dialog.findViewById(R.id.yes_layut);
        RelativeLayout cancel_layout = dialog.findViewById(R.id.cancel_layout);
        tv_visitorno.setText("Visitor No. "+list.get(position).getYear());
        tv_visitorname.setText(list.get(position).getTitle());


        yes_layut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visitor number comes from the holder's current adapter position. The
                // bind-time position is passed on for the later item refresh.
                saveVisitiorDetailsJSON(list.get(holder.getAdapterPosition()).getYear(),position);
                dialog.dismiss();
            }
        });

        cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Builds a single checkout record in which only AcaStart, UID, SchoolID, Edit ("Y"), OutTime
     * and VisitorNo carry values; every other field is sent blank.
     */
    public void saveVisitiorDetailsJSON(String visitorNo, int position)
    {
        @SuppressLint("ResourceType") JSONArray postarray = new JSONArray();
        // 24-hour device-local time; 2:05:09 PM is sent as "14:05:09".
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        String outTime = df.format(date);


        try
        {
            JSONObject postDataobj = new JSONObject();
            postDataobj.put("VisitorName","");
            // Concatenating with "" turns the Singlton values into strings, and a null becomes the
            // text "null".
            postDataobj.put("AcaStart", "" + Singlton.getInstance().AcaStart);
            postDataobj.put("UID", "" + Singlton.getInstance().UID);
            postDataobj.put("AdmNo", "");
            postDataobj.put("ContactNo", "");
            postDataobj.put("SchoolID", "" + Singlton.getInstance().SchoolId);

            postDataobj.put("VisitorICardNo", "");
            postDataobj.put("PurposeID", "");
            postDataobj.put("Address", "");
            postDataobj.put("PersonContactID", "");
            postDataobj.put("Gender", "");
            postDataobj.put("EmailNo", "");
            postDataobj.put("Remarks","");
            postDataobj.put("Edit","Y");
            postDataobj.put("OutTime",outTime);
            postDataobj.put("VisitorNo",visitorNo);
            // The object is added only after every put succeeds. If any put throws, the array
            // stays empty and the check below sends nothing.
            postarray.put(postDataobj);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        if(postarray.length()>0)
        {
            Log.d("records", "");
            String save_Url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSaveVisitorDetails";
            AsyncTaskHelperSave async = new AsyncTaskHelperSave(save_Url, postarray,"Hello World",position);
            async.execute();
        }

    }

    /**
     * Converts text in the "MMM dd yyyy hh:mma" US-locale format into "dd-MM-yyyy". Any parse
     * failure is logged and returns "".
     */
    private String ActualDate_1(String time) {
        String formateddate = "";
        Log.d("TAG", "ActualDate1: "+time);
        try
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy hh:mma",Locale.US);
            Date date = dateFormat.parse(time);
            formateddate = new SimpleDateFormat("dd-MM-yyyy").format(date);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return formateddate;
    }
    /**
     * Parses "hh:mm:ss.SSS" and reformats it as "hh:mma". With no AM/PM marker in the input the
     * hour is read as AM, so "03:15:00.000" gives "03:15AM" in an English locale. A parse failure
     * returns "".
     */
    private String ActualTime(String time) {
        String time24 = "";

        try {
            DateFormat f1 = new SimpleDateFormat("hh:mm:ss.SSS"); //12 hour format
            Date d = f1.parse(time);
            DateFormat f2 = new SimpleDateFormat("hh:mma");
            time24 = f2.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return time24;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Each holder created here reloads both fonts from assets and rebuilds the shared color
        // palette.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_visitors_list, parent, false);
        return new MyViewHolder(view);
    }

    private String pickRandom() {
        // Uniform pick over the nine palette colors.
        int random_integer = random.nextInt(rstrings.size());
        return rstrings.get(random_integer);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows above it are removed.
        return position;

    }


    /**
     * Looks up all row views once so that binding doesn't repeat findViewById. The constructor
     * also sets the adapter-level random and rstrings, replacing them for every new holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView visitors_no_value;
        private TextView tvcontent;
        private TextView vStatus, date;
        private TextView vtv_persontocontact;
        private TextView details;
        private ImageView image_header;
        private TextView image_by_default;
        private TextView remark_textview;
        private Typeface font_txt;
        private Typeface typeface6;
        private ImageView imageView;

        private TextView visitors_in_tym,visitors_in_tym_value,visitors_out_tym_value;
        private TextView btn_out;


        public MyViewHolder(View view) {
            super(view);
            remark_textview = view.findViewById(R.id.tv_rena);
            visitors_no_value = view.findViewById(R.id.visitors_no_value);
            vStatus = view.findViewById(R.id.tv_status);
            vtv_persontocontact = view.findViewById(R.id.tv_persontocontact);
            date = view.findViewById(R.id.date);
            tvcontent = view.findViewById(R.id.tvcontent);
            details = view.findViewById(R.id.details);
            visitors_in_tym=view.findViewById(R.id.visitors_in_tym);
            visitors_in_tym_value =view.findViewById(R.id.visitors_in_tym_value);
            visitors_out_tym_value =view.findViewById(R.id.visitors_out_tym_value);
            imageView = view.findViewById(R.id.imageView);
            btn_out=view.findViewById(R.id.btn_out);
            image_by_default = view.findViewById(R.id.image_by_default);
            image_header = view.findViewById(R.id.image_header);
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            typeface6 = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
            random = new Random();
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            // Fallback avatar colors read by pickRandom.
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
    }



    /**
     * Sends the checkout array off the main thread. A spinner is shown before the request and
     * dismissed afterwards whatever the outcome.
     */
    @SuppressLint("StaticFieldLeak")
    public class AsyncTaskHelperSave extends AsyncTask<Void, Void, Void>
    {
        Connection con;
        String url;
        JSONArray arraySubmit;
        /**
         * Starts empty and stays empty when no connection object is available, which onPostExecute
         * reports as a server failure.
         */
        String result = "";
        ProgressDialog dialog;
        String fullyMessage="";
        int position;

        AsyncTaskHelperSave(String url_save, JSONArray postarray,String fullyMessage, int position) {

            url = url_save;
            arraySubmit = postarray;
            // The "request" service is cast to ConnectionImpl and stored as the Connection
            // interface.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.fullyMessage=fullyMessage;
            this.position=position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault));

            // Cancelable, so the user can dismiss the spinner, but the request still runs and
            // onPostExecute still executes.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (con != null)
                result = con.connectionResultAttendencePost(url, arraySubmit);

            Log.d("Save Result",result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // An empty reply means no response. Otherwise the reply is parsed as a JSON object and
            // its "Response" text is checked.
            if (result.length() != 0) {
                try
                {

                    JSONObject object = new JSONObject(result);
                    String message = object.optString("Response");
                    // Any Response containing "Successfully" counts as saved: the rows are redrawn
                    // and VisitorsList reloads its data. Other replies are reported as the visitor
                    // already being out.
                    if (message.contains("Successfully")) {
                        Toast.makeText(mContext, "Save Successfully", Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                        notifyItemChanged(position);
                        VisitorsList.loadData();

                    } else
                        Toast.makeText(mContext, "Visitor Already Out", Toast.LENGTH_SHORT).show();
                } catch (Exception e)
                {
                    // A reply that is not valid JSON is only logged, with no toast.
                    e.printStackTrace();
                }
            } else
                Toast.makeText(mContext, "Server Can Not Handle the Request Now", Toast.LENGTH_SHORT).show();
            // Runs on every branch, including parse errors, so the spinner never stays on screen.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
}
