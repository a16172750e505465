/*
 * Draws a drawable that animates itself. start schedules run 50 ms ahead through scheduleSelf.
 * While running, run invalidates the drawable and schedules itself again, so draw is called about
 * every 50 ms. draw works out each dot's radius from the time elapsed since start within a 900 ms
 * cycle.
 */
package app.ui.base.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A loading indicator: three dots of one color whose sizes pulse in turn while it runs.
 */
public class LoadingDrawable extends Drawable implements Animatable, Runnable {

    private static final long FRAME_MS = 50;
    private static final long CYCLE_MS = 900;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotWidth;
    private int dotHeight;
    private boolean running;
    private long startTime;

    public LoadingDrawable(int color) {
        paint.setColor(color);
    }

    /** Size of one dot in pixels. */
    public LoadingDrawable setSize(int dotWidth, int dotHeight) {
        this.dotWidth = dotWidth;
        this.dotHeight = dotHeight;
        invalidateSelf();
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is five dots wide and two dots high, and it is 0 until setSize is
        // called.
        return dotWidth * 5;
    }

    @Override
    public int getIntrinsicHeight() {
        return dotHeight * 2;
    }

    @Override
    public void draw(Canvas canvas) {
        // The first draw starts the animation. After stop, startTime is no longer 0, so drawing
        // does not restart it.
        if (!running && startTime == 0) {
            start();
        }
        Rect bounds = getBounds();
        float phase = ((SystemClock.uptimeMillis() - startTime) % CYCLE_MS) / (float) CYCLE_MS;
        float cy = bounds.exactCenterY();
        float step = bounds.width() / 3f;
        for (int i = 0; i < 3; i++) {
            // Each dot is offset by a third of the cycle. At phase 0.25, phase*3 is 0.75: dot 0
            // has local 0.75 and scale 0.75, while dots 1 and 2 have local 2.75 and 1.75 and rest
            // at scale 0.5.
            float local = (phase * 3 - i + 3) % 3;
            float scale = local < 1 ? 1f - Math.abs(local - 0.5f) : 0.5f;
            // The radius runs from half the smaller dot side (scale 0.5) up to 1.5 times that at
            // local 0.5. The dots sit at the centres of three equal columns of the bounds.
            float radius = Math.min(dotWidth, dotHeight) / 2f * (0.5f + scale);
            canvas.drawCircle(bounds.left + step * i + step / 2f, cy, radius, paint);
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public void stop() {
        // stop leaves startTime as it is, and isRunning then reports false.
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (running) {
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
