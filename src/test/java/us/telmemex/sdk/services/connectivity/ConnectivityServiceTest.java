/*
 * Registers a counting ConnectivityService callback on the Robolectric application, then sends two
 * connectivity-change broadcasts: one while TestSdk reports offline, one while online. Only the
 * second may run the callback.
 */
package us.telmemex.sdk.services.connectivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.telmemex.sdk.TestSdk;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityServiceTest {

    @Test
    public void callbackRunsOnlyForBroadcastsThatEndConnected() {
        Context context = RuntimeEnvironment.getApplication();
        // An AtomicInteger lets the anonymous callback count into a final local.
        final AtomicInteger calls = new AtomicInteger();
        new ConnectivityService(context).init(new ConnectivityService.Callback() {
            @Override
            public void onNetworkConnected() {
                calls.incrementAndGet();
            }
        });

        TestSdk.setOnline(false);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSdk.idle(0);
        // Zero here means a broadcast that ends offline must not reach the callback at all.
        assertEquals(0, calls.get());

        TestSdk.setOnline(true);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSdk.idle(0);
        // Exactly 1 means the offline broadcast left no call behind and this one fired once.
        assertEquals(1, calls.get());
    }
}
