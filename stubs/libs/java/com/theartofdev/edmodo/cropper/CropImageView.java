package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for Android-Image-Cropper 2.x's CropImageView (not served by any Maven registry):
 * shows the picture fitted into the view with the crop window, the largest centred square,
 * framed (and divided in thirds when the guidelines are on), and cuts that square out.
 */
public class CropImageView extends ImageView {

    /** When the thirds lines are drawn inside the crop window. */
    public enum Guidelines { OFF, ON }

    private Bitmap mBitmap;
    private Guidelines mGuidelines = Guidelines.OFF;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setGuidelines(Guidelines guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    /** The crop window in bitmap pixels: the largest square in the middle of the picture. */
    public RectF getCropRect() {
        int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        float left = (mBitmap.getWidth() - side) / 2f;
        float top = (mBitmap.getHeight() - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    /** A new bitmap holding the crop window, or null while no picture is shown. */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        RectF r = getCropRect();
        return Bitmap.createBitmap(mBitmap, (int) r.left, (int) r.top, (int) r.width(), (int) r.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.getWidth() == 0 || mBitmap.getHeight() == 0) {
            return;
        }
        RectF window = getCropRect();
        getImageMatrix().mapRect(window);
        window.offset(getPaddingLeft(), getPaddingTop());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(3f);
        canvas.drawRect(window, mPaint);
        if (mGuidelines == Guidelines.ON) {
            mPaint.setStrokeWidth(1f);
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3f;
                float y = window.top + window.height() * i / 3f;
                canvas.drawLine(x, window.top, x, window.bottom, mPaint);
                canvas.drawLine(window.left, y, window.right, y, mPaint);
            }
        }
    }
}
