/*
 * Declares a policy API of paired switches and checks for firmware auto update, CC mode, ODE
 * trusted boot verification, remote control, BLE, Wi-Fi scanning and local contact storage, with
 * each setter returning a boolean. Every body, constructor included, throws a RuntimeException.
 * The constructor is package-private, so no instance can be made from outside the package.
 */
package com.samsung.android.knox.restriction;

public class AdvancedRestrictionPolicy {
    AdvancedRestrictionPolicy() { throw new RuntimeException("Stub!"); }

    /**
     * These are named CC mode states, from -1 for not supported up to 4 for enabled. They are
     * declared out of numeric order, so compare against the constants and not their position.
     */
    public static final int CCMODE_STATE_DISABLED = 1;
    public static final int CCMODE_STATE_ENABLED = 4;
    public static final int CCMODE_STATE_ENFORCING = 3;
    public static final int CCMODE_STATE_NONE = 0;
    public static final int CCMODE_STATE_NOT_SUPPORTED = -1;
    public static final int CCMODE_STATE_READY = 2;

    public boolean allowFirmwareAutoUpdate(boolean allow) { throw new RuntimeException("Stub!"); }
    public boolean isFirmwareAutoUpdateAllowed(boolean allow) { throw new RuntimeException("Stub!"); }
    public boolean setCCMode(boolean enable) { throw new RuntimeException("Stub!"); }
    public boolean enableODETrustedBootVerification(boolean enable) { throw new RuntimeException("Stub!"); }
    public boolean isODETrustedBootVerificationEnabled() { throw new RuntimeException("Stub!"); }
    public int getCCModeState() { throw new RuntimeException("Stub!"); }
    public boolean allowRemoteControl(boolean allow) { throw new RuntimeException("Stub!"); }
    public boolean isRemoteControlAllowed() { throw new RuntimeException("Stub!"); }
    public boolean allowBLE(boolean allow) { throw new RuntimeException("Stub!"); }
    public boolean isBLEAllowed() { throw new RuntimeException("Stub!"); }
    public boolean allowWifiScanning(boolean allow) { throw new RuntimeException("Stub!"); }
    public boolean isWifiScanningAllowed() { throw new RuntimeException("Stub!"); }
    public boolean allowLocalContactStorage(boolean allow) { throw new RuntimeException("Stub!"); }
    public boolean isLocalContactStorageAllowed() { throw new RuntimeException("Stub!"); }

}
