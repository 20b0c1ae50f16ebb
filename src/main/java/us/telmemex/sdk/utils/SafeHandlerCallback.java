/*
 * Wraps a Handler.Callback so that any exception or error it throws is logged instead of reaching
 * the looper, and the message then counts as not handled.
 */
package us.telmemex.sdk.utils;

import android.os.Handler;
import android.os.Message;

public class SafeHandlerCallback implements Handler.Callback {

    public Handler.Callback callback;

    public SafeHandlerCallback(Handler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false tells the Handler to fall back to its own handleMessage.
        boolean result = false;

        try {
            result = callback.handleMessage(message);
        } catch (Throwable t) {
            Logger.e("handle message error", t);
        }

        return result;
    }
}
