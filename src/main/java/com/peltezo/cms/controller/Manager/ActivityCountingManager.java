/*
 * An eagerly created, process-wide singleton holds an activity counter and a banner flag that any
 * caller can read or change; the quiz activity clears the flag when it closes. The counter has no
 * bounds, so decreasing it at zero gives a negative count.
 */
package com.peltezo.cms.controller.Manager;

public class ActivityCountingManager {
    private static ActivityCountingManager instance = new ActivityCountingManager();

    private int countOfActivities = 0;
    private boolean isShowBanner = true;

    private ActivityCountingManager() {
    }

    public static ActivityCountingManager getInstance() {
        return instance;
    }

    public boolean isShowBanner() {
        return isShowBanner;
    }

    public void setShowBanner(boolean showBanner) {
        isShowBanner = showBanner;
    }

    public int getCountOfActivities() {
        return countOfActivities;
    }

    public void setCountOfActivities(int countOfActivities) {
        this.countOfActivities = countOfActivities;
    }

    public void increaseCountByOne() {
        countOfActivities++;
    }

    public void decreaseCountByOne() {
        countOfActivities--;
    }
}
