/*
 * Scales a view's four padding values by a rate through FlexibleManager and applies them with
 * setPadding.
 */
package app.ui.textscale;

import android.view.View;

import java.math.BigDecimal;

import app.flexible.layout.FlexibleManager;

public class PaddingScaler implements ViewScaler {

	public static final String NAME = "PaddingComp";

	@Override
	public void scale(View view, BigDecimal scaleRate) {

		// Positive padding is scaled; the marker value -10 becomes 1, anything else 0
		int left = (view.getPaddingLeft() > 0) ? FlexibleManager.INSTANCE.scaleIntByRate(scaleRate,
				view.getPaddingLeft()) : ((view.getPaddingLeft() == -10) ? 1 : 0);
		// Example: a top padding of 0 stays 0 and one of -10 becomes 1, whatever the rate.
		int top = (view.getPaddingTop() > 0) ? FlexibleManager.INSTANCE.scaleIntByRate(scaleRate, view.getPaddingTop())
				: ((view.getPaddingTop() == -10) ? 1 : 0);
		int right = (view.getPaddingRight() > 0) ? FlexibleManager.INSTANCE.scaleIntByRate(scaleRate,
				view.getPaddingRight()) : ((view.getPaddingRight() == -10) ? 1 : 0);
		int bottom = (view.getPaddingBottom() > 0) ? FlexibleManager.INSTANCE.scaleIntByRate(scaleRate,
				view.getPaddingBottom()) : ((view.getPaddingBottom() == -10) ? 1 : 0);
		// Each side is computed on its own. The current padding is read and replaced, so calling
		// scale twice on one view applies the rate twice.
		view.setPadding(left, top, right, bottom);
	}

}
