/*
 * Lets the user type remark text against each LPApprovalRemark, keeping the typed text in
 * editTextDataMap keyed by the remark's Key rather than in the recycled EditText views. The
 * constructor seeds the map from OtherRemarks; each bind restores the saved text and attaches a
 * fresh TextWatcher that writes every change back. Callers read the collected text through
 * getEditTextDataMap. Because entries are keyed by Key, rows that share a Key show and edit one
 * value.
 */
package com.alledor.entab.principal_Module.lessionplan.planadapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.lessionplan.modellession.LPApprovalRemark;
import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class PLessionPlanCreaterAdapter extends RecyclerView.Adapter<PLessionPlanCreaterAdapter.ViewHolder> {

    private Context mContext;
    private static ArrayList<String> rstrings;
    private static Random random;
    private String pickrandomcolor;
    private ArrayList<LPApprovalRemark> mData = new ArrayList<>();
    String firstLetterCaps = "";
    // Text typed for each remark, keyed by the remark's key
    private HashMap<String, String> editTextDataMap = new HashMap<>();



    public interface OnItemEditListener {
        void onItemEdit(String updatedText);
    }

    private OnItemEditListener onItemEditListener;


    /**
     * Keeps the caller's list, and the map is seeded only here, so a remark added to the list
     * later has no entry and binds with an empty box until it is typed into.
     */
    public PLessionPlanCreaterAdapter(Context context, ArrayList<LPApprovalRemark> userCreationItemList, OnItemEditListener listener)

    {
        this.mData = userCreationItemList;
        this.mContext = context;
        this.onItemEditListener = listener;

        for (LPApprovalRemark itemData : userCreationItemList) {
            String key = itemData.getKey();
            String initialValue = itemData.getOtherRemarks();

            // A null OtherRemarks becomes an empty string, so that row's box starts blank.
            if (initialValue == null) {
                initialValue = "";
            }

            // On duplicate keys the first remark's text wins. Example: keys A and A with
            // OtherRemarks "x" and "y" leave A mapped to "x".
            if (!editTextDataMap.containsKey(key)) {
                editTextDataMap.put(key, initialValue);
            }

        }


    }

    @NonNull
    @Override
    public PLessionPlanCreaterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_createlesson_item, parent, false);
        return new PLessionPlanCreaterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PLessionPlanCreaterAdapter.ViewHolder holder, int position) {

        // Any exception during binding is printed and swallowed, so the row may be left partly
        // bound instead of crashing the list.
        try {
            final LPApprovalRemark itemData = mData.get(position);

            String checkrTeAcher = mData.get(position).getTeacherRemark();

            // The teacher remark line appears only for non-null, non-empty text; otherwise GONE
            // hides it and frees its space.
            if (checkrTeAcher != null && !checkrTeAcher.isEmpty() && !checkrTeAcher.equalsIgnoreCase("")) {

                holder.tvTeacherRemark.setVisibility(View.VISIBLE);
                holder.tvTeacherRemark.setText(mData.get(position).getTeacherRemark());

            } else {
                holder.tvTeacherRemark.setVisibility(View.GONE);
            }

            holder.tvCaption.setText(mData.get(position).getCaption());

            // A recycled holder still carries the previous row's watcher; removing it first stops
            // the setText below from storing this row's text under the old row's key.
            if (holder.textWatcher != null) {
                holder.otherremark.removeTextChangedListener(holder.textWatcher);
            }

            // A key with no entry shows as an empty box.
            String savedText = editTextDataMap.get(itemData.getKey());
            holder.otherremark.setText(savedText != null ? savedText : "");


            // The watcher captures this row's itemData, so edits are stored under this remark's
            // Key; it is replaced on every bind, so a reused holder never writes to a stale key.
            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int countt, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int countt) {
                    // Stores the full current text on every change, so the map always holds the
                    // latest value.
                    editTextDataMap.put(itemData.getKey(), s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };

            // Attached after setText, so restoring the saved text does not trigger this watcher.
            holder.otherremark.addTextChangedListener(holder.textWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the live map, not a copy: callers see later edits, and changes they make alter what
     * rows show on rebind.
     */
    public HashMap<String, String> getEditTextDataMap() {
        return editTextDataMap;
    }


    /**
     * Same value as getItemCount, available to callers by a second name.
     */
    public int get_counts() {
        return mData.size();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCaption;
        public TextView tvTeacherRemark;
        /**
         * Package-private, so only code in this package can reach the input box and its watcher.
         */
        EditText otherremark;
        /**
         * Holds the watcher added in the last bind so that the next bind can detach it.
         */
        TextWatcher textWatcher;


        public ViewHolder(View itemView) {

            super(itemView);

            tvCaption = itemView.findViewById(R.id.caption_one);
            tvTeacherRemark = itemView.findViewById(R.id.caption_two);
            otherremark = itemView.findViewById(R.id.emailid_ed);

        }
    }


    private String pickRandom() {
        int randomIndex = random.nextInt(rstrings.size());
        String randomElement = rstrings.get(randomIndex);
        return randomElement;
    }

}
