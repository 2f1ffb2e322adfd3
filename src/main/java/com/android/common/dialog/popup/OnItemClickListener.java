/*
 * Callback pair for one TypeInfo picked from the popup and for popup dismissal.
 */
package com.android.common.dialog.popup;

public interface OnItemClickListener {
    void onItemClick(TypeInfo typeInfo);

    void onDismiss();
}
