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
 * first frame). A resource that is not a bitmap image is shown as a plain drawable. The resource
 * comes from android:src in the layout or from setGifImageResource.
 */
public class GifViewRight extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        int src = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0) {
            setGifImageResource(src);
        }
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
