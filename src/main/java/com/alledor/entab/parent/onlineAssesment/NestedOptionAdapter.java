/*
 * Binds one row per answer option of a quiz question: the option text, its number, a mark
 * comparing the student's choice with the correct one, and any attached images. Five lists from
 * the constructor are read by position in parallel, so each must hold at least as many entries as
 * optionArray, whose size sets the item count. Text containing "$$" or a backslash goes to a
 * MathView, and other text goes to a plain TextView after HTML conversion. Each position has its
 * own view type and its holder is not recyclable, so rows do not share holders. showuserImage
 * opens a zoom popup for one image URL.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import katex.hourglass.in.mathlib.MathView;

public class NestedOptionAdapter extends RecyclerView.Adapter<NestedOptionAdapter.MyViewHolder>{

    /**
     * Option text per row, which may be HTML or contain math markup.
     */
    private List<String> optionArray;
    /**
     * Compared case-insensitively with "Y" and "N" in binding; entries must be non-null because
     * equalsIgnoreCase is called on them.
     */
    private List<String> studentAnsArray;
    private List<String> correctAnsArray;
    /**
     * Per-row type, where "D" hides the number and the mark.
     */
    private List<String> QuesType;
    /**
     * Per-row comma-separated image URLs, or an empty string when a row has none.
     */
    private List<String> answerImage;
    PopupWindow ppwndw;
    /**
     * Overwritten on each bind that has images, so it refers only to the adapter of the latest
     * such row.
     */
    private AnalyzerImageAdapter analyzerImageAdapter;
    private Context context;



    public NestedOptionAdapter(Context c, List<String> optionList,List<String> studentAns,List<String> correctAns,List<String> quesType,List<String> answerImage) {
        optionArray = optionList;
        studentAnsArray =studentAns;
        correctAnsArray =correctAns;
        this.answerImage=answerImage;
        QuesType=quesType;
        context = c;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView Question;
        private TextView opt1;
        private TextView skip;
        private TextView date;
        private TextView result;
        private TextView serial;
        private TextView serialNo;
        private Typeface typeface;
        private FrameLayout review;
        private ImageView optionResponse;
        private RecyclerView mrecyclerView;
        private MathView mathView;
        private ImageView ansImage;

        public MyViewHolder(View view) {
            super(view);
            opt1 = view.findViewById(R.id.option);
            Question = view.findViewById(R.id.text_question);
            serial = view.findViewById(R.id.question_no);
            serialNo = view.findViewById(R.id.optionNo);
            optionResponse=view.findViewById(R.id.optionResponse);
            mrecyclerView = view.findViewById(R.id.showImages_recy);
            mathView = view.findViewById(R.id.formula_one);
            mrecyclerView.setHasFixedSize(true);
            // With reverseLayout true, the first image URL of a row is placed at the far end of
            // the horizontal strip.
            mrecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
            ansImage=view.findViewById(R.id.answerImage);


        }
    }

    @Override
    public NestedOptionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_quiz1, parent, false);
        return new NestedOptionAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NestedOptionAdapter.MyViewHolder holder, int position) {
        // Keeps this holder out of the recycle pool, so the visibility and background changes made
        // below stay with this row.
        holder.setIsRecyclable(false);
        int quesNo= position+1;
        String quesno=String.valueOf(quesNo);

        try {
            // Example: "$$a$$ + $$b$$" becomes "a + b" once every "$$" is removed, and is then
            // wrapped once as "$$a + b$$", so several display segments render as one expression.
            if(optionArray.get(position).contains("$$"))
            {
                holder.mathView.setVisibility(View.VISIBLE);
                holder.opt1.setVisibility(View.GONE);
                // API 24 and later take the flags argument; older APIs use the one-argument
                // fromHtml.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {

                    String input=String.valueOf(Html.fromHtml(optionArray.get(position),Html.FROM_HTML_MODE_LEGACY));
                    String replaced =input.replace("$$", "");
                    Log.d("replaced",replaced);
                    holder.mathView.setDisplayText("$$"+replaced+"$$");
                    holder.mathView.setTextSize(12);
                    holder.mathView.setFitsSystemWindows(true);
                    holder.mathView.setElevation(5f);
                }  else
                {
                    String input=String.valueOf(Html.fromHtml(optionArray.get(position)));
                    String replaced =input.replace("$$", "");
                    Log.d("replaced",replaced);

                    holder.mathView.setDisplayText("$$"+replaced+"$$");
                    holder.mathView.setTextSize(12);
                    holder.mathView.setFitsSystemWindows(true);
                    holder.mathView.setElevation(5f);
                }

            }

            else if(optionArray.get(position).contains("\\"))
            {
                holder.mathView.setVisibility(View.VISIBLE);
                holder.opt1.setVisibility(View.GONE);

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                    String input=String.valueOf(Html.fromHtml(optionArray.get(position),Html.FROM_HTML_MODE_LEGACY));
                    holder.mathView.setDisplayText(input);
                    holder.mathView.setTextSize(12);
                    holder.mathView.setFitsSystemWindows(true);
                    holder.mathView.setElevation(5f);
                }  else
                {
                    String input=String.valueOf(Html.fromHtml(optionArray.get(position)));
                    holder.mathView.setDisplayText(input);
                    holder.mathView.setTextSize(12);
                    holder.mathView.setFitsSystemWindows(true);
                    holder.mathView.setElevation(5f);
                }

            }



            else {

                // On older APIs plain options are flattened to a string, which drops styling
                // spans, while API 24 and later keep them.
                holder.mathView.setVisibility(View.GONE);
                holder.opt1.setVisibility(View.VISIBLE);
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                    holder.opt1.setText(Html.fromHtml(optionArray.get(position),Html.FROM_HTML_MODE_LEGACY));
                }
                else
                    holder.opt1.setText(Html.fromHtml(optionArray.get(position)).toString());

            }

        }
        catch (Exception e)
        {
            // A rendering failure is logged and binding continues, so the number, mark and images
            // are still set.
            Log.e("NestedOptionAdapter", "Failed to render option text", e);
        }



        holder.serialNo.setText(quesno + ".");
        // Student Y with correct Y shows the green tick, N with Y marks the correct option that
        // was not chosen, Y with N marks a wrong choice, and N with N sets no icon.
        if(studentAnsArray.get(position).equalsIgnoreCase("Y") && correctAnsArray.get(position).equalsIgnoreCase("Y"))
            holder.optionResponse.setBackgroundResource(R.drawable.ic_baseline_donegreen_all_24);
        if(studentAnsArray.get(position).equalsIgnoreCase("N") && correctAnsArray.get(position).equalsIgnoreCase("Y"))
            holder.optionResponse.setBackgroundResource(R.drawable.ic_baseline_check_circle_24);
        if(studentAnsArray.get(position).equalsIgnoreCase("Y") && correctAnsArray.get(position).equalsIgnoreCase("N"))
            holder.optionResponse.setBackgroundResource(R.drawable.ic_baseline_cancel_24);


        // Type "D" rows clear the number and, with resource 0, remove any mark set above, so this
        // check must come after the mark checks.
        if(QuesType.get(position).equalsIgnoreCase("D"))
        {
            holder.serialNo.setText("");
            holder.optionResponse.setBackgroundResource(0);
        }
        // Example: "a.png,b.png" splits into two images, while "a.png," gives one because split
        // drops trailing empty parts.
        if(!answerImage.get(position).equalsIgnoreCase("")) {
            holder.mrecyclerView.setVisibility(View.VISIBLE);
            String inputString = answerImage.get(position);
            org.mortbay.log.Log.debug("imageattached",inputString);

            List<String> items = Arrays.asList(inputString.split(","));
            ArrayList<String> list = new ArrayList<String>(items);
            System.out.println("list from comma separated String : " + list);
            System.out.println("size of ArrayList : " + list.size());

            // A new image adapter is created on each bind; rows without images hide the inner list
            // instead.
            analyzerImageAdapter = new AnalyzerImageAdapter(context, list);
            holder.mrecyclerView.setAdapter(analyzerImageAdapter);
            analyzerImageAdapter.notifyDataSetChanged();
        }else holder.mrecyclerView.setVisibility(View.GONE);



    }

    @Override
    public int getItemCount() {

        return optionArray.size();

    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     */
    public void showuserImage(String profileImage) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_zoom_image_assesment, null);
        ImageView imageShow = popupView.findViewById(R.id.user_img);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ppwndw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The constructor sizes are replaced by a fixed 600 by 600 pixels.
        ppwndw.setHeight(600);
        ppwndw.setWidth(600);
        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(200, 200);
        ppwndw.setContentView(popupView);
        ppwndw.showAtLocation(popupView, Gravity.CENTER, 1, 1);
        // NO_CACHE skips Picasso's memory-cache lookup, so each opening reloads the image, and fit
        // scales it to the ImageView.
        Picasso.with(context).load(profileImage).fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(imageShow);

    }
    @Override
    public long getItemId(int position) {

        // IDs are positions, so they identify an option only while the lists keep their order.
        return position;

    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position gives every row its own view type, so RecyclerView never passes
        // one row's holder to another.
        return position;

    }
}
