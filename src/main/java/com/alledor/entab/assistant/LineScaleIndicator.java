/*
 * Draws five rounded vertical bars and animates their heights in a repeating staggered wave: each
 * animator writes a bar's vertical scale into scaleYFloats and requests a redraw, and draw reads
 * those scales.
 */
package com.alledor.entab.assistant;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

class LineScaleIndicator extends Indicator {

    public static final float SCALE = 1.0f;

    //vertical scale of each line
    float[] scaleYFloats = new float[]{SCALE, SCALE, SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {

        // The width is cut into 11 units: five bars one unit wide, four gaps and a one-unit margin
        // at each side.
        float lineWidth = getWidth() / 11;
        for (int i = 0; i < 5; i++) {
            canvas.save();
            // Centres fall at 1.5, 3.5, 5.5, 7.5 and 9.5 units; with a width of 110 the first bar
            // spans 10 to 20.
            float translateX = lineWidth * (2 + 2 * i)-lineWidth/2f;
            float translateY = getHeight()/2;
            canvas.translate(translateX, translateY);
            canvas.scale(SCALE, scaleYFloats[i]);
            // Drawn after the translate to the bar's centre, so the vertical scale shrinks the bar
            // about its middle; at full scale it covers 80% of the height.
            RectF rectF = new RectF(-lineWidth/2, -getHeight()/2.5f, lineWidth/2, getHeight()/2.5f);
            canvas.drawRoundRect(rectF, 5, 5, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        long[] delays = new long[]{100, 200, 300, 400, 500};
        for (int i = 0; i < 5; i++) {
            final int index = i;

            // Each bar shrinks to 40% and returns over one second, repeating forever; start delays
            // of 100 to 500 ms send the wave from left to right.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleYFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
