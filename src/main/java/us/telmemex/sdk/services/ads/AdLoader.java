/*
 * Loads one ad at a time and reports success or failure through Callback. Success is found by
 * polling isAdLoaded every checkInterval milliseconds. Failure comes from the ad's error callback
 * or from a timeout after adTimeout milliseconds. Every outcome goes through onComplete, which
 * clears loadingAd and all pending messages, so later reports for the same load fail the equality
 * checks and are ignored.
 */
package us.telmemex.sdk.services.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import us.telmemex.sdk.interstitial.AdLoadCallback;
import us.telmemex.sdk.interstitial.BaseAd;
import us.telmemex.sdk.utils.Logger;
import us.telmemex.sdk.utils.SafeHandlerCallback;

public class AdLoader implements Handler.Callback, AdLoadCallback {

    private final static int MESSAGE_TIMEOUT=1;
    private final static int MESSAGE_CHECK_READY=2;

    public interface Callback {

        void onAdLoaded(BaseAd ad);

        void onAdLoadError(BaseAd ad);

    }

    private final Handler handler;
    private final int adTimeout;
    private final int checkInterval;

    private Callback callback;
    private BaseAd loadingAd;

    public AdLoader(int adTimeout, int checkInterval) {
        this.adTimeout = adTimeout;
        this.checkInterval = checkInterval;
        handler = new Handler(Looper.getMainLooper(), new SafeHandlerCallback(this));
    }

    public void loadAd(Activity activity, BaseAd ad, Callback callback) {
        // Only one load may run at a time; loadingAd stays set until onComplete, so a second call
        // before an outcome throws.
        if (isAdLoading()) {
            throw new IllegalStateException("another banner already loading");
        }
        Logger.i(ad + " start load");
        this.callback = callback;
        loadingAd = ad;
        handler.removeCallbacksAndMessages(null);
        ad.setLoadCallback(this);
        ad.loadAd(activity);
        // Example: with adTimeout 30000 and checkInterval 1000, the ad is polled about once a
        // second and is reported as an error after 30 seconds if no poll finds it loaded.
        queueTimeoutMessage(ad);
        queueCheckLoadMessage(ad);
    }

    public boolean isAdLoading() {
        return loadingAd != null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        switch (msg.what) {
            case MESSAGE_TIMEOUT:
                onTimeout((BaseAd) msg.obj);
                break;

            case MESSAGE_CHECK_READY:
                onCheckLoaded((BaseAd) msg.obj);
                break;

            default:
                handled = false;
        }
        return handled;
    }

    private void queueTimeoutMessage(BaseAd ad) {
        Message timeoutMsg = handler.obtainMessage(MESSAGE_TIMEOUT, ad);
        handler.sendMessageDelayed(timeoutMsg, adTimeout);
    }

    private void queueCheckLoadMessage(BaseAd ad) {
        Message checkReadyMsg = handler.obtainMessage(MESSAGE_CHECK_READY, ad);
        handler.sendMessageDelayed(checkReadyMsg, checkInterval);
    }

    /**
     * Runs before each Callback call so the callback can start another load at once; with
     * loadingAd still set, loadAd would throw.
     */
    private void onComplete() {
        loadingAd = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void onAdLoaded(BaseAd ad) {
        // Results for an ad other than the current one, such as a report arriving after its load
        // already ended, are ignored.
        if (ad.equals(loadingAd)) {
            Logger.i(ad + " loaded");
            onComplete();
            callback.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdError(BaseAd ad) {
        if (ad.equals(loadingAd)) {
            Logger.e(ad + " load error");
            onComplete();
            callback.onAdLoadError(ad);
        }
    }

    private void onTimeout(BaseAd ad) {
        if (ad.equals(loadingAd)) {
            Logger.e(ad + " load timeout");
            onComplete();
            callback.onAdLoadError(ad);
        }
    }

    /**
     * Polls until the ad reports loaded, re-queuing itself each time. This is the only path to
     * onAdLoaded, and the message removal in onComplete ends the polling after any outcome.
     */
    private void onCheckLoaded(BaseAd ad) {
        if (ad.isAdLoaded()) {
            onAdLoaded(ad);
        } else {
            queueCheckLoadMessage(ad);
        }
    }

}
