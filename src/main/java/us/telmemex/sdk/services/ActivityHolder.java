/*
 * Holds the last Activity set behind a weak reference; getActivity returns null if none was set or
 * it has been collected.
 */
package us.telmemex.sdk.services;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityHolder {

    private WeakReference<Activity> activityRef;

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }
}
