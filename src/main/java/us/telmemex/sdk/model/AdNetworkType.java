package us.telmemex.sdk.model;

/**
 * Ad networks supported by SDK.
 */
public enum AdNetworkType {
    /**
     * Event.fromJson maps names with valueOf, so renaming a constant makes JSON that uses the old
     * name fail to parse.
     */
    CHARTBOOST, ADCOLONY, APPLOVIN, VUNGLE, UNITY_ADS, STARTAPP
}
