/*
 * Looks up SearchActivity's views under a root view, assigns them to the activity's fields, and
 * routes clicks on twelve views to the activity's single onClick through ButterKnife debouncing
 * listeners. The constructor does every lookup in one pass and keeps its own reference to each
 * clickable view. unbind later uses those references to detach the listeners, and it nulls every
 * field it set on the activity. Construction needs the layout to be in place already, and unbind
 * may run only once per binding.
 */
package com.android.appoint.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.common.view.LabelsView;
import com.pelmeto.yuyuedao.R;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is non-null while the bindings are active and set to null by unbind,
     * which treats that null as its already-cleared guard.
     */
    private SearchActivity target;

    /**
     * Each of these holds a view that received a click listener, so unbind can remove exactly
     * those listeners without searching the hierarchy again; each is assigned once, in the
     * constructor.
     */
    private View view7f080122;
    private View view7f080043;

    private View view7f0802d4;

    private View view7f0800c3;
    private View view7f080233;
    private View view7f0800a6;
    private View view7f080161;
    private View view7f0801ee;
    private View view7f0800a7;
    private View view7f0800d8;
    private View view7f0801cb;
    private View view7f080256;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity searchActivity) {
        // Searches the window's decor view, so ids are looked up across the whole activity window;
        // call it only after the content view is set, since findRequiredView throws when an id is
        // absent.
        this(searchActivity, searchActivity.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        target.mSearchTitleBar = Utils.findRequiredViewAsType(source, R.id.seach_title_bar, "field 'mSearchTitleBar'", LinearLayout.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        target.mSearchHistoryView = Utils.findRequiredViewAsType(source, R.id.search_history_view, "field 'mSearchHistoryView'", LinearLayout.class);
        target.mLabels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'mLabels'", LabelsView.class);
        target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_list_view, "field 'mSearchListView'", LinearLayout.class);
        View view = Utils.findRequiredView(source, com.android.common.R.id.all, "field 'mAllTv' and method 'onClick'");
        target.mAllTv = Utils.castView(view, com.android.common.R.id.all, "field 'mAllTv'", TextView.class);
        view7f080043 = view;
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // has moved on, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same target.onClick with the clicked view, so
                // SearchActivity must tell them apart by id. target is the captured final
                // parameter, which is why unbind must remove these listeners.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vaccine, "field 'mVaccineTv' and method 'onClick'");
        target.mVaccineTv = Utils.castView(view, R.id.vaccine, "field 'mVaccineTv'", TextView.class);
        view7f0802d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.examination, "field 'mExaminationTv' and method 'onClick'");
        target.mExaminationTv = Utils.castView(view, R.id.examination, "field 'mExaminationTv'", TextView.class);
        view7f0800c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.special, "field 'mSpecialTv' and method 'onClick'");
        target.mSpecialTv = Utils.castView(view, R.id.special, "field 'mSpecialTv'", TextView.class);
        view7f080233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_sort, "field 'mDefaultSort' and method 'onClick'");
        target.mDefaultSort = Utils.castView(view, R.id.default_sort, "field 'mDefaultSort'", TextView.class);
        view7f0800a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_sort, "field 'mNewSort' and method 'onClick'");
        target.mNewSort = Utils.castView(view, R.id.new_sort, "field 'mNewSort'", TextView.class);
        view7f080161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter, "field 'mFilterTv'", TextView.class);
        target.mFilterIcon = Utils.findRequiredViewAsType(source, R.id.filter_icon, "field 'mFilterIcon'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mFilterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'mFilterView'", LinearLayout.class);
        // This id comes from butterknife.R rather than the app's R, as the all view above comes
        // from com.android.common.R; the searched layout must still contain a view with that id or
        // construction fails.
        target.mFilterTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mFilterTitle'", TextView.class);
        target.mFilterLabels = Utils.findRequiredViewAsType(source, R.id.filter_labels, "field 'mFilterLabels'", LabelsView.class);
        target.mAssLayout = Utils.findRequiredViewAsType(source, R.id.ass_layout, "field 'mAssLayout'", LinearLayout.class);
        target.mAssLabels = Utils.findRequiredViewAsType(source, R.id.ass_labels, "field 'mAssLabels'", LabelsView.class);
        // From here on views are bound only for clicks: no activity field receives them, so they
        // are reachable afterwards only through this binding's fields.
        view = Utils.findRequiredView(source, R.id.left_back, "method 'onClick'");
        view7f080122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_icon, "method 'onClick'");
        view7f0800a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.seach_click, "method 'onClick'");
        view7f0801ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_ll, "method 'onClick'");
        view7f0800d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
        view7f0801cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure, "method 'onClick'");
        view7f080256 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Reads target and clears it before anything else, so a second call reaches the exception
     * instead of clearing fields twice. It then nulls each activity field the constructor set and
     * detaches each listener, because the listeners capture the activity and would otherwise keep
     * it reachable from its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchTitleBar = null;
        target.mSearchEt = null;
        target.mSearchHistoryView = null;
        target.mLabels = null;
        target.mSearchListView = null;
        target.mAllTv = null;
        target.mVaccineTv = null;
        target.mExaminationTv = null;
        target.mSpecialTv = null;
        target.mDefaultSort = null;
        target.mNewSort = null;
        target.mFilterTv = null;
        target.mFilterIcon = null;
        target.mRecyclerView = null;
        target.mFilterView = null;
        target.mFilterTitle = null;
        target.mFilterLabels = null;
        target.mAssLayout = null;
        target.mAssLabels = null;

        // Each view field is detached and then nulled as a pair; a clickable view stored in the
        // constructor but left out here would keep its listener, and through it the activity.
        view7f080043.setOnClickListener(null);
        view7f080043 = null;
        view7f0802d4.setOnClickListener(null);
        view7f0802d4 = null;
        view7f0800c3.setOnClickListener(null);
        view7f0800c3 = null;
        view7f080233.setOnClickListener(null);
        view7f080233 = null;
        view7f0800a6.setOnClickListener(null);
        view7f0800a6 = null;
        view7f080161.setOnClickListener(null);
        view7f080161 = null;
        view7f080122.setOnClickListener(null);
        view7f080122 = null;
        view7f0800a7.setOnClickListener(null);
        view7f0800a7 = null;
        view7f0801ee.setOnClickListener(null);
        view7f0801ee = null;
        view7f0800d8.setOnClickListener(null);
        view7f0800d8 = null;
        view7f0801cb.setOnClickListener(null);
        view7f0801cb = null;
        view7f080256.setOnClickListener(null);
        view7f080256 = null;
    }
}
