/*
 * Freehand drawing surface: each finger stroke is built up as a Path while the finger moves, drawn
 * live over an offscreen bitmap, and then painted into that bitmap when the finger lifts.
 * onSizeChanged must run before the first draw or touch-up, because it creates both the bitmap and
 * the canvas that writes into it. The public pen methods change only the single shared Paint, so
 * they affect the stroke in progress and every later one.
 */
package com.alledor.entab.staff_module.e_notes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class MyDrawView extends View {

    /*
     * Drawing board view: touch strokes are drawn onto an offscreen bitmap.
     * */

    public Bitmap  mBitmap;
    /**
     * Set to true on move and lift events and never reset in this class, so callers can read it to
     * learn whether any drawing has happened.
     */
    public boolean TouchedMovednow =false;
    public Canvas  mCanvas;
    private Path   mPath;
    private Paint  mBitmapPaint;
    private Paint paint;
    // these 2 attributes hold the current (x,y) position
    private float mX, mY;
    /**
     * Minimum change in pixels, on either axis, before a move event adds a curve segment.
     */
    private static final float TOUCH_TOLERANCE = 4;

    public MyDrawView(Context c, AttributeSet attrs){

        super(c,attrs);
        mPath = new Path();
        // Used only to copy the offscreen bitmap onto the screen in onDraw.
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);

        paint = new Paint();
        // set the default settings for our drawing, such as by default
        // we are going to have black pen of width 5
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        // A fresh blank bitmap replaces the earlier one on every size change, so strokes drawn
        // before a resize are not carried over.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        for(int i=0; i<canvas.getHeight();i=i+100);

        // Committed strokes come from the bitmap first; the unfinished path is drawn on top, so it
        // is visible before touch_up commits it.
        canvas.drawBitmap( mBitmap, 0, 0, mBitmapPaint);
        canvas.drawPath( mPath,  paint);


        Log.d("TAG", "getBitmap1: "+mPath.toString()+"..."+paint.toString());
    }
    private void touch_start(float x, float y) {
        // Drops the previous stroke's segments so each touch starts a new path at the finger.
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Example: from (10,10), a move to (12,13) is skipped because dx 2 and dy 3 are both under
        // 4, while a move to (15,10) passes with dx 5.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Uses the last accepted point as the control point and ends at the midpoint; last
            // (10,10) and new (20,30) give an end of (15,20), which smooths the line compared with
            // straight segments.
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
        }
    }

    private void touch_up() {
        // The curves stop at a midpoint, so this line closes the gap to the last accepted point
        // before the stroke is committed.
        mPath.lineTo(mX, mY);
        // commit the path to our offscreen
        mCanvas.drawPath(mPath, paint);
        // kill this so we don't double draw
        mPath.reset();

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    touch_start(x, y);
                    Log.d("TAG", "onTouchEventT: touched");
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:

                    touch_move(x, y);
                    Log.d("TAG", "onTouchEventM: touched moved");
                    TouchedMovednow =true;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:

                    touch_up();
                    invalidate();
                    TouchedMovednow=true;
                    Log.d("TAG", "onTouchEventmo: touched moved");
                    break;
                // A button release also commits the stroke, but unlike ACTION_UP it does not set
                // TouchedMovednow.
                case MotionEvent.ACTION_BUTTON_RELEASE:

                    touch_up();
                    invalidate();
                    Log.d("TAG", "onTouchEventReal: touched Real");
                    break;
            }


            // Returning true claims the whole gesture, so the move and up events keep arriving
            // after ACTION_DOWN.
            return true;

    }

    public void clear() {
            // Fills with white rather than transparent, and leaves any path in progress untouched.
            mBitmap.eraseColor(Color.WHITE);
            invalidate();
            System.gc();

    }
    public void Erase(){

        // Erasing is drawing in white with a 30px stroke, so it only hides strokes on a white
        // background; a colour method must be called to return to a 5px pen.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(30);
    }
    public void DrawColour1(){

        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
    }

    public void DrawColour2(){

        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(5);

    }

    public void DrawColour3(){

        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(5);

    }
    private static final int    Line_Spacing = 100;






}
