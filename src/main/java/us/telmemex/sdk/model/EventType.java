package us.telmemex.sdk.model;

/**
 * Event types supported by SDK.
 */
public enum EventType {
    /**
     * Names are parsed with valueOf in Event.fromJson, so renaming a constant rejects JSON that
     * uses the old name.
     */
    SHOW_AD, UNFILLED
}
