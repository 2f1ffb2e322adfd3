/*
 * Lists customers, each row with avatar, label text, name, WeChat ID, reservation type and time,
 * plus a row of label buttons built from the customer's CustomerReservationLabelList. On every
 * bind the button group is emptied and rebuilt, and the entry flagged IsSelected is checked.
 * Tapping a button reports the customer's UId and that label's RlId to
 * MyCustomerFragment.UpdateReservationLabel. Data arrives through the constructor, refreshData
 * (replace) and addMoreData (append), each followed by notifyDataSetChanged.
 */
package com.android.appoint.adapter.me.intermediary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.appoint.entity.me.intermediary.info.CustomerListInfo;
import com.android.appoint.fragment.me.intermediary.MyCustomerFragment;
import com.android.appoint.view.CircleImageView;
import com.android.common.utils.DisplayUtils;
import com.android.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.List;

public class MyCustomerAdapter extends BaseAdapter {

    private Context mContext;
    private List<CustomerListInfo> mList;
    private MyCustomerFragment mFragment;

    public MyCustomerAdapter(Context mContext, List<CustomerListInfo> mList, MyCustomerFragment fragment) {
        this.mContext = mContext;
        this.mList = mList;
        mFragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; the other accessors index mList without a null check.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_customer, parent, false);
            holder = new HolderView();
            holder.ll_background = (LinearLayout) convertView.findViewById(R.id.ll_background);
            // The background from the layout is saved once per inflated row, so a later bind can
            // restore it after a grey background was applied.
            holder.defaultBackground = holder.ll_background.getBackground();
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.ra_group);
            holder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_wechat = (TextView) convertView.findViewById(R.id.tv_wechat);
            holder.tv_clinic = (TextView) convertView.findViewById(R.id.tv_clinic);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        holder.radioGroup.check(R.id.rb_tab1);
        // The grey background is set for RlId 3 customers and the inflated background is restored
        // otherwise, so a recycled row does not keep grey.
        if (mList.get(position).RlId == 3){
            holder.ll_background.setBackgroundResource(R.drawable.me_shape_grap);
        } else {
            holder.ll_background.setBackground(holder.defaultBackground);
        }
        holder.tv_state.setText(mList.get(position).Label);
        holder.tv_name.setText(mList.get(position).Name);
        holder.tv_wechat.setText("微信："+mList.get(position).WeChatID);
        holder.tv_clinic.setText("预约类型："+mList.get(position).ProjectTypeStr);
        holder.tv_time.setText("预约时间："+mList.get(position).ReTimeStr);
        // Recycled rows still hold the previous customer's buttons, so they are cleared here
        // before rebuilding; without this, buttons would pile up.
        holder.radioGroup.removeAllViews();
        // This holds the index of the last entry flagged IsSelected, or -1 if none is flagged. For
        // example, flags false, true, true give 2.
        int selecet = -1;
        for (int i = 0; i < mList.get(position).CustomerReservationLabelList.size(); i++) {
            String name = mList.get(position).CustomerReservationLabelList.get(i).Name;
            if (mList.get(position).CustomerReservationLabelList.get(i).IsSelected){
                selecet = i;
            }
            int RlId = mList.get(position).CustomerReservationLabelList.get(i).RlId;
            // The customer's UId is what gets passed as the RId argument to addRb and then to the
            // fragment.
            int RId = mList.get(position).UId;
            holder.radioGroup.addView(addRb(name,i,RId,RlId));
        }
        if (selecet != -1){
            // getId returns the id the RadioGroup assigns to a child added without one, so check
            // can target the button that was just built.
            holder.radioGroup.check(holder.radioGroup.getChildAt(selecet).getId());
        }
        Glide.with(mContext).load(mList.get(position).Avatar).into(holder.iv_head);

        return convertView;
    }

    private class HolderView {
        LinearLayout ll_background;
        Drawable defaultBackground;
        TextView tv_state;
        RadioGroup radioGroup;
        CircleImageView iv_head;
        TextView tv_name;
        TextView tv_wechat;
        TextView tv_clinic;
        TextView tv_time;

    }

    /**
     * A null or empty list still replaces the data and redraws, and a no-data toast is shown.
     */
    public void refreshData(List<CustomerListInfo> list){
        if (list==null || list.size()==0){
            ToastUtil.showS(mContext,"暂无数据");
        }
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Only non-empty pages are appended; mList must be non-null and modifiable.
     */
    public void addMoreData(List<CustomerListInfo> list){
        if (list!= null && list.size()>0){
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds one label button: 28dp high and as wide as its text, a 10dp left margin on every
     * button after the first, 12sp centered text, 20dp side padding, and a selector background.
     * The click handler captures RId and RlId, so each button reports its own pair.
     */
    private RadioButton addRb (String text, int index, final int RId, final int RlId){
        RadioButton rb = new RadioButton(mContext);
         RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
        DisplayUtils.dip2px(28));
        if (index!=0) {
            params.leftMargin = DisplayUtils.dip2px(10);
        }
        params.gravity = Gravity.CENTER_VERTICAL;
        rb.setGravity(Gravity.CENTER);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        rb.setTextColor(mContext.getResources().getColorStateList(R.drawable.my_customer_rb_text));
        rb.setBackground(mContext.getResources().getDrawable(R.drawable.my_customer_selector));
        // An empty StateListDrawable draws nothing, so the default radio circle is hidden and only
        // the background selector shows the checked state.
        rb.setButtonDrawable(new StateListDrawable());
        rb.setLayoutParams(params);
        rb.setPadding(DisplayUtils.dip2px(20),0,DisplayUtils.dip2px(20),0);
        rb.setText(text);
        // The fragment is called on every click, including a click on a button that is already
        // checked.
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.UpdateReservationLabel(RId,RlId);
            }
        });
        return rb;
    }

}
