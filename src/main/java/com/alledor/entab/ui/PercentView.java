/*
 * Draws a circular percentage gauge by painting a full background circle and then a wedge
 * clockwise from the top. setPercentage takes a 0-100 value, stores it as a fraction and
 * invalidates so onDraw repaints.
 */
package com.alledor.entab.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that draws a percentage as a filled arc starting at the top, over a full background circle.
 */
public class PercentView extends View {
	Paint paint, bgpainne;
	RectF rect;
	/**
	 * Fraction of a full circle; 0 draws only the background circle.
	 */
	float percentage = 0.0f;

	public PercentView(Context context) {
		super(context);
		init();
	}

	public PercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PercentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

		paint = new Paint();
		paint.setColor(getContext().getResources().getColor(R.color.red_light));
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL_AND_STROKE);

		bgpainne = new Paint();
		bgpainne.setColor(getContext().getResources().getColor(R.color.blue));
		bgpainne.setAntiAlias(true);
		bgpainne.setStyle(Style.FILL_AND_STROKE);

		rect = new RectF();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int padding = 0;
		int x = 0;
		int y = 0;
		// Both sides use the view width, so the circle's diameter equals the width and the height
		// is ignored, e.g. a 200-pixel-wide view draws within 0,0 to 200,200.
		rect.set(x + padding, y + padding, x + this.getWidth() + padding, y + this.getWidth() + padding);
		// -90 degrees is the top of the circle, and positive sweeps run clockwise.
		canvas.drawArc(rect, -90.0f, 360f, true, bgpainne);
				if (percentage != 0.0f) {
			// The sweep is 360 times the fraction, e.g. 0.25 gives a 90-degree wedge from the top
			// to the right.
			canvas.drawArc(rect, -90.0f, 360f * percentage, true, paint);
		}
	}

	public void setPercentage(float percentageofarc) {
		// Converts a percentage to a fraction, e.g. 25 becomes 0.25.
		this.percentage = (percentageofarc / 100);
		invalidate();
	}
}
