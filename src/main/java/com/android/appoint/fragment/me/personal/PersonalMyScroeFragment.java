/*
 * Shows a paged list of score records in a pull-to-refresh list and passes the score total up to
 * the hosting PersonalMyScroeActivity. Loading restarts at page 1 on start and on pull-down, while
 * pull-up asks for the next page only if the last reply held 10 or more rows. Replies come back
 * through the model listener and are moved onto the UI thread, where page 1 replaces the adapter's
 * rows and later pages append to them. The page and callBackDataSize fields are shared between the
 * pull handlers and the reply handler, so each reply decides what the next pull-up does.
 */
package com.android.appoint.fragment.me.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.appoint.activities.me.personal.PersonalMyScroeActivity;
import com.android.appoint.adapter.me.personal.PersonalMyScroeAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.entity.me.personal.info.PersonalMyScoreRsp;
import com.android.appoint.model.PersonalMyScroeModel;
import com.android.common.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalMyScroeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,PersonalMyScroeModel.PersonalMyScroeListener {

    private PullToRefreshListView listView;
    private PersonalMyScroeAdapter adapter;
    public List<PersonalMyScoreRsp.PersonalMyScoreList> mLists;
    /**
     * Stays -1 until onCreateView reads it, then is sent unchanged with every request.
     */
    private int index=-1;
    private int page=1;
    /**
     * Row count of the last successful reply. A count of 10 or more counts as a full page, which
     * means more pages may follow.
     */
    private int callBackDataSize=0;
    private PersonalMyScroeActivity activity;
    private View rootView;
    private TextView mNoMoreDataTip;

    public static Fragment newInstance(){
        PersonalMyScroeFragment fragment=new PersonalMyScroeFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_score;
    }

    @Override
    public void requestData() {

    }

    @Override
    public void refreshDataFragmentVisible() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(getLayoutId(),container,false);
        // Requires an arguments Bundle to be set on the fragment. If the "index" key is absent,
        // getInt yields 0.
        index=getArguments().getInt("index");
        initLayout();
        return rootView;
    }

    @Override
    public void initLayout() {
        listView= (PullToRefreshListView) rootView.findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        mNoMoreDataTip = (TextView) rootView.findViewById(R.id.no_more_data_tip);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Captured before the first request because the reply handler and the toasts use it. The
        // host must be a PersonalMyScroeActivity or the cast throws.
        activity= (PersonalMyScroeActivity) getActivity();
        // Every return to the started state reloads page 1 and shows the loading indicator.
        showLoading();
        page=1;
        callBackDataSize=0;
        PersonalMyScroeModel.doPostPersonalMyScroeMobile(this,index,page);
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        page=1;
        callBackDataSize=0;
        PersonalMyScroeModel.doPostPersonalMyScroeMobile(this,index,page);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        // For example, a page-1 reply of 10 rows moves to page 2, and a reply of 7 rows sends no
        // request. In that case the refresh spinner is ended after 1000 ms and a "no more data"
        // toast is shown.
        if(callBackDataSize>=10){
            page++;
            PersonalMyScroeModel.doPostPersonalMyScroeMobile(this,index,page);
        }else{
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                    ToastUtil.showS(activity,"暂无更多数据");
                }
            }, 1000);
        }
    }

    @Override
    public void PersonalMyScroeResult(final PersonalMyScoreRsp rsp, final String Msg) {
        // Switches to the UI thread because both branches touch views and show toasts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(rsp!=null){
                    callBackData(rsp,Msg);
                }else{
                    listView.onRefreshComplete();
                    hideLoading();
                    // A failed load undoes the page++ from onPullUpToRefresh, so the next pull-up
                    // asks for the same page again. Page 1 is never decremented.
                    if(page>1){
                        page--;
                    }
                    ToastUtil.showS(activity,Msg);
                }
            }
        });
    }

    /**
     * Ends the refresh, updates the total and pull mode, then either replaces or extends the rows.
     */
    private void callBackData(PersonalMyScoreRsp rsp,String Msg){
        listView.onRefreshComplete();
        hideLoading();
        if(rsp.Data!=null) {
            callBackDataSize = rsp.Data.UserCreditsList.size();
            activity.refreshScore((int) rsp.Data.UserCredits);
            // Fewer than 10 rows disables pulling from the end, leaving only pull-down to reload.
            if(callBackDataSize < 10){
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            // With no Data the total is shown as 0 and the current rows are left as they are.
            callBackDataSize = 0;
            activity.refreshScore(0);
            return;
        }

        if(page==1){
            if(adapter==null){
                adapter=new PersonalMyScroeAdapter(getActivity(),rsp.Data.UserCreditsList);
                listView.setAdapter(adapter);
            }else{
                adapter.refreshData(rsp.Data.UserCreditsList);
            }
            mLists=rsp.Data.UserCreditsList;
        }else{
            // Page only rises above 1 after a page-1 reply of 10 or more rows, and that reply
            // created the adapter.
            adapter.addMoreData(rsp.Data.UserCreditsList);
            if(mLists==null){
                mLists=new ArrayList<>();
            }
            mLists.addAll(rsp.Data.UserCreditsList);
        }
    }
}
