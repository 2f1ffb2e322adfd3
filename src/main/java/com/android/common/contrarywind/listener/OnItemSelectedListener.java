/*
 * Callback that takes the int index of the item just selected.
 */
package com.android.common.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
