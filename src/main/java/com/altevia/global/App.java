/*
 * At startup, registers lifecycle callbacks that add each created activity to a list and remove it
 * when destroyed. The list therefore holds the live screens in creation order, and the two finish
 * methods act on all of them or on those of given classes.
 */
package com.altevia.global;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the live screens so that logout and signing can close them.
 */
public class App extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static App instance;

    public static boolean isDebug = true;
    /** Market channel sent as "marketCode" on registration. */
    public static String channel = "official";

    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
        });
    }

    public void finishAllActivities() {
        // Loops over a copy, so the list may change during finishing without breaking the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void finishActivitiesOf(List<Class> classes) {
        for (Activity activity : new ArrayList<>(activities)) {
            // contains compares classes by equality, so a subclass of a listed class is not
            // matched.
            if (classes.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }
}
