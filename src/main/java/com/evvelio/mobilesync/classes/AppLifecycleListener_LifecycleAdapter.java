/*
 * Dispatches lifecycle events to AppLifecycleListener by direct calls. ON_START calls
 * onMoveToForeground, ON_STOP calls onMoveToBackground, and every other event is ignored.
 */
package com.evvelio.mobilesync.classes;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLifecycleListener_LifecycleAdapter implements GeneratedAdapter {

    final AppLifecycleListener mReceiver;

    AppLifecycleListener_LifecycleAdapter(AppLifecycleListener receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The listener has no ON_ANY handler, so the any-event pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is given, the method runs only if the logger approves the call, which
            // keeps it from running twice for one dispatch. Without a logger, it is called
            // directly.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                mReceiver.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                mReceiver.onMoveToBackground();
            }
            return;
        }
    }
}
