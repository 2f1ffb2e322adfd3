/*
 * Factory contract that hands back a view holder each time it is called.
 */
package com.android.common.bannerView.holder;

public interface MZHolderCreator<V extends MZViewHolder> {
    V createViewHolder();
}
