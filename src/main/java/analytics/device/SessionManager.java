/*
 * Singleton that tracks one app life and its sessions, each identified by its start time in
 * milliseconds, plus a per-life event sequence counter. startLifeIfFirst must run before getLifeId
 * or getSessionId, which throw IllegalStateException while their timestamp is still 0. It starts
 * the life only once, resetting the sequence to 1 and opening a session. startSession can later
 * open more sessions without touching the life or the sequence.
 */
package analytics.device;

import app.log.Logger;

public class SessionManager {

    public static final String TAG = "OooOO0";

    // 一次全生命周期的启动时间
    public long lifeStart;

    // 一次会话的开始时间
    public long sessionStart;

    // 序列号
    public long sequence = 1;

    // 启动时间
    public long launchTime = 0;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return SessionHolder.getInstance();
    }

    private void startLife(long timestamp) {
        setLifeStart(timestamp);
        startSession();
    }

    private void setLifeStart(long lifeStart) {
        this.lifeStart = lifeStart;
        // 开始新的生命周期时，序列号重置为 1
        resetSequence();
    }

    private void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }

    private synchronized long beginSession() {
        long timeMillis = System.currentTimeMillis();
        setSessionStart(timeMillis);
        return timeMillis;
    }

    private void resetSequence() {
        this.sequence = 1;
    }

    private long startNewSession() {
        Logger.debug(TAG, "inn start new session.");
        long sessionStart = beginSession();
        Logger.debug(TAG, "new session:" + sessionStart);
        return sessionStart;
    }

    /**
     * Returns the current value and then increments it, so the first event of a life gets "1" and
     * the next gets "2".
     */
    public synchronized String nextSequence() {
        String result = String.valueOf(sequence);
        sequence++;
        return result;
    }

    public synchronized boolean startLifeIfFirst() {
        long timeMillis = System.currentTimeMillis();

        // launchTime is 0 only until the first call, so every later call returns false and keeps
        // the existing life.
        if (launchTime == 0) {
            Logger.debug(TAG, "new life on first:" + timeMillis);
            launchTime = timeMillis;
            startLife(timeMillis);
            return true;
        }
        return false;
    }

    public boolean startSession() {
        startNewSession();
        return true;
    }

    public synchronized String getLifeId() {
        if (lifeStart == 0) {
            throw new IllegalStateException("life not start");
        }
        return String.valueOf(lifeStart);
    }

    public synchronized String getSessionId() {
        if (sessionStart == 0) {
            throw new IllegalStateException("session not started");
        }
        return String.valueOf(sessionStart);
    }

    public static class SessionHolder {

        /**
         * Created when the holder class is initialised, which the JVM does once.
         */
        public static SessionManager instance = new SessionManager();

        public static SessionManager getInstance() {
            return instance;
        }
    }
}
