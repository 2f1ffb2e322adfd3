/*
 * Binds visit records to list rows showing patient, visit type, project and time, plus a report
 * section for records that have one. When IsReport is set, the report name and size are shown.
 * Tapping the report row either hands Report and ReportName to PdfUtils.startDownPdf or, when
 * Report is empty, shows a report-not-generated toast. The Activity passed in is used to inflate
 * rows, show toasts and construct PdfUtils. Rows reuse child views through a HolderView tag;
 * refreshData replaces the list and addMoreData appends a page.
 */
package com.android.appoint.adapter.me.personal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.appoint.entity.me.personal.info.UserSeeDoctorListInfo;
import com.android.appoint.utils.PdfUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.List;

/**
 * 待就诊界面
 */
public class PersonalClinicAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<UserSeeDoctorListInfo> mList;

    public PersonalClinicAdapter(Activity activity, List<UserSeeDoctorListInfo> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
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
        HolderView holderView = null;
        // Views are looked up only for newly inflated rows; recycled rows recover their holder
        // from the tag.
        if (null == convertView) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_personal_clinic, parent, false);
            holderView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holderView.tv_project = (TextView) convertView.findViewById(R.id.tv_project);
            holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            holderView.tv_report = (TextView) convertView.findViewById(R.id.tv_report);
            holderView.ll_had_seek = (LinearLayout) convertView.findViewById(R.id.ll_had_seek);
            holderView.re_scan = (RelativeLayout) convertView.findViewById(R.id.re_scan);
            holderView.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
            convertView.setTag(holderView);
        } else holderView = (HolderView) convertView.getTag();
        holderView.tv_name.setText("就诊人：" + mList.get(position).UserName);
        holderView.tv_state.setText("就诊类型：" + mList.get(position).ProjectTypeStr);
        holderView.tv_project.setText("就诊项目：" + mList.get(position).ProjectName);
        holderView.tv_time.setText("就诊时间：" + mList.get(position).Time);
        // The report section's visibility is set in both branches, because a recycled row may
        // carry the previous record's state. The click listener is only replaced when the section
        // is shown; when it is hidden, an older listener may stay attached to the invisible row.
        if (mList.get(position).IsReport) {
            holderView.ll_had_seek.setVisibility(View.VISIBLE);
            holderView.tv_report.setText(mList.get(position).ReportName);
            holderView.tv_size.setText(mList.get(position).Size);
            holderView.re_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Report is checked at click time. A record with IsReport set but an empty
                    // Report still shows its name and size, and tapping it only gives the toast.
                    if (!StringUtils.isEmpty(mList.get(position).Report)) {
                        new PdfUtils(mActivity).startDownPdf(mList.get(position).Report, mList.get(position).ReportName);
                    } else {
                        ToastUtil.showS(mActivity, "报告暂未生成");
                    }
                }
            });
        } else {
            holderView.ll_had_seek.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void refreshData(List<UserSeeDoctorListInfo> list) {
        // A null or empty list shows a no-data toast and still replaces the current list, leaving
        // the view empty.
        if (null == list || 0 == list.size()) ToastUtil.showS(mActivity, "暂无数据");
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addMoreData(List<UserSeeDoctorListInfo> list) {
        // A null or empty page is ignored, so nothing is appended and no refresh happens.
        if (null == list || 0 == list.size()) return;
        mList.addAll(list);
        notifyDataSetChanged();
    }

    private class HolderView {
        TextView tv_name;
        TextView tv_state;
        TextView tv_project;
        TextView tv_time;

        TextView tv_report;
        LinearLayout ll_had_seek;
        RelativeLayout re_scan;
        TextView tv_size;
    }
}
