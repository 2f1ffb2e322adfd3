/*
 * Lets a data object supply the text a picker displays for it.
 */
package com.android.common.contrarywind.interfaces;

public interface IPickerViewData {
    /**
     * 返回需要显示的文字
     *
     * @return
     */
    public String getPickerViewText();
}
