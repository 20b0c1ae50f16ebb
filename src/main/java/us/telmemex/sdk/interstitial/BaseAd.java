/*
 * Common base for interstitial ad network adapters. Subclasses supply loading, showing, readiness
 * and credential checks. This class holds the credentials and callbacks and wraps those subclass
 * calls. Credentials must be set before loadAd, because subclasses read the field while loading.
 * Each callback is posted to the UI thread and skipped when no callback is set.
 */
package us.telmemex.sdk.interstitial;

import android.app.Activity;

import us.telmemex.sdk.model.AdNetworkType;
import us.telmemex.sdk.model.Credentials;
import us.telmemex.sdk.utils.SafeRunnable;
import us.telmemex.sdk.utils.UiThread;

public abstract class BaseAd {

    /**
     * Set only after loadAdInner returns, so isAdLoaded reports false until a load has been
     * started.
     */
    private boolean initialized;
    protected Credentials credentials;
    private AdLoadCallback loadCallback;
    private AdDisplayCallback displayCallback;

    public abstract void loadAdInner(Activity activity);
    public abstract void showAdInner(Activity activity);
    public abstract boolean isAdLoadedInner();

    public abstract boolean isCredentialsExists(Credentials credentials);
    public abstract AdNetworkType getType();

    /**
     * Adapters that can show offline keep this true; AdColonyVideoAd overrides it to false.
     */
    public boolean canShowWithoutNetwork() {
        return true;
    }

    /**
     * initialized is set after loadAdInner, so if loading throws, the flag stays false.
     */
    public final void loadAd(Activity activity) {
        loadAdInner(activity);
        initialized = true;
    }

    public final void showAd(Activity activity) {
        showAdInner(activity);
    }

    public final boolean isAdLoaded() {
        // The short circuit matters: isAdLoadedInner is never called before a load, when several
        // subclasses still hold null fields.
        return initialized && isAdLoadedInner();
    }

    public final void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public final void setLoadCallback(AdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public final void setDisplayCallback(AdDisplayCallback displayCallback) {
        this.displayCallback = displayCallback;
    }

    /**
     * Posts the callback through UiThread, wrapped in SafeRunnable, so it runs on the UI thread
     * whichever thread the network listener fired on.
     */
    protected final void postAdError() {
        if (loadCallback != null) {
            UiThread.runOnUiThread(new SafeRunnable() {
                @Override
                public void safeRun() throws Exception {
                    loadCallback.onAdError(BaseAd.this);
                }
            });
        }
    }

    protected final void postAdShown() {
        if (displayCallback != null) {
            UiThread.runOnUiThread(new SafeRunnable() {
                @Override
                public void safeRun() throws Exception {
                    displayCallback.onAdShown(BaseAd.this);
                }
            });
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the concrete class, so any two instances of the same adapter
        // are equal and hash alike; a set holds at most one adapter per class.
        return !(o == null || getClass() != o.getClass());
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
