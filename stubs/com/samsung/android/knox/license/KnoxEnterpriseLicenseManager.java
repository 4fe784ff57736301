package com.samsung.android.knox.license;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Samsung Knox SDK's licence manager (a device's API and a licence server): it
 * always refuses. Like the SDK, it answers with the KNOX_LICENSE_STATUS broadcast to the app,
 * here carrying a refusal code: 101 for a missing key, 201 for any other key. Nothing grants a
 * licence.
 */
public class KnoxEnterpriseLicenseManager {

    private static final String ACTION_LICENSE_STATUS = "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS";
    private static final String EXTRA_LICENSE_ERROR_CODE = "com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE";
    private static final String EXTRA_LICENSE_STATUS = "com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS";
    private static final int ERROR_NULL_PARAMS = 101;
    private static final int ERROR_INVALID_LICENSE = 201;

    private final Context context;

    private KnoxEnterpriseLicenseManager(Context context) {
        this.context = context;
    }

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager(context.getApplicationContext());
    }

    public void activateLicense(String licenseKey) {
        activateLicense(licenseKey, context.getPackageName());
    }

    public void activateLicense(String licenseKey, String packageName) {
        int code = licenseKey == null || licenseKey.isEmpty() ? ERROR_NULL_PARAMS : ERROR_INVALID_LICENSE;
        context.sendBroadcast(new Intent(ACTION_LICENSE_STATUS)
                .setPackage(packageName)
                .putExtra(EXTRA_LICENSE_ERROR_CODE, code)
                .putExtra(EXTRA_LICENSE_STATUS, "fail"));
    }
}
