/*
 * Scales the corner radius of a view's gradient background by the given rate through
 * FlexibleManager. Registered under NAME alongside the other view scalers.
 */
package app.ui.textscale;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.math.BigDecimal;

import app.flexible.layout.FlexibleManager;

public class GradientAdapter implements ViewScaler {

	public static final String NAME = "GradientComp";

	/**
	 * A GradientDrawable background gets its corner radius scaled; other backgrounds are left as
	 * they are.
	 */
	@Override
	public void scale(View view, BigDecimal scaleRate) {
		Drawable background = view.getBackground();
		if (background instanceof GradientDrawable) {
			// mutate() gives this view its own drawable state, so drawables loaded from the same
			// resource keep their radius.
			GradientDrawable gradient = (GradientDrawable) background.mutate();
			float radius = gradient.getCornerRadius();
			// A zero radius stays zero, so square corners are not passed to the scaler.
			if (radius > 0) {
				gradient.setCornerRadius(FlexibleManager.INSTANCE.scaleFloatByRate(scaleRate, radius));
			}
		}
	}

}
