/*
 * Fills a ListView with one row per stored account, reading several parallel lists that share the
 * same index. Each row shows a name, plus either a role label or an admission number and class,
 * chosen by the user type id. It loads a photo with Glide from a URL built from the row's base URL
 * and id, and shows the name's first letter when that load fails. A delete control asks for
 * confirmation, then removes the index from every parallel list, the Constants lists and the
 * database, and refreshes the list. getCount reads listSTID and getView indexes the other lists
 * with the same position, so all of them must stay aligned.
 */
package com.alledor.entab.adaptors;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;

import javax.annotation.Nullable;

public class SiblingAdapter extends BaseAdapter {
    private Activity mActivity;
    private ListView mListView;
    /**
     * Parallel lists indexed by row position; getView reads each one at the same index, so every
     * list must hold at least getCount entries.
     */
    private ArrayList<String> listadNo, listClass, listSTID, ListUserTypeId, listBaseUrl, listSTName, LISTUSERID;
    private String arylength;
    private int targetWidth;
    private Typeface typeface;
    /**
     * These are fields, not locals, so a row whose type matches no URL branch, or whose name is
     * empty, keeps the value from the row bound before it.
     */
    String path = "", frstLetter = "";
    DBHelper Squlite;
    private Random random;
    private ArrayList<String> rstrings;
    /**
     * Extra lists received through the varargs; on delete each one is trimmed at the same index as
     * the named lists.
     */
    private ArrayList<String>[] loginLists;

    public SiblingAdapter(Activity activity, ListView listView, ArrayList<String> user_id, ArrayList<String> ClassTeacherResponse, ArrayList<String> staffname, ArrayList<String> staffID,ArrayList<String> UsertypeId,ArrayList<String> baseurl,ArrayList<String> Iuserid,
                          Typeface typeface6, String arylength, ArrayList<String>... loginLists) {
        this.mActivity = activity;
        this.mListView = listView;
        this.listadNo = user_id;
        this.listClass = ClassTeacherResponse;
        this.listBaseUrl = baseurl;
        this.listSTName = staffname;
        this.listSTID = staffID;
        this.ListUserTypeId = UsertypeId;
        this.LISTUSERID = Iuserid;
        this.typeface = typeface6;
        this.arylength = arylength;
        this.loginLists = loginLists;
        random = new Random();
        // Get all colors into rstrings
        rstrings = new ArrayList<>();
        // The nine colors that pickRandom chooses from.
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
        // The row count comes from listSTID alone, while the other lists are read at the same
        // positions.
        return listSTID.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so the ids of later rows shift down after a delete.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Together with getItemViewType returning the position, each row is its own view type, so
        // ListView only hands getView a convertView that was built for the same position.
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Builds or reuses the row view, then binds text, colors, the photo and the delete action for
     * this position, reading every value from the parallel lists at that index.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
            convertView = vi.inflate(R.layout.inflate_sibling, null);
            mHolder.tvProName = (TextView) convertView.findViewById(R.id.tvProName);
            mHolder.account_type = (TextView) convertView.findViewById(R.id.account_type);
            mHolder.select = (TextView) convertView.findViewById(R.id.select);
            mHolder.select_text = (TextView) convertView.findViewById(R.id.select_text);
            mHolder.image_header = (ImageView) convertView.findViewById(R.id.imgProfile);
            mHolder.dlt_account = (ImageView) convertView.findViewById(R.id.dlt_account);
            mHolder.image_default = (ImageView) convertView.findViewById(R.id.image_default);
            mHolder.image_by_default = (TextView) convertView.findViewById(R.id.image_by_default);
            mHolder.admission_no = (TextView) convertView.findViewById(R.id.admission_no);
            mHolder.Class_name = (TextView) convertView.findViewById(R.id.Class_name);
            mHolder.sideview = convertView.findViewById(R.id.sideview);

            mHolder.Typelayout = (LinearLayout) convertView.findViewById(R.id.Typelayout);
            mHolder.Admlayout = (LinearLayout) convertView.findViewById(R.id.Admlayout);
            mHolder.classlayout = (LinearLayout) convertView.findViewById(R.id.classlayout);
            // Fonts are loaded from assets once per new row and kept in the holder for reuse when
            // the row is recycled.
            mHolder.pt_semibold = Typeface.createFromAsset(mActivity.getAssets(), "pt_semibold.ttf");
            mHolder.typeface6 = Typeface.createFromAsset(mActivity.getAssets(), "untitled-font-6.ttf");
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        Log.e("Admission_no","==============================>>"+listadNo.get(position));
        // StringTokenizer treats each '^' as a delimiter, so only the text before the first run of
        // carets is shown; for example "A123^^^B" shows "A123".
        if (listadNo.get(position).contains("^^^")) {
            StringTokenizer st2 = new StringTokenizer(listadNo.get(position), "^^^");
            mHolder.admission_no.setText(st2.nextToken());
        } else {
            mHolder.admission_no.setText(listadNo.get(position));
        }
        mHolder.tvProName.setText(listSTName.get(position));
        mHolder.Class_name.setText(listClass.get(position));
        mHolder.select.setTypeface(mHolder.typeface6);
        Log.d("TAG", "getView: " + listSTName.get(position));
        // The type id picks the label and colors. For "1", "7" and "4" the role label shows and
        // the admission and class rows are hidden, while "3" shows admission and class instead.
        // Any other id leaves the visibility and colors set by the row's earlier bind.
        if (ListUserTypeId.get(position).equalsIgnoreCase("1")) {
            mHolder.account_type.setText(Html.fromHtml("<font color='#666666'>Staff</font>"));
            mHolder.Typelayout.setVisibility(View.VISIBLE);
            mHolder.Admlayout.setVisibility(View.GONE);
            mHolder.classlayout.setVisibility(View.GONE);
            mHolder.sideview.setBackgroundColor(Color.parseColor("#35719E"));
            mHolder.select.setTextColor(Color.parseColor("#35719E"));
            mHolder.select_text.setTextColor(Color.parseColor("#35719E"));
        } else if (ListUserTypeId.get(position).equalsIgnoreCase("7")) {
            mHolder.account_type.setText(Html.fromHtml("<font color='#666666'>Principal</font>"));
            mHolder.Typelayout.setVisibility(View.VISIBLE);
            mHolder.Admlayout.setVisibility(View.GONE);
            mHolder.classlayout.setVisibility(View.GONE);
            mHolder.sideview.setBackgroundColor(Color.parseColor("#0AADB2"));
            mHolder.select.setTextColor(Color.parseColor("#0AADB2"));
            mHolder.select_text.setTextColor(Color.parseColor("#0AADB2"));
        } else if (ListUserTypeId.get(position).equalsIgnoreCase("4")) {
            mHolder.account_type.setText(Html.fromHtml("<font color='#666666'>Management</font>"));
            mHolder.Typelayout.setVisibility(View.VISIBLE);
            mHolder.Admlayout.setVisibility(View.GONE);
            mHolder.classlayout.setVisibility(View.GONE);
            mHolder.select.setTextColor(Color.parseColor("#dfc75d"));
            mHolder.sideview.setBackgroundColor(Color.parseColor("#dfc75d"));
            mHolder.select_text.setTextColor(Color.parseColor("#dfc75d"));

        } else if (ListUserTypeId.get(position).equalsIgnoreCase("3")) {
            mHolder.Admlayout.setVisibility(View.VISIBLE);
            mHolder.classlayout.setVisibility(View.VISIBLE);
            mHolder.Typelayout.setVisibility(View.GONE);
            mHolder.sideview.setBackgroundColor(Color.parseColor("#018740"));
            mHolder.select.setTextColor(Color.parseColor("#018740"));
            mHolder.select_text.setTextColor(Color.parseColor("#018740"));
        }

        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // A quarter of the screen width, capped at 200; for example, a 1080 px wide screen gives
        // 270, which is cut to 200.
        targetWidth = metrics.widthPixels / 4;
        if (targetWidth > 200) {
            targetWidth = 200;
        }
        {
            if (ListUserTypeId.get(position).equalsIgnoreCase("3")) {
                // The URL depends on the type: "3" uses the studentphoto folder with an s prefix,
                // and the others use employee photo folders with an E prefix. Each URL ends with a
                // random id query, so the request string usually changes between binds.
                path = listBaseUrl.get(position) + "studentphoto/" + "s" + listSTID.get(position) + ".jpg?id=" + pickRandomPhotoId();
            }else if (ListUserTypeId.get(position).equalsIgnoreCase("1")) {
                path = listBaseUrl.get(position) + "EmployeePhotos/" + "E" + listSTID.get(position) + ".jpg?id=" + pickRandomPhotoId();
            }
            else if (ListUserTypeId.get(position).equalsIgnoreCase("4")) {
                path = listBaseUrl.get(position) + "EmployeePhoto/" + "E" + listSTID.get(position) + ".jpg?id=" + pickRandomPhotoId();
            }
            else if (ListUserTypeId.get(position).equalsIgnoreCase("7")) {
                path = listBaseUrl.get(position) + "EmployeePhotos/" + "E" + listSTID.get(position) + ".jpg?id=" + pickRandomPhotoId();
            }


        }

        if (!listSTName.get(position).equalsIgnoreCase("")) {
            // First character of the name, upper-cased, used as the placeholder when the photo
            // fails to load.
            frstLetter = String.valueOf(listSTName.get(position).charAt(0)).toUpperCase();
        }

        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true);
        ViewHolder finalMHolder = mHolder;
        // Copied into a final local so the callback shows this row's letter, even though
        // frstLetter is overwritten by later binds.
        final String rowLetter = frstLetter;
        Glide.with(mActivity).load(path).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The cast requires image_default's background to be a GradientDrawable from the
                // layout; it is recolored and the letter is shown in place of the photo.
                GradientDrawable drawable = (GradientDrawable) finalMHolder.image_default.getBackground();
                drawable.setColor(Color.parseColor("#dfc75d")); // Specify the color of background

                finalMHolder.image_by_default.setText(rowLetter);
                finalMHolder.image_by_default.setVisibility(View.VISIBLE);
                finalMHolder.image_header.setVisibility(View.INVISIBLE);
                // Returning false lets Glide carry on with its usual handling of the failure on
                // the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Undoes the letter placeholder when this row's photo does load.
                finalMHolder.image_header.setVisibility(View.VISIBLE);
                finalMHolder.image_by_default.setVisibility(View.INVISIBLE);
                return false;
            }
        }).into(mHolder.image_header);


        // The delete icon is hidden when both the user id and the type match the signed-in account
        // held in Singlton, and shown when neither matches. When only one matches, neither branch
        // runs and the icon keeps its previous visibility.
        if (LISTUSERID.get(position).equalsIgnoreCase(String.valueOf(Singlton.getInstance().UID)) && ListUserTypeId.get(position).equalsIgnoreCase(String.valueOf(Singlton.getInstance().UserTypeID))) {
            mHolder.dlt_account.setVisibility(View.INVISIBLE);
        } else if (!LISTUSERID.get(position).equalsIgnoreCase(String.valueOf(Singlton.getInstance().UID)) && !ListUserTypeId.get(position).equalsIgnoreCase(String.valueOf(Singlton.getInstance().UserTypeID))) {
            mHolder.dlt_account.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, so the click uses this call's position.
        mHolder.dlt_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("");
                builder.setMessage("Do you want to Delete Account");

                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int id) {

                                // Removes index position from each parallel list so they stay
                                // aligned; position is the index this row was bound at.
                                Squlite = new DBHelper(mActivity);
                                listSTName.remove(position);
                                listadNo.remove(position);
                                listClass.remove(position);
                                listSTID.remove(position);
                                ListUserTypeId.remove(position);
                                listBaseUrl.remove(position);
                                for (ArrayList<String> loginList : loginLists) loginList.remove(position);

                                // The Constants lists are trimmed in this order, and the catch
                                // swallows any exception, so if one removal fails the lists after
                                // it keep the entry.
                                try {
                                    Constants.listACA.remove(position);
                                    Constants.listUID.remove(position);
                                    Constants.listBaseUrl.remove(position);
                                    Constants.listAdno.remove(position);
                                    Constants.listSName.remove(position);
                                    Constants.listStudentID.remove(position);
                                    Constants.listClass.remove(position);
                                    Constants.listUserTypeID.remove(position);
                                    Constants.listUserID.remove(position);
                                    Constants.listUserPassword.remove(position);
                                    Log.d("TAG", "onClick: no exception");

                                } catch (Exception e) {

                                }
                                // LISTUSERID is trimmed here, and the removed entry is the id of
                                // the account being deleted.
                                Squlite.deleteSingleUser(LISTUSERID.remove(position));
                                // The adapter's lists are already shorter here, so the ListView
                                // asks getCount again and rebuilds its rows.
                                notifyDataSetChanged();
                                notifyDataSetInvalidated();
                            }
                        });

                builder.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int id) {
                            }
                        });

                builder.create();
                builder.show();

            }
        });

        // Fonts are applied on every bind, reusing the ones stored in the holder.
        mHolder.admission_no.setTypeface(mHolder.pt_semibold);
        mHolder.tvProName.setTypeface(mHolder.pt_semibold);
        mHolder.Class_name.setTypeface(mHolder.pt_semibold);
        mHolder.account_type.setTypeface(mHolder.pt_semibold);

        return convertView;
    }

    /**
     * Returns one of the nine colors, with each index from 0 to 8 equally likely.
     */
    private String pickRandom() {
        // Random number based on rstrings size
        int rint = random.nextInt(rstrings.size());

        // Return random string
        return rstrings.get(rint);
    }

    private String pickRandomPhotoId() {
        String value = "";
        Random r = new Random();
        // nextInt(99) yields 0 to 98, so the id ranges from 22 to 120.
        int i1 = r.nextInt(99) + 22;
        value = String.valueOf(i1);
        return value;
    }

    /**
     * Caches the row's child views and fonts and is stored as the row's tag, so rebinds skip
     * findViewById and font loading.
     */
    private class ViewHolder {
        TextView tvProName, select, select_text, account_type;
        TextView Class_name, admission_no;
        TextView image_by_default;
        LinearLayout Admlayout,Typelayout,classlayout;
        private ImageView image_header;
        private View sideview;
        private Typeface typeface6, pt_semibold;
        private ImageView dlt_account, image_default;
    }

    /**
     * Scales the header icon to fit inside a square of the target size in pixels while keeping its
     * aspect ratio; the cast expects the resource to be a bitmap drawable.
     */
    private Drawable scaleImage() {
        Drawable bmp = mActivity.getResources().getDrawable(R.drawable.header_icon_01);
        if (null == bmp) {
            return null;
        }

        Bitmap bit = ((BitmapDrawable) bmp).getBitmap();

        float iWidthF = bit.getWidth();
        float iHeightF = bit.getHeight();

        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int targetWidth = metrics.widthPixels / 4;
        // The target in dp is a quarter of the screen width plus 20, capped at 200; for example,
        // 1080 gives 270 + 20 = 290, which is cut to 200.
        targetWidth = targetWidth + 20;
        if (targetWidth > 200) {
            targetWidth = 200;
        }
        float pix = dpTOPx(targetWidth);

        float sacleWidth = pix / iWidthF;
        float sacleHeight = pix / iHeightF;
        // Using the smaller factor on both axes makes the longer side fit. For example, a 400 px
        // target and a 100x50 icon give factors 4 and 8; both become 4, so the result is 400x200.
        if (sacleWidth > sacleHeight) {
            sacleWidth = sacleHeight;
        } else {
            sacleHeight = sacleWidth;
        }

        Matrix mat = new Matrix();
        mat.postScale(sacleWidth, sacleHeight);
        Bitmap bTemp = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(),
                bit.getHeight(), mat, true);

        return new BitmapDrawable(bTemp);
    }

    private int dpTOPx(int targetWidth) {
        Resources r = mActivity.getApplicationContext().getResources();
        // Multiplies dp by the screen density and rounds; for example, 200 at density 2.75 gives
        // 550.
        int px = Math.round(targetWidth
                * r.getDisplayMetrics().density);
        return px;
    }
}
