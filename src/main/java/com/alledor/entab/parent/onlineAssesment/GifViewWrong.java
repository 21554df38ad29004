package com.alledor.entab.parent.onlineAssesment;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The result screen's GIF view for a submission the server did not accept, a GifViewRight under
 * the name its layout and screen use.
 */
public class GifViewWrong extends GifViewRight {

    public GifViewWrong(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
