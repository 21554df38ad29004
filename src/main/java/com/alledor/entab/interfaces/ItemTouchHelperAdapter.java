package com.alledor.entab.interfaces;

/**
 * Callbacks for item move and dismiss events.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
