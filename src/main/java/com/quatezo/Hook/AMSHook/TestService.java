/*
 * Declares a service that supports no binding: onBind returns null for every intent.
 */
package com.quatezo.Hook.AMSHook;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class TestService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
