/*
 * Keeps a weak handle on the activity that was most recently created or resumed. The lifecycle
 * callbacks that init registers keep it up to date, so other code can find a current activity
 * without keeping one alive.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the application's activities, to know the one in front.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {

    /**
     * One shared tracker; getCurrentActivity returns null until init has run and an activity has
     * been created or resumed.
     */
    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();

    /**
     * Weak, so a finished activity can still be garbage collected; get() may then return null even
     * before onActivityDestroyed runs.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static UnionActivityUtils getInstance() {
        return INSTANCE;
    }

    /** Starts following the application's activities; the SDK's set-up calls it. */
    public void init(Application application) {
        currentActivity = new WeakReference<>(null);
        // Unregistering first stops a repeated init from registering this tracker twice and
        // receiving every callback twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The activity created or resumed last, until it is destroyed; null when there is none. */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the handle, so destroying an activity behind the front
        // one keeps the front one.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
