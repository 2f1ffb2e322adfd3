/*
 * Shows a list of agency entries in a RecyclerView and opens the agency detail screen for a tapped
 * row. setData replaces the list and triggers a full rebind. onCreateViewHolder inflates one row
 * layout per holder, and onBindViewHolder hands the item at that position to the holder. The
 * holder keeps that item so its click listener can read the id when tapped. The hosting Activity
 * serves as the Glide context and also starts the detail screen.
 */
package com.android.appoint.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.activities.AgencyDetailActivity;
import com.android.appoint.network.AgencyList.AgencyListRsp;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class AgencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    /**
     * Null means no rows: getItemCount reports 0 and onBindViewHolder binds nothing.
     */
    public ArrayList<AgencyListRsp.AgencyInfo> mDatas;

    public AgencyAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.clinic_adapter_item_view, parent, false);
        return new AgencyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a stale position, e.g. a bind for position 5 after setData swapped in a
        // 3-item list but before the layout refreshed.
        if (mDatas == null || mDatas.size() <= position) {
            return;
        }

        AgencyViewHolder agencyViewHolder = (AgencyViewHolder) holder;
        agencyViewHolder.bindData(mDatas.get(position));
    }

    public void setData(ArrayList<AgencyListRsp.AgencyInfo> datas) {
        mDatas = datas;
        // Every row is rebound, because no per-item change information is tracked.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    private class AgencyViewHolder extends RecyclerView.ViewHolder {
        private View mItemView;
        public ImageView mAgencyPicIv;
        public TextView mAgencyNameTv;
        public TextView mAgencyTypeTv;
        public TextView mAgencyAddressTv;
        /**
         * Replaced by bindData each time the holder is reused, so the click listener sends the id
         * of the item currently shown rather than the one the holder was first built for.
         */
        public AgencyListRsp.AgencyInfo mAgencyInfo;
        public AgencyViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mAgencyPicIv = itemView.findViewById(R.id.clinic_image);
            mAgencyNameTv = itemView.findViewById(R.id.clinic_name);
            mAgencyTypeTv = itemView.findViewById(R.id.type);
            mAgencyAddressTv = itemView.findViewById(R.id.address);

            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, AgencyDetailActivity.class);
                    // Sends the agency's MId under this key, and the receiving screen has to use
                    // the same string.
                    intent.putExtra("agency_id_intent_key", mAgencyInfo.MId);
                    mActivity.startActivity(intent);
                }
            });
        }

        public void bindData(AgencyListRsp.AgencyInfo agencyInfo) {
            mAgencyInfo = agencyInfo;
            mAgencyNameTv.setText(agencyInfo.Name);
            mAgencyTypeTv.setText(agencyInfo.Type);
            mAgencyAddressTv.setText(agencyInfo.Address);

            // Glide loads the icon asynchronously into the recycled ImageView, tied to the
            // Activity's lifecycle.
            Glide.with(mActivity).load(agencyInfo.Icon).into(mAgencyPicIv);
        }
    }
}
