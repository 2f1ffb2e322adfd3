/*
 * Sets RecyclerView item spacing in one of three fixed patterns, picked by the item code passed
 * in; any other code leaves the offsets untouched.
 */
package com.android.appoint.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
	private int position;
	private int space;
	private int item;

	public SpacesItemDecoration(int space, int item){
		this.space = space;
		this.item = item;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		position = parent.getChildLayoutPosition(view);
		// For 0xfe01, the first item gets space on top and every item gets 2*space below.
		if (item == 0xfe01){
			if (position == 0){
				outRect.top = space;
			} else
				outRect.top = 0;
			outRect.left = 0;
			outRect.right = 0;
			outRect.bottom = space * 2;
		} else if (item == 0xfe02){
			outRect.top = 0;
			// Columns are split by position parity: even positions get space on the right, odd
			// positions on the left. With space 10, the gap between columns is 20.
			if (position % 2 == 0){
				outRect.left = 0;
				outRect.right = space;
			}else {
				outRect.left = space;
				outRect.right = 0;
			}
			outRect.bottom = space * 2;
		} else if (item == 0xfe03){
			// For 0xfe03, only items after the first get space above them.
			if (position == 0)
				outRect.top = 0;
			else
				outRect.top = space;
			outRect.left = 0;
			outRect.right = 0;
			outRect.bottom = 0;
		}
	}
}
