/*
 * Binds ReportItem rows that show the booked person, the visit time, the file name and the size,
 * and shows one of two status views depending on IsReport. A tap on the download child view starts
 * a PDF download through PdfUtils when a report exists, and shows a short toast when it does not.
 */
package com.android.appoint.adapter;

import android.app.Activity;
import android.view.View;

import com.android.appoint.entity.home.ReportItem;
import com.android.appoint.utils.PdfUtils;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.recycleview.BaseViewHolder;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

public class ReportAdapter extends BaseQuickAdapter<ReportItem, BaseViewHolder> {

    private Activity mActivity;

    public ReportAdapter(Activity context, int layoutResId) {
        super(layoutResId);
        mActivity = context;
        // The listener does not check which child was tapped, but convert registers only the
        // download view, so only taps on that view reach it.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mData.get(position).IsReport) {
                    // A new PdfUtils is built from the hosting Activity on each tap and is given
                    // the item's Report and ReportName.
                    PdfUtils pdfUtils = new PdfUtils(mActivity);
                    pdfUtils.startDownPdf(mData.get(position).Report, mData.get(position).ReportName);
                } else {
                    ToastUtil.showS(mActivity, "报告暂未生成");
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReportItem reportItem) {
        baseViewHolder.setText(R.id.name, "预约人：" + reportItem.UserName);
        baseViewHolder.setText(R.id.date, "就诊时间：" + reportItem.Time);
        baseViewHolder.setText(R.id.file_name, reportItem.ReportName);
        baseViewHolder.setText(R.id.size, reportItem.Size);
        if (reportItem.IsReport) {
            baseViewHolder.setGone(R.id.report_dec, true);
            baseViewHolder.setGone(R.id.no_report, false);
        } else {
            baseViewHolder.setGone(R.id.report_dec, false);
            baseViewHolder.setGone(R.id.no_report, true);
        }
        baseViewHolder.addOnClickListener(R.id.download);
    }
}
