/*
 * Stand-in for the AdColony SDK's filled interstitial: showing it tells its listener it opened.
 */
package com.adcolony.sdk;

public class AdColonyInterstitial {

    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Sends only onOpened; AdColony also reports onClosed.
     */
    public boolean show() {
        AdColony.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(AdColonyInterstitial.this);
            }
        });
        return true;
    }
}
