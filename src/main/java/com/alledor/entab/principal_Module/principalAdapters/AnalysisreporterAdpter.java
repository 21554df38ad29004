/*
 * Lists report groups in a RecyclerView, one collapsible row per AnaliysisReportbean showing its
 * group name. Tapping a row's circle control flips that holder's expanded flag. Expanding shows
 * the container with a slide-up animation, swaps the plus icon for minus, and fills the row's
 * nested RecyclerView with a new AnalysisreportDetailAdapter built from the item's report JSON
 * array. Collapsing hides the container and slides it down. The outer list is the caller's own
 * list, read by position at bind time and at click time.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.model.AnaliysisReportbean;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisreporterAdpter extends RecyclerView.Adapter<AnalysisreporterAdpter.ViewHolder> {

	Context context;
	String Squence;

	ArrayList<AnaliysisReportbean> moduleNameList;
	ArrayList<AnaliysisReportbean> mDiscription = new ArrayList<AnaliysisReportbean>();
    boolean isPressed = false;

    public AnalysisreporterAdpter(Context context,
                                  ArrayList<AnaliysisReportbean> moduleNameList) {
        this.context = context;
        this.moduleNameList = moduleNameList;
    }

    @Override
    public int getItemCount() {
        return moduleNameList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as the view type gives each row its own type, so RecyclerView only hands
     * a holder back to the position it was made for. The holder's isExpanded flag and inner list
     * therefore stay with one row, but no holders are shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public AnalysisreporterAdpter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowanalysisreport, parent, false);
		return new AnalysisreporterAdpter.ViewHolder(itemView);
	}

    @Override
    public void onBindViewHolder(final AnalysisreporterAdpter.ViewHolder mHolder, int position) {
		// Binding sets only the title and the click handler; the detail rows are not built until
		// the row is expanded.
		mHolder.modulename.setText(moduleNameList.get(position).getmGroupname());

		// Each holder keeps its own expanded flag, so each click flips that row's state only.
		mHolder.arrow_img1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mHolder.isExpanded) {
					mHolder.linearLayout.setVisibility(View.GONE);
					slideDown(mHolder.linearLayout);
					mHolder.add_img.setVisibility(View.VISIBLE);
					mHolder.minus_img.setVisibility(View.GONE);

				} else if (!mHolder.isExpanded) {
					mHolder.minus_img.setVisibility(View.VISIBLE);
					mHolder.add_img.setVisibility(View.GONE);
                    mHolder.linearLayout.setVisibility(View.VISIBLE);
                    slideUp(mHolder.linearLayout);


                    // Every expand rebuilds the detail rows from this item's report array, in
                    // array order: each object's "DDLName" becomes the description and its "Type"
                    // the type name, with optString giving an empty string for a missing key. An
                    // empty array still installs an adapter, leaving the inner list blank.
                    JSONArray jsonArr = moduleNameList.get(position)
                            .getReportMaster();
					Log.d("jarray", jsonArr.toString());
					final ArrayList<AnaliysisReportbean> mDiscription = new ArrayList<AnaliysisReportbean>();

					try {
						if (jsonArr != null && jsonArr.length() > 0) {
							for (int i = 0; i < jsonArr.length(); i++) {
								AnaliysisReportbean beans = new AnaliysisReportbean();
								beans.setmGroupDescription(jsonArr
										.getJSONObject(i)
										.optString("DDLName"));
								beans.setTypeName(jsonArr.getJSONObject(i)
										.optString("Type"));
								mDiscription.add(beans);
							}
						}
						// A new detail adapter replaces the one set on an earlier expand, so
						// changes to the source array show on the next expand.
						AnalysisreportDetailAdapter pendingTaskAdapter = new AnalysisreportDetailAdapter(
								context, mDiscription);
						mHolder.pendingDetails_recycler
								.setAdapter(pendingTaskAdapter);


                    } catch (JSONException e) {
						e.printStackTrace();
					}

				}
                // Flipped after either branch, so the next click takes the other path.
                mHolder.isExpanded = !mHolder.isExpanded;
            }
        });

    }
    /**
     * Starts the view shifted down by its own height and moves it to its laid-out place in 500 ms;
     * fill-after keeps the final position. A 240 px tall view travels from y 240 to 0, while an
     * unmeasured view of height 0 does not move.
     */
    public void slideUp(View v) {
        v.setVisibility(View.VISIBLE);

        TranslateAnimation animate = new TranslateAnimation(0, 0, v.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);

        v.startAnimation(animate);
    }
    public void slideDown(View v) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, v.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);

        v.startAnimation(animate);
    }
	public class ViewHolder extends RecyclerView.ViewHolder {

		public AnalysisreportDetailAdapter pendingTaskDetailAdapter;

		boolean isExpanded = false;

		private TextView modulename,arrow_img2,arrow_img3,arrow_img4;

		ImageView add_img,minus_img;

		RelativeLayout mainhead;

		LinearLayout layout1,arrow_img1;


		public RecyclerView pendingDetails_recycler;

        private LinearLayout linearLayout;



		private RecyclerView.LayoutManager layoutManager;

		public ViewHolder(View itemView) {
			super(itemView);

			modulename = (TextView) itemView.findViewById(R.id.modulename);
			mainhead = (RelativeLayout) itemView.findViewById(R.id.mainhead);
			layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);

			add_img = (ImageView) itemView.findViewById(R.id.arrow_add);
			minus_img = (ImageView) itemView.findViewById(R.id.arrow_minus);
			arrow_img1 = (LinearLayout) itemView.findViewById(R.id.circle1);

            linearLayout= (LinearLayout) itemView.findViewById(R.id.container_list_content);
			pendingDetails_recycler = (RecyclerView) itemView
					.findViewById(R.id.subjectListSelection);
			// Each holder gets its own vertical LinearLayoutManager, since a layout manager can
			// serve only one RecyclerView. Fixed size tells the inner list that adapter changes
			// won't change its own size.
			layoutManager = new LinearLayoutManager(context);
			pendingDetails_recycler.setHasFixedSize(true);
			pendingDetails_recycler.setLayoutManager(layoutManager);
			Typeface.createFromAsset(context.getAssets(),
					"untitled-font-6.ttf");

		}

	}

	public static JSONObject json;

}
