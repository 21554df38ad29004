/*
 * Shows one card per employee with code, name, pending-task count and photo, and lets each card
 * expand into a nested list of that employee's pending items. onBindViewHolder fills a row from
 * the model at its position and loads the photo with Picasso. When that load fails, it shows a
 * first-letter badge on a color drawn at random from a palette. Clicking the row layout or the
 * arrow icon toggles the detail card. On expand, that row's JSON entries are copied into the
 * static captionList and classList and handed to a PendingTaskDetailAdapter. filter and
 * filter_empty rebuild the shown list from snapshots taken in the constructor and then refresh the
 * whole adapter.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.login.SplashScreen;
import com.alledor.entab.principal_Module.principalModels.AchivmntModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class PendingTaskAdapter extends RecyclerView.Adapter<PendingTaskAdapter.ViewHolder> {

    Context mContext;
    private Random random;
    /**
     * Palette for the fallback badge. pickRandom draws from it, so every entry must be a string
     * Color.parseColor accepts.
     */
    private ArrayList<String> rstrings;
    /**
     * Holds the JSON entry read last during an expand. It is overwritten on each loop pass and
     * shared by every instance of the adapter.
     */
    public static JSONObject json;
    /**
     * This is one flag for the whole adapter, not one per row. A click on any row flips it; the
     * expand or collapse branch follows each row's own visibility.
     */
    boolean isPressed = false;
    /**
     * Both lists are static and hold the entries of the last expanded row. Each expand replaces
     * them with new lists, so earlier detail adapters keep their own list objects.
     */
    public static ArrayList<String> captionList = new ArrayList<>();
    public static ArrayList<String> classList = new ArrayList<>();

    /**
     * The list rows are drawn from. It is the caller's own list object, so filter and
     * filter_empty, which clear and refill it, change the caller's list too.
     */
    private ArrayList<AchivmntModel> pendingTask_arraylist = new ArrayList<AchivmntModel>();
    /**
     * Snapshot used by filter_empty, and list_inb below is the one used by filter. Both are copied
     * once in the constructor, so later changes to the caller's list do not reach them.
     */
    private ArrayList<AchivmntModel> listcpy = new ArrayList<AchivmntModel>();
    private ArrayList<AchivmntModel> list_inb = new ArrayList<AchivmntModel>();

    public PendingTaskAdapter(Context context, ArrayList<AchivmntModel> pendingTask_arraylist) {
        this.mContext = context;
        this.pendingTask_arraylist = pendingTask_arraylist;
        list_inb.addAll(pendingTask_arraylist);
        listcpy.addAll(pendingTask_arraylist);
        random = new Random();
        rstrings = new ArrayList<>();
        rstrings.add("#ffffbb33");
        rstrings.add("#F1A2A2");
        rstrings.add("#958abf");
        rstrings.add("#839db1");
        rstrings.add("#b7af71");
        rstrings.add("#6fb1bb");
        rstrings.add("#a97171");
        rstrings.add("#b3969e");
        rstrings.add("#73b3ad");
    }

    @NonNull
    @Override
    public PendingTaskAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card_item1, parent, false);
        return new PendingTaskAdapter.ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "CommitPrefEdits"})
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final AchivmntModel model = pendingTask_arraylist.get(position);
        holder.typeface6 = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        holder.empCode.setText("Emp Code : " + model.getEmpCodeP());
        holder.empName.setText(model.getEmpNameP());
        holder.pendingCount.setText(model.getPendingTaskCountP());
        holder.tv1.setText("Pending Task : ");
        holder.imageExpand.setImageResource(R.drawable.ic_baseline_expand_more_24);
        // Each bind shows the row collapsed, in step with the icon above.
        holder.linearLayout.setVisibility(View.GONE);
        // With an employee ID of 42 this gives BaseUrl + "EmployeePhotos/E42.jpg?id=" followed by
        // SplashScreen.currentDate. The query part makes the URL differ whenever currentDate
        // differs.
        final String path = Singlton.getInstance().BaseUrl + "EmployeePhotos/E" + model.getEmpIDP() + ".jpg?id=" + SplashScreen.currentDate;
        Log.d("path", path);
        Log.d("TAG", "onBindViewHolder2: " + model.getEmpNameP());
        // A null or empty name gives an empty placeholder letter.
        final String frstLetter = model.getEmpNameP() != null && !model.getEmpNameP().isEmpty() ? String.valueOf(model.getEmpNameP().charAt(0)).toUpperCase() : "";
        // This first load neither reads nor writes Picasso's memory cache, so each bind checks the
        // image again. Its callback then picks between the photo and the letter badge.
        Picasso.with(mContext).load(path)
                .fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(holder.image_header, new Callback.EmptyCallback() {
            @Override
            public void onError() {
                // The badge's background color is drawn anew on each failed bind. image_default's
                // background must be a GradientDrawable or the cast throws ClassCastException.
                holder.image_by_default.setVisibility(View.VISIBLE);
                holder.image_by_default.setText(frstLetter);
                ((GradientDrawable) holder.image_default.getBackground()).setColor((Color
                        .parseColor(pickRandom())));

            }

            @Override
            public void onSuccess() {
                // The same URL is loaded again with the default memory policy into the same view.
                // The badge is set INVISIBLE rather than GONE, so it keeps its layout space.
                Picasso.with(mContext).load(path)
                        .fit().into(holder.image_header);
                holder.image_by_default.setVisibility(View.INVISIBLE);
            }
        });
        // The open or closed state is read from the card's visibility, not from a stored flag, so
        // a row toggles correctly however other rows have been clicked.
        holder.coutlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.linearLayout.getVisibility() == View.VISIBLE){
                    holder.imageExpand.setImageResource(R.drawable.ic_baseline_expand_more_24);
                    holder.linearLayout.setVisibility(View.GONE);

                }
                else {
                    holder.linearLayout.setVisibility(View.VISIBLE);
                    holder.imageExpand.setImageResource(R.drawable.ic_baseline_expand_less_24);
                    // New lists are created before refilling, so only this row's entries are
                    // held and rows expanded earlier keep their own lists.
                    captionList = new ArrayList<>();
                    classList = new ArrayList<>();
                    // Only the list is checked here. getSubtitle_p() must be non-null, because its
                    // length is read outside the try.
                    if (pendingTask_arraylist != null) {
                        Log.d("lengthh",""+pendingTask_arraylist.get(position).getSubtitle_p().length());
                        // Caption and DStatus are added in the same pass, so both lists stay the
                        // same length, and optString gives "" for a missing key. If getJSONObject
                        // throws, the catch skips that entry and the loop goes on to the next one.
                        for (int i=0;i<pendingTask_arraylist.get(position).getSubtitle_p().length();i++)
                        {
                            try {
                                json= pendingTask_arraylist.get(position).getSubtitle_p().getJSONObject(i);
                                Log.d("optionssssssvalueeee", String.valueOf(pendingTask_arraylist.get(position).getSubtitle_p().getJSONObject(i)));
                                captionList.add(json.optString("Caption"));
                                Log.d("captionlistsize",""+captionList.size());
                                classList.add(json.optString("DStatus"));
                                Log.d("classlistsize",""+classList.size());
                                // A new detail adapter over the same two lists is set on every
                                // pass, so the one left after the loop shows all entries. With
                                // zero entries none is set, and the nested list keeps its previous
                                // adapter.
                                PendingTaskDetailAdapter pendingDetailApt = new PendingTaskDetailAdapter(mContext,captionList,classList);
                                holder.pendingDetails_recycler.setAdapter(pendingDetailApt);

                            }catch (Exception e){

                            }
                        }
                    }
                }
                // Flipped after either branch; the branch taken follows the row's visibility.
                isPressed = !isPressed;
            }
        });
        // The arrow icon runs the same toggle as the row click, so a change to one listener has to
        // be made in both.
        holder.imageExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.linearLayout.getVisibility() == View.VISIBLE){
                    holder.imageExpand.setImageResource(R.drawable.ic_baseline_expand_more_24);
                    holder.linearLayout.setVisibility(View.GONE);

                }
                else {
                    holder.linearLayout.setVisibility(View.VISIBLE);
                    holder.imageExpand.setImageResource(R.drawable.ic_baseline_expand_less_24);
                    captionList = new ArrayList<>();
                    classList = new ArrayList<>();
                    if (pendingTask_arraylist != null) {
                        Log.d("lengthh",""+pendingTask_arraylist.get(position).getSubtitle_p().length());
                        for (int i=0;i<pendingTask_arraylist.get(position).getSubtitle_p().length();i++)
                        {
                            try {
                                json= pendingTask_arraylist.get(position).getSubtitle_p().getJSONObject(i);
                                Log.d("optionssssssvalueeee", String.valueOf(pendingTask_arraylist.get(position).getSubtitle_p().getJSONObject(i)));
                                captionList.add(json.optString("Caption"));
                                Log.d("captionlistsize",""+captionList.size());
                                classList.add(json.optString("DStatus"));
                                Log.d("classlistsize",""+classList.size());
                                PendingTaskDetailAdapter pendingDetailApt = new PendingTaskDetailAdapter(mContext,captionList,classList);
                                holder.pendingDetails_recycler.setAdapter(pendingDetailApt);

                            }catch (Exception e){

                            }
                        }
                    }
                }
                isPressed = !isPressed;
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the filtered order rather than the item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only hands back a holder that was
        // bound at the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return pendingTask_arraylist.size();
    }

    private String pickRandom() {
        // nextInt(size) returns 0 to size - 1; with the nine colors above, that is an index from 0
        // to 8.
        int x = random.nextInt(rstrings.size());
        return rstrings.get(x);
    }

    /**
     * Clears the shown list and restores the full snapshot only when the text is a single space or
     * "null", in any case. Any other text, "" included, leaves no rows. For example, "NULL"
     * lowercases to "null" and restores every row, while "abc" shows none.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        pendingTask_arraylist.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            pendingTask_arraylist.addAll(listcpy);
        }
        notifyDataSetChanged();
    }

    /**
     * Empty text restores every row from list_inb. Otherwise a row is kept when its employee code
     * or name contains the text, compared in lowercase with the default locale, so "ra" keeps both
     * "RAM" and "Sarah". Both getters must return non-null, or the loop throws
     * NullPointerException.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        pendingTask_arraylist.clear();
        if (charText.length() == 0) {
            pendingTask_arraylist.addAll(list_inb);
            notifyDataSetChanged();
        } else {
            for (AchivmntModel model : list_inb) {
                if (model.getEmpCodeP().toLowerCase(Locale.getDefault()).contains(charText)
                        || model.getEmpNameP().toLowerCase(Locale.getDefault()).contains(charText)) {
                    pendingTask_arraylist.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The class is not static, so it can reach the outer mContext to build the nested list's
     * layout manager.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView empCode, image_by_default, empName, pendingCount, tv1,tv2,tv3, select;
        private ImageView image_header, image_default, imageExpand;
        private RelativeLayout view;
        private Typeface typeface6;
        private LinearLayout coutlay, frameLayout;
        private View mLayout, mContainerContent;
        public PendingTaskDetailAdapter pendingTaskDetailAdapter;
        CardView linearLayout;
        public RecyclerView pendingDetails_recycler;
        private RecyclerView.LayoutManager layoutManager;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image_by_default = itemView.findViewById(R.id.image_by_default);
            image_default = itemView.findViewById(R.id.image_default);
            image_header = itemView.findViewById(R.id.image_header);
            tv1 = itemView.findViewById(R.id.text_PendingTask);
            empCode = itemView.findViewById(R.id.text_employeeCode);
            empName = itemView.findViewById(R.id.text_employeeName);
            pendingCount = itemView.findViewById(R.id.text_PendingCount);
            frameLayout = itemView.findViewById(R.id.cardLayout);
            coutlay = itemView.findViewById(R.id.coutlay);
            image_header = itemView.findViewById(R.id.image_header);
            view = itemView.findViewById(R.id.viewRelative);
            imageExpand = itemView.findViewById(R.id.imageExpand);
            linearLayout = itemView.findViewById(R.id.container_list_content);
            pendingDetails_recycler = itemView.findViewById(R.id.subjectListSelection);
            // Each holder needs its own LinearLayoutManager, because one layout manager cannot
            // serve two RecyclerViews. setHasFixedSize tells the nested list that adapter changes
            // do not alter its own size.
            this.layoutManager = new LinearLayoutManager(mContext);
            pendingDetails_recycler.setHasFixedSize(true);
            pendingDetails_recycler.setLayoutManager(layoutManager);
        }
    }
}
