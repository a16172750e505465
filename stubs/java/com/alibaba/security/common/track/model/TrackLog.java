/*
 * Stand-in for a track record of Alibaba's real-person verification SDK
 * (com.alibaba.security.common.track.model.TrackLog, not served).
 */
package com.alibaba.security.common.track.model;

public class TrackLog {
}
