/*
 * Wraps the Instrumentation it replaces and logs activity starts and activity creation before
 * forwarding each one to the saved original. execStartActivity reaches the original's method
 * through reflection. Runtime exceptions thrown there are rethrown, and other failures are logged
 * and give null. Methods not overridden here run the base Instrumentation code on this new
 * instance rather than on the saved one.
 */
package com.quatezo.Hook.AMSHook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AMSHookInstrumentation extends Instrumentation {
    private static final String TAG = "XHRInstrumentation";
    private Instrumentation mSystemInstrumentation;

    public AMSHookInstrumentation(Instrumentation instrumentation) {
        mSystemInstrumentation = instrumentation;
    }

    //在Launcher中启动一个Activity的时候 由此Instrumentation来进行管理
    public ActivityResult execStartActivity(Context who,
                                            IBinder contextThread,
                                            IBinder token, Activity target,
                                            Intent intent, int requestCode,
                                            Bundle options) {
        Log.i(TAG, "XHRInstrumentation start activity");
        try {
            // The method is looked up on Instrumentation with its seven parameter types and called
            // on the saved original instead of super, so the start uses that object's state.
            Method method = Instrumentation.class.
                    getDeclaredMethod("execStartActivity",
                            Context.class,
                            IBinder.class,
                            IBinder.class,
                            Activity.class,
                            Intent.class,
                            int.class, Bundle.class);
            method.setAccessible(true);
            return (ActivityResult) method.invoke(mSystemInstrumentation,
                    who, contextThread, token, target, intent, requestCode, options);
        } catch (Exception e) {
            // Only a RuntimeException thrown by the original is rethrown unwrapped; checked causes
            // and lookup failures are logged and return null.
            if (e instanceof InvocationTargetException && e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            Log.i(TAG, "execStartActivity exception");
        }
        return null;
    }

    //在启动Activity时调用的流程
    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        Log.i(TAG, "callActivityOnCreate");

        // Creation is passed to the saved original so its own callActivityOnCreate processing
        // still takes place.
        mSystemInstrumentation.callActivityOnCreate(activity,icicle);
    }
}
