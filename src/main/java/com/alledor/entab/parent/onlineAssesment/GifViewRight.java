package com.alledor.entab.parent.onlineAssesment;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Shows a GIF resource and plays its animation (Android 9 and later; earlier versions show the
 * first frame). A resource that is not a bitmap image is shown as a plain drawable.
 */
public class GifViewRight extends ImageView {

    public GifViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImageResource(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
                setImageDrawable(drawable);
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).start();
                }
                return;
            } catch (IOException e) {
                // not a bitmap image (e.g. a shape drawable): shown as it is below
            }
        }
        setImageResource(resId);
    }
}
