/*
 * Shows each suggestion's title as a tappable text row in a RecyclerView. A tap copies the row's
 * current text back into the same list item's title and logs it, so the list objects passed in are
 * updated in place.
 */
package com.alledor.entab.staff_module.staffAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.staff_module.staffModel.SuggestListArray;
import com.alledor.entab.ui.R;

import java.util.List;

public class SuggestListAdapter extends RecyclerView.Adapter<SuggestListAdapter.CustomVholder> {

    private List<SuggestListArray> lists;
    private Context mcontext;


    public SuggestListAdapter(Context mcontext, List<SuggestListArray> lists) {
        this.lists = lists;
        this.mcontext = mcontext;

    }

    @Override
    public CustomVholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes of the XML root are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_suggestions, null);
        return new CustomVholder(view);
    }

    @Override
    public void onBindViewHolder(final CustomVholder vholder, final int position) {

        try {

            vholder.suggestText.setText(lists.get(position).getTittle());

            vholder.suggestText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The text was set from this same title at bind time, so the title changes
                    // only if the TextView's text was changed after binding.
                    lists.get(position).setTittle(vholder.suggestText.getText().toString());
                    Log.d("TAG", "onClickA: " + lists.get(position).getTittle());

                }
            });

        } catch (Exception e) {
            // Any exception during binding is only printed, which can leave the row without text
            // or a click listener.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return  lists.size();
    }

    /**
     * Holds the single suggestion TextView, looked up once per holder.
     */
    public class CustomVholder extends RecyclerView.ViewHolder {
        private TextView suggestText;

        public CustomVholder(View view) {
            super(view);

            suggestText = (TextView) view.findViewById(R.id.suggestText);

        }
    }
}
