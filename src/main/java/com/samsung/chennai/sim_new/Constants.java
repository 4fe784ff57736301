/*
 * Interface fields are implicitly public static final, so the license key below is a compile-time
 * string constant.
 */
package com.samsung.chennai.sim_new;

public interface Constants {

//***********************KNOX*************************************
    String KPE_LICENSE_KEY = "YOUR-KPE-LICENSE-KEY";

}
