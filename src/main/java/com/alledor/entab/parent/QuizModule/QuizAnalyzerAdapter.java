/*
 * Binds quiz result rows to a RecyclerView. Each position pairs a question from the first list
 * with the option JSON at the same index of the second list. onBindViewHolder renders the question
 * as a formula or as HTML text, fills a nested option list from the JSON and sets a skipped label.
 * It also wires two taps: the question image opens a zoom popup through showuserImage, and the eye
 * icon opens a full-screen WebView that loads the question page from the server. The option lists,
 * the popup and the util object are adapter fields that each bind or tap overwrites.
 */
package com.alledor.entab.parent.QuizModule;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.onlineAssesment.NestedOptionAdapter;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import katex.hourglass.in.mathlib.MathView;

import org.json.JSONObject;

/**
 * The row count comes only from the question list, so a non-null option list must have an entry at
 * every question position.
 */
public class QuizAnalyzerAdapter extends RecyclerView.Adapter<QuizAnalyzerAdapter.MyViewHolder> {
    private ArrayList<QuestionModalClass> quizAnalyzerarray;
    private ArrayList<QuestionModalClass> optionArray;
    /**
     * These are per-row option columns, filled in option order so index k in each list describes
     * the same option; studentIdList holds each option's "Answer" value.
     */
    ArrayList<String> studentIdList = new ArrayList<>();
    ArrayList<String> studentAnswer = new ArrayList<>();
    ArrayList<String> correctAnswer = new ArrayList<>();
    ArrayList<String> answerImage = new ArrayList<>();
    /**
     * skip gathers the current row's "N" answers during the skipped check; unlike the lists above
     * it is not replaced per bind, only cleared before each count.
     */
    ArrayList<String> skip = new ArrayList<>();
    ArrayList<String> QuesType = new ArrayList<>();
    private Context context;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * This holds whichever popup was opened last, by the eye icon or by the image zoom; a cross
     * handler dismisses whatever it holds at tap time.
     */
    PopupWindow ppwndw;
    String ques_text;
    private NestedOptionAdapter nestedOptionAdapter;
    UtilInterface utilObj;

    @Override
    public int getItemCount() {
        return quizAnalyzerarray.size();
    }

    /**
     * Every position returns the same value, the list size, so all rows share one view type;
     * onCreateViewHolder does not read it.
     */
    @Override
    public int getItemViewType(int position) {
        return quizAnalyzerarray.size();
    }

    public QuizAnalyzerAdapter(Context context, ArrayList<QuestionModalClass> subjectListArray, ArrayList<QuestionModalClass> optionArray) {
        this.quizAnalyzerarray = subjectListArray;
        this.optionArray = optionArray;
        this.context = context;
    }


    /**
     * Bind the view
     *
     * @param holder   View holder reference
     * @param position view position
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // This is fetched on every bind from InstanceFactory by the key "util"; the eye-icon
        // handler later uses it for the progress dialog.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // The holder is kept out of RecyclerView's recycle pool, so a view that a branch below
        // leaves unset does not carry another position's data.
        holder.setIsRecyclable(false);
        final QuestionModalClass quizModal = quizAnalyzerarray.get(position);

        try {
            // This reads the text's chars as ISO-8859-1 bytes and decodes them as UTF-8, so text
            // mis-decoded as Latin-1 (the pair Ã© for example) becomes é again; on failure
            // ques_text keeps its earlier value.
            String decoded = new String(String.valueOf(quizModal.getAnswer_s()).getBytes("ISO-8859-1"), "utf-8");
            ques_text = String.valueOf(Html.fromHtml(decoded));
        } catch (Exception e) {

        }
        // Each bind gives these fields new lists filled from this row's options, so nested
        // adapters of earlier rows keep their own. skip is reset separately, inside the check below.
        studentIdList = new ArrayList<>();
        studentAnswer = new ArrayList<>();
        correctAnswer = new ArrayList<>();
        QuesType = new ArrayList<>();
        answerImage = new ArrayList<>();
        if (optionArray != null) {
            // The loop condition sits outside the try, so optionArray needs an entry at this
            // position whose getOption() is not null.
            for (int j = 0; j < optionArray.get(position).getOption().length(); j++) {
                try {
                    JSONObject optionObj = optionArray.get(position).getOption().getJSONObject(j);
                    Log.d("opppppppppp", optionObj.toString());
                    // optString returns an empty string for a missing key, so each option adds one
                    // entry to each of the five lists and they stay index-aligned.
                    studentIdList.add(optionObj.optString("Answer"));
                    studentAnswer.add(optionObj.optString("StudentAnwer"));
                    correctAnswer.add(optionObj.optString("CorrectAns"));
                    QuesType.add(optionObj.optString("QuesType"));
                    answerImage.add(optionObj.optString("AnsImg"));
                    // A new NestedOptionAdapter is attached after each option over the same
                    // growing lists, so the one left after the loop sees all options; an empty
                    // array sets no adapter.
                    nestedOptionAdapter = new NestedOptionAdapter(context, studentIdList, studentAnswer, correctAnswer, QuesType,answerImage);
                    holder.option_recycler.setAdapter(nestedOptionAdapter);
                } catch (Exception e) {
                }
            }
            // Show the "skipped" label only when every answer is "N"
            for (int i = 0; i < studentAnswer.size(); i++) {
                if (studentAnswer != null && (studentAnswer.size() > 0)) {
                    skip.clear();
                    for (int j = 0; j < studentAnswer.size(); j++) {
                        // matches is a whole-string regex test, so only an answer of exactly "N"
                        // counts, not "n" or "N ".
                        if (studentAnswer.get(j).matches("N")) {
                            skip.add(studentAnswer.get(j));
                        }
                        // The label is set after every answer and the last pass decides: ["N","N"]
                        // ends at 2 of 2 and shows it, ["N","A"] ends at 1 of 2 and hides it; an
                        // empty row never touches it.
                        if (studentAnswer.size() == skip.size()) {
                            holder.skip_text.setVisibility(View.VISIBLE);
                        } else {
                            holder.skip_text.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // Labels are 1-based, so position 0 shows "Q1.".
        Integer ques = position + 1;
        String question_num = String.valueOf(ques);
        holder.question_no.setText("Q" + question_num + ".");
        holder.marks.setText(quizModal.getMarks_s());
        // The text picks the renderer: "$$" means display math, a backslash means TeX passed on
        // unchanged, and anything else is HTML in the TextView; the "$$" test runs first, so text
        // with both goes here.
        if (quizModal.getAnswer_s().contains("$$")) {
            holder.mathsQuestion.setVisibility(View.VISIBLE);
            holder.question.setVisibility(View.GONE);
            try {
                String firststring = String.valueOf(Html.fromHtml(quizModal.getAnswer_s()));
                Log.d("firstadapter", firststring);
                // Every "$$" is removed and one pair wraps the whole text, so "$$a$$ + $$b$$"
                // shows as the single formula "$$a + b$$".
                String seco = firststring.replace("$$", "");
                Log.d("replacedadapter", seco);
                holder.mathsQuestion.setDisplayText("$$" + seco + "$$");

                // An empty image path hides the image; otherwise the path is appended to the
                // shared BaseUrl and loaded with Picasso, and a null path throws into the catch.
                if (!quizModal.getQuestionImage_s().equalsIgnoreCase("")) {
                    holder.quesImage.setVisibility(View.VISIBLE);
                    final String path = Singlton.getInstance().BaseUrl + quizModal.getQuestionImage_s();
                    Log.d("pathhh", path);
                    Picasso.with(context)
                            .load(path)
                            .into(holder.quesImage);
                    // Tapping opens the same URL enlarged through showuserImage.
                    holder.quesImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showuserImage(path);
                        }
                    });
                } else {
                    holder.quesImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        } else if (quizModal.getAnswer_s().contains("\\")) {
            // This branch adds no "$$" wrapper, so MathView gets the HTML-stripped text exactly as
            // written.
            holder.mathsQuestion.setVisibility(View.VISIBLE);
            holder.question.setVisibility(View.GONE);
            String inputString = quizModal.getAnswer_s();
            try {
                String firststring = String.valueOf(Html.fromHtml(inputString));
                Log.d("firstadapter", firststring);

                holder.mathsQuestion.setDisplayText(firststring);
                holder.mathsQuestion.setTextSize(12);
                holder.mathsQuestion.setFitsSystemWindows(true);
                holder.mathsQuestion.setElevation(5);
                if (!quizModal.getQuestionImage_s().equalsIgnoreCase("")) {
                    holder.quesImage.setVisibility(View.VISIBLE);
                    final String path = Singlton.getInstance().BaseUrl + quizModal.getQuestionImage_s();
                    Log.d("pathhh", path);
                    Picasso.with(context)
                            .load(path)
                            .into(holder.quesImage);
                    holder.quesImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showuserImage(path);
                        }
                    });
                } else {
                    holder.quesImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        } else {
            try {
                if (!quizModal.getQuestionImage_s().equalsIgnoreCase("")) {
                    holder.quesImage.setVisibility(View.VISIBLE);
                    final String path = Singlton.getInstance().BaseUrl + quizModal.getQuestionImage_s();
                    Log.d("pathhh", path);
                    Picasso.with(context)
                            .load(path)
                            .into(holder.quesImage);
                    holder.quesImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showuserImage(path);
                        }
                    });
                } else {
                    holder.quesImage.setVisibility(View.GONE);
                }
                holder.mathsQuestion.setVisibility(View.GONE);
                holder.question.setVisibility(View.VISIBLE);

                // From API 24 the overload with a mode flag is used; older releases only have the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.question.setText(Html.fromHtml(quizModal.getAnswer_s(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.question.setText(Html.fromHtml(quizModal.getAnswer_s()));

                }
            } catch (Exception e) {
            }
        }
        // The listener captures this row's quizModal, so it loads this row's page even after the
        // adapter's fields change on later binds.
        holder.webView_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customView = layoutInflater.inflate(R.layout.custom_dialog, null);
                utilObj.showProgressDialog(context,"please wait...");

                WebView web_result = (WebView) customView.findViewById(com.alledor.entab.ui.R.id.webView);
                WebView webview = (WebView) customView.findViewById(com.alledor.entab.ui.R.id.webview);
                ImageView cross_button = (ImageView) customView.findViewById(com.alledor.entab.ui.R.id.cross);

                WebSettings webSettings = webview.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webview.getSettings().setDomStorageEnabled(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setAllowContentAccess(true);
                webSettings.setSupportZoom(false);
                // The page is fetched by qbid, for example a qbid of 42 gives BaseUrl +
                // "/parent/getQuestion?qbid=42".
                String url= Singlton.getInstance().BaseUrl+"/parent/getQuestion?qbid="+quizModal.getQbid_web();
                Log.d("urlll",url);
                webview.loadUrl(url);
                // loadUrl returns before the page arrives, so the dialog closes as soon as the
                // load starts.
                utilObj.hideProgressDialog();

                // The Activity cast on the next line requires the adapter's context to be an
                // Activity, or the tap throws ClassCastException.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The popup covers the screen and is focusable, so the back key or the cross
                // button closes it.
                ppwndw = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ppwndw.setOutsideTouchable(true);
                ppwndw.setWindowLayoutMode(1000, 1000);
                ppwndw.setFocusable(true);
                ppwndw.update();
                ppwndw.setContentView(customView);
                ppwndw.showAtLocation(customView, Gravity.CENTER, 1, 1);

                cross_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses whatever popup ppwndw holds when the cross is tapped.
                        ppwndw.dismiss();

                    }
                });


            }

        });
    }

    /**
     * Inflates the row layout
     *
     * @param viewGroup inflate view in particular group
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent for layout params but unattached, since RecyclerView attaches
        // the row itself.
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(com.alledor.entab.ui.R.layout.inflate_asses_analyzer2, viewGroup, false);
        return new MyViewHolder(listItem);
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so a row's ID changes when rows shift.
        return position;
    }

    /**
     * Opens a popup over the current Activity and loads the image into it; the context cast below
     * needs an Activity.
     */
    public void showuserImage(final String url) {
        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(com.alledor.entab.ui.R.layout.popup_zoom_image_assesment, null);
        final ImageView imageView = popupView.findViewById(com.alledor.entab.ui.R.id.user_img);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ppwndw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These fixed 600 px sizes replace the MATCH_PARENT and WRAP_CONTENT values given to the
        // constructor.
        ppwndw.setHeight(600);
        ppwndw.setWidth(600);
        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(200, 200);
        ppwndw.setContentView(popupView);
        ppwndw.showAtLocation(popupView, 16777216, 1, 1);
        // fit() scales the image to the ImageView's measured size, and NO_CACHE skips the
        // memory-cache lookup, so each zoom fetches the image again.
        Picasso.with(context).load(url).fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(imageView);
    }

    /**
     * Looks up the row's views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView question;
        public TextView question_no;
        public TextView marks;
        public TextView skip_text;
        public WebView webView;
        public RecyclerView option_recycler;
        public ImageView webView_eye;
        public ImageView quesImage;
        MathView mathsQuestion;

        /**
         * View holder class with particular view instance
         *
         * @param view Inflate view
         */
        public MyViewHolder(View view) {
            super(view);
            question = (TextView) view.findViewById(com.alledor.entab.ui.R.id.text_question);
            question_no = (TextView) view.findViewById(com.alledor.entab.ui.R.id.question_no);
            mathsQuestion = (MathView) view.findViewById(com.alledor.entab.ui.R.id.formula_one);
            webView = (WebView) view.findViewById(com.alledor.entab.ui.R.id.webview);
            webView_eye = (ImageView) view.findViewById(com.alledor.entab.ui.R.id.webView_eye);
            marks = (TextView) view.findViewById(com.alledor.entab.ui.R.id.marks);
            skip_text = (TextView) view.findViewById(com.alledor.entab.ui.R.id.skip_text);
            option_recycler = (RecyclerView) view.findViewById(com.alledor.entab.ui.R.id.subjectListSelection);
            quesImage = (ImageView) view.findViewById(com.alledor.entab.ui.R.id.questionImage);
            // Every new holder overwrites the adapter's layoutManager field, but each nested list
            // keeps its own LinearLayoutManager instance.
            layoutManager = new LinearLayoutManager(context);
            // Tells the nested list that its own size does not change with its adapter's contents.
            option_recycler.setHasFixedSize(true);
            option_recycler.setLayoutManager(layoutManager);
        }
    }
}
