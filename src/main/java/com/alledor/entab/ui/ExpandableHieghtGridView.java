/*
 * A GridView that, while its expanded flag is set, measures itself at the full height of all its
 * rows instead of the height its parent offers, so it can sit inside a scrolling parent without
 * scrolling itself.
 */
package com.alledor.entab.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHieghtGridView extends GridView {



	    /**
	     * Defaults to false, so the view measures like a plain GridView until setExpanded(true) is
	     * called.
	     */
	    boolean expanded = false;

	    public ExpandableHieghtGridView(Context context) {
	        super(context);
	    }

	    public ExpandableHieghtGridView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public ExpandableHieghtGridView(Context context, AttributeSet attrs,
	            int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    public boolean isExpanded() {
	        return expanded;
	    }

	    @Override
	    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	        if (isExpanded()) {
	            // Calculate entire height by providing a very large height hint.
	            // View.MEASURED_SIZE_MASK represents the largest height possible.
	            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,
	                    MeasureSpec.AT_MOST);

	            super.onMeasure(widthMeasureSpec, expandSpec);

	            // Writing the measured height back into the layout params makes the parent lay the
	            // grid out at its full content height.
	            ViewGroup.LayoutParams params = getLayoutParams();
	            params.height = getMeasuredHeight();
	        } else {
	            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        }
	    }

	    /**
	     * Does not request a new layout, so the change only takes effect at the next measure pass.
	     */
	    public void setExpanded(boolean expanded) {
	        this.expanded = expanded;
	    }
	}
