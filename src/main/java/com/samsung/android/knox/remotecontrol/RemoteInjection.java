/*
 * Declares an API for injecting key, pointer and trackball events, each taking the event and a
 * sync flag and returning a boolean; every body, constructor included, throws a RuntimeException.
 */
package com.samsung.android.knox.remotecontrol;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class RemoteInjection {
    RemoteInjection() { throw new RuntimeException("Stub!"); }
    public boolean injectKeyEvent(KeyEvent event, boolean sync) { throw new RuntimeException("Stub!"); }
    public boolean injectPointerEvent(MotionEvent event, boolean sync) { throw new RuntimeException("Stub!"); }
    public boolean injectTrackballEvent(MotionEvent event, boolean sync) { throw new RuntimeException("Stub!"); }
}
