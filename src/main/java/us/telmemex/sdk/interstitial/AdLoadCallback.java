/*
 * Receives the ad whose network reported a failure, delivered on the UI thread by
 * BaseAd.postAdError.
 */
package us.telmemex.sdk.interstitial;

public interface AdLoadCallback {
    void onAdError(BaseAd ad);
}
