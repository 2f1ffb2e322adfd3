/*
 * Shows one customer's reservations as cards. Each card carries a labelled booker name, state
 * text, clinic, reservation time and agency name. setDatas replaces the list and redraws it. Rows
 * with State 2 get the finished background and all others get the in-progress one.
 */
package com.android.appoint.adapter.me.personal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.appoint.network.customorderdetail.CustomOrderDetailRsp;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class CustomerOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Stays null until setDatas is called, which getItemCount treats as zero rows.
     */
    private ArrayList<CustomOrderDetailRsp.ManagerUserCustomListInfo> mDatas;

    public CustomerOrderListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_order_list, parent, false);
        CustomerOrderViewHoder holder = new CustomerOrderViewHoder(view);
        return holder;
    }

    public void setDatas(ArrayList<CustomOrderDetailRsp.ManagerUserCustomListInfo> list){
        mDatas = list;
        notifyDataSetChanged();
    }
    /**
     * Returns null for a null list or an out-of-range position, and bindData then does nothing.
     */
    private CustomOrderDetailRsp.ManagerUserCustomListInfo getData(int position){
        if(mDatas != null && mDatas.size() > position){
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CustomerOrderViewHoder)holder).bindData(getData(position));
    }

    @Override
    public int getItemCount() {
        if(mDatas != null){
            return mDatas.size();
        }
        return 0;
    }


    private class CustomerOrderViewHoder extends RecyclerView.ViewHolder {

        private TextView mNameTv, mOrderStateTv, mClinicTv, mTimeTv, mAgencyNameTv;
        /**
         * The row's root view is kept so bindData can change the whole card's background.
         */
        public View mViewGroup;

        public CustomerOrderViewHoder(View view) {
            super(view);
            mViewGroup = view;
            mNameTv = (TextView) view.findViewById(R.id.name);
            mOrderStateTv = (TextView) view.findViewById(R.id.order_state);
            mClinicTv = (TextView) view.findViewById(R.id.clinic);
            mTimeTv = (TextView) view.findViewById(R.id.time);
            mAgencyNameTv = (TextView) view.findViewById(R.id.agency_name);
        }

        public void bindData(CustomOrderDetailRsp.ManagerUserCustomListInfo data){
            if(data == null){
                return;
            }
            // A background is set in both branches on every bind, so a recycled card never keeps
            // the previous item's colour.
            if(data.State == 2){//已完成
                mViewGroup.setBackgroundResource(R.drawable.item_custom_order_finish_bg);
            }else{
                mViewGroup.setBackgroundResource(R.drawable.item_custom_ordering_bg);
            }

            mNameTv.setText("预约人："+data.Name);
            mOrderStateTv.setText("预约状态："+data.StateStr);
            mClinicTv.setText("预约诊所："+data.Clinic);
            mTimeTv.setText("预约时间："+data.ReTimeStr);
            mAgencyNameTv.setText("中介名称："+data.Mediation);
        }
    }


}
