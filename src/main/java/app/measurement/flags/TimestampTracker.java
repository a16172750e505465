/*
 * Tracks one elapsed-realtime reading from an injected clock. recordTimestamp sets it, clear
 * resets it to 0, and hasElapsed compares it with the current reading.
 */
package app.measurement.flags;

import lib.play.services.core.common.util.Clock;

import app.common.rpc.Preconditions;

/**
 * 时间戳跟踪器
 *
 * 跟踪时间戳，检查是否已过一小时
 */
public final class TimestampTracker {
    /**
     * 时钟
     */
    public final Clock clock;

    /**
     * 时间戳
     */
    public long timestamp;

    public TimestampTracker(Clock clock) {
        Preconditions.checkNotNull(clock);
        this.clock = clock;
    }

    /**
     * 清除时间戳
     */
    public final void clear() {
        timestamp = 0;
    }

    /**
     * 记录当前时间戳
     */
    public final void recordTimestamp() {
        timestamp = clock.elapsedRealtime();
    }

    /**
     * 检查是否已过一小时；未记录时间戳时返回 true
     */
    public final boolean hasElapsed(long duration) {
        // 检查时间戳是否有效
        if (timestamp == 0) {
            // Zero means nothing is recorded, so true is returned. Otherwise, with a reading
            // recorded at 1,000 and the clock now at 3,601,000, the difference of 3,600,000 gives
            // true.
            return true;
        }
        return clock.elapsedRealtime() - timestamp >= 3600000;
    }
}
