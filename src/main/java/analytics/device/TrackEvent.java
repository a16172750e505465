/*
 * Data object for one tracked event as sent by EventReporter.sendEvents. Device ID, app key,
 * platform and region come from field initialisers, so every instance reads them when it is built,
 * including instances made with the no-argument constructor. create() stamps an event with the
 * next sequence, the current life and session IDs and the current time, and fixes version "5" and
 * type "$Track". Equality and hashing use only version, sequence and timestamp.
 */
package analytics.device;

import sdk.core.analytics.config.AnalyticsConfig;

import java.util.Map;
import java.util.Objects;

public class TrackEvent {
    /**
     * Captured when TrackEvent is first loaded; because the manager is a singleton, this is the
     * same object that getInstance() returns later.
     */
    public static SessionManager sessionManager = SessionManager.getInstance();
    public String trackId;
    public String sequence;
    /*上报时间*/
    public String timestamp;
    /*设备id*/
    public String deviceId = IdEncoder.encode(StatParams.getWbaDeviceId());
    /*生命周期识别码*/
    public String lifeId;
    /*session识别码*/
    public String sessionId;
    /*app Key*/
    public String appKey = AnalyticsConfig.getAppKey();
    /**
     * Like appKey and region, this is read from AnalyticsConfig at construction, so only the
     * setters can override it for one event.
     */
    public String platform = AnalyticsConfig.getPlatform();
    public String version;
    public String region = AnalyticsConfig.getRegion();
    public String extra1;
    public String extra2;
    public String extra3;
    /*Track类型*/
    public String type;
    /*Event名称*/
    public String eventName;
    /*Event值 string类型*/
    public String eventValue;
    /*Properties属性*/
    public Map<Object, Object> properties;

    public TrackEvent() {
    }

    /**
     * The parameter order differs from the field order, and all parameters except properties are
     * Strings, so swapped arguments still compile.
     */
    public TrackEvent(String version, String sequence, String lifeId, String sessionId, String timestamp, String extra1, String extra2, String extra3, String eventName, String eventValue, Map<Object, Object> properties, String type) {
        this.version = version;
        this.sequence = sequence;
        this.lifeId = lifeId;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.eventName = eventName;
        this.eventValue = eventValue;
        this.properties = properties;
        this.type = type;
    }

    public static TrackEvent create(String eventName, String eventValue, Map<Object, Object> properties) {
        // Arguments are evaluated left to right, so nextSequence advances the counter before
        // getLifeId can throw when no life has started yet.
        return new TrackEvent("5", sessionManager.nextSequence(), sessionManager.getLifeId(), sessionManager.getSessionId(),
                String.valueOf(System.currentTimeMillis()), null, null, null, eventName, eventValue, properties, "$Track");
    }

    public static String withPrefix(String prefix) {
        // Only prepends "$": withPrefix("Track") gives "$Track", the type that create() uses.
        return "$" + prefix;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getLifeId() {
        return lifeId;
    }

    public void setLifeId(String lifeId) {
        this.lifeId = lifeId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public Map<Object, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<Object, Object> properties) {
        this.properties = properties;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so an instance of a subclass never equals a TrackEvent.
        if (o == null || TrackEvent.class != o.getClass()) return false;
        TrackEvent event = (TrackEvent) o;
        // Name, value, IDs and properties are ignored, so two events that differ only in those
        // fields compare equal.
        return Objects.equals(version, event.version) &&
                Objects.equals(sequence, event.sequence) &&
                Objects.equals(timestamp, event.timestamp);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal events produce the same hash.
        return Objects.hash(version, sequence, timestamp);
    }
}
