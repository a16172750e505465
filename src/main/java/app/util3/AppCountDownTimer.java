/*
 * Counts down a fixed duration on a Handler, calling onTick about once per interval and onFinish
 * once the deadline, measured with elapsedRealtime, has passed. start records the deadline and
 * sends the first message, and each handled message schedules the next one. cancel sets a flag and
 * removes pending messages. start, cancel and the handler body all lock the timer instance, so a
 * cancel cannot run in the middle of a tick.
 */
package app.util3;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class AppCountDownTimer {
    private static final int MSG = 1;
    public final long millisInFuture;
    public final long countDownInterval;
    public long stopTimeInFuture;
    public boolean cancelled = false;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            synchronized (AppCountDownTimer.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();

                // When less than one interval remains, no further tick is sent; the handler waits
                // out the rest and then calls onFinish. For example, with an interval of 1000 and
                // 300 ms left, it waits 300 ms and then finishes.
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);


                    // The time onTick spent is subtracted from the delay. If onTick overran, whole
                    // intervals are added back so that the next tick lands on the next slot and
                    // does not fire at once. For example, with an interval of 1000 and an onTick
                    // that took 2500 ms, the delay goes -1500, then -500, then 500.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };



    public AppCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG);
    }

    public final synchronized AppCountDownTimer start() {
        // Clearing the flag lets a cancelled timer be started again. A zero or negative duration
        // calls onFinish right away with no tick.
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        // The first message is sent with no delay, so the first onTick reports almost the full
        // millisInFuture.
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
