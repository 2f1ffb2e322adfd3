package com.android.common.contrarywind.adapter;

import java.util.List;

/**
 * Wheel adapter over a list. The list is kept, not copied, so later changes to it show on the
 * wheel when it next draws.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
