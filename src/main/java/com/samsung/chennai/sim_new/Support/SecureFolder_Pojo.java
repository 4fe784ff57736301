/*
 * Pairs a package name with an enabled flag, defaulting to an empty string and false, and exposes
 * both as public fields and through plain getters and setters.
 */
package com.samsung.chennai.sim_new.Support;

public class SecureFolder_Pojo {
    public String packagename = "";
    public boolean enabled = false;

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
