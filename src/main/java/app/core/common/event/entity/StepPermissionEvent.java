package app.core.common.event.entity;

/**
 * The step-count (activity recognition) permission was granted.
 */
public class StepPermissionEvent {
}
