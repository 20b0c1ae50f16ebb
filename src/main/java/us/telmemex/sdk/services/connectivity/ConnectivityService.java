/*
 * Answers whether the device has a connected active network and notifies registered callbacks when
 * a connectivity broadcast arrives while connected. The broadcast receiver is registered on the
 * first init call and is shared by every callback added later.
 */
package us.telmemex.sdk.services.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

public class ConnectivityService {

    public interface Callback {
        void onNetworkConnected();
    }

    /**
     * A set, so adding the same callback instance twice notifies it only once per broadcast.
     */
    private final Set<Callback> callbacks = new HashSet<>();
    private final Context context;
    private boolean receiverRegistered;

    public ConnectivityService(Context context) {
        this.context = context;
    }

    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Callbacks are notified only for broadcasts seen while connected; disconnections are
            // not reported.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)
                    && isNetworkConnected()) {
                for (Callback listener : callbacks) {
                    listener.onNetworkConnected();
                }
            }
        }
    };

    public void init(Callback callback) {
        // Registers the receiver only once however often init is called; each call still adds its
        // callback.
        if (!receiverRegistered) {
            context.registerReceiver(connectionReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
        callbacks.add(callback);
    }

    public boolean isNetworkConnected() {
        boolean connected = true;

        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // With no active network the result is disconnected; otherwise that network's own
            // connected flag decides.
            connected = info == null ? false : info.isConnected();
        } catch (Exception e) {
            // assume connected when the state cannot be read
        }

        return connected;
    }
}
