package com.lanvavel.tianjinaccessibility.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of the account pages so that logout can close them all.
 */
public class ActivityFrgManager {

    private static ActivityFrgManager instance;

    private List<Activity> mActivities = new ArrayList<>();

    public static synchronized ActivityFrgManager getInstance() {
        if (instance == null) {
            instance = new ActivityFrgManager();
        }
        return instance;
    }

    public void registerActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * Forgets the registered screens without closing them.
     */
    public void clearActivityAdd() {
        mActivities.clear();
    }

    public void finishActivities() {
        for (Activity activity : mActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
