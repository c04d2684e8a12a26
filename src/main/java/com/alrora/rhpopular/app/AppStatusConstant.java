/*
 * Two int status codes: 1 for normal running and -1 after a forced kill.
 */
package com.alrora.rhpopular.app;

@SuppressWarnings("WeakerAccess")
public class AppStatusConstant {
    /**
     * 正常状态
     */
    public final static int STATUS_NORMAL = 1;

    /**
     * 被强制杀死
     */
    public final static int STATUS_FORCE_KILLED = -1;
}
