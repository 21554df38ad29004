/*
 * Lists a subject's assessments, one card per AssesmentModal, and puts each card in "not taken" or
 * "taken" mode based on getTestTaken. Untaken cards hide the date and mark fields and open
 * SetsExamDone_assesment with the question-set id, subject id and topic. Taken cards open
 * AssesmentReviewActivity with the id and marks obtained. Optional PDF and video links appear when
 * their fields are neither empty nor the text "null"; the PDF is downloaded from BaseUrl and the
 * video opens in VideoLinkWebView.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.VideoLinkWebView;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.util.ArrayList;

public class ExamCateogryAdapter extends RecyclerView.Adapter<ExamCateogryAdapter.MyViewHolder> {

    private ArrayList<AssesmentModal> examArray;
    ArrayList<String> marksObtained_array;
    /**
     * Passed unchanged as the "SubjectId" extra when an untaken exam is started.
     */
    String subjectId;
    private Context context;

    public ExamCateogryAdapter(Context context,
                               ArrayList<AssesmentModal> examArray,
                               ArrayList<String> marksObtained_array,
                               String subjectId) {
        this.examArray = examArray;
        this.marksObtained_array = marksObtained_array;
        this.subjectId = subjectId;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_setexams_assesment, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The item is captured as final here, so every click listener set up below uses the item
        // bound at this moment.
        final AssesmentModal assesmentModal = examArray.get(position);
        holder.name.setText(assesmentModal.getExamName());
        holder.result.setText(assesmentModal.getName());
        holder.typeface = Typeface.createFromAsset(context.getAssets(),
                "untitled-font-6.ttf");

        holder.marks_obtained.setText(assesmentModal.getMarksObtain());
        holder.max_marks.setText(assesmentModal.getMaxMarks());
        holder.date.setText(assesmentModal.getDateofTest());
        // Every "!@#" in the video link becomes "/" before the link is passed on; "x!@#y" becomes
        // "x/y".
        final String VideoAttachment1=assesmentModal.getVideoLink().replace("!@#","/");

        Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                "untitled-font-6.ttf");
        holder.pdfpath_text.setTypeface(typeface);
        holder.vieopath_text.setTypeface(typeface);

        // An attachment counts as absent when its field is empty or the literal text "null",
        // compared without regard to case.
        if (assesmentModal.getPdfAttachement().equalsIgnoreCase("") || assesmentModal.getPdfAttachement().equalsIgnoreCase("null")) {
            holder.pdfpath_text.setVisibility(View.GONE);
        } else {
            holder.pdfpath_text.setVisibility(View.VISIBLE);
            holder.instructions.setVisibility(View.VISIBLE);
        }
        if (assesmentModal.getVideoLink().equalsIgnoreCase("") ||assesmentModal.getVideoLink().equalsIgnoreCase("null")) {
            holder.vieopath_text.setVisibility(View.GONE);
        } else {
            holder.vieopath_text.setVisibility(View.VISIBLE);
            holder.instructions.setVisibility(View.VISIBLE);
        }

        holder.pdfpath_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download runs only after Utility.checkPermission passes. A "/" is put
                // between BaseUrl and the stored path, so base "h" and path "f.pdf" give
                // "h/f.pdf".
                if (Utility.checkPermission(context)) {
                    String apath = assesmentModal.getPdfAttachement();
                    DownloadFile downloadFile = (DownloadFile) InstanceFactory.getInstance()
                            .getServiceObject("downloadFile");
                    String mpath=Singlton.getInstance().BaseUrl+ "/"+apath;
                    Log.d("path",mpath);
                    if(downloadFile != null){

                        downloadFile.setParameters(mpath,context);
                    }
                    downloadFile.execute();
                }
            }
        });

        holder.vieopath_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link with the "!@#" sequences already replaced, as computed when the
                // card was bound.
                Intent intent = new Intent(context, VideoLinkWebView.class);
                intent.putExtra("URL", VideoAttachment1);
                context.startActivity(intent);

            }

        });

        // Only "No", in any case, counts as not taken; any other value, including empty, goes to
        // the Result branch.
        if (assesmentModal.getTestTaken().equalsIgnoreCase("No")) {
            // The get_marks text view acts as the card's action button: its label, the review
            // frame's background and its click target all depend on the mode.
            holder.get_xam_marks.setText("Start Exam");
            holder.review.setBackgroundResource(R.drawable.start_exam_background);
            holder.date.setVisibility(View.GONE);
            holder.marks_obtained.setVisibility(View.GONE);
            holder.max_marks.setVisibility(View.GONE);
            holder.dat.setVisibility(View.GONE);
            holder.obt.setVisibility(View.GONE);
            holder.maxt.setVisibility(View.GONE);
            holder.d1.setVisibility(View.GONE);
            holder.d2.setVisibility(View.GONE);
            holder.d3.setVisibility(View.GONE);

            if (assesmentModal.getPdfAttachement().equalsIgnoreCase("") || assesmentModal.getPdfAttachement().equalsIgnoreCase("null")) {
                holder.pdfpath_text.setVisibility(View.GONE);
            } else {
                holder.pdfpath_text.setVisibility(View.VISIBLE);
            }
            if (assesmentModal.getVideoLink().equalsIgnoreCase("") ||assesmentModal.getVideoLink().equalsIgnoreCase("null")) {
                holder.vieopath_text.setVisibility(View.GONE);
            } else {
                holder.vieopath_text.setVisibility(View.VISIBLE);
            }

            // Uses the item's name as the "Topic" extra next to the question-set id and subject
            // id.
            holder.get_xam_marks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SetsExamDone_assesment.class);
                    intent.putExtra("QSID", assesmentModal.getQsid());
                    intent.putExtra("SubjectId", subjectId);
                    intent.putExtra("Topic", assesmentModal.getName());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.get_xam_marks.setText("Result");
            holder.review.setBackgroundResource(R.drawable.exam_review_background);
            // Sends the marks string as shown on the card, so the review screen receives the same
            // value the list displays.
            holder.get_xam_marks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AssesmentReviewActivity.class);
                    intent.putExtra("QSID", assesmentModal.getQsid());
                    intent.putExtra("Marks", assesmentModal.getMarksObtain());
                    context.startActivity(intent);
                }
            });
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearreview, lineartakeexam;
        public TextView name, result,date,obt,dat,maxt,instructions;
        public Button takeExamButton;
        public Typeface typeface;
        public TextView get_xam_marks, max_marks, marks_obtained, proceed,vieopath_text,pdfpath_text,d1,d2,d3;
        public FrameLayout review;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            result = (TextView) view.findViewById(R.id.result);
            // The view that both shows the action label and takes the click that starts or reviews
            // the exam.
            get_xam_marks = (TextView) view.findViewById(R.id.get_marks);
            max_marks = (TextView) view.findViewById(R.id.max_marks);
            marks_obtained = (TextView) view.findViewById(R.id.marks_obtained);
            lineartakeexam = (LinearLayout) view.findViewById(R.id.takexamhide);
            linearreview = (LinearLayout) view.findViewById(R.id.layout);
            // Frame whose background drawable is swapped between the start-exam and review styles
            // during bind.
            review = (FrameLayout) view.findViewById(R.id.review_layout);
            takeExamButton = (Button) view.findViewById(R.id.TakeExamButton);
            date = (TextView)view.findViewById(R.id.date);
            maxt = (TextView)view.findViewById(R.id.max);
            obt = (TextView)view.findViewById(R.id.obtained);
            dat = (TextView)view.findViewById(R.id.dat);
            vieopath_text = (TextView)view.findViewById(R.id.btEAssignmentPathvideo);
            pdfpath_text = (TextView)view.findViewById(R.id.btEAssignmentPath);
            d1 = (TextView)view.findViewById(R.id.d1);
            d2 = (TextView)view.findViewById(R.id.d2);
            d3 = (TextView)view.findViewById(R.id.d3);
            instructions = (TextView)view.findViewById(R.id.instructions);

        }
    }

    @Override
    public int getItemCount() {
        return examArray.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }
}
