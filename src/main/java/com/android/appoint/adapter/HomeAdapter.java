/*
 * Builds one IndexFragment per article category for a ViewPager. Each fragment gets the page
 * position and the category's AcId in its arguments bundle.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.appoint.app.BaseFragment;
import com.android.appoint.entity.home.ArticleCategoryItem;
import com.android.appoint.fragment.IndexFragment;

import java.util.List;

public class HomeAdapter extends FragmentPagerAdapter {
    private List<ArticleCategoryItem> list;

    public HomeAdapter(Context context, FragmentManager fm, List<ArticleCategoryItem> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public BaseFragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        // Each page gets its own category, e.g. page 2 receives list.get(2).AcId.
        bundle.putLong("acid", list.get(position).AcId);
        return IndexFragment.newInstance(bundle);
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read without a check.
        return list.size();
    }

}
