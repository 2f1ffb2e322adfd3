/*
 * Contract for a holder that builds a view from a context and binds one position's data into it.
 */
package com.android.common.bannerView.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T>{
    View createView(Context context);
    void onBind(Context context, int position, T data);
}
