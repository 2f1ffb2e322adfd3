/*
 * Shows performance records in a ListView, one row per PerformanceListInfo, with the remark, a
 * "customer / project" line, the added time and the sales figure prefixed with "+". The owner
 * gives the first list to the constructor, replaces it with refreshData and appends pages with
 * addMoreData. Each change calls notifyDataSetChanged so the ListView rebinds its rows.
 */
package com.android.appoint.adapter.me.intermediary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.appoint.entity.me.intermediary.info.PerformanceListInfo;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.List;

public class MyAchievementAdapter extends BaseAdapter {

    private Context mContext;
    private List<PerformanceListInfo> mList;

    public MyAchievementAdapter(Context mContext, List<PerformanceListInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; the other accessors index mList directly and rely on this
        // count.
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
        // Inflated rows keep their looked-up views in the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_achievement, parent, false);
            holder = new HolderView();
            holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_performance = (TextView) convertView.findViewById(R.id.tv_performance);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        holder.tv_description.setText(mList.get(position).Remark);
        holder.tv_name.setText("客户:"+mList.get(position).Name+"    项目:"+mList.get(position).ProjectName);
        holder.tv_time.setText(mList.get(position).AddTimeStr);
        // The value is concatenated as it is, for example Sales 150 gives "+150".
        holder.tv_performance.setText("+"+mList.get(position).Sales);
        return convertView;
    }

    private class HolderView {
        TextView tv_description;
        TextView tv_name;
        TextView tv_time;
        TextView tv_performance;
    }

    /**
     * A null or empty list still replaces the data, emptying the view, and shows a no-data toast.
     */
    public void  refreshData(List<PerformanceListInfo> list){
        if (list==null || list.size()==0){
            ToastUtil.showS(mContext,"暂无数据");
        }
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Only non-empty pages are appended, which requires mList to be non-null and modifiable.
     */
    public void addMoreData(List<PerformanceListInfo> list){
        if (list!= null && list.size()>0){
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
