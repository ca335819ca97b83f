package com.welvonia.merchant.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities, from creation to destruction, through the application's
 * activity lifecycle callbacks. BaseActivity registers it before its first onCreate, so every
 * screen of the app is on the list.
 */
public class ActivityHelper implements Application.ActivityLifecycleCallbacks {

    private static ActivityHelper instance;

    /**
     * The list is filled and emptied only by onActivityCreated and onActivityDestroyed.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    public static synchronized ActivityHelper getInstance() {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }

    /**
     * Starts tracking the activities of this application; repeated calls with the same
     * application change nothing.
     */
    public void register(Application app) {
        // The same application changes nothing. A new one takes over the callbacks, and the list
        // is cleared so no activity of the old one stays.
        if (application == app) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        activities.clear();
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Finishes every live activity that is not finishing already.
     */
    public void finishAllActivity() {
        // A copy is iterated so that removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities already finishing are skipped so finish is not called on them again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * True when a live activity has this simple class name, e.g. "MainActivity".
     */
    public boolean hasActivity(String simpleName) {
        for (Activity activity : activities) {
            // Only the simple name is compared, so classes with that name in any package match.
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each new instance is added, including one recreated after a configuration change. The
        // old one is removed when it is destroyed.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
}
