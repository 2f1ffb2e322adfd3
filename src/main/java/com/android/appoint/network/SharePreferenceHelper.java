package com.android.appoint.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.appoint.app.BaseApplication;
import com.android.common.config.GlobalConfig;

/**
 * Reads and writes the app's key-value settings (login token, user type, agreement flag and the
 * like) in the SharedPreferences file GlobalConfig.SHARE_PREFERENCE_FILE_NAME.
 */
public class SharePreferenceHelper {

    private static SharePreferenceHelper mInstance;

    public static synchronized SharePreferenceHelper getInstance() {
        if (mInstance == null) {
            mInstance = new SharePreferenceHelper();
        }
        return mInstance;
    }

    /**
     * The file of the running application's context, looked up on each call.
     */
    private SharedPreferences getSharedPreferences() {
        return BaseApplication.getContext().getSharedPreferences(GlobalConfig.SHARE_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void saveData(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    /**
     * Stored string, or "" when the key is not set.
     */
    public String getValue(String key) {
        return getSharedPreferences().getString(key, "");
    }

    /**
     * Stores an Integer, Boolean, Long, Float or (otherwise) the object's string form.
     */
    public void saveObjectData(String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Reads the value of the same type as defaultValue, or defaultValue when the key is not set.
     */
    public Object getObjectData(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return getSharedPreferences().getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return getSharedPreferences().getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return getSharedPreferences().getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return getSharedPreferences().getFloat(key, (Float) defaultValue);
        } else {
            return getSharedPreferences().getString(key, (String) defaultValue);
        }
    }
}
