/*
 * Feeds a grid of service projects from a list passed to setData and adds two blank placeholder
 * cells after the real items. getView picks the project layout or the placeholder layout by
 * position. Because a recycled view may be of either kind, getView inflates a new one when the
 * holder's recorded type does not match. Each project cell's holder sets the visibility of the
 * price, stock, spacer and agency spacer views, and its click listener opens a detail screen
 * chosen by the bound item's JumpType.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.activities.ExaminationDetailActivity;
import com.android.appoint.activities.IllnessDesActivity;
import com.android.appoint.activities.VaccinDetailActivity;
import com.android.appoint.network.serviceproject.ServiceProjectListRsp;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class ServiceProjectGridAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Null until setData is first called; while it is null, getCount reports zero cells.
     */
    private ArrayList<ServiceProjectListRsp.SearchListInfo> mDatas;

    private static int VIEW_NORMAL_TYPE = 0;
    private static int VIEW_EMPTY_TYPE = 1;

    /**
     * Fixed at construction; it decides whether the agency spacer can ever be shown.
     */
    private boolean mIsAgency;

    public ServiceProjectGridAdapter(Context context,boolean isAgency) {
        mContext = context;

        mIsAgency=isAgency;
    }

    /**
     * Keeps a reference to the given list itself and redraws the grid.
     */
    public void setData(ArrayList<ServiceProjectListRsp.SearchListInfo> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mDatas == null) {
            return 0;
        } else {
            // Two extra cells follow the data: for example, 5 projects give 7 cells, and positions
            // 5 and 6 are drawn as placeholders.
            return mDatas.size() + 2;
        }
    }

    @Override
    public ServiceProjectListRsp.SearchListInfo getItem(int i) {
        if (mDatas == null || mDatas.size() == 0) {
            return null;
        } else {
            // Callers must pass an index below the data size; getView calls this only for real
            // item positions.
            return mDatas.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        // Returns the kind of cell at the position, 0 for a project and 1 for a placeholder,
        // rather than an identifier of the data.
        if (i < mDatas.size()) {
            return VIEW_NORMAL_TYPE;//正常view
        } else {
            return VIEW_EMPTY_TYPE;//空白占位view
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // BaseAdapter reports a single view type by default, so the grid may hand back a
        // placeholder view for a project position or the reverse. The type stored in the tag
        // detects this, and a fresh view is inflated when it does not match.
        if (i < mDatas.size()) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_service_project_grid, viewGroup, false);
                viewHolder = new ViewHolder(view);
                viewHolder.type = VIEW_NORMAL_TYPE;
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                if (viewHolder.type == VIEW_EMPTY_TYPE) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_service_project_grid, viewGroup, false);
                    viewHolder = new ViewHolder(view);
                    viewHolder.type = VIEW_NORMAL_TYPE;
                    view.setTag(viewHolder);
                }
            }
            viewHolder.bindData(getItem(i));
        } else {
            if (view == null) {
                // Placeholder cells bind no data; their holder exists only to record the type for
                // later recycling checks.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_service_empty_view, viewGroup, false);
                ViewHolder viewHolder = new ViewHolder(view);
                viewHolder.type = VIEW_EMPTY_TYPE;
                view.setTag(viewHolder);
            } else {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                if (viewHolder.type == VIEW_NORMAL_TYPE) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_service_empty_view, viewGroup, false);
                    viewHolder = new ViewHolder(view);
                    viewHolder.type = VIEW_EMPTY_TYPE;
                    view.setTag(viewHolder);
                }
            }
        }
        return view;
    }

    private class ViewHolder {
        private TextView mTypeTv;
        private View mPriceItemView;
        private TextView mPriceBigTv;
        private TextView mPriceSmallTv;
        private TextView mAddressTv;
        private TextView mLeftNumTv;
        private ImageView mServicePicIv;
        private View mSpaceView;
        private View mAgencySpaceView;

        int type;

        public ViewHolder(View view) {
            mTypeTv = (TextView) view.findViewById(R.id.type);
            mPriceItemView = view.findViewById(R.id.price_item);
            mPriceBigTv = (TextView) view.findViewById(R.id.price_big_text);
            mPriceSmallTv = (TextView) view.findViewById(R.id.price_small_text);
            mAddressTv = (TextView) view.findViewById(R.id.address);
            mLeftNumTv = (TextView) view.findViewById(R.id.left_num);
            mServicePicIv = (ImageView) view.findViewById(R.id.service_project_pic);
            mSpaceView = view.findViewById(R.id.space_view);
            mAgencySpaceView=view.findViewById(R.id.agency_space_view);

            // The listener is attached once per holder and reads mServiceData at tap time, so a
            // recycled cell opens the item it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // JumpType 1 passes Id as vid, 2 passes it as meid, and 3 passes it as sscid
                    // together with SpecSubCategory and CId; other values do nothing.
                    if (mServiceData.JumpType == 1) {
                        Intent intentVac = new Intent(mContext, VaccinDetailActivity.class);
                        intentVac.putExtra("vid", mServiceData.Id);
                        mContext.startActivity(intentVac);
                    } else if (mServiceData.JumpType == 2) {
                        Intent intentExa = new Intent(mContext, ExaminationDetailActivity.class);
                        intentExa.putExtra("meid", mServiceData.Id);
                        mContext.startActivity(intentExa);
                    } else if (mServiceData.JumpType == 3) {
                        Intent intentIllness = new Intent(mContext, IllnessDesActivity.class);
                        intentIllness.putExtra("sscid", mServiceData.Id);
                        intentIllness.putExtra("s_name", mServiceData.SpecSubCategory);
                        intentIllness.putExtra("CID", mServiceData.CId);
                        mContext.startActivity(intentIllness);
                    }
                }
            });
        }

        ServiceProjectListRsp.SearchListInfo mServiceData;

        public void bindData(ServiceProjectListRsp.SearchListInfo serviceData) {
            mServiceData = serviceData;

            // Records whether a price or a stock count is shown; when neither is, the spacer view
            // is shown instead.
            boolean hasPriceOrNum=false;

            if (serviceData.IsPrice) {
                mPriceItemView.setVisibility(View.VISIBLE);
                // The price is cast to int, which drops any fraction: 199.9 is shown as HK$ 199.
                mPriceBigTv.setText("HK$ "+(int)serviceData.Price);
                hasPriceOrNum=true;
            } else {
                mPriceItemView.setVisibility(View.GONE);
            }

            if (serviceData.IsNumber) {
                mLeftNumTv.setVisibility(View.VISIBLE);
                mLeftNumTv.setText("库存：" + serviceData.Number);
                hasPriceOrNum=true;
            } else {
                mLeftNumTv.setVisibility(View.GONE);
            }

            if(hasPriceOrNum){
                mSpaceView.setVisibility(View.GONE);
            }else{
                mSpaceView.setVisibility(View.VISIBLE);
            }
            // For agency users the agency spacer appears on every item except JumpType 1;
            // non-agency users never see it.
            if(mIsAgency){
                if(serviceData.JumpType!=1){
                    mAgencySpaceView.setVisibility(View.VISIBLE);
                }else{
                    mAgencySpaceView.setVisibility(View.GONE);
                }
            }else{
                mAgencySpaceView.setVisibility(View.GONE);
            }

            Glide.with(mContext).load(serviceData.ShowImg).into(mServicePicIv);
            mTypeTv.setText(serviceData.Name);
            mAddressTv.setText(serviceData.Clinic);
        }
    }
}
