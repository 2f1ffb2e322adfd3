/*
 * Gives a wheel its items by count and by index, and finds an item's index from its value.
 */
package com.android.common.contrarywind.adapter;

public interface WheelAdapter<T> {

    public int getItemsCount();

    public T getItem(int index);

    public int indexOf(T o);
}
