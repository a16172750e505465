/*
 * Stand-in for the last-exit record of Alibaba's real-person verification SDK
 * (com.alibaba.security.common.track.model.LastExitTrackMsg, not served).
 */
package com.alibaba.security.common.track.model;

public class LastExitTrackMsg {
}
