/*
 * Binds the user's past exchanges to list rows showing the exchange time, product name, count,
 * credits and product image. Rows are display only and carry no click handlers. Child views are
 * reused through a HolderView kept as the row tag. refreshData replaces the list and addMoreData
 * appends a page.
 */
package com.android.appoint.adapter.me.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.entity.me.personal.info.UserExchangeListInfo;
import com.android.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.List;

public class PersonalHadExchangeAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserExchangeListInfo> mList;

    public PersonalHadExchangeAdapter(Context context, List<UserExchangeListInfo> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder from their tag.
        if (null == convertView) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_had_exchange, parent, false);
            holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holderView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            holderView.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            holderView.iv_good = (ImageView) convertView.findViewById(R.id.iv_good);
            convertView.setTag(holderView);
        } else holderView = (HolderView) convertView.getTag();
        holderView.tv_time.setText(mList.get(position).AddTimeStr);
        holderView.tv_name.setText(mList.get(position).PName);
        // Count gets an "x" prefix and credits a minus sign with a fixed suffix, so Count 2 and
        // Credits 50 render as "x2" and "-50积分".
        holderView.tv_count.setText("x" + mList.get(position).Count);
        holderView.tv_score.setText("-" + mList.get(position).Credits + "积分");
        // Glide loads PShowImg on every bind, replacing the image a recycled row showed.
        Glide.with(mContext).load(mList.get(position).PShowImg).into(holderView.iv_good);

        return convertView;
    }

    public void refreshData(List<UserExchangeListInfo> list) {
        // A null or empty list shows a no-data toast but still replaces the current list.
        if (null == list || 0 == list.size()) ToastUtil.showS(mContext, "暂无数据");
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addMoreData(List<UserExchangeListInfo> list) {
        // A null or empty page is skipped without refreshing the view.
        if (null == list || 0 == list.size()) return;
        mList.addAll(list);
        notifyDataSetChanged();
    }

    private class HolderView {
        TextView tv_time;
        TextView tv_name;
        TextView tv_count;
        TextView tv_score;
        ImageView iv_good;
    }
}
