/*
 * Load and show do nothing and the loaded check is always false, so nothing started on this ad
 * ever completes, whatever a caller waits for.
 */
package us.telmemex.sdk.services.ads;

import android.app.Activity;

import us.telmemex.sdk.interstitial.BaseAd;
import us.telmemex.sdk.model.AdNetworkType;
import us.telmemex.sdk.model.Credentials;

/**
 * A network that never loads and never reports a show, to run out AdLoader's and AdDisplayer's
 * timeouts.
 */
public class SilentAd extends BaseAd {

    @Override
    public void loadAdInner(Activity activity) {
    }

    @Override
    public void showAdInner(Activity activity) {
    }

    @Override
    public boolean isAdLoadedInner() {
        return false;
    }

    /**
     * Accepts any credentials, null included, because the argument is never read.
     */
    @Override
    public boolean isCredentialsExists(Credentials credentials) {
        return true;
    }

    /**
     * Reports VUNGLE, though no Vungle code runs here.
     */
    @Override
    public AdNetworkType getType() {
        return AdNetworkType.VUNGLE;
    }
}
