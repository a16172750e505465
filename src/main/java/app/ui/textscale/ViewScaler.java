/*
 * Single-method contract for applying a scale rate to one view.
 */
package app.ui.textscale;

import android.view.View;

import java.math.BigDecimal;

public interface ViewScaler {

	public void scale(View view, BigDecimal scaleRate);

}
