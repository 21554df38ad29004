package com.alledor.entab.parent.onlineAssesment;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The result screen's GIF for a submission the server did not accept. It plays the GIF named by
 * android:src in its layout, the same way as GifViewRight.
 */
public class GifViewWrong extends GifViewRight {

    public GifViewWrong(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
