/*
 * Runs a task on the main thread, immediately if the caller is already on it, otherwise by posting
 * it to the main looper's queue.
 */
package us.telmemex.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public class UiThread {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(SafeRunnable runnable) {
        if (isUiThread()) {
            // Runs synchronously, so the task has finished before runOnUiThread returns; posting
            // would run it later.
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
