/*
 * Declares three recording-control calls: query running state, stop, release.
 */
package camera.controller;

/**
 * 录像控制：查询是否在录、停止录像、放弃录像。
 */
public interface PreviewController {

    boolean isRunning();

    void stop();

    void release();
}
