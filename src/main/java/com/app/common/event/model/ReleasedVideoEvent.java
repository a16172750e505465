package com.app.common.event.model;

/**
 * Posted after a video was released (or the release settings changed).
 */
public class ReleasedVideoEvent {
}
