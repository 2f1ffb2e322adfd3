/*
 * Static helpers for checking a phone number's format, testing for a null or empty string, and
 * looking up an installed package's version code.
 */
package com.android.appoint.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class Utils {
    /**
     * 判断手机号是否合法
     */
    public static boolean telPhoneNumber(String mobiles) {
        // The length check rejects null first; the pattern then needs 1, a digit 3–9, and nine
        // more digits, so a number starting "12" fails.
        if (mobiles == null || mobiles.length() != 11) return false;
        Pattern p = Pattern.compile("^1[3-9][0-9]\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static boolean isEmptyString(String phone) {
        if (null == phone || "".equals(phone)) {
            return true;
        } else {
            return false;
        }
    }

    public static int NOT_INSTALL = -1;

    /**
     * Scans all installed packages for an exact name match and returns its versionCode, or
     * NOT_INSTALL (-1) when absent or when the list is null.
     */
    public static int isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equals(packageName))
                    return packageInfos.get(i).versionCode;
            }
        }
        return NOT_INSTALL;
    }

}
