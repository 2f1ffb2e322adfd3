// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshListView (Android-PullToRefresh,
// which no registry serves): PullToRefreshBase around a ListView, usable from layouts by its
// full class name. The layout's attributes (divider, scrollbars, ...) go to the inner ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The layout's id stays on this wrapper only.
        listView.setId(View.NO_ID);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        if (listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        if (listView.getChildCount() == 0) {
            return true;
        }
        View lastChild = listView.getChildAt(listView.getChildCount() - 1);
        return listView.getLastVisiblePosition() == listView.getCount() - 1
                && lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
