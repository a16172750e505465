package com.example.chaoyun.videoplayer.event;

/**
 * Posted when the user's data changed, so the user's video lists reload.
 */
public class UserEvent {
}
