/*
 * Fills a ListView with customer reservations, one row per entry, showing avatar, name, WeChat ID,
 * clinic, time, type, project, contact number and state text. Two inputs shape each row: the
 * per-item State, where 2, 3 or 4 hides the cancel button, and the adapter-wide mIndex, where 2 or
 * 3 greys the background and disables opening the form. Cancelling is handed to the owning
 * fragment together with the current mIndex. Tapping an enabled row opens SeeFormActivity with the
 * reservation id under "RID". refreshData replaces the list, while addMoreData appends to it, so
 * paging relies on an earlier non-null list.
 */
package com.android.appoint.adapter.me.intermediary;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.appoint.activities.me.intermediary.SeeFormActivity;
import com.android.appoint.entity.me.intermediary.info.CustomerReservationListInfo;
import com.android.appoint.fragment.me.intermediary.HadAppointmentFragMent;
import com.android.appoint.view.CircleImageView;
import com.android.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.List;

/**
 *  已预约
 */
public class HadAppointmentAdapter extends BaseAdapter {
    private Context mContext;
    private List<CustomerReservationListInfo> mList;
    private HadAppointmentFragMent mFragment;
    /**
     * mIndex is supplied by the owner with each data load. Only the values 2 and 3 are tested
     * here, and the value is forwarded unchanged on cancel.
     */
    private int mIndex;



    public HadAppointmentAdapter(HadAppointmentFragMent fragment, Context mContext, List<CustomerReservationListInfo> mList, int mIndex) {
        this.mFragment = fragment;
        this.mContext = mContext;
        this.mList = mList;
        this.mIndex = mIndex;

    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index mList directly, so they are only
        // reached while this count is positive.
        return mList==null?0:mList.size();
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
        // Views are looked up once per inflated row and kept in the tag; a recycled row reuses
        // that holder and only rebinds the data.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_had_appoint, parent, false);
            holder = new HolderView();
            holder.ll_background = (LinearLayout) convertView.findViewById(R.id.ll_background);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_wechat = (TextView) convertView.findViewById(R.id.tv_wechat);
            holder.tv_clinic = (TextView) convertView.findViewById(R.id.tv_clinic);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_project = (TextView) convertView.findViewById(R.id.tv_project);
            holder.tv_followMobile = (TextView) convertView.findViewById(R.id.tv_follower_num);
            holder.tv_cancel = (TextView) convertView.findViewById(com.android.common.R.id.cancel);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        holder.tv_name.setText(mList.get(position).Name);
        holder.tv_wechat.setText("微信："+mList.get(position).WeChatID);
        holder.tv_clinic.setText("预约诊所："+mList.get(position).Clinic);
        holder.tv_time.setText("预约时间："+mList.get(position).ReTimeStr);
        holder.tv_type.setText("预约类型："+mList.get(position).ProjectTypeStr);
        holder.tv_project.setText("预约项目："+mList.get(position).ProjectName);
        holder.tv_followMobile.setText("联系方式："+mList.get(position).Mobile);
        // Both branches set visibility, so a recycled row cannot carry over a hidden button. For
        // example, State 1 shows cancel and State 4 hides it.
        if (mList.get(position).State == 2||mList.get(position).State==3||mList.get(position).State == 4){
            holder.tv_cancel.setVisibility(View.GONE);
        }else {
            holder.tv_cancel.setVisibility(View.VISIBLE);
        }
        // With mIndex 2 or 3 every row is grey; any other value makes every row orange, whatever
        // the item's State.
        if (mIndex == 3||mIndex == 2){
            holder.ll_background.setBackgroundResource(R.drawable.me_shape_grap);
        }else {
            holder.ll_background.setBackgroundResource(R.drawable.me_shape_orange);
        }
        holder.tv_state.setText(mList.get(position).StateStr);
        // Listeners are replaced on every bind. Each one reads mList at click time, using the
        // position captured when the row was bound.
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReservation(mList.get(position).RId);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, mIndex 1 with State 1 opens the form, while mIndex 2, or any mIndex
                // with State 4, ignores the tap.
                if (mIndex == 3|| mIndex == 2|| mList.get(position).State == 4){
                    return;
                }
                Intent intent = new Intent(mContext, SeeFormActivity.class);
                intent.putExtra("RID",mList.get(position).RId);
                mContext.startActivity(intent);
            }
        });
        Glide.with(mContext).load(mList.get(position).Avatar).into(holder.iv_head);
        return convertView;
    }

    private class HolderView {
        LinearLayout ll_background;
        TextView tv_state;
        CircleImageView iv_head;
        TextView tv_name;
        TextView tv_wechat;
        TextView tv_clinic;
        TextView tv_time;
        TextView tv_type;
        TextView tv_project;
        TextView tv_followMobile;
        TextView tv_cancel;

    }

    /**
     * A null or empty list still replaces mList and redraws, so the view empties and a short
     * no-data toast appears.
     */
    public void refreshData(List<CustomerReservationListInfo> list, int index){
        if (list==null || list.size()==0){
            ToastUtil.showS(mContext,"暂无数据");
        }
        this.mList = list;
        mIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Null or empty pages are ignored entirely, keeping the previous mIndex. Otherwise the page is
     * appended, which requires mList to be non-null and modifiable.
     */
    public void addMoreData(List<CustomerReservationListInfo> list, int index){
        if (list!= null && list.size()>0){
            mList.addAll(list);
            mIndex = index;
            notifyDataSetChanged();
        }
    }

    /**
     * The current mIndex is passed along with the reservation id.
     */
    private void cancelReservation(int RId){
        mFragment.cancelReservation(RId,mIndex);
    }
}
