/*
 * A NestedScrollView that forwards each scroll-position change to one registered listener after
 * the base class has handled it.
 */
package com.android.appoint.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class ListenerScrollView extends NestedScrollView {
    public interface ListenerSrollViewListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private ListenerSrollViewListener mListener;

    public ListenerScrollView(Context context) {
        super(context);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops the forwarding.
     */
    public void registenerScrollListener(ListenerSrollViewListener l) {
        mListener = l;
    }

    public ListenerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The new and old horizontal and vertical scroll offsets are passed through unchanged.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
