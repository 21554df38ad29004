/*
 * Animates a ProgressBar's progress linearly from one value to another over the animation's
 * duration.
 */
package com.alledor.entab.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnim extends Animation {


	private ProgressBar progreebar;

	private float from;
	private float to;

	public ProgressBarAnim(ProgressBar progressBar, float from, float to) {
		super();
		this.progreebar = progressBar;
		this.from = from;
		this.to = to;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// For example, going from 20 to 80 at interpolated time 0.5 gives 50. The int cast
		// truncates any fraction.
		float value = from + (to - from) * interpolatedTime;
		progreebar.setProgress((int) value);
	}

}
