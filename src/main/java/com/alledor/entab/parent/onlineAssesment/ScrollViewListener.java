package com.alledor.entab.parent.onlineAssesment;

/**
 * Receives scroll changes of a ScrollViewExt as new and old offsets.
 */
public interface ScrollViewListener {
    void onScrollChanged(ScrollViewExt scrollView,
                         int x, int y, int oldx, int oldy);
}
