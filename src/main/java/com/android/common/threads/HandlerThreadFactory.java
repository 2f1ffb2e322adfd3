/*
 * Hands out Handlers for background work, one thread per name. The first request for a name
 * creates and starts a HandlerThread, and later requests return the stored Handler. A shared
 * Handler for the main looper is also built lazily. Both lookups are synchronized on the class.
 */
package com.android.common.threads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字提供后台线程的Handler, 同名共用一个HandlerThread; 另有主线程的Handler
 */
public class HandlerThreadFactory {

    private static final Map<String, Handler> mHandlers = new HashMap<>();
    private static Handler mMainThreadHandler;

    /**
     * Synchronized, so two threads asking for the same new name get one thread, not two.
     */
    public static synchronized Handler getHandlerThread(String name) {
        Handler handler = mHandlers.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            // The thread must be started before getLooper can return its looper.
            thread.start();
            handler = new Handler(thread.getLooper());
            mHandlers.put(name, handler);
        }
        return handler;
    }

    public static synchronized Handler getMainThreadHandler() {
        if (mMainThreadHandler == null) {
            mMainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return mMainThreadHandler;
    }
}
