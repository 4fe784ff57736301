/*
 * Reacts to this app being enabled or disabled as a device administrator. Each change rebuilds the
 * open home page if one exists, stores the new flag in the session, and writes an ACTIVATED or
 * DEACTIVATED row to the database.
 */
package com.samsung.chennai.sim_new;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.chennai.sim_new.Support.DBHelper;
import com.samsung.chennai.sim_new.Support.SessionManager;

public class DevAdminReceiver extends DeviceAdminReceiver {

    @Override
    public void onEnabled(Context context, Intent intent) {
        if (HomePage.staticHomePage != null) HomePage.staticHomePage.recreate();
        new SessionManager(context).save_DeviceAdminEnabled(true);
        new DBHelper(context).insertData("ACTIVATED");
    }

    @Override
    public CharSequence onDisableRequested(Context context, Intent intent) {
        Log.d("DisableRequested", "No Permission");
        // The returned text is shown to the user as a warning before they confirm disabling; it
        // does not stop the disable from happening.
        return context.getString(R.string.admin_receiver_status_disable_warning);
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        if (HomePage.staticHomePage != null) HomePage.staticHomePage.recreate();
        new SessionManager(context).save_DeviceAdminEnabled(false);
        new DBHelper(context).insertData("DEACTIVATED");

    }
}
