package api.client.internal;

/**
 * Extra settings a caller may hand to ApiClient.Settings; the settings don't keep them.
 */
public interface SettingsExtension {
}
