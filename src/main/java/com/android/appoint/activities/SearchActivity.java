/*
 * Drives a search screen: a keyword box with history and suggestion labels, type tabs, sort tabs,
 * a filter panel, and a two-column result grid that pages in more results. Each request goes
 * through SearchModel static calls, and the results come back on SearchListener callbacks that
 * switch to the UI thread. Searching always rebuilds the grid from page 1. Load-more then asks for
 * pages starting at 2 until a page returns fewer than 10 items. The current type, filter id, sort
 * and keyword are kept in fields and passed on every search request. Filter conditions are fetched
 * and cached once per type.
 */
package com.android.appoint.activities;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.appoint.adapter.SearchAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.SimpleRsp;
import com.android.appoint.entity.search.KeyWordRsp;
import com.android.appoint.entity.search.SearchConditionsInfo;
import com.android.appoint.entity.search.SearchConditionsItem;
import com.android.appoint.entity.search.SearchConditionsListRsp;
import com.android.appoint.entity.search.SearchInfo;
import com.android.appoint.entity.search.SearchListRsp;
import com.android.appoint.model.SearchModel;
import com.pelmeto.yuyuedao.R;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.utils.StatusBarUtil;
import com.android.common.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchModel.SearchListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.examination)
    TextView mExaminationTv;
    @BindView(R.id.all)
    TextView mAllTv;
    @BindView(R.id.special)
    TextView mSpecialTv;
    @BindView(R.id.vaccine)
    TextView mVaccineTv;
    @BindView(R.id.default_sort)
    TextView mDefaultSort;
    @BindView(R.id.new_sort)
    TextView mNewSort;
    @BindView(R.id.filter)
    TextView mFilterTv;
    @BindView(R.id.filter_icon)
    ImageView mFilterIcon;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.ass_labels)
    LabelsView mAssLabels;
    @BindView(R.id.ass_layout)
    LinearLayout mAssLayout;
    @BindView(R.id.labels)
    LabelsView mLabels;
    @BindView(R.id.filter_labels)
    LabelsView mFilterLabels;
    @BindView(R.id.seach_title_bar)
    LinearLayout mSearchTitleBar;
    @BindView(R.id.filter_view)
    LinearLayout mFilterView;
    @BindView(R.id.title)
    TextView mFilterTitle;
    @BindView(R.id.search_history_view)
    LinearLayout mSearchHistoryView;
    @BindView(R.id.search_list_view)
    LinearLayout mSearchListView;
    private View emptyView;
    private TextView mEmptyText;
    /**
     * initLayout points this at mAllTv. selectType then keeps it on the highlighted type tab, so
     * it can unselect that tab and shrink its text.
     */
    private TextView lastTypeTv = mAllTv;
    /**
     * initLayout points this at mDefaultSort. selectSort then keeps it on the highlighted sort
     * tab.
     */
    private TextView lastSortTv = mDefaultSort;
    /**
     * Tracks whether the filter panel is open. Both refreshFilterView and goneFilterView read and
     * flip it.
     */
    private boolean showFilterView = false;
    private SearchAdapter mAdapter;
    /**
     * Search type code from the tabs in onClick: 0 all, 1 vaccine, 2 examination, 3 special. It
     * also chooses which cached condition set fills the filter panel.
     */
    private int Type = 0;
    /**
     * Filter condition id picked in the filter panel, sent with every search. 0 means no filter is
     * picked. It is reset on a type change and on reset.
     */
    private int id = 0;//筛选用
    /**
     * Sort code from the sort tabs: 0 default, 1 new.
     */
    private int Sort = 0;
    /**
     * Next page for load-more. Page 1 comes from requestSearch, so this starts at 2 and is set
     * back to 2 after each search that returns results.
     */
    private int page = 2;
    /**
     * Trimmed keyword from the last requestSearch. Load-more reuses it, so text typed since then
     * is ignored until a new search.
     */
    private String KeyWord;//搜索关键字
    /**
     * History keywords from the server. The labels show them, and onDelKeyWord clears them in
     * place.
     */
    private List<String> wordhistoryList;
    /**
     * Filter conditions cached per type (0, 2, 3, 1 in field order). Each stays null until its
     * response arrives, and a null entry makes requestSearchConditions fetch again.
     */
    private SearchConditionsInfo mAllSearchConditionInfo;
    private SearchConditionsInfo mExamSearchConditionInfo;
    private SearchConditionsInfo mSpecialSearchConditionInfo;
    private SearchConditionsInfo mVaccineSearchConditionInfo;


    @Override
    protected void initLayout() {
        // The empty view is inflated once and reused; setEmptyView only changes its text.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty_recycleview, null);
        mEmptyText = emptyView.findViewById(R.id.empty_text);

        // Pressing the keyboard's search action hides the keyboard and runs a search. Returning
        // true consumes the action; other actions return false and fall through.
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    requestSearch();
                    return true;
                }
                return false;
            }
        });
        // Starting state: the all tab is highlighted at 15sp, and default sort is selected. This
        // matches the field defaults Type 0 and Sort 0.
        mAllTv.setSelected(true);
        mAllTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        lastTypeTv = mAllTv;
        mDefaultSort.setSelected(true);
        lastSortTv = mDefaultSort;
        GridLayoutManager manager = new GridLayoutManager(mRecyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new SearchAdapter(this, R.layout.item_search_recyclerview);
        // The adapter calls onLoadMoreRequested when the grid scrolls to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEnableLoadMore(true);//启用上拉加载更多
        mAdapter.openLoadAnimation(1);//加载动画
        mRecyclerView.setAdapter(mAdapter);

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Suggestions are only fetched while the history view is showing. While results
                // are shown, editing the text sends no suggestion requests.
                if (mSearchHistoryView.getVisibility() == View.VISIBLE) {
                    SearchModel.doGetAssociateWordList(SearchActivity.this, editable.toString());
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void requestData() {
        // The loading indicator started here is hidden by onKeyWordList. requestSearchConditions
        // fetches only if the current type has no cached conditions.
        showLoading();
        SearchModel.doGetKeyWordList(this);
        requestSearchConditions();
    }

    private void requestSearchConditions() {
        // Skips the request when the conditions for the current type are cached. For example,
        // switching back to the all tab after its conditions arrived sends nothing.
        if ((Type == 0 && mAllSearchConditionInfo != null)
                || (Type == 1 && mVaccineSearchConditionInfo != null)
                || (Type == 2 && mExamSearchConditionInfo != null)
                || (Type == 3 && mSpecialSearchConditionInfo != null)) {

        } else {
            // The response returns with the type it was requested for, so onSearchConditionsList
            // fills the right cache slot.
            SearchModel.doGetSearchConditionsList(this, Type, 0);
        }
    }

    private void requestSearch() {
        showLoading();
        // Always asks for page 1. onSearchList then replaces the grid rather than appending to it.
        KeyWord = mSearchEt.getText().toString().trim();
        SearchModel.doGetSearchList(SearchActivity.this, KeyWord, Type, id, Sort, 1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 1000 ms, then requests the next page with the stored keyword, type, filter id and
        // sort. The result arrives in onMoreSearchList.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchModel.doGetSearchList(SearchActivity.this, KeyWord, Type, id, Sort, page);
            }
        }, 1000);
    }

    @Override
    public void onKeyWordList(final KeyWordRsp rsp, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A null response or null data keeps the old labels and listener. Only the loading
                // indicator is hidden.
                if (rsp == null || rsp.Data == null) return;
                wordhistoryList = rsp.Data;
                mLabels.setLabels(wordhistoryList);
                // Picking a history label puts its text in the box, moves the cursor to the end,
                // and searches with it as the keyword.
                mLabels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                    @Override
                    public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                        String string = (String) data;
                        mSearchEt.setText(string);
                        mSearchEt.setSelection(string.length());
                        requestSearch();
                    }
                });
            }
        });
    }

    @Override
    public void onAssociateWordList(final KeyWordRsp rsp, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the suggestion row only when there is at least one suggestion; a null or
                // empty response hides it. Clicking a suggestion fills the box and searches, as
                // history labels do.
                if (rsp != null && rsp.Data != null && rsp.Data.size() > 0) {
                    mAssLayout.setVisibility(View.VISIBLE);
                    mAssLabels.setLabels(rsp.Data);
                    mAssLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                        @Override
                        public void onLabelClick(TextView label, Object data, int position) {
                            String string = (String) data;
                            mSearchEt.setText(string);
                            mSearchEt.setSelection(string.length());
                            requestSearch();
                        }
                    });
                } else {
                    mAssLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onSearchList(final SearchListRsp rsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // Any search response switches from history to results, even a failed one, before
                // the response is checked.
                if (mSearchListView != null) {
                    mSearchListView.setVisibility(View.VISIBLE);
                    mSearchHistoryView.setVisibility(View.GONE);
                }
                // A null response shows msg as a toast and leaves the grid unchanged.
                if (rsp == null) {
                    showToast(msg);
                    return;
                }
                if (rsp.Data != null && rsp.Data.SearchList != null && rsp.Data.SearchList.size() > 0) {
                    // A new non-empty page 1 resets paging, so the next load-more asks for page 2.
                    page = 2;
                    mAdapter.setNewData(rsp.Data.SearchList);
                    // A first page with fewer than 10 items is the whole result. For example, 7
                    // items ends load-more at once, so no page 2 is requested.
                    if (rsp.Data.SearchList.size() < 10) {
                        mAdapter.loadMoreEnd(false);
                    }
                } else {
                    // No items replaces the grid data with an empty list and shows the empty view
                    // with its text.
                    setEmptyView("无数据");
                }
            }
        });
    }

    @Override
    public void onMoreSearchList(final SearchListRsp rsp, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null response from a load-more request ends load-more, so the footer stops
                // loading; a new search pages again.
                if (rsp != null) {
                    // An empty page means there are no more results. Paging stops without changing
                    // page.
                    if (rsp.Data == null || rsp.Data.SearchList == null || rsp.Data.SearchList.size() == 0) {
                        mAdapter.loadMoreEnd(false);
                        return;
                    }
                    // The new items are appended to the adapter's own list, and page goes up by
                    // one only after a page actually arrives. For example, after pages 1 and 2
                    // with 10 items each, page is 3; if page 3 has 4 items, load-more ends.
                    mAdapter.getData().addAll(rsp.Data.SearchList);
                    mAdapter.loadMoreComplete();
                    page++;
                    if (rsp.Data.SearchList.size() < 10) {
                        mAdapter.loadMoreEnd(false);
                    }
                } else {
                    mAdapter.loadMoreEnd(false);
                }
            }
        });
    }

    @Override
    public void onSearchConditionsList(final SearchConditionsListRsp rsp, String msg, final int Type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null response or missing conditions leaves the cache slot null, so the next
                // requestSearchConditions for that type asks again.
                if (rsp == null || rsp.Data == null || rsp.Data.SearchConditionsInfo == null) {

                } else {
                    // This Type is the callback parameter, not the field. The slot is chosen by
                    // the type the request was made for, even if the user has since switched tabs.
                    if (Type == 0) {
                        mAllSearchConditionInfo = rsp.Data.SearchConditionsInfo;
                    } else if (Type == 1) {
                        mVaccineSearchConditionInfo = rsp.Data.SearchConditionsInfo;
                    } else if (Type == 2) {
                        mExamSearchConditionInfo = rsp.Data.SearchConditionsInfo;
                    } else if (Type == 3) {
                        mSpecialSearchConditionInfo = rsp.Data.SearchConditionsInfo;
                    }

                }
            }
        });
    }

    @Override
    public void onDelKeyWord(final SimpleRsp rsp, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // History is cleared locally no matter what rsp holds. If no keyword list has
                // arrived yet, an empty list is used.
                if (wordhistoryList == null) {
                    wordhistoryList = new ArrayList<>();
                }
                wordhistoryList.clear();
                mLabels.setLabels(wordhistoryList);
            }
        });
    }

    /**
     * One handler for all clickable views. The ids map to type codes, sort codes, and filter and
     * history actions.
     */
    @OnClick({R.id.left_back, R.id.all, R.id.examination, R.id.vaccine, R.id.special,
            R.id.new_sort, R.id.default_sort, R.id.sure, R.id.seach_click,
            R.id.reset, R.id.delete_icon, R.id.filter_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_ll:
                refreshFilterView();
                break;
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.all:
                selectType(mAllTv, 0);
                break;
            case R.id.examination:
                selectType(mExaminationTv, 2);
                break;
            case R.id.vaccine:
                selectType(mVaccineTv, 1);
                break;
            case R.id.special:
                selectType(mSpecialTv, 3);
                break;
            case R.id.new_sort:
                selectSort(mNewSort, 1);
                break;
            case R.id.default_sort:
                selectSort(mDefaultSort, 0);
                break;
            case R.id.seach_click:
                hideSoftInput();
                requestSearch();
                break;
            case R.id.reset:
                // Reset clears the selection and the filter id but sends no search. The next
                // search, or sure, applies it.
                mFilterLabels.clearAllSelect();
                id = 0;
                break;
            case R.id.sure:
                // Sure runs the search with the chosen filter id, then closes the panel.
                requestSearch();
                goneFilterView();
                break;
            case R.id.delete_icon:
                // The loading indicator is hidden in onDelKeyWord, which clears the history
                // labels.
                showLoading();
                SearchModel.doDelKeyWord(this);
                break;
            default:
                break;
        }
    }

    private void selectType(TextView typeTv, int value) {
        // Clicking the tab that is already selected does nothing. This avoids repeating the
        // search.
        if (lastTypeTv != typeTv) {
            Type = value;
            // Filter ids come from one type's condition list, so changing type drops the old
            // filter.
            id = 0;//筛选用
            typeTv.setSelected(true);
            lastTypeTv.setSelected(false);
            typeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            lastTypeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            lastTypeTv = typeTv;
            // Closes the filter panel and searches with the new type. The conditions request is
            // sent last and is skipped when that type is cached.
            goneFilterView();
            requestSearch();
            requestSearchConditions();
        }
    }


    /**
     * Toggles the filter panel. Opening it first fills it from the current type's cached
     * conditions, so the panel shows the latest data.
     */
    private void refreshFilterView() {
        if (showFilterView) {
            showFilterView = false;
            mFilterView.setVisibility(View.GONE);
            mFilterTv.setSelected(false);
            mFilterIcon.setSelected(false);
        } else {
            showFilterView = true;
            setFilterViewUI();
            mFilterView.setVisibility(View.VISIBLE);
            mFilterTv.setSelected(true);
            mFilterIcon.setSelected(true);
        }
    }

    /**
     * Only closes the panel. Unlike refreshFilterView, it never opens it, so it is harmless to
     * call when the panel is already closed.
     */
    private void goneFilterView() {
        if (showFilterView) {
            showFilterView = false;
            mFilterView.setVisibility(View.GONE);
            mFilterTv.setSelected(false);
            mFilterIcon.setSelected(false);
        }
    }

    private void selectSort(TextView sortTv, int value) {
        // Reselecting the current sort does nothing; a new sort starts a fresh search from page 1.
        if (lastSortTv != sortTv) {
            Sort = value;
            sortTv.setSelected(true);
            lastSortTv.setSelected(false);
            lastSortTv = sortTv;
            requestSearch();
        }
    }

    private void setFilterViewUI() {
        // Picks the cached condition set with the same type mapping used in
        // requestSearchConditions and onSearchConditionsList.
        if (Type == 0) {
            setFilterData(mAllSearchConditionInfo);
        } else if (Type == 1) {
            setFilterData(mVaccineSearchConditionInfo);
        } else if (Type == 2) {
            setFilterData(mExamSearchConditionInfo);
        } else if (Type == 3) {
            setFilterData(mSpecialSearchConditionInfo);
        }

    }

    private void setFilterData(SearchConditionsInfo info) {
        // With no cached conditions yet, the panel shows an empty title and no labels. It fills on
        // the next open after the response arrives.
        if (info != null) {
            mFilterTitle.setText(info.Title);
            mFilterLabels.setLabels(info.SearchConditionsList, new LabelsView.LabelTextProvider<SearchConditionsItem>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, SearchConditionsItem data) {
                    // Re-select the label matching the current filter id
                    if (id == data.Id) {
                        mFilterLabels.setSelects(position);
                    }
                    return data.Name.trim();
                }
            });
            // Selecting a label only stores its id. The search waits until sure is clicked.
            mFilterLabels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                @Override
                public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                    SearchConditionsItem item = (SearchConditionsItem) data;
                    id = item.Id;
                }

            });
        } else {
            mFilterTitle.setText("");
            mFilterLabels.setLabels(null);
        }
    }

    @Override
    public void setStateBarColor() {
        setStateBarColor(R.color.white);
        // When the status bar cannot take dark text, it falls back to the 0x55000000 colour value
        // so light icons stay readable on the white bar.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    private void hideSoftInput() {
        // Hides the keyboard using the window token of the view that has focus.
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setEmptyView(String text) {
        mEmptyText.setText(text);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Clearing the adapter's data makes it show the empty view set on the next line.
        ArrayList<SearchInfo> list = new ArrayList<>();
        mAdapter.setNewData(list);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onBackPressed() {
        // The first back from results returns to the history view and refreshes suggestions for
        // the text in the box. Back from the history view leaves the activity.
        if (mSearchListView != null && mSearchListView.getVisibility() == View.VISIBLE) {
            mSearchListView.setVisibility(View.GONE);
            mSearchHistoryView.setVisibility(View.VISIBLE);
            SearchModel.doGetAssociateWordList(SearchActivity.this, mSearchEt.getText().toString());
        } else {
            super.onBackPressed();
        }
    }
}
