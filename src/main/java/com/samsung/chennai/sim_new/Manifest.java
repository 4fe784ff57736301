/*
 * Holds a custom permission name as a string constant in a nested class.
 */
package com.samsung.chennai.sim_new;

public final class Manifest {
    public static final class permission {
        public static final String SUPPORT_PERMISSION = "com.example.supportlibclient.SUPPORT_PERMISSION";
    }
}
