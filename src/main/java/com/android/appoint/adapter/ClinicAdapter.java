/*
 * Shows clinic list entries in a RecyclerView and opens the clinic detail screen when a row is
 * tapped. setData swaps the list and rebinds everything. Each holder keeps the clinic it last
 * bound so its click listener can pass that clinic's CId. It reuses the agency row layout, with
 * the type slot showing the clinic's remark.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.activities.ClinicDetailActivity;
import com.android.appoint.network.cliniclist.ClinicListRsp;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class ClinicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both for Glide loads and to start the detail Activity.
     */
    public Context mContext;
    private ArrayList<ClinicListRsp.ClinicListInfo> mDatas;

    public ClinicAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.clinic_adapter_item_view, parent, false);
        return new ClinicViewHolder(itemView);
    }

    public void setData(ArrayList<ClinicListRsp.ClinicListInfo> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips positions past the end of the list, which can occur between a data swap and the
        // next layout pass.
        if (position >= mDatas.size()) {
            return;
        }

        // onCreateViewHolder creates only ClinicViewHolder, so this check passes for every holder
        // this adapter made.
        if (holder instanceof ClinicViewHolder) {
            ((ClinicViewHolder) holder).bindData(mDatas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    private class ClinicViewHolder extends RecyclerView.ViewHolder {
        private View mItemView;
        private ImageView mClinicIv;
        private TextView mClinicNameTv;
        private TextView mClinicMark;
        private TextView mClinicAddress;
        /**
         * Replaced by bindData. The click listener reads it at tap time, so a recycled holder
         * opens the clinic it currently shows.
         */
        private ClinicListRsp.ClinicListInfo mClinicData;

        public ClinicViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            // The listener is registered once per holder and reads mClinicData when tapped, rather
            // than capturing one item.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ClinicDetailActivity.class);
                    // Sends the clinic's CId under this key, and the receiving screen has to use
                    // the same string.
                    intent.putExtra("clinic_id_intent_key", mClinicData.CId);
                    mContext.startActivity(intent);
                }
            });
            mClinicIv = itemView.findViewById(R.id.clinic_image);
            mClinicNameTv = itemView.findViewById(R.id.clinic_name);
            mClinicMark = itemView.findViewById(R.id.type);
            mClinicAddress = itemView.findViewById(R.id.address);
        }

        public void bindData(ClinicListRsp.ClinicListInfo clinicData) {
            // A null entry returns early, so the holder keeps showing whatever it was last bound
            // to.
            if (clinicData == null) {
                return;
            }
            mClinicData = clinicData;
            mClinicNameTv.setText(clinicData.Name);

            // Glide loads the icon asynchronously into the recycled ImageView.
            Glide.with(mContext).load(clinicData.Icon).into(mClinicIv);

            mClinicAddress.setText(clinicData.Address);

            mClinicMark.setText(clinicData.Remark);
        }


    }

}
