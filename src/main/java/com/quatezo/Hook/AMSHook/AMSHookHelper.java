/*
 * Replaces parts of the app process's own ActivityThread state through reflection so that activity
 * starts, main-thread messages and activity manager calls are logged. attachContext first installs
 * a wrapping Instrumentation and a Handler callback on the thread's mH handler, then wraps the
 * cached IActivityManager in a dynamic proxy. Each wrapper forwards to the object it replaced.
 * Each of the two hook steps catches its own exceptions, so a failure in the first still lets the
 * second run.
 */
package com.quatezo.Hook.AMSHook;

import android.app.Instrumentation;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quatezo.hooktest.TestClass;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AMSHookHelper {
    private static final String TAG = "HookAMSHelper";

    /**
     * Order matters only for logging: the Instrumentation and mH hooks are installed before the
     * activity manager proxy.
     */
    public static void attachContext() {
        startActivityHook();
        activityLifeHook();
    }

    /**
     * All steps run inside one try, so a failure at any step leaves earlier replacements in place
     * and skips the later ones.
     */
    private static void startActivityHook() {
        try {
            // Class.forName, getDeclaredMethod and getDeclaredField are obtained as Method objects
            // and invoked reflectively, instead of being called directly.
            Method methodForName = Class.class.getDeclaredMethod("forName", String.class);
            Method methodGetDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Method methodGetDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            // currentActivityThread is a static method, hence the null receiver below.
            Class clsActivityThread = (Class) methodForName.invoke(Class.class, "android.app.ActivityThread");
            Method methodCurrentActivityThread = (Method) methodGetDeclaredMethod.invoke(clsActivityThread, "currentActivityThread", null);
            methodCurrentActivityThread.setAccessible(true);
            Object objCurrentActivityThread = methodCurrentActivityThread.invoke(null);

            Field fieldInstrumentation = (Field) methodGetDeclaredField.invoke(clsActivityThread, "mInstrumentation");
            fieldInstrumentation.setAccessible(true);
            Instrumentation instrumentation = (Instrumentation) fieldInstrumentation.get(objCurrentActivityThread);
            AMSHookInstrumentation amsHookInstrumentation = new AMSHookInstrumentation(instrumentation);
            // From here the thread uses AMSHookInstrumentation, which forwards to the saved
            // original.
            fieldInstrumentation.set(objCurrentActivityThread, amsHookInstrumentation);

            //设置全局debug
            Field fieldDebugMessages = (Field) methodGetDeclaredField.invoke(clsActivityThread, "DEBUG_MESSAGES");
            fieldDebugMessages.setAccessible(true);
            // DEBUG_MESSAGES is a static field, so Field.set ignores the object passed as its
            // first argument.
            fieldDebugMessages.set(clsActivityThread, true); //将mH消息 第一个参数设置位true

            //获取mH对象
            Field fieldmH = (Field) methodGetDeclaredField.invoke(clsActivityThread, "mH");
            // mH is an instance field, so it is read from the current ActivityThread object
            // obtained above.
            fieldmH.setAccessible(true);
            Handler mH = (Handler) fieldmH.get(objCurrentActivityThread);

            // mCallback is declared on Handler itself, so it is looked up on Handler.class rather
            // than on the subclass of mH.
            Field mCallback = (Field) methodGetDeclaredField.invoke(Handler.class, "mCallback");
            mCallback.setAccessible(true);
            // With a callback set, Handler.dispatchMessage offers each message to it first.
            mCallback.set(mH, new HandlerCallback(mH)); // 替换Handler的消息拦截对象

            //检查mH消息all
            hookTest(mH);
            Log.i(TAG, "startActivityHook success");
        } catch (Exception e) {
            Log.e(TAG, "startActivityHook failed ,e = " + e);
        }
    }

    /**
     * Only logs: it resolves the nested H class and prints what its codeToString returns for 100.
     */
    private static void hookTest(Handler mH) throws Exception {
        Method methodForName = Class.class.getDeclaredMethod("forName", String.class);
        Method methodGetDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
        Method methodGetDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);

        TestClass.class.getName();

        Class clsActivityH = (Class) methodForName.invoke(Class.class, "android.app.ActivityThread$H");
        Log.i(TAG, "activityH = " + clsActivityH.getName());

        Method codeToString = (Method) methodGetDeclaredMethod.invoke(clsActivityH, "codeToString", new Class[]{int.class});
        codeToString.setAccessible(true);
        // codeToString takes an int, so 100 is autoboxed for the reflective call.
        Object objValue = codeToString.invoke(mH, 100);
        Log.i(TAG, "ValueField = " + objValue);
    }

    /**
     * 活动的相关生命周期
     */
    private static void activityLifeHook() {
        try {
            // If any of these classes or fields is missing on the running platform, the exception
            // is logged and nothing is replaced.
            Class clsActivityManagerNative = Class.forName("android.app.ActivityManagerNative");
            Field filedGDefault = clsActivityManagerNative.getDeclaredField("gDefault");
            filedGDefault.setAccessible(true);
            // gDefault is static, so it is read with a null receiver.
            Object objGDefault = filedGDefault.get(null);

            Class clsSingleton = Class.forName("android.util.Singleton");
            Field filedInstance = clsSingleton.getDeclaredField("mInstance");
            filedInstance.setAccessible(true);
            // mInstance is the IActivityManager object cached by the Singleton, and it becomes the
            // target of the proxy.
            Object objIactivityManager = filedInstance.get(objGDefault);

            Class clsIActivityManager = Class.forName("android.app.IActivityManager");
            // The proxy implements only IActivityManager and sends every call to
            // AMSHookIncocationHandler.
            Object objProxyActivityManager = Proxy.newProxyInstance(clsIActivityManager.getClassLoader(),
                    new Class[]{clsIActivityManager},
                    new AMSHookIncocationHandler(objIactivityManager));
            // Writing the proxy back into the Singleton makes later reads of the cached instance
            // return the proxy.
            filedInstance.set(objGDefault, objProxyActivityManager);

            Log.i(TAG, "activityLifeHook success");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "activityLifeHook failed,e = " + e);
        }
    }

    /**
     * Logs each message code, then hands the message to the original handler.
     */
    private static class HandlerCallback implements Handler.Callback {
        private Handler mOrignal;
        private Method mStringMethod;

        public HandlerCallback(Handler mH) {
            mOrignal = mH;
        }

        @Override
        public boolean handleMessage(Message msg) {
            Log.i(TAG, "handleMessage:" + msg.what);
            // Runs the original handler's own processing directly.
            mOrignal.handleMessage(msg);
            // Returning true stops dispatchMessage from calling handleMessage again, so each
            // message is handled once.
            return true;
        }

    }

}
