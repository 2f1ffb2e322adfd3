/*
 * Shows a single-choice list as a dropdown popup. Though it extends YYPopup, it builds and drives
 * a separate inner YYPopup, mYYPopup. Each constructor stores its arguments and then calls
 * initLayout, which sets up that popup and its RecyclerView. A click on a row's child view passes
 * the matching TypeInfo to the listener, and closing the popup calls the listener's onDismiss.
 */
package com.android.common.dialog.popup;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.android.common.R;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.utils.DisplayUtils;

import java.util.ArrayList;

public class YYSinglePopup extends YYPopup {
    private Context mContext;
    private YYPopup mYYPopup;
    private RecyclerView mRecyclerView;
    private ArrayList<TypeInfo> mItems;
    private SinglePopupAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Left at 0 when the constructor without animType is used, so that popup gets AnimTopLeft;
     * values outside 1 to 3 also fall back to AnimTopLeft.
     */
    private int animType;   //0--TopLeft 1--TopMiddle 2--TopRight 3--Top
    /**
     * A value of 0 means full screen width; a height of 0 leaves the popup's height unset here.
     */
    private int width;
    private int height;
    private String selected;

    public YYSinglePopup(Context context, ArrayList<TypeInfo> items, String selected, int animType, OnItemClickListener onItemClickListener) {
        super(context);
        this.mContext = context;
        this.mItems = items;
        this.selected = selected;
        this.animType = animType;
        this.mOnItemClickListener = onItemClickListener;
        initLayout();
    }

    public YYSinglePopup(Context context, ArrayList<TypeInfo> items, String selected, int width, int height, OnItemClickListener onItemClickListener) {
        super(context);
        this.mContext = context;
        this.mItems = items;
        this.selected = selected;
        this.width = width;
        this.height = height;
        this.mOnItemClickListener = onItemClickListener;
        initLayout();
    }

    public YYSinglePopup(Context context, ArrayList<TypeInfo> items, String selected, int width, int height, int animType, OnItemClickListener onItemClickListener) {
        super(context);
        this.mContext = context;
        this.mItems = items;
        this.selected = selected;
        this.width = width;
        this.height = height;
        this.animType = animType;
        this.mOnItemClickListener = onItemClickListener;
        initLayout();
    }

    private void initLayout() {
        if (mYYPopup == null) {
            mYYPopup = new YYPopup(mContext);
        }
        mYYPopup.setContentView(R.layout.layout_single_choose_popup);
        if (animType == 2) {
            mYYPopup.setAnimationStyle(R.style.AnimTopRight);
        } else if (animType == 1) {
            mYYPopup.setAnimationStyle(R.style.AnimTopMiddle);
        } else if (animType == 3) {
            mYYPopup.setAnimationStyle(R.style.AnimTop);
        } else {
            mYYPopup.setAnimationStyle(R.style.AnimTopLeft);
        }
        mYYPopup.setFocusAndOutsideEnable(true);
        mYYPopup.setBackgroundDimEnable(true);
        mYYPopup.setDimValue(0.5f);
        // For example, the animType-only constructor leaves width at 0, so the popup spans the
        // screen width in pixels.
        if (width != 0) {
            mYYPopup.setWidth(width);
        } else {
            mYYPopup.setWidth(DisplayUtils.getScreenWidthPixels(mContext));
        }
        if (height != 0) {
            mYYPopup.setHeight(height);
        }
        mYYPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs whenever the inner popup closes, so the listener passed in must not be
                // null.
                mOnItemClickListener.onDismiss();
            }
        });
        // Runs after every setting above, so the recycler view is only looked up once the popup is
        // built.
        mYYPopup.createPopup();
        mRecyclerView = (RecyclerView) mYYPopup.getView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // The selected string goes to the adapter together with the row layout.
        mAdapter = new SinglePopupAdapter(R.layout.item_single_choose_popup, selected);
        mAdapter.openLoadAnimation(1);
        mRecyclerView.setAdapter(mAdapter);
        // The item list is handed over only after the adapter is attached to the RecyclerView.
        mAdapter.setNewData(mItems);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on a row's child views arrive here, and position indexes the
                // adapter's current data.
                mOnItemClickListener.onItemClick(mAdapter.getData().get(position));
            }
        });
    }

    public void show(View view) {
        mYYPopup.showAsDropDown(view);
    }

    @Override
    public void dismiss() {
        if (mYYPopup != null) {
            mYYPopup.dismiss();
        }
    }

}
