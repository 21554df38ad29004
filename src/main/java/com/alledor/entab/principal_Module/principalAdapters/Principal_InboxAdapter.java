package com.alledor.entab.principal_Module.principalAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.commanfiles_Internalmsg.Discussion_Comments_new;
import com.alledor.entab.principal_Module.principalModels.Inboxlist;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

public class Principal_InboxAdapter extends RecyclerView.Adapter<Principal_InboxAdapter.ViewHolder> {

    String Assignmentid;
    boolean edt_clkd = false;
    public static String flag = "true";

    private SimpleDateFormat sdf = new SimpleDateFormat(
            "MMM d yyyy hh:mma", Locale.US);
    String date, time;
    String todayDate;

    PopupWindow ppwndw;
    EditText message;

    public String edtd_msg;
    private Random random;
    private ArrayList<String> rstrings;

    private ArrayList<Inboxlist> list_inb = new ArrayList<Inboxlist>();
    private ArrayList<Inboxlist> entry1;

    /**
     * Rebuilds the visible rows from the full copy. An empty query restores every row. Otherwise a
     * row stays if its name, sender or content contains the query, ignoring case under the default
     * locale.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        entry1.clear();
        if (charText.length() == 0) {
            entry1.addAll(this.list_inb);

        } else {
            for (Inboxlist wp : this.list_inb) {

                if (wp.getName().toLowerCase(Locale.getDefault())
                        .contains(charText)
                        || wp.getSender().toLowerCase(Locale.getDefault())
                        .contains(charText) ||
                        wp.getContent().toLowerCase(Locale.getDefault())
                                .contains(charText)) {
                    entry1.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Number of rows currently shown after filtering, not the size of the full copy.
     */
    public int get_counts() {

        return entry1.size();

    }

    /**
     * Only a single space or the text "null" (any case) restores the full list. Any other input
     * leaves the list empty.
     */
    public void filter_empty(String chars) {
        String charText = chars.toLowerCase(Locale.getDefault());
        entry1.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            entry1.addAll(this.list_inb);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entry1.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Principal_InboxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_layout_new_, parent, false);

        return new ViewHolder(view);
    }

    Context mContext;

    @Override
    public void onBindViewHolder(final ViewHolder mHolder, final int pos) {

        System.out.println(entry1.get(pos).getUnReadCount());

        mHolder.tvInboxSender.setText(entry1.get(pos).getSender());
        mHolder.studentname.setText(entry1.get(pos).getSender());
        if (!entry1.get(pos).getDate().equalsIgnoreCase("null")) {
            String date2 = entry1.get(pos).getDate();
            String serverDate = date2.substring(date2.lastIndexOf(" ") + 1);

            // Both strings are split on whitespace and only their first two tokens are compared.
            // With the format below, "Mar 5 2024 09:15AM" gives "Mar5". So a message from today's
            // month and day shows just its last token, the time "09:15AM". The year is not part of
            // the key.
            StringTokenizer timeTokenizer = new StringTokenizer(date2);

            date = timeTokenizer.nextToken();
            time = timeTokenizer.nextToken();
            String entitiesError1 = date + time;

            Date date = new Date();

            todayDate = sdf.format(date);
            StringTokenizer timeTokenizer1 = new StringTokenizer(todayDate);
            this.date = timeTokenizer1.nextToken();
            time = timeTokenizer1.nextToken();
            String entitiesError2 = this.date + time;

            if (entitiesError1.equalsIgnoreCase(entitiesError2)) {
                mHolder.tvInboxDate.setText(serverDate);

            } else {
                // Other dates are reparsed with US month names and shown as day/month/year. For
                // example, "Mar 05 2024 09:15AM" becomes "05/3/2024". If parsing fails, output
                // stays "" and the date cell is blank.
                String input = date2;
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
                String output = "";

                try {
                    Date date1 = sdf.parse(input);
                    SimpleDateFormat output_format = new SimpleDateFormat("dd/M/yyyy", Locale.US);
                    output = output_format.format(date1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHolder.tvInboxDate.setText(output);
            }
        } else {
            mHolder.tvInboxDate.setText("");
        }

        // The server sends the count as text. Only the exact string "0" hides the badge.
        if (entry1.get(pos).getUnReadCount().equalsIgnoreCase("0")) {
            mHolder.newtxt.setVisibility(View.GONE);
        } else {
            mHolder.newtxt.setVisibility(View.VISIBLE);
            mHolder.newtxt.setText(entry1.get(pos).getUnReadCount());
        }

        // Content and date arrive as the literal text "null" when absent, not as Java null.
        if (entry1.get(pos).getContent().equalsIgnoreCase("null")) {

            mHolder.tvinboxSubject.setVisibility(View.GONE);
        } else {
            mHolder.tvinboxSubject.setVisibility(View.VISIBLE);
            // Re-encodes each char as one Latin-1 byte and decodes the bytes as UTF-8. This turns
            // UTF-8 text that was misread as Latin-1 back into the real characters, e.g. "Ã©"
            // becomes "é". Any char above U+00FF encodes to '?'.
            try {
                mHolder.tvinboxSubject.setText(Html.fromHtml(new String(String.valueOf(entry1.get(pos).getContent()).getBytes(
                        "ISO-8859-1"), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        // The random id query makes the URL differ from bind to bind. Together with NO_CACHE, this
        // keeps Picasso from serving an older photo for the same student.
        final String path = Singlton.getInstance().BaseUrl
                + "studentphoto/s" + entry1.get(pos).getPath() + ".jpg?id=" + pickRandomPhotoId();

        // An empty sender gives an empty placeholder letter instead of failing on charAt(0).
        final String frstLetter = (!entry1.get(pos).getSender().equalsIgnoreCase(""))
                ? String.valueOf(entry1.get(pos).getSender().charAt(0)).toUpperCase() : "";
        Picasso.with(mContext).load(path).fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(mHolder.image_header, new Callback.EmptyCallback() {
            @Override
            public void onError() {

                mHolder.image_by_default.setVisibility(View.VISIBLE);
                mHolder.image_by_default.setText(frstLetter);
                // This cast requires image_default's background to be a shape drawable. A new
                // random colour is chosen on every failed load.
                GradientDrawable shape = (GradientDrawable) mHolder.image_default.getBackground();
                shape.setColor(Color.parseColor(pickRandom()));
            }

            @Override
            public void onSuccess() {

                Picasso.with(mContext).load(path).fit().into(mHolder.image_header);
                mHolder.image_by_default.setVisibility(View.INVISIBLE);
            }
        });

        // Type 1 shows the student name as the title, with the sender on a second line. It falls
        // back to the sender alone when the name is empty or "null". Types 3, 7 and 4 always show
        // the sender alone.
        if (Singlton.getInstance().UserTypeID == 1) {

            if (entry1.get(pos).getName().equalsIgnoreCase("") || (entry1.get(pos).getName().equalsIgnoreCase("null"))) {
                mHolder.studentname.setText(entry1.get(pos).getSender());
                mHolder.tvInboxSender.setVisibility(View.GONE);
            } else {

                mHolder.studentname.setText(entry1.get(pos).getName());
                mHolder.tvInboxSender.setVisibility(View.VISIBLE);
            }

        } else if (Singlton.getInstance().UserTypeID == 3) {

            mHolder.studentname.setText(entry1.get(pos).getSender());
            mHolder.tvInboxSender.setVisibility(View.GONE);

        } else if (Singlton.getInstance().UserTypeID == 7) {

            mHolder.studentname.setText(entry1.get(pos).getSender());
            mHolder.tvInboxSender.setVisibility(View.GONE);

        } else if (Singlton.getInstance().UserTypeID == 4) {

            mHolder.studentname.setText(entry1.get(pos).getSender());
            mHolder.tvInboxSender.setVisibility(View.GONE);

        }


        if (Singlton.getInstance().UserTypeID == 1) {

            // For type 1 the "sender" extra is the name when one is present, otherwise the sender.
            // flag is static, so every adapter instance passes whatever value it holds at click
            // time.
            if (entry1.get(pos).getName().equalsIgnoreCase("") || entry1.get(pos).getName().equalsIgnoreCase("null")) {

                mHolder.root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent1 = new Intent(mContext, Discussion_Comments_new.class);
                        intent1.putExtra("TOUID", entry1.get(pos).getUID());
                        intent1.putExtra("sender", String.valueOf(entry1.get(pos).getSender()));
                        intent1.putExtra("sid", entry1.get(pos).getStudentID());
                        intent1.putExtra("flag", flag);
                        mContext.startActivity(intent1);
                    }
                });
            } else {

                mHolder.root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent1 = new Intent(mContext, Discussion_Comments_new.class);
                        intent1.putExtra("TOUID", entry1.get(pos).getUID());
                        intent1.putExtra("sender", String.valueOf(entry1.get(pos).getName()));
                        intent1.putExtra("sid", entry1.get(pos).getStudentID());
                        intent1.putExtra("flag", flag);
                        mContext.startActivity(intent1);
                    }
                });
            }


        } else if (Singlton.getInstance().UserTypeID == 3) {

            mHolder.root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent1 = new Intent(mContext, Discussion_Comments_new.class);
                    intent1.putExtra("TOUID", entry1.get(pos).getUID());
                    intent1.putExtra("sender", String.valueOf(entry1.get(pos).getSender()));
                    intent1.putExtra("sid", entry1.get(pos).getStudentID());
                    intent1.putExtra("flag", flag);
                    mContext.startActivity(intent1);
                }
            });


        } else if (Singlton.getInstance().UserTypeID == 7) {

            mHolder.root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent1 = new Intent(mContext, Discussion_Comments_new.class);
                    intent1.putExtra("TOUID", entry1.get(pos).getUID());
                    intent1.putExtra("sender", String.valueOf(entry1.get(pos).getSender()));
                    intent1.putExtra("sid", entry1.get(pos).getStudentID());
                    intent1.putExtra("flag", flag);
                    mContext.startActivity(intent1);
                }
            });


        } else if (Singlton.getInstance().UserTypeID == 4) {

            mHolder.root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent1 = new Intent(mContext, Discussion_Comments_new.class);
                    intent1.putExtra("TOUID", entry1.get(pos).getUID());
                    intent1.putExtra("sender", String.valueOf(entry1.get(pos).getSender()));
                    intent1.putExtra("sid", entry1.get(pos).getStudentID());
                    intent1.putExtra("flag", flag);
                    mContext.startActivity(intent1);
                }
            });


        }


        mHolder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // path is always built ending in ".jpg" before the query, so this check always
                // passes.
                if (path.contains(".jpg") || path.contains(".JPEG") || path.contains(".png"))
                    showuserImage(path);


            }
        });

        mHolder.tvinboxSubject.setTypeface(mHolder.font_txt);
        mHolder.tvInboxSender.setTypeface(mHolder.font_txt);
        mHolder.tvInboxDate.setTypeface(mHolder.font_txt);
        mHolder.studentname.setTypeface(mHolder.font_txt);

    }

    /**
     * nextInt(99) yields 0 to 98, so the result ranges from 22 to 120, not 22 to 99.
     */
    private String pickRandomPhotoId() {
        int min = 22, max = 99;
        Random r = new Random();
        int i1 = r.nextInt(max) + min;
        return String.valueOf(i1);
    }

    private String pickRandom() {
        int index = random.nextInt(rstrings.size());
        return rstrings.get(index);
    }

    /**
     * entry1 is the very list the caller passes in, so filter and filter_empty clear and refill
     * the caller's list as well. list_inb is a copy taken here and is what every filter rebuilds
     * from, so later changes to the caller's list never reach it.
     */
    public Principal_InboxAdapter(Context context, ArrayList<Inboxlist> entryList) {
        mContext = context;
        this.entry1 = entryList;
        list_inb.addAll(entryList);

    }

    /**
     * mContext must be an Activity here because of the cast. The popup is a fixed 600 by 600
     * pixels and focusable, so it takes input while shown.
     */
    public void showuserImage(String path) {

        LayoutInflater inflater1 = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater1.inflate(R.layout.popup_zoom_image,
                null);
        ImageView user_image = (ImageView) layout.findViewById(R.id.user_img);
        DisplayMetrics displaymetrics = new DisplayMetrics();

        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(
                displaymetrics);
        ppwndw = new PopupWindow(layout, FrameLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ppwndw.setHeight(600);
        ppwndw.setWidth(600);
        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(200, 200);
        ppwndw.setContentView(layout);

        ppwndw.showAtLocation(layout, Gravity.DISPLAY_CLIP_HORIZONTAL, 1, 1);
        Picasso.with(mContext).load(path).fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(user_image);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvInboxDate;
        private TextView tvInboxMSG;
        private TextView tvInboxSender;
        private TextView studentname;

        private TextView newtxt;
        private TextView tvinboxSubject;
        private TextView image_by_default;
        private ImageView image_default;
        private ImageView image_header;
        private TextView nameSender;
        private Typeface font_txt;
        LinearLayout root_layout;
        FrameLayout userImage;

        public ViewHolder(View itemView) {
            super(itemView);

            tvInboxDate = (TextView) itemView.findViewById(R.id.tvInboxDate);
            tvInboxMSG = (TextView) itemView.findViewById(R.id.tvInboxMSG);
            tvInboxSender = (TextView) itemView.findViewById(R.id.tvInboxSender);
            studentname = (TextView) itemView.findViewById(R.id.tv_studentname);
            newtxt = (TextView) itemView.findViewById(R.id.newtxt);
            tvinboxSubject = (TextView) itemView.findViewById(R.id.tv_content);
            image_by_default = (TextView) itemView.findViewById(R.id.image_by_default);
            image_default = (ImageView) itemView.findViewById(R.id.image_default);
            image_header = (ImageView) itemView.findViewById(R.id.imgInboxAttach);
            nameSender = (TextView) itemView.findViewById(R.id.nameSender);
            root_layout = (LinearLayout) itemView.findViewById(R.id.mainroot_layout);
            this.userImage = (FrameLayout) itemView.findViewById(R.id.userimage);
            tvInboxSender = (TextView) itemView.findViewById(R.id.tvInboxSender);
            // random and rstrings belong to the adapter and are rebuilt each time a holder is
            // created. pickRandom only works once at least one holder exists, which is always true
            // by the time any bind runs.
            random = new Random();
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

            // The font is loaded from assets once per holder and applied on every bind. It relies
            // on mContext, which the constructor has already set.
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
        }
    }

}
