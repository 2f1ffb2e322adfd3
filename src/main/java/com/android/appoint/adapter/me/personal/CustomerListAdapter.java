/*
 * Lists a manager's customers with avatar, user name, reservation count and creation time. Tapping
 * a row's detail text opens CustomerOrderDetailActivity. setData stores the customer list together
 * with a manager id. All rows share that id, and each click sends it with the row's UId under the
 * keys uid_intent_key and manager_id_intent_key.
 */
package com.android.appoint.adapter.me.personal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.activities.me.personal.CustomerOrderDetailActivity;
import com.android.appoint.network.customlist.CustomListRsp;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class CustomerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    ArrayList<CustomListRsp.CutomListInfo> mDatas;
    /**
     * Set only through setData, and 0 until then.
     */
    private int mManagerId;

    public CustomerListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_list, parent, false);
        CustomerViewHoder holder = new CustomerViewHoder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CustomerViewHoder)holder).bindData(getData(position));
    }

    /**
     * The list and the manager id are replaced together before a single full redraw, so any click
     * after this call sends the new id.
     */
    public void setData(ArrayList<CustomListRsp.CutomListInfo> data,int managerId){
        mDatas = data;
        mManagerId = managerId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(mDatas != null){
            return mDatas.size();
        }
        return 0;
    }

    /**
     * Returns null for a null list or a position past the end, and bindData then leaves the row
     * unchanged.
     */
    public CustomListRsp.CutomListInfo getData(int position){
        if(mDatas != null && mDatas.size() > position){
            return mDatas.get(position);
        }
        return null;
    }

    private class CustomerViewHoder extends RecyclerView.ViewHolder{

        /**
         * Holds the item last bound, because the click listener is attached once per holder in the
         * constructor and must find the current item when the holder is reused.
         */
        private CustomListRsp.CutomListInfo mData;

        private ImageView mAvatar;
        private TextView mNameTv, mProjectTv, mTimeTv, mDetailTv;

        public CustomerViewHoder(View view) {
            super(view);
            mAvatar = (ImageView) view.findViewById(R.id.avatar);
            mNameTv = (TextView) view.findViewById(R.id.name);
            mProjectTv = (TextView) view.findViewById(R.id.project);
            mTimeTv = (TextView) view.findViewById(R.id.time);
            mDetailTv = (TextView) view.findViewById(R.id.detail);

            mDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CustomerOrderDetailActivity.class);
                    // mData is read when the click happens, not when the listener is made, so the
                    // UId matches the row's current item.
                    intent.putExtra("uid_intent_key",mData.UId);
                    intent.putExtra("manager_id_intent_key",mManagerId);
                    mContext.startActivity(intent);
                }
            });
        }

        public void bindData(CustomListRsp.CutomListInfo data){
            // A null item returns before mData is set, so the row keeps the previous item's views
            // and click target.
            if (data == null){
                return;
            }
            mData = data;
            Glide.with(mContext).load(data.Avatar).into(mAvatar);
            mNameTv.setText(data.UserName);
            // The reservation count is placed inside a fixed phrase, so a count of 3 appears there
            // as 3.
            mProjectTv.setText("已预约"+data.ReservationCount+"个项目");
            mTimeTv.setText(data.CreateTimeStr);
        }
    }
}
