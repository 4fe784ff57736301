package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.restriction.RestrictionPolicy;

/**
 * Stand-in for the Samsung Knox SDK's EnterpriseDeviceManager (a device's API, not served by any
 * registry): only the members the app calls, with the device's state kept in memory for the
 * running application.
 */
public class EnterpriseDeviceManager {

    private static EnterpriseDeviceManager instance;
    private final Context context;
    private final RestrictionPolicy restrictionPolicy = new RestrictionPolicy();
    private boolean adminRemovable = true;

    private EnterpriseDeviceManager(Context context) {
        this.context = context;
    }

    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new EnterpriseDeviceManager(appContext);
        }
        return instance;
    }

    public boolean getAdminRemovable() {
        return adminRemovable;
    }

    public boolean setAdminRemovable(boolean removable) {
        adminRemovable = removable;
        return true;
    }

    public RestrictionPolicy getRestrictionPolicy() {
        return restrictionPolicy;
    }
}
