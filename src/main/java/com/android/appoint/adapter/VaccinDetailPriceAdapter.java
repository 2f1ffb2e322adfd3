/*
 * Lists per-clinic price rows for a vaccine from a list passed to setData, one cell per entry.
 * Each cell shows the clinic name, a count and a whole-dollar price. Views are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.appoint.network.vaccindetail.VaccinDetailRsp;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class VaccinDetailPriceAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<VaccinDetailRsp.VaccinePriceListInfo> mDatas;

    public VaccinDetailPriceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        if (mDatas == null) {
            return 0;
        } else {
            return mDatas.size();
        }
    }

    public void setData(ArrayList<VaccinDetailRsp.VaccinePriceListInfo> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        // Neither getItem nor getItemId carries data; rows are drawn straight from mDatas in
        // getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A position at or past the data size, or a call made before setData, yields no view.
        if (mDatas == null || i >= mDatas.size()) {
            return null;
        }
        ViewHolder vh = null;
        if (null == view) {
            // Inflates with the parent's context rather than mContext.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vaccin_price_item_view, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        vh.bindData(mDatas.get(i));
        return view;
    }

    private class ViewHolder {
        private TextView mClinicNameTv;
        private TextView mClinicLeftNumTv;
        private TextView mPriceTv;

        public VaccinDetailRsp.VaccinePriceListInfo mDataBean;

        public ViewHolder(View v) {
            mClinicNameTv = (TextView) v.findViewById(R.id.clinic_name);
            mClinicLeftNumTv = (TextView) v.findViewById(R.id.left_num);
            mPriceTv = (TextView) v.findViewById(R.id.price);
        }

        public void bindData(VaccinDetailRsp.VaccinePriceListInfo data) {
            if (data == null) {
                return;
            }
            mDataBean = data;
            mClinicNameTv.setText(data.Name);
            // Appending an empty string passes text to setText; given a bare int, TextView.setText
            // would look it up as a string resource id.
            mClinicLeftNumTv.setText(data.Number+"");
            // Casting to int drops the fraction, so 350.5 is shown as HK$350.
            mPriceTv.setText("HK$"+(int)data.Price);
        }
    }
}
