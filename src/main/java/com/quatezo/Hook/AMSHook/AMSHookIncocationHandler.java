/*
 * Forwards every IActivityManager call made through the proxy to the saved real object, logging
 * each method name, with an extra line for activityResumed and startActivity.
 */
package com.quatezo.Hook.AMSHook;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AMSHookIncocationHandler implements InvocationHandler {
    private static final String TAG = "XHRAMSIncocationHandler";
    private Object mRealIActivityManager;

    public AMSHookIncocationHandler(Object realIAM) {
        mRealIActivityManager = realIAM;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Log.i(TAG, "start invoke,method  = " + method.getName());
        if (method.getName().equals("activityResumed")) {
            Log.i(TAG, "xhr activity activityResumed");
        } else if (method.getName().equals("startActivity")) {
            Log.i(TAG, "xhr activity startActivity");
        }

        try {
            return method.invoke(mRealIActivityManager, args);
        } catch (InvocationTargetException e) {
            // Rethrows the exception the real object threw, so callers see it instead of
            // InvocationTargetException.
            throw e.getCause();
        }
    }
}
