/*
 * Stand-in for the Vungle SDK: only what VungleVideoAd calls. Initializing fills one ad at once
 * unless the app id is empty, and tells the listeners added by then; no network is reached.
 */
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class VunglePub {

    private static final VunglePub instance = new VunglePub();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<EventListener> listeners = new LinkedHashSet<>();
    private boolean adPlayable;

    public static VunglePub getInstance() {
        return instance;
    }

    public boolean init(Context context, final String appId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adPlayable = !appId.isEmpty();
                for (EventListener listener : listeners) {
                    if (adPlayable) {
                        listener.onAdPlayableChanged(true);
                    } else {
                        listener.onAdUnavailable("empty app id");
                    }
                }
            }
        });
        return true;
    }

    public void addEventListeners(EventListener... eventListeners) {
        for (EventListener listener : eventListeners) {
            listeners.add(listener);
        }
    }

    public void playAd() {
        if (!adPlayable) {
            return;
        }
        adPlayable = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onAdStart();
                    // onVideoView is never sent, and the end always reports a full view with no
                    // click; Vungle's SDK sends onVideoView and the actual outcome.
                    listener.onAdEnd(true, false);
                }
            }
        });
    }

    public boolean isAdPlayable() {
        return adPlayable;
    }
}
