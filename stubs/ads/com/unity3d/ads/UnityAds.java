/*
 * Stand-in for the Unity Ads SDK: only what UnityVideoAd calls. Initializing fills its one
 * placement at once unless the game id is empty; no network is reached.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        INVALID_ARGUMENT
    }

    private static final String PLACEMENT = "video";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static boolean ready;

    public static void initialize(Activity activity, final String gameId,
                                  final IUnityAdsListener listener) {
        UnityAds.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = !gameId.isEmpty();
                if (!ready) {
                    listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "empty game id");
                } else {
                    listener.onUnityAdsReady(PLACEMENT);
                }
            }
        });
    }

    public static void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsStart(PLACEMENT);
                // Always COMPLETED and sent at once after the start; Unity Ads sends the finish
                // state only when the ad closes, and it may be SKIPPED or ERROR.
                listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }
}
