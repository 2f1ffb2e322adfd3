/*
 * Applies the general status bar theme after all of BaseActivity's onCreate steps have run.
 */
package com.android.appoint.app;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.common.utils.StatusBarUtil;

public abstract class StatusBarFitActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setGeneralStatusTheme(this);
    }

}
