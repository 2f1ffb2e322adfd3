/*
 * Shows a paged list of articles for the id passed in the arguments, using a RecyclerView with
 * load-more. requestData fetches page 1 through HomeModel, and its callback replaces the adapter
 * data and resets the next page number to 2. When the list reaches its end, onLoadMoreRequested
 * waits one second and requests pageIndex. onMoreArtivleList then appends that page and advances
 * pageIndex. A page with fewer than 10 items is taken as the last one and ends load-more. Both
 * callbacks switch to the UI thread, and they return early when the fragment has no activity.
 */
package com.android.appoint.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.appoint.adapter.IndexAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.entity.home.ArticleListRsp;
import com.android.appoint.model.HomeModel;
import com.android.common.recycleview.BaseQuickAdapter;
import com.pelmeto.yuyuedao.R;

public class IndexFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, HomeModel.ArticleListListener {


    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private IndexAdapter mAdapter;
    private int mTabPosition;
    private long AcId;
    private View rootView = null;

    public static IndexFragment newInstance(Bundle args) {

        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys read as 0, so AcId is 0 when the caller leaves out "acid".
            mTabPosition = args.getInt("POSITION");
            AcId = args.getLong("acid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot set to false, because the fragment's container
        // attaches the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The binder is stored in the inherited unbinder field. initLayout runs after this so that
        // mRecyclerView is already bound.
        unbinder = ButterKnife.bind(this, rootView);
        initLayout();
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void initLayout() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new IndexAdapter(mRecyclerView.getContext(), R.layout.item_index_view);
        // Registers this fragment as the load-more listener, so the adapter calls
        // onLoadMoreRequested when the list scrolls to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEnableLoadMore(true);
        mAdapter.openLoadAnimation(1);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void requestData() {
        // Page numbers start at 1, and the first page always comes from here.
        HomeModel.doGetArticleList(this, AcId, 1);

    }

    @Override
    public void onArtivleListResult(ArticleListRsp articleListRsp, String message) {
        // With no activity the fragment is detached, and the result is dropped.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (articleListRsp != null && articleListRsp.Data != null && articleListRsp.Data.IndexArticleList != null) {
                    // pageIndex is reset to 2 so that the next load-more after a refresh asks for
                    // page 2, not a page counted from earlier scrolling.
                    pageIndex = 2;
                    mAdapter.setNewData(articleListRsp.Data.IndexArticleList);

                    // For example, 7 items is fewer than 10, so load-more ends at once. A full
                    // page of 10 leaves load-more on, and the next request may come back empty and
                    // end it in onMoreArtivleList.
                    if (articleListRsp.Data.IndexArticleList.size() < 10) {
                        mAdapter.loadMoreEnd(false);
                    }
                }
            }
        });
    }

    @Override
    public void refreshDataFragmentVisible() {

    }

    /**
     * The next page to request. It starts at 2 because page 1 comes from requestData.
     */
    private int pageIndex = 2;

    @Override
    public void onMoreArtivleList(ArticleListRsp articleListRsp, String message) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (articleListRsp != null) {
                    // A missing or empty list ends load-more and leaves pageIndex unchanged.
                    if (articleListRsp.Data == null || articleListRsp.Data.IndexArticleList == null || articleListRsp.Data.IndexArticleList.size() == 0) {
                        mAdapter.loadMoreEnd(false);
                        return;
                    }
                    // The page is appended in place to the adapter's own list, then the footer is
                    // told this load has finished.
                    mAdapter.getData().addAll(articleListRsp.Data.IndexArticleList);
                    mAdapter.loadMoreComplete();
                    // For example, after page 2 arrives with 10 items, pageIndex becomes 3 and
                    // load-more stays enabled.
                    pageIndex++;

                    if (articleListRsp.Data.IndexArticleList.size() < 10) {
                        mAdapter.loadMoreEnd(false);
                    }

                } else {
                    // A failed page also ends load-more, so the footer stops loading.
                    mAdapter.loadMoreEnd(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The request runs after 1000 ms. pageIndex is read when the runnable runs, not when it is
        // posted.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeModel.doGetArticleList(IndexFragment.this, AcId, pageIndex);
            }
        }, 1000);
    }
}
