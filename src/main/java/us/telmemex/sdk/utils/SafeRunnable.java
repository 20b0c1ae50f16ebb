/*
 * Base for tasks whose checked and runtime exceptions are logged instead of escaping run; Errors
 * still propagate.
 */
package us.telmemex.sdk.utils;

public abstract class SafeRunnable implements Runnable {

    /**
     * Declared final so subclasses can't bypass the catch; they implement safeRun instead.
     */
    @Override
    public final void run() {
        try {
            safeRun();
        }
        catch (Exception e) {
            Logger.e("runnable error", e);
        }
    }

    public abstract void safeRun()
            throws Exception;
}
