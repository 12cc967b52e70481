package com.garvavia.network.mywork.permission;

import java.util.List;

/**
 * Result of a PermissionRequest.
 */
public interface PermissionListener {
    /** Every requested permission is granted. */
    void onGranted();

    /** These were denied; asking again may still show the system dialog. */
    void onDenied(List<String> deniedPermissions);

    /** These were denied with "don't ask again"; only the settings screen can grant them now. */
    void onShouldShowRationale(List<String> deniedPermissions);
}
