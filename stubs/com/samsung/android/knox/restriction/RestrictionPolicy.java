package com.samsung.android.knox.restriction;

/**
 * Stand-in for the Samsung Knox SDK's RestrictionPolicy (a device's API): only the member the app
 * calls; the camera state is kept in memory.
 */
public class RestrictionPolicy {

    private boolean cameraEnabled = true;

    public boolean setCameraState(boolean enable) {
        cameraEnabled = enable;
        return true;
    }
}
