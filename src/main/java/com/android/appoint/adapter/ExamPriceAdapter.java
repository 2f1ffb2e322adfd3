/*
 * Binds specialty price entries into rows of a layout chosen by the caller, showing the name and a
 * price label.
 */
package com.android.appoint.adapter;

import android.content.Context;

import com.android.appoint.entity.examination.MedicalClinicPriceListInfo;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.recycleview.BaseViewHolder;
import com.pelmeto.yuyuedao.R;

/**
 * Description: 专科价格adapter
 */
public class ExamPriceAdapter extends BaseQuickAdapter<MedicalClinicPriceListInfo, BaseViewHolder> {
    private Context mContext;

    public ExamPriceAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MedicalClinicPriceListInfo item) {
        holder.setText(R.id.clinic_name_text, item.Name);
        // The cast to int drops any fraction, so a Price of 1280.9 is shown as "HK$1280".
        holder.setText(R.id.price_text, "HK$" + (int) item.Price);
    }
}
