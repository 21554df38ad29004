/*
 * Tells ItemTouchHelper which drags are allowed and passes each accepted step of a drag to the
 * adapter's onItemMove. It also tells holders when they are picked up and when they are let go.
 * Swiping is turned off through the flags in getMovementFlags.
 */
package com.alledor.entab.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.ItemTouchHelperAdapter;
import com.alledor.entab.interfaces.ItemTouchHelperViewHolder;

/**
 * Lets the dashboard tiles be dragged to a new place (in every direction on a grid, up and down
 * in a list) and reports each move to the adapter. Holders that implement
 * ItemTouchHelperViewHolder hear when a drag starts and ends.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Grid tiles can move to any neighbour, while other layouts allow only up and down. The
        // swipe flags are 0 in both cases, so no swipe gesture starts.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // A row is never moved onto a row of another view type, and returning false leaves both
        // rows where they are.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter moves the item in its own list and decides the answer. ItemTouchHelper
        // treats true as a finished step and continues the drag from the new position.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // This runs only if a swipe happens, and the flags above never let the user start one.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag or swipe is reported here. The idle state that follows a drop
        // is handled by clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // After super resets the view, holders that implement the interface hear that the drag has
        // ended.
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
