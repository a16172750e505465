/*
 * Scales a view's layout params by the given rate through FlexibleManager. Only positive width,
 * height and margins change, then the params are set again so the view is laid out anew.
 */
package app.ui.textscale;

import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;

import app.flexible.layout.FlexibleManager;

public class ParameterAdapter implements ViewScaler {

	public static final String NAME = "ParameterComp";

	/**
	 * Scales the fixed width and height (MATCH_PARENT and WRAP_CONTENT are negative and kept) and
	 * the positive margins of the view's layout params.
	 */
	@Override
	public void scale(View view, BigDecimal scaleRate) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			return;
		}
		// MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 fail this test and keep their meaning.
		if (params.width > 0) {
			params.width = FlexibleManager.INSTANCE.scaleIntByRate(scaleRate, params.width);
		}
		if (params.height > 0) {
			params.height = FlexibleManager.INSTANCE.scaleIntByRate(scaleRate, params.height);
		}
		if (params instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
			margins.setMargins(scaleMargin(scaleRate, margins.leftMargin), scaleMargin(scaleRate, margins.topMargin),
					scaleMargin(scaleRate, margins.rightMargin), scaleMargin(scaleRate, margins.bottomMargin));
		}
		// Setting the params again requests a new layout. Editing the fields alone would not.
		view.setLayoutParams(params);
	}

	private int scaleMargin(BigDecimal scaleRate, int margin) {
		// Zero and negative margins pass through unchanged, so overlapping negative margins are
		// not enlarged.
		return margin > 0 ? FlexibleManager.INSTANCE.scaleIntByRate(scaleRate, margin) : margin;
	}

}
