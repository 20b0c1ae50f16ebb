/*
 * Picks ads at random among the ads whose credentials are set and keeps at most one of them
 * loading in the background. On request it shows a random loaded ad. A failed load marks that ad
 * in excludeAds and triggers a retry with another ad until every candidate has failed, while a
 * successful load resets that list. Shows and unfilled requests are sent as events. Network state
 * from ConnectivityService decides whether to load, which cached ads may be shown offline, and
 * whether unfilled events are sent.
 */
package us.telmemex.sdk.services.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import us.telmemex.sdk.interstitial.BaseAd;
import us.telmemex.sdk.model.Credentials;
import us.telmemex.sdk.model.Event;
import us.telmemex.sdk.model.EventType;
import us.telmemex.sdk.services.ActivityHolder;
import us.telmemex.sdk.services.connectivity.ConnectivityService;
import us.telmemex.sdk.services.event.EventService;
import us.telmemex.sdk.utils.Logger;

public class AdService implements AdLoader.Callback, AdDisplayer.Callback {

    private final AdLoader adLoader;
    private final AdDisplayer adDisplayer;
    private final ConnectivityService connectivityService;
    private final EventService eventService;
    private final ActivityHolder activityHolder;

    private final List<BaseAd> availableAds;
    /**
     * Empty until setCredentials is called, so until then nothing is loaded or shown.
     */
    private final List<BaseAd> adsWithCredentials;
    /**
     * Ads whose load failed in the current round of retries; they are skipped when picking the
     * next ad to load.
     */
    private final Set<BaseAd> excludeAds = new HashSet<>();
    private final Random random = new Random();

    public AdService(AdLoader adLoader, AdDisplayer adDisplayer, EventService eventService,
                     ConnectivityService connectivityService, ActivityHolder activityHolder,
                     List<BaseAd> availableAds) {
        this.adsWithCredentials = new ArrayList<>();
        this.adLoader = adLoader;
        this.adDisplayer = adDisplayer;
        this.connectivityService = connectivityService;
        this.eventService = eventService;
        this.activityHolder = activityHolder;
        this.availableAds = availableAds;
    }

    public void setCredentials(Credentials credentials) {
        // Rebuilds the eligible list from scratch on each call and passes the credentials only to
        // ads that accept them.
        adsWithCredentials.clear();
        for (BaseAd ad : availableAds) {
            if (ad.isCredentialsExists(credentials)) {
                ad.setCredentials(credentials);
                adsWithCredentials.add(ad);
            }
        }
    }

    public void cacheAdIfNeeded() {
        // Starts a background load only when nothing is displayable now, no load is running and
        // the network is up.
        if (!isAdLoaded() && !isAdLoading() && connectivityService.isNetworkConnected()) {
            loadRandomAd();
        }
    }

    public void showAd() {
        // Throws IllegalStateException before anything else if no Activity is held.
        Activity activity = getActivity();
        BaseAd ad = getRandomCachedAd();

        if (ad == null) {
            Logger.i("ad not available");
            sendUnfilledEvent();
        } else {
            adDisplayer.showAd(activity, ad, this);
        }

        // After every show attempt, shown or not, a new load starts if none is running so the
        // cache refills; unlike cacheAdIfNeeded, isAdLoaded is not checked here.
        if (!isAdLoading() && connectivityService.isNetworkConnected()) {
            loadRandomAd();
        }
        logState();
    }

    /**
     * True when at least one cached ad can be displayed now; offline, only ads that can show
     * without network count.
     */
    public boolean isAdLoaded() {
        return getRandomCachedAd() != null;
    }

    @Override
    public void onAdLoaded(BaseAd ad) {
        // A success resets the failure round, so ads that failed before become candidates again.
        excludeAds.clear();
    }

    @Override
    public void onAdLoadError(BaseAd ad) {
        // Example with three eligible ads: the first and second failures leave 1 and 2 excluded,
        // each below 3, so an ad that has not failed yet is loaded. The third failure makes 3, the
        // set is cleared and retrying stops until the next show or cache request. Going offline
        // also ends the round.
        excludeAds.add(ad);
        if (excludeAds.size() < adsWithCredentials.size()
                && connectivityService.isNetworkConnected()) {
            loadRandomAd(); // try another ad that has not failed yet
        } else {
            excludeAds.clear();
        }
    }

    @Override
    public void onAdShown(BaseAd ad) {
        sendShowEvent(ad);
    }

    @Override
    public void onAdShowError(BaseAd ad) {
        sendUnfilledEvent();
    }

    private boolean isAdLoading() {
        return adLoader.isAdLoading();
    }

    private void loadRandomAd() {
        List<BaseAd> ads = getNotCachedAdsToLoad();

        if (ads.isEmpty()) {
            Logger.i("all ads is loaded");
        } else {
            // Chooses uniformly among eligible ads that are neither excluded nor already loaded.
            BaseAd ad = ads.get(random.nextInt(ads.size()));
            loadAd(ad);
        }
    }

    private void loadAd(BaseAd ad) {
        Activity activity = getActivity();
        adLoader.loadAd(activity, ad, this);
    }

    private void sendUnfilledEvent() {
        // Unfilled events are dropped while offline, whereas show events are sent regardless.
        if (connectivityService.isNetworkConnected()) {
            Event event = new Event(EventType.UNFILLED);
            eventService.sendEvent(event);
        }
    }

    private void sendShowEvent(BaseAd ad) {
        Event event = new Event(EventType.SHOW_AD, ad.getType());
        eventService.sendEvent(event);
    }

    private Activity getActivity() {
        Activity activity = activityHolder.getActivity();

        if (activity == null) {
            throw new IllegalStateException("no activity");
        }

        return activity;
    }

    private BaseAd getRandomCachedAd() {
        List<BaseAd> ads = getCachedAdsToDisplay();
        // Picks uniformly among displayable cached ads, or returns null when there are none.
        return ads.isEmpty() ? null : ads.get(random.nextInt(ads.size()));
    }

    private List<BaseAd> getCachedAdsToDisplay() {
        List<BaseAd> ads = getCachedAds();

        if (!connectivityService.isNetworkConnected()) {
            // remove ads that not support without network
            List<BaseAd> adsToDisplay = new ArrayList<>();
            for (BaseAd ad : ads) {
                if (ad.canShowWithoutNetwork()) {
                    adsToDisplay.add(ad);
                }
            }
            ads = adsToDisplay;
        }

        return ads;
    }

    private List<BaseAd> getNotCachedAdsToLoad() {
        List<BaseAd> ads = getAdsWithoutExcludes();
        // removeAll relies on BaseAd equality, the same comparison used for excludeAds.
        ads.removeAll(getCachedAds());
        return ads;
    }

    private List<BaseAd> getCachedAds() {
        List<BaseAd> cachedAds = new ArrayList<>();

        for (BaseAd ad : adsWithCredentials) {
            if (ad.isAdLoaded()) {
                cachedAds.add(ad);
            }
        }

        return cachedAds;
    }

    private List<BaseAd> getAdsWithoutExcludes() {
        List<BaseAd> ads = new ArrayList<>(adsWithCredentials);
        ads.removeAll(excludeAds);
        return ads;
    }

    private void logState() {
        Logger.i("cached ads: " + Arrays.toString(getCachedAds().toArray()));
    }

}
