/*
 * Tracks the current step and, in action mode, which required behavior is active. OooO0OO jumps to
 * a given step, while OooOO0O advances from the current one. Both record the entry time that
 * readers compare against to time a step, and both notify the listener.
 */
package com.webank.facelight.ui;

/**
 * 刷脸流程的步骤状态机。动作模式：PREVIEW → FINDFACE → ACTPREPARE → ACTIVEDETECT（逐个完成动作）
 * → UPLOAD；光线模式：PREVIEW → FINDFACE → LIVEPREPARE → FACELIVE → UPLOAD；
 * 任一步可进入 ERROR / OUTOFTIME，结束于 FINISHED。每次进入新步骤都会通知监听者。
 */
public class FaceVerifyStatus {

    /** 活体方式：动作活体、光线活体。 */
    public enum Mode {
        ACT, REFLECTION
    }

    /** 动作活体的动作。 */
    public enum Behavior {
        BLINKING, OPENMOUTH, SHAKEHEAD
    }

    /** 流程步骤。 */
    public enum Step {
        PREVIEW, FINDFACE, ACTPREPARE, LIVEPREPARE, ACTIVEDETECT, FACELIVE, UPLOAD, ERROR,
        OUTOFTIME, FINISHED
    }

    public interface StepListener {
        void onStep(Step step);
    }

    public final Mode mode;
    public final Behavior[] behaviors;
    public int behaviorIndex;
    public Step step = Step.PREVIEW;
    public long stepTime = System.currentTimeMillis();
    public StepListener listener;

    public FaceVerifyStatus(Mode mode, Behavior[] behaviors, StepListener listener) {
        this.mode = mode;
        // A null or empty list becomes a single BLINKING behavior, so the array is never empty and
        // the index math below stays valid.
        this.behaviors = behaviors == null || behaviors.length == 0 ? new Behavior[]{Behavior.BLINKING} : behaviors;
        this.listener = listener;
    }

    /** 当前步骤。 */
    public Step OooO() {
        return step;
    }

    /** 进入 next 步骤并记下进入时间。 */
    public void OooO0OO(Step next) {
        step = next;
        stepTime = System.currentTimeMillis();
        if (next == Step.ACTIVEDETECT) {
            // Entering active detection starts again from the first behavior.
            behaviorIndex = 0;
        }
        if (listener != null) {
            listener.onStep(next);
        }
    }

    /** 是否动作活体（需要在检测中取最佳照片）。 */
    public boolean OooO0o() {
        return mode == Mode.ACT;
    }

    /** 是否在做动作检测。 */
    public boolean OooO0oO() {
        return step == Step.ACTIVEDETECT;
    }

    /** 当前要求的动作。 */
    public Behavior OooO0oo() {
        // The index is clamped to the last behavior; for example, with 2 behaviors and an index of
        // 5, behaviors[1] is returned.
        return behaviors[Math.min(behaviorIndex, behaviors.length - 1)];
    }

    /** 进入当前步骤（或当前动作）的时间。 */
    public long OooOO0() {
        return stepTime;
    }

    /** 当前步骤完成：做完一个动作换下一个，全部完成或光线活体完成后进入上传。 */
    public void OooOO0O() {
        switch (step) {
            case ACTPREPARE:
                OooO0OO(Step.ACTIVEDETECT);
                break;
            case LIVEPREPARE:
                OooO0OO(Step.FACELIVE);
                break;
            case ACTIVEDETECT:
                if (behaviorIndex + 1 < behaviors.length) {
                    behaviorIndex++;
                    // Moving to the next behavior resets the timer and notifies again with the
                    // same ACTIVEDETECT step, so a listener reads OooO0oo to learn the new
                    // behavior. With 3 behaviors, two calls move the index to 1 and then 2, and a
                    // third call goes to UPLOAD.
                    stepTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onStep(step);
                    }
                } else {
                    OooO0OO(Step.UPLOAD);
                }
                break;
            case FACELIVE:
                OooO0OO(Step.UPLOAD);
                break;
            // Other steps are left unchanged here; OooO0OO moves them.
            default:
                break;
        }
    }
}
