/*
 * Binds credit-exchangeable products to list rows showing an image, a name and a credit cost, and
 * forwards exchange button presses to the owning fragment with the product's CpId. Rows reuse
 * their child views through a HolderView stored as the view tag. refreshData swaps in a new list
 * and addMoreData appends a page.
 */
package com.android.appoint.adapter.me.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.entity.me.personal.info.CreditsProductListInfo;
import com.android.appoint.fragment.me.personal.PersonalCanExchangeFragment;
import com.android.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.List;

public class PersonalCanExchangeAdapter extends BaseAdapter {
    private Context mContext;
    private List<CreditsProductListInfo> mList;
    /**
     * Fragment that handles the exchange request for a tapped product.
     */
    private PersonalCanExchangeFragment mPersonalCanExchangeFragment;

    public PersonalCanExchangeAdapter(PersonalCanExchangeFragment personalCanExchangeFragment, Context mContext, List<CreditsProductListInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.mPersonalCanExchangeFragment = personalCanExchangeFragment;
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
        // Child views are looked up only for newly inflated rows; recycled rows read them back
        // from the tag.
        if (null == convertView) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_can_exchange, parent, false);
            holderView.iv_good = (ImageView) convertView.findViewById(R.id.iv_good);
            holderView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            holderView.btn_exchange = (Button) convertView.findViewById(R.id.btn_exchange);
            convertView.setTag(holderView);
        } else holderView = (HolderView) convertView.getTag();
        // Glide loads ShowImg into the image view on every bind, replacing whatever a recycled row
        // showed.
        Glide.with(mContext).load(mList.get(position).ShowImg).into(holderView.iv_good);
        holderView.tv_name.setText(mList.get(position).Name);
        // The credit value gets a fixed suffix, so Credits 100 renders as "100积分".
        holderView.tv_score.setText(mList.get(position).Credits + "积分");

        // A fresh listener is set on every bind, so a recycled button acts on the product now at
        // this position.
        holderView.btn_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPersonalCanExchangeFragment.exchangeProduct(mList.get(position).CpId);
            }
        });
        return convertView;
    }

    public void refreshData(List<CreditsProductListInfo> list) {
        // A null or empty list shows a no-data toast but still replaces the current list.
        if (null == list || 0 == list.size()) ToastUtil.showS(mContext, "暂无数据");
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addMoreData(List<CreditsProductListInfo> list) {
        // A null or empty page leaves the list and view untouched.
        if (null == list || 0 == list.size()) return;
        mList.addAll(list);
        notifyDataSetChanged();
    }

    private class HolderView {
        ImageView iv_good;
        TextView tv_name;
        TextView tv_score;
        Button btn_exchange;
    }
}
