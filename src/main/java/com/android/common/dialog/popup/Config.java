/*
 * Filter placement codes 0 to 3 and popup type codes 3 to 5 share one int space, so 3 means FULL
 * or POPTYPE_SEARCH depending on which setting reads it.
 */
package com.android.common.dialog.popup;

/**
 * 配置参数
 */
public class Config {

    public static final int LEFT = 0;  //筛选定位：左
    public static final int MIDDLE = 1; //筛选定位：中
    public static final int RIGHT = 2;  //筛选定位：右
    public static final int FULL = 3;   //筛选定位：全屏
    public static final int POPTYPE_FILTER = 4;   //PopWindow类型，筛选
    public static final int POPTYPE_SEARCH = 3;   //PopWindow类型，搜索
    public static final int POPTYPE_PRODUCT_SEARCH = 5;   //PopWindow类型，产品搜索类型带搜索功能
}
