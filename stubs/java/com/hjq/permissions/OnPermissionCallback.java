// Stand-in for XXPermissions (not served here): receives the outcome of a permission request.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions granted; all is true when every requested one was. */
    void onGranted(@NonNull List<String> permissions, boolean all);

    /** The permissions denied; never is true when the system will no longer ask for one of them. */
    void onDenied(@NonNull List<String> permissions, boolean never);
}
