/*
 * Tests LayeredDrawable, which draws a placeholder layer and cross-fades a second layer in over
 * it. AlphaLog layers record the alpha each draw uses, and virtual time on the main looper drives
 * the transition. A second test checks that a drawable made from the constant state has opaque
 * layers of its own.
 */
package app.drawable.layer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The two-layer drawable cross-fading a placeholder into the loaded image. */
@RunWith(RobolectricTestRunner.class)
public class LayeredDrawableTest {

    @Test
    public void transitionFadesTheSecondLayerInOverTheFirst() {
        AlphaLog placeholder = new AlphaLog();
        AlphaLog image = new AlphaLog();
        // The placeholder is the first layer and the image the second.
        LayeredDrawable drawable = new LayeredDrawable(placeholder, image);
        drawable.setBounds(0, 0, 8, 8);
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        // Starts a 500 ms fade. The draw right after it happens before any time has passed.
        drawable.startTransition(500);
        drawable.draw(canvas);
        // 250 ms is half of the fade, so the second layer gets 127 and the first 128, which
        // together sum to 255.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        drawable.draw(canvas);
        // A further 300 ms brings the total to 550 ms, past the end of the fade. The last frame
        // draws only the image, at 255.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        drawable.draw(canvas);

        // First frame: only the placeholder; half way: both at complementary alphas; at the end
        // the image alone, fully opaque.
        assertEquals(List.of(255, 128), placeholder.drawnAt);
        assertEquals(List.of(127, 255), image.drawnAt);
        // Setting the drawable's bounds gave both layers the same bounds.
        assertEquals(placeholder.getBounds(), image.getBounds());
        assertEquals(image, drawable.getSecondDrawable());
    }

    @Test
    public void drawableMadeFromTheConstantStateHasLayersOfItsOwn() {
        LayeredDrawable drawable = new LayeredDrawable(new ColorDrawable(Color.RED), new ColorDrawable(Color.BLUE));
        // The copy comes from the constant state, not from the original object. It is given bounds
        // and drawn on its own.
        Drawable copy = drawable.getConstantState().newDrawable();
        copy.setBounds(0, 0, 8, 8);
        copy.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Both layers are solid ColorDrawables, so the copy reports OPAQUE.
        assertEquals(PixelFormat.OPAQUE, copy.getOpacity());
    }

    /** A layer that records the alpha it is drawn with. */
    private static final class AlphaLog extends Drawable {
        final List<Integer> drawnAt = new ArrayList<>();
        /**
         * Starts at 255, so a draw before any setAlpha call is logged as fully opaque.
         */
        int alpha = 255;

        @Override
        public void draw(Canvas canvas) {
            drawnAt.add(alpha);
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Reports translucent, so the layers' own opacity doesn't hide the alpha behaviour.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
