/*
 * Backs an Android list of inbox messages with two lists: the caller's list, which the list view
 * shows, and a full copy taken at construction, which the filter methods rebuild it from. getView
 * binds one row at a time. It picks the title text and the click action by the user type held in
 * the Singlton instance, marks a message read when its row is tapped, and shows either a time or a
 * numeric date. The sender picture loads with Picasso from the base URL plus the row's path. If
 * that load fails, a first-letter badge on a randomly coloured circle is shown, and tapping the
 * picture opens a popup when the path names an image file.
 */
package com.alledor.entab.commanfiles_Internalmsg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alledor.entab.model.InboxModel;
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

public class InboxAdapter_upd extends BaseAdapter {


    /**
     * The caller's own list object is kept rather than copied, so filtering clears and refills it
     * in place and the caller sees the filtered rows too.
     */
    private ArrayList<InboxModel> listAttachment;
    private Context mContext;
    /**
     * Snapshot of every row at construction, read by both filters to restore rows; rows added to
     * the caller's list later are not in it, while the InboxModel objects themselves are shared,
     * so setStatus on a shown row also shows in the snapshot.
     */
    private ArrayList<InboxModel> list_inb = new ArrayList<InboxModel>();
    /**
     * Colour strings for the fallback avatar circle, parsed with Color.parseColor after pickRandom
     * chooses one.
     */
    private ArrayList<String> rstrings;
    private Random random;
    PopupWindow popupWindow;
    /**
     * English pattern with an unpadded day, used only to build today's date for comparison with
     * each message date.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MMM d yyyy hh:mma", Locale.ENGLISH);
    /**
     * Scratch values overwritten on every bind; date ends up holding the month token and time the
     * day token.
     */
    String date, time, todayDate;
    /**
     * Static, so one value is shared by every adapter instance and sent as the "flag" extra on
     * every row click.
     */
    public static String flag = "true";

    /**
     * Fills the snapshot from the given rows once, so later filters can only restore rows present
     * at this moment.
     */
    public InboxAdapter_upd(Context context, ArrayList<InboxModel> listAttachment, Typeface font) {

        this.listAttachment = listAttachment;
        mContext = context;
        list_inb.addAll(listAttachment);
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


    // Filters messages by student name, sender or content
    public void filter(String charText) {
        // Both the query and every field below are lowercased with the default locale, which makes
        // matching case-insensitive.
        charText = charText.toLowerCase(Locale.getDefault());
        listAttachment.clear();
        if (charText.length() == 0) {
            listAttachment.addAll(list_inb);

        } else {
            for (InboxModel One : list_inb) {
                // A row matches when any of the three fields contains the query as a substring,
                // e.g. "ra" matches sender "Rahul"; a null field here would throw
                // NullPointerException.
                if ((One.getStudentname().toLowerCase(Locale.getDefault()).contains(charText)) || (One.getSender().toLowerCase(Locale.getDefault()).contains(charText)) || (One.getContent().toLowerCase(Locale.getDefault()).contains(charText))) {
                    listAttachment.add(One);
                }
            }
        }
        // Tells the list view to call getCount and getView again for the rebuilt list.
        notifyDataSetChanged();
    }


 /**
  * Same value as getCount: the number of rows left after the latest filter.
  */
 public int  get_counts(){
     return listAttachment.size();
 }

    /**
     * Restores every row only for a single space or "null" (in any case); any other input leaves
     * the list empty.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listAttachment.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            listAttachment.addAll(list_inb);

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listAttachment.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as a boxed Integer, not the InboxModel, so callers must index the
        // list themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {

        final ViewHolder mHolder;
        // A recycled row arrives with its holder in the view tag, so the view lookups and the font
        // load below run once per inflated row, not once per bind.
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);


            // With a null parent the layout's root layout parameters are not applied.
            view = layoutInflater.inflate(R.layout.inbox_layout_new_, null);
            mHolder = new ViewHolder();

            mHolder.tvInboxDate = (TextView) view.findViewById(R.id.tvInboxDate);
            mHolder.tvInboxMSG = (TextView) view.findViewById(R.id.tvInboxMSG);
            mHolder.tvInboxSender = (TextView) view.findViewById(R.id.tvInboxSender);
            mHolder.studentname = (TextView) view.findViewById(R.id.tv_studentname);
            mHolder.newtxt = (TextView) view.findViewById(R.id.newtxt);
            mHolder.tvinboxSubject = (TextView) view.findViewById(R.id.tv_content);
            mHolder.image_by_default = (TextView) view.findViewById(R.id.image_by_default);
            mHolder.image_default = (ImageView) view.findViewById(R.id.image_default);
            mHolder.image_header = (ImageView) view.findViewById(R.id.imgInboxAttach);
            mHolder.nameSender = (TextView) view.findViewById(R.id.nameSender);
            mHolder.root_layout = (LinearLayout) view.findViewById(R.id.mainroot_layout);
            mHolder.userImage = (FrameLayout) view.findViewById(R.id.userimage);
            mHolder.font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            view.setTag(mHolder);

        } else {
            // A reused holder still carries the previous row's text and visibility, so every field
            // set below must be set on every bind or old values show through.
            mHolder = (ViewHolder) view.getTag();
        }


        // Type 1 titles the row with the student name and shows the sender line; with an empty
        // student name it titles with the sender and hides that line. Types 3, 7 and 4 always
        // title with the sender; any other type leaves the title as the recycled view had it.
        if (Singlton.getInstance().UserTypeID == 1) {

            if (listAttachment.get(position).getStudentname().equalsIgnoreCase("")) {
                mHolder.studentname.setText(listAttachment.get(position).getSender());
                mHolder.tvInboxSender.setVisibility(View.GONE);
            } else {
                mHolder.studentname.setText(listAttachment.get(position).getStudentname());
                mHolder.tvInboxSender.setVisibility(View.VISIBLE);
            }
        } else if (Singlton.getInstance().UserTypeID == 3) {

            mHolder.studentname.setText(listAttachment.get(position).getSender());
            mHolder.tvInboxSender.setVisibility(View.GONE);


        } else if (Singlton.getInstance().UserTypeID == 7) {

            mHolder.studentname.setText(listAttachment.get(position).getSender());
            mHolder.tvInboxSender.setVisibility(View.GONE);


        } else if (Singlton.getInstance().UserTypeID == 4) {

            mHolder.studentname.setText(listAttachment.get(position).getSender());
            mHolder.tvInboxSender.setVisibility(View.GONE);


        }

        // The click handlers differ only in the "sender" extra; for type 1 rows with a student
        // name, that name is sent instead of the sender.
        if (Singlton.getInstance().UserTypeID == 1) {
            if (listAttachment.get(position).getStudentname().equalsIgnoreCase("")) {
                mHolder.root_layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        // position is captured when the row is bound, and the row is fetched again
                        // from the current list when the click happens.
                        Intent intent = new Intent(mContext, Discussion_Comments_new.class);
                        intent.putExtra("TOUID", listAttachment.get(position).getSUID());
                        intent.putExtra("sender", String.valueOf(listAttachment.get(position).getSender()));
                        intent.putExtra("sid", listAttachment.get(position).getStudentId());
                        intent.putExtra("flag", flag);
                        // Marking the model read makes later binds hide the badge, and the badge
                        // is hidden on this view at once, before the new screen opens.
                        listAttachment.get(position).setStatus(true);
                        mHolder.newtxt.setVisibility(View.GONE);
                        mContext.startActivity(intent);

                    }
                });
            } else {
                mHolder.root_layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, Discussion_Comments_new.class);
                        intent.putExtra("TOUID", listAttachment.get(position).getSUID());
                        intent.putExtra("sender", String.valueOf(listAttachment.get(position).getStudentname()));
                        intent.putExtra("sid", listAttachment.get(position).getStudentId());
                        intent.putExtra("flag", flag);
                        listAttachment.get(position).setStatus(true);
                        mHolder.newtxt.setVisibility(View.GONE);
                        mContext.startActivity(intent);
                    }
                });

            }
        } else if (Singlton.getInstance().UserTypeID == 3) {

            mHolder.root_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Discussion_Comments_new.class);
                    intent.putExtra("TOUID", listAttachment.get(position).getSUID());
                    intent.putExtra("sender", String.valueOf(listAttachment.get(position).getSender()));
                    intent.putExtra("sid", listAttachment.get(position).getStudentId());
                    intent.putExtra("flag", flag);
                    listAttachment.get(position).setStatus(true);
                    mHolder.newtxt.setVisibility(View.GONE);
                    mContext.startActivity(intent);

                }
            });


        } else if (Singlton.getInstance().UserTypeID == 7) {

            mHolder.root_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Discussion_Comments_new.class);
                    intent.putExtra("TOUID", listAttachment.get(position).getSUID());
                    intent.putExtra("sender", String.valueOf(listAttachment.get(position).getSender()));
                    intent.putExtra("sid", listAttachment.get(position).getStudentId());
                    intent.putExtra("flag", flag);
                    listAttachment.get(position).setStatus(true);
                    mHolder.newtxt.setVisibility(View.GONE);
                    mContext.startActivity(intent);

                }
            });


        } else if (Singlton.getInstance().UserTypeID == 4) {
            mHolder.root_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Discussion_Comments_new.class);
                    intent.putExtra("TOUID", listAttachment.get(position).getSUID());
                    intent.putExtra("sender", String.valueOf(listAttachment.get(position).getSender()));
                    intent.putExtra("sid", listAttachment.get(position).getStudentId());
                    intent.putExtra("flag", flag);
                    listAttachment.get(position).setStatus(true);
                    mHolder.newtxt.setVisibility(View.GONE);
                    mContext.startActivity(intent);
                }
            });


        }

        // A msgDate equal to the text "null" means no date, and the date field is cleared instead.
        if (!(listAttachment.get(position).getMsgDate()).equalsIgnoreCase("null")) {
            String data_msg = listAttachment.get(position).getMsgDate();
            // Text after the last space, e.g. "10:30AM" from "Mar 5 2024 10:30AM".
            String lastWord = data_msg.substring(data_msg.lastIndexOf(" ") + 1);
            // Compare the first three tokens (month, day and year) with today's
            StringTokenizer st1 = new StringTokenizer(data_msg);
            // The date needs at least three space-separated tokens or nextToken throws
            // NoSuchElementException; "Mar 5 2024 10:30AM" gives str "Mar52024".
            date = st1.nextToken();
            time = st1.nextToken();
            String str = date + time + st1.nextToken();
            Date d = new Date();
            // sdf formats in English, as msgDate comes, so the month names match.
            todayDate = sdf.format(d);
            StringTokenizer st2 = new StringTokenizer(todayDate);
            // Today formats as e.g. "Mar 5 2024 09:15AM", giving "Mar52024". A message dated "Mar
            // 05 2024" gives "Mar052024", which does not match, so it shows as a numeric date.
            date = st2.nextToken();
            time = st2.nextToken();
            String str2 = date + time + st2.nextToken();

            // Month, day and year are compared, so a message is shown with just its time, e.g.
            // "10:30AM", when those match today's. Otherwise it falls back to dd/M/yyyy, e.g. "Mar
            // 5 2024 10:30AM" becomes "05/3/2024".
            if (str.equalsIgnoreCase(str2)) {
                mHolder.tvInboxDate.setText(lastWord);
            } else {
                // ActualNumericDate returns an empty string if the date cannot be parsed, leaving
                // the field blank.
                mHolder.tvInboxDate.setText(ActualNumericDate(listAttachment.get(position).getMsgDate()));
            }
        } else {
            mHolder.tvInboxDate.setText("");
        }

        // getStatus is compared with equals, so it must not be null. An unread row shows its
        // read-status text as the badge, e.g. "3", unless that text is "0"; a tapped row always
        // hides the badge.
        if (listAttachment.get(position).getStatus().equals(false)) {
            if (listAttachment.get(position).getReadStatus().equalsIgnoreCase("0")) {
                mHolder.newtxt.setVisibility(View.GONE);
            } else {
                mHolder.newtxt.setText(listAttachment.get(position).getReadStatus());
                mHolder.newtxt.setVisibility(View.VISIBLE);
            }

        } else {
            mHolder.newtxt.setVisibility(View.GONE);
        }
        mHolder.tvInboxSender.setText(listAttachment
                .get(position).getSender());
        // Content equal to the text "null" hides the subject line altogether.
        if ((listAttachment.get(position).getContent()).equalsIgnoreCase("null")) {
            mHolder.tvinboxSubject.setVisibility(View.GONE);
        } else {
            mHolder.tvinboxSubject.setVisibility(View.VISIBLE);
            // If decoding fails, setText is skipped and the subject keeps whatever text the
            // recycled view held.
            try {
                // Re-decode content whose UTF-8 bytes were read as ISO-8859-1
                mHolder.tvinboxSubject.setText(Html.fromHtml(new String(String.valueOf(listAttachment.get(position)
                        .getContent()).getBytes("ISO-8859-1"), "utf-8")));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        final String path = Singlton.getInstance().BaseUrl + listAttachment.get(position).getPath();
        String first_letter = "";
        // Badge letter is the sender's first character uppercased, e.g. "r" from "rahul" becomes
        // "R", or empty for an empty sender.
        if (!listAttachment.get(position).getSender().equalsIgnoreCase("")) {
            first_letter = String.valueOf(listAttachment.get(position).getSender().charAt(0)).toUpperCase();
        } else {
            first_letter = "";
        }

        // Final copies so the anonymous Picasso callback can reach the holder and letter.
        final ViewHolder mHolder1 = mHolder;

        final String frstLetter = first_letter;
        // NO_CACHE skips Picasso's memory cache for this request; success or failure of this first
        // load decides whether the picture or the letter badge is shown.
        Picasso.with(mContext).load(path).fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(mHolder.image_header, new Callback.EmptyCallback() {

            @Override
            public void onError() {
                mHolder1.image_by_default.setVisibility(View.VISIBLE);
                mHolder1.image_by_default.setText(frstLetter);
                // The cast requires the background of image_default to be a GradientDrawable. A
                // new colour is drawn on every failed bind, so the same sender can get different
                // colours.
                GradientDrawable drawable = (GradientDrawable) mHolder1.image_default.getBackground();
                drawable.setColor(Color.parseColor(pickRandom()));
            }

            @Override
            public void onSuccess() {
                // Loads the same path again with the default memory policy once the first load has
                // succeeded.
                Picasso.with(mContext).load(path).fit().into(mHolder1.image_header);
                // INVISIBLE hides the letter but keeps its space in the layout.
                mHolder1.image_by_default.setVisibility(View.INVISIBLE);
            }
        });


        mHolder.tvinboxSubject.setTypeface(mHolder.font_txt);
        mHolder.tvInboxSender.setTypeface(mHolder.font_txt);
        mHolder.tvInboxDate.setTypeface(mHolder.font_txt);
        mHolder.studentname.setTypeface(mHolder.font_txt);
        mHolder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks are case-sensitive: ".jpg", ".JPEG" and ".png" open the popup, but
                // ".PNG" or ".jpeg" do nothing.
                if (path.contains(".jpg") || path.contains(".JPEG") || path.contains(".png")) {
                    showuserImage(path);
                }
            }
        });

        return view;
    }

    /**
     * Parses the digits between the first "(" and the next "+" as milliseconds since the epoch,
     * e.g. "x(1000+y" gives 1000 ms, formatted in the default time zone; input without "(" throws
     * ArrayIndexOutOfBoundsException.
     */
    private String ActualDateTime(String strDate) {
        String removedStr = strDate.split("\\(")[1].split("\\+")[0];
        Date d = new Date(Long.parseLong(removedStr));
        String dateString = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(d);
        return dateString;
    }

    /**
     * Parses with US month names, and parsing "dd" accepts a one-digit day, so "Mar 5 2024
     * 10:30AM" parses; any parse failure returns an empty string.
     */
    private String ActualNumericDate(String input) {
        String convertedString = "";
        try {
            SimpleDateFormat orginalFormat = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
            Date date = orginalFormat.parse(input);
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/M/yyyy", Locale.US);
            convertedString = myFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertedString;

    }

    /**
     * Uses the default locale, so English month names parse only where that locale uses them; "Mar
     * 05 2024 10:30AM" becomes "Mar 05 24", or "" on failure.
     */
    private String ActualDate(String input) {
        String convertedString = "";
        try {
            SimpleDateFormat orginalFormat = new SimpleDateFormat("MMM dd yyyy hh:mma");
            Date date = orginalFormat.parse(input);
            SimpleDateFormat myFormat = new SimpleDateFormat("MMM dd yy");
            convertedString = myFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertedString;
    }

    /**
     * Same parse as ActualDate, keeping only month and day, e.g. "Mar 05"; "" on failure.
     */
    private String ActualDate_without(String input) {
        String convertedString = "";
        try {
            SimpleDateFormat orginalFormat = new SimpleDateFormat("MMM dd yyyy hh:mma");
            Date date = orginalFormat.parse(input);
            SimpleDateFormat myFormat = new SimpleDateFormat("MMM dd");
            convertedString = myFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertedString;
    }

    /**
     * Keeps only the clock part, e.g. "10:30AM"; "" on failure.
     */
    private String ActualTime(String input) {
        String convertedString = "";
        try {
            SimpleDateFormat orginalFormat = new SimpleDateFormat("MMM dd yyyy hh:mma");
            Date date = orginalFormat.parse(input);
            SimpleDateFormat myFormat = new SimpleDateFormat("hh:mma");
            convertedString = myFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertedString;
    }

    /**
     * Today in the same "MMM dd yy" form ActualDate produces, e.g. "Mar 05 24", so the two can be
     * compared as strings.
     */
    private String CurrentTime() {
        SimpleDateFormat my = null;
        String timestamp;
        Date now = new Date();
        String strDateFormat = "MMM dd yy";
        my = new SimpleDateFormat(strDateFormat);
        timestamp = my.format(now);
        return timestamp;
    }

    /**
     * nextInt(size) returns an index from 0 to size minus one, so each of the nine colours is
     * equally likely.
     */
    private String pickRandom() {
        int p = random.nextInt(rstrings.size());
        return rstrings.get(p);
    }



    /**
     * Holds the views of one inflated row plus its typeface, stored in the view tag so recycled
     * rows skip findViewById.
     */
    private class ViewHolder {
        TextView tvInboxDate, tvInboxMSG, tvInboxSender, studentname, imgInboxAttachment, tvinboxSubject, newtxt, nameSender, image_by_default;
        LinearLayout root_layout;
        private ImageView image_default;
        private ImageView image_header;
        private Typeface font_txt;
        FrameLayout userImage;
    }

    /**
     * Casts mContext to Activity, so the adapter must be built with an Activity context or this
     * throws ClassCastException.
     */
    public void showuserImage(String path) {
        LayoutInflater layoutInflater
                = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.popup_zoom_image, null);

        final ImageView imageView = (ImageView) popupView.findViewById(R.id.user_img);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed 600 by 600 pixel size, replacing the size passed to the constructor.
        popupWindow.setHeight(600);
        popupWindow.setWidth(600);
        // Outside-touchable and focusable let a tap outside the popup or the back key dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setWindowLayoutMode(200, 200);
        popupWindow.setContentView(popupView);
        popupWindow.showAtLocation(popupView, 16777216, 1, 1);
        // The image loads into the popup after it is shown, again bypassing Picasso's memory
        // cache.
        Picasso.with(mContext).load(path).fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(imageView);
    }
}
