/*
 * Stand-in for the StartApp SDK's interstitial: a load fills at once unless the app id given to
 * StartAppSDK.init is empty.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppAd extends Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public boolean loadAd(final AdEventListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (StartAppSDK.appId == null || StartAppSDK.appId.isEmpty()) {
                    listener.onFailedToReceiveAd(StartAppAd.this);
                } else {
                    ready = true;
                    listener.onReceiveAd(StartAppAd.this);
                }
            }
        });
        return true;
    }

    public boolean showAd(final AdDisplayListener listener) {
        if (!ready) {
            return false;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only adDisplayed is sent; StartApp's ad also sends adHidden when it is closed.
                listener.adDisplayed(StartAppAd.this);
            }
        });
        return true;
    }

    public boolean isReady() {
        return ready;
    }
}
