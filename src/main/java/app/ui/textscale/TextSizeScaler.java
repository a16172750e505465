/*
 * Rescales the text of TextView instances by the given rate and by the FlexibleManager zoom rate,
 * and leaves other views untouched.
 */
package app.ui.textscale;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;

import app.flexible.layout.FlexibleManager;

public class TextSizeScaler implements ViewScaler {

	public static final String NAME = "TextSizeComp";

	@Override
	public void scale(View view, BigDecimal scaleRate) {

		// 文字にScale処理をするview
		if (view instanceof TextView) {

			// getTextSize returns pixels, so setting the size back with COMPLEX_UNIT_PX avoids a
			// second density conversion. Scaling the same view again compounds the rate.
			float textSize = ((TextView)view).getTextSize();

			((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX,
					FlexibleManager.INSTANCE.scaleFloatByRate(scaleRate, textSize)
							* FlexibleManager.INSTANCE.getZoomRate());
		}
	}

}
