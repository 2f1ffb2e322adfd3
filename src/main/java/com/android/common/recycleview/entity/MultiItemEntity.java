/*
 * Marks a list item that can pick its own row layout by type.
 */
package com.android.common.recycleview.entity;

/**
 * 多类型列表项，getItemType 决定所用的布局
 */
public interface MultiItemEntity {

    int getItemType();

}
