/*
 * Lists team members, each row with avatar, name, phone and sales total for the current month.
 * Binding happens in the holder's bindData, which stores the bound TeamListInfo in the holder and
 * makes the holder the row's click listener. Tapping a row opens StaffDetailActivity with that
 * member's UId under "uid_intent_key". Because the holder travels with the recycled view, mData
 * follows whichever item was last bound to that row. refreshData replaces the list and addMoreData
 * appends, each followed by notifyDataSetChanged.
 */
package com.android.appoint.adapter.me.intermediary;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.appoint.activities.me.personal.StaffDetailActivity;
import com.android.appoint.entity.me.intermediary.info.TeamListInfo;
import com.android.appoint.view.CircleImageView;
import com.android.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.List;

public class MyTeamListAdapter extends BaseAdapter {

    private Context mContext;
    private List<TeamListInfo> mList;

    public MyTeamListAdapter(Context mContext, List<TeamListInfo> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView rely on this count before indexing
        // mList.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_team_list, parent, false);
            holder = new HolderView();
            // The row root is kept so bindData can attach the click listener to the whole row, not
            // just one child view.
            holder.RootView = convertView;
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.tv_sales = (TextView) convertView.findViewById(R.id.tv_sales);
            holder.civ_head = (CircleImageView) convertView.findViewById(R.id.civ_head);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        holder.bindData(mList.get(position));
        return convertView;
    }

    private class HolderView implements View.OnClickListener {
        CircleImageView civ_head;

        TextView tv_name;
        TextView tv_mobile;
        TextView tv_sales;
        private View RootView;

        public void bindData(TeamListInfo data) {
            // A null item leaves the row exactly as it was, including the mData used for clicks.
            if (data == null) {
                return;
            }
            mData = data;
            // The same holder instance serves as the listener for its row, so re-binding only
            // swaps mData and the listener stays valid.
            RootView.setOnClickListener(this);
            tv_name.setText(data.UserName);
            tv_mobile.setText("电话：" + data.Mobile);
            tv_sales.setText("本月销售额：" + data.SalesTotal);
            Glide.with(mContext).load(data.Avatar).into(civ_head);
        }

        /**
         * mData is the item last bound to this row, and it is read when the row is tapped.
         */
        TeamListInfo mData;

        @Override
        public void onClick(View view) {
            //进入详情界面
            Intent intent = new Intent(mContext, StaffDetailActivity.class);
            intent.putExtra("uid_intent_key",mData.UId);
            mContext.startActivity(intent);

        }
    }

    /**
     * A null or empty list still replaces the data and empties the view, and a no-data toast is
     * shown.
     */
    public void refreshData(List<TeamListInfo> list) {
        if (list == null || list.size() == 0) {
            ToastUtil.showS(mContext, "暂无数据");
        }
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Null or empty pages are skipped; appending requires mList to be non-null and modifiable.
     */
    public void addMoreData(List<TeamListInfo> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
