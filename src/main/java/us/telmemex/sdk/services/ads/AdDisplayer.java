/*
 * Shows one ad at a time and turns the outcome into a Callback result. A shown report from the ad
 * is passed straight on. A timeout message is posted before the ad is asked to show, and it
 * reports a show error if no shown report arrives within showTimeout milliseconds.
 */
package us.telmemex.sdk.services.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import us.telmemex.sdk.interstitial.AdDisplayCallback;
import us.telmemex.sdk.interstitial.BaseAd;
import us.telmemex.sdk.utils.Logger;
import us.telmemex.sdk.utils.SafeHandlerCallback;

public class AdDisplayer implements Handler.Callback, AdDisplayCallback {

    private final static int MESSAGE_TIMEOUT=1;

    public interface Callback {

        void onAdShown(BaseAd ad);

        void onAdShowError(BaseAd ad);

    }

    private final Handler handler;
    private final int showTimeout;

    private Callback callback;
    private BaseAd showingAd;

    public AdDisplayer(int showTimeout) {
        this.showTimeout = showTimeout;
        // The handler runs on the main looper, so the timeout message is delivered on the main
        // thread.
        this.handler = new Handler(Looper.getMainLooper(), new SafeHandlerCallback(this));
    }

    public void showAd(Activity activity, BaseAd ad, Callback callback) {
        Logger.i(ad + " show");
        this.callback = callback;
        showingAd = ad;
        // Drops a timeout still pending from an earlier show, so the ad being replaced never gets
        // its show error.
        handler.removeCallbacksAndMessages(null);
        ad.setDisplayCallback(this);
        // The timeout is queued before showAd. If the ad reports being shown synchronously inside
        // showAd, onAdShown then removes it; in the other order a timeout would stay queued and
        // fire after a successful show.
        queueTimeoutMessage(ad);
        ad.showAd(activity);
    }

    @Override
    public void onAdShown(BaseAd ad) {
        // the ad was shown, so the pending timeout is dropped
        handler.removeCallbacksAndMessages(null);
        callback.onAdShown(ad);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        switch (msg.what) {
            case MESSAGE_TIMEOUT:
                onTimeout((BaseAd) msg.obj);
                break;

            default:
                handled = false;
        }
        return handled;
    }

    private void queueTimeoutMessage(BaseAd ad) {
        // The ad travels in msg.obj so onTimeout can tell whose timeout fired.
        Message timeoutMsg = handler.obtainMessage(MESSAGE_TIMEOUT, ad);
        handler.sendMessageDelayed(timeoutMsg, showTimeout);
    }

    private void onTimeout(BaseAd ad) {
        // ignore timeouts of an ad that is no longer the one being shown
        if (!ad.equals(showingAd)) return;

        Logger.e(ad + " show timeout");
        callback.onAdShowError(ad);
    }

}
