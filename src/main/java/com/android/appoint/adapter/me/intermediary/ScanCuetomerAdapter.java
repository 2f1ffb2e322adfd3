/*
 * Backs a list of scanned customers, each row showing an avatar, a name and a two-button radio
 * group. The adapter casts its context to ScanCustomerActivity, so it must be built from that
 * activity. Choosing a button in a row calls the activity's isFollow with that row's UId and 0 or
 * 1. refreshData replaces the whole list and addMoreData appends a page to it; each redraws
 * through notifyDataSetChanged.
 */
package com.android.appoint.adapter.me.intermediary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.appoint.activities.me.intermediary.ScanCustomerActivity;
import com.android.appoint.entity.me.intermediary.info.ScanCustomerListInfo;
import com.android.appoint.view.CircleImageView;
import com.android.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

public class ScanCuetomerAdapter extends BaseAdapter {

    private Context mContext;
    private List<ScanCustomerListInfo> mList;
    private ScanCustomerActivity activity;

    public ScanCuetomerAdapter(Context mContext, List<ScanCustomerListInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The cast throws ClassCastException for any other context, which ties this adapter to
        // ScanCustomerActivity.
        activity = (ScanCustomerActivity) mContext;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows until data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are only positions, so they shift whenever the list is replaced or appended.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        HolderView holder = null;
        // A freshly inflated row caches its child views in a HolderView tag, and a recycled row
        // reuses that tag instead of looking the views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_scan_customer, parent, false);
            holder = new HolderView();
            holder.iv_head = convertView.findViewById(R.id.iv_head);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.ra_group = convertView.findViewById(R.id.ra_group);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        holder.tv_name.setText(mList.get(position).Name);
        // A recycled row starts unchosen; clearing reports the unchecked button too, so the old
        // listener is taken off first.
        holder.ra_group.setOnCheckedChangeListener(null);
        holder.ra_group.clearCheck();
        // The listener captures this call's position, so it always reports the item the row now
        // shows: rb_tab1 sends 0, rb_tab2 sends 1, and any other id is ignored. The choice is not
        // kept in the adapter, so a row scrolled back into view shows no button checked.
        holder.ra_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.rb_tab1 :
                        activity.isFollow(mList.get(position).UId,0);
                        break;
                    case R.id.rb_tab2 :
                        activity.isFollow(mList.get(position).UId,1);
                        break;
                }
            }
        });

        // A new Glide request is made on every bind, so a recycled row loads the avatar of its
        // current item.
        Glide.with(mContext).load(mList.get(position).Avatar).into(holder.iv_head);
        return convertView;
    }

    private class HolderView {
        CircleImageView iv_head;
        TextView tv_name;
        RadioGroup ra_group;
    }

    /**
     * 刷新数据
     *
     * @param list
     */
    public void refreshData(List<ScanCustomerListInfo> list) {
        // An empty or null list shows a short toast but is still assigned, so the list then
        // renders no rows.
        if (list == null || list.size() == 0) {
            ToastUtil.showS(mContext,"暂无数据");
        }
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 添加更多数据
     *
     * @param list
     */
    public void addMoreData(List<ScanCustomerListInfo> list) {
        // Null or empty pages are ignored with no redraw. A null current list is first replaced by
        // a new ArrayList so the append has a target.
        if (list != null && list.size() > 0) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
