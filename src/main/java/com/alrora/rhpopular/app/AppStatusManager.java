package com.alrora.rhpopular.app;

/**
 * Process-wide status. A new process starts as force-killed, so an activity the system re-creates
 * in it sends the user back to SplashActivity, which marks the status normal.
 */
public class AppStatusManager {

    private static final AppStatusManager instance = new AppStatusManager();

    private int appStatus = AppStatusConstant.STATUS_FORCE_KILLED;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
