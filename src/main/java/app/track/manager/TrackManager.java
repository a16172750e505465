/*
 * Buffers tracking logs and hands them in batches to a LogUploader. track() queues each log on a
 * single background thread, which adds it to a synchronized list. That thread arms a five-second
 * flush message on a main-looper Handler, and flushes at once when the list reaches the strategy's
 * cache size. When the message fires, tryFlush uploads what is pending on the executor and re-arms
 * the timer. onExit flushes without re-arming, then later clears all handler messages.
 */
package app.track.manager;

import app.track.upload.LogUploader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.security.common.track.RPTrack;
import com.alibaba.security.common.track.model.LastExitTrackMsg;
import com.alibaba.security.common.track.model.TrackLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * RP SDK打点管理类
 */
public class TrackManager {

    public static final int CACHE_SIZE = 10;
    public static final int MSG_FLUSH = 1;
    public static final int MSG_RESCHEDULE = 2;
    public static final int FLUSH_DELAY_MS = 5000;
    public static final String TAG = "RPTrackManager";
    public static final boolean DEBUG = false;
    /**
     * Bound to the main looper, so timer callbacks run on the main thread while flushes run on the
     * executor.
     */
    public final TrackHandler handler = new TrackHandler(this);
    /**
     * Synchronized because the executor thread adds to and clears this list while the main thread
     * checks isEmpty.
     */
    public final List<TrackLog> pendingLogs = Collections.synchronizedList(new ArrayList<TrackLog>());
    /**
     * Replaced by initialize; a null strategy there falls back to a cache size of 10.
     */
    public RPTrack.TrackStrategy strategy = createDefaultStrategy();
    /**
     * One thread and an unbounded queue keep track and flush tasks in submission order.
     * allowCoreThreadTimeOut in the constructor lets the thread end after 10 idle seconds.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
        1, 1, 10, TimeUnit.SECONDS,
        new LinkedBlockingQueue<>(),
        new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable r) {
                return new Thread(r, "rpsdk-rpTrackManager");
            }
        }
    );

    public Context context;
    public LastExitTrackMsg lastExitMsg;
    public LogUploader uploadListener;

    public static TrackManager getInstance() {
        return TrackManagerHolder.getInstance();
    }

    public void initialize(Context context, RPTrack.TrackStrategy strategy) {
        this.context = context;
        this.strategy = strategy != null ? strategy : createDefaultStrategy();
        // Removing first keeps only one flush timer pending after repeated initialize calls.
        handler.removeMessages(MSG_FLUSH);
        handler.sendEmptyMessageDelayed(MSG_FLUSH, FLUSH_DELAY_MS);
    }

    public void track(final TrackLog log) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                pendingLogs.add(log);
                // Arms the timer only when none is pending, so a steady stream of logs does not
                // keep pushing the flush back.
                if (!handler.hasMessages(MSG_FLUSH)) {
                    handler.sendEmptyMessageDelayed(MSG_FLUSH, FLUSH_DELAY_MS);
                }
                // With the default size of 10, the tenth pending log triggers an upload on this
                // same thread.
                if (pendingLogs.size() >= strategy.getTrackCacheSize()) {
                    flushLogs();
                }
            }
        });
    }

    public LastExitTrackMsg getLastExitMsg() {
        return lastExitMsg;
    }

    public void setLastExitMsg(LastExitTrackMsg msg) {
        this.lastExitMsg = msg;
    }

    public void onExit() {
        // Immediate mode flushes and drops the flush timer without re-arming it. Five seconds
        // later, MSG_RESCHEDULE removes any message still queued, including timers armed by tracks
        // in between.
        flushOrSchedule(true);
        handler.sendEmptyMessageDelayed(MSG_RESCHEDULE, FLUSH_DELAY_MS);
    }

    public void setUploadListener(LogUploader listener) {
        this.uploadListener = listener;
    }

    public static final class TrackManagerHolder {
        public static final TrackManager INSTANCE = new TrackManager();

        public static TrackManager getInstance() {
            return INSTANCE;
        }
    }

    public static class TrackHandler extends Handler {
        public final TrackManager manager;

        public TrackHandler(TrackManager manager) {
            super(Looper.getMainLooper());
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FLUSH:
                    manager.tryFlush();
                    break;
                case MSG_RESCHEDULE:
                    manager.cancelScheduled();
                    break;
                default:
                    break;
            }
        }
    }

    private void scheduleFlush(boolean immediate) {
        handler.removeMessages(MSG_FLUSH);
        if (!immediate) {
            handler.sendEmptyMessageDelayed(MSG_FLUSH, FLUSH_DELAY_MS);
        }
    }

    private void flushOrSchedule(final boolean immediate) {
        // With nothing pending, only the timer changes, on the calling thread. Otherwise the flush
        // and the timer update both run on the executor, after any earlier queued tracks.
        if (pendingLogs.isEmpty()) {
            scheduleFlush(immediate);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                flushLogs();
                scheduleFlush(immediate);
            }
        });
    }

    private RPTrack.TrackStrategy createDefaultStrategy() {
        return new RPTrack.TrackStrategy.Builder().setTrackCacheSize(CACHE_SIZE).build();
    }

    public TrackManager() {
        executor.allowCoreThreadTimeOut(true);
    }

    public void tryFlush() {
        flushOrSchedule(false);
    }

    private void flushLogs() {
        if (pendingLogs.isEmpty()) {
            return;
        }
        // The list is filled with nulls to the same size because Collections.copy needs a
        // destination at least as long as the source; the snapshot goes to the uploader.
        List<TrackLog> batch = new ArrayList<>(Arrays.asList(new TrackLog[pendingLogs.size()]));
        Collections.copy(batch, pendingLogs);
        LogUploader listener = uploadListener;
        // Without an uploader, logs stay pending for the next flush; with one, the list is cleared
        // right after upload returns.
        if (listener != null) {
            listener.upload(batch);
            pendingLogs.clear();
        }
    }

    private void cancelScheduled() {
        // A null token removes every callback and message on this handler, both flush and
        // reschedule.
        handler.removeCallbacksAndMessages(null);
    }
}
