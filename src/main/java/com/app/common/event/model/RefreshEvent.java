package com.app.common.event.model;

/**
 * Asks the video pages to reload.
 */
public class RefreshEvent {
}
